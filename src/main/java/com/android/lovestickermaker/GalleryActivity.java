/*
 * Shows a two-tab picker in a ViewPager tied to a TabLayout, with a small native ad slot above it
 * whose renderer is chosen from settings held in AdsID. initView picks the ad renderer, publishes
 * this activity in a static field, fills the tab titles and only then builds the pager, because
 * the adapter reads those titles; onDestroy clears the static field again. onRestart resumes a
 * crop flow in whichever fragment started a link ad click, using static flags shared through
 * AdsID. Back presses, from the system or the back icon, go through one handler that may reload
 * ImageFragment's list before finishing.
 */
package com.android.lovestickermaker;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;

import com.android.fragment.AllFolderFragment;
import com.android.fragment.ImageFragment;
import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.gfc_adshelper.ad.smallnative.AlternateSmallNative;
import com.android.gfc_adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.gfc_adshelper.ad.smallnative.FbSmallNativeUtils;
import com.android.gfc_adshelper.ad.smallnative.SmallNativeHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public class GalleryActivity extends BaseActivity {
    /**
     * Live instance returned by getInstance; it is null before initView runs and after onDestroy,
     * so callers must check it.
     */
    public static GalleryActivity mGalleryActivity;
    /**
     * Starts at -1 and is changed only by performNoBackStackTransaction, which adds one per call.
     */
    public static int count = -1;
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    /**
     * Index 0 and 1 are the titles getPageTitle returns for positions 0 and 1.
     */
    public String[] mTabName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        RelativeLayout mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        MaterialButton mCTA = findViewById(R.id.mbtnNativeAds);
        TextView mTxtAd = findViewById(R.id.mTxtAd);

        // When this flag is true, the network letter picks the renderer, compared
        // case-insensitively: "a", "g", "f" or "c". An empty value or any other letter hides the
        // whole ad container. When the flag is false, the custom-link ad is shown without checking
        // the letter.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            mFlSmallNative.setVisibility(View.VISIBLE);
            mLLCustomAdsView.setVisibility(View.GONE);
            if (!AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                if (AdsID.Network_SmallNative.equalsIgnoreCase("a"))
                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, GalleryActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mCTA, mTxtAd);
                else if (AdsID.Network_SmallNative.equalsIgnoreCase("g"))
                    SmallNativeHelper.showSmallNativeAd(GalleryActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mCTA, mTxtAd);
                else if (AdsID.Network_SmallNative.equalsIgnoreCase("f"))
                    FbSmallNativeUtils.showFBSmallNativeOther(GalleryActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mCTA, mTxtAd);
                else if (AdsID.Network_SmallNative.equalsIgnoreCase("c"))
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(GalleryActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mCTA, mTxtAd);
                else {
                    // Reached for an unrecognised letter, for example "x".
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                }
            } else {
                mRelSmallNativeAdview.setVisibility(View.GONE);
            }
        } else {
            CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(GalleryActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mCTA, mTxtAd);
        }

        mGalleryActivity = this;

        System.gc();

        mTabName = new String[]{
                getResources().getString(R.string.allphoto),
                getResources().getString(R.string.albums)
        };

        // Must run after mTabName is filled, since the adapter's getPageTitle indexes into it.
        addPages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGalleryActivity = null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The link-click flag is cleared first so a later restart does not repeat this. If both
        // fragment flags are set, only ImageFragment's is handled and cleared; AllFolderFragment's
        // flag stays set.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            if (ImageFragment.instance != null && AdsID.isFromImageFragmentAdClick) {
                AdsID.isFromImageFragmentAdClick = false;
                ImageFragment.instance.openCropActivity();
            } else if (AllFolderFragment.instance != null && AdsID.isFromAllFolderFragmentAdClick) {
                AdsID.isFromAllFolderFragmentAdClick = false;
                AllFolderFragment.instance.openCropActivity();
            }
        }
    }

    private void addPages() {
        // The adapter keeps the application context rather than the activity.
        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter(mViewPager.getContext(), getSupportFragmentManager());
        mViewPager.setAdapter(samplePagerAdapter);
        // Passing false for autoRefresh means the tabs are not rebuilt automatically if the
        // adapter's data changes later.
        this.mTabLayout.setupWithViewPager(this.mViewPager, false);
    }

    public static GalleryActivity getInstance() {
        return mGalleryActivity;
    }

    public static void performNoBackStackTransaction() {
        count++;
    }

    @Override
    public void onBackPressed() {
        mBackCall();
    }

    private void mBackCall() {
        // On the second tab, the first back press reloads the image list instead of leaving
        if (mTabLayout.getSelectedTabPosition() == 1) {
            // On tab 1 the decision rests on ImageFragment's shouldReload flag: when it is false,
            // it is set to true and a reload starts, so the next press sees true and finishes. On
            // any other tab the activity finishes at once.
            if (!ImageFragment.instance.shouldReload) {
                ImageFragment imageFragment = ImageFragment.instance;
                if (!imageFragment.shouldReload) {
                    imageFragment.shouldReload = true;
                    // THREAD_POOL_EXECUTOR lets the load run in parallel instead of queuing behind
                    // other AsyncTasks on the default serial executor.
                    imageFragment.new MediaStoreLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            } else
                finish();
        } else {
            finish();
        }
    }

    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private static final int FIRST_TAB = 0;
        private static final int SECOND_TAB = 1;
        /**
         * Maps pager position to tab id; with two entries, getCount returns 2 and positions 0 and
         * 1 are the only valid ones.
         */
        private int[] TABS;
        private Context mContext;

        public SamplePagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.mContext = context.getApplicationContext();
            this.TABS = new int[]{FIRST_TAB, SECOND_TAB};
        }

        @Override
        public int getCount() {
            return TABS.length;
        }

        @Override
        public Fragment getItem(int position) {
            int tab = TABS[position];
            switch (tab) {
                case FIRST_TAB:
                    return new AllFolderFragment();
                case SECOND_TAB:
                    return new ImageFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int tab = TABS[position];
            switch (tab) {
                case FIRST_TAB:
                    return mTabName[0];
                case SECOND_TAB:
                    return mTabName[1];
            }
            return null;
        }
    }

    /**
     * Routing the back icon through onBackPressed keeps the same reload-then-finish rule for both
     * ways of going back.
     */
    @OnClick(R.id.mIVBack)
    public void onViewClicked() {
        onBackPressed();
    }
}
