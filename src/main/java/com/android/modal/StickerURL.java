/*
 * Holds an id, a zip string and an array of URL strings. There is no constructor, so all three
 * stay null until set, and getUrls returns the stored array itself rather than a copy.
 */
package com.android.modal;

public class StickerURL {
    private String id, zip;
    private String[] urls;

    public String getId() {
        return id;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getZip() {
        return zip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
