package com.android.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.ImageFragment;
import com.android.gfc_adshelper.AdsID;
import com.android.modal.ImagesData;
import com.bumptech.glide.Glide;
import com.jacob.love.sticker.R;

import java.util.ArrayList;

/**
 * One adapter for both lists of ImageFragment: with isGrid false each row is a folder (thumbnail,
 * name, number of images) and a tap lists that folder's photos; with isGrid true each cell is a
 * photo and a tap hands its path to the crop screen.
 */
public final class AdapterFolderPhotosAdapter extends RecyclerView.Adapter<AdapterFolderPhotosAdapter.FolderViewHolder> {
    public final Context context;
    public final ArrayList<ImagesData> images;
    public final AdapterCallback listener;
    /**
     * Changes both the row layout and what a tap does; rows already bound keep their old look
     * until they are bound again.
     */
    public boolean isGrid = false;

    /**
     * onClick casts the callback to ImageFragment, so any other implementation throws
     * ClassCastException on the first tap.
     */
    public interface AdapterCallback {
    }

    public AdapterFolderPhotosAdapter(Context context, ArrayList<ImagesData> images, AdapterCallback adapterCallback) {
        this.context = context;
        this.images = images;
        this.listener = adapterCallback;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_folder_photos, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        ImagesData imagesData = images.get(position);
        if (isGrid) {
            // Four square cells per row, as in ImageAdepter.
            int itemSize = holder.itemView.getResources().getDisplayMetrics().widthPixels / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.setMargins(2, 2, 2, 2);
            holder.thumbnail.setLayoutParams(layoutParams);
            holder.mTvFolderName.setVisibility(View.GONE);
            holder.mTvFolderCount.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled holder may still have them hidden from grid
            // mode.
            holder.mTvFolderName.setVisibility(View.VISIBLE);
            holder.mTvFolderCount.setVisibility(View.VISIBLE);
            holder.mTvFolderName.setText(imagesData.getDataName());
            // For a folder row the length slot holds the number of images in it.
            holder.mTvFolderCount.setText(String.valueOf(imagesData.getLength()));
        }
        // A load error is only logged, so one bad entry does not stop the list from binding.
        try {
            Glide.with(context).load(imagesData.getDataPath()).into(holder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public TextView mTvFolderName;
        public TextView mTvFolderCount;

        public FolderViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.mIvFolderThumb);
            mTvFolderName = view.findViewById(R.id.mTvFolderName);
            mTvFolderCount = view.findViewById(R.id.mTvFolderCount);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // With no callback a tap does nothing.
            if (listener == null) {
                return;
            }
            // Like ImageAdepter, the callback is the fragment itself.
            ImageFragment imageFragment = (ImageFragment) listener;
            ImagesData imagesData = images.get(position);
            if (!isGrid) {
                // Opens the folder; shouldReload false tells the back press to list folders again.
                imageFragment.shouldReload = false;
                imageFragment.folderPath = imagesData.getFilepath();
                // The thread pool lets the reload run alongside other AsyncTasks instead of
                // waiting in the serial queue.
                imageFragment.new FileLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            // Stored first, whichever opener then runs.
            imageFragment.selectedImagePath = imagesData.getDataPath();
            // The link ad is tried only when the shared click counter reaches its threshold.
            if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
                // Example: with the threshold at 3, after a reset taps 1 to 3 only add to the
                // count and tap 4 takes this branch, so one tap in four.
                AdsID.intersttital_middle_clickcounter = 0;
                if (AdsID.isLinkAds) {
                    imageFragment.openImageWithAd();
                } else {
                    imageFragment.openCropActivity();
                }
                return;
            }
            AdsID.intersttital_middle_clickcounter++;
            imageFragment.openCropActivity();
        }
    }
}
