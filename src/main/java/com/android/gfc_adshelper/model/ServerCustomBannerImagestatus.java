package com.android.gfc_adshelper.model;

import ca.b_2;

/**
 * One banner entry; b_2 names map each field to the server's JSON keys, so renaming a field keeps
 * parsing intact but renaming a key breaks it.
 */
public class ServerCustomBannerImagestatus {

@b_2("id")
private String id;
@b_2("servercustomLink")
private String servercustomLink;
@b_2("thumb")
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
