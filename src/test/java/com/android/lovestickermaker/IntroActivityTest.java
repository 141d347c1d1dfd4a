/*
 * Tests the two-page intro: the first Continue only swaps the title, starting nothing and leaving
 * isIntroShown false, and the second opens SelectionActivity, finishes the intro and stores
 * isIntroShown as true.
 */
package com.android.lovestickermaker;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.PrefsHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void continueShowsSecondPageThenOpensSelectionAndIsRemembered() {
        Intro_Activity intro = Robolectric.buildActivity(Intro_Activity.class).setup().get();
        assertEquals("Explore Cute Love Stickers", intro.mTxtTital.getText().toString());

        intro.mBtnContinue.performClick();
        assertEquals("Easy Sticker Sharing", intro.mTxtTital.getText().toString());
        // No activity may be started and the flag must stay unset until the last page is passed.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(new PrefsHolder(intro).preferences.getBoolean("isIntroShown", false));

        intro.mBtnContinue.performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // A fresh PrefsHolder reads the stored value, so the flag has actually been written and is
        // not just held in memory.
        assertTrue(new PrefsHolder(intro).preferences.getBoolean("isIntroShown", false));
    }
}
