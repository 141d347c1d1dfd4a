/*
 * Connects MainActivity's fourteen view fields to views found in a tree. Five of them (action
 * button, home tab, my-sticker tab, empty animation and retry button) also get click listeners.
 * Each listener passes the clicked view to the same target.onViewClicked, so a single method
 * serves all five. Only those five are kept in fields here, because unbind must later remove their
 * listeners. unbind nulls every target field and detaches the listeners, and it may run only once.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * References kept only for clickable views, so unbind can clear their listeners; views without
     * listeners are not stored.
     */
    private View mActionBtnView;
    private View mLLHomeView;
    private View mLLMyStickerView;
    private View mLottieEmptyView;
    private View mBtnRetryView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the activity's decor view, which holds its whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the tree; the text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.mActionBtn, "field 'mActionBtn' and method 'onViewClicked'");
        // castView checks that the found view is a FloatingActionButton and throws with the given
        // description if it is not.
        target.mActionBtn = Utils.castView(view, R.id.mActionBtn, "field 'mActionBtn'", FloatingActionButton.class);
        mActionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handling are found, cast and assigned in a single step, and no extra
        // reference is kept.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTxtTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTxtTitle, "field 'mTxtTitle'"), R.id.mTxtTitle, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mLLHome, "field 'mLLHome' and method 'onViewClicked'");
        target.mLLHome = Utils.castView(view, R.id.mLLHome, "field 'mLLHome'", LinearLayout.class);
        mLLHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLLMySticker, "field 'mLLMySticker' and method 'onViewClicked'");
        target.mLLMySticker = Utils.castView(view, R.id.mLLMySticker, "field 'mLLMySticker'", LinearLayout.class);
        mLLMyStickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLLayoutHome = Utils.castView(Utils.findRequiredView(source, R.id.mLLayoutHome, "field 'mLLayoutHome'"), R.id.mLLayoutHome, "field 'mLLayoutHome'", LinearLayout.class);
        target.mLLayoutCreation = Utils.castView(Utils.findRequiredView(source, R.id.mLLayoutCreation, "field 'mLLayoutCreation'"), R.id.mLLayoutCreation, "field 'mLLayoutCreation'", LinearLayout.class);
        target.mIvHome = Utils.castView(Utils.findRequiredView(source, R.id.mIvHome, "field 'mIvHome'"), R.id.mIvHome, "field 'mIvHome'", ShapeableImageView.class);
        target.mIvMySticker = Utils.castView(Utils.findRequiredView(source, R.id.mIvMySticker, "field 'mIvMySticker'"), R.id.mIvMySticker, "field 'mIvMySticker'", ShapeableImageView.class);
        target.mRecycleCustonPacks = Utils.castView(Utils.findRequiredView(source, R.id.mRecycleCustonPacks, "field 'mRecycleCustonPacks'"), R.id.mRecycleCustonPacks, "field 'mRecycleCustonPacks'", RecyclerView.class);
        target.mRecycleReadyPacks = Utils.castView(Utils.findRequiredView(source, R.id.mRecycleReadyPacks, "field 'mRecycleReadyPacks'"), R.id.mRecycleReadyPacks, "field 'mRecycleReadyPacks'", RecyclerView.class);
        // The empty-state animation also accepts clicks and goes to the same handler as the
        // buttons.
        view = Utils.findRequiredView(source, R.id.mLottieEmpty, "field 'mLottieEmpty' and method 'onViewClicked'");
        target.mLottieEmpty = Utils.castView(view, R.id.mLottieEmpty, "field 'mLottieEmpty'", LottieAnimationView.class);
        mLottieEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLLOffline = Utils.castView(Utils.findRequiredView(source, R.id.mLLOffline, "field 'mLLOffline'"), R.id.mLLOffline, "field 'mLLOffline'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mBtnRetry, "field 'mBtnRetry' and method 'onViewClicked'");
        target.mBtnRetry = Utils.castView(view, R.id.mBtnRetry, "field 'mBtnRetry'", MaterialButton.class);
        mBtnRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at this check instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.mActionBtn = null;
        target.toolbar = null;
        target.mTxtTitle = null;
        target.mLLHome = null;
        target.mLLMySticker = null;
        target.mLLayoutHome = null;
        target.mLLayoutCreation = null;
        target.mIvHome = null;
        target.mIvMySticker = null;
        target.mRecycleCustonPacks = null;
        target.mRecycleReadyPacks = null;
        target.mLottieEmpty = null;
        target.mLLOffline = null;
        target.mBtnRetry = null;

        // Listeners are removed from the saved views so they no longer refer to the activity
        // through target.
        mActionBtnView.setOnClickListener(null);
        mActionBtnView = null;
        mLLHomeView.setOnClickListener(null);
        mLLHomeView = null;
        mLLMyStickerView.setOnClickListener(null);
        mLLMyStickerView = null;
        mLottieEmptyView.setOnClickListener(null);
        mLottieEmptyView = null;
        mBtnRetryView.setOnClickListener(null);
        mBtnRetryView = null;
    }
}
