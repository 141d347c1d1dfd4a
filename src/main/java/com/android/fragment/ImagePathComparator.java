/*
 * Orders ImagesData by getDataPath ignoring case; as a raw Comparator it casts, so other element
 * types throw ClassCastException.
 */
package com.android.fragment;

import com.android.modal.ImagesData;

import java.util.Comparator;

public final class ImagePathComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ImagesData first = (ImagesData) o1;
        ImagesData second = (ImagesData) o2;
        return first.getDataPath().compareToIgnoreCase(second.getDataPath());
    }
}
