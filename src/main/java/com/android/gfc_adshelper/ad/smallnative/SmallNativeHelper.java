/*
 * Loads an AdMob native ad and shows it in a caller-supplied frame. A successful load is passed
 * straight to BigNativeHelper.populateNativeAd together with the frame and the LinearLayout, so
 * the small slot shares that method with the big native ad. A failure clears and hides the frame
 * and, when AdsID.isNativeFail is set, passes every view on to CustomLinkSmallNativeHelper.
 */
package com.android.gfc_adshelper.ad.smallnative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.bignative.BigNativeHelper;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.button.MaterialButton;

/**
 * AdMob small native ad; a load error falls back to the custom small native when isNativeFail is
 * set, else the slot is hidden.
 */
public class SmallNativeHelper {

    public static void showSmallNativeAd(final Context context, final FrameLayout frame_fullnative, final LinearLayout mRootLinearSmallNatAds, final ImageView imgSmallNatAd, final MaterialButton mbtnSmallNativeAd, final TextView mTxtSmallAd) {
        // With no network or no unit id the frame is hidden and no fallback runs, so the custom ad
        // appears only after a real load failure.
        if (!AdsHelper.isNetworkAvailable(context) || AdsHelper.isEmptyStr(AdsID.Admob_SmallNative)) {
            frame_fullnative.setVisibility(View.GONE);
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(context, AdsID.Admob_SmallNative)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // No view is built here; all inflation and binding happens in
                        // BigNativeHelper.populateNativeAd.
                        BigNativeHelper.populateNativeAd(context, nativeAd, frame_fullnative, mRootLinearSmallNatAds);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdsHelper.printAdsLog("SmallNativeHelper", "onAdFailedToLoad " + loadAdError.getMessage());
                        // The frame is emptied before the fallback, so it starts from an empty
                        // slot.
                        frame_fullnative.removeAllViews();
                        frame_fullnative.setVisibility(View.GONE);
                        if (AdsID.isNativeFail) {
                            CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // The click sets AppOpenManager's static isFromApp flag, as the Audience
                        // Network variant does.
                        AppOpenManager.isFromApp = true;
                    }
                })
                .build();
        // The load is asynchronous, and one request yields at most one of the two callbacks above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
