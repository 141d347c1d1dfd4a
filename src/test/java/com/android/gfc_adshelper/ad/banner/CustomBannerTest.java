/*
 * Checks the custom banner path from config to click. A config with banner type "c" is loaded
 * through RemoteHElper. CropActivity is opened on a real photo file, and its banner ImageView must
 * show a PNG served by a local HttpServer and start a VIEW intent for the configured link. A
 * second test stores saved image indexes beyond the loaded lists and checks that the banner and
 * small native helpers wire a click and reset the index to 0. tearDown reloads the sample config
 * and clears AppOpenManager.isFromApp, so the static state changed here does not leak.
 */
package com.android.gfc_adshelper.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.RemoteHElper;
import com.android.gfc_adshelper.SharedPreferencesUtil;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.gfc_adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.lovestickermaker.CropActivity;
import com.android.lovestickermaker.R;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** With banner type "c" in the configuration, a screen's banner shows the configured image and opens its link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomBannerTest {
    /**
     * Opaque ARGB colour painted over the whole served PNG; the centre pixel of the shown bitmap
     * must equal it, proving the banner decoded the served bytes.
     */
    private static final int COLOR = 0xFF3366CC;
    /**
     * Stays null in tests that never start a server, which tearDown checks before stopping it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Reloading the sample file replaces banner type "c" and the temp image list before the
        // next test.
        loadConfig("stubs/remote_config.json");
        AppOpenManager.isFromApp = false;
    }

    /**
     * Loads with no listener; the looper is drained before the property is cleared, so queued work
     * finishes while the path is still set, and later loads do not see it.
     */
    private static void loadConfig(String path) {
        System.setProperty("remoteconfig.file", path);
        RemoteHElper.loadConfig(RuntimeEnvironment.getApplication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void customBannerShowsTheConfiguredImageAndOpensItsLink() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap image = Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888);
        image.eraseColor(COLOR);
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port; the real one is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            // The content length is the PNG's exact byte count, so the client can read the body to
            // its end.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        // The sample configuration with the banner set to custom and one custom banner image.
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/remote_config.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the banner type is changed in the ad section; the custom banner section is replaced
        // with one image whose link and thumb both point at this server.
        config.getAsJsonObject("mDataAdmobFbCustomLinkAds").addProperty("network_type_banner", "c");
        config.add("mDataServerCustomBannerImgAds", JsonParser.parseString("{\"server_custombanner_Linkads\": \"" + base + "/all\", \"ServerCustomBannerImageStatus\": "
                + "[{\"id\": \"1\", \"servercustomLink\": \"" + base + "/landing\", \"thumb\": \"" + base + "/banner.png\"}]}"));
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        // The edited file is applied before the screen is built.
        loadConfig(file.getPath());
        assertEquals("c", AdsID.Network_Banner);

        // A browser for the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/landing")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(link, browser);

        // AsyncTask work then runs inline on the thread that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A readable photo keeps CropActivity open; a missing file makes that screen close at
        // once.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("mImgUri", photo.getPath())).setup().get();
        ImageView banner = activity.findViewById(R.id.mIvCustomBanner);
        // Custom banner layout visible and the regular banner frame gone: type "c" chose the
        // custom branch.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLlCustomBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mFlBanner).getVisibility());
        // The image comes over a real socket on another thread. Each round drains the main looper
        // for 50 ms of fake time, then sleeps 20 ms of real time, for at most 600 rounds (about 12
        // s of sleep), until a BitmapDrawable is set.
        for (int i = 0; i < 600 && !(banner.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Bitmap shown = ((BitmapDrawable) banner.getDrawable()).getBitmap();
        assertEquals(COLOR, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // The click may start other activities too, so started intents are taken until the first
        // ACTION_VIEW one.
        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(base + "/landing", opened.getDataString());
        // The click leaves isFromApp true; tearDown resets it for other tests.
        assertTrue(AppOpenManager.isFromApp);
    }

    @Test
    public void savedIndexPastAShorterImageListStartsAgainAtTheFirstImage() {
        // The sample configuration has two banner and two small native images; an earlier list was longer.
        loadConfig("stubs/remote_config.json");
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(context);
        // Index 4 lies past the end of both two-item lists loaded from the sample file.
        prefs.setInt(AdsID.BannerCustomPreKey, 4);
        prefs.setInt(AdsID.SmallNativeCustomPreKey, 4);

        ImageView banner = new ImageView(context);
        // The helpers are called directly with fresh, detached views, so only their own wiring and
        // saved index are checked.
        CustomLinkBannerHelper.showCustomLinkBannerAd(context, new RelativeLayout(context), new FrameLayout(context), new LinearLayout(context), banner);
        MaterialButton button = new MaterialButton(context);
        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(context, new FrameLayout(context), new LinearLayout(context), new ImageView(context), button, new TextView(context));

        assertTrue(banner.hasOnClickListeners());
        // A stored 0 shows the out-of-range index was wrapped back to the first image, not used as
        // it was.
        assertEquals(0, prefs.getInt(AdsID.BannerCustomPreKey));
        assertTrue(button.hasOnClickListeners());
        // The helper also sets the small native button's label.
        assertEquals("Open", button.getText().toString());
        assertEquals(0, prefs.getInt(AdsID.SmallNativeCustomPreKey));
    }
}
