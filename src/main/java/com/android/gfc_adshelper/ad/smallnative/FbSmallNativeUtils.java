/*
 * Loads an Audience Network native ad into a caller-supplied frame and fills a small card from it.
 * The work runs in two steps: showFBSmallNativeOther checks the network and the unit id, then
 * starts an asynchronous load whose listener later calls either inflateAd (on success) or the
 * error path. inflateAd builds the card, binds the ad's text, registers the clickable views, shows
 * the frame and hides the passed LinearLayout. On error the same views go to
 * CustomLinkSmallNativeHelper, which is used only when AdsID.isNativeFail is set.
 */
package com.android.gfc_adshelper.ad.smallnative;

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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.button.MaterialButton;
import com.jacob.love.sticker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Audience Network small native ad; a load error falls back to the custom small native when
 * isNativeFail is set, else the slot is hidden.
 */
public class FbSmallNativeUtils {

    public static void showFBSmallNativeOther(final Context context, final FrameLayout frame_fullnative, final LinearLayout mRootLinearSmallNatAds, final ImageView imgSmallNatAd, final MaterialButton mbtnSmallNativeAd, final TextView mTxtSmallAd) {
        // This early exit only hides the frame and returns: with no network or no unit id, the
        // custom fallback is never tried.
        if (!AdsHelper.isNetworkAvailable(context) || AdsHelper.isEmptyStr(AdsID.FB_smallNative)) {
            frame_fullnative.setVisibility(View.GONE);
            return;
        }
        // The variable is final so that the anonymous listener can capture it and compare identity
        // in onAdLoaded.
        final NativeAd nativeAd = new NativeAd(context, AdsID.FB_smallNative);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdsHelper.printAdsLog("FbSmallNativeUtils", "onError " + adError.getErrorMessage());
                // The frame is emptied before the fallback runs, so a custom ad never sits next to
                // a half-built card.
                frame_fullnative.removeAllViews();
                frame_fullnative.setVisibility(View.GONE);
                if (AdsID.isNativeFail) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the ad created above is inflated, so a callback for any other Ad instance
                // is ignored.
                if (ad == nativeAd) {
                    inflateAd(context, nativeAd, frame_fullnative, mRootLinearSmallNatAds);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Every click sets the static AppOpenManager.isFromApp flag; nothing in this class
                // clears it.
                AppOpenManager.isFromApp = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // loadAd returns at once, and the listener callbacks arrive later, after the load finishes
        // or fails.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    private static void inflateAd(Context context, NativeAd nativeAd, FrameLayout frame_fullnative, LinearLayout mRootLinearSmallNatAds) {
        // The inflater uses attachToRoot false, so the frame supplies layout params but the view
        // is attached by hand below.
        View adView = LayoutInflater.from(context).inflate(R.layout.layout_fb_nativeadlayout, frame_fullnative, false);
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fb_native_childview, nativeAdLayout, false);
        nativeAdLayout.addView(view);
        // Any earlier card is cleared first, so repeated successful loads never stack views in the
        // frame.
        frame_fullnative.removeAllViews();
        frame_fullnative.addView(nativeAdLayout);

        MediaView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MaterialButton nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the card layout doesn't shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as click targets; the media
        // and icon views are passed as the ad's own media slots.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, clickableViews);

        frame_fullnative.setVisibility(View.VISIBLE);
        // The passed LinearLayout is hidden once the ad card is visible, so the two are not shown
        // together.
        mRootLinearSmallNatAds.setVisibility(View.GONE);
    }
}
