/*
 * Static helpers used across screens: folders under the app's private files dir, created on first
 * use; bitmap conversion and PNG saving for the crop result; zip extraction beside the archive;
 * connectivity and WhatsApp install checks; a one-second tap debounce; and tab tinting. The
 * mutable shared state is the static progressDialog, screenWidth and the last tap time, and
 * isRapidTap is the one synchronized method.
 */
package app.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.lovestickermaker.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shared helpers: the app's folders, bitmaps, zip extraction, network / WhatsApp checks,
 * tap debouncing and small UI bits.
 */
public class MediaUtils {

    /**
     * Setting (Java system property) for the ready-pack server's base address.
     */
    public static final String SERVER_PROPERTY = "lovesticker.server";
    /**
     * Used when the system property is unset.
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8000/";
    private static final long RAPID_TAP_MS = 1000;
    private static final String CROPPED_FILE = "cropped_img.png";

    /**
     * The one progress dialog shown while the ready packs load.
     */
    public static AlertDialog progressDialog;
    /**
     * Set to the screen width in pixels by MainActivity.
     */
    public static int screenWidth;
    private static long lastTapTime;

    /**
     * Base address the ready packs' relative zip paths are appended to.
     */
    public static String getServerBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * True when called again within a second of the last accepted tap; the tap is then ignored.
     */
    public static synchronized boolean isRapidTap() {
        long now = SystemClock.elapsedRealtime();
        // A lastTapTime of 0 means no tap yet, and a clock reading below lastTapTime counts as not
        // rapid. E.g. after a tap accepted at 5000 ms, a tap at 5600 is rejected and leaves the
        // time at 5000; a tap at 6000 is accepted.
        if (lastTapTime != 0 && now >= lastTapTime && now - lastTapTime < RAPID_TAP_MS) {
            return true;
        }
        lastTapTime = now;
        return false;
    }

    public static boolean isNullOrEmpty(String value) {
        // A string of only whitespace also counts as empty.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isAndroidROrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when there is an active network that reports connected; reachability isn't
        // checked.
        return info != null && info.isConnected();
    }

    public static boolean isWhatsappInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        // Tries the consumer app, then the business app; either one being installed returns true.
        for (String pkg : new String[]{"com.whatsapp", "com.whatsapp.w4b"}) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static int getColorCompat(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Returns the child folder, creating it and any missing parents first.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The working folder (files/&lt;app name&gt;) for images being edited; deleted when the user leaves.
     */
    public static File getAppDir(Context context) {
        // The folder name comes from the app_name string resource, so it follows whatever that
        // resource resolves to.
        return dir(context.getFilesDir(), context.getString(R.string.app_name));
    }

    /**
     * Where ready packs are downloaded and unzipped.
     */
    public static File getSpackDir(Context context) {
        return dir(context.getFilesDir(), "spack");
    }

    /**
     * Downloaded data the app keeps (the emoji archive).
     */
    public static File getUserDataDir(Context context) {
        return dir(context.getFilesDir(), "userdata");
    }

    public static File getFontsDir(Context context) {
        return dir(context.getFilesDir(), "fonts");
    }

    public static String getCroppedFilePath(Context context) {
        // The name is fixed, so each save overwrites the previous crop.
        return new File(getAppDir(context), CROPPED_FILE).getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG to getCroppedFilePath and returns that file.
     */
    public static File saveCroppedBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = new File(getCroppedFilePath(context));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG keeps transparency, and the quality argument of 100 has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Bitmap viewToBitmap(View view) {
        // Captures the view at its laid-out size; a width or height of 0 (not yet laid out) makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not a copy, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size (e.g. a plain colour, which reports -1) get a 1x1
        // bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Extracts the zip into the folder it lies in, keeping the entries' paths (a pack zip holds a
     * folder named like the zip; Fonts.zip holds the font files themselves).
     */
    public static void unzip(String zipPath) {
        // Entries are written relative to the zip's folder; e.g. spack/Love.zip holding Love/1.png
        // yields spack/Love/1.png, and existing files are overwritten.
        File targetDir = new File(zipPath).getParentFile();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for file entries too, since a zip need not list its directory
                // entries.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // Errors are only logged; files extracted before the error stay in place, and the
            // caller isn't told.
            e.printStackTrace();
        }
    }

    public static void deleteRecursively(File file) {
        // null for a plain file, so the recursion stops there and the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because a folder can only be deleted once it is empty.
        file.delete();
    }

    public static void tintSelectedTab(Context context, TabLayout.Tab tab) {
        tintTab(tab, getColorCompat(context, R.color.black));
    }

    public static void tintUnselectedTab(Context context, TabLayout.Tab tab) {
        tintTab(tab, getColorCompat(context, R.color.unselected));
    }

    private static void tintTab(TabLayout.Tab tab, int color) {
        if (tab != null && tab.getIcon() != null) {
            // SRC_IN replaces the icon's colour and keeps its shape; the tab's icon drawable is
            // tinted in place.
            tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void showNoInternetDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
