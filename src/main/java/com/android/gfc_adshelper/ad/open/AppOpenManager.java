/*
 * The constructor registers one object twice: as an activity lifecycle callback that keeps
 * currentActivity and as a process lifecycle observer that gets ON_START. On ON_START,
 * showAdIfAvailable either shows the cached ad on currentActivity or starts a fetch for the next
 * time. Dismissing or failing to show clears the cache and fetches again, so a shown ad is never
 * shown twice. isFromApp and isAnyOtherFullAdShowing are static, so the banner, native and
 * interstitial helpers can set them without a reference to this object.
 */
package com.android.gfc_adshelper.ad.open;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes back to the foreground (process ON_START, delivered
 * through AppOpenManager_LifecycleAdapter), unless the user left through an ad link (isFromApp) or
 * another full-screen ad is up; otherwise it loads one for next time.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set when the app itself sends the user out (a link ad); the next return to the foreground
     * clears it instead of showing an ad.
     */
    public static boolean isFromApp = false;
    /**
     * Set while another full-screen ad or link dialog is on screen.
     */
    public static boolean isAnyOtherFullAdShowing = false;
    /**
     * True from the showed callback until the ad is dismissed or fails to show; it blocks a second
     * show meanwhile.
     */
    private static boolean isShowingAd = false;

    private final Application myApplication;
    /**
     * The cached ad; null means none is ready, and isAdAvailable reads exactly this.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * The last started or resumed activity, which the ad is shown on; cleared when that activity
     * is destroyed.
     */
    private Activity currentActivity;
    /**
     * Keeps a second fetch from starting while one is in flight.
     */
    private boolean isLoadingAd = false;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // On the process lifecycle, ON_START fires when the app returns to the foreground after
        // all its activities stopped, not on each switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    public void fetchAd() {
        // A cached ad, a load in flight, an empty unit id or no network each make the fetch a
        // no-op.
        if (isAdAvailable() || isLoadingAd || AdsHelper.isEmptyStr(AdsID.Admob_AppOpenAds)
                || !AdsHelper.isNetworkAvailable(myApplication)) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(myApplication, AdsID.Admob_AppOpenAds, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Both callbacks clear isLoadingAd, so a later fetchAd can run after either
                // result.
                isLoadingAd = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                AdsHelper.printAdsLog("AppOpenManager", "onAdFailedToLoad " + loadAdError.getMessage());
            }
        });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        // isFromApp is used up by the first return to the foreground: no ad is shown and no fetch
        // starts on that return.
        if (isFromApp) {
            isFromApp = false;
            return;
        }
        // If any condition fails, the else branch fetches; for example, a return while an
        // interstitial is up leaves any cached ad for the next ON_START, since fetchAd returns at
        // once when one is cached.
        if (!isShowingAd && !isAnyOtherFullAdShowing && isAdAvailable() && currentActivity != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown ad cannot be reused, so it is dropped and a new one is fetched.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is handled like a dismissal: cache cleared, flag reset, new
                    // fetch.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            });
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Set on start and on resume, so the ad targets the activity the user sees when ON_START
        // arrives.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the current activity is cleared, so destroying some other activity does not drop
        // the one on screen.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
