/*
 * Tests the ready pack screen against a local HTTP server that serves files from stubs/server,
 * which MediaUtils is pointed at through a system property. open() starts the activity on the
 * Hearts pack and checks its download state; one test downloads, unpacks and sends the pack to
 * WhatsApp, and the other stops the server first and checks that nothing is left behind. Both wait
 * on DownloadQueue emptying, since the download runs off the main thread. tearDown stops the
 * server and clears the property so later tests do not reach it.
 */
package com.android.lovestickermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sticker.PackTestSupport.tap;
import static sticker.PackTestSupport.waitFor;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.android.modal.Pack;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.media.MediaUtils;
import queue.DownloadQueue;
import sticker.PackTestSupport;
import sticker.StickerPack;
import sticker.StickerPackRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadyPackInfoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        PackTestSupport.reset(context);
        // Registers Picasso's provider under its authority, as the app would, so Picasso can
        // initialise when the sticker rows load.
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        // The sample pack server (stubs/server), on a free local port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request path is read as a file under stubs/server, so packs/hearts/hearts.zip
            // serves stubs/server/packs/hearts/hearts.zip.
            byte[] body = Files.readAllBytes(new File("stubs/server", exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The trailing slash lets the pack's relative zip_url be appended directly.
        System.setProperty(MediaUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(MediaUtils.SERVER_PROPERTY);
    }

    private ReadyPackInfoActivity open() {
        // The first sample pack of stubs/remote_config.json.
        Pack pack = new Gson().fromJson("{\"id\":\"1\",\"packName\":\"Hearts\",\"creator\":\"Sample\",\"size\":4,"
                + "\"zip_url\":\"packs/hearts/hearts.zip\"}", Pack.class);
        Intent intent = new Intent(context, ReadyPackInfoActivity.class).putExtra("sticker_pack", pack);
        ReadyPackInfoActivity activity = Robolectric.buildActivity(ReadyPackInfoActivity.class, intent).setup().get();
        // Before any download the button reads Download, and the list shows one row for each of
        // the pack's 4 stickers.
        assertEquals(context.getString(R.string.download), activity.mBtAddWup.getText().toString());
        assertEquals(4, activity.mRecycleStickers.getAdapter().getItemCount());
        return activity;
    }

    @Test
    public void downloadsUnzipsAndAddsThePackToWhatsApp() throws Exception {
        ReadyPackInfoActivity activity = open();
        File packDir = new File(MediaUtils.getSpackDir(context), "hearts");

        tap(activity.mBtAddWup);
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.progress_bar);
        // Waits until the queue has no requests left and the unpacked hearts directory exists.
        waitFor(() -> DownloadQueue.getInstance().requests.isEmpty() && packDir.isDirectory());

        // The progress bar ends at 100, and the directory holds the pack's 4 sticker files.
        assertEquals(100, progress.getProgress());
        assertEquals(4, packDir.list().length);
        assertEquals(context.getString(R.string.add_to_wup), activity.mBtAddWup.getText().toString());

        tap(activity.mBtAddWup);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        // The id sent is the pack name followed by its id, Hearts plus 1.
        assertEquals("Hearts1", sent.getStringExtra("sticker_pack_id"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
        // The pack is now one of the user's packs (My stickers).
        StickerPack pack = StickerPackRepository.forPack("Hearts1");
        assertEquals(4, pack.stickers.size());
    }

    @Test
    public void withTheServerDownNoPackIsMade() throws Exception {
        ReadyPackInfoActivity activity = open();
        // Stopped after open(), so the screen has loaded and only the download fails.
        server.stop(0);

        tap(activity.mBtAddWup);
        waitFor(() -> DownloadQueue.getInstance().requests.isEmpty());

        // After the failure the dialog is closed, neither the zip nor the directory is left, the
        // button still reads Download and no pack was added.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(MediaUtils.getSpackDir(context), "hearts.zip").exists());
        assertFalse(new File(MediaUtils.getSpackDir(context), "hearts").exists());
        assertEquals(context.getString(R.string.download), activity.mBtAddWup.getText().toString());
        assertTrue(StickerPackRepository.stickerPacks.isEmpty());
    }
}
