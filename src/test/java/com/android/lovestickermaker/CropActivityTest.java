/*
 * Opens CropActivity as a gallery pick does, with a real PNG on external storage, and drives its
 * uCrop views through taps and synthetic drags. The tests check the ratio strip and the crop
 * frame's shape, the rotate and scale wheels with their labels, the PNG written on done and the
 * EraserActivity it starts, and the close-with-toast path for photos that cannot be opened. setUp
 * runs before each test: it empties FileProvider's static cache, makes AsyncTask run inline and
 * creates ShareFileProvider with the declared authority, all of which the screen's loading and
 * saving rely on.
 */
package com.android.lovestickermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.media.ShareFileProvider;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots statically; each test has new app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The private static map is cleared in place through reflection; the field itself is not
        // replaced.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // AsyncTasks then run on the thread that starts them, so loading and saving are done by
        // the time the test checks results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As the manifest declares it: FileProvider refuses a provider that does not grant uri permissions.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.lovestickermaker.fileprovider";
        info.grantUriPermissions = true;
        // Creating the provider this way registers it with Robolectric under that authority, so
        // lookups of the authority reach it.
        Robolectric.buildContentProvider(ShareFileProvider.class).create(info);
    }

    /** Opens the crop screen the way the gallery does: the photo's file path in "mImgUri". */
    private static CropActivity open(String path) {
        Intent intent = new Intent().putExtra("mImgUri", path);
        // setup runs the lifecycle through resume and visible; idling afterwards runs whatever the
        // start posted to the main thread.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes a blank ARGB PNG of the given size to DCIM/Camera/photo.png and returns its absolute
     * path; each call overwrites the same file. 600 by 400 gives the 3:2 shape the ratio test
     * expects.
     */
    private static String photo(int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static GestureCropImageView cropView(CropActivity activity) {
        // The gesture view holds the scale, angle, matrix and drawable that the tests read.
        return activity.ivCrop.getCropImageView();
    }

    /**
     * A horizontal drag at y = 10 with a single move event 10 ms after down, so the whole
     * distance, to minus from, arrives in one step.
     */
    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void chosenRatioIsCroppedToPngAndEraserOpens() throws Exception {
        CropActivity activity = open(photo(600, 400));
        GestureCropImageView crop = cropView(activity);
        assertNotNull(crop.getDrawable());

        ViewGroup ratios = activity.findViewById(R.id.layout_aspect_ratio);
        // Five ratio items are expected in this order, each label being the text of the item's
        // first child.
        String[] labels = {"1:1", "3:4", "ORIGINAL", "3:2", "16:9"};
        assertEquals(labels.length, ratios.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) ((ViewGroup) ratios.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        // "Original" is selected at first: the frame has the photo's 3:2 shape.
        assertTrue(ratios.getChildAt(2).isSelected());
        // 600 / 400 = 1.5, checked within 0.01.
        assertEquals(1.5f, crop.I.width() / crop.I.height(), 0.01f);

        // 3:4 chosen, then tapped again: it turns into 4:3.
        ViewGroup threeFour = (ViewGroup) ratios.getChildAt(1);
        threeFour.performClick();
        assertTrue(threeFour.isSelected());
        // 3 / 4 = 0.75.
        assertEquals(0.75f, crop.I.width() / crop.I.height(), 0.01f);
        threeFour.performClick();
        assertEquals("4:3", ((AspectRatioTextView) threeFour.getChildAt(0)).getText().toString());
        // 4 / 3 is about 1.333, the inverse of the ratio chosen first.
        assertEquals(4f / 3f, crop.I.width() / crop.I.height(), 0.01f);

        // Two seconds of fake time pass so anything delayed after the ratio change has run before
        // done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.mIvDone).performClick();
        // Runs what the done tap posted to the main thread before the next screen is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), next.getComponent().getClassName());
        // inJustDecodeBounds reads only the saved file's size, enough to check its shape without
        // decoding pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(next.getStringExtra("path"), bounds);
        assertTrue(bounds.outWidth > 0);
        // The saved image keeps the 4:3 frame within 0.02, looser than the on-screen check because
        // the file's size is whole pixels.
        assertEquals(4f / 3f, (float) bounds.outWidth / bounds.outHeight, 0.02f);
        // Done also finishes the crop screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotateWheelAndButtonsTurnTheImage() throws Exception {
        CropActivity activity = open(photo(600, 400));
        GestureCropImageView crop = cropView(activity);
        activity.findViewById(R.id.state_rotate).performClick();
        // The rotate state shows the rotate wheel and hides the ratio strip.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_rotate_wheel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_aspect_ratio).getVisibility());

        // 420 px of wheel turn the image 10 degrees.
        drag(activity.findViewById(R.id.rotate_scroll_wheel), 0, 420);
        assertEquals(10f, crop.getCurrentAngle(), 0.01f);
        // The rotate-by-angle button adds 90 degrees: 10 + 90 = 100.
        activity.findViewById(R.id.wrapper_rotate_by_angle).performClick();
        assertEquals(100f, crop.getCurrentAngle(), 0.01f);
        // The label shows the angle with one decimal place and a degree sign.
        assertEquals("100.0°", ((TextView) activity.findViewById(R.id.text_view_rotate)).getText().toString());
        // The turned image still covers the whole crop frame: each frame corner lies on the image.
        Matrix inverse = new Matrix();
        crop.getImageMatrix().invert(inverse);
        float[] corners = {crop.I.left, crop.I.top, crop.I.right, crop.I.top, crop.I.right, crop.I.bottom, crop.I.left, crop.I.bottom};
        inverse.mapPoints(corners);
        for (int i = 0; i < corners.length; i += 2) {
            assertTrue(corners[i] > -0.5f && corners[i] < crop.getDrawable().getIntrinsicWidth() + 0.5f);
            assertTrue(corners[i + 1] > -0.5f && corners[i + 1] < crop.getDrawable().getIntrinsicHeight() + 0.5f);
        }

        // Reset puts the angle back to 0 from 100.
        activity.findViewById(R.id.wrapper_reset_rotate).performClick();
        assertEquals(0f, crop.getCurrentAngle(), 0.01f);
    }

    @Test
    public void scaleWheelZoomsWithinItsRange() throws Exception {
        CropActivity activity = open(photo(600, 400));
        GestureCropImageView crop = cropView(activity);
        activity.findViewById(R.id.state_scale).performClick();
        // Entering scale mode leaves the image at its minimum scale.
        float min = crop.getMinScale();
        assertEquals(min, crop.getCurrentScale(), 0.001f);

        drag(activity.findViewById(R.id.scale_scroll_wheel), 0, 300);
        float zoomed = crop.getCurrentScale();
        // The scale grows linearly, (max - min) / 15000 per pixel of wheel, so 300 px add one
        // fiftieth of the range.
        assertEquals(min + (crop.getMaxScale() - min) / 15000 * 300, zoomed, 0.001f);
        // The label is the scale times 100, cut to an int, with a percent sign: 1.234 shows as
        // "123%".
        assertEquals((int) (zoomed * 100) + "%", ((TextView) activity.findViewById(R.id.text_view_scale)).getText().toString());
        // Shrinking stops at the smallest scale that still covers the frame.
        drag(activity.findViewById(R.id.scale_scroll_wheel), 300, -3000);
        assertEquals(zoomed, crop.getCurrentScale(), 0.001f);
    }

    @Test
    public void missingFileShowsToastAndCloses() throws Exception {
        // A path under DCIM where no file exists.
        CropActivity activity = open(new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg").getAbsolutePath());
        assertTrue(activity.isFinishing());
        assertEquals("select pic", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A photo outside the provider's folders is not read, while its EXIF asks for a turn.
        File turned = new File(RuntimeEnvironment.getApplication().getDataDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(turned)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(turned.getAbsolutePath());
        // saveAttributes writes the tag back into the JPEG before the screen opens it.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // Same open helper as before; the close without a next screen is checked, but no toast
        // text.
        activity = open(turned.getAbsolutePath());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
