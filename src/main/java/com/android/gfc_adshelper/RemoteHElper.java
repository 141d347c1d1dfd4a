/*
 * Loads a remote config object and reads three JSON strings and two booleans from it, then copies
 * the parsed values into AdsID's static fields. Without network it calls onFail at once. Otherwise
 * the completion callback calls onLoad, unless the main value is empty: in that case it reruns the
 * whole load once and reports onFail if the value is still empty.
 */
package com.android.gfc_adshelper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.android.gfc_adshelper.model.AdsDataJson;
import com.android.gfc_adshelper.model.ServerCustomImages;
import com.android.gfc_adshelper.model.ServerCustombannerImg;

import j7.l_2;

import java.util.HashMap;
import java.util.Map;

import z9.d_2;
import z9.i_2;

public class RemoteHElper {

    /**
     * Key of the main JSON value; an empty value triggers the retry.
     */
    public static final String mKEY = "mDataAdmobFbCustomLinkAds";
    public static final String mKEY_ServerCustomImageAds = "mDataServerCustomImageAds";
    public static final String mKEY_mDataServerCustomBannerImgAds = "mDataServerCustomBannerImgAds";
    /**
     * Set only to true here, so after one retry, later empty main values reached through this
     * method go straight to onFail.
     */
    public static boolean refreshAgain;

    public static void loadConfig(final Context context, final configListner listener) {

        if (AdsHelper.isNetworkAvailable(context)) {
            final d_2 mFirebaseRemoteConfig;
            mFirebaseRemoteConfig = d_2.c();
            Map<String, Object> refreshCache = new HashMap<>();
            refreshCache.put(mKEY, "");
            i_2.a_2 settingsBuilder = new i_2.a_2();
            settingsBuilder.b = 1L;
            settingsBuilder.a = 5L;
            i_2 configSettings = new i_2(settingsBuilder);
            l_2.c(mFirebaseRemoteConfig.b, new z9.c_2(mFirebaseRemoteConfig, configSettings));
            mFirebaseRemoteConfig.e(refreshCache);

            mFirebaseRemoteConfig.a().c(new j7.d_2<Boolean>() {
                @Override
                public void onComplete(j7.i_2<Boolean> task) {
                    // When task.o() is false nothing is read, and control falls through to onLoad
                    // below.
                    if (task.o()) {
                        String mData = mFirebaseRemoteConfig.d(mKEY);
                        String mData_ServerCustomImageAds = mFirebaseRemoteConfig.d(mKEY_ServerCustomImageAds);
                        String mDataServerCustomBannerImgAds = mFirebaseRemoteConfig.d(mKEY_mDataServerCustomBannerImgAds);
                        // These booleans are stored before the empty check, so they change even on
                        // a pass that ends in a retry or onFail.
                        AdsID.isAllAppAD_AdmobTrue_or_customFalse = mFirebaseRemoteConfig.b("AllAppAD_AdmobTrue_or_customFalse");
                        AdsID.isAllAppAD_Admob_with_BlankScreenCustomTrue = mFirebaseRemoteConfig.b("AllAppAD_Admob_with_BlankScreenCustomTrue");

                        AdsHelper.printAdsLog("mData", " " + mData);
                        AdsHelper.printAdsLog("mData", " " + mData_ServerCustomImageAds);
                        AdsHelper.printAdsLog("mData", " " + mDataServerCustomBannerImgAds);
                        AdsHelper.printAdsLog("mData", " " + AdsID.isAllAppAD_AdmobTrue_or_customFalse);
                        AdsHelper.printAdsLog("mData", " " + AdsID.isAllAppAD_Admob_with_BlankScreenCustomTrue);

                        // Example: on a first empty pass refreshAgain is false, so it becomes true
                        // and loadConfig runs again; if that pass is also empty, onFail is called.
                        // The return keeps this pass from calling onLoad.
                        if (AdsHelper.isEmptyStr(mData)) {
                            if (!refreshAgain) {
                                refreshAgain = true;
                                loadConfig(context, listener);
                            } else {
                                if (listener != null) {
                                    listener.onFail();
                                }
                            }
                            return;
                        } else {
                            try {
                                // The three JSON values are parsed in order; a parse error stops
                                // the rest, leaving later AdsID fields unchanged, and onLoad is
                                // still called.
                                // An empty custom image or banner value parses to null and
                                // leaves its AdsID fields unchanged.
                                ServerCustomImages serverCustomImages = new Gson().fromJson(mData_ServerCustomImageAds, ServerCustomImages.class);
                                if (serverCustomImages != null) {
                                    AdsID.mServer_custom_Linkads = serverCustomImages.getServerCustomLinkads();
                                    AdsID.mAdBigNativecustomimage = serverCustomImages.getBignativeThumb();
                                    AdsID.mAdBtnColor = serverCustomImages.getNativeButtonColor();
                                    AdsID.mAdBtnTxt = serverCustomImages.getNativeButtonText();
                                    AdsID.mserverCustomImages = serverCustomImages.getServerCustomImageStatus();
                                }


                                ServerCustombannerImg ServerCustombannerImages = new Gson().fromJson(mDataServerCustomBannerImgAds, ServerCustombannerImg.class);
                                if (ServerCustombannerImages != null) {
                                    AdsID.mServer_bannercustom_linkad = ServerCustombannerImages.getServerCustombannerLinkads();
                                    AdsID.mServerCustomBannerImg = ServerCustombannerImages.getServerCustomBannerImageStatus();
                                }

                                AdsDataJson adsData = new Gson().fromJson(mData, AdsDataJson.class);
                                if (adsData != null) {

                                    AdsID.Network_Splash_type = adsData.getNetworkTypeSplash();

                                    AdsID.Network_Banner = adsData.getNetworkTypeBanner();
                                    AdsID.Network_SmallNative = adsData.getNetworkTypeSmallNative();
                                    AdsID.Network_BgNative = adsData.getNetworkTypeBigNative();
                                    AdsID.Network_Full = adsData.getNetworkTypeInterstitial();
                                    AdsID.Network_Full_Custom_type = adsData.getNetworkTypeCustomFullads();

                                    AdsID.Admob_AppOpenAds = adsData.getAdmobAppopenId();
                                    AdsID.Admob_Full_Middle = adsData.getAdmobInterstitialMiddleId();
                                    AdsID.Admob_Banner = adsData.getAdmobBannerId();
                                    AdsID.Admob_SmallNative = adsData.getAdmobSmallNativeId();
                                    AdsID.Admob_BgNative = adsData.getAdmobBigNativeId();

                                    AdsID.FB_banner = adsData.getFbBannerId();
                                    AdsID.FB_smallNative = adsData.getFbSmallNativeId();
                                    AdsID.FB_BgNative = adsData.getFbBigNativeId();
                                    AdsID.FB_Full = adsData.getFbInterstitialId();

                                    AdsID.mLinkads = adsData.getCustomLink();
                                    // Boolean.parseBoolean gives true only for "true" in any
                                    // letter case; any other text, or null, gives false.
                                    AdsID.isLinkAds = Boolean.parseBoolean(adsData.getCustomLinkForIntersititalStatus());
                                    AdsID.isbacklinkFail = Boolean.parseBoolean(adsData.getIntersititalStatusFailBacklink());
                                    AdsID.isNativeFail = Boolean.parseBoolean(adsData.getNativeadsStatusFailBacklink());

                                    // Integer.parseInt throws NumberFormatException on null or
                                    // non-numeric text. The error is caught below, so the fields
                                    // above are already updated while those after this line keep
                                    // their old values.
                                    AdsID.Full_Customads_DELAY_TIME = Integer.parseInt(adsData.getCustomFulladsDelaytimeClosebtn());
                                    Log.e("isbacklinkFail->", String.valueOf(AdsID.isbacklinkFail));
                                    Log.e("isbacklinkFailnative->", String.valueOf(AdsID.isNativeFail));

                                    AdsID.Custom_Banner = adsData.getCustomBannerId();
                                    AdsID.Custom_Big_Native = adsData.getCustomBigNativeId();
                                    AdsID.Custom_Small_Native = adsData.getCustomSmallNativeId();

                                    AdsID.Custom_FullAds = adsData.getCustomInterstitialId();

                                    // Same rule: a bad counter leaves
                                    // intersttital_middle_clickcounter1 and AdsProgressText
                                    // unchanged.
                                    AdsID.intersttital_middle_clickcounter1 = Integer.parseInt(adsData.getIntersttitalMiddleClickcounter());


                                    AdsID.AdsProgressText = adsData.getAdLodingdialogtext();
                                }

                            } catch (JsonSyntaxException e) {
                                // Errors are only printed; the callback still goes on to onLoad
                                // with whatever fields were already set.
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reached after parsing, after a caught error, or when task.o() is false, so
                    // onLoad does not mean new values were applied.
                    if (listener != null) {
                        listener.onLoad();
                    }
                }
            });
        } else {
            // onFail runs synchronously on the calling thread, before loadConfig returns.
            AdsHelper.printAdsLog("loadConfig onFail ", "No Internet!");
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * onLoad follows each completed pass that is not retried; onFail means no network or a second
     * empty main value.
     */
    public interface configListner {
        void onLoad();

        void onFail();
    }


}
