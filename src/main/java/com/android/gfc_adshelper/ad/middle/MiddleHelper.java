/*
 * Each call loads an AdMob interstitial through the static InterstitialAd.load. On load it
 * dismisses the dialog, checks the activity again, attaches the full-screen callback and shows the
 * ad. isAnyOtherFullAdShowing is set while the ad is on screen, so AppOpenManager holds back its
 * own ad. showLoading and dismissLoading are package-private so FBMiddleHelper can share the same
 * dialog.
 */
package com.android.gfc_adshelper.ad.middle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an AdMob interstitial on demand behind a short loading dialog and shows it at once; the
 * listener hears exactly one outcome: closed, failed to load, or not needed.
 */
public class MiddleHelper {
    /**
     * Created on first request; no ad is stored here, since each call loads its own.
     */
    private static MiddleHelper sharedInstance;

    public static MiddleHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MiddleHelper();
        }
        return sharedInstance;
    }

    /**
     * With no network, no unit id or a context that is not a running activity, no ad is needed.
     */
    public void showQuickMiddleAd(Context context, final MyMiddleAdsListner listner) {
        // On any failed guard the listener hears onNoNeedToShow at once, with no dialog shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) || !AdsHelper.isNetworkAvailable(context)) {
            listner.onNoNeedToShow();
            return;
        }
        final Activity activity = (Activity) context;
        final ProgressDialog progressDialog = showLoading(activity);
        // The activity serves as the load context, and the same activity is used later for show.
        InterstitialAd.load(activity, AdsID.Admob_Full_Middle, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                dismissLoading(progressDialog);
                // The activity may finish while the ad loads; the loaded ad is then dropped and
                // the caller is told no ad is needed.
                if (activity.isFinishing()) {
                    listner.onNoNeedToShow();
                    return;
                }
                // The callback is set before show so the showed and dismissed events reach it.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        AppOpenManager.isAnyOtherFullAdShowing = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppOpenManager.isAnyOtherFullAdShowing = false;
                        listner.onAdclosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failure to show reaches the caller as onAdFailedToLoad, so callers
                        // handle both failures the same way; the flag is reset in either case.
                        AppOpenManager.isAnyOtherFullAdShowing = false;
                        listner.onAdFailedToLoad();
                    }
                });
                // After show the listener is called only by the full-screen callback above.
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                dismissLoading(progressDialog);
                AdsHelper.printAdsLog("MiddleHelper", "onAdFailedToLoad " + loadAdError.getMessage());
                // The dialog is dismissed before the listener runs, so the caller's next screen is
                // not covered by it.
                listner.onAdFailedToLoad();
            }
        });
    }

    /**
     * The loading dialog shows the configured progress text, or a plain default.
     */
    static ProgressDialog showLoading(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // isEmptyStr counts null or blank text as empty, so a blank setting gets the default
        // message.
        progressDialog.setMessage(AdsHelper.isEmptyStr(AdsID.AdsProgressText) ? "Loading Ad..." : AdsID.AdsProgressText);
        // Back press cannot dismiss the dialog; only dismissLoading closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    static void dismissLoading(ProgressDialog progressDialog) {
        // Checking isShowing makes a second dismiss of the same dialog do nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Exactly one of these methods is called per showQuickMiddleAd call.
     */
    public interface MyMiddleAdsListner {
        void onAdclosed();

        void onAdFailedToLoad();

        void onNoNeedToShow();
    }
}
