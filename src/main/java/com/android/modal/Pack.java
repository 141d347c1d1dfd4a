/*
 * Describes a downloadable sticker pack read from JSON with Gson. Each field takes its value from
 * the key named in its SerializedName annotation, so for example zip_url fills zipUrl. Keys
 * missing from the JSON leave fields null, including the boxed size. Being Serializable with a
 * fixed serialVersionUID lets a Pack be written to a Bundle or an Intent extra.
 */
package com.android.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pack implements Serializable
{

    @SerializedName("creator")
    private String creator;
    @SerializedName("id")
    private String id;
    @SerializedName("packName")
    private String packName;
    @SerializedName("size")
    private Integer size;
    @SerializedName("zip_url")
    private String zipUrl;
    private final static long serialVersionUID = 2892063955411265760L;

    public String getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public String getPackName() {
        return packName;
    }

    public Integer getSize() {
        return size;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
