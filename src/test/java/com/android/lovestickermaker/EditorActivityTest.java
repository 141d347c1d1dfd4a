/*
 * Runs EditorActivity on a fixed 360 by 640 dp mdpi screen with native graphics, so text
 * measuring, bitmap sizes and saved PNGs are real. setUp rebuilds what earlier screens leave
 * behind: a 300 by 240 blue erase_img.png in the folder named after app_name, and the bundled
 * fonts copied and unzipped into the fonts folder. It also resets static state (pack name,
 * interstitial click counter, tap debounce time) that would otherwise carry over between tests.
 * Tests drive tabs, the text dialog and list items, and check stickers, the saved file, the
 * hand-off to the eraser and the emoji download served by a local HttpServer named through a
 * system property.
 */
package com.android.lovestickermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.gfc_adshelper.AdsID;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.media.MediaUtils;
import media.StickerState;
import stickers.DrawableSticker;
import stickers.StickerModel;
import stickers.TextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Four tests create this folder before starting the editor; the two emoji tests delete it to
     * make it missing.
     */
    private final File emojiDir = new File(MediaUtils.getUserDataDir(app), "Emoji");
    private HttpServer server;

    /** Leaves the image where EraserActivity's done writes it, and fonts where MainActivity copies and unpacks them. */
    @Before
    public void setUp() throws Exception {
        // The media permission is granted up front, so the editor finds it already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // 300 by 240, so later checks can tell this image by its width of 300.
        Bitmap image = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        File dir = new File(app.getFilesDir(), app.getString(R.string.app_name));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "erase_img.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Every file under assets/fonts is copied over any leftover, then Fonts.zip among them is
        // unpacked.
        for (String font : app.getAssets().list("fonts")) {
            try (InputStream in = app.getAssets().open("fonts/" + font)) {
                Files.copy(in, new File(MediaUtils.getFontsDir(app), font).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        MediaUtils.unzip(MediaUtils.getFontsDir(app).getAbsolutePath() + "/Fonts.zip");
        // Static fields survive between tests in one JVM, so they go back to a start value here.
        StickerState.packName = "";
        AdsID.intersttital_middle_clickcounter = 0;
        // The taps' debounce time is static: no tap of an earlier test drops this test's first.
        Field lastTap = MediaUtils.class.getDeclaredField("lastTapTime");
        lastTap.setAccessible(true);
        // 0 makes the first tap of this test count as far from any earlier tap.
        lastTap.set(null, 0L);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private EditorActivity start() {
        // setup runs the lifecycle to visible; idle then advances the clock and drains the main
        // looper.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Lets the taps' debounce pass and runs what is queued on the main thread. */
    private static void idle() {
        // Advancing the clock before draining also runs main-thread work delayed by up to two
        // seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles before the click so the list is laid out and the debounce has passed, and after it so
     * the click's posted work runs; findViewHolderForAdapterPosition returns null for an item not
     * laid out, which would throw here.
     */
    private static void clickItem(RecyclerView rv, int position) {
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void typedTextWithFontColourAndStyleBecomesStickerAndSaveOpensSaved() {
        emojiDir.mkdirs();
        EditorActivity activity = start();
        // The background view starts with exactly one sticker.
        assertEquals(1, activity.mStickerViewBg.stickers.size());

        // Tab 0 opens the text dialog; the latest dialog is the one it showed.
        activity.mTabEditingOptions.getTabAt(0).select();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText edt = dialog.findViewById(R.id.mEdt);

        // Empty text: the code's toast, and no sticker.
        dialog.findViewById(R.id.mImgDone).performClick();
        idle();
        assertEquals("Please Enter The Text", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mStickerView.stickers.isEmpty());

        edt.setText("Hello");
        clickItem(activity.mRvColors, 1); // style "Bangers"
        dialog.findViewById(R.id.mImgBg).performClick(); // background off: colours go to the text
        dialog.findViewById(R.id.mImgStyle).performClick(); // switch the list to colours
        clickItem(activity.mRvColors, 3); // "#E91E63"
        dialog.findViewById(R.id.mImgDone).performClick();
        idle();

        assertEquals(1, activity.mStickerView.stickers.size());
        TextSticker sticker = (TextSticker) activity.mStickerView.stickers.get(0);
        assertEquals("Hello", sticker.text);
        // theme 1 matches the style item clicked at position 1.
        assertEquals(1, sticker.theme);
        assertEquals(Color.parseColor("#E91E63"), sticker.textPaint.getColor());
        // A copy of the sticker's paint with Bangers loaded from file must measure "Hello" the
        // same, so the chosen typeface is really in use.
        Paint fromFile = new Paint(sticker.textPaint);
        fromFile.setTypeface(Typeface.createFromFile(new File(MediaUtils.getFontsDir(app), "Bangers-Regular.ttf")));
        assertEquals(fromFile.measureText("Hello"), sticker.textPaint.measureText("Hello"), 0.01f);
        assertTrue(sticker.getWidth() > 0 && sticker.getHeight() > 0);

        activity.mBtnSave.performClick();
        idle();
        // Save writes stickerImg.png in the app folder and passes that path as outputImgUri to
        // SavedActivity.
        File saved = new File(MediaUtils.getAppDir(app), "stickerImg.png");
        Bitmap out = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(512, out.getWidth());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.toString(), next.getStringExtra("outputImgUri"));
    }

    @Test
    public void eraseRightAfterOutlineTakesTheWholeArea() {
        emojiDir.mkdirs();
        EditorActivity activity = start();
        // The background view's height is read before the tabs change anything.
        int height = activity.mStickerViewBg.getHeight();

        activity.mTabEditingOptions.getTabAt(2).select();
        idle();
        activity.mTabEditingOptions.getTabAt(3).select();
        idle();

        // Choosing tab 3 right after tab 2 starts EraserActivity with an image of the background
        // view's full height.
        Intent eraser = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(height, BitmapFactory.decodeFile(eraser.getStringExtra("path")).getHeight());
    }

    /** The photo unselected by a tap beside it, then erased: the eraser's image takes its place. */
    @Test
    public void erasedImageReturnsWhenNothingIsSelected() {
        emojiDir.mkdirs();
        EditorActivity activity = start();
        long now = SystemClock.uptimeMillis();
        // Only a down event at (2, 2) is sent; that alone leaves no sticker selected.
        activity.mStickerViewBg.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertNull(activity.mStickerViewBg.getCurrentSticker());
        activity.mTabEditingOptions.getTabAt(3).select();
        idle();
        Intent eraser = shadowOf(activity).getNextStartedActivity();
        // Result code 101 with an empty intent makes the editor bring back the erased image.
        shadowOf(activity).receiveResult(eraser, 101, new Intent());
        idle();
        assertEquals(1, activity.mStickerViewBg.stickers.size());
        // Width 300 ties the returned sticker to the image written in setUp.
        assertEquals(300, activity.mStickerViewBg.getCurrentSticker().getWidth());
    }

    /** The sticker file cannot be written: the editor says so and stays. */
    @Test
    public void failedSaveStaysOnTheEditor() {
        emojiDir.mkdirs();
        EditorActivity activity = start();
        // A directory at the file's path makes writing the PNG fail.
        new File(MediaUtils.getAppDir(app), "stickerImg.png").mkdirs();
        activity.mBtnSave.performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("Sticker not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingEmojiArchiveIsDownloadedUnzippedAndAnEmojiAdded() throws Exception {
        MediaUtils.deleteRecursively(emojiDir);
        // One 64 by 64 yellow PNG stored as Emoji/smile.png; the Emoji/ prefix puts it at
        // emojiDir/smile.png once unzipped.
        byte[] zip = emojiZip();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the archive at the path the editor requests under the base URL given through
        // SERVER_PROPERTY.
        server.createContext("/sbstatus/resources/Photoeditor/Emoji.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            // close ends the exchange once the body is written.
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
        System.setProperty(MediaUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
            // The download runs off the main thread; up to 750 rounds of 20 ms sleep and a looper
            // drain, about 15 s, wait for the dialog to close.
            for (int i = 0; i < 750 && activity.mDialogDownload.isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("dialog dismissed", shadowOf(activity.mDialogDownload).hasBeenDismissed());
            assertTrue("extracted", new File(emojiDir, "smile.png").isFile());
            // The archive is deleted after extraction.
            assertFalse("zip kept", activity.emojiZipFile.exists());

            // Tab 1 opens the emoji bottom sheet; its first item adds a sticker and closes the
            // sheet.
            activity.mTabEditingOptions.getTabAt(1).select();
            idle();
            RecyclerView emojis = activity.bottomSheet.getView().findViewById(R.id.mRvEmoji);
            clickItem(emojis, 0);
            assertEquals(1, activity.mStickerView.stickers.size());
            DrawableSticker emoji = (StickerModel) activity.mStickerView.stickers.get(0);
            // Width 64 matches the PNG in the archive.
            assertEquals(64, emoji.getWidth());
            assertFalse(activity.bottomSheet.isAdded());
        } finally {
            // Cleared in finally, so a failed assertion does not leave later tests pointed at a
            // stopped server.
            System.clearProperty(MediaUtils.SERVER_PROPERTY);
        }
    }

    @Test
    public void missingEmojiWithoutNetworkClosesTheEditor() {
        MediaUtils.deleteRecursively(emojiDir);
        // No active network and no emoji folder: the editor shows "No Internet" and finishes
        // rather than downloading.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        EditorActivity activity = start();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds the archive in memory; the PNG bytes are written straight into the open zip entry.
     */
    private static byte[] emojiZip() throws Exception {
        Bitmap smile = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        smile.eraseColor(Color.YELLOW);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Emoji/smile.png"));
            smile.compress(Bitmap.CompressFormat.PNG, 100, zip);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
