/*
 * Resolves a colour resource against the given context through ContextCompat and sets it as the
 * card's background in one stateless static call.
 */
package com.android.lovestickermaker;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;

/**
 * Paints a card's background with a colour resource.
 */
public class CardColorHelper {

    public static void applyColor(Context context, int colorRes, MaterialCardView card) {
        card.setCardBackgroundColor(ContextCompat.getColor(context, colorRes));
    }
}
