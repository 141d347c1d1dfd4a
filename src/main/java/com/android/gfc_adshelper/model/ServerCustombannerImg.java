/*
 * Gson model for the custom banner payload: one link string plus a list of
 * ServerCustomBannerImagestatus entries, each with an id, a link and a thumb.
 */
package com.android.gfc_adshelper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerCustombannerImg {
    @SerializedName("server_custombanner_Linkads")
    private String serverCustombannerLinkads;

    /**
     * The key ServerCustomBannerImageStatus must match the JSON exactly; if it is absent, the
     * getter returns null rather than an empty list.
     */
    @SerializedName("ServerCustomBannerImageStatus")
    private List<ServerCustomBannerImagestatus> serverCustomBannerImageStatus;

    public List<ServerCustomBannerImagestatus> getServerCustomBannerImageStatus() {
        return serverCustomBannerImageStatus;
    }

    public String getServerCustombannerLinkads() {
        return serverCustombannerLinkads;
    }

    public void setServerCustomBannerImageStatus(List<ServerCustomBannerImagestatus> serverCustomBannerImageStatus) {
        this.serverCustomBannerImageStatus = serverCustomBannerImageStatus;
    }

    public void setServerCustombannerLinkads(String serverCustombannerLinkads) {
        this.serverCustombannerLinkads = serverCustombannerLinkads;
    }
}
