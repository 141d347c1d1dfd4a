/*
 * Shows one sticker pack, looked up in StickerPackRepository by the "sticker_pack" intent extra,
 * with its title, publisher, tray image and a grid of stickers, plus a banner ad chosen by the ad
 * settings. initView sets up the banner, then calls getInentData and then initData, so stickerPack
 * is filled before its sticker count is read. Button taps go through onViewClicked, which
 * dispatches to share, delete, add-sticker or add-to-WhatsApp. Each onResume starts a
 * WhiteListCheckAsyncTask whose result shows or hides the add-to-WhatsApp button, and onPause
 * cancels it. Static StickerState fields carry the pack name and cropped bitmap to the gallery
 * screen.
 */
package com.android.lovestickermaker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.banner.AlternateBanner;
import com.android.gfc_adshelper.ad.banner.BannerHelper;
import com.android.gfc_adshelper.ad.banner.CustomLinkBannerHelper;
import com.android.gfc_adshelper.ad.banner.FBBannerHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import base.BaseActivity;

import app.media.MediaUtils;
import media.StickerState;

import sticker.ShareHelper;
import sticker.StickerPack;
import sticker.StickerPackRepository;
import sticker.WhiteListChecker;

import adapter.StickerPreviewAdapter;

import java.io.File;
import java.lang.ref.WeakReference;

public class PackInfoActivity extends BaseActivity implements StickerPreviewAdapter.PreviewListener {

    /**
     * Set to this activity in initView; used as the context for the adapter, dialogs and toasts.
     */
    public Context mContext;

    /**
     * Banner container whose visibility is set first by the ad helpers and then again by initData,
     * based on the sticker count.
     */
    public RelativeLayout mRlmainCustomBannerAd;

    @BindView(R.id.mIvClose)
    public ImageView mIvClose;
    @BindView(R.id.mIvDelete)
    public ImageView mIvDelete;
    @BindView(R.id.mIvShare)
    public ImageView mIvShare;
    @BindView(R.id.mIvTray)
    public ShapeableImageView mIvTray;
    @BindView(R.id.mTxtPackTitle)
    public TextView mTxtPackTitle;
    @BindView(R.id.mTxtCreatorNm)
    public TextView mTxtCreatorNm;
    @BindView(R.id.mBtnSave)
    public MaterialButton mBtnSave;
    @BindView(R.id.mAddSticker)
    public MaterialButton mAddSticker;
    @BindView(R.id.mBtAddWup)
    public MaterialButton mBtAddWup;
    @BindView(R.id.mRecycleStickers)
    public RecyclerView mRecycleStickers;
    public StickerPreviewAdapter stickerPreviewAdapter;
    public StickerPack stickerPack;
    private GridLayoutManager layoutManager;
    /**
     * Last span count applied by setNumColumns; it starts at 0, so the first call with a positive
     * width always applies.
     */
    private int numColumns;
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;

    /**
     * Derives the column count as grid width divided by the _97dp cell size, with integer
     * division; a 1080 px grid with 291 px cells gives 3 columns.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener pageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            setNumColumns(mRecycleStickers.getWidth() / mRecycleStickers.getContext().getResources().getDimensionPixelSize(R.dimen._97dp));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pack_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mRlmainCustomBannerAd = findViewById(R.id.mRlmainCustomBannerAd);
        FrameLayout mFlBanner = findViewById(R.id.mFlBanner);
        LinearLayout mLlCustomBanner = findViewById(R.id.mLlCustomBanner);
        ImageView mIvCustomBanner = findViewById(R.id.mIvCustomBanner);

        // When this flag is true, the letter code in Network_Banner picks the banner helper, and
        // an empty or unmatched code hides the container. Otherwise the custom link banner is
        // used.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            mFlBanner.setVisibility(View.VISIBLE);
            mLlCustomBanner.setVisibility(View.GONE);
            if (!AdsHelper.isEmptyStr(AdsID.Network_Banner)) {
                if (AdsID.Network_Banner.equalsIgnoreCase("a")) {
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

        mContext = PackInfoActivity.this;
        mIvClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
        mIvClose.setVisibility(View.VISIBLE);
        mIvDelete.setVisibility(View.GONE);
        mIvShare.setVisibility(View.VISIBLE);
        mBtnSave.setVisibility(View.GONE);
        StickerState.fromPackInfo = true;

        // Order matters: initData reads stickerPack.stickers, which getInentData assigns.
        getInentData();
        initData();

    }

    private void initData() {

        // Clears any pack name left in shared state from an earlier onAddStickerClick.
        StickerState.packName = "";

        // The grid starts with 3 columns; setNumColumns can change the span later without a new
        // manager.
        layoutManager = new GridLayoutManager(this, 3);
        mRecycleStickers.setLayoutManager(layoutManager);

        // This overrides the visibility set by the ad helpers above: a pack with 2 stickers hides
        // the banner, and one with 3 or more shows it.
        if (stickerPack.stickers.size() >= 3) {
            mRlmainCustomBannerAd.setVisibility(View.VISIBLE);
        } else {
            mRlmainCustomBannerAd.setVisibility(View.GONE);
        }

        // The adapter is created only once, with this activity as its PreviewListener so that
        // add-sticker taps come back to onAddStickerClick.
        if (stickerPreviewAdapter == null) {
            stickerPreviewAdapter = new StickerPreviewAdapter(this.mContext, getLayoutInflater(), PackInfoActivity.this, stickerPack);
            mRecycleStickers.setAdapter(stickerPreviewAdapter);
        }

    }

    /**
     * Returns early when the count is unchanged, so repeated layout passes do not rebind the whole
     * grid. A change updates the span and refreshes every item.
     */
    private void setNumColumns(int numColumns) {
        if (this.numColumns != numColumns) {
            layoutManager.setSpanCount(numColumns);
            this.numColumns = numColumns;
            if (stickerPreviewAdapter != null) {
                stickerPreviewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills stickerPack and the header views only when the extra is present; otherwise stickerPack
     * keeps its previous value.
     */
    private void getInentData() {
        if (getIntent() != null && getIntent().hasExtra("sticker_pack")) {
            stickerPack = StickerPackRepository.forPack(getIntent().getStringExtra("sticker_pack"));

            mTxtPackTitle.setText(stickerPack.name);
            mTxtCreatorNm.setText(stickerPack.publisher);

            File file = new File(stickerPack.trayFile.toString());

            mIvTray.setImageURI(stickerPack.trayFile);

        }
    }

    /**
     * Each branch first asks MediaUtils.isRapidTap and returns without acting when it reports a
     * tap too soon after the previous one.
     */
    @OnClick({R.id.mIvClose, R.id.mIvDelete, R.id.mIvShare, R.id.mAddSticker, R.id.mBtAddWup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                finish();
                break;
            case R.id.mIvDelete:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                deletePack();
                break;
            case R.id.mIvShare:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                sharePackZip();
                break;
            case R.id.mAddSticker:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                // Adds the tray image as a sticker, then restarts this screen with the same intent
                // so it rebuilds from the repository.
                this.stickerPack.addSticker(this.stickerPack.trayFile, this);
                finish();
                startActivity(this.getIntent());
                break;
            case R.id.mBtAddWup:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                // WhatsApp needs at least 3 stickers, so a pack with 2 gets the explanatory dialog
                // instead of the intent.
                if (this.stickerPack.stickers.size() >= 3) {
                    addStickerPackToWhatsApp(this.stickerPack);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
                    alertDialog.setTitle("Invalid Action");
                    alertDialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
                    alertDialog.show();
                }
                break;
        }
    }

    /**
     * Shares only when MediaUtils reports WhatsApp as installed; otherwise it shows a short toast.
     */
    private void sharePackZip() {
        if (MediaUtils.isWhatsappInstalled(this.mContext)) {
            ShareHelper.sharePack(stickerPack, PackInfoActivity.this);
        } else {
            Toast.makeText(this.mContext, "Whatsapp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation first. Confirm re-reads the pack by identifier, deletes the tray
     * file's parent folder, drops the pack from the in-memory list, recursively deletes
     * filesDir/identifier and closes the screen. Cancel only dismisses the dialog.
     */
    private void deletePack() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                StickerPack storedPack = StickerPackRepository.forPack(stickerPack.identifier);

                // Delete the folder holding the tray file
                File uriFile = new File(storedPack.trayFile.getPath());
                File parentFile = uriFile.getParentFile();

                // File.delete removes a directory only when it is empty.
                parentFile.delete();

                // Remove from the loaded packs
                StickerPackRepository.stickerPacks.remove(storedPack);

                // Remove images from the storage
                File file = new File(PackInfoActivity.this.getFilesDir() + "/" + stickerPack.identifier);
                // The existence and directory check keeps deleteRecursively from running on a
                // missing path or a plain file.
                if (file.exists() && file.isDirectory()) {
                    MediaUtils.deleteRecursively(file);
                }

                finish();

                Toast.makeText(PackInfoActivity.this, "Sticker Pack deleted", Toast.LENGTH_SHORT).show();
            }
        }).create();
        alertDialog.setTitle("Are you sure?");
        alertDialog.setMessage("Deleting this package will also remove it from your WhatsApp app.");
        alertDialog.show();
    }


    /**
     * Stores the tapped text as the pack name in shared state for the gallery flow, opens
     * GalleryActivity, recycles any leftover cropped bitmap and closes this screen.
     */
    @Override
    public void onAddStickerClick(String text) {
        StickerState.packName = text;
        openActivity(GalleryActivity.class);
        if (StickerState.croppedBitmap != null) {
            // recycle frees the bitmap's pixel memory; the static field still refers to the
            // recycled object afterwards.
            StickerState.croppedBitmap.recycle();
        }
        finish();
    }


    /**
     * After the default back handling, writes the repository's whole pack list through
     * ShareHelper.savePacks, so removals made on this screen are saved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ShareHelper.savePacks(StickerPackRepository.stickerPacks, PackInfoActivity.this);
        finish();
    }


    /**
     * Cancelling stops a pending whitelist result from reaching the UI; AsyncTask does not call
     * onPostExecute for a cancelled task.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.whiteListCheckAsyncTask != null && !this.whiteListCheckAsyncTask.isCancelled()) {
                this.whiteListCheckAsyncTask.cancel(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A fresh task is needed on each resume because an AsyncTask can execute only once; this also
     * rechecks the state after returning from WhatsApp.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            this.whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
            this.whiteListCheckAsyncTask.execute(stickerPack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A whitelisted pack hides the add-to-WhatsApp button, and any other result shows it.
     */
    private void updateAddUI(Boolean isWhitelisted) {
        if (isWhitelisted) {
            mBtAddWup.setVisibility(View.GONE);
        } else {
            mBtAddWup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a pending check does not keep a finished
     * activity in memory.
     */
    public static class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {

        private final WeakReference<PackInfoActivity> stickerPackDetailsActivityWeakReference;

        public WhiteListCheckAsyncTask(PackInfoActivity stickerPackDetailsActivity) {
            this.stickerPackDetailsActivityWeakReference = new WeakReference<>(stickerPackDetailsActivity);
        }

        @Override
        public final Boolean doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPack = stickerPacks[0];
            PackInfoActivity stickerPackDetailsActivity = this.stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity == null) {
                return false;
            }
            return WhiteListChecker.check(stickerPackDetailsActivity, stickerPack.identifier);
        }

        @Override
        public void onPostExecute(Boolean isWhitelisted) {
            // The activity is fetched again here because it may have been collected while the
            // check ran.
            PackInfoActivity stickerPackDetailsActivity = this.stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                stickerPackDetailsActivity.updateAddUI(isWhitelisted);
            }
        }
    }

    /**
     * Sends WhatsApp's enable-sticker-pack action with the pack id, this app's content provider
     * authority and the pack name, using request code 200. When no activity handles it, an error
     * toast is shown instead.
     */
    private void addStickerPackToWhatsApp(StickerPack stickerPack) {
        Intent whatsAppIntent = new Intent();
        whatsAppIntent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        whatsAppIntent.putExtra("sticker_pack_id", stickerPack.identifier);
        whatsAppIntent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        whatsAppIntent.putExtra("sticker_pack_name", stickerPack.name);
        try {
            startActivityForResult(whatsAppIntent, 200);
        } catch (ActivityNotFoundException exc) {
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }
}
