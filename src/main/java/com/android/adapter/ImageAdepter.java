/*
 * Shows a list of ImagesData as square thumbnails in a RecyclerView and routes each tap to the
 * listening fragment. onCreateViewHolder inflates a row, MainViewHolder binds its ImageView and
 * listens for clicks, and onBindViewHolder sizes the thumbnail and loads the image path through
 * Glide. A click stores its position on the fragment. It then either opens the crop screen
 * directly or, at a click-count threshold, takes one of several ad paths chosen from static AdsID
 * settings. Those settings, including the click counter and rotation values, are process-wide
 * state that each click reads and advances.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import adcallback.AdmobCustomPairAdmobListener;
import adcallback.AdmobFbPairAdmobListener;
import adcallback.AdmobFbPairFbListener;
import adcallback.AdmobOnlyAdListener;
import adcallback.FbCustomPairFbListener;
import adcallback.FbOnlyAdListener;
import adcallback.RotationAdmobAdListener;
import adcallback.RotationFbAdListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.fragment.AllFolderFragment;
import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.middle.FBMiddleHelper;
import com.android.gfc_adshelper.ad.middle.MiddleHelper;
import com.android.modal.ImagesData;
import com.bumptech.glide.Glide;
import com.jacob.love.sticker.R;

import app.media.MediaUtils;

import java.util.ArrayList;

public final class ImageAdepter extends RecyclerView.Adapter {
    /**
     * Must be an AllFolderFragment or null: onClick casts it to that class, and a null listener
     * makes taps do nothing.
     */
    public final AdapterCallback listener;
    public ArrayList<ImagesData> images;

    public interface AdapterCallback {
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    /**
     * The caller's list object is stored as is. AllFolderFragment passes its imagesList, so both
     * read the same list.
     */
    public ImageAdepter(AdapterCallback adapterCallback, ArrayList arrayList) {
        this.listener = adapterCallback;
        this.images = arrayList;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) viewHolder;
        try {
            ArrayList<ImagesData> arrayList = this.images;
            // With a null or empty list, binding does nothing and leaves the row as inflated.
            if (!(arrayList == null || arrayList.size() <= 0)) {
                // Four thumbnails per row
                int itemSize = MediaUtils.screenWidth / 4;
                // The size comes from the screen width, e.g. a screenWidth of 1080 gives 270 by
                // 270, with a margin of 2 on each side. The params are set on every bind, so a
                // recycled row never keeps an earlier size.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                layoutParams.setMargins(2, 2, 2, 2);
                mainViewHolder.thumbnail.setLayoutParams(layoutParams);
                Context context = mainViewHolder.itemView.getContext();
                ImagesData imagesData = this.images.get(position);
                Glide.with(context).load(imagesData.getDataPath()).into(mainViewHolder.thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's listener; the whole row view
     * is the click target.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        public MainViewHolder(View view) {
            super(view);
            // Fills thumbnail through the matching ViewBinding class; this must run before
            // onBindViewHolder touches thumbnail.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            AdapterCallback adapterCallback = ImageAdepter.this.listener;
            if (adapterCallback != null) {
                // The position is saved on the fragment first, because openCropActivity reads
                // selectedPosition to pick the image.
                int position = getAdapterPosition();
                AllFolderFragment allFolderFragment = (AllFolderFragment) adapterCallback;
                allFolderFragment.selectedPosition = position;
                // An interstitial is only tried once the click counter reaches its threshold
                if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
                    // No network, or an empty Network_Full, skips the ads and opens the crop
                    // screen. Every path in this block ends by resetting the counter to 0.
                    if (AdsHelper.isNetworkAvailable(allFolderFragment.getHostActivity())) {
                        if (!AdsHelper.isEmptyStr(AdsID.Network_Full)) {
                            if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                // With all three IDs non-empty, adsValue rotates 0, 1, 2, 0 and so
                                // on. 1 uses FBMiddleHelper, 2 shows a link ad or opens crop
                                // depending on isLinkAds, and any other value uses MiddleHelper.
                                // Example: adsValue 2 takes the link-or-crop path and then wraps
                                // to 0.
                                if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    int adsValue = AdsID.adsValue;
                                    if (adsValue != 1) {
                                        if (adsValue != 2) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(allFolderFragment.getHostContext(), new RotationAdmobAdListener(allFolderFragment));
                                        } else if (AdsID.isLinkAds) {
                                            allFolderFragment.showLinkAd();
                                        } else {
                                            allFolderFragment.openCropActivity();
                                        }
                                    } else {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(allFolderFragment.getHostContext(), new RotationFbAdListener(allFolderFragment));
                                    }
                                    // The value advances after the choice, with 2 wrapping back to
                                    // 0.
                                    int currentAdsValue = AdsID.adsValue;
                                    if (currentAdsValue == 2) {
                                        AdsID.adsValue = 0;
                                    } else {
                                        AdsID.adsValue = currentAdsValue + 1;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                    if (AdsID.full_ads) {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(allFolderFragment.getHostContext(), new AdmobFbPairAdmobListener(allFolderFragment));
                                        AdsID.full_ads = false;
                                    } else {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(allFolderFragment.getHostContext(), new AdmobFbPairFbListener(allFolderFragment));
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(allFolderFragment.getHostContext(), new AdmobCustomPairAdmobListener(allFolderFragment));
                                        AdsID.full_ads = false;
                                    } else if (AdsID.isLinkAds) {
                                        allFolderFragment.showLinkAd();
                                        AdsID.full_ads = true;
                                    } else {
                                        allFolderFragment.openCropActivity();
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(allFolderFragment.getHostContext(), new FbCustomPairFbListener(allFolderFragment));
                                        AdsID.full_ads = false;
                                    } else if (AdsID.isLinkAds) {
                                        allFolderFragment.showLinkAd();
                                        AdsID.full_ads = true;
                                    } else {
                                        allFolderFragment.openCropActivity();
                                        AdsID.full_ads = true;
                                    }
                                }
                            } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(allFolderFragment.getHostContext(), new AdmobOnlyAdListener(allFolderFragment));
                            } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(allFolderFragment.getHostContext(), new FbOnlyAdListener(allFolderFragment));
                            } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                                if (AdsID.isLinkAds) {
                                    allFolderFragment.showLinkAd();
                                } else {
                                    allFolderFragment.openCropActivity();
                                }
                            } else {
                                allFolderFragment.openCropActivity();
                            }
                        } else {
                            allFolderFragment.openCropActivity();
                        }
                    } else {
                        allFolderFragment.openCropActivity();
                    }
                    AdsID.intersttital_middle_clickcounter = 0;
                    return;
                }
                // Below the threshold, the click is counted and crop opens directly. With a
                // threshold of 3, clicks seeing counter 0, 1 and 2 open crop, and the fourth
                // click, seeing 3, takes the ad block.
                AdsID.intersttital_middle_clickcounter++;
                allFolderFragment.openCropActivity();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. row_cutout must contain
        // the thumbnail id, or binding throws.
        return new MainViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_cutout, viewGroup, false));
    }
}
