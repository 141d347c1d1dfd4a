/*
 * Robolectric tests of the sticker-pack screens: creating a pack from a saved image, adding a
 * sticker to a chosen pack, sending a pack through the com.whatsapp ENABLE_STICKER_PACK intent,
 * and sharing and deleting in the pack info grid. setUp resets the shared static state through
 * PackTestSupport. Packs are built with PackTestSupport.pack, which gives identifier id the name
 * "Pack " + id. WhitelistProvider answers the com.whatsapp whitelist query so that a pack can show
 * as already added. UI steps go through tap, which clears the debounce and idles the main looper.
 */
package com.android.lovestickermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sticker.PackTestSupport.row;
import static sticker.PackTestSupport.tap;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import sticker.PackTestSupport;
import sticker.StickerContentProvider;
import sticker.StickerPack;
import sticker.StickerPackRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPacksTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** WhatsApp's whitelist provider, answering that every pack is added. */
    public static class WhitelistProvider extends StickerContentProvider {
        /**
         * Ignores the Uri and all arguments, and returns one "result" column with a single row
         * holding 1, whatever pack is asked about.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        PackTestSupport.reset(context);
    }

    /**
     * Opens CreatepackActivity as SavedActivity's button does, with a fresh PNG path in
     * "stickerImgUri". It fills both name fields and taps create, and leaves each caller to check
     * the outcome.
     */
    private CreatepackActivity createpack(String name, String creator) throws Exception {
        Intent intent = new Intent(context, CreatepackActivity.class)
                .putExtra("stickerImgUri", PackTestSupport.image(context, "sticker.png").getAbsolutePath());
        CreatepackActivity activity = Robolectric.buildActivity(CreatepackActivity.class, intent).setup().get();
        activity.mPackName.setText(name);
        activity.mCreateName.setText(creator);
        tap(activity.mBtCreatePack);
        return activity;
    }

    @Test
    public void createpackMakesThePackFromTheImageAndOpensIt() throws Exception {
        CreatepackActivity activity = createpack("Cats", "Ann");

        assertEquals(1, StickerPackRepository.stickerPacks.size());
        StickerPack pack = StickerPackRepository.stickerPacks.get(0);
        assertEquals("Cats", pack.name);
        assertEquals("Ann", pack.publisher);
        assertEquals(1, pack.stickers.size());
        // The sticker's file exists and holds data; the pack does not only hold its Uri in the
        // list.
        assertTrue(new File(pack.stickers.get(0).getPath()).length() > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pack.identifier, next.getStringExtra("sticker_pack"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createpackRefusesAnEmptyPackName() throws Exception {
        CreatepackActivity activity = createpack("", "Ann");

        // The empty pack name is reported on mTxtPackNM. The creator field shows no error, since a
        // creator was given.
        assertEquals("Enter Pack name", activity.mTxtPackNM.getError().toString());
        assertNull(activity.mTxtCreatorNM.getError());
        assertTrue(StickerPackRepository.stickerPacks.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectStickerPackAddsTheStickerToTheChosenPack() throws Exception {
        // Two one-sticker packs: "a" at row 0 and "b" at row 1, and "b" is the one tapped.
        PackTestSupport.pack(context, "a", 1);
        StickerPack chosen = PackTestSupport.pack(context, "b", 1);
        String path = PackTestSupport.image(context, "new.png").getAbsolutePath();
        // Started only so the test can check that choosing a pack also finishes the screen that
        // led here.
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class,
                new Intent(context, SavedActivity.class).putExtra("outputImgUri", path)).setup().get();
        Intent intent = new Intent(context, SelectStickerPackActivity.class).putExtra("stickerImgUri", path);
        SelectStickerPackActivity activity = Robolectric.buildActivity(SelectStickerPackActivity.class, intent).setup().get();

        assertEquals(2, activity.mRecyclePacks.getAdapter().getItemCount());
        // row first lays the list out at 1080×1920, so the view holder for position 1 exists.
        tap(row(activity.mRecyclePacks, 1));

        // The one sticker from before, plus the new image, gives two.
        assertEquals(2, chosen.stickers.size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b", next.getStringExtra("sticker_pack"));
        assertTrue(activity.isFinishing());
        assertTrue(saved.isFinishing());
    }

    @Test
    public void selectStickerPackRowSendsAPackOfThreeToWhatsAppUntilItIsAdded() throws Exception {
        // Row 0 holds a one-sticker pack and row 1 a three-sticker pack.
        PackTestSupport.pack(context, "one", 1);
        StickerPack three = PackTestSupport.pack(context, "three", 3);
        ActivityController<SelectStickerPackActivity> controller = Robolectric.buildActivity(SelectStickerPackActivity.class).setup();
        SelectStickerPackActivity activity = controller.get();

        View add = row(activity.mRecyclePacks, 0).findViewById(R.id.mIvAdd);
        assertEquals(View.VISIBLE, add.getVisibility());
        // The add icon shows even on the one-sticker pack, but tapping it only opens an "Invalid
        // Action" dialog and starts nothing.
        tap(add);
        assertEquals("Invalid Action", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(row(activity.mRecyclePacks, 1).findViewById(R.id.mIvAdd));
        // The three-sticker pack is sent with its identifier, its name and this app's provider
        // authority as extras.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("three", sent.getStringExtra("sticker_pack_id"));
        assertEquals(three.name, sent.getStringExtra("sticker_pack_name"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));

        PackTestSupport.installWhatsApp(context);
        Robolectric.setupContentProvider(WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        // With com.whatsapp installed and the whitelist answering 1, pausing and resuming makes
        // the list check again. Idling runs the posted work, and after that the row's add icon is
        // gone.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(activity.mRecyclePacks, 1).findViewById(R.id.mIvAdd).getVisibility());
    }

    private PackInfoActivity packInfo(String id) {
        Intent intent = new Intent(context, PackInfoActivity.class).putExtra("sticker_pack", id);
        return Robolectric.buildActivity(PackInfoActivity.class, intent).setup().get();
    }

    @Test
    public void packInfoShowsTheGridAndSendsThePackToWhatsApp() throws Exception {
        StickerPack pack = PackTestSupport.pack(context, "p", 3);
        PackInfoActivity activity = packInfo("p");

        // Four adapter items for a three-sticker pack, one more than the sticker count.
        assertEquals(4, activity.mRecycleStickers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.mBtAddWup.getVisibility());
        tap(activity.mBtAddWup);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("p", sent.getStringExtra("sticker_pack_id"));
        assertEquals(pack.name, sent.getStringExtra("sticker_pack_name"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
    }

    @Test
    public void aWhitelistedPackShowsAsAddedAndIsShared() throws Exception {
        PackTestSupport.installWhatsApp(context);
        // Registered under the whitelist authority before the pack and its screen exist, so the
        // first check already reports the pack as added and the add button is hidden.
        Robolectric.setupContentProvider(WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        PackTestSupport.pack(context, "w", 3);
        PackInfoActivity activity = packInfo("w");

        assertEquals(View.GONE, activity.mBtAddWup.getVisibility());
        tap(activity.mIvShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The pack is shared as a zip, written to the cache folder as "Pack w.zip" after the
        // pack's name.
        assertEquals("application/zip", share.getType());
        assertTrue(new File(context.getCacheDir(), "Pack w.zip").length() > 0);
    }

    @Test
    public void packInfoDeletesASticker() throws Exception {
        StickerPack pack = PackTestSupport.pack(context, "d", 2);
        File first = new File(pack.stickers.get(0).getPath());
        PackInfoActivity activity = packInfo("d");

        // The action view on row 0 deletes the first sticker. The pack drops from two stickers to
        // one, and that sticker's file is removed from disk.
        tap(row(activity.mRecycleStickers, 0).findViewById(R.id.mTxtAction));
        assertEquals(1, pack.stickers.size());
        assertFalse(first.exists());
    }
}
