package com.android.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.android.lovestickermaker.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryShotScratchTest {
    static void img(File dir, String n, int color) throws Exception {
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(new File(dir, n))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void shot(View v, String name) throws Exception {
        for (int i = 0; i < 30; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/" + name)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shot() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        img(new File(root, "Pictures/Holiday"), "a.png", Color.RED);
        img(new File(root, "Pictures/Holiday"), "b.png", Color.BLUE);
        img(new File(root, "DCIM/Camera"), "c.png", Color.GREEN);
        new File(root, "DCIM/Camera/x.txt").createNewFile();
        FolderMediaStoreProvider.install(root);
        app.media.MediaUtils.retryCount = 320;
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        View d = a.getWindow().getDecorView();
        shot(d, "gal0.png");
        a.mViewPager.setCurrentItem(1);
        shot(d, "gal1.png");
        ImageFragment.instance.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shot(d, "gal2.png");
    }
}
