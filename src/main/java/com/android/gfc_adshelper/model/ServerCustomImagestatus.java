/*
 * Describes one custom native image entry, which Gson parses from the elements of the list in
 * ServerCustomImages; besides the id, link and thumb, it adds a button color and text for each
 * entry.
 */
package com.android.gfc_adshelper.model;

import com.google.gson.annotations.SerializedName;

public class ServerCustomImagestatus {
@SerializedName("id")
private String id;
@SerializedName("servercustomLink")
private String servercustomLink;
@SerializedName("thumb")
private String thumb;
/**
 * btn_color and btn_text are stored as raw strings; nothing here parses or checks the color value.
 */
@SerializedName("btn_color")
private String btnColor;
@SerializedName("btn_text")
private String btnText;

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getId() {
        return id;
    }

    public String getServercustomLink() {
        return servercustomLink;
    }

    public String getThumb() {
        return thumb;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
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
