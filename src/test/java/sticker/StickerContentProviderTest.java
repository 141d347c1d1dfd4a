/*
 * Robolectric tests of StickerContentProvider through the ContentResolver, using the metadata,
 * stickers and stickers_asset paths under BASE. setUp resets the shared statics and registers the
 * provider under BuildConfig.CONTENT_PROVIDER_AUTHORITY. One test saves a pack, wipes the
 * in-memory repository as a restart would, and still gets the pack's metadata, sticker rows and
 * file. The other test asks about an unknown identifier and gets empty cursors and a
 * FileNotFoundException.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.android.lovestickermaker.BuildConfig;
import com.android.lovestickermaker.PackInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerContentProviderTest {

    /**
     * Every provider Uri is built on this prefix, e.g. BASE + "stickers/saved".
     */
    private static final String BASE = "content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void setUp() throws Exception {
        PackTestSupport.reset(context);
        Robolectric.setupContentProvider(StickerContentProvider.class, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
    }

    @Test
    public void aSavedPackIsAnsweredAfterARestart() throws Exception {
        StickerPack pack = PackTestSupport.pack(context, "saved", 3);
        Intent intent = new Intent(context, PackInfoActivity.class).putExtra("sticker_pack", "saved");
        // The pack screen is opened and left with back before the in-memory state is wiped, so the
        // answers below have to come from what was stored.
        Robolectric.buildActivity(PackInfoActivity.class, intent).setup().get().onBackPressed();
        // A new process: nothing in memory, the packs come from storage.
        StickerPackRepository.stickerPacks.clear();
        StickerPackRepository.appContext = null;

        try (Cursor metadata = resolver.query(Uri.parse(BASE + "metadata"), null, null, null, null)) {
            assertEquals(1, metadata.getCount());
            metadata.moveToFirst();
            assertEquals("saved", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Pack saved", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            // The name follows PackTestSupport.pack's "Pack " + id rule, and the icon column holds
            // StickerPack.TRAY_FILE.
            assertEquals(StickerPack.TRAY_FILE, metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        String file;
        try (Cursor stickers = resolver.query(Uri.parse(BASE + "stickers/saved"), null, null, null, null)) {
            // Three rows, one for each sticker added to the pack.
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            file = stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name"));
        }
        // The reported file name is the last path segment of the first sticker's Uri, and the test
        // then uses it to open the asset.
        assertEquals(pack.stickers.get(0).getLastPathSegment(), file);
        try (InputStream in = resolver.openInputStream(Uri.parse(BASE + "stickers_asset/saved/" + file))) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void anUnknownPackIdGetsNoRowsAndNoFile() throws Exception {
        PackTestSupport.pack(context, "known", 1);

        // Unknown identifiers get empty cursors rather than errors, for both metadata and
        // stickers.
        try (Cursor metadata = resolver.query(Uri.parse(BASE + "metadata/other"), null, null, null, null)) {
            assertEquals(0, metadata.getCount());
        }
        try (Cursor stickers = resolver.query(Uri.parse(BASE + "stickers/other"), null, null, null, null)) {
            assertEquals(0, stickers.getCount());
        }
        try {
            // close() keeps the stream from leaking if the open succeeds, and fail() then ends the
            // test.
            resolver.openInputStream(Uri.parse(BASE + "stickers_asset/other/" + StickerPack.TRAY_FILE)).close();
            fail("opened a file of an unknown pack");
        } catch (FileNotFoundException expected) {
            // the provider's answer for a pack it does not have
        }
    }
}
