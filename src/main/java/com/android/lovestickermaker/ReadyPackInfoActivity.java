/*
 * Shows one ready-made sticker pack, downloads its zip, and hands the pack to the messaging app
 * that answers the ENABLE_STICKER_PACK intent. initView sets up the banner, then runs getInentData
 * and initData in that order; initData stores the shared AppData.packDirName that addPackIntoList
 * reads later. A tap on the main button either starts a DownloadTask through the shared
 * DownloadQueue and executor, whose listeners drive a progress dialog, or registers the pack and
 * sends the intent. Installed packs live in the static StickerPackRepository list, which this
 * class adds to, searches by name-plus-id identifier and saves on back.
 */
package com.android.lovestickermaker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.StickerPreviewAdapter;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.banner.AlternateBanner;
import com.android.gfc_adshelper.ad.banner.BannerHelper;
import com.android.gfc_adshelper.ad.banner.CustomLinkBannerHelper;
import com.android.gfc_adshelper.ad.banner.FBBannerHelper;
import com.android.modal.Pack;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import core.DownloadCore;

import download.DownloadConfig;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import listener.DownloadError;
import listener.DownloadListener;
import listener.DownloadProgress;
import listener.ProgressListener;

import queue.DownloadQueue;
import queue.DownloadRunnable;

import request.DownloadTask;

import utils.AppData;
import app.media.MediaUtils;
import app.media.ShareFileProvider;

import sticker.ShareHelper;
import sticker.StickerPack;
import sticker.StickerPackRepository;
import sticker.WhiteListChecker;

public class ReadyPackInfoActivity extends BaseActivity {


    @BindView(R.id.mRecycleStickers)
    public RecyclerView mRecycleStickers;
    @BindView(R.id.mBtAddWup)
    public MaterialButton mBtAddWup;
    @BindView(R.id.mBtnSave)
    public MaterialButton mBtnSave;
    @BindView(R.id.mAddSticker)
    public MaterialButton mAddSticker;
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
    /**
     * Preview image URLs, one per sticker; entry 0 is also loaded as the tray image.
     */
    public String[] mStrings;
    public StickerPreviewAdapter stickerPreviewAdapter;
    public Context mContext;
    /**
     * Chooses what the main button does: false starts a download, true adds the pack. Only
     * mCheckPackDownloaded sets it.
     */
    public boolean isDownlaoaded;
    /**
     * Starts at 0, so the first setNumColumns call with any positive count always applies.
     */
    private int numColumns;
    private androidx.appcompat.app.AlertDialog pDialog;
    private GridLayoutManager layoutManager;
    private Pack packData;
    /**
     * Once addPackIntoList sets this to true nothing resets it, so later calls on this screen
     * never create a second repository entry.
     */
    private boolean isExistPack = false;
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    /**
     * Repository entry for this pack. When non-null, onResume runs the whitelist check, and
     * deletePack reads its identifier.
     */
    private StickerPack currentPack;
    private ProgressBar mProgressBar;
    private final ViewTreeObserver.OnGlobalLayoutListener pageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Column count is the list width divided by the cell dimension, with integer division.
            // For example, 1080 px over 291 px gives 3 columns.
            setNumColumns(mRecycleStickers.getWidth() / mRecycleStickers.getContext().getResources().getDimensionPixelSize(R.dimen._97dp));
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_pack_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            RelativeLayout mRlmainCustomBannerAd = findViewById(R.id.mRlmainCustomBannerAd);
            FrameLayout mFlBanner = findViewById(R.id.mFlBanner);
            LinearLayout ll_custom_banner = findViewById(R.id.mLlCustomBanner);
            ImageView mIvCustomBanner = findViewById(R.id.mIvCustomBanner);

            // With the flag set, Network_Banner picks one of four helpers by code. An empty or
            // unknown code hides the whole banner container. With the flag clear, only the custom
            // link banner is tried.
            if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
                mFlBanner.setVisibility(View.VISIBLE);
                ll_custom_banner.setVisibility(View.GONE);

                if (!AdsHelper.isEmptyStr(AdsID.Network_Banner)) {
                    if (AdsID.Network_Banner.equalsIgnoreCase("a")) {
                        AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, this, mRlmainCustomBannerAd, mFlBanner, ll_custom_banner, mIvCustomBanner);

                    } else if (AdsID.Network_Banner.equalsIgnoreCase("g")) {
                        BannerHelper.showBannerAd(this, mRlmainCustomBannerAd, mFlBanner, ll_custom_banner, mIvCustomBanner);
                    } else if (AdsID.Network_Banner.equalsIgnoreCase("f")) {
                        FBBannerHelper.showBannerAd(this, mRlmainCustomBannerAd, mFlBanner, ll_custom_banner, mIvCustomBanner);
                    } else if (AdsID.Network_Banner.equalsIgnoreCase("c")) {
                        CustomLinkBannerHelper.showCustomLinkBannerAd(this, mRlmainCustomBannerAd, mFlBanner, ll_custom_banner, mIvCustomBanner);
                    } else {
                        mRlmainCustomBannerAd.setVisibility(View.GONE);
                    }
                } else {
                    mRlmainCustomBannerAd.setVisibility(View.GONE);
                }

            } else {


                CustomLinkBannerHelper.showCustomLinkBannerAd(this, mRlmainCustomBannerAd, mFlBanner, ll_custom_banner, mIvCustomBanner);


            }

            // Must be set before initData, which passes mContext to the adapter and to
            // MediaUtils.getSpackDir.
            mContext = this;
            mIvClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
            mIvClose.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
            getInentData();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getInentData() {
        // Without the extra, packData stays null and initData throws on it; the exception is
        // caught and printed there.
        if (getIntent() != null && getIntent().hasExtra("sticker_pack")) {
            packData = (Pack) getIntent().getSerializableExtra("sticker_pack");
            mTxtPackTitle.setText(packData.getPackName());
            mTxtCreatorNm.setText(packData.getCreator());
            // The last path segment, the zip name, is cut off to get the folder that holds the
            // sticker images. For example, ".../packs/love.zip" becomes ".../packs". If there is
            // no slash after position 0, "/" is used instead.
            String zipConvertUrl = MediaUtils.getServerBaseUrl() + packData.getZipUrl();
            int index = zipConvertUrl.lastIndexOf('/');
            if (index > 0) {
                zipConvertUrl = zipConvertUrl.substring(0, index);
            } else {
                zipConvertUrl = "/";
            }

            // Sticker images are named s1.png to sN.png, one-based. A pack of size 3 yields
            // ".../packs/s1.png", ".../packs/s2.png" and ".../packs/s3.png".
            mStrings = new String[packData.getSize()];

            for (int i = 0; i < packData.getSize(); i++) {
                mStrings[i] = zipConvertUrl + "/s" + (i + 1) + ".png";
            }

            // A size of 0 makes this index throw, and initView's catch stops the remaining setup.
            Picasso.get().load(mStrings[0]).into(mIvTray, null);
        }

    }

    private void initData() {
        try {
            // The grid starts with 3 columns; setNumColumns can change the span later.
            layoutManager = new GridLayoutManager(this, 3);
            mRecycleStickers.setLayoutManager(layoutManager);

            // The adapter is built only once, so the URL array it gets here is the one it shows.
            if (stickerPreviewAdapter == null) {
                stickerPreviewAdapter = new StickerPreviewAdapter(mContext, getLayoutInflater(),
                        mStrings);
                mRecycleStickers.setAdapter(stickerPreviewAdapter);
            }

            // Runs before the download check, so an already-installed pack hides the main button
            // first.
            checkAlreadyAddedInWup();

            // The local folder name is the zip name without its last extension: "love.zip" gives
            // "love" and "a.b.zip" gives "a.b". A name whose only dot is its first character stays
            // unchanged.
            String mZipString = MediaUtils.getServerBaseUrl() + packData.getZipUrl();
            String fileName = mZipString.substring(mZipString.lastIndexOf("/") + 1);
            if (fileName.indexOf(".") > 0) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
            // Shared with addPackIntoList, which builds the image folder from this name, so this
            // line must run before any add or share.
            AppData.packDirName = fileName;
            mCheckPackDownloaded(new File(MediaUtils.getSpackDir(mContext), fileName));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches the main button between download mode and add mode, and shows the share icon only
     * once the folder exists.
     */
    private void mCheckPackDownloaded(File packFile) {
        try {
            if (!packFile.exists()) {
                isDownlaoaded = false;
                mBtAddWup.setText(getString(R.string.download));
                mBtAddWup.setBackgroundColor(getResources().getColor(R.color.light_green));
                mBtAddWup.setIcon(getResources().getDrawable(R.drawable.ic_download));
            } else {
                mIvShare.setVisibility(View.VISIBLE);
                isDownlaoaded = true;
                mBtAddWup.setText(getString(R.string.add_to_wup));
                mBtAddWup.setBackgroundColor(getResources().getColor(R.color.primary));
                mBtAddWup.setIcon(getResources().getDrawable(R.drawable.ic_whatsapp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAlreadyAddedInWup() {
        try {
            // Identifiers are pack name plus id as text, for example "Love" and 12 give "Love12".
            // A match hides the add button and calls onResume, which starts the whitelist check
            // that may show the button again.
            for (int i = 0; i < StickerPackRepository.stickerPacks.size(); i++) {
                StickerPack stickerPack = StickerPackRepository.stickerPacks.get(i);
                if (stickerPack.identifier.equals(packData.getPackName() + packData.getId())) {
                    currentPack = stickerPack;
                    mBtAddWup.setVisibility(View.GONE);
                    onResume();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a changed count updates the span and redraws the adapter, so repeated layout passes
     * with the same width do no work.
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

    @OnClick({R.id.mBtAddWup, R.id.mIvShare, R.id.mIvClose, R.id.mIvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtAddWup:
                try {
                    // Every branch ignores taps that MediaUtils.isRapidTap flags, so a double tap
                    // does not start two downloads or dialogs.
                    if (MediaUtils.isRapidTap()) {
                        return;
                    }

                    if (!isDownlaoaded) {
                        String mZipString = MediaUtils.getServerBaseUrl() + packData.getZipUrl();
                        boolean isConnected;
                        if (mContext != null) {
                            try {
                                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                                // Offline, or when the connectivity service throws, the
                                // no-internet dialog is shown instead of the download dialog.
                                isConnected = connectivityManager.getActiveNetworkInfo() != null
                                        && connectivityManager.getActiveNetworkInfo().isConnected();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isConnected = false;
                            }
                        } else {
                            isConnected = false;
                        }
                        if (isConnected) {
                            showCommonProcessDialog(mZipString);
                        } else {
                            MediaUtils.showNoInternetDialog(this);
                        }
                    } else {
                        // Only packs with 3 or fewer images get the whitelist check. If
                        // WhiteListChecker.check returns true, an alert is shown and the add is
                        // skipped. Any other case goes on to addStickerPackToWhatsApp.
                        if (mStrings.length <= 3) {
                            if (WhiteListChecker.check(mContext, packData.getId())) {
                                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                                alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                androidx.appcompat.app.AlertDialog alertDialog = alert.create();
                                alertDialog.setTitle("Invalid Action");
                                alertDialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
                                alertDialog.show();
                                return;

                            }
                        }
                        addStickerPackToWhatsApp(packData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mIvClose:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                finish();
                break;
            case R.id.mIvShare:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                sharePackZip();
                break;
            case R.id.mIvDelete:
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                deletePack();
                break;
        }
    }

    /**
     * Registers the pack locally first, because the intent carries the identifier and name of the
     * repository entry together with this app's content provider authority.
     */
    private void addStickerPackToWhatsApp(Pack model) {
        try {
            StickerPack myStickerPack = addPackIntoList(model);
            final Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", myStickerPack.identifier);
            intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
            intent.putExtra("sticker_pack_name", myStickerPack.name);
            try {
                // Request code 200 marks the result of this activity start. If no app handles the
                // action, a long toast is shown instead.
                startActivityForResult(intent, 200);
            } catch (ActivityNotFoundException e) {
                e.toString();
                Toast.makeText(this, R.string.error_adding_sticker_pack,
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the repository entry for the model, creating it from the files in the downloaded
     * pack folder when no entry with the same identifier exists.
     */
    private StickerPack addPackIntoList(Pack model) {

        File mydir = MediaUtils.getSpackDir(mContext);
        File packDir = new File(mydir, AppData.packDirName);
        ArrayList<File> imagesList = new ArrayList<File>();
        if (packDir.exists()) {
            // A missing folder leaves the list empty. get(0) below then throws when a new pack is
            // needed, and the callers' catch blocks absorb it.
            imagesList.addAll(Arrays.asList(packDir.listFiles()));
        }

        String packId = model.getPackName() + model.getId();
        String packName = model.getPackName();
        String packPublisher = model.getCreator();

        AppData.packModified = false;

        // Matching uses packData, not the model argument; both callers pass packData, so the two
        // agree.
        for (int i = 0; i < StickerPackRepository.stickerPacks.size(); i++) {
            StickerPack sp = StickerPackRepository.stickerPacks.get(i);
            if (sp.identifier.equals(packData.getPackName() + packData.getId())) {
                currentPack = sp;
                isExistPack = true;
            }
        }

        if (!isExistPack) {

            // The first listed file becomes the tray image; the order follows what File.listFiles
            // returns.
            StickerPack newStickerPack = createNewStickerPackAndOpenIt(packId, packName, packPublisher,
                    ShareFileProvider.getShareUri(mContext, imagesList.get(0)));
            currentPack = newStickerPack;


            // Every file in the folder, the tray file included, is added as a sticker through a
            // share URI from ShareFileProvider.
            for (int i = 0; i < imagesList.size(); i++) {
                Uri stickerUri = ShareFileProvider.getShareUri(mContext, imagesList.get(i));
                newStickerPack.addSticker(stickerUri, mContext);
            }
        }
        return currentPack;
    }

    private void sharePackZip() {
        try {
            // Sharing needs a repository entry, so this may create one through addPackIntoList
            // just like adding does.
            if (MediaUtils.isWhatsappInstalled(mContext)) {
                StickerPack stickerPack = addPackIntoList(packData);
                ShareHelper.sharePack(stickerPack, this);
            } else {
                Toast.makeText(mContext, "Whatsapp not Installed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private StickerPack createNewStickerPackAndOpenIt(String packId, String packName, String packPublisher,
                                                      Uri trayImage) {
        // The new pack is appended to the static list at once, so later identifier searches on
        // this screen find it.
        StickerPack stickerPack = new StickerPack(packId, packName, packPublisher, trayImage, this);
        StickerPackRepository.stickerPacks.add(stickerPack);
        return stickerPack;

    }

    /**
     * Holds the activity only weakly, so a running check does not keep a closed screen in memory.
     */
    public static class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<ReadyPackInfoActivity> stickerPackDetailsActivityWeakReference;

        public WhiteListCheckAsyncTask(ReadyPackInfoActivity activity) {
            this.stickerPackDetailsActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public final Boolean doInBackground(StickerPack... params) {
            StickerPack stickerPack = params[0];
            ReadyPackInfoActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            // If the activity is gone, the result is false; onPostExecute then finds no activity
            // and does nothing.
            if (stickerPackDetailsActivity == null) {
                return false;
            }
            return WhiteListChecker.check(stickerPackDetailsActivity, stickerPack.identifier);
        }

        @Override
        public void onPostExecute(Boolean isWhitelisted) {
            ReadyPackInfoActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                stickerPackDetailsActivity.updateAddUI(isWhitelisted);
            }
        }
    }

    /**
     * A whitelisted pack hides the add button; any other result shows it again, undoing the hide
     * done in checkAlreadyAddedInWup.
     */
    private void updateAddUI(Boolean isWhitelisted) {
        if (isWhitelisted) {
            mBtAddWup.setVisibility(View.GONE);
        } else {
            mBtAddWup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every back press saves the whole repository list with ShareHelper.savePacks, so packs added
     * on this screen are kept.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ShareHelper.savePacks(StickerPackRepository.stickerPacks, this);
        finish();
    }

    /**
     * After confirmation, finds the repository entry with currentPack's identifier, reloading the
     * list first if it is empty. It then removes the entry and its files and closes the screen.
     */
    private void deletePack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                String identifier = currentPack.identifier;
                if (StickerPackRepository.stickerPacks.isEmpty()) {
                    StickerPackRepository.loadPacks(StickerPackRepository.appContext);
                }
                StickerPackRepository.stickerPacks.toString();
                Iterator<StickerPack> iterator = StickerPackRepository.stickerPacks.iterator();
                StickerPack itemToRemove = null;
                while (iterator.hasNext()) {
                    StickerPack item = iterator.next();
                    if (item.identifier.equals(identifier)) {
                        itemToRemove = item;
                        break;
                    }
                }
                // Deletes the folder that holds the tray file. File.delete removes only an empty
                // folder, so a folder with files is left in place.
                new File(itemToRemove.trayFile.getPath()).getParentFile().delete();
                StickerPackRepository.stickerPacks.remove(itemToRemove);

                // Sticker data stored under filesDir in a folder named after the identifier is
                // removed recursively, when it exists.
                File myDir = new File(getFilesDir() + "/" + currentPack.identifier);
                myDir.toString();
                if (myDir.exists() && myDir.isDirectory()) {
                    MediaUtils.deleteRecursively(myDir);
                }
                finish();
                Toast.makeText(ReadyPackInfoActivity.this, "Sticker Pack deleted", Toast.LENGTH_SHORT).show();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.setTitle("Are you sure?");
        dialog.setMessage("Deleting this package will also remove it from your WhatsApp app.");
        dialog.show();
    }

    /**
     * Reruns the whitelist check each time the screen comes back, so the button reflects any
     * change made in the other app.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentPack != null) {
            whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
            whiteListCheckAsyncTask.execute(currentPack);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The download starts before the dialog is shown; the listeners reach the dialog through the
     * pDialog field, which is assigned first.
     */
    public void showCommonProcessDialog(String mZipString) {
        View rowView = LayoutInflater.from(this).inflate(R.layout.dialog_pack_download, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_RenderDialog);
        pDialog = builder.create();

        // The custom view is set on the dialog because the builder here is used without a view
        // setter; setView also clears any extra view spacing.
        pDialog.setView(rowView);

        mProgressBar = rowView.findViewById(R.id.progress_bar);
        TextView mTxtPer = rowView.findViewById(R.id.mTxtPer);
        // pDialog is created above, before this call, so the listeners of a download started here
        // can already dismiss it.
        mUpZipData(mZipString, mTxtPer, mProgressBar);

        mProgressBar.setIndeterminate(false);
        // The dialog cannot be closed by the user; only the download's end or error closes it.
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);

        pDialog.show();

    }

    private void mUpZipData(String mZipString, TextView mTxtPer, ProgressBar progressBar) {
        if (MediaUtils.isNetworkAvailable(mContext)) {
            // The zip keeps its server name, for example "love.zip", and is saved straight into
            // the sticker pack folder, not into a per-pack subfolder.
            String fileName = mZipString.substring(mZipString.lastIndexOf('/') + 1, mZipString.length());
            String destinationDirectory = String.valueOf(MediaUtils.getSpackDir(mContext));
            sDownloadZip(mContext, mZipString, destinationDirectory, fileName, progressBar, mTxtPer);
        } else {
            MediaUtils.showNoInternetDialog(this);
        }
    }

    /**
     * Builds a DownloadTask, connects progress and finish listeners, gives it a stable id, and
     * submits it to the shared download executor.
     */
    public void sDownloadZip(Context context, String url, String dirPath, String fileName, ProgressBar progressBar, TextView mTxtPer) {
        DownloadConfig downloadConfig = new DownloadConfig(url, dirPath, fileName);
        DownloadTask downloadTask = new DownloadTask(downloadConfig);
        downloadTask.progressListener = new ProgressListener() {
            @Override
            public void onProgress(DownloadProgress progress) {
                // Integer division happens before rounding, so 1023 of 2048 bytes gives 102300 /
                // 2048 = 49, not 50.
                int progressValue = Math.round(progress.currentBytes * 100L / progress.totalBytes);
                progressBar.setProgress(progressValue);
                mTxtPer.setText(progressValue + "%");

            }
        };

        downloadTask.downloadListener = new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Passes the download folder, which already exists, so the button switches to add
                // mode and the share icon appears. The zip is unzipped right after.
                mCheckPackDownloaded(new File(dirPath));
                MediaUtils.unzip(dirPath + File.separator + fileName);
            }

            @Override
            public void onError(DownloadError error) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // On failure the dialog is closed and a short toast is shown; the button stays in
                // download mode, so the user can tap again.
                Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
            }
        };

        // The download id is derived from the MD5 of url, directory and file name
        String identifier = downloadTask.url + File.separator + downloadTask.dirPath + File.separator + downloadTask.fileName;

        byte[] bytesOfMessage;
        try {
            bytesOfMessage = identifier.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            // The 16 MD5 bytes become 32 lowercase hex characters, with a leading zero for bytes
            // below 0x10, and the string's hashCode is used as the id. The same url, folder and
            // name always give the same id.
            byte[] theDigest = md.digest(bytesOfMessage);
            StringBuilder sb = new StringBuilder(theDigest.length * 2);
            for (byte aTheDigest : theDigest) {
                int b = aTheDigest & 0xFF;
                if (b < 0x10) sb.append('0');
                sb.append(Integer.toHexString(b));
            }

            downloadTask.downloadId = sb.toString().hashCode();

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are standard on the platform, so these checked exceptions are rethrown
            // unchecked rather than handled.
            throw new RuntimeException(e.getClass().getSimpleName(), e);
        }

        // Register the task in the queue and submit it for execution
        DownloadQueue downloadQueue = DownloadQueue.getInstance();
        // The task is entered in the queue's request table under its id, and its sequence number
        // comes from the queue's shared counter before submission.
        downloadQueue.requests.put(downloadTask.downloadId, downloadTask);
        downloadTask.status = 1;
        downloadTask.sequenceNumber = downloadQueue.sequenceGenerator.incrementAndGet();
        downloadTask.future = DownloadCore.getInstance().executors.downloadExecutor.submit(new DownloadRunnable(downloadTask));

    }

}
