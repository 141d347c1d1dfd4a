/*
 * Shows a selection screen of seven cards, one highlighted at a time, above a big native ad slot.
 * onCreate first picks an ad helper from the static AdsID settings and hands it the ad container
 * views. It then binds the cards and their labels, paints card 1 as selected, and attaches a click
 * listener to each card that repaints all seven. Tapping the done image stores the
 * "isSelectionShown" flag, opens MainActivity and closes this screen. Pressing back ends the whole
 * process instead.
 */
package com.android.lovestickermaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.bignative.AlternateBigNative;
import com.android.gfc_adshelper.ad.bignative.BigNativeHelper;
import com.android.gfc_adshelper.ad.bignative.CustomLinkBgNativeHelper;
import com.android.gfc_adshelper.ad.bignative.FbNativeAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.media.PrefsHolder;

import androidx.appcompat.app.AppCompatActivity;

/**
 * All view and preference fields are assigned in onCreate and read by the lambdas registered
 * there, so no listener can run before they are set.
 */
public class SelectionActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any listener is attached; the done listener writes through its
     * editor field.
     */
    public PrefsHolder prefManager;
    public ImageView mIvDone;
    /**
     * Each mTxtN is recolored together with mCardN, so the index N is what ties a label to its
     * card.
     */
    public TextView mTxt1, mTxt2, mTxt3, mTxt4, mTxt5, mTxt6, mTxt7;
    /**
     * Declared out of numeric order, which has no effect because every card is looked up and
     * colored by its own id in onCreate.
     */
    public MaterialCardView mCard1, mCard7, mCard6, mCard5, mCard4, mCard3, mCard2;

    @Override
    public void onBackPressed() {
        // finish alone would only close this activity; the following System.exit(0) terminates the
        // process, so back on this screen exits the app rather than returning to an earlier
        // screen.
        finish();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);

        // These ad views are local because they are only handed to the ad helpers; RelAdview is
        // the outer container that gets hidden when no network code matches.
        RelativeLayout RelAdview = findViewById(R.id.mRelAdview);
        FrameLayout flBgNative = findViewById(R.id.mFlBgNative);
        LinearLayout LLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView IvCustomview = findViewById(R.id.mIvCustomview);
        MaterialButton MBtnNativeAds = findViewById(R.id.mbtnNativeAds);
        TextView mTxtAd = findViewById(R.id.mTxtAd);


        // When the flag is true, the native frame is shown and the custom view hidden before
        // dispatching, so the chosen helper starts from that state. When it is false, the
        // custom-link helper runs with the layout's own initial visibilities.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            flBgNative.setVisibility(View.VISIBLE);
            LLCustomAdsView.setVisibility(View.GONE);
            // An empty network code skips every helper and hides the whole ad container through
            // the else branch below.
            if (!AdsHelper.isEmptyStr(AdsID.Network_BgNative)) {
                // Codes are compared with equalsIgnoreCase, so "A" and "a" both pick
                // AlternateBigNative, which also receives AdsID.adsValueBigNative as an extra
                // first argument.
                if (AdsID.Network_BgNative.equalsIgnoreCase("a")) {
                    AlternateBigNative.checkAdsStatus(AdsID.adsValueBigNative, this, flBgNative, LLCustomAdsView, IvCustomview, MBtnNativeAds, mTxtAd);

                } else if (AdsID.Network_BgNative.equalsIgnoreCase("g")) {
                    // For code "g", BigNativeHelper gets the same six arguments as the other
                    // helpers, minus the ads value that AlternateBigNative takes.
                    BigNativeHelper.showBgNativeAd(this, flBgNative, LLCustomAdsView, IvCustomview, MBtnNativeAds, mTxtAd);

                } else if (AdsID.Network_BgNative.equalsIgnoreCase("f")) {
                    FbNativeAds.showFBBigNativeOther(this, flBgNative, LLCustomAdsView, IvCustomview, MBtnNativeAds, mTxtAd);

                } else if (AdsID.Network_BgNative.equalsIgnoreCase("c")) {
                    // Code "c" reaches the same custom-link helper that the outer else uses, but
                    // here the visibilities above have already been set.
                    CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(this, flBgNative, LLCustomAdsView, IvCustomview, MBtnNativeAds, mTxtAd);

                } else {
                    // Any code other than the four letters hides the ad container, for example "x"
                    // leaves RelAdview GONE and calls no helper.
                    RelAdview.setVisibility(View.GONE);
                }
            } else {
                RelAdview.setVisibility(View.GONE);
            }
        } else {
            // Reached only when isAllAppAD_AdmobTrue_or_customFalse is false; no visibility is
            // changed first and RelAdview is never hidden on this path.
            CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(this, flBgNative, LLCustomAdsView, IvCustomview, MBtnNativeAds, mTxtAd);
        }


        // Must exist before mIvDone's listener can run, which is why it is built ahead of the view
        // bindings.
        prefManager = new PrefsHolder(this);
        mIvDone = findViewById(R.id.mIvDone);
        mTxt1 = findViewById(R.id.mTxt1);
        mTxt2 = findViewById(R.id.mTxt2);
        mTxt3 = findViewById(R.id.mTxt3);
        mTxt4 = findViewById(R.id.mTxt4);
        mTxt5 = findViewById(R.id.mTxt5);
        mTxt6 = findViewById(R.id.mTxt6);
        mTxt7 = findViewById(R.id.mTxt7);
        mCard1 = findViewById(R.id.mCard1);
        mCard2 = findViewById(R.id.mCard2);
        mCard3 = findViewById(R.id.mCard3);
        mCard4 = findViewById(R.id.mCard4);
        mCard5 = findViewById(R.id.mCard5);
        mCard6 = findViewById(R.id.mCard6);
        mCard7 = findViewById(R.id.mCard7);

        // Initial paint matches the card 1 listener exactly, so the screen opens with card 1
        // selected: primaryContainer background with a white label, every other card surface with
        // a black label.
        CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard1);
        CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard2);
        CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard3);
        CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard4);
        CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard5);
        CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard6);
        CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard7);
        TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt1);
        TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt2);
        TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt3);
        TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt4);
        TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt5);
        TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt6);
        TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt7);


        // The choice of card is held only in the view colors; the listener stores nothing about
        // which card is selected, only that the screen was shown.
        mIvDone.setOnClickListener(v -> {
            // The key string is the only link between this write and any later read of the flag,
            // so renaming it changes which stored value is set.
            prefManager.editor.putBoolean("isSelectionShown", true);
            // The put only stages the value on the editor; without this apply call the flag would
            // not be committed.
            prefManager.editor.apply();
            // MainActivity is started before finish so the user lands there, and finish removes
            // this screen from the back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });

        // Every card listener repaints all fourteen views rather than only the previous selection,
        // so no index of the old selection is needed. Tapping card 1 after card 4, for example,
        // restores card 4 to surface with a black label.
        mCard1.setOnClickListener(v -> {
            CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard1);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard2);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard3);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard4);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard5);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard6);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard7);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt1);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt2);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt3);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt4);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt5);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt6);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt7);
        });

        // Tapping card 2 gives it primaryContainer and mTxt2 white, while cards 1 and 3 to 7
        // return to surface with black labels.
        mCard2.setOnClickListener(v -> {
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard1);
            CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard2);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard3);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard4);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard5);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard6);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard7);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt1);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt2);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt3);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt4);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt5);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt6);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt7);
        });

        // Same pattern for card 3: only mCard3 and mTxt3 get the highlighted colors, and the other
        // six pairs are reset.
        mCard3.setOnClickListener(v -> {
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard1);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard2);
            CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard3);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard4);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard5);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard6);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard7);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt1);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt2);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt3);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt4);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt5);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt6);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt7);
        });

        // For card 4, the highlighted pair is mCard4 with mTxt4; adding an eighth card would need
        // a line in this listener and in each of the others.
        mCard4.setOnClickListener(v -> {
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard1);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard2);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard3);
            CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard4);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard5);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard6);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard7);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt1);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt2);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt3);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt4);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt5);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt6);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt7);
        });

        // For card 5, the other six pairs are reset, so repeated taps on the same card leave the
        // colors unchanged.
        mCard5.setOnClickListener(v -> {
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard1);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard2);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard3);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard4);
            CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard5);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard6);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard7);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt1);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt2);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt3);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt4);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt5);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt6);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt7);
        });

        // For card 6, the same fourteen calls run with primaryContainer and white moved to index
        // 6.
        mCard6.setOnClickListener(v -> {
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard1);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard2);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard3);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard4);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard5);
            CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard6);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard7);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt1);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt2);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt3);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt4);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt5);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt6);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt7);
        });

        // For card 7, the last listener, mCard7 and mTxt7 are highlighted and cards 1 to 6 are
        // reset, which keeps exactly one card highlighted after any tap.
        mCard7.setOnClickListener(v -> {
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard1);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard2);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard3);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard4);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard5);
            CardColorHelper.applyColor(this ,R.color.md_theme_surface,mCard6);
            CardColorHelper.applyColor(this ,R.color.md_theme_primaryContainer,mCard7);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt1);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt2);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt3);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt4);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt5);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.black,mTxt6);
            TextColorHelper.applyColor(SelectionActivity.this,R.color.white,mTxt7);
        });
    }

}
