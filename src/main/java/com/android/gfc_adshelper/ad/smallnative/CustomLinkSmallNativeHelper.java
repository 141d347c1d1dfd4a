/*
 * Shows a rotating small native card built from server-provided images and links, and opens the
 * link of the card on screen when it is tapped. showCustomLinkSmallNativeAd reads the last index
 * from preferences, advances it, draws that image with its button text and colour, saves the
 * index, and wires both the button and the whole row to getNativeAdsclick. The click handler opens
 * the current link, then advances, redraws and saves again, so each show or click moves one step
 * through AdsID.mserverCustomImages and wraps to the start.
 */
package com.android.gfc_adshelper.ad.smallnative;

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
import com.android.gfc_adshelper.SharedPreferencesUtil;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.material.button.MaterialButton;
import com.jacob.love.sticker.R;

public class CustomLinkSmallNativeHelper {

    /**
     * Only showCustomLinkSmallNativeAd assigns this field, and getNativeAdsclick saves through it,
     * so a card must be shown before it is clicked.
     */
    public static SharedPreferencesUtil sharedPreferencesUtil;

    public static void showCustomLinkSmallNativeAd(Context context, FrameLayout layout, LinearLayout mRootLinearSmallNatAds, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {
        if (AdsHelper.isNetworkAvailable(context)) {
            try {
                // Hides the frame passed in as layout and shows the custom row in its place.
                layout.setVisibility(View.GONE);
                mRootLinearSmallNatAds.setVisibility(View.VISIBLE);
                sharedPreferencesUtil = new SharedPreferencesUtil(context);

                // The index is read back from preferences every time, replacing any in-memory
                // value; a saved index past the end of a shorter list counts as the last image, so
                // the first is displayed.
                AdsID.mSmallCustomNativecurrentIndex = Math.min(sharedPreferencesUtil.getInt(AdsID.SmallNativeCustomPreKey), AdsID.mserverCustomImages.size() - 1);
                Log.e("sharedPreferencesUtil", " " + AdsID.mSmallCustomNativecurrentIndex);

                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnTxt)) {
                    mbtnNativeAds.setText(AdsID.mAdBtnTxt);
                }

                // The AdsID colour is applied only to strings that start with '#';
                // Color.parseColor throws on a malformed value, and the catch lets the rest of the
                // setup carry on.
                if (!AdsHelper.isEmptyStr(AdsID.mAdBtnColor) && AdsID.mAdBtnColor.startsWith("#")) {
                    try {
                        mbtnNativeAds.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                        mTxtAd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mAdBtnColor)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!AdsID.mserverCustomImages.isEmpty()) {

                    Log.e("sharedPreferencesUtil", " " + AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getThumb());

                    // The index moves forward before drawing, so the image shown is the one after
                    // the saved index. With three images, a saved 1 shows and saves image 2, and
                    // the next call wraps to 0.
                    if (AdsID.mSmallCustomNativecurrentIndex == AdsID.mserverCustomImages.size() - 1) {
                        AdsID.mSmallCustomNativecurrentIndex = 0;
                    } else {
                        AdsID.mSmallCustomNativecurrentIndex++;
                        Log.e("sharedPreferencesUtil", " " + AdsID.mSmallCustomNativecurrentIndex);
                    }

                    com.bumptech.glide.Glide.with(context).load(AdsID
                            .mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getThumb()).into(mIvCustomview);
                    // Per-image colours override the AdsID colour set above; a bad value is caught
                    // here so the index is still saved and the click listeners still set.
                    try {
                        mTxtAd.setBackgroundTintList(ColorStateList.valueOf(Color
                                .parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                        mbtnNativeAds.setText(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnText());
                        mbtnNativeAds.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Saving the shown index lets the next show carry on from here, even after a
                    // restart, and getNativeAdsclick reads the same index to know which link is on
                    // screen.
                    sharedPreferencesUtil.setInt(AdsID.SmallNativeCustomPreKey, AdsID.mSmallCustomNativecurrentIndex);
                    Log.e("sharedPreferencesUtil", " save " + AdsID.mSmallCustomNativecurrentIndex);
                } else {
                    // With no server images the row shows a bundled drawable, and clicks fall back
                    // to the single link in AdsID.
                    mIvCustomview.setBackgroundResource(R.drawable.custom_small_native);
                }

                // The button and the row both go to the same handler, so a tap anywhere on the row
                // opens the link.
                mbtnNativeAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNativeAdsclick(context, mIvCustomview, mbtnNativeAds, mTxtAd);
                    }
                });
                mRootLinearSmallNatAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNativeAdsclick(context, mIvCustomview, mbtnNativeAds, mTxtAd);
                    }
                });

            } catch (Exception e) {
                // Any failure above is only logged, and the views stay in whatever state they had
                // reached.
                e.printStackTrace();
            }
        } else {
            layout.setVisibility(View.GONE);
            mRootLinearSmallNatAds.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the link of the image now on screen, then moves the card on to the next image, using
     * the index last set by a show or an earlier click.
     */
    public static void getNativeAdsclick(Context context, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {

        if (!AdsID.mserverCustomImages.isEmpty()) {
            // An index at or past the end, for example one left over from a longer list, makes the
            // click do nothing.
            if (AdsID.mSmallCustomNativecurrentIndex < AdsID.mserverCustomImages.size()) {
                Intent linkintent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getServercustomLink()));
                // FLAG_ACTIVITY_NEW_TASK lets the link start from a non-Activity context, and
                // resolveActivity skips the start instead of throwing when no app can handle the
                // URI.
                linkintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                linkintent.addCategory(Intent.CATEGORY_BROWSABLE);
                if (linkintent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(linkintent);
                }
                AppOpenManager.isFromApp = true;

                // The same wrap rule as when the card is shown: with three images, a click at
                // index 2 opens link 2, then shows and saves image 0.
                if (AdsID.mSmallCustomNativecurrentIndex == AdsID.mserverCustomImages.size() - 1) {
                    AdsID.mSmallCustomNativecurrentIndex = 0;
                } else {
                    AdsID.mSmallCustomNativecurrentIndex = AdsID.mSmallCustomNativecurrentIndex + 1;
                    Log.e("sharedPreferencesUtil", "btn click ->  " + AdsID.mSmallCustomNativecurrentIndex);

                }
                com.bumptech.glide.Glide.with(context).load(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getThumb()).into(mIvCustomview);
                try {
                    mTxtAd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                    mbtnNativeAds.setText(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnText());
                    mbtnNativeAds.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdsID.mserverCustomImages.get(AdsID.mSmallCustomNativecurrentIndex).getBtnColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sharedPreferencesUtil.setInt(AdsID.SmallNativeCustomPreKey, AdsID.mSmallCustomNativecurrentIndex);
            }
        } else {
            // With no server images, every click opens the single link in
            // AdsID.mServer_custom_Linkads and leaves the index untouched.
            Intent intentg = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsID.mServer_custom_Linkads));
            intentg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentg.addCategory(Intent.CATEGORY_BROWSABLE);
            if (intentg.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intentg);
            }
            AppOpenManager.isFromApp = true;

        }
    }

}
