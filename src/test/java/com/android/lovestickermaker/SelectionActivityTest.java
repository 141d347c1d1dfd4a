/*
 * One Robolectric test drives SelectionActivity: the first card starts highlighted, a tap on the
 * third moves the highlight, and the done icon opens MainActivity, finishes the screen and stores
 * "isSelectionShown" as true.
 */
package com.android.lovestickermaker;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.PrefsHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    @Test
    public void tappedCardIsHighlightedAndDoneOpensMainRemembered() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        int selected = ContextCompat.getColor(selection, R.color.md_theme_primaryContainer);
        int surface = ContextCompat.getColor(selection, R.color.md_theme_surface);
        assertEquals(selected, selection.mCard1.getCardBackgroundColor().getDefaultColor());

        // performClick is called directly here, without the tap debounce reset. The chosen card
        // takes primaryContainer with white text, and the others take surface with black text.
        selection.mCard3.performClick();
        assertEquals(selected, selection.mCard3.getCardBackgroundColor().getDefaultColor());
        assertEquals(surface, selection.mCard1.getCardBackgroundColor().getDefaultColor());
        assertEquals(ContextCompat.getColor(selection, R.color.white), selection.mTxt3.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(selection, R.color.black), selection.mTxt1.getCurrentTextColor());

        selection.mIvDone.performClick();
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(selection.isFinishing());
        // Read back through a new PrefsHolder. StartRoutingTest shows the splash going to
        // MainActivity once both this flag and "isIntroShown" are true.
        assertTrue(new PrefsHolder(selection).preferences.getBoolean("isSelectionShown", false));
    }
}
