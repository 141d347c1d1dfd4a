/*
 * Lists the device's images from MediaStore in a four-column grid and opens the crop screen for
 * the tapped one. Each resume starts LoadImagesTask on the thread pool when no load is running.
 * Its result replaces imagesList and installs a fresh grid layout manager and ImageAdepter. The
 * adapter's click handler writes selectedPosition and then calls openCropActivity or showLinkAd,
 * which read that position and the static AdsID settings. A static instance points at the fragment
 * between setupView and onDestroyed.
 */
package com.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.adapter.ImageAdepter;
import com.android.base.MyStaggeredGridLayoutManager;
import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.DialogCustomAds;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.lovestickermaker.CropActivity;
import com.android.lovestickermaker.GalleryActivity;
import com.android.modal.ImagesData;
import com.jacob.love.sticker.R;

import app.media.MediaUtils;

import java.io.File;
import java.util.ArrayList;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import base.BaseFragment;

public class AllFolderFragment extends BaseFragment implements ImageAdepter.AdapterCallback {
    /**
     * Set in setupView and cleared in onDestroyed.
     */
    public static AllFolderFragment instance;
    public ImageAdepter adapter;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index into imagesList of the last tapped row, written by the adapter before openCropActivity
     * reads it.
     */
    public int selectedPosition;
    /**
     * The same object is passed to ImageAdepter, so it is cleared and refilled in place rather
     * than replaced.
     */
    public ArrayList<ImagesData> imagesList = new ArrayList<>();
    /**
     * True from the start of a load until its onPostExecute runs.
     */
    public boolean loading = false;
    /**
     * Pull-to-refresh only rebinds the rows already in imagesList. It runs no new MediaStore query
     * and stops the spinner at once.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public final void onRefresh() {
            RecyclerView.Adapter currentAdapter = AllFolderFragment.this.adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
            AllFolderFragment.this.mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_all_folder;
    }

    @Override
    public final void onCreated(Bundle bundle) {
        super.onCreated(bundle);
    }

    @Override
    public final void onResumed() {
        this.superCalled = true;
        // A reload starts only when a host is attached and no load is running; the load clears the
        // flag when it ends.
        if (!(getHostActivity() == null || getHostContext() == null || this.loading)) {
            this.loading = true;
            new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public final void onDestroyed() {
        this.superCalled = true;
        // Dropping the static reference keeps a destroyed fragment from being reached through
        // instance.
        instance = null;
    }

    @Override
    public final View setupView(View view) {
        instance = this;
        // The listener is attached only when binding found the swipe layout.
        if (this.mSwipeRefreshLayout != null) {
            SwipeRefreshLayout.OnRefreshListener listener = this.refreshListener;
            if (listener != null) {
                this.mSwipeRefreshLayout.setOnRefreshListener(listener);
            }
        }
        return view;
    }

    /**
     * Raw AsyncTask run on the shared thread pool; the loading flag keeps a second one from
     * starting while it runs.
     */
    public final class LoadImagesTask extends AsyncTask {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the query, so the spinner shows for the whole load;
            // mSwipeRefreshLayout must be bound by then.
            AllFolderFragment.this.mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Without a host activity the task returns null instead of a list.
            if (AllFolderFragment.this.getHostActivity() != null) {
                // New rows are gathered in a local list; onPostExecute puts them in the shown list
                // on the UI thread.
                ArrayList arrayList = new ArrayList<>();
                // Requests eleven columns, newest first by date_added. Only id, title, path, date
                // added and bucket name are read into ImagesData.
                Cursor query = AllFolderFragment.this.getHostContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "_display_name", "_data", "orientation", "datetaken", "date_added", "height", "width", "_size", "bucket_display_name"}, null, null, "date_added DESC");
                if (query != null) {
                    // An empty cursor fails moveToFirst, so the task returns an empty list.
                    if (query.moveToFirst()) {
                        do {
                            ImagesData imagesData = new ImagesData(Long.valueOf(query.getLong(query.getColumnIndex("_id"))), query.getString(query.getColumnIndex("title")), query.getString(query.getColumnIndex("_data")), query.getString(query.getColumnIndex("date_added")), query.getString(query.getColumnIndex("bucket_display_name")), null, Boolean.FALSE);
                            // Missing or empty files are removed from the media store
                            if (new File(imagesData.getDataPath()).exists() && new File(imagesData.getDataPath()).length() > 0) {
                                arrayList.add(imagesData);
                            } else {
                                Context context = AllFolderFragment.this.getHostContext();
                                String dataPath = imagesData.getDataPath();
                                if (context != null) {
                                    // The row is deleted by its _data path, which removes it from
                                    // later queries.
                                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{dataPath});
                                }
                            }
                        } while (query.moveToNext());
                    }
                    if (!query.isClosed()) {
                        query.close();
                    }
                }
                return arrayList;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Cleared before any view check, so a later resume can start a new load even if the
            // views are gone.
            AllFolderFragment.this.loading = false;
            if (AllFolderFragment.this.getHostActivity() != null && AllFolderFragment.this.getHostContext() != null) {
                AllFolderFragment allFolderFragment = AllFolderFragment.this;
                if (allFolderFragment.mSwipeRefreshLayout != null && allFolderFragment.mRecyclerView != null) {
                    allFolderFragment.imagesList.clear();
                    allFolderFragment.imagesList.addAll((ArrayList<ImagesData>) result);
                    allFolderFragment.mSwipeRefreshLayout.setRefreshing(false);
                    // An empty result hides the grid instead of showing an empty adapter.
                    if (AllFolderFragment.this.imagesList.size() == 0) {
                        AllFolderFragment.this.mSwipeRefreshLayout.setRefreshing(false);
                        AllFolderFragment.this.mRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    AllFolderFragment.this.mSwipeRefreshLayout.setRefreshing(false);
                    AllFolderFragment.this.mRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<ImagesData> arrayList = allFolderFragment.imagesList;
                    if (arrayList != null && arrayList.size() > 0) {
                        // Each load sets a new four-span layout manager and a new adapter, so
                        // scroll position and recycled rows are not kept across loads.
                        allFolderFragment.mRecyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(allFolderFragment.getHostContext(), 4));
                        allFolderFragment.adapter = new ImageAdepter(allFolderFragment, allFolderFragment.imagesList);
                        AllFolderFragment.this.mRecyclerView.setAdapter(allFolderFragment.adapter);
                    }
                }
            }
        }
    }

    public final void openCropActivity() {
        try {
            // Ignores the call when MediaUtils.isRapidTap reports true.
            if (MediaUtils.isRapidTap()) {
                return;
            }
            // The path of the tapped row goes to CropActivity under the extra key mImgUri. An
            // index beyond imagesList throws and lands in the catch below.
            String dataPath = this.imagesList.get(this.selectedPosition).getDataPath();
            Intent intent = new Intent(getHostContext(), CropActivity.class);
            intent.putExtra("mImgUri", dataPath);
            startActivity(intent);
            // GalleryActivity.getInstance must be non-null here. Otherwise the catch shows the
            // toast after CropActivity has already been started.
            GalleryActivity.getInstance().finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getHostContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses by AdsID.Network_Full_Custom_type. "c" opens AdsID.mLinkads in a custom tab and sets
     * two static flags without opening crop here. "w" shows a web view dialog and opens crop when
     * it is dismissed. Any other value opens crop at once.
     */
    public final void showLinkAd() {
        if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("c")) {
            AdsID.isFromLinkAdClick = true;
            AdsID.isFromAllFolderFragmentAdClick = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(getHostContext(), R.color.primary));
            CustomTabsIntent tabIntent = builder.build();
            Uri uri = Uri.parse(AdsID.mLinkads);
            AdsHelper.openCustomTab(getHostContext(), tabIntent, uri);
        } else if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("w")) {
            // The flag stays true while the dialog is up and is reset after crop opens in the
            // dismiss callback.
            AppOpenManager.isAnyOtherFullAdShowing = true;
            DialogCustomAds.showWebViewAlertDialog(getHostActivity(), new DialogCustomAds.OnDismissListener() {
                @Override
                public final void OnDismiss() {
                    AllFolderFragment.this.openCropActivity();
                    AppOpenManager.isAnyOtherFullAdShowing = false;
                }
            });
        } else {
            openCropActivity();
        }
    }
}
