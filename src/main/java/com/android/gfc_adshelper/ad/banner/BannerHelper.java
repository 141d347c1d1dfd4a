/*
 * One call makes one banner request, and only with a network and a non-empty Admob_Banner id;
 * otherwise the outer area is hidden at once. Each call builds a new AdView and puts it in place
 * of whatever the container held, so repeated calls do not stack banners. The outcome arrives
 * later on the listener, which picks what stays visible.
 */
package com.android.gfc_adshelper.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads an AdMob banner into adContainerView; when it loads the custom banner is hidden, and when
 * it fails (or cannot be asked for) the whole banner area is hidden.
 */
public class BannerHelper {

    public static void showBannerAd(Context context, final RelativeLayout mRLNativeAd, final FrameLayout adContainerView, final LinearLayout ll_CustomBanner, ImageView mIvCustomBanner) {
        if (AdsHelper.isNetworkAvailable(context) && !AdsHelper.isEmptyStr(AdsID.Admob_Banner)) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(AdsID.Admob_Banner);
            adView.setAdSize(AdSize.BANNER);
            // Clearing first leaves the new banner as the only child of the container.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);
            // The listener is attached before loadAd, so it hears every outcome of this request.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // mRLNativeAd is left as it is; only the custom banner gives way to the loaded
                    // ad.
                    ll_CustomBanner.setVisibility(View.GONE);
                    adContainerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdsHelper.printAdsLog("BannerHelper", "onAdFailedToLoad " + loadAdError.getMessage());
                    // Emptying the container and hiding the outer layout removes both the failed
                    // banner and the custom one.
                    adContainerView.removeAllViews();
                    mRLNativeAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                    // Marks the next return to the foreground as coming from the ad, so
                    // AppOpenManager skips its app-open ad once.
                    AppOpenManager.isFromApp = true;
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            mRLNativeAd.setVisibility(View.GONE);
        }
    }
}
