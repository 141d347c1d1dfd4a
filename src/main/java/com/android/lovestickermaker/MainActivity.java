/*
 * Runs the app's home screen, which has two tabs: ready-made packs built from remote config JSON,
 * and the user's own sticker packs held in StickerPackRepository. initView picks the storage
 * permissions for the SDK level, sets up the small ad view and the window, and calls init. If a
 * network is present it then calls setUpRemoteConfig, whose fetch callback hands the JSON string
 * to getDataFirebase for parsing off the main thread. onResume rechecks each custom pack's
 * whitelist state on a WhiteListCheckAsyncTask before showing them, and onPause saves the packs
 * and cancels that task. The create button and the empty-state animation go through
 * Gallerynextactivity. It may show a full-screen ad, chosen by static AdsID counters and flags,
 * before getNextActivity checks permissions and opens GalleryActivity.
 */
package com.android.lovestickermaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ReadyPackListAdapter;
import adapter.StickerPackListAdapter;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.DialogCustomAds;
import com.android.gfc_adshelper.GDPR;
import com.android.gfc_adshelper.ad.middle.FBMiddleHelper;
import com.android.gfc_adshelper.ad.middle.MiddleHelper;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.gfc_adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.modal.Pack;
import com.android.modal.PackList;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import j7.l_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import permissions.PermissionHelper;

import sticker.ShareHelper;
import sticker.StickerPack;
import sticker.StickerPackRepository;
import sticker.WhiteListChecker;

import app.media.MediaUtils;

import z9.c_2;
import z9.d_2;

/**
 * Implements PermissionCallback so the outcome of askCompactPermissions comes back to
 * permissionGranted, permissionDenied or permissionForeverDenied. The view fields below carry
 * ButterKnife BindView annotations for the ids in activity_main, the layout returned by
 * getLayoutId.
 */
public class MainActivity extends BaseActivity implements PermissionHelper.PermissionCallback {
    /**
     * Static handle to the live activity: assigned in initView and set back to null in onDestroy,
     * so getInstance returns null outside that window.
     */
    public static MainActivity mainActivity;

    @BindView(R.id.mActionBtn)
    public FloatingActionButton mActionBtn;

    @BindView(R.id.mBtnRetry)
    public MaterialButton mBtnRetry;

    @BindView(R.id.mLLayoutHome)
    public LinearLayout mLLayoutHome;

    @BindView(R.id.mLLayoutCreation)
    public LinearLayout mLLayoutCreation;

    @BindView(R.id.mRecycleCustonPacks)
    public RecyclerView mRecycleCustonPacks;

    @BindView(R.id.mLLHome)
    public LinearLayout mLLHome;

    @BindView(R.id.mLLMySticker)
    public LinearLayout mLLMySticker;

    @BindView(R.id.mRecycleReadyPacks)
    public RecyclerView mRecycleReadyPacks;

    @BindView(R.id.mLottieEmpty)
    public LottieAnimationView mLottieEmpty;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.mTxtTitle)
    public TextView mTxtTitle;

    @BindView(R.id.mLLOffline)
    public LinearLayout mLLOffline;

    /**
     * Assigned to this in initView and used for toasts, network checks and media directories. It
     * stays null until initView runs.
     */
    public Context mContext;

    /**
     * Holds the image Uri returned by the picker in onActivityResult, and goToNextScreen forwards
     * it to EditorActivity.
     */
    private Uri imageUri;


    /**
     * onResume assigns StickerPackRepository.stickerPacks to this field, so it names the same list
     * object, not a copy.
     */
    public ArrayList<StickerPack> stickerPackList;

    public static int mDeviceWidth;
    public static int mDeviceHeight;
    /**
     * Set by showStickerPackList to the list it was given; its size decides between the empty
     * animation and the RecyclerView.
     */
    public List<StickerPack> customPackList;
    /**
     * onResume creates a new instance on each call, because an AsyncTask can execute only once.
     * onPause cancels it if it is not already cancelled.
     */
    public WhiteListCheckAsyncTask whiteListCheckAsyncTask;

    @BindView(R.id.mIvHome)
    public ShapeableImageView mIvHome;

    @BindView(R.id.mIvMySticker)
    public ShapeableImageView mIvMySticker;
    /**
     * Filled in initView by SDK level. getNextActivity reads it to check permissions, and
     * permissionDenied reads it to ask again.
     */
    public String permission[];

    //Remote Config
    private d_2 mFirebaseRemoteConfig;
    /**
     * Written in the fetch completion callback from the key "lovesticker" and read by
     * getDataFirebase.doInBackground. The default registered for that key is an empty string, and
     * doInBackground treats null or empty as nothing fetched.
     */
    private String fetchData;
    /**
     * Result of parsing fetchData with Gson in getDataFirebase. packArrayList takes its pack list
     * whenever the parse gives a non-null PackList.
     */
    public PackList packList;
    /**
     * If a later parse throws or yields null, this keeps the previous list, so onPostExecute may
     * show it again.
     */
    public ArrayList<Pack> packArrayList;

    /**
     * Shared by both show methods, which each create a new LinearLayoutManager before attaching
     * it, because one LayoutManager can serve only one RecyclerView.
     */
    private LinearLayoutManager packLayoutManager;
    /**
     * Null until the first ready list is shown; onRestart calls reload on it after a link ad
     * opened from that adapter.
     */
    private ReadyPackListAdapter readyPackListAdapter;
    /**
     * Null until a non-empty custom list is shown; onRestart reloads it after a link ad opened
     * from that adapter, and checks it before the ready adapter.
     */
    private StickerPackListAdapter customPackListAdapter;

    private HashMap<String, Object> firebaseDefaultMap;
    /**
     * Request code that onActivityResult requires, together with RESULT_OK, before it accepts a
     * picked image. selectLocalImage starts the picker with whatever code it is given.
     */
    private int REQUEST_CHOOSE_ORIGINPIC = 2001;

    /**
     * Gets the config object from d_2.c() at construction, so it already exists when initView
     * calls setUpRemoteConfig.
     */
    public MainActivity() {
        mFirebaseRemoteConfig = d_2.c();
        REQUEST_CHOOSE_ORIGINPIC = 2001;
    }

    /**
     * If isPermissionsGranted accepts the permission array, GalleryActivity opens at once.
     * Otherwise the request goes out and the answer arrives at permissionGranted, which opens the
     * same activity, or at permissionDenied.
     */
    private void getNextActivity() {
        if(isPermissionsGranted(this, permission)) {
            openActivity(GalleryActivity.class);
        }else {
            askCompactPermissions(permission, this);
        }

    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the current back stack, so ExitActivity starts as
     * the only activity in the task. finish also ends this activity explicitly.
     */
    private void getNextExitActivity() {
        Intent i = new Intent(this, ExitActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Passes the picked Uri as the Parcelable extra "mImgUri" to EditorActivity through
     * BaseActivity.openIntent.
     */
    private void goToNextScreen() {
        Intent intent = new Intent(MainActivity.this, EditorActivity.class);
        intent.putExtra("mImgUri", imageUri);
        openIntent(intent);
    }

    /**
     * Loads the pack repository that onResume, onPause and onDestroy read, then copies the "fonts"
     * asset folder into the app's fonts directory. When the activity was started by ACTION_SEND,
     * it also passes the shared stream on to ShareHelper.
     */
    private void init() {

        StickerPackRepository.loadPacks(this);
        /* ###############   Copy the font assets into storage   ###############   */
        copyAssetFolder(mContext, "fonts", MediaUtils.getFontsDir(mContext).getAbsolutePath(), true);
        //For Shareable application code

        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            // Only ACTION_SEND launches reach this point; the stream extra is read only when
            // present and forwarded only when non-null.
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri sharedUri = extras.getParcelable(Intent.EXTRA_STREAM);
                if (sharedUri != null) {
                    ShareHelper.handleSharedUri(sharedUri, this);
                }
            }
        }


    }


    /**
     * Opens the system picker for images in the external MediaStore; the result comes back to
     * onActivityResult with REQUEST_CODE. Like the other places here that start an outside
     * activity, it then sets AppOpenManager.isFromApp.
     */
    private void selectLocalImage(int REQUEST_CODE) {
        System.gc();
        Intent getImageByintent = new Intent(Intent.ACTION_PICK, null);
        getImageByintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getImageByintent, REQUEST_CODE);
        AppOpenManager.isFromApp = true;
    }

    /**
     * Shows the shared progress dialog, registers an empty default for the key "lovesticker",
     * applies config settings and starts the fetch. The fetch callback then starts
     * getDataFirebase, or shows a toast and closes the dialog. It is called from initView and from
     * the retry button, both only when a network is available.
     */
    private void setUpRemoteConfig() {
        try {
            // The guard skips the whole block while a dialog is already showing, so repeated retry
            // taps never stack dialogs. A dialog that exists but is hidden is reused rather than
            // rebuilt.
            if (MediaUtils.progressDialog == null || !MediaUtils.progressDialog.isShowing()) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.progressbar1, null);
                dialogBuilder.setView(dialogView);
                if (MediaUtils.progressDialog == null) {
                    MediaUtils.progressDialog = dialogBuilder.create();
                }
                // The layout fills the window over a 50% dim, and the dialog cannot be cancelled.
                // It is closed when the fetch fails or in getDataFirebase.onPostExecute.
                MediaUtils.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                MediaUtils.progressDialog.setCancelable(false);
                WindowManager.LayoutParams lp = MediaUtils.progressDialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.dimAmount = 0.5f;
                MediaUtils.progressDialog.getWindow().setAttributes(lp);
                // isFinishing is checked because showing a dialog on an activity that is finishing
                // can fail with a window error.
                if (!MediaUtils.progressDialog.isShowing() && !isFinishing()) {
                    MediaUtils.progressDialog.show();
                }
            }
        } catch (Exception e) {
            // A failure while building or showing the dialog is only logged; the config fetch
            // below still runs.
            e.printStackTrace();
        }

        /* ###############   Set Firebase Remote Config   ###############   */
        firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put("lovesticker", "");
        mFirebaseRemoteConfig.e(firebaseDefaultMap);

        // Apply default config settings
        z9.i_2 configSettings = new z9.i_2(new z9.i_2.a_2());
        l_2.c(mFirebaseRemoteConfig.b, new c_2(mFirebaseRemoteConfig, configSettings));
        mFirebaseRemoteConfig.a().b(this,
                new j7.d_2<Boolean>() {
                    @Override
                    public void onComplete(@NonNull j7.i_2<Boolean> task) {
                        // On success the fetched JSON is read on this callback and parsed off the
                        // main thread. On failure a toast is shown and the progress dialog closed.
                        if (task.o()) {
                            // fetchData is set here on the callback thread; a new getDataFirebase
                            // instance is created for each fetch because AsyncTask instances run
                            // once.
                            mFirebaseRemoteConfig.a();
                            fetchData = mFirebaseRemoteConfig.d("lovesticker");
                            new getDataFirebase().execute();
                        } else {
                            Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                            // The dialog is set to null after dismiss, so the next
                            // setUpRemoteConfig builds a new one with this activity as its
                            // context.
                            if (MediaUtils.progressDialog != null && MediaUtils.progressDialog.isShowing()) {
                                MediaUtils.progressDialog.dismiss();
                                MediaUtils.progressDialog = null;
                            }
                        }
                    }
                });
    }

    /**
     * The action button and the empty-state animation both lead to Gallerynextactivity. The two
     * tab buttons tint the chosen icon black and the other image_tint, then show one layout and
     * hide the other.
     */
    @OnClick({R.id.mActionBtn, R.id.mLLHome, R.id.mLLMySticker, R.id.mLottieEmpty, R.id.mBtnRetry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionBtn:
                Gallerynextactivity();
                break;

            case R.id.mLottieEmpty:

                Gallerynextactivity();
                break;


            case R.id.mLLHome:
                mIvHome.setColorFilter(getResources().getColor(R.color.black));
                mIvMySticker.setColorFilter(getResources().getColor(R.color.image_tint));

                mLLayoutHome.setVisibility(View.VISIBLE);
                mLLayoutCreation.setVisibility(View.GONE);
                break;

            case R.id.mLLMySticker:
                mIvHome.setColorFilter(getResources().getColor(R.color.image_tint));
                mIvMySticker.setColorFilter(getResources().getColor(R.color.black));

                mLLayoutHome.setVisibility(View.GONE);
                mLLayoutCreation.setVisibility(View.VISIBLE);

                break;

            // Retry does nothing while offline, so the offline panel stays until a check succeeds.
            // When online, it repeats the same steps as the online branch of initView.
            case R.id.mBtnRetry:
                if (MediaUtils.isNetworkAvailable(mContext)) {
                    setUpRemoteConfig();
                    mLLOffline.setVisibility(View.GONE);
                    mRecycleReadyPacks.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Builds the screen in this order: static references, consent form, permission set, ad view,
     * window styling, home tab, init, then a remote fetch if online. init runs before the network
     * check, so local packs and fonts load even when offline.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;
        mainActivity = this;

        //Admob Consent Form
        new GDPR(this).setGdpr();
        // Examples: on API 33 and up the set is READ_MEDIA_IMAGES alone; on API 30 to 32 it is
        // READ_EXTERNAL_STORAGE alone; below API 30 it is both WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            boolean shouldScopeStorage = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            if (shouldScopeStorage) {
                permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        }

        /* ###############   Admob Ads Unit Load   ###############   */
        RelativeLayout mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);

        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        MaterialButton mbtnNativeAds = findViewById(R.id.mbtnNativeAds);
        TextView mTxtAd = findViewById(R.id.mTxtAd);
        // The custom small native ad is shown when isAllAppAD_AdmobTrue_or_customFalse is false,
        // or when both flags are true. With the first flag true and the second false, this screen
        // shows nothing here.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            if (AdsID.isAllAppAD_Admob_with_BlankScreenCustomTrue) {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
            }
        } else {
            CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
        }

        setSupportActionBar(toolbar);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        // Stores the screen width in pixels in a static field of MediaUtils for use outside this
        // class.
        MediaUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Always starts on the home tab with its icon tinted black, matching the mLLHome click
        // branch.
        mLLayoutHome.setVisibility(View.VISIBLE);
        mLLayoutCreation.setVisibility(View.GONE);
        mIvHome.setColorFilter(getResources().getColor(R.color.black));

        init();
        // Offline shows the panel with the retry button and hides the ready list, and no fetch is
        // started.
        if (MediaUtils.isNetworkAvailable(mContext)) {
            setUpRemoteConfig();
            mLLOffline.setVisibility(View.GONE);
            mRecycleReadyPacks.setVisibility(View.VISIBLE);
        } else {
            mLLOffline.setVisibility(View.VISIBLE);
            mRecycleReadyPacks.setVisibility(View.GONE);
        }

    }

    /**
     * Decides whether a full-screen ad runs before the gallery, using the static click counter.
     * When the counter equals intersttital_middle_clickcounter1, the ad path runs and the counter
     * resets to 0. Otherwise the counter goes up by one and the gallery opens directly. Example
     * with the target 2 and the counter at 0: clicks one and two go straight through (counter 1,
     * then 2), and click three runs the ad path and resets it.
     */
    public void Gallerynextactivity() {
        if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
            // With no network, or with Network_Full empty, the gallery path is taken without any
            // ad.
            if (AdsHelper.isNetworkAvailable(MainActivity.this)) {
                if (!AdsHelper.isEmptyStr(AdsID.Network_Full)) {
                    // Mode "a" rotates between networks, choosing the branch by which ad ids are
                    // non-empty: all three, then one of three pairs, else no ad.
                    if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                        if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {

                            // With all three ids set, adsValue picks the helper: 1 uses
                            // FBMiddleHelper, 2 uses the link ad if isLinkAds, and any other value
                            // uses MiddleHelper.
                            switch (AdsID.adsValue) {
                                default:
                                    // The same listener pattern repeats in each branch:
                                    // onNoNeedToShow and onAdclosed go on to getNextActivity, and
                                    // onAdFailedToLoad shows the custom ad when isbacklinkFail is
                                    // set, else goes on to getNextActivity.
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                mShowCustomAds();
                                            } else {
                                                getNextActivity();
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                mShowCustomAds();
                                            } else {
                                                getNextActivity();
                                            }
                                        }
                                    });
                                    break;

                                case 2:
                                    if (AdsID.isLinkAds) {
                                        mShowCustomAds();
                                    } else {
                                        getNextActivity();
                                    }

                                    break;
                            }
                            // Runs right after the dispatch call, whatever the listener later
                            // reports. From 0 the sequence goes 0, 1, 2, 0, so three qualifying
                            // clicks use MiddleHelper, FBMiddleHelper, then the link ad.
                            if (AdsID.adsValue == 2) {
                                AdsID.adsValue = 0;
                            } else {
                                AdsID.adsValue++;
                            }
                        } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                            if (AdsID.full_ads) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                    }
                                });
                                AdsID.full_ads = false;
                            } else {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                    }
                                });
                                AdsID.full_ads = true;
                            }
                        } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                            if (AdsID.full_ads) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                    }
                                });
                                AdsID.full_ads = false;
                            } else {
                                if (AdsID.isLinkAds) {
                                    mShowCustomAds();
                                } else {
                                    getNextActivity();
                                }
                                AdsID.full_ads = true;
                            }
                        } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                            if (AdsID.full_ads) {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                    }
                                });
                                AdsID.full_ads = false;
                            } else {
                                if (AdsID.isLinkAds) {
                                    mShowCustomAds();
                                } else {
                                    getNextActivity();
                                }
                                AdsID.full_ads = true;
                            }
                        } else {
                            getNextActivity();
                        }
                    } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                        MiddleHelper.getSharedInstance().showQuickMiddleAd(MainActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onNoNeedToShow() {
                                getNextActivity();
                            }

                            @Override
                            public void onAdclosed() {
                                getNextActivity();
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                if (AdsID.isbacklinkFail) {
                                    mShowCustomAds();
                                } else {
                                    getNextActivity();
                                }
                            }
                        });
                    } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(MainActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onNoNeedToShow() {
                                getNextActivity();
                            }

                            @Override
                            public void onAdclosed() {
                                getNextActivity();
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                if (AdsID.isbacklinkFail) {
                                    mShowCustomAds();
                                } else {
                                    getNextActivity();
                                }
                            }
                        });
                    } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                        if (AdsID.isLinkAds) {
                            mShowCustomAds();
                        } else {
                            getNextActivity();
                        }

                    } else {
                        getNextActivity();
                    }
                } else {
                    getNextActivity();
                }
            } else {
                getNextActivity();
            }
            // The reset runs after every branch of the ad path, including the no-network and no-ad
            // cases, so the next ad chance again needs the full count.
            AdsID.intersttital_middle_clickcounter = 0;
        } else {
            AdsID.intersttital_middle_clickcounter++;
            getNextActivity();
        }
    }

    /**
     * Copies one asset to dstPath in 1024-byte chunks until read returns -1, replacing any file
     * already there. It returns true only after both streams close; any exception is logged and
     * gives false.
     */
    public boolean copyAssetFile(Context context, String srcPath, String dstPath) {
        try {
            InputStream is = context.getAssets().open(srcPath);
            File of = new File(dstPath);

            OutputStream os = new FileOutputStream(of);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }

            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies an asset path recursively. AssetManager.list returns an empty array for a file, so
     * length 0 takes the single-file branch. For a folder it creates the destination and recurses
     * into each child with the joined source and destination paths. When first is true it then
     * unzips Fonts.zip in the fonts directory.
     */
    public boolean copyAssetFolder(Context context, String srcPath, String dstPath, boolean first) {
        try {
            String fileList[] = context.getAssets().list(srcPath);
            if (fileList == null)
                return false;
            boolean result = true;
            if (fileList.length == 0) { // srcPath is a file
                result = copyAssetFile(context, srcPath, dstPath);
            } else { // srcPath is a folder
                result = new File(dstPath).mkdirs();

                for (String file : fileList)
                    result &= copyAssetFolder(context, srcPath + File.separator + file, dstPath + File.separator + file, first);
            }

            if (first) {
                MediaUtils.unzip(MediaUtils.getFontsDir(this).getAbsolutePath() + "/Fonts.zip");
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Type "c" opens AdsID.mLinkads in a Custom Tab and sets isFromLinkAdClick; the gallery is
     * opened later, in the else branch of onRestart when the user comes back. Type "w" shows the
     * web view dialog, opens the gallery on dismiss, and holds isAnyOtherFullAdShowing true while
     * the dialog is open. Any other type opens the gallery at once.
     */
    public void mShowCustomAds() {
        if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("c")) {
            AdsID.isFromLinkAdClick = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
            AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID.mLinkads));
        } else if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("w")) {
            AppOpenManager.isAnyOtherFullAdShowing = true;
            DialogCustomAds.showWebViewAlertDialog(this, new DialogCustomAds.OnDismissListener() {
                @Override
                public void OnDismiss() {
                    getNextActivity();
                    AppOpenManager.isAnyOtherFullAdShowing = false;
                }
            });
        } else {
            getNextActivity();
        }
    }

    /**
     * Only results with REQUEST_CHOOSE_ORIGINPIC and RESULT_OK are handled; the picked content Uri
     * is kept in imageUri and forwarded to EditorActivity, and a null Uri shows the
     * please_select_picture toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHOOSE_ORIGINPIC && resultCode == RESULT_OK) {
            imageUri = data.getData();
            Objects.toString(imageUri);
            imageUri.getPath();
            if (imageUri != null) {
                goToNextScreen();
            } else {
                Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back deletes the app's temp folder and opens ExitActivity, which ends the whole process.
     */
    @Override
    public void onBackPressed() {
        // The app directory from MediaUtils is deleted only when it exists and is a directory,
        // before the exit screen opens.
        File tempFolder = MediaUtils.getAppDir(mContext);
        if (tempFolder.exists() && tempFolder.isDirectory())
            MediaUtils.deleteRecursively(tempFolder);

        AppOpenManager.isFromApp = true;
        getNextExitActivity();
    }

    /**
     * Saves the repository packs before the static reference is cleared and super runs, so packs
     * changed since the last pause are written too.
     */
    @Override
    public void onDestroy() {
        ShareHelper.savePacks(StickerPackRepository.stickerPacks, this);
        mainActivity = null;
        super.onDestroy();
    }

    /**
     * Inflates item_menu, whose share, rate and privacy ids onOptionsItemSelected handles;
     * returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_menu, menu);
        return true;
    }

    /**
     * Every item returns true, including ids not listed, so none are passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.share:
                // The text is a fixed recommendation line followed by the store listing link built
                // from this app's package name, sent through a chooser.
                String shareBody = "";
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Sticker Maker");
                    shareBody = "\nLet me recommend you this application\n\n";
                    shareBody += "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(intent, "choose one"));
                    AppOpenManager.isFromApp = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rate:
                Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The market: intent starts only if some installed activity can resolve it, which
                // avoids ActivityNotFoundException on devices without a store; isFromApp is set
                // either way.
                if (goToMarket.resolveActivity(getPackageManager()) != null) {
                    startActivity(goToMarket);
                }
                AppOpenManager.isFromApp = true;
                break;


            case R.id.privacy:
                Intent openPrivacyPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home"));
                openPrivacyPolicy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same resolve check as rating: the browser intent starts only if an activity can
                // handle it.
                if (openPrivacyPolicy.resolveActivity(getPackageManager()) != null) {
                    startActivity(openPrivacyPolicy);
                }
                AppOpenManager.isFromApp = true;
                break;

        }
        return true;
    }

    /**
     * Saves the packs each time the activity leaves the foreground. Cancelling the whitelist task
     * means AsyncTask will call onCancelled instead of onPostExecute, so the list is not rebuilt
     * while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        ShareHelper.savePacks(StickerPackRepository.stickerPacks, this);
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled())
            whiteListCheckAsyncTask.cancel(true);
    }

    /**
     * Acts only after a link ad opened in a Custom Tab, which set isFromLinkAdClick. It clears
     * that flag, then reloads the custom adapter if the ad came from there, else the ready adapter
     * if the ad came from that one, else opens the gallery that the ad delayed.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            if (customPackListAdapter != null && AdsID.isFromCustomPackAdapterAdClick) {
                AdsID.isFromCustomPackAdapterAdClick = false;
                customPackListAdapter.reload();
            } else if (readyPackListAdapter != null && AdsID.isFromReadyPackAdapterAdClick) {
                AdsID.isFromReadyPackAdapterAdClick = false;
                readyPackListAdapter.reload();
            } else {
                getNextActivity();
            }
        }
    }

    /**
     * Rechecks the whitelist state of each pack on a worker thread, then shows the list on the
     * main thread. The WeakReference keeps the task from holding the activity alive while it runs.
     */
    public class WhiteListCheckAsyncTask extends AsyncTask<List<StickerPack>, Void, List<StickerPack>> {
        private final WeakReference<MainActivity> stickerPackListActivityWeakReference;

        public WhiteListCheckAsyncTask(MainActivity activity) {
            this.stickerPackListActivityWeakReference = new WeakReference<>(activity);
        }

        @SafeVarargs
        @Override
        public final List<StickerPack> doInBackground(List<StickerPack>... lists) {
            // Only the first argument is used; onResume passes the repository list itself, so the
            // flags are written into the same pack objects.
            List<StickerPack> stickerPackList = lists[0];
            MainActivity stickerPackListActivity = stickerPackListActivityWeakReference.get();
            // If the activity has already been collected, the list is returned unchecked, and
            // onPostExecute then skips the display because the reference is empty.
            if (stickerPackListActivity == null) {
                return stickerPackList;
            }
            for (StickerPack stickerPack : stickerPackList) {
                stickerPack.isWhiteListed = WhiteListChecker.check(stickerPackListActivity, stickerPack.identifier);
            }
            return stickerPackList;
        }

        @Override
        public void onPostExecute(List<StickerPack> stickerPackList) {
            if (stickerPackListActivityWeakReference.get() != null) {
                MainActivity.this.showStickerPackList(stickerPackList);
            }
        }
    }

    /**
     * Reads the repository list on every resume and starts a new whitelist task, so packs added or
     * changed in other screens appear, each with a fresh whitelist flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        StickerPackRepository.stickerPacks.size();
        stickerPackList = StickerPackRepository.stickerPacks;

        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPackList);
    }

    /**
     * Opens this app's system details page so the user can grant the permission by hand, and shows
     * a toast saying storage permission is required.
     */
    @Override
    public void permissionForeverDenied() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
        AppOpenManager.isFromApp = true;

        Toast.makeText(this, "must be require storage permission ..!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same target as getNextActivity when permissions are already held.
     */
    @Override
    public void permissionGranted() {
        openActivity(GalleryActivity.class);
    }

    /**
     * Asks again straight away, so the prompt repeats until the permission is granted or
     * permanently denied.
     */
    @Override
    public void permissionDenied() {
        askCompactPermissions(permission, this);
    }

    /**
     * Parses fetchData on a worker thread into packList and packArrayList, then on the main thread
     * shows the packs newest-last-first and closes the progress dialog. Its private constructor is
     * reachable from setUpRemoteConfig because it is an inner class.
     */
    public class getDataFirebase extends AsyncTask<Void, Void, Void> {

        private getDataFirebase() {
        }

        @Override
        public Void doInBackground(final Void... params) {
            try {
                Gson gson = new Gson();
                // A null or empty string shows a toast and finishes the activity, and finish must
                // run on the main thread like the toast.
                if (fetchData != null && !fetchData.equals("")) {
                    // The TypeToken gives Gson the target type PackList for the JSON in fetchData.
                    packList = gson.fromJson(fetchData, new TypeToken<PackList>() {}.getType());
                    if (packList != null) {
                        packArrayList = packList.getPacks();
                    }
                    packArrayList.size();
                } else {
                    // Toast must be shown on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "Somthing went wrong!!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                // A parse error is only logged; packArrayList keeps its previous value, and
                // onPostExecute still runs and closes the dialog.
                Objects.toString(e.fillInStackTrace());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The reversed copy leaves packArrayList in fetched order; for fetched packs A, B, C
            // the list shows C, B, A.
            if (packArrayList != null && !packArrayList.isEmpty()) {
                ArrayList<Pack> reversedPacks = new ArrayList<>(packArrayList);
                Collections.reverse(reversedPacks);
                reversedPacks.get(0).getPackName();
                showReadyStickerPackList(reversedPacks);
            }
            try {
                // The dialog closes even when no packs were parsed, and it is set to null so the
                // next fetch creates a new one.
                if (MediaUtils.progressDialog != null && MediaUtils.progressDialog.isShowing()) {
                    MediaUtils.progressDialog.dismiss();
                    MediaUtils.progressDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a new adapter on every call, so onPostExecute after each retry replaces the previous
     * list rather than appending to it.
     */
    public void showReadyStickerPackList(ArrayList<Pack> readyStickerPackList) {
        readyStickerPackList.size();
        // With nested scrolling disabled, the list does not take part in nested scrolling with any
        // scrolling parent.
        mRecycleReadyPacks.setNestedScrollingEnabled(false);
        readyPackListAdapter = new ReadyPackListAdapter(this, readyStickerPackList);
        mRecycleReadyPacks.setAdapter(readyPackListAdapter);
        packLayoutManager = new LinearLayoutManager(this);
        packLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleReadyPacks.setLayoutManager(packLayoutManager);
        readyPackListAdapter.refresh();
    }

    /**
     * With an empty list it shows the empty animation, which the click handler also sends to
     * Gallerynextactivity, and hides the RecyclerView. Otherwise it builds a new adapter with the
     * arguments "" and 1.
     */
    public void showStickerPackList(List<StickerPack> stickerPackList) {
        stickerPackList.size();
        customPackList = stickerPackList;
        if (customPackList.size() == 0) {
            mLottieEmpty.setVisibility(View.VISIBLE);
            mRecycleCustonPacks.setVisibility(View.GONE);

        } else {
            mLottieEmpty.setVisibility(View.GONE);
            mRecycleCustonPacks.setVisibility(View.VISIBLE);

            customPackListAdapter = new StickerPackListAdapter(this, stickerPackList, "", 1);
            mRecycleCustonPacks.setAdapter(customPackListAdapter);
            packLayoutManager = new LinearLayoutManager(this);
            packLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecycleCustonPacks.setLayoutManager(packLayoutManager);

            customPackListAdapter.refresh();
        }

    }

    /**
     * Returns the static reference assigned in initView; callers get null before initView runs and
     * after onDestroy.
     */
    public static MainActivity getInstance() {
        return mainActivity;
    }

}
