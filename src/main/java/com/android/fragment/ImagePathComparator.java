package com.android.fragment;

import com.android.modal.ImagesData;

import java.util.Comparator;

/**
 * Raw Comparator; any element that is not ImagesData throws ClassCastException. Orders by path
 * ignoring case.
 */
public final class ImagePathComparator implements Comparator {
    @Override
    public final int compare(Object ob1, Object ob2) {
        ImagesData obj1 = (ImagesData) ob1;
        ImagesData obj2 = (ImagesData) ob2;
        return obj1.getDataPath().compareToIgnoreCase(obj2.getDataPath());
    }
}
