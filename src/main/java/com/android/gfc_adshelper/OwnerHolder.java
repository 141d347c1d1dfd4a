/*
 * Holds an owner reference; setGdpr passes one as its success listener.
 */
package com.android.gfc_adshelper;

public final class OwnerHolder implements p8.c_2.b_2 {
    public final Object owner;

    public OwnerHolder(Object owner) {
        this.owner = owner;
    }
}
