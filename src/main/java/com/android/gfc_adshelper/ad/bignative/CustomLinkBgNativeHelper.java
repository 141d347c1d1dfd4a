/*
 * Shows an in-house ad that links to a server-supplied URL in place of a network native ad. It
 * hides the native frame, shows the custom layout and styles its button and image from AdsID
 * values. It then makes both the button and the whole layout open AdsID.mServer_custom_Linkads
 * through getNativeAdsclick.
 */
package com.android.gfc_adshelper.ad.bignative;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.jacob.love.sticker.R;

public class CustomLinkBgNativeHelper {
    public static void getNativeAdsclick(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mServer_custom_Linkads));
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Skips the launch when no installed app can handle the URI, which would otherwise
            // throw ActivityNotFoundException. AppOpenManager.isFromApp is still set either way.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            AppOpenManager.isFromApp = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCustomLinkBigNativeAd(Context context, FrameLayout mFlNative, LinearLayout mLLCustomAdsView, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {
        if (AdsHelper.isNetworkAvailable(context)) {
            try {
                mFlNative.setVisibility(View.GONE);
                mLLCustomAdsView.setVisibility(View.VISIBLE);
                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnTxt)) {
                    mbtnNativeAds.setText(AdsID.mAdBtnTxt);
                }
                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnColor)) {
                    // Only values starting with '#' are parsed, such as '#FF5722'. A malformed one
                    // makes Color.parseColor throw, which is caught, so the button and label keep
                    // their default tint.
                    if (AdsID.mAdBtnColor.startsWith("#")) {
                        try {
                            mbtnNativeAds.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                            mTxtAd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An empty image URL falls back to the bundled custom_bg_native drawable.
                // Otherwise Glide loads the URL asynchronously into the image view.
                if (AdsID.mAdBigNativecustomimage.isEmpty()) {
                    mIvCustomview.setBackgroundResource(R.drawable.custom_bg_native);
                } else {
                    Glide.with(context).load(AdsID.mAdBigNativecustomimage).into(mIvCustomview);
                    Log.e("currentIndex", AdsID.mAdBigNativecustomimage + "");
                }
                mbtnNativeAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNativeAdsclick(context);
                    }
                });
                mLLCustomAdsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNativeAdsclick(context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, both the native frame and the custom layout are hidden, so no ad area
            // shows.
            mFlNative.setVisibility(View.GONE);
            mLLCustomAdsView.setVisibility(View.GONE);
        }
    }
}
