/*
 * Gson model for the custom native ad payload: shared button color and text, a link, a large
 * thumbnail, and a list of ServerCustomImagestatus entries, each with its own link, thumb and
 * button values. Getters and setters pass fields straight through, with no checks, and the list
 * getter returns the stored reference, so callers that change that list change this object.
 */
package com.android.gfc_adshelper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerCustomImages {
    @SerializedName("native_button_color")
    private String nativeButtonColor;

    @SerializedName("native_button_text")
    private String nativeButtonText;

    @SerializedName("server_custom_Linkads")
    private String serverCustomLinkads;

    @SerializedName("bignative_thumb")
    private String bignativeThumb;

    /**
     * This JSON key starts with a capital letter and must match exactly, since Gson keys are
     * case-sensitive; a missing key leaves the list null, so callers should check it before
     * iterating.
     */
    @SerializedName("ServerCustomImageStatus")
    private List<ServerCustomImagestatus> serverCustomImageStatus;

    public String getBignativeThumb() {
        return bignativeThumb;
    }

    public String getNativeButtonColor() {
        return nativeButtonColor;
    }

    public String getNativeButtonText() {
        return nativeButtonText;
    }

    public List<ServerCustomImagestatus> getServerCustomImageStatus() {
        return serverCustomImageStatus;
    }

    public String getServerCustomLinkads() {
        return serverCustomLinkads;
    }

    public void setBignativeThumb(String bignativeThumb) {
        this.bignativeThumb = bignativeThumb;
    }

    public void setNativeButtonColor(String nativeButtonColor) {
        this.nativeButtonColor = nativeButtonColor;
    }

    public void setNativeButtonText(String nativeButtonText) {
        this.nativeButtonText = nativeButtonText;
    }

    public void setServerCustomImageStatus(List<ServerCustomImagestatus> serverCustomImageStatus) {
        this.serverCustomImageStatus = serverCustomImageStatus;
    }

    public void setServerCustomLinkads(String serverCustomLinkads) {
        this.serverCustomLinkads = serverCustomLinkads;
    }
}
