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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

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
        FolderMediaStoreProvider.install(Environment.getExternalStorageDirectory());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(RecyclerView list, int position) {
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
        File b = image(holiday, "b.png", 3_000_000L);
        File a = image(holiday, "a.jpg", 1_000_000L);
        File c = image(camera, "c.jpg", 2_000_000L);
        File notes = new File(holiday, "notes.txt");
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
        assertEquals(2, albums.imagesList.get(1).getLength());

        // A folder opens its photos by path, the text file left out; a photo goes to Crop.
        click(albums.mRecyclerView, 1);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), paths(albums.imagesList));
        click(albums.mRecyclerView, 1);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(b.getPath(), crop.getStringExtra("mImgUri"));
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
}
