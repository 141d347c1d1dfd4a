/*
 * Accepts a file when its name contains any of .bmp, .gif, .jpg, .png, .webp or .jpeg anywhere,
 * case-sensitively, whether it is a file or a directory; the load tasks pass it to File.listFiles.
 */
package com.android.fragment;

import java.io.File;
import java.io.FileFilter;

public final class ImageFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        // Each test looks for the text anywhere in the name, not just at the end, so
        // "photo.png.bak" is accepted and "PHOTO.PNG" is not.
        String name = pathname.getName();
        boolean isBMP = false;
        boolean isGIF = false;
        boolean isJPG = false;
        boolean isPNG = false;
        boolean isWEBP = false;
        boolean isJPEG = false;

        if (name.contains(".") && name.contains(".bmp")) isBMP = true;
        if (name.contains(".gif")) isGIF = true;
        if (name.contains(".jpg")) isJPG = true;
        if (name.contains(".png")) isPNG = true;
        if (name.contains(".webp")) isWEBP = true;
        if (name.contains(".jpeg")) isJPEG = true;

        return (isBMP || isGIF || isJPG || isPNG || isWEBP || isJPEG);
    }
}
