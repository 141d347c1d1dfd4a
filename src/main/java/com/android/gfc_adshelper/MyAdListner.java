/*
 * Callback interface with three no-argument methods for ad outcomes.
 */
package com.android.gfc_adshelper;

public interface MyAdListner {
    void onAdclosed();
    void onAdFailedToLoad();
    void onNoNeedToShow();
}
