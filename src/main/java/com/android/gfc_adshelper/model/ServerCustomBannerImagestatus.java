/*
 * Holds one banner image entry that Gson maps from the JSON keys id, servercustomLink and thumb;
 * it is the element type of ServerCustombannerImg's list.
 */
package com.android.gfc_adshelper.model;

import com.google.gson.annotations.SerializedName;

public class ServerCustomBannerImagestatus {

/**
 * Gson leaves these fields null when the JSON omits their keys.
 */
@SerializedName("id")
private String id;
@SerializedName("servercustomLink")
private String servercustomLink;
@SerializedName("thumb")
private String thumb;

    public String getId() {
        return id;
    }

    public String getServercustomLink() {
        return servercustomLink;
    }

    public String getThumb() {
        return thumb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServercustomLink(String servercustomLink) {
        this.servercustomLink = servercustomLink;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
