/*
 * Runs the launch screen. onCreate reads two saved flags, picks the storage or media read
 * permission for the Android version and requests it. Only when the permission is granted does it
 * check the network, load the remote ad config, and let the splash ad run. Every ad outcome then
 * ends in goToNext, which opens the intro, the selection or the main screen depending on those
 * flags. The flags must be read before the permission request, because the callbacks that follow
 * depend on them.
 */
package com.android.lovestickermaker;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.MyAdListner;
import com.android.gfc_adshelper.RemoteHElper;
import com.android.gfc_adshelper.ad.bignative.BigNativeHelper;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.gfc_adshelper.ad.splash.SplashHelper;

import base.BaseActivity;
import app.media.MediaUtils;
import app.media.PrefsHolder;

public class SplashActivity extends BaseActivity {

    /**
     * Set in onCreate to one or two permission names, depending on the Android version, before it
     * is passed to askCompactPermissions.
     */
    public String[] permission;

    public PrefsHolder prefManager;
    /**
     * Loaded from preferences in onCreate with false as the default. They choose where goToNext
     * goes, and isIntroShown also decides whether the big native ad is preloaded.
     */
    public boolean isIntroShown, isSelectionShown;

    /**
     * Runs only after the permission is granted. Without a network it shows a toast and finishes
     * the activity after 1000 ms, so no next screen is opened in that case.
     */
    private void goToNextActivity() {
        if (AdsHelper.isNetworkAvailable(this)) {
            RemoteHElper.loadConfig(this, configListner);
        } else {
            Toast.makeText(this,
                    "Please Check your Internet Connection and Try Again…", Toast.LENGTH_SHORT)
                    .show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

    }

    /**
     * A failed config load goes straight to goToNext. A successful one shows the splash ad, and
     * closing it, failing to load it, or having no need to show it each call goToNext, so startup
     * always moves on.
     */
    public RemoteHElper.configListner configListner = new RemoteHElper.configListner() {
        @Override
        public void onFail() {
            AdsHelper.printAdsLog("configListner", "onFail");
            goToNext();
        }

        @Override
        public void onLoad() {
            AdsHelper.printAdsLog("configListner", "onLoad");
            // The big native ad is preloaded only before the intro has been seen. Network values
            // "a" and "g" (case ignored) both call the same loader, and any other value skips it.
            if (!isIntroShown) {
                if (AdsID.Network_BgNative.equalsIgnoreCase("a")) {
                    BigNativeHelper.loadAdxBgNative(SplashActivity.this);
                } else if (AdsID.Network_BgNative.equalsIgnoreCase("g")) {
                    BigNativeHelper.loadAdxBgNative(SplashActivity.this);
                }
            }

            SplashHelper.getSharedInstance().showSplashAd(SplashActivity.this, new MyAdListner() {
                @Override
                public void onAdclosed() {
                    AdsHelper.printAdsLog("configListner", "onLoadAds11");
                    goToNext();
                }

                @Override
                public void onAdFailedToLoad() {
                    goToNext();
                }

                @Override
                public void onNoNeedToShow() {
                    goToNext();
                }
            });
        }
    };


    /**
     * Checks the screens in a fixed order: intro first, then selection, then main. Each branch
     * finishes this activity, so pressing back from the next screen does not return here.
     */
    public void goToNext() {
        if (!isIntroShown) {
            startActivity(new Intent(this, Intro_Activity.class));
            finish();
        } else if (!isSelectionShown) {
            startActivity(new Intent(this, SelectionActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the whole process instead of just this activity.
        finish();
        System.exit(0);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the activity comes back after a link ad click, the flag is cleared first so a later
        // restart does not open the next screen again. It also sets AppOpenManager.isFromApp
        // before moving on.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            goToNext();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefManager = new PrefsHolder(this);
        isIntroShown = prefManager.preferences.getBoolean("isIntroShown", false);
        isSelectionShown = prefManager.preferences.getBoolean("isSelectionShown", false);

        // API 33 and above request READ_MEDIA_IMAGES. Below that, MediaUtils.isAndroidROrLater
        // selects read-only access, and otherwise both write and read storage permissions are
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ için
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            if (MediaUtils.isAndroidROrLater()) {
                permission = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            } else {
                permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }
        }

        // A denial and a permanent denial both show a toast and close the splash screen without
        // routing onward.
        askCompactPermissions(permission, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                goToNextActivity();
            }

            @Override
            public void permissionDenied() {
                Toast.makeText(SplashActivity.this, "Permission Denied!!", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void permissionForeverDenied() {
                Toast.makeText(SplashActivity.this, "You need to assign permission manually", Toast.LENGTH_LONG).show();
                finish();
            }
        });

    }
}
