/*
 * Picks which banner source to show on each call when a network connection exists: Admob via
 * BannerHelper, FB via FBBannerHelper, or a custom image via CustomLinkBannerHelper. With one ID
 * empty, it alternates between the two remaining sources using the shared AdsID.banner flag. With
 * all three set, the caller's COUNTER chooses, and AdsID.adsValueBanner is stepped through 0, 1,
 * 2. Offline, the ad container is hidden instead.
 */
package com.android.gfc_adshelper.ad.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;

public class AlternateBanner {

  /**
   * Shows at most one banner per call. If two or more of the three IDs are empty, none of the
   * pairwise branches matches and nothing is shown or hidden.
   */
  public static void checkAdsStatus(final int COUNTER, Context context, RelativeLayout mRLNativeAd, FrameLayout adContainerView, LinearLayout ll_CustomBanner, ImageView mIvCustomBanner) {
    // LL means LinearLayout

    if (AdsHelper.isNetworkAvailable(context)) {

      if (AdsHelper.isEmptyStr(AdsID.Admob_Banner) || AdsHelper.isEmptyStr(AdsID.FB_banner) || AdsHelper.isEmptyStr(AdsID.Custom_Banner) ) { // If One of three ADS IDs is missing then follow the if else block
        if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) && !AdsHelper.isEmptyStr(AdsID.FB_banner)) {

          // AdsID.banner is shared by all three pairs, and a true flag picks the first source
          // named in the pair. Each call flips it, so consecutive calls alternate between the two
          // sources.
          if (AdsID.banner) {
            BannerHelper.showBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            AdsID.banner = false;
          } else {
            FBBannerHelper.showBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            AdsID.banner = true;
          }

        } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Banner) && !AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {
          if (AdsID.banner) {
            BannerHelper.showBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            AdsID.banner = false;
          } else {
            CustomLinkBannerHelper.showCustomLinkBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            AdsID.banner = true;
          }

        } else if (!AdsHelper.isEmptyStr(AdsID.FB_banner) && !AdsHelper.isEmptyStr(AdsID.Custom_Banner)) {
          Toast.makeText(context, "CubANNER", Toast.LENGTH_SHORT).show();
          if (AdsID.banner) {
            FBBannerHelper.showBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            AdsID.banner = false;
          } else {
            CustomLinkBannerHelper.showCustomLinkBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            AdsID.banner = true;
          }

        }

      } else {
        // If All ids are set then Follow this block
        switch (COUNTER) {
          case 1:
            FBBannerHelper.showBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            break;
          case 2:
            CustomLinkBannerHelper.showCustomLinkBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
            break;
          default:
            BannerHelper.showBannerAd(context, mRLNativeAd, adContainerView, ll_CustomBanner, mIvCustomBanner);
        }

        // Steps the stored counter 0→1→2→0 whatever COUNTER was passed in; a stored 2 wraps back
        // to 0.
        if (AdsID.adsValueBanner == 2) {
          AdsID.adsValueBanner = 0;
        } else {
          AdsID.adsValueBanner = AdsID.adsValueBanner + 1;
        }
      }

    } else {
      // Only the Admob/FB container is hidden; the custom banner layout keeps its current
      // visibility.
      adContainerView.setVisibility(View.GONE);
    }
  }
}
