/*
 * Lists image folders from the device media store as a one-column list, and lists the image files
 * inside folderPath as a four-column grid. setupView stores the fragment in the static instance,
 * hooks the refresh listener and starts MediaStoreLoadTask. Each load task builds ImagesData
 * entries on a background thread. On the UI thread it then refills imagesList, sorts it and
 * installs a new AdapterFolderPhotosAdapter with this fragment as callback. openImageWithAd leads
 * to openCropActivity, either directly or after an ad, and openCropActivity hands
 * selectedImagePath to CropActivity.
 */
package com.android.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;
import butterknife.BindView;

import com.android.adapter.AdapterFolderPhotosAdapter;
import com.android.base.MyStaggeredGridLayoutManager;
import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.DialogCustomAds;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.lovestickermaker.CropActivity;
import com.android.lovestickermaker.GalleryActivity;
import com.android.modal.ImagesData;
import com.jacob.love.sticker.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the callback object passed to every AdapterFolderPhotosAdapter created in the load
 * tasks.
 */
public class ImageFragment extends BaseFragment implements AdapterFolderPhotosAdapter.AdapterCallback {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shared by both load tasks; it is cleared and refilled only in onPostExecute on the UI
     * thread, then passed to the new adapter.
     */
    public ArrayList<ImagesData> imagesList = new ArrayList<>();
    public AdapterFolderPhotosAdapter adapter;
    /**
     * Set in setupView and cleared in onDestroyView, so it is null while the fragment has no view.
     */
    public static ImageFragment instance;
    public boolean shouldReload = true;
    public String folderPath = "";
    /**
     * Sent unchanged as the string extra mImgUri to CropActivity.
     */
    public String selectedImagePath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_folder;
    }

    @Override
    public View setupView(View rootView) {
        instance = this;
        // refreshListener is a field initialised during construction, so it is already non-null
        // here; the check matters for the bound view.
        if (mSwipeRefreshLayout != null && refreshListener != null) {
            mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        }
        // Without an attached activity and context the content resolver query cannot run, so no
        // load is started.
        if (getActivity() == null) return rootView;
        if (getContext() == null) return rootView;

        // Runs on the shared thread pool instead of the default serial executor, so it does not
        // queue behind other AsyncTasks.
        new MediaStoreLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }


    public void openCropActivity() {
        try {
            Intent intent = new Intent(getContext(), CropActivity.class);
            intent.putExtra("mImgUri", selectedImagePath);
            startActivity(intent);
            // Finishing GalleryActivity after starting the crop screen takes the gallery off the
            // back stack; any exception here, including from this line, ends in the catch and its
            // toast.
            GalleryActivity.getInstance().finish();
        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static field stops it from keeping the destroyed fragment reachable.
        instance = null;


    }


    /**
     * Lists the entries directly inside folderPath that the filter accepts, one ImagesData per
     * entry with non-zero length, for the grid view.
     */
    public final class FileLoadTask extends AsyncTask<Void, Void, ArrayList<ImagesData>> {
        @Override
        public final ArrayList<ImagesData> doInBackground(Void... voids) {

            // The shown list is left alone here; onPostExecute fills it on the UI thread.
            ArrayList<ImagesData> tempData = new ArrayList<>();

            FileFilter fileFilter = new ImageFileFilter();

            File file = new File(folderPath);
            if (file.exists()) {
                // listFiles returns null when folderPath is not a readable directory; the folder
                // then shows as empty.
                File[] files = file.listFiles(fileFilter);

                if (files != null) {
                    for (File temp : files) {
                        boolean isFile = temp.isFile();
                        boolean isDirectory = temp.isDirectory();
                        // Zero-length files are dropped; an accepted directory passes too if its
                        // reported length is non-zero, and isDirectory records that.
                        if (temp.length() > 0) {
                            tempData.add(new ImagesData(temp.getAbsolutePath(), temp.getName(), temp.getAbsolutePath(), null, isFile, isDirectory, false, temp.length(), null));
                        }
                    }
                }
            }
            return tempData;
        }


        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The spinner stays on until onPostExecute turns it off.
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public final void onPostExecute(ArrayList<ImagesData> result) {
            super.onPostExecute(result);
            // The view may have been destroyed while the folder was read; touching the bound views
            // would then fail.
            if (getActivity() == null || getContext() == null || mSwipeRefreshLayout == null || mRecyclerView == null) {
                return;
            }
            imagesList.clear();
            imagesList.addAll(result);
            mSwipeRefreshLayout.setRefreshing(false);
            // The list is empty when nothing accepted and non-empty was found; the RecyclerView is
            // then hidden.
            if (imagesList == null || imagesList.size() == 0) {
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                // Sorts by full path ignoring case, e.g. /x/a.png before /x/B.png.
                Collections.sort(imagesList, new ImagePathComparator());
                mRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                // Each completed load builds a new layout manager and adapter, and the adapter
                // field keeps the latest one for refreshListener.
                mRecyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(getContext(), 4));
                AdapterFolderPhotosAdapter folderPhotosAdapter = new AdapterFolderPhotosAdapter(getContext(), imagesList, ImageFragment.this);
                adapter = folderPhotosAdapter;
                // true marks the file grid; MediaStoreLoadTask sets false for its folder list.
                folderPhotosAdapter.isGrid = true;
                mRecyclerView.setAdapter(folderPhotosAdapter);
            }
        }
    }

    /**
     * Pull-to-refresh only redraws the current adapter and stops the spinner; it starts no load
     * task, so files added on disk do not appear.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    };

    /**
     * Groups every image in the media store by its parent folder. It yields one ImagesData per
     * folder that still has accepted entries on disk.
     */
    public final class MediaStoreLoadTask extends AsyncTask<Void, Void, ArrayList<ImagesData>> {
        @Override
        public final ArrayList<ImagesData> doInBackground(Void... voids) {
            // null is returned only while detached from an activity.
            if (getActivity() == null) return null;

            ArrayList<ImagesData> tempData = new ArrayList<>();

            String[] projection = {MediaStore.Images.Media.DATA};
            // Rows come back ordered by path, so images of one folder are adjacent.
            String sortOrder = MediaStore.Images.Media.DATA;

            Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);

            if (cursor != null) {
                boolean hasRows = cursor.moveToFirst();
                int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // parent folder of every image
                ArrayList<String> folderList = new ArrayList<>();
                if (hasRows) {
                    do {
                        String folder = cursor.getString(pathColumn);
                        // Keeps everything before the last slash, e.g.
                        // /storage/emulated/0/DCIM/a.jpg gives /storage/emulated/0/DCIM; the value
                        // must contain a slash, as substring throws when lastIndexOf returns -1.
                        folderList.add(folder.substring(0, folder.lastIndexOf("/")));
                    } while (cursor.moveToNext());
                }
                // The cursor is no longer needed once every folder path has been copied out.
                if (!cursor.isClosed()) cursor.close();
                ArrayList<String> finalPathList = new ArrayList<>();
                // Keeps the first occurrence of each folder in query order; contains scans
                // finalPathList once per image, so the cost grows with images times folders.
                for (int i = 0; i < folderList.size(); i++) {
                    if (!finalPathList.contains(folderList.get(i))) {
                        finalPathList.add(folderList.get(i));
                    }
                }
                for (String path : finalPathList) {
                    File file = new File(path);
                    // Text after the last slash, e.g. /storage/emulated/0/DCIM gives DCIM.
                    String folderName = path.substring(path.lastIndexOf("/") + 1);
                    // A folder that no longer exists or holds no accepted entries gives null or an
                    // empty array and is skipped, even though the media store lists it.
                    File files[] = file.listFiles(new ImageFileFilter());
                    if (files != null) {
                        if (files.length > 0) {
                            String thumbnailPath = "";

                            if (files.length > 0) {
                                // The first entry returned becomes the thumbnail; listFiles
                                // guarantees no order, so it need not be first by name.
                                thumbnailPath = files[0].getAbsolutePath();
                            }
                            boolean isFile = new File(path).isFile();
                            boolean isDirectory = new File(path).isDirectory();
                            // The count of accepted entries goes where FileLoadTask passes a
                            // file's byte length.
                            tempData.add(new ImagesData(path, folderName, thumbnailPath, null, isFile, isDirectory, false, files.length, null));
                        }
                    }
                }
            }
            return tempData;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public final void onPostExecute(ArrayList<ImagesData> result) {
            super.onPostExecute(result);
            if (getActivity() == null || getContext() == null || mSwipeRefreshLayout == null || mRecyclerView == null) {
                return;
            }
            imagesList.clear();
            imagesList.addAll(result);
            mSwipeRefreshLayout.setRefreshing(false);
            if (imagesList == null || imagesList.size() == 0) {
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                // Folders sort by name ignoring case, e.g. Camera before download.
                Collections.sort(imagesList, new ImageNameComparator());
                mRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                // One column and isGrid false give the folder list layout.
                mRecyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(getContext(), 1));
                AdapterFolderPhotosAdapter folderPhotosAdapter = new AdapterFolderPhotosAdapter(getContext(), imagesList, ImageFragment.this);
                adapter = folderPhotosAdapter;
                folderPhotosAdapter.isGrid = false;
                mRecyclerView.setAdapter(folderPhotosAdapter);
            }
        }
    }


    /**
     * Picks the step before cropping from AdsID.Network_Full_Custom_type, compared ignoring case.
     */
    public void openImageWithAd() {


        // "c" sets both click flags and opens AdsID.mLinkads in a Custom Tab with the primary
        // toolbar colour; this branch does not call openCropActivity.
        if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("c")) {
            AdsID.isFromLinkAdClick = true;
            AdsID.isFromImageFragmentAdClick = true;

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.primary));

           AdsHelper.openCustomTab(getContext(), builder.build(), Uri.parse(AdsID.mLinkads));
        } else if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("w")) {
            // The flag stays true while the web-view dialog is open; its callback starts cropping,
            // then clears the flag.
            AppOpenManager.isAnyOtherFullAdShowing = true;
            DialogCustomAds.showWebViewAlertDialog(getActivity(), () -> {
                openCropActivity();
                AppOpenManager.isAnyOtherFullAdShowing = false;

            });
        } else {
            // Any other value goes straight to cropping.
            openCropActivity();
        }
    }


}
