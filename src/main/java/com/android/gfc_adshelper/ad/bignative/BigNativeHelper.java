/*
 * Both entry points share the static mNativeAd, so there is at most one waiting ad per process,
 * not per screen. A show call first needs a network, then uses up any waiting ad, and only then
 * checks the unit id and loads a new ad. Every path that gets an ad ends in populateNativeAd,
 * which puts the ad view in the frame and hides the custom ad view. A failed load on the show path
 * clears and hides the frame before any fallback.
 */
package com.android.gfc_adshelper.ad.bignative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.jacob.love.sticker.R;

/**
 * AdMob big native ad: loadAdxBgNative preloads one (the splash does, before the intro), and
 * showBgNativeAd shows the preloaded ad once or loads a new one. A load error falls back to the
 * custom link ad when isNativeFail is set, else the slot is hidden.
 */
public class BigNativeHelper {
    /**
     * The preloaded ad, used by the next show and then cleared.
     */
    public static NativeAd mNativeAd;

    public static void loadAdxBgNative(Context context) {
        // Returns while an ad is already waiting, when the id is empty or when there is no
        // network.
        if (mNativeAd != null || AdsHelper.isEmptyStr(AdsID.Admob_BgNative) || !AdsHelper.isNetworkAvailable(context)) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(context, AdsID.Admob_BgNative)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad is only stored here; the next showBgNativeAd call takes it.
                        mNativeAd = nativeAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed preload is only logged; the next show call then loads its own
                        // ad.
                        AdsHelper.printAdsLog("BigNativeHelper", "preload onAdFailedToLoad " + loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void showBgNativeAd(final Context context, final FrameLayout mFlNative, final LinearLayout mLLCustomAdsView, final ImageView mIvCustomview, final MaterialButton mbtnNativeAds, final TextView mTxtAd) {
        // The network check comes before the waiting ad, so offline the slot is hidden and the
        // preloaded ad is kept for a later show.
        if (!AdsHelper.isNetworkAvailable(context)) {
            mFlNative.setVisibility(View.GONE);
            return;
        }
        if (mNativeAd != null) {
            // mNativeAd is cleared before the ad is placed, so one ad never fills two views; the
            // following show loads a new one.
            NativeAd nativeAd = mNativeAd;
            mNativeAd = null;
            populateNativeAd(context, nativeAd, mFlNative, mLLCustomAdsView);
            return;
        }
        // The id is checked only here, on the path that starts a new load.
        if (AdsHelper.isEmptyStr(AdsID.Admob_BgNative)) {
            mFlNative.setVisibility(View.GONE);
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(context, AdsID.Admob_BgNative)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        populateNativeAd(context, nativeAd, mFlNative, mLLCustomAdsView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdsHelper.printAdsLog("BigNativeHelper", "onAdFailedToLoad " + loadAdError.getMessage());
                        // The frame is emptied and hidden before the fallback, which gets the same
                        // frame and views.
                        mFlNative.removeAllViews();
                        mFlNative.setVisibility(View.GONE);
                        // With isNativeFail false, nothing is shown and the slot stays hidden.
                        if (AdsID.isNativeFail) {
                            CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(context, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // Marks the next return to the foreground as coming from the ad, so
                        // AppOpenManager skips its app-open ad once.
                        AppOpenManager.isFromApp = true;
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts the ad's headline, body and button into a NativeAdView in the frame, in place of the
     * custom ad view.
     */
    public static void populateNativeAd(Context context, NativeAd nativeAd, FrameLayout mFlNative, LinearLayout mLLCustomAdsView) {
        // Inflated without attaching; it goes into the frame below, after the old content is
        // removed.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_admob_native, mFlNative, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        MaterialButton callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // The views are registered before setNativeAd, so the SDK knows which views belong to the
        // ad when it is bound.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        // Clearing first leaves this ad view as the frame's only child.
        mFlNative.removeAllViews();
        mFlNative.addView(adView);
        mFlNative.setVisibility(View.VISIBLE);
        // The custom view is hidden only after the ad view is in place.
        mLLCustomAdsView.setVisibility(View.GONE);
    }
}
