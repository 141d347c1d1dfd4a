package com.android.fragment;

import com.android.modal.ImagesData;

import java.util.Comparator;

/**
 * Raw Comparator; any element that is not ImagesData throws ClassCastException. Orders by name
 * ignoring case.
 */
public final class ImageNameComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ImagesData obj1 = (ImagesData) o1;
        ImagesData obj2 = (ImagesData) o2;
        return obj1.getDataName().compareToIgnoreCase(obj2.getDataName());
    }
}
