package com.android.lovestickermaker;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Sets a text's colour from a colour resource.
 */
public class TextColorHelper {

    /**
     * colorRes must be a colour resource id; an unknown id throws.
     */
    public static void applyColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
