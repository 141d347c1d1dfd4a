/*
 * Holds ad settings as public static mutable fields. They cover which network each ad slot uses,
 * per-slot on/off switches, unit ids, link targets, counters, preference key strings and flags
 * that record where an ad click came from. Nothing here is synchronised. Each field starts at the
 * value shown when the class loads, and any class can overwrite it.
 */
package com.android.gfc_adshelper;

import com.android.gfc_adshelper.model.ServerCustomBannerImagestatus;
import com.android.gfc_adshelper.model.ServerCustomImagestatus;

import java.util.ArrayList;
import java.util.List;

public class AdsID {
    public static String Network_Splash_type = "a";
    /**
     * ImageFragment.openImageWithAd reads this: "c" opens mLinkads in a Custom Tab, "w" shows a
     * web-view dialog, and any other value goes straight to cropping.
     */
    public static String Network_Full_Custom_type = "c";
    public static String Network_BgNative = "a";
    public static String Network_Banner = "a";
    public static String Network_SmallNative = "a";
    public static String Network_Full = "a";
    public static boolean banner = true;
    public static boolean bgnativead = true;
    public static boolean smallnativead = true;
    public static boolean full_ads = true;
    public static boolean SplashAds = false;

    public static String Admob_Banner = "";
    public static String FB_banner = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    //native ads
    public static String Admob_BgNative = "";
    public static String Admob_SmallNative = "";
    public static String Custom_Big_Native = "big";
    public static String Custom_Small_Native = "small";
    public static String Custom_Banner = "banner";
    public static String Custom_FullAds = "full";
    public static String AdsProgressText;
    public static int Full_Customads_DELAY_TIME = 2000;

    public static String Admob_Full_Middle = "";
    public static String FB_Full = "";
    public static String FB_smallNative = "";
    public static String FB_BgNative = "";

    public static int adsValue = 0;
    public static int adsValueBanner = 0;
    public static int adsValueSmallNative = 0;
    public static int adsValueBigNative = 0;
    public static String BannerCustomPreKey = "BannerCustomImgPreManager";
    public static int bannerCurrentIndex = 0;
    public static int mSmallCustomNativecurrentIndex = 0;
    public static String SmallNativeCustomPreKey = "SmallNativeCustomImgPreManager";



    //AppOpen Ad
    public static String Admob_AppOpenAds = "";


    public static String SplashPreKey = "SplashPreManager";


    //click ad
    public static String mLinkads = "https://102.play.online.adlinks.example/";
    public static int intersttital_middle_clickcounter = 0;
    public static int intersttital_middle_clickcounter1 = 2;
    public static int Native_recyclerview_counter = 6;

    public static int GenerateImage = 2;

    public static String mAdBtnColor;
    public static String mAdBtnTxt;

    public static String mAdBigNativecustomimage;
    public static List<ServerCustomImagestatus> mserverCustomImages = new ArrayList<>();
    public static List<ServerCustomBannerImagestatus> mServerCustomBannerImg = new ArrayList<>();

    //custom All app link ads
    public static String mServer_custom_Linkads = "https://189.play.online.adlinks.example/";

    public static boolean isLinkAds = true;

    public static boolean isFromAdpAdClick = false;
    public static boolean isFromCustomPackAdapterAdClick = false;
    public static boolean isFromReadyPackAdapterAdClick = false;
    /**
     * ImageFragment sets this and isFromLinkAdClick to true together before opening the link ad.
     */
    public static boolean isFromImageFragmentAdClick = false;
    public static boolean isFromAllFolderFragmentAdClick = false;

    public static boolean isFromLinkAdClick = false;

    public static String mServer_bannercustom_linkad = "https://189.play.online.adlinks.example/";

    public static boolean isNativeFail = true;
    public static boolean isbacklinkFail = true;


    public static boolean isAllAppAD_AdmobTrue_or_customFalse = true;//true = admob all ads.etc,if false then load only custom ad
    public static boolean isAllAppAD_Admob_with_BlankScreenCustomTrue = false;
}
