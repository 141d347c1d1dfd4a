/*
 * Gson fills these private fields from a JSON object, matching each one by its SerializedName key.
 * The getters return the raw strings unchanged. The class has no setters or constructor logic, so
 * values come only from deserialization, and a key missing from the JSON leaves its field null.
 */
package com.android.gfc_adshelper.model;

import com.google.gson.annotations.SerializedName;

/**
 * The main ad settings value from the remote config: network type per placement ("a" alternate,
 * "g" AdMob, "f" Audience Network, "c" custom), the unit ids of each network, the custom link ad
 * and its flags. Every value comes as a string, numbers and booleans included.
 */
public class AdsDataJson {
    /**
     * Gson matches the annotation string, not the Java field name, so a key must match the remote
     * JSON exactly, spelling included; renaming a field is safe, but editing a key breaks the
     * mapping.
     */
    @SerializedName("network_type_splash")
    private String networkTypeSplash;
    @SerializedName("network_type_banner")
    private String networkTypeBanner;
    @SerializedName("network_type_small_native")
    private String networkTypeSmallNative;
    @SerializedName("network_type_big_native")
    private String networkTypeBigNative;
    @SerializedName("network_type_interstitial")
    private String networkTypeInterstitial;
    @SerializedName("network_type_custom_fullads")
    private String networkTypeCustomFullads;
    /**
     * Each unit id arrives as a plain string; checks for empty ids are left to the callers.
     */
    @SerializedName("admob_appopen_id")
    private String admobAppopenId;
    @SerializedName("admob_interstitial_middle_id")
    private String admobInterstitialMiddleId;
    @SerializedName("admob_banner_id")
    private String admobBannerId;
    @SerializedName("admob_small_native_id")
    private String admobSmallNativeId;
    @SerializedName("admob_big_native_id")
    private String admobBigNativeId;
    /**
     * These ids come in separate fields from the AdMob ids, so each placement can name a unit per
     * network and switch networks through its network_type value.
     */
    @SerializedName("fb_banner_id")
    private String fbBannerId;
    @SerializedName("fb_small_native_id")
    private String fbSmallNativeId;
    @SerializedName("fb_big_native_id")
    private String fbBigNativeId;
    @SerializedName("fb_interstitial_id")
    private String fbInterstitialId;
    /**
     * These keys keep their spelling as written, which differs from the usual spelling; the JSON
     * must use exactly the same letters.
     */
    @SerializedName("custom_link")
    private String customLink;
    @SerializedName("custom_link_for_intersitital_status")
    private String customLinkForIntersititalStatus;
    @SerializedName("intersitital_status_fail_backlink")
    private String intersititalStatusFailBacklink;
    @SerializedName("nativeads_status_fail_backlink")
    private String nativeadsStatusFailBacklink;
    /**
     * The value is held as a string even though its name suggests a number; any parsing, and the
     * handling of null or non-numeric text, happens in the callers.
     */
    @SerializedName("custom_fullads_delaytime_closebtn")
    private String customFulladsDelaytimeClosebtn;
    /**
     * The custom placements have their own id fields, read the same way as the network unit ids.
     */
    @SerializedName("custom_banner_id")
    private String customBannerId;
    @SerializedName("custom_big_native_id")
    private String customBigNativeId;
    @SerializedName("custom_small_native_id")
    private String customSmallNativeId;
    @SerializedName("custom_interstitial_id")
    private String customInterstitialId;
    /**
     * The value arrives as text like every other field here; turning it into a count is left to
     * the callers.
     */
    @SerializedName("intersttital_middle_clickcounter")
    private String intersttitalMiddleClickcounter;
    /**
     * A missing key gives null here, not an empty string, so callers must handle both.
     */
    @SerializedName("ad_lodingdialogtext")
    private String adLodingdialogtext;

    /**
     * Each getter returns the stored string as is: no trimming, defaulting or null replacement.
     */
    public String getNetworkTypeSplash() {
        return networkTypeSplash;
    }

    public String getNetworkTypeBanner() {
        return networkTypeBanner;
    }

    public String getNetworkTypeSmallNative() {
        return networkTypeSmallNative;
    }

    public String getNetworkTypeBigNative() {
        return networkTypeBigNative;
    }

    public String getNetworkTypeInterstitial() {
        return networkTypeInterstitial;
    }

    public String getNetworkTypeCustomFullads() {
        return networkTypeCustomFullads;
    }

    public String getAdmobAppopenId() {
        return admobAppopenId;
    }

    public String getAdmobInterstitialMiddleId() {
        return admobInterstitialMiddleId;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public String getAdmobSmallNativeId() {
        return admobSmallNativeId;
    }

    public String getAdmobBigNativeId() {
        return admobBigNativeId;
    }

    public String getFbBannerId() {
        return fbBannerId;
    }

    public String getFbSmallNativeId() {
        return fbSmallNativeId;
    }

    public String getFbBigNativeId() {
        return fbBigNativeId;
    }

    public String getFbInterstitialId() {
        return fbInterstitialId;
    }

    public String getCustomLink() {
        return customLink;
    }

    public String getCustomLinkForIntersititalStatus() {
        return customLinkForIntersititalStatus;
    }

    public String getIntersititalStatusFailBacklink() {
        return intersititalStatusFailBacklink;
    }

    public String getNativeadsStatusFailBacklink() {
        return nativeadsStatusFailBacklink;
    }

    public String getCustomFulladsDelaytimeClosebtn() {
        return customFulladsDelaytimeClosebtn;
    }

    public String getCustomBannerId() {
        return customBannerId;
    }

    public String getCustomBigNativeId() {
        return customBigNativeId;
    }

    public String getCustomSmallNativeId() {
        return customSmallNativeId;
    }

    public String getCustomInterstitialId() {
        return customInterstitialId;
    }

    public String getIntersttitalMiddleClickcounter() {
        return intersttitalMiddleClickcounter;
    }

    public String getAdLodingdialogtext() {
        return adLodingdialogtext;
    }
}
