/*
 * Pairs one tab's icon resource id with its list of sticker strings. The list is stored and
 * returned by reference, so a caller who changes it changes what every later getter call sees.
 */
package com.android.modal;

import java.util.ArrayList;

public class EmojiModel {
    public int tabIcon;
    public ArrayList<String> mStickerList;
    public EmojiModel(int tabIcon, ArrayList<String> mStickerList) {
        this.tabIcon = tabIcon;
        this.mStickerList = mStickerList;
    }

    public int getTabIcon() {
        return tabIcon;
    }

    public ArrayList<String> getmStickerList() {
        return mStickerList;
    }

    public void setTabIcon(int tabIcon) {
        this.tabIcon = tabIcon;
    }

    public void setmStickerList(ArrayList<String> mStickerList) {
        this.mStickerList = mStickerList;
    }
}
