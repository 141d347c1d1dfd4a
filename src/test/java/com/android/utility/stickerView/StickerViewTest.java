/*
 * One Robolectric test drives StickerView with synthetic touches. A 100×100 bitmap sticker is
 * added, dragged, scaled by its corner handle, deselected and deleted with its corner cross, and
 * the mapped centre and corners are checked after the steps.
 */
package com.android.utility.stickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stickers.DrawableSticker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class StickerViewTest {

    /**
     * Builds one MotionEvent with metaState 0 and a down time equal to its event time. It feeds
     * the event straight to onTouchEvent without dispatch, recycles it and returns whether the
     * view handled it.
     */
    private static boolean touch(StickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.onTouchEvent(e);
        e.recycle();
        return handled;
    }

    @Test
    public void stickerMovesScalesWithItsHandleAndIsDeletedWithItsCross() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(view.getResources(), bitmap), 0);
        view.addSticker(sticker);
        // In a 400×400 view the added sticker starts centred at (200, 200).
        assertEquals(new PointF(200, 200), sticker.getMappedCenter());

        // Drag by (50, 30).
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 250, 230);
        touch(view, MotionEvent.ACTION_UP, 250, 230);
        assertEquals(new PointF(250, 230), sticker.getMappedCenter());

        // The bottom-right handle pulled twice as far from the centre doubles the size.
        touch(view, MotionEvent.ACTION_DOWN, 300, 280);
        // After the drag the sticker spans 200..300 by 180..280, so (300, 280) is its bottom-right
        // corner. Moving to (350, 330) takes the handle from 50√2 to 100√2 away from the centre
        // (250, 230), so the width of 100 becomes 200.
        touch(view, MotionEvent.ACTION_MOVE, 350, 330);
        touch(view, MotionEvent.ACTION_UP, 350, 330);
        float[] corners = sticker.getMappedCorners();
        assertEquals(200f, corners[2] - corners[0], 0.01f);

        // A touch on no sticker clears the selection and is left to the view below.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 5, 395));
        assertNull(view.getCurrentSticker());

        // Selected again, its top-left cross deletes it.
        touch(view, MotionEvent.ACTION_DOWN, 250, 230);
        touch(view, MotionEvent.ACTION_UP, 250, 230);
        // The corners read earlier locate the top-left cross, and the touch-down there is reported
        // as handled.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1]));
        touch(view, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertTrue(view.stickers.isEmpty());
    }
}
