// Stands in for uCrop's AspectRatioTextView: a label for one aspect ratio (its title, or "x:y"),
// drawn in the active colour while selected. mAspectRatioX is the ratio's width part,
// mAspectRatioY its height part and mAspectRatio their quotient (0 for the image's own proportions).
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

import sa.a_2;

public class AspectRatioTextView extends TextView {
    public float mAspectRatio;
    public float mAspectRatioX;
    public float mAspectRatioY;
    private String mTitle;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /**
     * Unselected text is dark grey here; uCrop uses its widget colour and draws a selection dot.
     */
    public void setActiveColor(int activeColor) {
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{activeColor, Color.DKGRAY}));
    }

    public void setAspectRatio(a_2 aspectRatio) {
        mTitle = aspectRatio.title;
        mAspectRatioX = aspectRatio.x;
        mAspectRatioY = aspectRatio.y;
        mAspectRatio = (mAspectRatioX == 0 || mAspectRatioY == 0) ? 0 : mAspectRatioX / mAspectRatioY;
        setTitle();
    }

    /** Shows the title, or the current width:height pair when there is none. */
    public void setTitle() {
        if (mTitle != null && !mTitle.isEmpty()) {
            setText(mTitle);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) mAspectRatioX, (int) mAspectRatioY));
        }
    }
}
