/*
 * Tests the eraser screen by writing a 300x200 PNG that is red left of x=150 and blue from there,
 * starting EraserActivity on it, and driving its drawing view with synthetic touch events. The
 * touch helpers map bitmap coordinates to view coordinates through the view's current translation
 * and zoom, so strokes, lassos and taps land on known pixels. Assertions then read bitmapMaster
 * directly or decode the file written on save. Each test relies on the intent, controller and
 * activity that start() leaves in the fields, and tab changes first advance the clock past the tab
 * listener's debounce.
 */
package com.android.lovestickermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.media.ShareFileProvider;
import sticker.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EraserActivityTest {
    private static final int RED = Color.RED;
    private static final int BLUE = Color.BLUE;
    /**
     * Kept so a test can start a second EraserActivity with exactly the same extras.
     */
    private Intent intent;
    /**
     * Kept so a test can take this activity through pause, stop and destroy before starting
     * another.
     */
    private ActivityController<EraserActivity> controller;
    private EraserActivity activity;

    /** Starts the eraser as CropActivity does, on a 300x200 image: red left half, blue right half. */
    @Before
    public void start() throws Exception {
        PackTestSupport.reset(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Columns 0 to 149 are red and 150 to 299 are blue, so any x below 150 is a red
                // pixel.
                image.setPixel(x, y, x < 150 ? RED : BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the activity decodes exactly RED and BLUE, which the later
            // assertEquals checks compare against.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("type", 0);
        controller = Robolectric.buildActivity(EraserActivity.class, intent).setup();
        activity = controller.get();
        // Runs delayed main-looper work from startup before any test reads the view's zoom and
        // translation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Maps bitmap point (px, py) to view coordinates as translation + point * zoom, then adds
     * offset view pixels to y only; with translation (10, 20), zoom 1.2, point (70, 100) and
     * offset 50, the event goes to (94, 190).
     */
    private void touch(int action, float px, float py, float offset) {
        PointF t = activity.getImageViewTranslation();
        float zoom = activity.getImageViewZoom();
        long now = SystemClock.uptimeMillis();
        // The offset is added after zooming, so it is in view pixels; the tests that pass 50
        // expect the edit to land on bitmap row py.
        MotionEvent e = MotionEvent.obtain(now, now, action, t.x + px * zoom, t.y + py * zoom + offset, 0);
        activity.drawingImageView.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once the view has handled it.
        e.recycle();
    }

    /** One finger stroke along bitmap row y from x0 to x1, with the brush offset set by its slider. */
    private void stroke(float x0, float x1, float y) {
        // Sets the slider to the same 50 that every touch below adds to y; the first test checks
        // that brush.offset then reads 50.
        activity.mSliderOffset.setValue(50f);
        touch(MotionEvent.ACTION_DOWN, x0, y, 50);
        // Twenty-five equal steps; for a stroke from 20 to 120 each step moves 4 bitmap pixels.
        for (int i = 1; i <= 25; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 25f, y, 50);
        }
        touch(MotionEvent.ACTION_UP, x1, y, 50);
    }

    /** Taps done and waits for the editor to open; returns the written image. */
    private Bitmap save() throws Exception {
        activity.mIvSave.performClick();
        // Polls for up to about 15 seconds, sleeping so off-thread saving can progress and idling
        // the main looper so its results are delivered, and stops as soon as the activity is
        // finishing.
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no file was written there, decodeFile returns null and the caller's first pixel read
        // fails.
        File out = new File(new File(activity.getFilesDir(), activity.getString(R.string.app_name)), "erase_img.png");
        return BitmapFactory.decodeFile(out.getAbsolutePath());
    }

    /** One finger down at (l, t), then moved from corner to corner of that rectangle, moves times. */
    private void outline(float l, float t, float r, float b, int moves) {
        // Move i goes to corners[i % 4], so moves 1 to 4 visit (r,t), (r,b), (l,b) and back to
        // (l,t); 25 moves go round six times and end at (r,t). No ACTION_UP is sent here, so
        // callers end the gesture themselves.
        float[][] corners = {{l, t}, {r, t}, {r, b}, {l, b}};
        touch(MotionEvent.ACTION_DOWN, l, t, 50);
        for (int i = 1; i <= moves; i++) {
            touch(MotionEvent.ACTION_MOVE, corners[i % 4][0], corners[i % 4][1], 50);
        }
    }

    private void selectTab(int position) {
        // the tab listener drops taps closer together than its debounce time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        activity.mTabEraserOptions.getTabAt(position).select();
    }

    @Test
    public void eraseThenDoneWritesResultAndOpensEditor() throws Exception {
        // A width of 20 gives a brush radius of 20, which the next line checks.
        activity.mSlideWidth.setValue(20f);
        assertEquals(20f, activity.brush.radius, 0.01f);
        // The stroke runs along row 100 from x 20 to 120, entirely inside the red half.
        stroke(20, 120, 100);
        assertEquals(50, activity.brush.offset);
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(70, 100)));
        // Row 40 is 60 rows from the stroke, well outside a radius of 20, so it must stay red.
        assertEquals(RED, activity.bitmapMaster.getPixel(70, 40));

        Bitmap saved = save();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        // The saved image keeps the source's 300-pixel width, and the blue half, which the stroke
        // never reached, is unchanged.
        assertEquals(300, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(70, 100)));
        assertEquals(RED, saved.getPixel(70, 40));
        assertEquals(BLUE, saved.getPixel(250, 100));
    }

    @Test
    public void undoAndRedoStepThroughTheStroke() {
        stroke(20, 120, 100);
        // One stroke is one undo step, so a single undo disables undo and enables redo, and a
        // single redo disables redo again.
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
    public void doneInRestoreModeWritesTheEditWithoutTheTint() throws Exception {
        stroke(20, 120, 100);
        // Tab 3 switches to mode 2; saving in that mode must still write the erased pixel as fully
        // transparent.
        selectTab(3);
        assertEquals(2, activity.DRAWING_MODE);
        assertEquals(0, Color.alpha(save().getPixel(70, 100)));
    }

    @Test
    public void lassoCutShortBySecondFingerLeavesNoPartOfItsOutline() {
        selectTab(2);
        // Tab 2 is mode 7, the mode used here for lasso outlines.
        assertEquals(7, activity.DRAWING_MODE);
        activity.mSliderOffset.setValue(50f);
        outline(10, 10, 60, 60, 4);
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[1].x = 100;
        long now = SystemClock.uptimeMillis();
        // A two-pointer move in the middle of the first outline: pointer 0 keeps default
        // coordinates and pointer 1 has id 1 at x 100. The remaining arguments are zero meta and
        // button state, precision 1 and zero device, edge flags, source and flags.
        activity.drawingImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        touch(MotionEvent.ACTION_UP, 10, 60, 50);

        // A second, uninterrupted outline round the rectangle from (200,120) to (280,180), ended
        // where it began.
        outline(200, 120, 280, 180, 25);
        touch(MotionEvent.ACTION_UP, 200, 120, 50);
        // Inside the completed outline the pixel keeps its colour, while (35,35), inside only the
        // interrupted outline, is cleared.
        assertEquals(BLUE, activity.bitmapMaster.getPixel(240, 150));
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(35, 35)));
    }

    /** A new photo from a provider without a file path column, after an earlier session kept its edit. */
    @Test
    public void newImageReplacesThePictureAndItsEdit() throws Exception {
        stroke(20, 120, 100);
        controller.pause().stop().destroy();
        // Starts a second session from the same intent after the first one, with its stroke, has
        // been destroyed.
        activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        Bitmap green = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.newImageBtn.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picked image as a content Uri from ShareFileProvider rather than a file
        // path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ShareFileProvider.getShareUri(activity, file)));
        Bitmap shown = activity.bitmapMaster;
        // Only squareness is checked, not the 200-pixel size, so the shown bitmap may be scaled.
        // The green centre shows the new picture replaced the earlier one.
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void autoTabClearsTheTouchedColourRegion() {
        selectTab(1);
        assertEquals(4, activity.DRAWING_MODE);
        assertEquals(View.VISIBLE, activity.thresholdContainer.getVisibility());
        // TARGET_OFFSET is passed as the y offset so the tap lands on bitmap point (50, 100), in
        // the red half.
        touch(MotionEvent.ACTION_DOWN, 50, 100, activity.TARGET_OFFSET);
        touch(MotionEvent.ACTION_UP, 50, 100, activity.TARGET_OFFSET);
        // Gives the region clear half a second of looper time before any pixel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Opposite corners of the red half are cleared while the blue half is kept, so the whole
        // touched colour region is removed and nothing beyond it; a single undo then brings back
        // the red.
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(0, 10)));
        assertEquals(0, Color.alpha(activity.bitmapMaster.getPixel(140, 190)));
        assertEquals(BLUE, activity.bitmapMaster.getPixel(200, 100));
        activity.mIvundo.performClick();
        assertEquals(RED, activity.bitmapMaster.getPixel(0, 10));
    }
}
