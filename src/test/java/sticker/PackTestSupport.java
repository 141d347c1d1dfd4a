package sticker;

import static android.view.View.MeasureSpec.EXACTLY;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ShareFileProvider;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared set-up of the sticker-pack tests: fresh statics, providers, images, taps. */
public class PackTestSupport {

    public static void reset(Context context) throws Exception {
        // An empty list and a null appContext put the repository back to its state at process
        // start.
        StickerPackRepository.stickerPacks.clear();
        StickerPackRepository.appContext = null;
        setStatic(app.media.MediaUtils.class, "lastTapTime", 0L);
        // Butter Knife turns this static flag off on each click and turns it back on in a posted
        // runnable. A test that ends in between would leave every later click ignored.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // AsyncTask work runs inline on the calling thread, so its results exist as soon as the
        // call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider caches its roots per authority, but every test has its own data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // As the manifest declares it: FileProvider refuses a provider that grants no uri permissions.
        ProviderInfo info = new ProviderInfo();
        info.authority = context.getPackageName() + ".fileprovider";
        info.grantUriPermissions = true;
        // Must come after the cache clear, so the provider's roots are read from this test's
        // folders.
        Robolectric.buildContentProvider(ShareFileProvider.class).create(info);
    }

    /**
     * Sets a private static field by reflection. A renamed field throws NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A saved sticker image, as the editor leaves it. */
    public static File image(Context context, String name) throws Exception {
        // The file goes in this test's files folder. A second call with the same name overwrites
        // it.
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The result is a 40 by 30 PNG. PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A pack in the repository with the given number of stickers. */
    public static StickerPack pack(Context context, String id, int stickers) throws Exception {
        // The tray and every sticker come from the one image "<id>.png". The share uri needs the
        // provider that reset registered.
        Uri uri = ShareFileProvider.getShareUri(context, image(context, id + ".png"));
        // The name is "Pack " plus the id, so "w" gives "Pack w". The publisher is always "Me".
        StickerPack pack = new StickerPack(id, "Pack " + id, "Me", uri, context);
        for (int i = 0; i < stickers; i++) {
            pack.addSticker(uri, context);
        }
        StickerPackRepository.stickerPacks.add(pack);
        return pack;
    }

    /**
     * The package entry carries only a name, which is enough for the package manager to report
     * WhatsApp as installed.
     */
    public static void installWhatsApp(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** A user's tap: the app's one-second tap debounce is cleared first. */
    public static void tap(View view) throws Exception {
        setStatic(app.media.MediaUtils.class, "lastTapTime", 0L);
        view.performClick();
        // Runs what the click posted to the main looper, so its results are visible when tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        // The list has no size until it is measured. Row views exist only for positions that fit
        // in 1080 by 1920. For any other position, findViewHolderForAdapterPosition gives null and
        // itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 1500 rounds of 10 ms, about 15 seconds, without an error. Callers must
        // assert the condition themselves.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Runs what the last background step posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
