/*
 * Robolectric tests of SavedActivity, the screen started with a saved sticker's file path in the
 * "outputImgUri" extra. setUp clears FileProvider's root cache, resets the pack repository and
 * providers through PackTestSupport, sets AdsID.intersttital_middle_clickcounter to 0 and writes a
 * fresh PNG, and each test then builds the activity with start(). The tests check that the preview
 * shows StickerState.bitmap, that sharing sends the image as a readable content Uri inside a
 * chooser, and that both pack buttons pass the same path on as "stickerImgUri".
 */
package com.android.lovestickermaker;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.android.gfc_adshelper.AdsID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import media.StickerState;
import sticker.PackTestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String path;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first test's data folder in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so setAccessible is needed to reach it, and get(null)
        // reads it because it belongs to no instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PackTestSupport.reset(app);
        // Set back to 0 so every test starts with the same count.
        AdsID.intersttital_middle_clickcounter = 0;
        // A 40×30 PNG in this test's files folder. Its absolute path is what the activity
        // receives, and what the pack screens must be handed on.
        path = PackTestSupport.image(app, "stickerImg.png").getAbsolutePath();
    }

    /** Started as EditorActivity starts it after a save. */
    private SavedActivity start() {
        return Robolectric.buildActivity(SavedActivity.class,
                new Intent(app, SavedActivity.class).putExtra("outputImgUri", path)).setup().get();
    }

    @Test
    public void showsTheSavedSticker() {
        // Set before start so the activity can pick it up. The assertSame below requires this very
        // Bitmap object, not one decoded from the file.
        StickerState.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        SavedActivity a = start();
        assertSame(StickerState.bitmap, ((BitmapDrawable) a.mIvSticker.getDrawable()).getBitmap());
    }

    @Test
    public void shareSendsTheImageAsContentUri() throws Exception {
        SavedActivity a = start();
        PackTestSupport.tap(a.findViewById(R.id.mBtShare));
        // The started activity is a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading one byte proves the content Uri resolves, through the share provider registered
        // in reset, to the saved file.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void newPackOpensCreatepackWithTheSticker() throws Exception {
        SavedActivity a = start();
        PackTestSupport.tap(a.findViewById(R.id.mBtCreatePack));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatepackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("stickerImgUri"));
    }

    @Test
    public void addToExistingOpensPackSelectionWithTheSticker() throws Exception {
        PackTestSupport.pack(app, "p1", 1);
        SavedActivity a = start();
        PackTestSupport.tap(a.mBtAddPack);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectStickerPackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("stickerImgUri"));
    }
}
