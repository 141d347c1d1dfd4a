/*
 * Robolectric tests of the gallery screen over FolderMediaStoreProvider. Each test writes tiny
 * PNGs under external storage, installs the provider, builds GalleryActivity and drains the main
 * looper so that results posted by the background loads reach the lists. The tests cover the
 * newest-first photo grid, the album rows, opening a folder, handing a photo to CropActivity, and
 * load ordering. For the ordering tests, AsyncTask's executor is swapped for a queue so each load
 * runs by hand.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gfc_adshelper.AdsID;
import com.android.lovestickermaker.CropActivity;
import com.android.lovestickermaker.GalleryActivity;
import com.android.modal.ImagesData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Runs both before and after each test. Zeroing the ad click counter keeps a photo tap off the
     * ad turn. The executor override makes each AsyncTask job run at once on the thread that
     * submits it; tests that need control over loads replace it later.
     */
    @Before
    @After
    public void resetStatics() throws Exception {
        // The app's tap debounce and click counter are static and outlive one test's clock.
        Field lastTap = app.media.MediaUtils.class.getDeclaredField("lastTapTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        AdsID.intersttital_middle_clickcounter = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Writes a real 4x4 PNG so the provider's header decode finds a size. The chosen modified time
     * is what the provider reports as the date taken.
     */
    private static File image(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
        return file;
    }

    private static GalleryActivity open() {
        // The provider must be registered before setup, because the activity queries the media
        // store while it is created.
        FolderMediaStoreProvider.install(Environment.getExternalStorageDirectory());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(RecyclerView list, int position) {
        // The list has no window under Robolectric. Measuring and laying it out at a fixed
        // 1080x1920 binds view holders, so findViewHolderForAdapterPosition returns one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> paths(ArrayList<ImagesData> list) {
        List<String> out = new ArrayList<>();
        for (ImagesData data : list) out.add(data.getDataPath());
        return out;
    }

    @Test
    public void listsPhotosAndFoldersAndHandsThePhotoToCrop() throws Exception {
        File holiday = new File(Environment.getExternalStorageDirectory(), "Pictures/Holiday");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The modified times give a newest-first order that crosses folders: b (3_000_000), then c
        // (2_000_000), then a (1_000_000).
        File b = image(holiday, "b.png", 3_000_000L);
        File a = image(holiday, "a.jpg", 1_000_000L);
        File c = image(camera, "c.jpg", 2_000_000L);
        File notes = new File(holiday, "notes.txt");
        // An empty non-image file in the same folder must appear in no list and no count.
        new FileOutputStream(notes).close();
        assertTrue(notes.exists());

        GalleryActivity activity = open();

        // All photos, newest first.
        AllFolderFragment all = AllFolderFragment.instance;
        assertEquals(Arrays.asList(b.getPath(), c.getPath(), a.getPath()), paths(all.imagesList));
        assertEquals(3, all.mRecyclerView.getAdapter().getItemCount());

        // Albums: one row per folder, by name, counting its images only.
        ImageFragment albums = ImageFragment.instance;
        assertEquals(Arrays.asList("Camera", "Holiday"), Arrays.asList(albums.imagesList.get(0).getDataName(), albums.imagesList.get(1).getDataName()));
        // Holiday's count is 2, a.jpg and b.png; notes.txt is not counted.
        assertEquals(2, albums.imagesList.get(1).getLength());

        // A folder opens its photos by path, the text file left out; a photo goes to Crop.
        click(albums.mRecyclerView, 1);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), paths(albums.imagesList));
        // After the drill-in, row 1 of the folder's path-sorted list is b.png, so this tap opens
        // crop for b.
        click(albums.mRecyclerView, 1);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(b.getPath(), crop.getStringExtra("mImgUri"));
        // The gallery closes itself once it has started the crop screen.
        assertTrue(activity.isFinishing());

        // The all-photos grid hands over its photo the same way.
        click(all.mRecyclerView, 1);
        crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(c.getPath(), crop.getStringExtra("mImgUri"));
    }

    @Test
    public void emptyDeviceHidesBothLists() {
        open();
        assertEquals(View.GONE, AllFolderFragment.instance.mRecyclerView.getVisibility());
        assertEquals(View.GONE, ImageFragment.instance.mRecyclerView.getVisibility());
    }

    @Test
    public void aRunningLoadKeepsTheShownGridAndIsNotStartedTwice() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        image(camera, "a.jpg", 1_000_000L);
        List<Runnable> running = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        FolderMediaStoreProvider.install(Environment.getExternalStorageDirectory());
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The albums load (queued first) ends, the all-photos one still runs, the screen shows again.
        assertEquals(2, running.size());
        running.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        gallery.pause().resume();
        assertEquals(1, running.size());
        running.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        AllFolderFragment all = AllFolderFragment.instance;
        assertEquals(1, all.mRecyclerView.getAdapter().getItemCount());

        // A new photo: the next reload changes the shown list only on the UI thread.
        image(camera, "b.jpg", 2_000_000L);
        gallery.pause().resume();
        // Running only the reload's background job leaves imagesList at one entry. The list and
        // the adapter count reach 2 only once the main looper idles.
        running.remove(0).run();
        assertEquals(1, all.imagesList.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, all.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void folderLoadKeepsTheShownListTakesAFileAndOutlivesTheScreen() throws Exception {
        File holiday = new File(Environment.getExternalStorageDirectory(), "Pictures/Holiday");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        image(holiday, "a.jpg", 1_000_000L);
        File c = image(camera, "c.jpg", 2_000_000L);
        FolderMediaStoreProvider.install(Environment.getExternalStorageDirectory());
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The albums tab is chosen while the executor still runs jobs at once, so the initial
        // loads have already finished before the queue is installed.
        gallery.get().mTabLayout.getTabAt(1).select();
        ImageFragment albums = ImageFragment.instance;
        List<Runnable> running = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(running::add);

        // Opening a folder leaves the shown folder rows alone until the UI thread takes its photos.
        click(albums.mRecyclerView, 1);
        // This queued job is the folder's photo load. Until the looper idles, the rows still show
        // the folder list.
        running.remove(0).run();
        assertEquals("Camera", albums.imagesList.get(0).getDataName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(new File(holiday, "a.jpg").getPath()), paths(albums.imagesList));

        // A folder that has become a file shows as empty.
        gallery.get().onBackPressed();
        // Going back from a folder queues a reload of the folder rows, which is run here. Camera
        // is then swapped for a plain file of the same name.
        running.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        c.delete();
        camera.delete();
        new FileOutputStream(camera).close();
        // Row 0 is still the old Camera row. Its load finds no directory at that path, so the list
        // is hidden.
        click(albums.mRecyclerView, 0);
        running.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, albums.mRecyclerView.getVisibility());

        // The screen closes while a folder still loads.
        gallery.get().onBackPressed();
        running.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        click(albums.mRecyclerView, 0);
        // A folder load is queued, then the activity is destroyed before it runs. The test checks
        // only that running the load and idling afterwards completes without an exception.
        gallery.pause().stop().destroy();
        running.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
