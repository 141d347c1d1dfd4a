/*
 * Shows a rotating custom image banner from AdsID.mServerCustomBannerImg and opens the link of the
 * image on screen when tapped. showCustomLinkBannerAd advances the shared bannerCurrentIndex one
 * step, loads that image with Glide and saves the index under BannerCustomPreKey. The click
 * handler opens the current image's link, then advances, reloads and saves again. With an empty
 * list, a bundled drawable is shown and a tap opens mServer_bannercustom_linkad.
 */
package com.android.gfc_adshelper.ad.banner;

import static com.android.gfc_adshelper.AdsID.BannerCustomPreKey;
import static com.android.gfc_adshelper.AdsID.bannerCurrentIndex;
import static com.android.gfc_adshelper.AdsID.mServerCustomBannerImg;
import static com.android.gfc_adshelper.AdsID.mServer_bannercustom_linkad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.SharedPreferencesUtil;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.bumptech.glide.Glide;
import com.jacob.love.sticker.R;

public class CustomLinkBannerHelper {

    /**
     * Created anew by each showCustomLinkBannerAd call. The click handler reads it, and that
     * handler is only installed by the same call, after the assignment.
     */
    public static SharedPreferencesUtil sharedPreferencesUtil;

    public static void showCustomLinkBannerAd(
            final Context context,
            RelativeLayout mRLNativeAd,
            FrameLayout adContainerView,
            LinearLayout ll_CustomBanner,
            final ImageView mIvCustomBanner

    ) {

          if (AdsHelper.isNetworkAvailable(context)) {
            try {

                adContainerView.setVisibility(View.GONE);
                ll_CustomBanner.setVisibility(View.VISIBLE);

                sharedPreferencesUtil = new SharedPreferencesUtil(context);
                // Reads the last saved index and then moves one step forward before loading. A
                // saved 1 with three images displays image 2; a saved index past the end of a
                // shorter list counts as the last image, so the first is displayed.
                bannerCurrentIndex = Math.min(sharedPreferencesUtil.getInt(BannerCustomPreKey), mServerCustomBannerImg.size() - 1);
                Log.e("BannersharedPreferences", " " + bannerCurrentIndex);

                if (!mServerCustomBannerImg.isEmpty()) {
                    Log.e("BannersharedPreferences", " " + mServerCustomBannerImg.get(bannerCurrentIndex).getThumb());
                    // Wraps after the last image: with three images, index 2 becomes 0.
                    if (bannerCurrentIndex == mServerCustomBannerImg.size() - 1) {
                        bannerCurrentIndex = 0;
                    } else {
                        bannerCurrentIndex = bannerCurrentIndex + 1;
                        Log.e("BannersharedPreferences", " " + bannerCurrentIndex);
                    }


                    Glide.with(context)
                            .load(mServerCustomBannerImg.get(bannerCurrentIndex).getThumb())
                            .into(mIvCustomBanner);

                    // The saved index is the one now displayed, so a click opens this image's link
                    // and the next show call moves on from it.
                    sharedPreferencesUtil.setInt(BannerCustomPreKey, bannerCurrentIndex);
                    Log.e("BannersharedPreferences", " save " + bannerCurrentIndex);
                } else {
                    mIvCustomBanner.setBackgroundResource(R.drawable.custom_banner_1);

                }
                // The image and its surrounding layout get the same handler, so a tap on either
                // opens the link.
                mIvCustomBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getBannerAdsClick(context, mIvCustomBanner);
                    }
                });

                ll_CustomBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getBannerAdsClick(context, mIvCustomBanner);
                    }
                });

            } catch (Exception exp) {
                exp.printStackTrace();
            }

        } else {
              // Offline, the whole native ad layout is hidden rather than adContainerView.
              mRLNativeAd.setVisibility(View.GONE);
          }


    }

    private static void getBannerAdsClick(Context context, ImageView mIvCustomBanner) {
        if (!mServerCustomBannerImg.isEmpty()) {
            // The tap does nothing when the index is past the end of the list.
            if (bannerCurrentIndex < mServerCustomBannerImg.size()) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mServerCustomBannerImg.get(bannerCurrentIndex).getServercustomLink()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                // The link opens only if some activity can handle it; isFromApp is set either way.
                if (i.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(i);
                }

                AppOpenManager.isFromApp = true;

                // Advancing after opening means each tap opens the shown image's link and then
                // displays the next. With two images, a tap on image 1 opens its link and switches
                // back to image 0.
                if (bannerCurrentIndex == mServerCustomBannerImg.size() - 1) {
                    bannerCurrentIndex = 0;
                } else {
                    bannerCurrentIndex = bannerCurrentIndex + 1;
                    Log.e("BannersharedPreferences", "btn click -> " + " " + bannerCurrentIndex);
                }

                Glide.with(context)
                        .load(mServerCustomBannerImg.get(bannerCurrentIndex).getThumb())
                        .into(mIvCustomBanner);

                sharedPreferencesUtil.setInt(BannerCustomPreKey, bannerCurrentIndex);
            }

        } else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mServer_bannercustom_linkad));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            if (i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
            }
            AppOpenManager.isFromApp = true;
        }
    }

}
