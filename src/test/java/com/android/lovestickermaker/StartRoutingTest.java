/*
 * Robolectric tests of where SplashActivity sends the user. startSplash writes the two seen flags,
 * builds the splash, advances the main looper and returns the next started activity after checking
 * that the splash finished. With READ_MEDIA_IMAGES granted, the flags pick Intro_Activity,
 * SelectionActivity or MainActivity. With it denied, the splash finishes and starts nothing.
 */
package com.android.lovestickermaker;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.media.PrefsHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private Intent startSplash(boolean introShown, boolean selectionShown) {
        Application app = RuntimeEnvironment.getApplication();
        new PrefsHolder(app).editor.putBoolean("isIntroShown", introShown)
                .putBoolean("isSelectionShown", selectionShown).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper tasks due within 10 seconds of the fake clock, so a route posted with a
        // delay up to that long has already started before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void permissionGrantedRoutesByTheSeenFlags() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // No intro seen goes to Intro_Activity, intro seen only goes to SelectionActivity, and
        // both seen go to MainActivity.
        assertEquals(Intro_Activity.class.getName(), startSplash(false, false).getComponent().getClassName());
        assertEquals(SelectionActivity.class.getName(), startSplash(true, false).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), startSplash(true, true).getComponent().getClassName());
    }

    @Test
    public void permissionDeniedClosesWithoutRouting() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // The denial is delivered straight to the callback, with the request's own code and
        // permissions.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
