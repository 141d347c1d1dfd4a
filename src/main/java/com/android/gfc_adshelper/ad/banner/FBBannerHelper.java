/*
 * Mirrors BannerHelper for Audience Network: the same network and id check, the same visibility
 * results, and a new AdView built on each call in place of the container's old content. Here the
 * unit id and size go to the AdView constructor, and the listener travels in the load config
 * rather than being set on the view.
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Loads an Audience Network banner into adContainerView; when it loads the custom banner is
 * hidden, and when it fails (or cannot be asked for) the whole banner area is hidden.
 */
public class FBBannerHelper {

    public static void showBannerAd(Context context, final RelativeLayout mRLNativeAd, final FrameLayout adContainerView, final LinearLayout ll_CustomBanner, ImageView mIvCustomBanner) {
        if (AdsHelper.isNetworkAvailable(context) && !AdsHelper.isEmptyStr(AdsID.FB_banner)) {
            // Kept final because the error callback needs this view to destroy it.
            final AdView adView = new AdView(context, AdsID.FB_banner, AdSize.BANNER_HEIGHT_50);
            // Clearing first leaves the new banner as the only child of the container.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdsHelper.printAdsLog("FBBannerHelper", "onError " + adError.getErrorMessage());
                    // The failed view is detached before destroy, so the container never holds a
                    // destroyed ad.
                    adContainerView.removeAllViews();
                    adView.destroy();
                    mRLNativeAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // mRLNativeAd is left as it is; only the custom banner gives way to the loaded
                    // ad.
                    ll_CustomBanner.setVisibility(View.GONE);
                    adContainerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Marks the next return to the foreground as coming from the ad, so
                    // AppOpenManager skips its app-open ad once.
                    AppOpenManager.isFromApp = true;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // The listener is bound to this single load through the config.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            mRLNativeAd.setVisibility(View.GONE);
        }
    }
}
