/*
 * Loads and shows a Facebook Audience Network native ad in the caller's frame, keeping the last
 * loaded ad in the static mNative_Ad so later calls can redraw it without a new request. A click
 * clears the cache and immediately starts a fresh load into the same views. A load error either
 * falls back to the custom-link ad when AdsID.isNativeFail is set or hides the frame.
 * inflateAdNative builds the ad layout, fills it from the ad's metadata and registers its views
 * for clicks and impressions.
 */
package com.android.gfc_adshelper.ad.bignative;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.button.MaterialButton;
import com.jacob.love.sticker.R;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAds {

    /**
     * Last successfully loaded ad, shared across all callers. It is set in onAdLoaded and cleared
     * on click or error.
     */
    public static NativeAd mNative_Ad;
    /**
     * Set when the cached ad has been clicked so it is not shown again. Reset whenever a new
     * request starts.
     */
    public static boolean isNativeClicked = false;

    public static void showFBBigNativeOther(final Context activity, FrameLayout mFlNative, LinearLayout mLLCustomAdsView, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {
        if (AdsHelper.isNetworkAvailable(activity)) {
            final String placementId = AdsID.FB_BgNative;
            if (!AdsHelper.isEmptyStr(placementId)) {
                // Reuses the cached ad only when one exists and it has not been clicked. Otherwise
                // a new request is made with the placement ID.
                if (mNative_Ad != null && !isNativeClicked) {
                    inflateAdNative(activity, mNative_Ad, mFlNative);
                } else {
                    final NativeAd nativeAd = new NativeAd(activity, placementId);
                    isNativeClicked = false;
                    NativeAdListener listener = new NativeAdListener() {

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Native ad was clicked.
                            isNativeClicked = true;
                            mNative_Ad = null;
                            AppOpenManager.isFromApp = true;
                            // Clearing the cache first makes this call take the load path, so the
                            // clicked ad is replaced by a freshly requested one in the same views.
                            showFBBigNativeOther(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                            // Native ad's video component (if available) is cached.
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            mNative_Ad = null;
                            if (mFlNative != null) {
                                mFlNative.removeAllViews();
                                // With isNativeFail set, the frame is emptied and the custom-link
                                // ad takes its place. Otherwise the ad area is simply hidden.
                                if (AdsID.isNativeFail) {
                                    mFlNative.setVisibility(View.GONE);
                                    mLLCustomAdsView.setVisibility(View.VISIBLE);
                                    CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                                } else {
                                    mFlNative.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ignores callbacks for any ad other than the one this listener's
                            // request created.
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            } else {
                                // Inflate Native Ad into Container
                                mNative_Ad = nativeAd;
                                inflateAdNative(activity, nativeAd, mFlNative);
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Native ad impression
                        }
                    };
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
                }
            } else {
                // Without a placement ID or a connection, only the native frame is hidden. The
                // custom layout's visibility is left unchanged.
                mFlNative.setVisibility(View.GONE);
            }
        } else {
            mFlNative.setVisibility(View.GONE);
        }
    }

    private static void inflateAdNative(Context activity, final NativeAd nativeAd, FrameLayout mFlNative) {
        // A cached ad may still be bound to views from an earlier call, so it is unregistered
        // before being bound to the new views.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        View adView = inflater.inflate(R.layout.layout_fb_nativeadlayout, mFlNative, false);
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_fb_native_childview, nativeAdLayout, false);
        nativeAdLayout.addView(view);
        mFlNative.removeAllViews();
        // Any earlier ad view is removed so the frame holds just this one.
        mFlNative.addView(nativeAdLayout);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 places the AdChoices icon first in its container.
        adChoicesContainer.addView(adOptionsView, 0);


        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        MaterialButton nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);


        if (!AdsHelper.isEmptyStr(AdsID.mAdBtnColor)) {
            if (AdsID.mAdBtnColor.startsWith("#")) {
                try {
                    nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title, call-to-action and icon are clickable. The body and social-context text
        // are not registered for clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        // Register the title, CTA button and icon to listen for clicks.
        nativeAd.registerViewForInteraction(
                view,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
