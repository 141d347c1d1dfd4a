package com.android.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ready packs listed by the remote key "lovesticker": {"packs": [Pack, ...]}.
 */
public class PackList implements Serializable
{

    /**
     * Null when the JSON has no "packs" key, because Gson does not create an empty list.
     */
    @SerializedName("packs")
    private ArrayList<Pack> packs;

    public ArrayList<Pack> getPacks() {
        return packs;
    }
}
