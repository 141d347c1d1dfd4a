/*
 * Runs RemoteHElper.loadConfig against local JSON files, which it picks up through the
 * remoteconfig.file system property, and checks two results: the string of listener callbacks and
 * the static AdsID fields afterwards. Before each test the checked AdsID fields get the marker
 * "before", so a test can tell whether a load applied anything. The load helper drains the main
 * looper after the call, so work queued on the main thread has run before outcomes are read.
 */
package com.android.gfc_adshelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigLoadTest {
    /**
     * JUnit makes a new instance for each test, so this log starts empty every time and holds the
     * callbacks of one test in order.
     */
    private final StringBuilder outcomes = new StringBuilder();
    private final RemoteHElper.configListner listener = new RemoteHElper.configListner() {
        @Override
        public void onLoad() {
            outcomes.append("load;");
        }

        @Override
        public void onFail() {
            outcomes.append("fail;");
        }
    };

    @Before
    public void reset() {
        // Static fields outlive a single test in the same JVM, so they are put back to known
        // values here.
        RemoteHElper.refreshAgain = false;
        AdsID.mLinkads = "before";
        AdsID.Network_Banner = "before";
    }

    @After
    public void restoreFile() {
        // Clearing the property keeps a later test from loading this test's file.
        System.clearProperty("remoteconfig.file");
    }

    /**
     * Sets the path, runs the loader, drains the main looper and returns every outcome recorded so
     * far in this test.
     */
    private String load(String path) {
        System.setProperty("remoteconfig.file", path);
        RemoteHElper.loadConfig(RuntimeEnvironment.getApplication(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        return outcomes.toString();
    }

    @Test
    public void sampleFileSetsTheAdSettings() {
        // Relative paths such as this one resolve against the test's working directory.
        assertEquals("load;", load("stubs/remote_config.json"));
        assertEquals("http://127.0.0.1:8000/ads/index.html", AdsID.mLinkads);
        assertEquals("a", AdsID.Network_Banner);
        // The sample file holds two custom banner images; get(1) is the second entry of the custom
        // image list.
        assertEquals(2, AdsID.mServerCustomBannerImg.size());
        assertEquals("http://127.0.0.1:8000/ads/small_native_2.png", AdsID.mserverCustomImages.get(1).getThumb());
        assertEquals(2000, AdsID.Full_Customads_DELAY_TIME);
    }

    @Test
    public void unreadableFileFailsTheFetchAndKeepsTheSettings() {
        // The code's own failure path: the listener still hears onLoad, but nothing is applied.
        assertEquals("load;", load("stubs/no-such-config.json"));
        assertEquals("before", AdsID.mLinkads);
        assertEquals("before", AdsID.Network_Banner);
    }

    @Test
    public void missingAdValueRetriesOnceThenFails() throws Exception {
        File file = File.createTempFile("config", ".json");
        // Valid JSON with no ad section: exactly one "fail;" is expected and the marker stays, so
        // parsing the file alone does not count as success.
        Files.write(file.toPath(), "{\"lovesticker\": []}".getBytes(StandardCharsets.UTF_8));
        assertEquals("fail;", load(file.getPath()));
        assertEquals("before", AdsID.mLinkads);
    }

    @Test
    public void missingCustomImageValuesStillApplyTheAdSettings() throws Exception {
        // Only the main value: the custom image and custom banner keys read as empty strings.
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/remote_config.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the two custom image sections are removed, so the main values expected here match
        // the sample test.
        config.remove("mDataServerCustomImageAds");
        config.remove("mDataServerCustomBannerImgAds");
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals("load;", load(file.getPath()));
        assertEquals("http://127.0.0.1:8000/ads/index.html", AdsID.mLinkads);
        assertEquals("a", AdsID.Network_Banner);
    }

    @Test
    public void offlineFailsWithoutFetching() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable return false, which the next line
        // confirms before the load relies on it.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, AdsHelper.isNetworkAvailable(RuntimeEnvironment.getApplication()));
        // The file is readable, yet the result is fail and nothing is applied: being offline
        // outweighs a good file.
        assertEquals("fail;", load("stubs/remote_config.json"));
        assertEquals("before", AdsID.mLinkads);
    }
}
