/*
 * Decides whether the splash needs an AdMob app-open ad, then loads it and shows it at once. The
 * listener hears onNoNeedToShow when the placement type, unit id or network rules it out, or when
 * the activity is finishing by load time. It hears onAdFailedToLoad on a load or show failure, and
 * onAdclosed after dismissal. AppOpenManager.isAnyOtherFullAdShowing stays true while the ad is on
 * screen.
 */
package com.android.gfc_adshelper.ad.splash;

import android.app.Activity;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.MyAdListner;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows the splash ad (an AdMob app-open ad) over the splash screen; every outcome reaches the
 * listener once: closed, failed, or not needed.
 */
public class SplashHelper {
    /**
     * Created lazily on the first call; the class holds no other state, so every caller gets the
     * same stateless helper.
     */
    private static SplashHelper sharedInstance;

    public static SplashHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SplashHelper();
        }
        return sharedInstance;
    }

    /**
     * Network_Splash_type "a" or "g" loads the ad; any other type, no unit id or no network needs
     * no ad.
     */
    public void showSplashAd(final Activity activity, final MyAdListner listener) {
        // Both "a" and "g" lead to the AdMob path here; any other value skips the ad.
        boolean admobSplash = AdsID.Network_Splash_type.equalsIgnoreCase("a") || AdsID.Network_Splash_type.equalsIgnoreCase("g");
        if (!admobSplash || AdsHelper.isEmptyStr(AdsID.Admob_AppOpenAds) || !AdsHelper.isNetworkAvailable(activity)) {
            listener.onNoNeedToShow();
            return;
        }
        // The load is asynchronous. The same activity is later passed to show, so it must still be
        // alive when onAdLoaded runs.
        AppOpenAd.load(activity, AdsID.Admob_AppOpenAds, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // The user may have left the splash while the ad loaded.
                if (activity.isFinishing()) {
                    listener.onNoNeedToShow();
                    return;
                }
                // The callback is attached before show, so the showed event can't be missed.
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The flag is raised on show and lowered on both dismissal and show
                        // failure, so it never stays set after the ad is gone.
                        AppOpenManager.isAnyOtherFullAdShowing = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppOpenManager.isAnyOtherFullAdShowing = false;
                        listener.onAdclosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AppOpenManager.isAnyOtherFullAdShowing = false;
                        // A show failure is reported through onAdFailedToLoad, so the listener
                        // handles it the same way as a load failure.
                        listener.onAdFailedToLoad();
                    }
                });
                appOpenAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsHelper.printAdsLog("SplashHelper", "onAdFailedToLoad " + loadAdError.getMessage());
                // After a load failure the listener is told once, and nothing retries.
                listener.onAdFailedToLoad();
            }
        });
    }
}
