/*
 * Runs the same sequence as MiddleHelper with an Audience Network interstitial: guards, loading
 * dialog, load, then show. Each call creates a new InterstitialAd and destroys it on every end
 * path. isAnyOtherFullAdShowing stays set from display until dismissal, so AppOpenManager holds
 * back during that time. The loading dialog is the one MiddleHelper provides.
 */
package com.android.gfc_adshelper.ad.middle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads an Audience Network interstitial on demand behind a short loading dialog and shows it once
 * loaded; the listener hears exactly one outcome: closed, failed to load, or not needed.
 */
public class FBMiddleHelper {
    /**
     * Created on first request; it holds no per-ad fields, since every call makes its own
     * InterstitialAd.
     */
    private static FBMiddleHelper sharedInstance;

    public static FBMiddleHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new FBMiddleHelper();
        }
        return sharedInstance;
    }

    public void checkNShowInterstitialAd(Context context, final MyMiddleAdsListner listner) {
        // On any failed guard the listener hears onNoNeedToShow before this method returns, with
        // no dialog shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || AdsHelper.isEmptyStr(AdsID.FB_Full) || !AdsHelper.isNetworkAvailable(context)) {
            listner.onNoNeedToShow();
            return;
        }
        final Activity activity = (Activity) context;
        // The dialog cannot be cancelled; only onError or onAdLoaded dismisses it.
        final ProgressDialog progressDialog = MiddleHelper.showLoading(activity);
        final InterstitialAd interstitialAd = new InterstitialAd(activity, AdsID.FB_Full);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AppOpenManager.isAnyOtherFullAdShowing = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AppOpenManager.isAnyOtherFullAdShowing = false;
                // The ad is destroyed before the listener runs, so the caller's next step never
                // meets a live ad.
                interstitialAd.destroy();
                listner.onAdclosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                MiddleHelper.dismissLoading(progressDialog);
                AdsHelper.printAdsLog("FBMiddleHelper", "onError " + adError.getErrorMessage());
                interstitialAd.destroy();
                listner.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                MiddleHelper.dismissLoading(progressDialog);
                // With || a finishing activity skips show() entirely; show() returning false also
                // counts as no ad needed, and the flag for AppOpenManager is never set.
                if (activity.isFinishing() || !interstitialAd.show()) {
                    interstitialAd.destroy();
                    listner.onNoNeedToShow();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AppOpenManager.isFromApp = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Has the same shape as MiddleHelper's listener but is a separate type, so a caller implements
     * the one for the helper it calls.
     */
    public interface MyMiddleAdsListner {
        void onAdclosed();

        void onAdFailedToLoad();

        void onNoNeedToShow();
    }
}
