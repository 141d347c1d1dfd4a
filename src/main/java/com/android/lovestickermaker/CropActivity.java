/*
 * Lets the user crop, rotate and scale a photo, then opens EraserActivity, with banner and
 * interstitial ads placed around that flow. initView picks a banner from the AdsID settings,
 * decodes the file named by the mImgUri extra at a reduced sample size, applies its EXIF
 * orientation and passes it to setImage, which saves it through MediaUtils and starts a background
 * task on the crop view; it then builds the aspect-ratio, rotate and scale tabs. Tapping done
 * calls saveImage, whose crop callback uses shared AdsID counters and flags to decide whether an
 * ad comes before getNextActivity. mGestureCropImageView is set only in setImage, and the rotate,
 * scale, ratio and tab listeners all use it.
 */
package com.android.lovestickermaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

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
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import app.media.MediaUtils;
import app.media.ShareFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import va.c_2;

import base.BaseActivity;

public class CropActivity extends BaseActivity implements c_2.a_2 {
    /**
     * Gesture modes: SCALE and ROTATE are single modes, and ALL, 3, equals SCALE | ROTATE;
     * setAllowedGestures compares them by equality, not as bit flags.
     */
    public static final int ALL = 3;
    public static final int NONE = 0;
    public static final int ROTATE = 2;
    public static final int SCALE = 1;
    @BindView(R.id.ivCrop)
    public UCropView ivCrop;
    /**
     * Decoded, downsampled and orientation-corrected source image; it stays null when the file
     * can't be opened or decoded or when rotating it runs out of memory, and a null here makes
     * initView leave the screen.
     */
    public Bitmap mOriginalBitmap;
    /**
     * Holds the mImgUri extra, used as a plain file path both for the share Uri and for reading
     * EXIF data.
     */
    public String mPath = "";
    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mIvDone)
    public ImageView mIvDone;
    @BindView(R.id.progress)
    public ProgressBar progress;
    /**
     * Accent color for the ratio items, wheel middle lines, angle and scale labels and state
     * icons; set in setupAspectRatioWidget, which must run before the other setup methods read it.
     */
    private int mActiveControlsWidgetColor;
    private Transition mControlsTransition;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private TextView mTextViewRotateAngle;
    /**
     * Indexed by the tab number setWidgetState passes: 0 for the scale tab, 1 for rotate, 2 for
     * the aspect-ratio tab or any other id.
     */
    private int[] mAllowedGestures = {SCALE, ROTATE, ALL};
    /**
     * The Wrapper views are the three tab buttons and the Layout views are the panels each tab
     * shows; setWidgetState keeps at most one of each selected or visible.
     */
    private ViewGroup mWrapperStateAspectRatio, mWrapperStateRotate, mWrapperStateScale, mLayoutAspectRatio, mLayoutRotate, mLayoutScale;
    private TextView mTextViewScalePercent;
    /**
     * One inflated frame per aspect ratio, in the same order as the ratio list, so
     * selectedByDefault indexes it directly.
     */
    private List<ViewGroup> mCropAspectRatioViews = new ArrayList<>();
    private final View.OnClickListener mStateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the tab that is already selected are ignored, so its panel and gesture
            // settings are not set again.
            if (!v.isSelected()) {
                setWidgetState(v.getId());
            }
        }
    };
    /**
     * Registered on the crop view in setImage; these callbacks drive the fade-in, the failure exit
     * and the angle and scale labels.
     */
    private c_2.a_2 mImageListener = new c_2.a_2() {
        @Override
        public void onLoadComplete() {
            // ViewPropertyAnimator starts by itself at the next frame, so no start() call is
            // needed; the view reaches full opacity over 300 ms.
            ivCrop.animate().alpha(1f).setDuration(300).setInterpolator(new AccelerateInterpolator());
            // Asks the activity to rebuild its options menu now that an image is present.
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // Stores result code 96 with the exception before closing, so the caller can see why
            // loading failed.
            setResultError(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {
            setAngleText(currentAngle);
        }

        @Override
        public void onScale(float currentScale) {
            setScaleText(currentScale);
        }
    };

    /**
     * Applies one ratio to both the overlay and the image view; an exception from either is
     * printed and swallowed, so if the overlay call throws, the image view call is skipped.
     */
    private void changeCropType(float aspectRatio) {
        try {
            mOverlayView.setTargetAspectRatio(aspectRatio);
            mGestureCropImageView.setTargetAspectRatio(aspectRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fixed cropped.jpg path from saveToInternalStorage, the same path setImage gives
     * the crop task as its output Uri, plus type 0, then finishes so back does not return here.
     */
    private void getNextActivity() {
        Intent eraserIntent = new Intent(this, EraserActivity.class);
        eraserIntent.putExtra("path", saveToInternalStorage());
        eraserIntent.putExtra("type", 0);
        openIntent(eraserIntent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The four banner views go to whichever helper runs; when no helper applies, the outer
        // mRlmainCustomBannerAd is hidden as a whole.
        RelativeLayout mRlmainCustomBannerAd = findViewById(R.id.mRlmainCustomBannerAd);
        FrameLayout mFlBanner = findViewById(R.id.mFlBanner);
        LinearLayout mLlCustomBanner = findViewById(R.id.mLlCustomBanner);
        ImageView mIvCustomBanner = findViewById(R.id.mIvCustomBanner);

        // With the flag set, the network frame is shown and the custom layout hidden before the
        // helper picked by the Network_Banner letter runs: a goes to AlternateBanner with
        // adsValueBanner, g, f and c each go to their own helper, and an empty or other letter
        // hides the container. With the flag clear, only the custom link banner helper is used.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            mFlBanner.setVisibility(View.VISIBLE);
            mLlCustomBanner.setVisibility(View.GONE);
            if (!AdsHelper.isEmptyStr(AdsID.Network_Banner)) {
                if (AdsID.Network_Banner.equalsIgnoreCase("a")) {
                    AlternateBanner.checkAdsStatus(AdsID.adsValueBanner,this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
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

        // Only a hint to the VM to collect garbage before a large bitmap is decoded; the VM may
        // ignore it.
        System.gc();

        // A missing mImgUri extra, an empty path or a bitmap that ends up null each lead to
        // goBackChooseAnotherPic; because finish() doesn't return early, the control setup after
        // this block still runs.
        if (getIntent() != null) {
            if (getIntent().hasExtra("mImgUri")) {
                mPath = getIntent().getStringExtra("mImgUri");
                if (!MediaUtils.isNullOrEmpty(mPath)) {
                    // The file path is turned into a content Uri through ShareFileProvider and
                    // read through the ContentResolver; a null Uri leaves the bitmap null.
                    Uri path = ShareFileProvider.getShareUri(getApplicationContext(), new File(mPath));
                    if (path != null) {
                        mOriginalBitmap = null;

                        try {
                            InputStream input = this.getContentResolver().openInputStream(path);
                            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
                            // First pass decodes only the header to learn width and height without
                            // allocating pixels; the stream is consumed by it, so it is closed and
                            // reopened for the real decode.
                            onlyBoundsOptions.inJustDecodeBounds = true;
                            onlyBoundsOptions.inDither = true;
                            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
                            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
                            input.close();
                            // BitmapFactory sets outWidth and outHeight to -1 when the header
                            // can't be decoded, which counts as a failed load.
                            if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
                                mOriginalBitmap = null;
                            } else {
                                //Image resolution is based on 512x512
                                int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;
                                // originalSize / 512 is integer division before widening, so the
                                // ratio is a whole number: a 3000 px side gives 5, a 1000 px side
                                // gives 1, and any side up to 512 uses 1.0.
                                double ratio = (originalSize > 512) ? (originalSize / 512) : 1.0;
                                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                                // highestOneBit rounds the ratio down to a power of two, which is
                                // what inSampleSize works in: 5 becomes 4, so a 3000x2000 image
                                // decodes at 750x500. A zero result is mapped to 1, meaning full
                                // size.
                                int sampleSize = Integer.highestOneBit((int) Math.floor(ratio));
                                bitmapOptions.inSampleSize = sampleSize == 0 ? 1 : sampleSize;
                                bitmapOptions.inDither = true;
                                bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                // Reopened because the bounds pass left the first stream at its
                                // end.
                                input = this.getContentResolver().openInputStream(path);
                                mOriginalBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
                                input.close();
                            }
                        } catch (Exception ex) {
                            mOriginalBitmap = null;
                            ex.printStackTrace();
                        }
                    } else {
                        mOriginalBitmap = null;
                    }

                    // Read EXIF Data
                    ExifInterface exif = null;
                    try {
                        // EXIF is read from the raw file path, not from the content Uri the pixels
                        // came through.
                        exif = new ExifInterface(mPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the ExifInterface constructor threw (e.g. a missing file), exif is still
                    // null here and ORIENTATION_UNDEFINED is used, as when the orientation tag is
                    // absent; it falls to the default case and no transform is applied.
                    int orientation = exif == null ? ExifInterface.ORIENTATION_UNDEFINED : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    Matrix matrix = new Matrix();
                    // The labelled block lets the default case skip the bitmap copy entirely when
                    // the orientation needs no change, as does a bitmap that was not decoded. Every
                    // other case falls through to the copy below.
                    applyOrientation:
                    {
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90: // rotate 90
                                matrix.setRotate(90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180: // rotate 180
                                matrix.setRotate(180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270: // rotate 270
                                // A -90 degree turn is the same as the 270 degree turn the tag
                                // asks for.
                                matrix.setRotate(-90);
                                break;
                            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // flip horizontal
                                matrix.setScale(-1, 1);
                                break;
                            case ExifInterface.ORIENTATION_FLIP_VERTICAL: // flip vertical
                                // A 180 degree turn followed by a horizontal mirror gives a
                                // vertical flip.
                                matrix.setRotate(180);
                                matrix.postScale(-1, 1);
                                break;
                            case ExifInterface.ORIENTATION_TRANSPOSE: // transpose
                                matrix.setRotate(90);
                                // Transpose and transverse are each a quarter turn plus a
                                // horizontal mirror; postScale applies the mirror after the
                                // rotation.
                                matrix.postScale(-1, 1);
                                break;
                            case ExifInterface.ORIENTATION_TRANSVERSE: // transverse
                                matrix.setRotate(-90);
                                matrix.postScale(-1, 1);
                                break;
                            default:
                                // no transformation needed
                                break applyOrientation;
                        }
                        // The orientation needs changing but nothing was decoded, so there is
                        // nothing to copy; the null check below still routes to
                        // goBackChooseAnotherPic.
                        if (mOriginalBitmap == null) {
                            break applyOrientation;
                        }
                        try {
                            // filter true smooths the resampled pixels; the copy is made while the
                            // source still exists, so both bitmaps are in memory at once, which is
                            // where OutOfMemoryError can arise.
                            Bitmap bmRotated = Bitmap.createBitmap(mOriginalBitmap, 0, 0, mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight(), matrix, true);
                            // The decoded source is freed right after the transformed copy is
                            // made, and the field then points to the copy.
                            mOriginalBitmap.recycle();
                            mOriginalBitmap = bmRotated;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            // Running out of memory is handled like a decode failure: the bitmap
                            // becomes null and the screen finishes below.
                            mOriginalBitmap = null;
                        }
                    }
                    if (mOriginalBitmap != null) {
                        setImage();
                    } else {
                        goBackChooseAnotherPic();
                    }
                } else {
                    goBackChooseAnotherPic();
                }
            } else {
                goBackChooseAnotherPic();
            }
        }

        // A 50 ms AutoTransition kept in mControlsTransition for changeSelectedTab to use on tab
        // switches.
        TransitionSet transitionSet = new AutoTransition();
        mControlsTransition = transitionSet;
        transitionSet.setDuration(50);
        // All three tab buttons share mStateClickListener, which routes to setWidgetState by view
        // id.
        mWrapperStateAspectRatio = findViewById(R.id.state_aspect_ratio);
        mWrapperStateAspectRatio.setOnClickListener(mStateClickListener);
        mWrapperStateRotate = findViewById(R.id.state_rotate);
        mWrapperStateRotate.setOnClickListener(mStateClickListener);
        mWrapperStateScale = findViewById(R.id.state_scale);
        mWrapperStateScale.setOnClickListener(mStateClickListener);
        mLayoutAspectRatio = findViewById(R.id.layout_aspect_ratio);
        mLayoutRotate = findViewById(R.id.layout_rotate_wheel);
        mLayoutScale = findViewById(R.id.layout_scale_wheel);

        // Order matters: setupAspectRatioWidget sets mActiveControlsWidgetColor, which the rotate,
        // scale and state setups read afterwards.
        setupAspectRatioWidget(getIntent());
        setupRotateWidget();
        setupScaleWidget();
        setupStatesWrapper();
    }

    /**
     * Shows a short toast, then finishes; finish() doesn't stop the caller, so initView goes on to
     * build the controls.
     */
    private void goBackChooseAnotherPic() {
        Toast.makeText(getApplicationContext(), "select pic", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Passes the negated current angle to n, then wraps the image back over the crop bounds; at 30
     * degrees it passes -30.
     */
    private void resetRotation() {
        mGestureCropImageView.n(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.setImageToWrapCropBounds(true);
    }

    /**
     * Same steps as resetRotation but with the given angle; the rotate button passes 90.
     */
    private void rotateByAngle(int angle) {
        mGestureCropImageView.n(angle);
        mGestureCropImageView.setImageToWrapCropBounds(true);
    }

    //  Method	:   saveBitmap()
    @SuppressLint("SimpleDateFormat")
    private void saveBitmap(Bitmap bmp) {
        // Writes into a folder named after the app_name string under internal storage, creating it
        // when absent; mkdir makes only this one level, under the getFilesDir() directory.
        String path = getFilesDir().getAbsolutePath();
        File mainDir = new File(path);
        File exist = new File(mainDir, getResources().getString(R.string.app_name));
        if (!exist.exists()) {
            exist.mkdir();
        }

        // Names resolve only to the second, so two calls in the same second open the same file,
        // and FileOutputStream truncates it.
        String currentDateandTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "img_" + currentDateandTime + ".jpg";
        File file = new File(exist, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands PNG format and a callback to l; onBitmapCropped decides whether an ad runs before
     * getNextActivity, and onCropFailure goes back through the done button.
     */
    private void saveImage() {

        try {
            mGestureCropImageView.l(Bitmap.CompressFormat.PNG, new ra.a_2() {
                @Override
                public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    // Frequency cap: an ad is tried only when the shared counter equals
                    // intersttital_middle_clickcounter1, after which the counter resets to 0;
                    // otherwise it goes up by one and the next screen opens at once. With the
                    // target at 2 and the counter starting at 0, the first two saves skip the ad
                    // and the third tries one.
                    if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
                        // With no network, or with no Network_Full setting, the next screen opens
                        // directly.
                        if (AdsHelper.isNetworkAvailable(CropActivity.this)) {
                            if (!AdsHelper.isEmptyStr(AdsID.Network_Full)) {
                                // Mode a alternates between networks, and which ad IDs are set
                                // picks the scheme: with all three set it rotates through
                                // adsValue, and with two set it toggles with full_ads.
                                if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                    if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        // adsValue 1 uses the FB helper, 2 uses the custom link ad
                                        // when isLinkAds is set, and any other value, such as 0,
                                        // uses the AdMob helper.
                                        switch (AdsID.adsValue) {
                                            default:
                                                // In each of these listeners a load failure falls
                                                // back to mShowCustomAds when isbacklinkFail is set;
                                                // otherwise, and on no-need or close, the flow goes
                                                // to getNextActivity.
                                                MiddleHelper.getSharedInstance().showQuickMiddleAd(CropActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                                    @Override
                                                    public void onAdFailedToLoad() {
                                                        if (AdsID.isbacklinkFail) {
                                                            mShowCustomAds();
                                                        } else {
                                                            getNextActivity();
                                                        }
                                                    }

                                                    @Override
                                                    public void onNoNeedToShow() {
                                                        getNextActivity();
                                                    }

                                                    @Override
                                                    public void onAdclosed() {
                                                        getNextActivity();
                                                    }
                                                });
                                                break;
                                            case 1:
                                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(CropActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                    @Override
                                                    public void onAdFailedToLoad() {
                                                        if (AdsID.isbacklinkFail) {
                                                            mShowCustomAds();
                                                        } else {
                                                            getNextActivity();
                                                        }
                                                    }

                                                    @Override
                                                    public void onNoNeedToShow() {
                                                        getNextActivity();
                                                    }

                                                    @Override
                                                    public void onAdclosed() {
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
                                                break;
                                        }
                                        // Advances the rotation after the choice: 0 goes to 1, 1
                                        // to 2, and 2 wraps to 0; a value outside 0..2 used the
                                        // default case and still just increments.
                                        if (AdsID.adsValue == 2) {
                                            AdsID.adsValue = 0;
                                        } else {
                                            AdsID.adsValue++;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(CropActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        mShowCustomAds();
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
                                                }
                                            });
                                            AdsID.full_ads = false;
                                        } else {
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(CropActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        mShowCustomAds();
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
                                                }
                                            });
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(CropActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        mShowCustomAds();
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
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
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(CropActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail) {
                                                        mShowCustomAds();
                                                    } else {
                                                        getNextActivity();
                                                    }
                                                }


                                                @Override
                                                public void onNoNeedToShow() {
                                                    getNextActivity();
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    getNextActivity();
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
                                    }
                                } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(CropActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                mShowCustomAds();
                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextActivity();
                                        }
                                    });
                                } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(CropActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                mShowCustomAds();
                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onAdclosed() {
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
                        // Reset after an ad was attempted, whichever branch above ran.
                        AdsID.intersttital_middle_clickcounter = 0;
                    } else {
                        AdsID.intersttital_middle_clickcounter++;
                        getNextActivity();
                    }

                }

                @Override
                public void onCropFailure(Throwable throwable) {
                    try {
                        throwable.printStackTrace();
                        // performClick re-enters onViewClicked, which is subject to the isRapidTap
                        // check and calls saveImage only while progress is GONE.
                        mIvDone.performClick();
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
     * Only builds the path; nothing is written here. Returns the cropped.jpg path inside the
     * app_name folder under getFilesDir(), creating the folder when missing; setImage uses it as
     * the crop output and getNextActivity passes it to EraserActivity.
     */
    private String saveToInternalStorage() {
        String path = getFilesDir().getAbsolutePath();
        File mainDir = new File(path);
        File exist = new File(mainDir, getResources().getString(R.string.app_name));
        if (!exist.exists()) {
            exist.mkdir();
        }
        File file = new File(exist, "cropped.jpg");
        return file.getAbsolutePath();
    }

    /**
     * Tab 0 maps to SCALE and enables only scaling, 1 maps to ROTATE and enables only rotation, 2
     * maps to ALL and enables both; a tab outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private void setAllowedGestures(int tab) {
        mGestureCropImageView.setScaleEnabled(mAllowedGestures[tab] == ALL || mAllowedGestures[tab] == SCALE);
        mGestureCropImageView.setRotateEnabled(mAllowedGestures[tab] == ALL || mAllowedGestures[tab] == ROTATE);
    }

    /**
     * One decimal in the default locale: 12.34 becomes "12.3°", or "12,3°" where the locale uses a
     * decimal comma; the null check covers calls before setupRotateWidget has found the view.
     */
    private void setAngleText(float angle) {
        if (mTextViewRotateAngle != null) {
            mTextViewRotateAngle.setText(String.format(Locale.getDefault(), "%.1f°", angle));
        }
    }

    private void setAngleTextColor(@ColorInt int textColor) {
        if (mTextViewRotateAngle != null) {
            mTextViewRotateAngle.setTextColor(textColor);
        }
    }

    /**
     * Must run before any control is used, because it is the only place mGestureCropImageView and
     * mOverlayView are assigned.
     */
    private void setImage() {
        mGestureCropImageView = ivCrop.getCropImageView();
        mOverlayView = ivCrop.getOverlayView();
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(true);
        mGestureCropImageView.setImageToWrapCropBounds(true);
        mGestureCropImageView.setImageToWrapCropBounds(true);
        // Routes load, rotate and scale events to mImageListener rather than to this activity's
        // own c_2.a_2 methods.
        mGestureCropImageView.setTransformImageListener(mImageListener);

        try {
            // The bitmap is passed to MediaUtils.saveCroppedBitmap first; the crop source is then
            // the file at MediaUtils.getCroppedFilePath, not mPath.
            MediaUtils.saveCroppedBitmap(getApplicationContext(), mOriginalBitmap);
            GestureCropImageView cropImageView = mGestureCropImageView;
            Uri sourceUri = Uri.fromFile(new File(MediaUtils.getCroppedFilePath(getApplicationContext())));
            // The output is a bare path parsed as a Uri, the same cropped.jpg path that
            // getNextActivity sends on.
            Uri outputUri = Uri.parse(saveToInternalStorage());
            // Load the saved image into the crop view in the background
            int maxBitmapSize = cropImageView.getMaxBitmapSize();
            Context context = cropImageView.getContext();
            new ta.a_2(context, sourceUri, outputUri, maxBitmapSize, maxBitmapSize, new va.b_2(cropImageView))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The extra key is the literal text shown, so a caller must read it with that exact string; a
     * Throwable is Serializable, which is how it fits in the Intent.
     */
    public void setResultError(Throwable throwable) {
        setResult(96, new Intent().putExtra("BuildConfig.APPLICATION_ID.Error", throwable));
    }

    /**
     * Starts the shared 50 ms AutoTransition on the photo box so TransitionManager animates its
     * layout changes.
     */
    private void changeSelectedTab(int stateViewId) {
        ViewGroup photoBox = findViewById(R.id.ucrop_photobox);
        TransitionManager.beginDelayedTransition(photoBox, mControlsTransition);
    }

    /**
     * Truncates rather than rounds: 1.257 gives (int) 125.7 = 125 and shows "125%"; %% is a
     * literal percent sign.
     */
    private void setScaleText(float scale) {
        if (mTextViewScalePercent != null) {
            mTextViewScalePercent.setText(String.format(Locale.getDefault(), "%d%%", (int) (scale * 100)));
        }
    }

    private void setScaleTextColor(@ColorInt int textColor) {
        if (mTextViewScalePercent != null) {
            mTextViewScalePercent.setTextColor(textColor);
        }
    }

    /**
     * Selection and panel visibility come from the same id, so one tab is selected and one panel
     * shown; an id other than the three tabs deselects and hides all of them but still enables
     * both gestures.
     */
    private void setWidgetState(@IdRes int stateViewId) {
        mWrapperStateAspectRatio.setSelected(stateViewId == R.id.state_aspect_ratio);
        mWrapperStateRotate.setSelected(stateViewId == R.id.state_rotate);
        mWrapperStateScale.setSelected(stateViewId == R.id.state_scale);

        mLayoutAspectRatio.setVisibility(stateViewId == R.id.state_aspect_ratio ? View.VISIBLE : View.GONE);
        mLayoutRotate.setVisibility(stateViewId == R.id.state_rotate ? View.VISIBLE : View.GONE);
        mLayoutScale.setVisibility(stateViewId == R.id.state_scale ? View.VISIBLE : View.GONE);

        changeSelectedTab(stateViewId);

        // Tab to gesture index: scale is 0, rotate is 1, and the aspect-ratio tab or any other id
        // is 2.
        if (stateViewId == R.id.state_scale) {
            setAllowedGestures(0);
        } else if (stateViewId == R.id.state_rotate) {
            setAllowedGestures(1);
        } else {
            setAllowedGestures(2);
        }
    }

    /**
     * Each setting comes from an extra keyed by literal text, with a fallback: the color defaults
     * to R.color.primary and the selected index to 0.
     */
    private void setupAspectRatioWidget(@NonNull Intent intent) {
        mActiveControlsWidgetColor = intent.getIntExtra("BuildConfig.APPLICATION_ID.UcropColorControlsWidgetActive", ContextCompat.getColor(this, R.color.primary));
        int selectedByDefault = intent.getIntExtra("BuildConfig.APPLICATION_ID.AspectRatioSelectedByDefault", 0);
        @SuppressWarnings("unchecked")
        ArrayList<sa.a_2> ratios = intent.getParcelableArrayListExtra("BuildConfig.APPLICATION_ID.AspectRatioOptions");
        // Without a ratio list, five defaults are used and index 2 starts selected; that is the
        // 0:0 entry labeled with the upper-cased ucrop_label_original string.
        if (ratios == null || ratios.isEmpty()) {
            selectedByDefault = 2;
            ratios = new ArrayList<>();
            ratios.add(new sa.a_2(null, 1, 1));
            ratios.add(new sa.a_2(null, 3, 4));
            ratios.add(new sa.a_2(getString(R.string.ucrop_label_original).toUpperCase(), 0, 0));
            ratios.add(new sa.a_2(null, 3, 2));
            ratios.add(new sa.a_2(null, 16, 9));
        }
        LinearLayout wrapperAspectRatioList = findViewById(R.id.layout_aspect_ratio);

        // Zero width with weight 1 gives every ratio item an equal share of the row; all items
        // share this one LayoutParams object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        for (sa.a_2 ratio : ratios) {
            // Inflated with a null parent, so the root's layout attributes are not applied and lp,
            // set just after, is the only sizing.
            FrameLayout aspectRatioItem = (FrameLayout) getLayoutInflater().inflate(R.layout.ucrop_aspect_ratio, null);
            aspectRatioItem.setLayoutParams(lp);
            AspectRatioTextView ratioTextView = (AspectRatioTextView) aspectRatioItem.getChildAt(0);
            ratioTextView.setActiveColor(mActiveControlsWidgetColor);
            ratioTextView.setAspectRatio(ratio);
            wrapperAspectRatioList.addView(aspectRatioItem);
            mCropAspectRatioViews.add(aspectRatioItem);
        }

        // Marks the default item selected; an index past the list size throws
        // IndexOutOfBoundsException here.
        mCropAspectRatioViews.get(selectedByDefault).setSelected(true);
        for (ViewGroup cropAspectRatioView : mCropAspectRatioViews) {
            cropAspectRatioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AspectRatioTextView tv = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
                    if (v.isSelected()) {
                        // tapping the selected ratio again swaps its width and height
                        if (tv.mAspectRatio != 0) {
                            // Only a non-zero ratio is swapped: 3:4 becomes 4:3 and mAspectRatio
                            // is recomputed as 4/3, about 1.33, while the 0:0 option keeps 0.
                            float swap = tv.mAspectRatioX;
                            tv.mAspectRatioX = tv.mAspectRatioY;
                            tv.mAspectRatioY = swap;
                            tv.mAspectRatio = tv.mAspectRatioX / tv.mAspectRatioY;
                        }
                        // Refreshes the label after a swap; for the 0:0 option the values are
                        // unchanged.
                        tv.setTitle();
                    }
                    // The ratio goes to the image view only, then the image is wrapped to the new
                    // crop bounds.
                    mGestureCropImageView.setTargetAspectRatio(tv.mAspectRatio);
                    mGestureCropImageView.setImageToWrapCropBounds(true);
                    // A newly tapped item takes the selection and every other item loses it;
                    // v.isSelected() still reflects the state from before this tap.
                    if (!v.isSelected()) {
                        for (ViewGroup item : mCropAspectRatioViews) {
                            item.setSelected(item == v);
                        }
                    }
                }
            });

        }
    }

    /**
     * The wheel, reset and rotate-by-90 controls all act on mGestureCropImageView, so they rely on
     * setImage having run.
     */
    private void setupRotateWidget() {
        mTextViewRotateAngle = findViewById(R.id.text_view_rotate);
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel)).setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScroll(float delta, float totalDistance) {
                // Each wheel delta is divided by 42 before going to n; a delta of 84 passes 2.
                mGestureCropImageView.n(delta / 42);
            }

            @Override
            public void onScrollEnd() {
                // When scrolling stops, the image is wrapped back over the crop bounds.
                mGestureCropImageView.setImageToWrapCropBounds(true);
            }

            @Override
            public void onScrollStart() {
                // k is called on the view each time a wheel drag begins.
                mGestureCropImageView.k();
            }
        });
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel)).setMiddleLineColor(mActiveControlsWidgetColor);
        findViewById(R.id.wrapper_reset_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRotation();
            }
        });
        findViewById(R.id.wrapper_rotate_by_angle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateByAngle(90);
            }
        });
        setAngleTextColor(mActiveControlsWidgetColor);
    }

    private void setupScaleWidget() {
        mTextViewScalePercent = findViewById(R.id.text_view_scale);
        ((HorizontalProgressWheelView) findViewById(R.id.scale_scroll_wheel))
                .setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
                    @Override
                    public void onScroll(float delta, float totalDistance) {
                        if (delta > 0) {
                            // The step is a fixed fraction of the scale range times the wheel
                            // delta: with min 1, max 11 and delta 150, 10 / 15000 × 150 = 0.1, so
                            // a current scale of 2 targets 2.1.
                            float targetScale = mGestureCropImageView.getMaxScale() - mGestureCropImageView.getMinScale();
                            targetScale = targetScale / 15000;
                            targetScale = targetScale * delta;
                            targetScale = mGestureCropImageView.getCurrentScale() + targetScale;

                            // Positive deltas pass the absolute target scale to o, with the
                            // coordinates taken from I.
                            mGestureCropImageView.o(targetScale,
                                    mGestureCropImageView.I.centerX(),
                                    mGestureCropImageView.I.centerY());

                        } else {
                            float targetScale = mGestureCropImageView.getMaxScale() - mGestureCropImageView.getMinScale();
                            targetScale = targetScale / 15000;
                            targetScale = targetScale * delta;
                            targetScale = mGestureCropImageView.getCurrentScale() + targetScale;

                            // Negative deltas act only while the target stays at or above the
                            // minimum; h gets the factor target / current, so 1.9 / 2 passes 0.95.
                            if (targetScale >= mGestureCropImageView.getMinScale()) {
                                mGestureCropImageView.h(targetScale / mGestureCropImageView.getCurrentScale(),
                                        mGestureCropImageView.I.centerX(),
                                        mGestureCropImageView.I.centerY());
                            }
                        }
                    }

                    @Override
                    public void onScrollEnd() {
                        // As with the rotate wheel, k runs on drag start and the image is wrapped
                        // to the crop bounds on drag end.
                        mGestureCropImageView.setImageToWrapCropBounds(true);
                    }

                    @Override
                    public void onScrollStart() {
                        mGestureCropImageView.k();
                    }

                });
        ((HorizontalProgressWheelView) findViewById(R.id.scale_scroll_wheel)).setMiddleLineColor(mActiveControlsWidgetColor);
        setScaleTextColor(mActiveControlsWidgetColor);
    }

    /**
     * Each state icon's current drawable is wrapped in ua.f_2 with the active color, so
     * mActiveControlsWidgetColor must already be set, which initView's call order ensures.
     */
    private void setupStatesWrapper() {
        ImageView stateScaleImageView = findViewById(R.id.image_view_state_scale);
        ImageView stateRotateImageView = findViewById(R.id.image_view_state_rotate);
        ImageView stateAspectRatioImageView = findViewById(R.id.image_view_state_aspect_ratio);
        stateScaleImageView.setImageDrawable(new ua.f_2(stateScaleImageView.getDrawable(), mActiveControlsWidgetColor));
        stateRotateImageView.setImageDrawable(new ua.f_2(stateRotateImageView.getDrawable(), mActiveControlsWidgetColor));
        stateAspectRatioImageView.setImageDrawable(new ua.f_2(stateAspectRatioImageView.getDrawable(), mActiveControlsWidgetColor));
    }

    /**
     * Chooses by Network_Full_Custom_type: c opens mLinkads in a Custom Tab and leaves onRestart
     * to continue the flow, w shows a web view dialog and continues on dismiss, and any other
     * value continues at once.
     */
    public void mShowCustomAds() {
        if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("c")) {
            // Set before leaving the app so onRestart knows the return is from the link ad.
            AdsID.isFromLinkAdClick = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
            AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID.mLinkads));
        } else if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("w")) {
            // Raised while the dialog is up and cleared on dismiss, just after getNextActivity is
            // called.
            AppOpenManager.isAnyOtherFullAdShowing = true;
            DialogCustomAds.showWebViewAlertDialog(CropActivity.this, new DialogCustomAds.OnDismissListener() {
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


    @Override
    public void onRestart() {
        super.onRestart();
        // Only a return from the link ad moves on; the flag is cleared first so a later restart
        // does not open the next screen again, and AppOpenManager.isFromApp is set before leaving.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            getNextActivity();
        }
    }

    @OnClick({R.id.mIvClose, R.id.mIvDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mIvDone:
                // Taps that MediaUtils.isRapidTap reports as rapid are dropped.
                if (MediaUtils.isRapidTap())
                    return;
                try {
                    // The spinner doubles as a guard: saveImage runs only while progress is GONE,
                    // and it is made visible right after, so a second tap doesn't start another
                    // crop.
                    if (progress.getVisibility() == View.GONE) {
                        saveImage();
                        progress.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * These four methods give c_2.a_2 empty bodies; the crop view's events go to mImageListener,
     * set in setImage.
     */
    @Override
    public void onLoadFailure(Exception e) {

    }

    @Override
    public void onRotate(float currentAngle) {

    }

    @Override
    public void onScale(float currentScale) {

    }

    @Override
    public void onLoadComplete() {

    }
}
