/*
 * Shows the sticker that was just made and lets the user share its file, add it to an existing
 * pack, or start a new pack. initView fills a small native ad slot chosen from AdsID settings,
 * reads the output path from the launching intent and shows the bitmap held in StickerState. Both
 * pack buttons store the chosen destination in clickFor, then walk a decision tree over shared
 * AdsID counters and flags that may show an interstitial or custom ad before getNextActivity1 or
 * getNextActivity2 forwards the path. onRestart finishes a navigation that was deferred while a
 * custom-tab link was open, so clickFor must be set before mShowCustomAds1 or mShowCustomAds2
 * runs.
 */
package com.android.lovestickermaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.DialogCustomAds;
import com.android.gfc_adshelper.ad.middle.FBMiddleHelper;
import com.android.gfc_adshelper.ad.middle.MiddleHelper;
import com.android.gfc_adshelper.ad.open.AppOpenManager;
import com.android.gfc_adshelper.ad.smallnative.AlternateSmallNative;
import com.android.gfc_adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.gfc_adshelper.ad.smallnative.FbSmallNativeUtils;
import com.android.gfc_adshelper.ad.smallnative.SmallNativeHelper;
import com.google.android.material.button.MaterialButton;

import base.BaseActivity;
import app.media.MediaUtils;
import app.media.ShareFileProvider;
import media.StickerState;
import sticker.StickerPackRepository;

import java.io.File;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class SavedActivity extends BaseActivity {
    @BindView(R.id.mBtAddPack)
    public MaterialButton mBtAddPack;
    /**
     * Assigned in initView and used as the Intent context in both navigation methods, so it is
     * null until initView has run.
     */
    public Context mContext;
    @BindView(R.id.mIvSticker)
    public ImageView mIvSticker;
    /**
     * Path string from the "outputImgUri" extra. It stays null when the extra is absent, and is
     * passed unchanged both to ShareImage and, as the "stickerImgUri" extra, to the next screen.
     */
    public String outPutFile;
    /**
     * Static handle returned by getInstance. It is overwritten by each instance's initView, so it
     * refers to the most recently initialized SavedActivity.
     */
    public static SavedActivity activity;

    /**
     * Destination codes stored in clickFor: 1 means CreatepackActivity and 2 means
     * SelectStickerPackActivity, as the onRestart switch maps them.
     */
    public static final int CLICK_FOR_1 = 1;
    public static final int CLICK_FOR_2 = 2;
    /**
     * Stays -1 until a pack button is tapped. The onRestart switch has no case for -1, so a
     * restart before any tap opens nothing.
     */
    public int clickFor = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_saved;
    }

    public void ShareImage(String path) {
        try {
            Uri uri = ShareFileProvider.getShareUri(mContext, new File(path));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share the image "));
            // Set only after startActivity returns, so the flag stays untouched if building the
            // Uri or starting the chooser throws.
            AppOpenManager.isFromApp = true;

        } catch (Exception e) {

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // These views are handed to whichever small native helper runs below;
        // mRelSmallNativeAdview is the outer container that gets hidden when no helper applies.
        RelativeLayout mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        MaterialButton mbtnNativeAds = findViewById(R.id.mbtnNativeAds);
        TextView mTxtAd = findViewById(R.id.mTxtAd);

        // When this flag is true the helper is chosen by Network_SmallNative; when it is false the
        // custom link helper is used and the code is not consulted.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            // Shows the native frame and hides the custom view before a helper runs; each helper
            // receives both views and may change this.
            mFlSmallNative.setVisibility(View.VISIBLE);
            mLLCustomAdsView.setVisibility(View.GONE);
            // An empty Network_SmallNative hides the whole ad container instead of calling any
            // helper.
            if (!AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                // Codes are compared with equalsIgnoreCase, so "A" and "a" pick the same helper;
                // any code other than "a", "g", "f" or "c" falls to the last else and hides the
                // container.
                if (AdsID.Network_SmallNative.equalsIgnoreCase("a"))
                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, SavedActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                    SmallNativeHelper.showSmallNativeAd(SavedActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(SavedActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);

                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(SavedActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);

                } else {
                    // Unrecognized network code: the outer container is hidden, so the ad area
                    // takes no space.
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                }

            } else
                mRelSmallNativeAdview.setVisibility(View.GONE);

        } else {
            // With the flag false the custom link helper runs regardless of Network_SmallNative,
            // and the container is never hidden here.
            CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(SavedActivity.this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);

        }


        // Both are assigned after the ad helpers are called; those helpers receive
        // SavedActivity.this directly, so they do not depend on mContext.
        mContext = SavedActivity.this;
        activity = SavedActivity.this;
        // The extra is read only when present, so outPutFile keeps its null default for an intent
        // without it.
        if(getIntent() != null && getIntent().hasExtra("outputImgUri")) {
            outPutFile = getIntent().getStringExtra("outputImgUri");
        }
        // The bitmap comes from the static StickerState rather than from outPutFile; when it is
        // null the ImageView keeps whatever the layout gave it.
        Bitmap sticker = StickerState.bitmap;
        if(sticker != null) {
            this.mIvSticker.setImageBitmap(sticker);
        }
        // With no packs in the repository there is nothing to add to, so the add button is hidden
        // and only create and share remain.
        if(StickerPackRepository.stickerPacks.size() == 0) {
            this.mBtAddPack.setVisibility(View.GONE);
        }

    }

    /**
     * Each case first asks MediaUtils.isRapidTap and returns early, so a tap that it reports as
     * too quick does nothing.
     */
    @OnClick({R.id.mBtShare, R.id.mBtAddPack, R.id.mBtCreatePack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtShare:
                if (MediaUtils.isRapidTap())
                    return;

                // Sharing needs no ad gate and leaves clickFor unchanged.
                ShareImage(outPutFile);
                break;
            case R.id.mBtAddPack:
                if (MediaUtils.isRapidTap())
                    return;

                // Recorded before any ad call so that onRestart knows to open
                // SelectStickerPackActivity if a custom tab interrupts this flow.
                clickFor = CLICK_FOR_2;
                // The ad path runs only when the shared counter equals
                // intersttital_middle_clickcounter1; otherwise the counter is incremented and
                // navigation is immediate. Example with intersttital_middle_clickcounter1 = 2:
                // taps at counter 0 and 1 navigate at once (counter becomes 1, then 2), the third
                // tap sees 2, takes the ad path and resets to 0. Both pack buttons move the same
                // counter.
                if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {

                    // Without a network connection no ad is attempted and navigation happens at
                    // once.
                    if (AdsHelper.isNetworkAvailable(SavedActivity.this)) {
                        if (!AdsHelper.isEmptyStr(AdsID.Network_Full)) {
                            // For "a" the ad source depends on which of the three full-screen IDs
                            // are non-empty, checked from all three down to pairs.
                            if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                // All three IDs set: adsValue picks the source, 1 for
                                // FBMiddleHelper, 2 for the custom ad, and any other value for
                                // MiddleHelper.
                                if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.adsValue == 1) {
                                        // Every callback ends in navigation. A load failure shows
                                        // the custom ad only when isbacklinkFail is true,
                                        // otherwise it moves on directly.
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds2();
                                                }else {
                                                    getNextActivity2();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity2();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity2();
                                            }
                                        });

                                    } else if (AdsID.adsValue == 2) {
                                        // The custom slot of the rotation: with isLinkAds false it
                                        // is skipped and navigation happens at once.
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds2();
                                        } else {
                                            getNextActivity2();
                                        }
                                    } else {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds2();
                                                }else {
                                                    getNextActivity2();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity2();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity2();
                                            }
                                        });
                                    }
                                    // Advanced right after the ad was requested, before any
                                    // callback fires. Starting from 0 it cycles 0, 1, 2, 0, so
                                    // three consecutive gated taps use MiddleHelper,
                                    // FBMiddleHelper and then the custom ad.
                                    if (AdsID.adsValue == 2) {
                                        AdsID.adsValue = 0;
                                    } else
                                        AdsID.adsValue++;
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {

                                    if (AdsID.full_ads) {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds2();
                                                }else {
                                                    getNextActivity2();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity2();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity2();
                                            }
                                        });
                                        // Flipped immediately after the request, whether or not
                                        // the ad loads, so the next gated tap uses FBMiddleHelper.
                                        AdsID.full_ads = false;
                                    } else {

                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds2();
                                                }else {
                                                    getNextActivity2();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity2();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity2();
                                            }
                                        });
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds2();
                                                }else {
                                                    getNextActivity2();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity2();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity2();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        // isLinkAds decides whether the custom turn shows
                                        // anything; either way full_ads flips back to true for the
                                        // next gated tap.
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds2();
                                        } else {
                                            getNextActivity2();
                                        }
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds2();
                                                }else {
                                                    getNextActivity2();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity2();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity2();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds2();
                                        } else {
                                            getNextActivity2();
                                        }
                                        AdsID.full_ads = true;
                                    }
                                } else
                                    getNextActivity2();

                            } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                // For "g" only MiddleHelper is used, with the same fallback to the
                                // custom ad on failure when isbacklinkFail is true.
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if(AdsID.isbacklinkFail) {
                                            mShowCustomAds2();
                                        }else {
                                            getNextActivity2();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity2();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity2();
                                    }
                                });

                            } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                                // For "f" only FBMiddleHelper is used, with the same failure
                                // fallback.
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if(AdsID.isbacklinkFail) {
                                            mShowCustomAds2();
                                        }else {
                                            getNextActivity2();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity2();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity2();
                                    }
                                });
                            } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                                // For "c" only the custom ad can show, and only when isLinkAds is
                                // true.
                                if (AdsID.isLinkAds) {
                                    mShowCustomAds2();
                                } else
                                    getNextActivity2();
                            } else
                                getNextActivity2();
                        } else
                            getNextActivity2();
                    } else
                        getNextActivity2();
                    // Reset whenever the gate was reached, including when the network check or an
                    // empty Network_Full meant no ad was shown, so the count always restarts from
                    // 0.
                    AdsID.intersttital_middle_clickcounter = 0;
                } else {
                    AdsID.intersttital_middle_clickcounter++;
                    getNextActivity2();
                }
                break;
            // Same decision tree as the add-pack case, but every exit leads to getNextActivity1 or
            // mShowCustomAds1; a change to one tree must be mirrored in the other to keep the two
            // buttons consistent.
            case R.id.mBtCreatePack:
                if (MediaUtils.isRapidTap())
                    return;

                // Recorded first so that onRestart opens CreatepackActivity if a custom tab opened
                // by mShowCustomAds1 interrupts this flow.
                clickFor = CLICK_FOR_1;
                // Shares the counter and threshold with the add-pack case, so taps on either
                // button count toward the same gate.
                if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {

                    if (AdsHelper.isNetworkAvailable(SavedActivity.this)) {
                        if (!AdsHelper.isEmptyStr(AdsID.Network_Full)) {
                            if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    // adsValue is the same static rotation used by the add-pack
                                    // case, so the two buttons continue each other's cycle.
                                    if (AdsID.adsValue == 1) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds1();
                                                }else {
                                                    getNextActivity1();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity1();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity1();
                                            }
                                        });

                                    } else if (AdsID.adsValue == 2) {
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds1();
                                        } else {
                                            getNextActivity1();
                                        }
                                    } else {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds1();
                                                }else {
                                                    getNextActivity1();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity1();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity1();
                                            }
                                        });
                                    }
                                    // Same wrap as in the add-pack case: value 2 goes back to 0,
                                    // any other value is incremented.
                                    if (AdsID.adsValue == 2) {
                                        AdsID.adsValue = 0;
                                    } else
                                        AdsID.adsValue++;
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {

                                    // full_ads is shared with the add-pack case, so alternating
                                    // buttons also alternate the ad source.
                                    if (AdsID.full_ads) {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds1();
                                                }else {
                                                    getNextActivity1();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity1();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity1();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {

                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds1();
                                                }else {
                                                    getNextActivity1();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity1();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity1();
                                            }
                                        });
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds1();
                                                }else {
                                                    getNextActivity1();
                                                }

                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity1();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity1();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds1();
                                        } else {
                                            getNextActivity1();
                                        }
                                        AdsID.full_ads = true;
                                    }
                                } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    if (AdsID.full_ads) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if(AdsID.isbacklinkFail) {
                                                    mShowCustomAds1();
                                                }else {
                                                    getNextActivity1();
                                                }

                                            }

                                            @Override
                                            public void onAdclosed() {
                                                getNextActivity1();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                getNextActivity1();
                                            }
                                        });
                                        AdsID.full_ads = false;
                                    } else {
                                        if (AdsID.isLinkAds) {
                                            mShowCustomAds1();
                                        } else {
                                            getNextActivity1();
                                        }
                                        AdsID.full_ads = true;
                                    }
                                } else
                                    getNextActivity1();

                            } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(SavedActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if(AdsID.isbacklinkFail) {
                                            mShowCustomAds1();
                                        }else {
                                            getNextActivity1();
                                        }

                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity1();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity1();
                                    }
                                });

                            } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SavedActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if(AdsID.isbacklinkFail) {
                                            mShowCustomAds1();
                                        }else {
                                            getNextActivity1();
                                        }

                                    }

                                    @Override
                                    public void onAdclosed() {
                                        getNextActivity1();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        getNextActivity1();
                                    }
                                });
                            } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                                if (AdsID.isLinkAds) {
                                    mShowCustomAds1();
                                } else
                                    getNextActivity1();
                            } else
                                getNextActivity1();
                        } else
                            getNextActivity1();
                    } else
                        getNextActivity1();
                    // As in the add-pack case, the counter restarts after every gated tap whatever
                    // branch ran.
                    AdsID.intersttital_middle_clickcounter = 0;
                } else {
                    // Below the threshold: count this tap and navigate with no ad.
                    AdsID.intersttital_middle_clickcounter++;
                    getNextActivity1();
                }

                break;
        }
    }

    /**
     * Opens CreatepackActivity with the path under "stickerImgUri". This activity is not finished,
     * so Back returns here and onRestart runs.
     */
    private void getNextActivity1() {
        Intent intent = new Intent(mContext, CreatepackActivity.class);
        intent.putExtra("stickerImgUri", outPutFile);
        startActivity(intent);
    }

    /**
     * Opens SelectStickerPackActivity with the same "stickerImgUri" extra; this activity also
     * stays on the back stack.
     */
    private void getNextActivity2() {
        Intent intent = new Intent(mContext, SelectStickerPackActivity.class);
        intent.putExtra("stickerImgUri", outPutFile);
        startActivity(intent);
    }

    /**
     * Only a restart flagged by isFromLinkAdClick navigates, which means returning from the custom
     * tab opened by mShowCustomAds1 or mShowCustomAds2. Returning from any other screen finds the
     * flag false and leaves the user here.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AdsID.isFromLinkAdClick) {
            // Cleared before navigating, so returning later from the next screen does not trigger
            // a second navigation.
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            // clickFor picks the destination saved when the button was tapped; -1 matches no case
            // and nothing opens.
            switch (clickFor) {
                case CLICK_FOR_1:
                    getNextActivity1();
                    break;

                case CLICK_FOR_2:
                    getNextActivity2();
                    break;
            }
        }
    }
    /**
     * For custom type "c" the link opens in a custom tab and navigation waits for onRestart; for
     * "w" a web view dialog is shown and navigation happens when it is dismissed; any other type
     * navigates at once to CreatepackActivity.
     */
    public void mShowCustomAds1() {
        if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("c")) {
            // Set before the tab opens so the flag is already true when this activity restarts;
            // onRestart then opens the screen saved in clickFor.
            AdsID.isFromLinkAdClick = true;

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // Colors the custom tab toolbar with this app's primary color.
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
            AdsHelper.openCustomTab(SavedActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));

        } else if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("w")) {
            // Stays true for as long as the web view dialog is open and is cleared only in its
            // dismiss callback.
            AppOpenManager.isAnyOtherFullAdShowing = true;
            DialogCustomAds.showWebViewAlertDialog(SavedActivity.this, new DialogCustomAds.OnDismissListener() {
                @Override
                public void OnDismiss() {

                    // Navigation starts before the flag is cleared, so the flag is still true
                    // while the next activity is being started.
                    getNextActivity1();
                    AppOpenManager.isAnyOtherFullAdShowing = false;
                }
            });
        } else {
            getNextActivity1();
        }
    }
    /**
     * Same as mShowCustomAds1, but every path leads to SelectStickerPackActivity through
     * getNextActivity2.
     */
    public void mShowCustomAds2() {
        if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("c")) {
            // As in mShowCustomAds1, onRestart uses this flag together with clickFor set to
            // CLICK_FOR_2 to finish the navigation.
            AdsID.isFromLinkAdClick = true;

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
            AdsHelper.openCustomTab(SavedActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));

        } else if (AdsID.Network_Full_Custom_type.equalsIgnoreCase("w")) {
            // Held true while the web view dialog is open and cleared in its dismiss callback.
            AppOpenManager.isAnyOtherFullAdShowing = true;

            DialogCustomAds.showWebViewAlertDialog(SavedActivity.this, new DialogCustomAds.OnDismissListener() {
                @Override
                public void OnDismiss() {

                    getNextActivity2();
                    AppOpenManager.isAnyOtherFullAdShowing = false;
                }
            });
        } else {
            getNextActivity2();
        }
    }


    /**
     * Returns the instance stored by the latest initView, or null if no SavedActivity has been
     * initialized yet.
     */
    public static SavedActivity getInstance() {
        return activity;
    }
}
