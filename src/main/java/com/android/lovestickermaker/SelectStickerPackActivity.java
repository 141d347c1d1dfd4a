/*
 * Lists the user's sticker packs vertically under a header with a back arrow, with a small native
 * ad area at the top, and hands the sticker URI from the launching intent to the list adapter.
 * initView sets up the ad area and header, reads the URI, then loads packs from
 * StickerPackRepository into a StickerPackListAdapter. Each onResume starts a background task that
 * sets every pack's isWhiteListed flag through WhiteListChecker and then refreshes the adapter.
 * onPause cancels that task, and both onPause and onDestroy save the repository's packs through
 * ShareHelper. A pack's add button either asks WhatsApp to enable the pack or explains the
 * three-sticker minimum.
 */
package com.android.lovestickermaker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.smallnative.AlternateSmallNative;
import com.android.gfc_adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.gfc_adshelper.ad.smallnative.FbSmallNativeUtils;
import com.android.gfc_adshelper.ad.smallnative.SmallNativeHelper;
import com.google.android.material.button.MaterialButton;

import app.media.MediaUtils;

import base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sticker.ShareHelper;
import sticker.StickerPack;
import sticker.StickerPackRepository;
import sticker.WhiteListChecker;

import adapter.StickerPackListAdapter;

public class SelectStickerPackActivity extends BaseActivity {
    /**
     * This is the same list object as StickerPackRepository.stickerPacks, so the whitelist task,
     * the adapter and savePacks all work on the same pack instances.
     */
    public ArrayList<StickerPack> stickerPackList;
    private StickerPackListAdapter allStickerPacksListAdapter;
    /**
     * URI string from the "stickerImgUri" extra. It stays null when the extra is absent and is
     * passed to the adapter as is.
     */
    private String outPutFile;

    @BindView(R.id.mIvClose)
    public ImageView mIvClose;

    @BindView(R.id.mTxtName)
    public TextView mTxtName;


    @BindView(R.id.mRecycleCustonPacks)
    public RecyclerView mRecyclePacks;

    private LinearLayoutManager packLayoutManager;

    public Context mContext;
    /**
     * Kept so onPause can cancel the check that onResume started. Each resume replaces it with a
     * new task.
     */
    public WhiteListCheckAsyncTask whiteListCheckAsyncTask;

    private StickerPackListAdapter.OnAddButtonClickListener onAddButtonClickedListener = new StickerPackListAdapter.OnAddButtonClickListener() {
        @Override
        public void onAddButtonClicked(StickerPack stickerPack) {
            // WhatsApp needs at least three stickers per pack. A pack with 2 stickers gets the
            // dialog below, and one with 3 or more launches the enable intent.
            if (stickerPack.stickers.size() >= 3) {
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPack.identifier);
                intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
                intent.putExtra("sticker_pack_name", stickerPack.name);
                try {
                    // The request is started with code 200. If no installed activity handles the
                    // action, ActivityNotFoundException is caught and a long toast is shown
                    // instead of a crash.
                    startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                }
            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle("Invalid Action");
                alertDialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
                alertDialog.show();

            }
        }
    };


    @Override
    public void initView(Bundle savedInstanceState) {

        // Stored so the listener and toasts inside anonymous classes, where this is not the
        // activity, can reach a Context.
        mContext = this;

        RelativeLayout mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        MaterialButton mbtnNativeAds = findViewById(R.id.mbtnNativeAds);
        TextView mTxtAd = findViewById(R.id.mTxtAd);

        // When this flag is false, the custom-link ad is shown directly. Otherwise
        // Network_SmallNative picks the helper, and an empty or unrecognised code hides the whole
        // ad container.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            mFlSmallNative.setVisibility(View.VISIBLE);
            mLLCustomAdsView.setVisibility(View.GONE);

            if (!AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {

                // Matching ignores case, so "A" and "a" pick the same helper.
                if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {

                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);

                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                    SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else {
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                }
            } else {
                mRelSmallNativeAdview.setVisibility(View.GONE);
            }

        } else {
            CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
        }

        mIvClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
        mTxtName.setText(getString(R.string.select_pack));
        mIvClose.setVisibility(View.VISIBLE);
        // The save button is hidden, so the back arrow is the only header control on this screen.
        mBtnSave.setVisibility(View.GONE);

        // The URI must be read before init, because showStickerPackList passes outPutFile into the
        // adapter's constructor.
        getInentData();
        init();

    }

    @BindView(R.id.mBtnSave)
    public MaterialButton mBtnSave;

    private void getInentData() {
        // getIntent is checked for null before hasExtra. Without the extra, outPutFile keeps its
        // initial null.
        if (getIntent() != null && getIntent().hasExtra("stickerImgUri"))
            outPutFile = getIntent().getStringExtra("stickerImgUri");
    }

    private void init() {


        // loadPacks fills the static StickerPackRepository.stickerPacks, which is then read
        // directly rather than copied.
        StickerPackRepository.loadPacks(this);
        stickerPackList = StickerPackRepository.stickerPacks;

        showStickerPackList(stickerPackList);
        Toast.makeText(mContext, getString(R.string.select_back), Toast.LENGTH_SHORT).show();


        // When the screen is opened by a share action, the stream URI goes to ShareHelper after
        // the list is already shown. A missing or null URI is skipped.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri sharedUri = extras.getParcelable(Intent.EXTRA_STREAM);
                if (sharedUri != null) {
                    ShareHelper.handleSharedUri(sharedUri, this);
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_sticker_pack;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Saving here as well as in onPause repeats the call; writing the same list twice is
        // harmless.
        ShareHelper.savePacks(StickerPackRepository.stickerPacks, this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The task is cancelled here so it cannot finish after the activity leaves the foreground.
        ShareHelper.savePacks(StickerPackRepository.stickerPacks, this);

        // cancel(true) may interrupt doInBackground. A cancelled AsyncTask runs onCancelled
        // instead of onPostExecute, so no refresh happens after the pause.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    @OnClick(value = {R.id.mIvClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose: {
                // ignore a tap that follows the previous one too closely
                if (MediaUtils.isRapidTap()) {
                    return;
                }
                finish();
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new task is created every time because an AsyncTask can execute only once. It relies
        // on stickerPackList having been set by init.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPackList);

    }


    /**
     * Builds a new adapter on each call and attaches the add-button listener before giving the
     * adapter to the RecyclerView. The final argument 2 is passed to the adapter unchanged.
     */
    public void showStickerPackList(List<StickerPack> stickerPackList) {
        allStickerPacksListAdapter = new StickerPackListAdapter(this,
                stickerPackList, outPutFile, 2);
        allStickerPacksListAdapter.setOnAddButtonClickListener(onAddButtonClickedListener);
        mRecyclePacks.setAdapter(allStickerPacksListAdapter);
        packLayoutManager = new LinearLayoutManager(this);
        packLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclePacks.setLayoutManager(packLayoutManager);
    }

    /**
     * The class is static and holds only a weak reference, so a pending task does not keep a
     * finished activity in memory. If the activity has been collected, the list is returned
     * untouched.
     */
    public static class WhiteListCheckAsyncTask extends AsyncTask<List<StickerPack>, Void, List<StickerPack>> {
        private final WeakReference<SelectStickerPackActivity> stickerPackListActivityWeakReference;

        public WhiteListCheckAsyncTask(SelectStickerPackActivity stickerPackListActivity) {
            this.stickerPackListActivityWeakReference = new WeakReference<>(stickerPackListActivity);
        }

        @SafeVarargs
        @Override
        public final List<StickerPack> doInBackground(List<StickerPack>... lists) {
            // Only the first argument is read, matching the single list passed to execute.
            List<StickerPack> stickerPackList = lists[0];
            SelectStickerPackActivity stickerPackListActivity = stickerPackListActivityWeakReference.get();
            if (stickerPackListActivity == null) {
                return stickerPackList;
            }
            for (StickerPack stickerPack : stickerPackList) {
                // Flags are written into the shared StickerPack objects on the background thread,
                // so the adapter sees them after refresh without needing a new list.
                stickerPack.isWhiteListed = WhiteListChecker.check(stickerPackListActivity, stickerPack.identifier);
            }
            return stickerPackList;
        }

        @Override
        public void onPostExecute(List<StickerPack> stickerPackList) {
            SelectStickerPackActivity stickerPackListActivity = stickerPackListActivityWeakReference.get();
            if (stickerPackListActivity == null) {
                return;
            }
            // onPostExecute runs on the main thread after every flag is set, so refresh redraws
            // with the final values.
            stickerPackListActivity.allStickerPacksListAdapter.refresh();
        }
    }


}
