/*
 * Picks which big native ad source fills the caller's views and hands the same six views to one of
 * three helpers: the AdMob helper, the Facebook helper or the custom-link helper. When one of the
 * three ad IDs in AdsID is empty, it alternates between the two that are set, using the shared
 * flag AdsID.bgnativead. When all three are set, it chooses by the adsvalue argument and advances
 * the shared counter AdsID.adsValueBigNative. Offline, only the native frame is hidden.
 */
package com.android.gfc_adshelper.ad.bignative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.google.android.material.button.MaterialButton;

public class AlternateBigNative {
    public static void checkAdsStatus(int adsvalue, Context activity, FrameLayout mFlNative, LinearLayout mLLCustomAdsView, ImageView mIvCustomview, MaterialButton mbtnNativeAds, TextView mTxtAd) {
        if (AdsHelper.isNetworkAvailable(activity)) {
            // Entered when at least one ID is empty. Each branch below needs two IDs set, so with
            // two or more empty none of them runs and the views stay as they are.
            if (AdsHelper.isEmptyStr(AdsID.Admob_BgNative) || AdsHelper.isEmptyStr(AdsID.FB_BgNative) || AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                if (!AdsHelper.isEmptyStr(AdsID.Admob_BgNative) && !AdsHelper.isEmptyStr(AdsID.FB_BgNative)) {
                    // The flag flips on every call, so successive calls alternate sources: true
                    // shows AdMob and sets false, and the next call shows Facebook and sets true.
                    if (AdsID.bgnativead) {
                        BigNativeHelper.showBgNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.bgnativead = false;
                    } else {
                        FbNativeAds.showFBBigNativeOther(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.bgnativead = true;
                    }
                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_BgNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                    if (AdsID.bgnativead) {
                        BigNativeHelper.showBgNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.bgnativead = false;
                    } else {
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.bgnativead = true;
                    }
                } else if (!AdsHelper.isEmptyStr(AdsID.FB_BgNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Big_Native)) {
                    if (AdsID.bgnativead) {
                        FbNativeAds.showFBBigNativeOther(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.bgnativead = false;
                    } else {
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        AdsID.bgnativead = true;
                    }
                }
            } else {
                // Any adsvalue outside 0 to 2 falls to the AdMob default.
                switch (adsvalue) {
                    case 0:
                        BigNativeHelper.showBgNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                    case 1:
                        FbNativeAds.showFBBigNativeOther(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                    case 2:
                        CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                    default:
                        BigNativeHelper.showBgNativeAd(activity, mFlNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                        break;
                }
                // Advances the shared counter through 0, 1, 2 and back to 0, so for example 2
                // becomes 0. The choice above uses the argument, not this counter, so the caller
                // decides whether the two match.
                if (AdsID.adsValueBigNative == 2) {
                    AdsID.adsValueBigNative = 0;
                } else {
                    AdsID.adsValueBigNative = AdsID.adsValueBigNative + 1;
                }
            }
        } else {
            mFlNative.setVisibility(View.GONE);
        }
    }
}
