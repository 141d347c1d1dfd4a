package com.android.lovestickermaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test run): starts the app in Robolectric as Android would —
 * MyApplication from the manifest, the launcher activity with the permissions it asks for granted, the
 * main looper run — then starts each activity the app starts in turn, printing each screen's name and
 * writing a PNG of it under target/screens/. Arguments are user steps done on the current screen:
 * {@code click:<viewIdName>} taps a view, {@code text:<viewIdName>=<text>} types into a field,
 * {@code item:<listIdName>=<n>} taps the n-th row shown in a list (or the n-th tab of a tab bar),
 * {@code back} presses back, {@code restart} starts the launcher activity again in the same process
 * (what was saved is kept). A dialog or toast that a step shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Counter for the PNG names, so the files sort in the order screens were shown.
     */
    private int screens;
    /**
     * The last dialog and toast printed, so one that stays latest over several steps is printed
     * once.
     */
    private android.app.Dialog shownDialog;
    private android.widget.Toast shownToast;
    /**
     * Screens started by follow, newest on top; each keeps its controller to drive its lifecycle
     * later.
     */
    private final java.util.ArrayDeque<Activity> stack = new java.util.ArrayDeque<>();
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers =
            new java.util.HashMap<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the test runs in Robolectric's own class loader: the steps reach it as a system property
        System.setProperty("launcher.steps", String.join(" ", args));
        // Runs just the run method under RobolectricTestRunner; the exit status is 0 only when it
        // passed.
        Result result = new JUnitCore().run(Request.method(Launcher.class, "run"));
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 4096 is PackageManager.GET_PERMISSIONS, needed for requestedPermissions to be filled.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 4096);
        // requestedPermissions is null when the manifest asks for none.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        // Providers are created by hand under the authorities the app uses, so its lookups reach
        // them.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.android.lovestickermaker.androidx-startup");
        // setupProvider prints a line and goes on when a class is absent.
        setupProvider("com.squareup.picasso.PicassoProvider", "com.android.lovestickermaker.com.squareup.picasso");
        setupProvider("sticker.StickerContentProvider", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        setupProvider("app.media.ShareFileProvider", "com.android.lovestickermaker.fileprovider");

        // the device's media store over its external storage, with a few photos in two picture folders
        File storage = android.os.Environment.getExternalStorageDirectory();
        photo(new File(storage, "DCIM/Camera/IMG_0001.jpg"), 0xFFE91E63);
        photo(new File(storage, "Pictures/Holiday/beach.jpg"), 0xFF2196F3);
        photo(new File(storage, "Pictures/Holiday/park.jpg"), 0xFF4CAF50);
        com.android.fragment.FolderMediaStoreProvider.install(storage);

        Activity current = follow(new Intent(app, SplashActivity.class));
        // No arguments split to one empty string, and repeated spaces give empty steps; both are
        // skipped.
        for (String step : System.getProperty("launcher.steps", "").split(" ")) {
            if (step.isEmpty()) continue;
            System.out.println("Step: " + step);
            // Handled before the null check, so restart still works after the app closed.
            if (step.equals("restart")) {
                current = follow(new Intent(app, SplashActivity.class));
                continue;
            }
            if (current == null) break;
            if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.startsWith("click:") || step.startsWith("text:") || step.startsWith("item:")) {
                // The id name sits between ':' and an optional '=': "text:name=Bob" gives "name".
                String name = step.substring(step.indexOf(':') + 1).split("=", 2)[0];
                // getIdentifier returns 0 for an unknown name.
                int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
                View view = id == 0 ? null : current.findViewById(id);
                if (view == null) {
                    System.out.println("  no view " + name + " on this screen");
                    continue;
                }
                // The split limit of 2 keeps any further '=' in the typed text.
                if (step.startsWith("text:")) ((android.widget.TextView) view).setText(step.split("=", 2)[1]);
                else if (step.startsWith("item:") && view instanceof com.google.android.material.tabs.TabLayout)
                    ((com.google.android.material.tabs.TabLayout) view).getTabAt(Integer.parseInt(step.split("=", 2)[1])).view.performClick();
                else if (step.startsWith("item:")) ((android.view.ViewGroup) view).getChildAt(Integer.parseInt(step.split("=", 2)[1])).performClick();
                else view.performClick();
            }
            // A step that opens a screen is followed; otherwise the current screen is drawn again
            // to show the step's effect.
            Activity next = followStarted(current);
            if (next != null) current = next;
            else snapshot(current);
            // If the step finished the screen, control returns to the one below.
            current = comeBack(current);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // isShowing leaves out a dialog already dismissed.
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("  dialog: " + shadowOf(dialog).getTitle());
            }
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            if (toast != null && toast != shownToast) {
                shownToast = toast;
                System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /**
     * A screen that finished hands back to the first one below it that has not finished, which
     * restarts, as Android does.
     */
    private Activity comeBack(Activity activity) throws Exception {
        // Loops because the screen coming back may itself be finishing, or may start one that
        // finishes.
        while (activity != null && activity.isFinishing()) {
            leave(activity);
            // peek, not pop: leave has already taken the finished screen off the stack.
            activity = stack.peek();
            if (activity == null) {
                System.out.println("App closed");
                return null;
            }
            if (activity.isFinishing()) continue;
            // It was stopped when covered, so it comes back through restart, start and resume.
            controllers.get(activity).restart().start().resume();
            System.out.println("Screen: " + activity.getClass().getSimpleName() + " (back)");
            settle();
            snapshot(activity);
            Activity next = followStarted(activity);
            if (next != null) activity = next;
        }
        return activity;
    }

    /** Stops a screen another one covers; destroys it when it finished. */
    private void leave(Activity activity) {
        try {
            if (activity.isFinishing()) {
                stack.remove(activity);
                controllers.get(activity).pause().stop().destroy();
            } else {
                controllers.get(activity).pause().stop();
            }
        } catch (RuntimeException e) {
            // An exception while closing is printed rather than ending the run.
            System.out.println("  (" + activity.getClass().getSimpleName() + " closing: " + e + ")");
        }
    }

    private static void photo(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(color);
        canvas.drawCircle(200, 150, 120, paint);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    private static void setupProvider(String className, String authority) {
        try {
            android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
            info.authority = authority;
            info.grantUriPermissions = true;
            Robolectric.buildContentProvider(Class.forName(className).asSubclass(android.content.ContentProvider.class)).create(info);
        } catch (ClassNotFoundException e) {
            System.out.println("(no " + className + ")");
        }
    }

    /** Starts the activity an intent names, shows it, and goes on to whatever it starts by itself. */
    private Activity follow(Intent intent) throws Exception {
        // The screen being covered is stopped first, as Android does.
        Activity top = stack.peek();
        if (top != null) leave(top);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        controllers.put(activity, controller);
        stack.push(activity);
        System.out.println("Screen: " + cls.getSimpleName());
        settle();
        snapshot(activity);
        Activity next = followStarted(activity);
        return next != null ? next : activity;
    }

    /** Runs the main looper (and its delayed posts) until the activity starts another one, or ~10 s pass. */
    private Activity followStarted(Activity activity) throws Exception {
        // 100 rounds of 100 ms looper time come to about 10 s. The 20 ms real sleep lets
        // background threads post.
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                // Only this app's screens are followed; an implicit intent or one to another
                // package is printed.
                if (started.getComponent() != null
                        && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                    return follow(started);
                }
                System.out.println("Intent sent: " + started + " " + started.getExtras());
                // the other app (browser, share sheet, WhatsApp) is left at once: the user comes back
                controllers.get(activity).pause().stop().restart().start().resume();
                // Keeps checking, since the screen may start more after coming back.
                continue;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return null;
    }

    private void settle() throws Exception {
        // 5 × (20 ms real + 10 ms looper) lets layout and posted work run before the snapshot.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private void snapshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Not laid out yet, so there is nothing to draw.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third screen is written as 03-MainActivity.png.
        File out = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  wrote " + out);
    }
}
