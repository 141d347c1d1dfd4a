/*
 * Tests the photo tap that falls on the ad turn. setUp saves AdsID statics and overrides them so
 * the tap takes the interstitial path with its counter at the trigger value; restore puts the
 * saved values back. tapPhoto builds the gallery over one photo and taps it. It then checks that a
 * ProgressDialog was shown and closed and that the counter went back to 0. The two tests check
 * where the flow goes next, with and without the isbacklinkFail flag.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gfc_adshelper.AdsID;
import com.android.lovestickermaker.CropActivity;
import com.android.lovestickermaker.GalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** A photo tap on the ad turn: the AdMob interstitial gets no fill and the flow goes on. */
@RunWith(RobolectricTestRunner.class)
public class MiddleAdNoFillTest {
    /**
     * Values saved in setUp and written back in restore. AdsID fields are static, so without this
     * the overrides would carry into later tests.
     */
    private String networkFull, admobFull, customType;
    private boolean backlinkFail;

    @Before
    public void setUp() throws Exception {
        Field lastTap = app.media.MediaUtils.class.getDeclaredField("lastTapTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        // Runs gallery loads at once, so the list is filled before the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        networkFull = AdsID.Network_Full;
        admobFull = AdsID.Admob_Full_Middle;
        customType = AdsID.Network_Full_Custom_type;
        backlinkFail = AdsID.isbacklinkFail;
        AdsID.Network_Full = "g";
        AdsID.Admob_Full_Middle = "admob-interstitial";
        // Setting the counter to intersttital_middle_clickcounter1 makes the next tap the ad turn.
        // tapPhoto's check that it ends at 0 shows the counter was reset.
        AdsID.intersttital_middle_clickcounter = AdsID.intersttital_middle_clickcounter1;
    }

    @After
    public void restore() {
        AdsID.Network_Full = networkFull;
        AdsID.Admob_Full_Middle = admobFull;
        AdsID.Network_Full_Custom_type = customType;
        AdsID.isbacklinkFail = backlinkFail;
        AdsID.intersttital_middle_clickcounter = 0;
    }

    /**
     * Writes one photo, so it is position 0 of the all-photos grid. The returned value is the
     * intent started after the ad step, which leaves each test to check only where the flow went.
     */
    private Intent tapPhoto() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root, "DCIM/Camera");
        dir.mkdirs();
        File photo = new File(dir, "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FolderMediaStoreProvider.install(root);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = AllFolderFragment.instance.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad was asked for behind its loading dialog, which the no-fill result closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
        assertEquals(0, AdsID.intersttital_middle_clickcounter);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noFillOpensTheCropScreen() throws Exception {
        // With no backlink flag, the flow goes on to the crop screen with the tapped photo's path.
        AdsID.isbacklinkFail = false;
        Intent next = tapPhoto();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("mImgUri").endsWith("p.png"));
    }

    @Test
    public void noFillWithBacklinkOpensTheCustomLinkAd() throws Exception {
        AdsID.isbacklinkFail = true;
        // With the backlink flag set and the custom type "c", the flow opens AdsID.mLinkads as a
        // VIEW intent instead of the crop screen.
        AdsID.Network_Full_Custom_type = "c";
        Intent next = tapPhoto();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(AdsID.mLinkads, next.getDataString());
    }
}
