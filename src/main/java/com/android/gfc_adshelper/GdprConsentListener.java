/*
 * Forwards a consent callback's form error, or null, to its GDPR's handleConsentUpdate.
 */
package com.android.gfc_adshelper;

import p8.f_2;

public final class GdprConsentListener implements p8.b_2.a_2 {
    public final GDPR gdpr;

    public GdprConsentListener(GDPR gdpr) {
        this.gdpr = gdpr;
    }

    @Override
    public final void a(f_2 error) {
        GDPR.notifyConsentUpdate(gdpr, error);
    }
}
