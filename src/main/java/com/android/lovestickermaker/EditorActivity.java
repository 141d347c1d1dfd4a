/*
 * Runs the sticker editor screen. At start it loads a trimmed cutout from internal storage into
 * the background StickerView. The user can then add styled text stickers, built from an EditText
 * in a dialog, and picked stickers from a bottom sheet, both on the foreground StickerView. Text
 * styling lives in the dialog's EditText and in shared fields (curTheme, the color strings,
 * isColor, isShadow), which addTextSticker copies into a TextSticker. The tab bar drives the
 * editing: add text, open the sticker sheet, show the outline toggle, or send a snapshot to
 * EraserActivity and reload its result. Save renders the container to a 512×512 PNG and may show a
 * full-screen ad chosen by static AdsID settings, with each ad path wired to continue to
 * getNextActivity, which adds the file to the current pack or opens the saved screen.
 */
package com.android.lovestickermaker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bottomsheet.ModalBottomSheet;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.DialogCustomAds;
import com.android.gfc_adshelper.ad.banner.AlternateBanner;
import com.android.gfc_adshelper.ad.banner.BannerHelper;
import com.android.gfc_adshelper.ad.banner.CustomLinkBannerHelper;
import com.android.gfc_adshelper.ad.banner.FBBannerHelper;
import com.android.gfc_adshelper.ad.middle.FBMiddleHelper;
import com.android.gfc_adshelper.ad.middle.MiddleHelper;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.utility.CustomHorizontalProgresNoNum;
import com.android.utility.stickerView.StickerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import app.media.BitmapLoader;
import media.DownloadTask;
import app.media.MediaUtils;
import app.media.ShareFileProvider;
import media.StickerState;

import callbacks.BottomSheetCallback;

import permissions.PermissionHelper;

import stickers.DrawableSticker;
import stickers.Sticker;
import stickers.StickerModel;
import stickers.TextSticker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import sticker.StickerPackRepository;

import adapters.ColorAdapter;
import adapters.StyleAdapter;

/**
 * Acts as listener for DownloadTask, callback for the sticker bottom sheet and callback for
 * permission requests, so results from all three come back into this activity.
 */
public class EditorActivity extends BaseActivity implements DownloadTask.Listener , BottomSheetCallback , PermissionHelper.PermissionCallback {

    /**
     * Foreground view that holds text stickers and stickers from the bottom sheet; double-tapping
     * a text sticker here reopens it in the text dialog.
     */
    @BindView(R.id.mStickerView)
    public StickerView mStickerView;
    /**
     * Background view that holds the cutout image as a DrawableSticker; tab 3 snapshots it for the
     * eraser and onActivityResult replaces its content.
     */
    @BindView(R.id.mStickerViewBg)
    public StickerView mStickerViewBg;
    /**
     * Row with the outline ON/OFF toggle; only tab 2 shows it and every other tab hides it again.
     */
    @BindView(R.id.mLlStrockl)
    public LinearLayout mLLStrockl;
    @BindView(R.id.mBtnOFF)
    public MaterialButton mBtnOFF;
    @BindView(R.id.mBtnON)
    public MaterialButton mBtnON;
    @BindView(R.id.toggleButton)
    public MaterialButtonToggleGroup toggleButton;
    /**
     * Container whose rendered pixels become the saved sticker, so whatever both sticker views
     * show at save time ends up in the output.
     */
    @BindView(R.id.mFilterContainer)
    public FrameLayout mFilterContainer;
    @BindView(R.id.mBtnSave)
    public MaterialButton mBtnSave;
    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mTabEditingOptions)
    public TabLayout mTabEditingOptions;
    /**
     * Latest sticker sheet shown; callbackMethod dismisses it, so it has to be set by
     * showBottomSheetDialog before a sticker comes back.
     */
    public ModalBottomSheet bottomSheet;
    /**
     * Whether Save adds the white outline; starts true and only the toggle group listener changes
     * it.
     */
    public boolean isStrock = true;
    private Bitmap foreground;
    /**
     * Cutout decoded from erase_img.png, in initView or in permissionGranted.
     */
    private Bitmap originBitmap;
    /**
     * Index into the style list, 0 to 7, applied by setStyle; stored on each TextSticker as theme
     * so that editing the sticker restores the same style.
     */
    public int curTheme = 0;
    /**
     * Which list the dialog's RecyclerView shows: false for font styles, true for colors. Being a
     * field, it keeps its value into the next dialog that opens.
     */
    public boolean isColor = false;
    /**
     * Shadow on or off for the dialog's text; like isColor it carries over from one dialog to the
     * next.
     */
    public boolean isShadow = false;
    /**
     * Number recorded by setStyle for each theme (0 to 3) and checked by setColorAdapter before it
     * builds the color list.
     */
    private int mFontStyle = 0;
    /**
     * Text sticker being edited; set by EditSticker and read by showTextEditorDialog and
     * setEditTextOfDialog in Edit mode.
     */
    public TextSticker mCurrentSticker;
    /**
     * Handed to ModalBottomSheet; it points at this activity, so a chosen sticker arrives in
     * callbackMethod.
     */
    private BottomSheetCallback callback;
    /**
     * File names under the user data directory: the zip is downloaded to Emoji.zip, and whether
     * the Emoji folder exists decides if a download is needed.
     */
    private static final String IE_FONT_ZIP = "Font.zip", IE_EMOJI_ZIP = "Emoji.zip",
            IE_EMOJI = "Emoji", IE_FONT = "Font";
    public static final String IE_DATA = "user_data";
    public Context mContext;
    public ImageView mImgAlign, mImgBg, mImgStyle, mImgShadow;
    public RecyclerView mRvColors;
    /**
     * Storage permissions chosen by SDK level in initView and reused by permissionDenied to ask
     * again.
     */
    public String[] permission;
    /**
     * Non-cancelable progress dialog shown while the emoji zip downloads; both download callbacks
     * dismiss it.
     */
    public Dialog mDialogDownload;
    public File emojiZipFile, mEmojiFile;
    public String emojiZipUrl;
    /**
     * Saved sticker PNG; the Save button sets it before any call to getNextActivity, which reads
     * it.
     */
    public File outFile;
    /**
     * Color strings recorded by intializeTextStyles and intializeBgStyles and replayed by
     * setTextColor and setOldTextColor when the background is toggled. Each holds a value for
     * Color.parseColor, or for the gradient fields two such values separated by one space; null
     * means that step is skipped.
     */
    public String TextColor = null, GradientTextColor = null,
            ShadowBgColor = null, BgColor = null, GradientBgColor = null, ShadowTextColor = null;
    /**
     * Request code for the system image picker started by selectImageFromGallery.
     */
    private int REQUEST_CHOOSE_ORIGINPIC = 2001;
    /**
     * Parallel lists given to DownloadTask: the URL at each index is saved to the file at the same
     * index, so entries must always be added in pairs.
     */
    public ArrayList<String> mUrlList = new ArrayList<String>();
    public ArrayList<File> mInternalPathList = new ArrayList<File>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor;
    }

    /**
     * Sets up the screen: banner, storage permission and the cutout image, then the outline
     * toggle, the emoji download, the sticker listener and the tabs.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        /*****************Banner Ad START*****************/
        RelativeLayout mRlmainCustomBannerAd = findViewById(R.id.mRlmainCustomBannerAd);
        FrameLayout mFlBanner = findViewById(R.id.mFlBanner);
        LinearLayout mLlCustomBanner = findViewById(R.id.mLlCustomBanner);
        ImageView mIvCustomBanner = findViewById(R.id.mIvCustomBanner);

        // With the flag true, the Network_Banner code picks the banner helper, and an empty or
        // unknown code hides the whole banner area; with the flag false the custom link banner is
        // used whatever the code.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            mFlBanner.setVisibility(View.VISIBLE);
            mLlCustomBanner.setVisibility(View.GONE);
            if (!AdsHelper.isEmptyStr(AdsID.Network_Banner)) {
                if (AdsID.Network_Banner.equalsIgnoreCase("a")) {
                    // Code "a" leaves the choice to AlternateBanner, which also receives
                    // adsValueBanner.
                    AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else if (AdsID.Network_Banner.equalsIgnoreCase("g")) {
                    BannerHelper.showBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else if (AdsID.Network_Banner.equalsIgnoreCase("f")) {
                    FBBannerHelper.showBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else if (AdsID.Network_Banner.equalsIgnoreCase("c")) {
                    CustomLinkBannerHelper.showCustomLinkBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else {
                    mRlmainCustomBannerAd.setVisibility(View.GONE);
                }
            } else {
                mRlmainCustomBannerAd.setVisibility(View.GONE);
            }
        } else {
            CustomLinkBannerHelper.showCustomLinkBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
        }
        /*****************Banner Ad FINISH*****************/

        mContext = this;
        callback = this;
        System.gc();
        // Android 13 and above asks for READ_MEDIA_IMAGES, Android 11 and 12 only for
        // READ_EXTERNAL_STORAGE, and older versions for both write and read storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // With permission held the cutout loads now; otherwise the request goes out and
        // permissionGranted repeats this same load.
        if (isPermissionsGranted(this, permission)) {

            // The cutout lives at the app name folder inside filesDir as erase_img.png; when it is
            // absent nothing loads and the background view stays empty.
            File rootFile = new File(getFilesDir().getAbsolutePath(),
                    getResources().getString(R.string.app_name));
            File file = new File(rootFile, "erase_img.png");

            if (file.exists()) {
                Uri photoUri = Uri.fromFile(file);
                originBitmap = BitmapLoader.decodeSampledBitmap(this, photoUri);

                // A null result from the sampled decode only shows a toast; the screen stays open
                // with no background image.
                if (originBitmap == null) {
                    Toast.makeText(mContext, "null bitmap", Toast.LENGTH_SHORT).show();
                } else {
                    setImageToStivker(originBitmap);
                }
            }
        } else {
            askCompactPermissions(permission, this);
        }


        mBtnSave.setVisibility(View.VISIBLE);
        mIvClose.setVisibility(View.VISIBLE);

        // These four steps run whether or not permission was granted.
        setToggleForstrock();
        downloadEmojiFile();
        setStickerListener();
        setTabLayout();
    }


    /**
     * Prepares the download dialog and, when the Emoji folder is missing, queues the zip URL with
     * its target file and starts the download through showDialog.
     */
    private void downloadEmojiFile() {

        try {
            mDialogDownload = new Dialog(this);
            mDialogDownload.setContentView(R.layout.dialog_util_download);
            mDialogDownload.setCancelable(false);
            Objects.requireNonNull(mDialogDownload.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The zip URL is the server base URL from MediaUtils plus a fixed resource path.
            emojiZipUrl = MediaUtils.getServerBaseUrl() + "sbstatus/resources/Photoeditor/Emoji.zip";
            try {
                emojiZipFile = new File(MediaUtils.getUserDataDir(mContext), IE_EMOJI_ZIP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mEmojiFile = new File(MediaUtils.getUserDataDir(mContext), IE_EMOJI);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Only the folder's presence is checked; when it exists no download starts and
                // both lists stay empty.
                if (!mEmojiFile.exists()) {
                    mUrlList.add(emojiZipUrl);
                    mInternalPathList.add(emojiZipFile);
                    showDialog(mContext, mDialogDownload);
                } else {
                    if (!mEmojiFile.exists()) {
                        mUrlList.add(emojiZipUrl);
                        mInternalPathList.add(emojiZipFile);
                        showDialog(mContext, mDialogDownload);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the queued download behind the given dialog; DownloadTask reports back through
     * onDownloadComplete or onDownloadFailed. Without a network it shows a toast and closes the
     * screen instead.
     */
    private void showDialog(Context context, Dialog dialog) {
        if (MediaUtils.isNetworkAvailable(this)) {
            dialog.show();
            try {
                CustomHorizontalProgresNoNum mCustomProgressBar = dialog.findViewById(R.id.mCustomProgressBar);
                TextView mTxtPer = dialog.findViewById(R.id.mTxtPer);
                TextView mTxtDownloadingCount = dialog.findViewById(R.id.mTxtDownloadingCount);
                // The task receives the progress bar and two labels from the dialog layout, plus
                // the URL and file lists it reads index by index.
                new DownloadTask(mCustomProgressBar, mTxtPer, mTxtDownloadingCount, this, mContext, mUrlList, mInternalPathList).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Only onStickerDoubleTapped acts; every other sticker event is received and ignored.
     */
    private void setStickerListener() {
        try {
            mStickerView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(Sticker sticker) {

                }

                @Override
                public void onStickerClicked(Sticker sticker) {

                }

                @Override
                public void onStickerDeleted(Sticker sticker) {

                }

                @Override
                public void onStickerDragFinished(Sticker sticker) {

                }

                @Override
                public void onStickerTouchedDown(Sticker sticker) {

                }

                @Override
                public void onStickerZoomFinished(Sticker sticker) {

                }

                @Override
                public void onStickerFlipped(Sticker sticker) {

                }

                public void onStickerReplaceIconClick(Sticker sticker) {

                }

                @Override
                public void onStickerDoubleTapped(Sticker sticker) {

                    EditSticker();
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the text dialog in Edit mode only when the selected sticker is a TextSticker; drawable
     * stickers are left alone.
     */
    private void EditSticker() {
        try {
            Sticker currentSticker = mStickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                this.mCurrentSticker = (TextSticker) mStickerView.getCurrentSticker();
                if (this.mCurrentSticker != null) {
                    showTextEditorDialog("Edit");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts with tab 0 tinted as unselected and all tab text grey; selecting a tab turns the
     * selected text black, tints that tab and runs setTab. Rapid taps are dropped by
     * MediaUtils.isRapidTap.
     */
    private void setTabLayout() {
        TabLayout.Tab tab = mTabEditingOptions.getTabAt(0);
        MediaUtils.tintUnselectedTab(mContext, tab);
        mTabEditingOptions.setTabTextColors(getResources().getColor(R.color.unselected), getResources().getColor(R.color.unselected));
        try {
            mTabEditingOptions.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {

                        if (MediaUtils.isRapidTap()) {
                            return;
                        }
                        mTabEditingOptions.setTabTextColors(getResources().getColor(R.color.unselected), getResources().getColor(R.color.black));
                        MediaUtils.tintSelectedTab(mContext, tab);
                        setTab(tab.getPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        MediaUtils.tintUnselectedTab(mContext, tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reselecting re-runs tabs 0, 1 and 3, so the user can add another text, pick
                // another sticker or erase again; reselecting tab 2 does nothing.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                    if (MediaUtils.isRapidTap()) {
                        return;
                    }
                    try {
                        if (tab.getPosition() == 0) {
                            MediaUtils.tintSelectedTab(mContext, tab);
                            setTab(tab.getPosition());
                        } else if (tab.getPosition() == 1) {
                            MediaUtils.tintSelectedTab(mContext, tab);
                            setTab(tab.getPosition());

                        } else if (tab.getPosition() == 3) {
                            MediaUtils.tintSelectedTab(mContext, tab);
                            setTab(tab.getPosition());
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps tab positions to actions: 0 opens the add-text dialog, 1 hides sticker borders and
     * opens the sticker sheet, 2 shows the outline row, 3 sends a snapshot of the background image
     * to EraserActivity. Every position except 2 hides the outline row.
     */
    private void setTab(int position) {
        try {
            if (position == 0) {
                mLLStrockl.setVisibility(View.GONE);
                showTextEditorDialog("Add");
            } else if (position == 1) {
                mLLStrockl.setVisibility(View.GONE);
                // Borders stay hidden until Save sets showBorder back to true.
                mStickerView.showBorder = false;
                mStickerView.invalidate();
                showBottomSheetDialog();
            } else if (position == 2) {
                mLLStrockl.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                mLLStrockl.setVisibility(View.GONE);

                // The background view is rendered to a bitmap and written out by MediaUtils; the
                // eraser receives that path with type 1, and its return is handled in
                // onActivityResult.
                File file = MediaUtils.saveCroppedBitmap(mContext, MediaUtils.viewToBitmap(mStickerViewBg));
                Intent intent = new Intent(EditorActivity.this, EraserActivity.class);
                intent.putExtra("path", file.getAbsolutePath());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 101);
            }

        } catch (Resources.NotFoundException | IOException e) {
            e.printStackTrace();
            e.toString();
        }
    }

    /**
     * Makes a new sheet on each call and keeps it in bottomSheet so callbackMethod can dismiss it
     * after a pick.
     */
    private void showBottomSheetDialog() {
        try {
            ModalBottomSheet bottomSheet = new ModalBottomSheet(callback);
            this.bottomSheet = bottomSheet;
            FragmentManager fragmentManager = getSupportFragmentManager();
            bottomSheet.show(fragmentManager, "ModalBottomSheet");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps isStrock in step with the ON/OFF toggle and swaps the two buttons' colors so the
     * checked one is filled with the primary color. The listener acts only on Android 6.0 (API 23)
     * and above; below that isStrock stays true.
     */
    private void setToggleForstrock() {
        toggleButton.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkedId == R.id.mBtnOFF) {
                        mBtnOFF.setTextColor(getResources().getColor(R.color.white));
                        mBtnOFF.setBackgroundColor(getResources().getColor(R.color.primary));
                        mBtnON.setBackgroundColor(getResources().getColor(R.color.white));
                        mBtnON.setTextColor(getResources().getColor(R.color.primary));
                        isStrock = false;


                    } else if (checkedId == R.id.mBtnON) {
                        mBtnON.setTextColor(getResources().getColor(R.color.white));
                        mBtnON.setBackgroundColor(getResources().getColor(R.color.primary));
                        mBtnOFF.setBackgroundColor(getResources().getColor(R.color.white));
                        mBtnOFF.setTextColor(getResources().getColor(R.color.primary));
                        isStrock = true;
                    }
                }
            }
        });
    }

    /**
     * Handles the return from a link ad that mShowCustomAds opened in a custom tab: the flag is
     * cleared first so a later restart does not navigate again, then the save flow continues.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            getNextActivity();
        }
    }

    /**
     * Last step of saving. With a pack name in StickerState, the saved file is shared through
     * ShareFileProvider, added to that pack and PackInfoActivity opens; with an empty name
     * SavedActivity opens with the file path. The branches that navigate also finish this screen,
     * and all of them need outFile set by the Save button.
     */
    private void getNextActivity() {
        if (!StickerState.packName.equals("")) {

            if (!MediaUtils.isNullOrEmpty(outFile.getAbsolutePath())) {

                Uri shareUri = ShareFileProvider.getShareUri(
                        mContext, new File(outFile.getAbsolutePath()));

                StickerPackRepository.forPack(StickerState.packName).addSticker(shareUri, mContext);

                Intent intent = new Intent(this, PackInfoActivity.class);
                intent.putExtra("sticker_pack", StickerState.packName);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(mContext, SavedActivity.class);
            intent.putExtra("outputImgUri", outFile.toString());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a fresh text dialog on each call and points the shared fields mImgAlign, mImgBg,
     * mImgStyle, mImgShadow and mRvColors at its views, so the helper methods act on the most
     * recent dialog. from is "Edit" to restyle mCurrentSticker, anything else to add a new
     * sticker, and the same value goes on to addTextSticker.
     */
    private void showTextEditorDialog(String from) {
        try {
            Dialog mDialog = new Dialog(mContext, R.style.dialog_theme);
            mDialog.setContentView(R.layout.dialog_text_sticker_editor);
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.show();
            ImageView mImgClose = mDialog.findViewById(R.id.mImgClose);
            ImageView mImgDone = mDialog.findViewById(R.id.mImgDone);
            EditText mEdt = mDialog.findViewById(R.id.mEdt);


            mImgAlign = mDialog.findViewById(R.id.mImgAlign);
            mImgBg = mDialog.findViewById(R.id.mImgBg);
            mImgStyle = mDialog.findViewById(R.id.mImgStyle);
            mImgShadow = mDialog.findViewById(R.id.mImgShadow);
            mRvColors = mDialog.findViewById(R.id.mRvColors);

            // In Edit mode the stored theme is applied first and setEditTextOfDialog then copies
            // the sticker's own text, color, background, shader and shadow over it, so the edited
            // look wins; Add mode starts from theme 0 with the caret at the end.
            try {
                if (from.equals("Edit")) {
                    curTheme = mCurrentSticker.theme;
                    setStyleAdapter(mEdt);
                    setEditTextOfDialog(mEdt);
                } else {
                    curTheme = 0;
                    mEdt.setSelection(mEdt.getText().length());
                    setStyleAdapter(mEdt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRvColors.setLayoutManager(new LinearLayoutManager(EditorActivity.this, RecyclerView.HORIZONTAL, false));
            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            // Empty text is refused with a toast; valid text closes the dialog and the sticker is
            // built from the EditText's current look.
            mImgDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Toast.makeText(mContext, "" + mEdt.getText().toString(), Toast.LENGTH_SHORT).show();
                        if (!AdsHelper.isEmptyStr(mEdt.getText().toString())) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            addTextSticker(mEdt, from);
                        } else {
                            Toast.makeText(EditorActivity.this, "Please Enter The Text", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mImgAlign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAlignment(mEdt);
                }
            });
            mImgBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBackgroundOpacity(mEdt);
                }
            });
            // Switches the RecyclerView between the font style list and the color list, and the
            // icon changes with it inside the two adapter setters.
            mImgStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (isColor) {
                            setStyleAdapter(mEdt);
                            isColor = false;
                        } else {
                            setColorAdapter(mEdt);
                            isColor = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Shadow off uses a fully transparent color with zero radius and offset; shadow on
            // uses black at alpha 0xB2 (178 of 255) with radius 8 and an 8 px downward offset.
            // addTextSticker copies whichever is set onto the sticker.
            mImgShadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (isShadow) {
                            mImgShadow.setImageResource(R.drawable.ic_shadow_off);
                            setTextShadow(mEdt, "#00CC0000",
                                    0, 0, 0);
                            isShadow = false;
                        } else {
                            mImgShadow.setImageResource(R.drawable.ic_shadow_on);
                            setTextShadow(mEdt, "#B2000000",
                                    8, 0, 8);
                            isShadow = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycles the text gravity center, then start, then end, then back to center, and updates the
     * icon to match; any other gravity value is left unchanged. getAlignmentFromGravity maps the
     * same three values when the sticker is built.
     */
    public void setAlignment(EditText editText) {
        try {
            int currentGravity = editText.getGravity();
            switch (currentGravity) {
                case Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL:
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mImgAlign.setImageResource(R.drawable.ic_align_left);
                    break;
                case Gravity.START | Gravity.CENTER_VERTICAL:
                    editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    mImgAlign.setImageResource(R.drawable.ic_align_right);
                    break;
                case Gravity.END | Gravity.CENTER_VERTICAL:
                    editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    mImgAlign.setImageResource(R.drawable.ic_align_center);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the EditText background between fully opaque (255) and fully transparent (0). Going
     * opaque replays the stored background colors through setOldTextColor; going transparent
     * replays the text colors through setTextColor. Any other alpha is left as it is.
     */
    public void setBackgroundOpacity(EditText editText) {
        try {
            int alpha = editText.getBackground().getAlpha();
            switch (alpha) {
                case 0:
                    editText.getBackground().setAlpha(255);
                    setOldTextColor(editText, 255);
                    mImgBg.setImageResource(R.drawable.ic_bg_fill);
                    break;
                case 255:
                    editText.getBackground().setAlpha(0);
                    setTextColor(editText);
                    mImgBg.setImageResource(R.drawable.ic_bg_transperent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies curTheme to the EditText and fills the RecyclerView with style names; picking a name
     * updates curTheme and restyles at once. The list order must match the case numbers in
     * setStyle: index 0 is "Lucki" and case 0 loads LuckiestGuy, index 7 is "Impact" and case 7
     * loads impact.ttf.
     */
    private void setStyleAdapter(EditText mEdt) {
        try {
            setStyle(mEdt, curTheme);
            ArrayList<String> styleNames = new ArrayList<>();
            styleNames.add("Lucki");
            styleNames.add("Bangers");
            styleNames.add("Chango");
            styleNames.add("Chewy");
            styleNames.add("Londrina");
            styleNames.add("Spicy");
            styleNames.add("Titan");
            styleNames.add("Impact");
            StyleAdapter styleAdapter = new StyleAdapter(mContext, styleNames, curTheme, new StyleAdapter.OnStyleSelectedListener() {
                @Override
                public void onStyleSelected(int pos) {
                    curTheme = pos;
                    setStyle(mEdt, pos);
                }
            });
            mRvColors.setAdapter(styleAdapter);
            mImgStyle.setImageResource(R.drawable.ic_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a style index to its style method and records mFontStyle for it; an index outside 0 to
     * 7 changes nothing, neither the look nor mFontStyle.
     */
    private void setStyle(EditText mEditText, int pos) {

        switch (pos) {
            case 0:
                try {
                    setSteadyStyle(mEditText);
                    mFontStyle = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    setStoutStyle(mEditText);
                    mFontStyle = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    setTyperStyle(mEditText);
                    mFontStyle = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    setFancyStyle(mEditText);
                    mFontStyle = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    setScriptStyle(mEditText);
                    mFontStyle = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    setBoldStyle(mEditText);
                    mFontStyle = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    setSerifStyle(mEditText);
                    mFontStyle = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    setImpact(mEditText);
                    mFontStyle = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Copies the sticker's appearance back into the dialog for editing. The shadow comes from the
     * ShadowConfig recorded in addTextSticker, whose argument order (color, dx, dy, radius)
     * differs from setShadowLayer's (radius, dx, dy, color).
     */
    private void setEditTextOfDialog(EditText mEdt) {
        try {
            mEdt.setText(mCurrentSticker.text);
            mEdt.setTextColor(mCurrentSticker.textPaint.getColor());
            mEdt.setBackground(mCurrentSticker.background);

            mEdt.getPaint().setShader(mCurrentSticker.textPaint.getShader());
            TextSticker.ShadowConfig shadowConfig = mCurrentSticker.shadow;
            mEdt.setShadowLayer(shadowConfig.radius, shadowConfig.dx, shadowConfig.dy, shadowConfig.color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses space-separated color strings into a top-to-bottom gradient with a 20 px corner
     * radius and sets it as the view's background. For "#3B91FF #E062D8" the first color sits at
     * the top and the second at the bottom; a bad token throws during parsing, before the
     * background is touched.
     */
    public void setGradiantPaint(String GradientColor, View view) {
        try {
            String[] gradiantArray = GradientColor.split(" ");
            int[] colors = new int[gradiantArray.length];
            for (int i = 0; i < gradiantArray.length; i++) {
                colors[i] = Color.parseColor(gradiantArray[i]);
            }
            view.setBackgroundColor(Color.WHITE);
            view.setBackground(null);
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setCornerRadius(20f);
            view.setBackground(gd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the RecyclerView with colors. The adapter reports a color string, or "1" for its
     * custom entry, which opens the color picker instead; either way the chosen color goes through
     * setColor.
     */
    private void setColorAdapter(EditText mEditText) {
        try {
            if (mFontStyle != 4) {
                try {
                    ColorAdapter colorAdapter = new ColorAdapter(new ColorAdapter.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(String color) {
                            if (!color.equals("1")) {
                                setColor(color, mEditText);
                            } else {
                                setColorPickerDialog(mEditText);
                            }
                        }
                    });
                    mRvColors.setAdapter(colorAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mImgStyle.setImageResource(R.drawable.ic_color_wheel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a picker dialog titled "Choose color" with OK and CANCEL buttons; only the OK handler
     * applies a color, passing it to setColor as a string. The selection listener and CANCEL do
     * nothing.
     */
    private void setColorPickerDialog(EditText mEditText) {
        try {
            t4.c_2 colorPickerBuilder = new t4.c_2(mContext);
            colorPickerBuilder.a.setTitle("Choose color");
            colorPickerBuilder.i[0] = Color.RED;
            colorPickerBuilder.c.setRenderer(cc.a_2.d(1));
            colorPickerBuilder.f = true;
            colorPickerBuilder.c.setDensity(15);
            s4.d_2 onColorSelectedListener = new s4.d_2() {
                @Override
                public void onColorSelected(int selectedColor) {

                }
            };
            colorPickerBuilder.c.I.add(onColorSelectedListener);
            t4.a_2 pickerClickListener = new t4.a_2() {
                @Override
                public void onClick(DialogInterface dialog, int color, Integer[] colors) {

                    setColor(w6.xt1.j(color, false), mEditText);
                }
            };
            colorPickerBuilder.a.setPositiveButton("OK", new t4.b_2(colorPickerBuilder, pickerClickListener));
            colorPickerBuilder.a.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            colorPickerBuilder.a().show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a picked color according to the background state. Transparent background (alpha 0):
     * the color becomes the text color and the background is recorded as white. Opaque background
     * (255): the color tints the background with SRC_ATOP and is recorded as the text color. Any
     * other alpha changes nothing.
     */
    private void setColor(String color, EditText mEditText) {
        try {
            int alpha = mEditText.getBackground().getAlpha();
            switch (alpha) {
                case 0:
                    intializeBgStyles("#ffffff", null, null);
                    intializeTextStyles(color, null, null);
                    mEditText.setTextColor(Color.parseColor(color));
                    break;
                case 255:
                    setColorFilter(mEditText, Color.parseColor(color));
                    intializeTextStyles(color, null, null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setColorFilter(EditText mEditText, int color) {
        try {
            // SRC_ATOP paints the color only where the background already has pixels, so rounded
            // corners and transparent areas keep their shape.
            mEditText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * color goes through Color.parseColor, so it must be a #RRGGBB or #AARRGGBB string; a bad
     * value is logged and the shadow stays as it was.
     */
    private void setTextShadow(EditText editText, String color, int radius, int x, int y) {
        try {
            editText.setShadowLayer(radius, x, y, Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 7: 24 sp impact.ttf on a solid background with 10 dp corners. The current text is
     * lowercased and reset, and the caret is moved to the end afterwards because setText puts it
     * back at the start.
     */
    private void setImpact(EditText mEditText) {
        try {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            mEditText.setTextColor(MediaUtils.getColorCompat(mContext, R.color.onBackground));
            mEditText.setPadding(getPxFromDp(20), getPxFromDp(4), getPxFromDp(20), getPxFromDp(4));
            mEditText.setFilters(new InputFilter[]{});
            mEditText.setText(mEditText.getText().toString().toLowerCase());
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setTypeface(getTypeface("impact.ttf"));
            setSolidBackground(mEditText, 10, MediaUtils.getColorCompat(mContext, R.color.background));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 6: 24 sp Titan One, lowercased text, on a solid background with a 180 dp corner
     * radius.
     */
    private void setSerifStyle(EditText mEditText) {
        try {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            mEditText.setTextColor(MediaUtils.getColorCompat(mContext, R.color.onBackground));
            mEditText.setPadding(getPxFromDp(20), getPxFromDp(4), getPxFromDp(20), getPxFromDp(4));
            mEditText.setFilters(new InputFilter[]{});
            mEditText.setText(mEditText.getText().toString().toLowerCase());
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setTypeface(getTypeface("TitanOne-Regular.ttf"));
            setSolidBackground(mEditText, 180, MediaUtils.getColorCompat(mContext, R.color.background));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 5: white 26 sp Spicy Rice. The AllCaps filter applies to new input, and setText with
     * the current text runs existing text through it too. Its background is the ic_shape resource
     * rather than a GradientDrawable, which sends addTextSticker down its bitmap path.
     */
    private void setBoldStyle(EditText mEditText) {
        try {
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            mEditText.setTextColor(Color.parseColor("#ffffff"));
            mEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            mEditText.setText(mEditText.getText());
            mEditText.setPadding(getPxFromDp(27), getPxFromDp(3), getPxFromDp(27), getPxFromDp(3));
            mEditText.setTypeface(getTypeface("SpicyRice-Regular.ttf"));
            mEditText.setBackgroundResource(R.drawable.ic_shape);
            mEditText.setSelection(mEditText.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 4: 60 sp Londrina Solid with square corners (radius 0).
     */
    private void setScriptStyle(EditText mEditText) {
        try {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            mEditText.setTextColor(MediaUtils.getColorCompat(mContext, R.color.onBackground));
            mEditText.setPadding(getPxFromDp(13), getPxFromDp(10), getPxFromDp(13), getPxFromDp(10));
            mEditText.setFilters(new InputFilter[]{});
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setTypeface(getTypeface("LondrinaSolid-Regular.ttf"));
            setSolidBackground(mEditText, 0, MediaUtils.getColorCompat(mContext, R.color.background));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 3: 26 sp Chewy shown in capitals by setAllCaps, which changes only the display; no
     * text color is set, so the previous one stays.
     */
    private void setFancyStyle(EditText mEditText) {
        try {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            mEditText.setPadding(getPxFromDp(6), getPxFromDp(8), getPxFromDp(6), getPxFromDp(8));
            mEditText.setFilters(new InputFilter[]{});
            mEditText.setTypeface(getTypeface("Chewy-Regular.ttf"));
            mEditText.setAllCaps(true);
            mEditText.setSelection(mEditText.getText().length());
            setSolidBackground(mEditText, 7, MediaUtils.getColorCompat(mContext, R.color.background));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 1: black 29 sp Bangers with 10 dp corners.
     */
    private void setStoutStyle(EditText mEditText) {
        try {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
            mEditText.setTextColor(Color.parseColor("#000000"));
            mEditText.setPadding(getPxFromDp(13), getPxFromDp(10), getPxFromDp(13), getPxFromDp(10));
            mEditText.setFilters(new InputFilter[]{});
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setTypeface(getTypeface("Bangers-Regular.ttf"));
            setSolidBackground(mEditText, 10, MediaUtils.getColorCompat(mContext, R.color.background));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 0: 27 sp Luckiest Guy with 7 dp corners. It also resets the recorded colors, text to
     * white and background to the background color resource, so later background toggles replay
     * these values.
     */
    private void setSteadyStyle(EditText mEditText) {
        try {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
            mEditText.setTextColor(MediaUtils.getColorCompat(mContext, R.color.onBackground));
            mEditText.setPadding(getPxFromDp(20), getPxFromDp(4), getPxFromDp(20), getPxFromDp(4));
            mEditText.setFilters(new InputFilter[]{});
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setTypeface(getTypeface("LuckiestGuy-Regular.ttf"));
            setSolidBackground(mEditText, 7, MediaUtils.getColorCompat(mContext, R.color.background));
            intializeTextStyles(mContext.getResources().getString(R.color.white), null, null);
            intializeBgStyles(mContext.getResources().getString(R.color.background), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * radius is in dp and converted by getPxFromDp; -1 means no corner radius at all, so the
     * rectangle stays square.
     */
    private void setSolidBackground(EditText mEditText, int radius, int color) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            if (radius != -1) {
                gradientDrawable.setCornerRadius(getPxFromDp(radius));
            }
            mEditText.setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme 2: 21 sp Chango with no padding and square corners; zero padding also means
     * addTextSticker keeps the sticker's own default padding.
     */
    private void setTyperStyle(EditText mEditText) {
        try {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            mEditText.setTextColor(MediaUtils.getColorCompat(mContext, R.color.onBackground));
            mEditText.setPadding(0, 0, 0, 0);
            mEditText.setFilters(new InputFilter[]{});
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setTypeface(getTypeface("Chango-Regular.ttf"));
            setSolidBackground(mEditText, -1, MediaUtils.getColorCompat(mContext, R.color.background));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a font by file name from the fonts folder of MediaUtils, so the font files must
     * already be on disk; an exception from here is caught by the calling style method, which
     * skips its remaining steps.
     */
    private Typeface getTypeface(String fontName) {
        File mFontFile = new File(MediaUtils.getFontsDir(mContext), fontName);
        mFontFile.exists();

        Typeface tf = Typeface.createFromFile(mFontFile.getPath());
        return tf;
    }

    /**
     * Records the three text-side color strings that setTextColor replays; a null argument turns
     * that step off.
     */
    private void intializeTextStyles(String textColor, String gradientTextColor, String shadowBgColor) {
        try {
            TextColor = textColor;
            GradientTextColor = gradientTextColor;
            ShadowBgColor = shadowBgColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the three background-side color strings that setOldTextColor replays; a null
     * argument turns that step off.
     */
    private void intializeBgStyles(String bgColor, String gradientBgColor, String shadowTextColor) {
        try {
            BgColor = bgColor;
            GradientBgColor = gradientBgColor;
            ShadowTextColor = shadowTextColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays recorded text colors in three steps, each skipped when its field is null: solid
     * TextColor, then GradientTextColor, then ShadowBgColor, which sets the color with a
     * zero-radius shadow. Later steps overwrite earlier ones, and each step has its own try so one
     * bad string does not block the rest.
     */
    private void setTextColor(EditText editText) {
        try {
            if (TextColor != null) {
                editText.setTextColor(Color.parseColor(TextColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (GradientTextColor != null) {
                // A space marks a two-color gradient: "#FF0000 #0000FF" splits at the first space
                // into "#FF0000" and "#0000FF". A single color clears any shader and is used as a
                // plain color.
                if (GradientTextColor.contains(" ")) {
                    String gradient1 = GradientTextColor.substring(0, GradientTextColor.indexOf(" "));
                    String gradient2 = GradientTextColor.substring(GradientTextColor.indexOf(" ") + 1);
                    setGradientText(gradient1, gradient2, editText);
                } else {
                    editText.getPaint().setShader(null);
                    editText.setTextColor(Color.parseColor(GradientTextColor));
                    // Setting the same text again makes the EditText redraw with the new paint.
                    editText.setText(editText.getText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (ShadowBgColor != null) {
                editText.setTextColor(Color.parseColor(ShadowBgColor));
                editText.setShadowLayer(0, 0, 0, Color.parseColor(ShadowBgColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three-step replay for the opaque background, using BgColor, GradientBgColor and
     * ShadowTextColor. In the first step the background is tinted with the recorded text color and
     * the text takes BgColor. alpha picks the shadow size: 255 gives radius 8 and offset 8, 128
     * gives radius 10 and offset 10, and other values leave the shadow alone.
     */
    private void setOldTextColor(EditText editText, int alpha) {
        try {
            if (BgColor != null) {
                setColorFilter(editText, Color.parseColor(TextColor));
                editText.setTextColor(Color.parseColor(BgColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (GradientBgColor != null) {
                if (GradientBgColor.contains(" ")) {
                    String gradient1 = GradientBgColor.substring(0, GradientBgColor.indexOf(" "));
                    String gradient2 = GradientBgColor.substring(GradientBgColor.indexOf(" ") + 1);
                    setGradientText(gradient1, gradient2, editText);
                } else {
                    editText.getPaint().setShader(null);
                    editText.setTextColor(Color.parseColor(GradientBgColor));
                    editText.setText(editText.getText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (ShadowTextColor != null) {
                editText.setTextColor(Color.parseColor(ShadowTextColor));
                if (alpha == 255) {
                    setTextShadow(editText, ShadowBgColor,
                            8, 0, 8);
                } else if (alpha == 128) {
                    setTextShadow(editText, ShadowBgColor,
                            10, 0, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a vertical gradient that runs from the top of the text to one line height; with
     * CLAMP, anything below that line takes gradient2's color. Re-setting the text makes the new
     * shader show at once.
     */
    private void setGradientText(String gradient1, String gradient2, EditText editText) {
        try {
            Shader textShader = new LinearGradient(0, 0, 0, editText.getLineHeight(),
                    new int[]{Color.parseColor(gradient1), Color.parseColor(gradient2)},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
            editText.getPaint().setShader(textShader);
            editText.setText(editText.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the dialog's EditText into a TextSticker by copying its color, background, text, size,
     * alignment, shadow, typeface, shader, padding and theme, then either replaces the current
     * sticker (Edit) or adds a new one.
     */
    private void addTextSticker(EditText mEditText, String from) {
        try {
            Context context = getApplicationContext();
            TextSticker textSticker = new TextSticker(context);

            // The text color is saved before it is made transparent for the snapshot and is put
            // back into the EditText afterwards.
            int primaryColor = mEditText.getCurrentTextColor();
            textSticker.textPaint.setColor(primaryColor);


            // With the text transparent, viewToBitmap captures the EditText at its laid-out size
            // with only its background visible.
            mEditText.setTextColor(Color.TRANSPARENT);

            Bitmap textBitmap = MediaUtils.viewToBitmap(mEditText);

            Resources res = getResources();

            // drawableBmp matches the snapshot's size; the paint with alpha 0 leaves it empty, so
            // mDrawable only supplies the width and height used for the background below.
            Bitmap drawableBmp = Bitmap.createBitmap(textBitmap.getWidth(), textBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawableBmp);

            Paint p = new Paint();
            p.setAlpha(0);
            canvas.drawBitmap(textBitmap, 0, 0, p);
            Drawable mDrawable = new BitmapDrawable(res, drawableBmp);
            Drawable editBackground = mEditText.getBackground();

            final Drawable[] background = new Drawable[1];
            GradientDrawable drawable = null;

            // A GradientDrawable background, which setSolidBackground and setGradiantPaint
            // produce, is reused and resized; any other background, such as ic_shape from
            // setBoldStyle or a bitmap from an earlier edit, is rendered to a bitmap and scaled to
            // the same size.
            if (editBackground instanceof GradientDrawable) {
                drawable = (GradientDrawable) editBackground;
                drawable.setSize(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());

            } else {
                Bitmap backgroundBitmap = MediaUtils.drawableToBitmap(editBackground);
                Bitmap result = Bitmap.createScaledBitmap(backgroundBitmap, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), true);
                res = getResources();
                drawable = null;
                background[0] = new BitmapDrawable(res, result);
            }

            // The sticker now holds this drawable object as its background.
            textSticker.background = (drawable != null) ? drawable : background[0];
            textSticker.bounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
            textSticker.drawBounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
            mEditText.setTextColor(textSticker.textPaint.getColor());

            // The EditText then gets its own background: a new gradient when the sticker took the
            // GradientDrawable, or the scaled bitmap copy otherwise.
            if (drawable != null) {
                setGradiantPaint("#3B91FF #E062D8", mEditText);
            } else {
                mEditText.setBackground(background[0]);

            }
            // For a new sticker the EditText background alpha is matched to the sticker
            // background's alpha; in Edit mode it is left alone.
            if (!from.equals("Edit")) {
                mEditText.getBackground().setAlpha(textSticker.background.getAlpha());
            }

            textSticker.text = mEditText.getText().toString();

            // The EditText text size in pixels is converted by TextSticker.adjustTextSize, and the
            // value the paint ends up holding is what textSize stores.
            float textSize = mEditText.getTextSize();
            float adjustTextSize = textSticker.adjustTextSize(textSize);
            textSticker.textPaint.setTextSize(adjustTextSize);
            textSticker.textSize = textSticker.textPaint.getTextSize();

            textSticker.alignment = getAlignmentFromGravity(mEditText.getGravity());

            // The shadow goes both into the paint for drawing and into ShadowConfig, which
            // setEditTextOfDialog reads back when the sticker is edited.
            float radius = mEditText.getShadowRadius();
            float dx = mEditText.getShadowDx();
            float dy = mEditText.getShadowDy();
            int color = mEditText.getShadowColor();
            textSticker.textPaint.setShadowLayer(radius, dx, dy, color);
            textSticker.shadow = new TextSticker.ShadowConfig(color, dx, dy, radius);

            Typeface typeface = mEditText.getTypeface();
            textSticker.textPaint.setTypeface(typeface);


            // The shader is copied only when present, so a sticker without a gradient keeps a
            // plain paint.
            Shader textShader = mEditText.getPaint().getShader();
            if (textShader != null) {
                textSticker.textPaint.setShader(textShader);
            }

            // Zero left padding, as in the Chango style, leaves the sticker's own padding in
            // place.
            if (mEditText.getPaddingLeft() != 0) {
                textSticker.padding = mEditText.getPaddingLeft();
            }
            // The theme is stored so a later edit reopens the dialog with the same style selected.
            textSticker.theme = curTheme;
            textSticker.refresh();

            if (from.equals("Edit")) {
                mStickerView.updateSticker(textSticker);
            } else {
                mStickerView.addSticker(textSticker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable full-screen dialog over a 30% dim with the blur flag; its only button
     * opens GalleryActivity and closes this screen.
     */
    private void showOpenGalleryDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
            builder.setView(view);
            MaterialButton mBtnOpenGallery = view.findViewById(R.id.mBtnOpenGallery);
            final AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);

            mBtnOpenGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    openActivity(GalleryActivity.class);
                    finish();
                }
            });

            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.3f;
            alertDialog.getWindow().setAttributes(layoutParams);
            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Discard deletes the whole app directory recursively, including stickerImg.png written there
     * by Save, and closes the screen; Cancel only dismisses the dialog. Touching outside does not
     * close it.
     */
    private void showDiscardDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_discard, null);
        final androidx.appcompat.app.AlertDialog deleteDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_Dialog1).create();
        deleteDialog.setView(view);
        deleteDialog.setCanceledOnTouchOutside(false);
        MaterialButton mBtCancle = view.findViewById(R.id.mBtCancle);
        MaterialButton mBtDiscard = view.findViewById(R.id.mBtDiscard);
        mBtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        mBtDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                File appDir = MediaUtils.getAppDir(mContext);
                if (appDir.exists() && appDir.isDirectory()) {
                    MediaUtils.deleteRecursively(appDir);
                }
                finish();
            }
        });
        deleteDialog.show();
    }

    /**
     * Back always goes through the discard dialog; the default back handling is not called, so
     * back alone never closes the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            showDiscardDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog and deletes the downloaded zip file.
     */
    @Override
    public void onDownloadComplete() {
        try {
            if (mDialogDownload.isShowing()) {
                mDialogDownload.dismiss();
            }
            try {
                Objects.toString(emojiZipFile);
                if (emojiZipFile.exists()) {
                    emojiZipFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only closes the progress dialog; no retry starts from here.
     */
    @Override
    public void onDownloadFailed() {
        try {
            if (mDialogDownload.isShowing()) {
                mDialogDownload.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the path of cropped.jpg inside the app name folder in filesDir, creating that folder
     * if needed; the file itself is not written here.
     */
    private String saveToInternalStorage() {
        File directory = new File(getFilesDir().getAbsolutePath());
        File dirFile = new File(directory, getResources().getString(R.string.app_name));
        if (!dirFile.exists())
            dirFile.mkdir();

        File myPath = new File(dirFile, "cropped" + ".jpg");
        return myPath.getAbsolutePath();
    }


    /**
     * Trims fully empty margins from the cutout and adds the trimmed image to the background view.
     * Four scans find the first column from the left, the last from the right, the first row from
     * the top and the last from the bottom that hold any pixel other than 0. For a 300×300 image
     * with visible pixels in columns 40 to 259 and rows 60 to 239, the scans give smallX 40,
     * largeX 259, smallY 60, largeY 239, and the crop is 219×179 starting at (40, 60).
     */
    private void setImageToStivker(final Bitmap bitmap) {
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();

        // scan for the edges of the non-transparent area
        int smallX = -1, largeX = 0, smallY = -1, largeY = 0;

        // The outer loop stops as soon as smallX is set; only an int value of exactly 0 counts as
        // empty, so a pixel with alpha 0 but other color bits still counts as content.
        for (int i = 0; i < imgWidth && smallX == -1; i++) {
            for (int j = 0; j < imgHeight; j++) {
                int curColor = bitmap.getPixel(i, j);
                if (curColor != 0) {
                    smallX = i;
                    break;
                }
            }
        }
        for (int i = imgWidth - 1; i >= 0 && largeX == 0; i--) {
            for (int j = 0; j < imgHeight; j++) {
                int curColor = bitmap.getPixel(i, j);
                if (curColor != 0) {
                    largeX = i;
                    break;
                }
            }
        }
        for (int i = 0; i < imgHeight && smallY == -1; i++) {
            for (int j = 0; j < imgWidth; j++) {
                int curColor = bitmap.getPixel(j, i);
                if (curColor != 0) {
                    smallY = i;
                    break;
                }
            }
        }

        for (int i = imgHeight - 1; i >= 0 && largeY == 0; i--) {
            for (int j = 0; j < imgWidth; j++) {
                int curColor = bitmap.getPixel(j, i);
                if (curColor != 0) {
                    largeY = i;
                    break;
                }
            }
        }


        bitmap.getWidth();

        Bitmap crop_bitmap = null;
        // When no such pixel exists, largeX and largeY stay 0, no crop is made, and the size check
        // below then turns the image down.
        if (largeX > 0 && largeY > 0) {
            crop_bitmap = Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX, largeY - smallY);
        }

        final Drawable mDrawable = new BitmapDrawable(getResources(), crop_bitmap);
        mDrawable.getIntrinsicHeight();
        mDrawable.getIntrinsicWidth();
        // Crops whose drawable is 100 px or less on either side are refused with a toast, and the
        // screen closes.
        if (mDrawable.getIntrinsicHeight() > 100 && mDrawable.getIntrinsicWidth() > 100) {
            mStickerViewBg.addSticker(new DrawableSticker(mDrawable, 0));
        } else {
            Toast.makeText(mContext, "choose another image", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * The eraser's return is recognised by result code 101. The new erase_img.png then replaces
     * the background view's content: all stickers are cleared, the handling sticker is released,
     * and the decoded image is added as a fresh DrawableSticker. Unlike initView, this path adds
     * the image without trimming it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_ORIGINPIC && resultCode == RESULT_OK) {
        } else if (resultCode == 101) {
            if (this.mStickerViewBg != null) {
                File rootFile = new File(getFilesDir().getAbsolutePath(),
                        getResources().getString(R.string.app_name));
                String eraseImgPath = new File(rootFile, "erase_img.png").getAbsolutePath();
                Sticker sticker = mStickerViewBg.getCurrentSticker();
                if (sticker != null) {
                    sticker.getHeight();
                    sticker.getWidth();
                    sticker.getDrawable();
                    sticker.getDrawable();
                    sticker.getDrawable();
                }
                Bitmap eraseBitmap = BitmapFactory.decodeFile(eraseImgPath);
                mStickerViewBg.stickers.clear();
                Sticker handlingSticker = mStickerViewBg.handlingSticker;
                if (handlingSticker != null) {
                    handlingSticker.release();
                    mStickerViewBg.handlingSticker = null;
                }
                mStickerViewBg.invalidate();
                final Drawable erasedDrawable = new BitmapDrawable(getResources(), eraseBitmap);
                this.mStickerViewBg.addSticker(new DrawableSticker(erasedDrawable, 0));
            }
        }
    }


    /**
     * Maps the three gravities used by setAlignment: start to ALIGN_NORMAL, end to ALIGN_OPPOSITE,
     * and center or anything else to ALIGN_CENTER.
     */
    private Layout.Alignment getAlignmentFromGravity(int gravity) {
        try {
            switch (gravity) {
                case Gravity.START | Gravity.CENTER_VERTICAL:
                    return Layout.Alignment.ALIGN_NORMAL;
                case Gravity.END | Gravity.CENTER_VERTICAL:
                    return Layout.Alignment.ALIGN_OPPOSITE;
                case Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL:
                    return Layout.Alignment.ALIGN_CENTER;
                default:
                    return Layout.Alignment.ALIGN_CENTER;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Layout.Alignment.ALIGN_CENTER;
    }

    /**
     * Save renders the sticker container, optionally outlines it, writes a 512×512 PNG and then
     * decides whether a full-screen ad runs before getNextActivity; Close only finishes. Both
     * ignore rapid repeated taps.
     */
    @OnClick({R.id.mBtnSave, R.id.mIvClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnSave: {
                if (MediaUtils.isRapidTap()) {
                    return;
                }

                mStickerView.showBorder = true;
                mStickerView.invalidate();
                // The previous shared bitmap is recycled before it is replaced, so nothing else
                // may still be drawing it.
                if (StickerState.bitmap != null) {
                    if (!StickerState.bitmap.isRecycled()) {
                        StickerState.bitmap.recycle();
                        StickerState.bitmap = null;
                    }
                }
                StickerState.bitmap = MediaUtils.viewToBitmap(mFilterContainer);

                // addStrockOnBitmap recycles its input, so StickerState.bitmap has to be
                // reassigned to its result here.
                if (isStrock) {
                    StickerState.bitmap = addStrockOnBitmap(StickerState.bitmap);
                }


                Bitmap mainbitmap = StickerState.bitmap;
                File savedFile = null;
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    mainbitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                    // The image is scaled to exactly 512×512 with no aspect ratio kept and no
                    // filtering; a 1080×900 capture, for example, is squeezed more across than
                    // down.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(mainbitmap, 512, 512, false);

                    File appDir = MediaUtils.getAppDir(mContext);
                    // The file name is fixed, so each save overwrites the previous stickerImg.png
                    // in the app directory.
                    File file = new File(appDir, "stickerImg" + ".png");
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    try {
                        fout.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    savedFile = file;
                } catch (
                        FileNotFoundException e) {
                    e.printStackTrace();
                    // The file could not be written: the user stays here, and nothing moves on.
                    Toast.makeText(mContext, "Sticker not saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                outFile = savedFile;

                // The middle ad is considered only when the save counter has reached
                // AdsID.intersttital_middle_clickcounter1, after which the counter resets to 0;
                // otherwise the counter goes up and the flow moves straight on. With a threshold
                // of 2, saves 1 and 2 skip the ad and save 3 reaches it.
                if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {

                    if (AdsHelper.isNetworkAvailable(this)) {

                        if (!AdsHelper.isEmptyStr(AdsID.Network_Full)) {
                            // In mode "a" with all three IDs set, adsValue rotates 0, 1, 2, 0
                            // across saves that reach this point: case 1 uses FBMiddleHelper, case
                            // 2 the custom ad when isLinkAds is set, and 0 or any other value
                            // MiddleHelper.
                            if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    switch (AdsID.adsValue) {
                                        default:
                                            // Each listener path continues to getNextActivity,
                                            // except a failed load with isbacklinkFail set, which
                                            // shows the custom ad instead.
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        mShowCustomAds();
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }
                                            });
                                            break;
                                        case 1:
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        mShowCustomAds();
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }
                                            });
                                            break;

                                        case 2:
                                            if (AdsID.isLinkAds) {
                                                mShowCustomAds();
                                            } else {
                                                getNextActivity();
                                            }
                                    }
                                    if (AdsID.adsValue == 2) {
                                        AdsID.adsValue = 0;
                                    } else {
                                        AdsID.adsValue++;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                    if (AdsID.full_ads) {
                                        //Show admob interstitial ad
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    mShowCustomAds();
                                                } else {
                                                    getNextActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        //Show fb interstitial ad
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    mShowCustomAds();
                                                } else {
                                                    getNextActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity();
                                            }
                                        });
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        //Show admob interstitial ad
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    mShowCustomAds();
                                                } else {
                                                    getNextActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        //show custom interstitial ad
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        //show fb interstitial
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail) {
                                                    mShowCustomAds();
                                                } else {
                                                    getNextActivity();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        //show custom interstitial ad
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                        AdsID.full_ads = true;
                                    }
                                }

                            } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                // Codes "g" and "f" always use one helper each, "c" uses the
                                // custom ad when isLinkAds is set, and an unknown or empty code
                                // skips the ad.
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity();
                                    }
                                });
                            } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {

                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail) {
                                            mShowCustomAds();
                                        } else {
                                            getNextActivity();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity();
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
                    AdsID.intersttital_middle_clickcounter = 0;
                } else {
                    AdsID.intersttital_middle_clickcounter++;
                    getNextActivity();
                }
            }
            break;
            // Close finishes without the discard dialog, so nothing is deleted.
            case R.id.mIvClose:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                finish();
                break;
        }
    }

    //Show Custom Ads
    public void mShowCustomAds() {
        // Type "c" opens mLinkads in a custom tab and sets isFromLinkAdClick so onRestart
        // continues the flow on return; type "w" shows the web view dialog and continues when it
        // is dismissed, holding isAnyOtherFullAdShowing true meanwhile; any other type continues
        // at once.
        if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("c")) {

            AdsID.isFromLinkAdClick = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
            CustomTabsIntent customTabsIntent = builder.build();
            AdsHelper.openCustomTab(this, customTabsIntent, Uri.parse(AdsID.mLinkads));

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

    // draws a white outline by laying the bitmap over a tinted, slightly enlarged copy
    private Bitmap addStrockOnBitmap(Bitmap src) {
        // The copy is 20 px larger each way; tinting keeps only its alpha shape, now white, and
        // overlay draws the original 11 px in from the top-left. For a 500×500 image the result is
        // 520×520, with the original covering 11 to 510 and a white band of about 10 px around it.
        final int dstWidth = src.getWidth() + 20;
        final int dstHeight = src.getHeight() + 20;
        Bitmap newbitmap = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
        newbitmap = tintImage(newbitmap, getResources().getColor(R.color.white));
        newbitmap = overlay(newbitmap, src);
        return newbitmap;
    }

    /**
     * SRC_IN keeps each pixel's alpha but replaces its color, giving a solid silhouette; a
     * half-transparent red pixel becomes half-transparent white when color is white.
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    /**
     * Draws bmp1 at the origin and bmp2 offset by (11, 11) onto a new bitmap of bmp1's size and
     * config, then recycles both inputs, so callers must not use either afterwards.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 11, 11, null);
        bmp1.recycle();
        bmp2.recycle();
        return bmOverlay;
    }

    /**
     * Builds a drop shadow. The source is fitted, centered and with aspect kept, into the target
     * size minus the offset, and its shape is drawn into an alpha mask. The copy shifted by (dx,
     * dy) is then drawn with SRC_OUT, so the mask keeps only the shifted area outside the
     * original. The mask is drawn in color blurred by size, and the fitted source goes on top.
     */
    public Bitmap addShadow(Bitmap bm, int dstHeight, int dstWidth, int color, int size, float dx, float dy) {
        Bitmap mask = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ALPHA_8);
        Matrix scaleToFit = new Matrix();
        scaleToFit.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()),
                new RectF(0, 0, dstWidth - dx, dstHeight - dy), Matrix.ScaleToFit.CENTER);
        Matrix dropShadow = new Matrix(scaleToFit);
        dropShadow.postTranslate(dx, dy);
        Canvas maskCanvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskCanvas.drawBitmap(bm, scaleToFit, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        maskCanvas.drawBitmap(bm, dropShadow, paint);
        BlurMaskFilter filter = new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setMaskFilter(filter);
        paint.setFilterBitmap(true);
        Bitmap ret = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas retCanvas = new Canvas(ret);
        retCanvas.drawBitmap(mask, 0, 0, paint);
        retCanvas.drawBitmap(bm, scaleToFit, null);
        mask.recycle();
        return ret;
    }

    /**
     * Copies src into a new ARGB_8888 bitmap and makes every pixel exactly equal to value fully
     * transparent, since Color.alpha(0) is 0. Matching uses the whole ARGB int, so 0xFFFFFFFF does
     * not match 0xFEFFFFFF.
     */
    public static Bitmap makeTransparent1(Bitmap src, int value) {
        Bitmap myBitmap = Bitmap.createBitmap(src.getWidth(), src
                .getHeight(), Bitmap.Config.ARGB_8888);
        int[] allpixels = new int[myBitmap.getHeight() * myBitmap.getWidth()];
        src.getPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap
                .getWidth(), myBitmap.getHeight());
        myBitmap.setPixels(allpixels, 0, src.getWidth(), 0, 0, src
                .getWidth(), src.getHeight());
        for (int i = 0; i < myBitmap.getHeight() * myBitmap.getWidth(); i++) {
            if (allpixels[i] == value) {
                allpixels[i] = Color.alpha(0);
            }
        }
        myBitmap.setPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap
                .getWidth(), myBitmap.getHeight());
        return myBitmap;
    }


    /**
     * Converts dp to pixels with the display density and truncates; at density 2.75, 13 dp gives
     * 35.75 and returns 35.
     */
    private int getPxFromDp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void selectImageFromGallery() {
        try {
            if (MediaUtils.isRapidTap()) {
                return;
            }
            selectLocalImage(REQUEST_CHOOSE_ORIGINPIC);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system picker for images under EXTERNAL_CONTENT_URI with the given request code;
     * AppOpenManager.isFromApp is set right after the picker starts.
     */
    private void selectLocalImage(int requestCode) {
        System.gc();

        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, requestCode);
        AppOpenManager.isFromApp = true;
    }

    private void displayFailure() {
        Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
    }


    /**
     * Receives the sticker chosen in the bottom sheet, adds it to the foreground view and closes
     * the sheet if it is still visible; bottomSheet must already be set, as showBottomSheetDialog
     * does before showing it.
     */
    @Override
    public void callbackMethod(StickerModel model) {
        mStickerView.addSticker(model);
        if (this.bottomSheet.isVisible()) {
            this.bottomSheet.dismiss();
        }
    }

    /**
     * Once the user has chosen not to be asked again, a new request shows no prompt, so the app's
     * settings page opens where the permission can be granted by hand.
     */
    @Override
    public void permissionForeverDenied() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        Toast.makeText(this, "must be require storage permission ..!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void permissionDenied() {
        // Asks again with the same permissions, so the request repeats until it is granted or
        // denied for good.
        askCompactPermissions(permission, this);
    }

    @Override
    public void permissionGranted() {
        // Repeats the cutout load from initView now that storage access is available.
        File rootFile = new File(getFilesDir().getAbsolutePath(),
                getResources().getString(R.string.app_name));
        File file = new File(rootFile, "erase_img.png");

        if (file.exists()) {
            Uri photoUri = Uri.fromFile(file);
            originBitmap = BitmapLoader.decodeSampledBitmap(this, photoUri);

            if (originBitmap == null) {
                Toast.makeText(mContext, "null bitmap", Toast.LENGTH_SHORT).show();
            } else {
                setImageToStivker(originBitmap);
            }
        }
    }
}
