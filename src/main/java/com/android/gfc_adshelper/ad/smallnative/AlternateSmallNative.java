/*
 * Chooses which small native ad source fills one set of views on each call, and rotates between
 * sources through static state kept in AdsID. When the device is online, checkAdsStatus checks
 * which of the three unit ids are set and hands the views to FbSmallNativeUtils,
 * CustomLinkSmallNativeHelper or SmallNativeHelper. It then advances a shared counter or flips a
 * shared flag so that a later call can pick a different source. When offline, it hides the
 * container frame.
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
import com.google.android.material.button.MaterialButton;

public class AlternateSmallNative {

    public static void checkAdsStatus(final int smallnative, final Context context, final FrameLayout frame_fullnative, final LinearLayout mRootLinearSmallNatAds, final ImageView imgSmallNatAd, final MaterialButton mbtnSmallNativeAd, final TextView mTxtSmallAd) {

        if (AdsHelper.isNetworkAvailable(context)) {

            // With all three ids set, the choice comes from the smallnative argument, not from the
            // stored counter: 1 picks the FB helper, 2 picks the custom link helper, and any other
            // value picks SmallNativeHelper.
            if (!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.FB_smallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native)) {
                switch (smallnative) {
                    case 1:
                        FbSmallNativeUtils.showFBSmallNativeOther(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                        break;
                    case 2:
                        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                        break;
                    default:
                        SmallNativeHelper.showSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                        break;
                }
                // The counter cycles 0, 1, 2, 0 whichever source was just shown, and it lives in
                // AdsID; when it is passed back in as smallnative, the three sources take turns.
                if (AdsID.adsValueSmallNative == 2) {
                    AdsID.adsValueSmallNative = 0;
                } else {
                    AdsID.adsValueSmallNative++;
                }
            } else if (!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.FB_smallNative)) {

                // With only two ids set, smallnativead alternates between the pair: true shows
                // SmallNativeHelper and sets the flag false, so the next call shows the FB ad and
                // sets it true again. All three two-id branches share this one flag.
                if (AdsID.smallnativead) {
                    SmallNativeHelper.showSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                    AdsID.smallnativead = false;
                } else {
                    FbSmallNativeUtils.showFBSmallNativeOther(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                    AdsID.smallnativead = true;
                }
            } else if (!AdsHelper.isEmptyStr(AdsID.Admob_SmallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native)) {

                if (AdsID.smallnativead) {
                    SmallNativeHelper.showSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                    AdsID.smallnativead = false;
                } else {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                    AdsID.smallnativead = true;
                }
            } else if (!AdsHelper.isEmptyStr(AdsID.FB_smallNative) && !AdsHelper.isEmptyStr(AdsID.Custom_Small_Native)) {


                // In this branch true selects the FB helper rather than SmallNativeHelper. With
                // fewer than two ids set, no branch matches and nothing is shown or hidden.
                if (AdsID.smallnativead) {
                    FbSmallNativeUtils.showFBSmallNativeOther(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                    AdsID.smallnativead = false;
                } else {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, frame_fullnative, mRootLinearSmallNatAds, imgSmallNatAd, mbtnSmallNativeAd, mTxtSmallAd);
                    AdsID.smallnativead = true;
                }
            }
        } else {
            // Only the frame is hidden; the small-native row and its views stay as they were.
            frame_fullnative.setVisibility(View.GONE);
        }
    }
}
