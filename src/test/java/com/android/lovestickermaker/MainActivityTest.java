/*
 * Tests the home screen under Robolectric: ready packs from the remote config, the My stickers
 * tab, the gallery permission flow, the menu intents, back, offline retry, bad configs and images
 * shared into the app. Each test starts MainActivity through start(), which runs the main looper
 * so posted loading has finished before anything is asserted. setUp resets shared static state and
 * tearDown removes the config-file property, because both carry over between tests in the same
 * process. Taps go through PackTestSupport.tap, and started activities are read back from the
 * shadow activity.
 */
package com.android.lovestickermaker;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsID;
import com.android.modal.Pack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.media.MediaUtils;
import sticker.PackTestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Static fields survive between tests, so the progress dialog reference and the click
        // counter are reset before each test builds its activity.
        PackTestSupport.reset(app);
        MediaUtils.progressDialog = null;
        AdsID.intersttital_middle_clickcounter = 0;
    }

    @After
    public void tearDown() {
        // Set only by the config tests; clearing it sends later tests back to the default
        // configuration.
        System.clearProperty("remoteconfig.file");
    }

    private MainActivity start(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) throws Exception {
        PackTestSupport.tap(v);
    }

    private void setOnline(boolean online) {
        // A null active network is how offline is simulated; online is a connected Wi-Fi
        // NetworkInfo.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void readyPacksListedLastFirstAndOpenTheirInfo() throws Exception {
        MainActivity a = start(null);
        // The default config gives two ready packs, and the first row shown is Stars.
        assertEquals(2, a.mRecycleReadyPacks.getAdapter().getItemCount());
        View first = PackTestSupport.row(a.mRecycleReadyPacks, 0);
        assertEquals("Stars", ((TextView) first.findViewById(R.id.mTxtPackName)).getText().toString());
        click(first);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadyPackInfoActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a ready pack passes the whole Pack as a serializable extra, while an own pack
        // below is passed by its name as a string.
        assertEquals("Stars", ((Pack) next.getSerializableExtra("sticker_pack")).getPackName());
    }

    @Test
    public void tabsSwitchAndMyStickersShowsEmptyView() throws Exception {
        MainActivity a = start(null);
        click(a.mLLMySticker);
        assertEquals(View.GONE, a.mLLayoutHome.getVisibility());
        assertEquals(View.VISIBLE, a.mLLayoutCreation.getVisibility());
        assertEquals(View.VISIBLE, a.mLottieEmpty.getVisibility());
        assertEquals(View.GONE, a.mRecycleCustonPacks.getVisibility());
        click(a.mLLHome);
        assertEquals(View.VISIBLE, a.mLLayoutHome.getVisibility());
        assertEquals(View.GONE, a.mLLayoutCreation.getVisibility());
    }

    @Test
    public void myStickersListsOwnPacksAndOpensOne() throws Exception {
        // Creates one own pack named p1, so the empty view hides and a single row appears.
        PackTestSupport.pack(app, "p1", 1);
        MainActivity a = start(null);
        click(a.mLLMySticker);
        assertEquals(View.GONE, a.mLottieEmpty.getVisibility());
        assertEquals(1, a.mRecycleCustonPacks.getAdapter().getItemCount());
        click(PackTestSupport.row(a.mRecycleCustonPacks, 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PackInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("sticker_pack"));
    }

    @Test
    public void actionButtonAsksPermissionThenOpensGallery() throws Exception {
        MainActivity a = start(null);
        click(a.mActionBtn);
        // Robolectric records the permission request as a started activity with this action, which
        // also consumes it before the gallery intent is read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The result is delivered by hand after granting; the activity must then start
        // GalleryActivity.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GalleryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSendsShareRateAndPrivacyIntents() {
        MainActivity a = start(null);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName viewer = new ComponentName("test.viewer", "test.viewer.View");
        // Registers a viewer activity for market and https views, so the rate and privacy intents
        // have an activity that can resolve them.
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(viewer, filter);

        shadowOf(a).clickMenuItem(R.id.share);
        // Share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));
        shadowOf(a).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(a).clickMenuItem(R.id.privacy);
        assertEquals("https://privacy-policy.example/home", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensExitScreen() {
        MainActivity a = start(null);
        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        // The exit screen is started with FLAG_ACTIVITY_CLEAR_TASK and the home screen finishes.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineShowsRetryWhichReloadsOnceOnline() throws Exception {
        setOnline(false);
        MainActivity a = start(null);
        assertEquals(View.VISIBLE, a.mLLOffline.getVisibility());
        // Offline, no adapter is ever set on the ready list.
        assertNull(a.mRecycleReadyPacks.getAdapter());
        click(a.mBtnRetry);
        // Retry while still offline keeps the offline view; only the second retry, once online,
        // loads both packs.
        assertEquals(View.VISIBLE, a.mLLOffline.getVisibility());
        setOnline(true);
        click(a.mBtnRetry);
        assertEquals(View.GONE, a.mLLOffline.getVisibility());
        assertEquals(2, a.mRecycleReadyPacks.getAdapter().getItemCount());
    }

    @Test
    public void emptyPackValueShowsMessageAndCloses() throws Exception {
        File config = File.createTempFile("config", ".json");
        // A config whose lovesticker value is an empty string must show the error toast and finish
        // the activity.
        Files.write(config.toPath(), "{\"lovesticker\": \"\"}".getBytes());
        System.setProperty("remoteconfig.file", config.getAbsolutePath());
        MainActivity a = start(null);
        assertEquals("Somthing went wrong!!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noPacksBadPacksOrNoConfigCloseTheProgressDialog() throws Exception {
        // Three failing configs: a valid but empty packs list, a string holding cut-off JSON, and
        // no config file at all. The null case is also the assertion message.
        for (String packs : new String[]{"{\"packs\": []}", "\"{\\\"packs\\\": [\"", null}) {
            File config = File.createTempFile("config", ".json");
            if (packs == null) config.delete();
            else Files.write(config.toPath(), ("{\"lovesticker\": " + packs + "}").getBytes());
            System.setProperty("remoteconfig.file", config.getAbsolutePath());
            // Cleared each round because the static dialog from the previous start would otherwise
            // be reused.
            MediaUtils.progressDialog = null;
            start(null);
            assertFalse(packs, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void sharedImageIsHandedToCrop() throws Exception {
        File image = PackTestSupport.image(app, "shared.png");
        // Simulates another app sharing a file Uri in EXTRA_STREAM.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        MainActivity a = start(send);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        // The image is handed on as a path in mImgUri to a file that is not empty.
        assertTrue(new File(next.getStringExtra("mImgUri")).length() > 0);
    }
}
