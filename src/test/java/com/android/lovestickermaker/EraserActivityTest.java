package com.android.lovestickermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EraserActivityTest {
    private static final int RED = Color.RED;
    private static final int BLUE = Color.BLUE;
    private EraserActivity activity;

    /** Starts the eraser as CropActivity does, on a 300x200 image: red left half, blue right half. */
    @Before
    public void start() throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                image.setPixel(x, y, x < 150 ? RED : BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("type", 0);
        activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touch(int action, float px, float py, float offset) {
        PointF t = activity.getImageViewTranslation();
        float zoom = activity.getImageViewZoom();
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, t.x + px * zoom, t.y + py * zoom + offset, 0);
        activity.drawingImageView.dispatchTouchEvent(e);
        e.recycle();
    }

    /** One finger stroke along bitmap row y from x0 to x1, with the brush offset set by its slider. */
    private void stroke(float x0, float x1, float y) {
        activity.mSliderOffset.setValue(50f);
        touch(MotionEvent.ACTION_DOWN, x0, y, 50);
        for (int i = 1; i <= 25; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 25f, y, 50);
        }
        touch(MotionEvent.ACTION_UP, x1, y, 50);
    }

    @Test
    public void eraseThenDoneWritesResultAndOpensEditor() throws Exception {
        activity.mSlideWidth.setValue(20f);
        assertEquals(20f, activity.brush.radius, 0.01f);
        stroke(20, 120, 100);
        assertEquals(50, activity.brush.offset);
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(70, 100)));
        assertEquals(RED, activity.bitmapMaster.getPixel(70, 40));

        activity.mIvSave.performClick();
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(new File(activity.getFilesDir(), activity.getString(R.string.app_name)), "erase_img.png");
        Bitmap saved = BitmapFactory.decodeFile(out.getAbsolutePath());
        assertEquals(300, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(70, 100)));
        assertEquals(RED, saved.getPixel(70, 40));
        assertEquals(BLUE, saved.getPixel(250, 100));
    }

    @Test
    public void undoAndRedoStepThroughTheStroke() {
        stroke(20, 120, 100);
        assertTrue(activity.mIvundo.isEnabled());
        activity.mIvundo.performClick();
        assertEquals(RED, activity.bitmapMaster.getPixel(70, 100));
        assertFalse(activity.mIvundo.isEnabled());
        assertTrue(activity.mIvRedo.isEnabled());
        activity.mIvRedo.performClick();
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(70, 100)));
        assertFalse(activity.mIvRedo.isEnabled());
    }

    @Test
    public void autoTabClearsTheTouchedColourRegion() {
        // the tab listener drops taps closer together than its debounce time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        activity.mTabEraserOptions.getTabAt(1).select();
        assertEquals(4, activity.DRAWING_MODE);
        assertEquals(View.VISIBLE, activity.thresholdContainer.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 50, 100, activity.TARGET_OFFSET);
        touch(MotionEvent.ACTION_UP, 50, 100, activity.TARGET_OFFSET);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(0, 10)));
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(140, 190)));
        assertEquals(BLUE, activity.bitmapMaster.getPixel(200, 100));
        activity.mIvundo.performClick();
        assertEquals(RED, activity.bitmapMaster.getPixel(0, 10));
    }
}
