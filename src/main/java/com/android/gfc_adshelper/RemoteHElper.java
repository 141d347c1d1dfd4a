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

    public static final String mKEY = "mDataAdmobFbCustomLinkAds";
    public static final String mKEY_ServerCustomImageAds = "mDataServerCustomImageAds";
    public static final String mKEY_mDataServerCustomBannerImgAds = "mDataServerCustomBannerImgAds";
    /**
     * Allows one retry when the main config value comes back empty; it is never reset, so later
     * loads in the process do not retry.
     */
    public static boolean refreshAgain;

    /**
     * Fetches remote config into the static AdsID fields, then calls onLoad, or calls onFail when
     * offline or when the main value is still empty after one retry.
     */
    public static void loadConfig(final Context context, final configListner configListner1) {

        if (AdsHelper.isNetworkAvailable(context)) {
            final d_2 mFirebaseRemoteConfig;
            mFirebaseRemoteConfig = d_2.c();
            Map<String, Object> refreshCache = new HashMap<>();
            // The main key defaults to an empty string, so an empty result means the server sent
            // no value.
            refreshCache.put(mKEY, "");
            i_2.a_2 configSettings = new i_2.a_2();
            configSettings.b = 1L;
            configSettings.a = 5L;
            i_2 configSettings1 = new i_2(configSettings);
            l_2.c(mFirebaseRemoteConfig.b, new z9.c_2(mFirebaseRemoteConfig, configSettings1));
            mFirebaseRemoteConfig.e(refreshCache);

            mFirebaseRemoteConfig.a().c(new j7.d_2<Boolean>() {
                @Override
                public void onComplete(j7.i_2<Boolean> task) {
                    if (task.o()) {
                        String mData = mFirebaseRemoteConfig.d(mKEY);
                        String mData_ServerCustomImageAds = mFirebaseRemoteConfig.d(mKEY_ServerCustomImageAds);
                        String mDataServerCustomBannerImgAds = mFirebaseRemoteConfig.d(mKEY_mDataServerCustomBannerImgAds);
                        AdsID.isAllAppAD_AdmobTrue_or_customFalse = mFirebaseRemoteConfig.b("AllAppAD_AdmobTrue_or_customFalse");
                        AdsID.isAllAppAD_Admob_with_BlankScreenCustomTrue = mFirebaseRemoteConfig.b("AllAppAD_Admob_with_BlankScreenCustomTrue");

                        AdsHelper.printAdsLog("mData", " " + mData);
                        AdsHelper.printAdsLog("mData", " " + mData_ServerCustomImageAds);
                        AdsHelper.printAdsLog("mData", " " + mDataServerCustomBannerImgAds);
                        AdsHelper.printAdsLog("mData", " " + AdsID.isAllAppAD_AdmobTrue_or_customFalse);
                        AdsHelper.printAdsLog("mData", " " + AdsID.isAllAppAD_Admob_with_BlankScreenCustomTrue);

                        // After one empty result it loads once more; a second empty result reports
                        // onFail and leaves AdsID as it was.
                        if (AdsHelper.isEmptyStr(mData)) {
                            if (!refreshAgain) {
                                refreshAgain = true;
                                loadConfig(context, configListner1);
                            } else {
                                if (configListner1 != null) {
                                    configListner1.onFail();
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

                                AdsDataJson obj = new Gson().fromJson(mData, AdsDataJson.class);
                                if (obj != null) {

                                    AdsID.Network_Splash_type = obj.getNetworkTypeSplash();

                                    AdsID.Network_Banner = obj.getNetworkTypeBanner();
                                    AdsID.Network_SmallNative = obj.getNetworkTypeSmallNative();
                                    AdsID.Network_BgNative = obj.getNetworkTypeBigNative();
                                    AdsID.Network_Full = obj.getNetworkTypeInterstitial();
                                    AdsID.Network_Full_Custom_type = obj.getNetworkTypeCustomFullads();

                                    AdsID.Admob_AppOpenAds = obj.getAdmobAppopenId();
                                    AdsID.Admob_Full_Middle = obj.getAdmobInterstitialMiddleId();
                                    AdsID.Admob_Banner = obj.getAdmobBannerId();
                                    AdsID.Admob_SmallNative = obj.getAdmobSmallNativeId();
                                    AdsID.Admob_BgNative = obj.getAdmobBigNativeId();

                                    AdsID.FB_banner = obj.getFbBannerId();
                                    AdsID.FB_smallNative = obj.getFbSmallNativeId();
                                    AdsID.FB_BgNative = obj.getFbBigNativeId();
                                    AdsID.FB_Full = obj.getFbInterstitialId();

                                    AdsID.mLinkads = obj.getCustomLink();
                                    AdsID.isLinkAds = Boolean.parseBoolean(obj.getCustomLinkForIntersititalStatus());
                                    AdsID.isbacklinkFail = Boolean.parseBoolean(obj.getIntersititalStatusFailBacklink());
                                    AdsID.isNativeFail = Boolean.parseBoolean(obj.getNativeadsStatusFailBacklink());

                                    // A number that does not parse stops the fields after it from
                                    // being set, including the click counter and progress text.
                                    AdsID.Full_Customads_DELAY_TIME = Integer.parseInt(obj.getCustomFulladsDelaytimeClosebtn());
                                    Log.e("isbacklinkFail->", String.valueOf(AdsID.isbacklinkFail));
                                    Log.e("isbacklinkFailnative->", String.valueOf(AdsID.isNativeFail));

                                    AdsID.Custom_Banner = obj.getCustomBannerId();
                                    AdsID.Custom_Big_Native = obj.getCustomBigNativeId();
                                    AdsID.Custom_Small_Native = obj.getCustomSmallNativeId();

                                    AdsID.Custom_FullAds = obj.getCustomInterstitialId();

                                    AdsID.intersttital_middle_clickcounter1 = Integer.parseInt(obj.getIntersttitalMiddleClickcounter());


                                    AdsID.AdsProgressText = obj.getAdLodingdialogtext();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Also runs when the fetch task did not succeed, so onLoad does not mean new
                    // values were applied.
                    if (configListner1 != null) {
                        configListner1.onLoad();
                    }
                }
            });
        } else {
            AdsHelper.printAdsLog("loadConfig onFail ", "No Internet!");
            if (configListner1 != null) {
                configListner1.onFail();
            }
        }
    }

    public interface configListner {
        void onLoad();

        void onFail();
    }


}
