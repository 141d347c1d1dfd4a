/*
 * Binds PackInfoActivity's views with Butter Knife. The constructor finds each required view by id
 * in the source view, casts it into the activity's matching field and routes the five clickable
 * views to onViewClicked through debouncing listeners. It keeps those views so that unbind can
 * later null the fields and detach every listener.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public class PackInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private PackInfoActivity target;
    /**
     * The clickable views are kept here because unbind nulls the activity's fields before it
     * removes their listeners.
     */
    private View viewIvClose;
    private View viewIvDelete;
    private View viewIvShare;
    private View viewAddSticker;
    private View viewBtAddWup;

    public PackInfoActivity_ViewBinding(PackInfoActivity target) {
        // Uses the window's decor view as the source, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public PackInfoActivity_ViewBinding(final PackInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, before
        // onViewClicked's own rapid-tap check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvDelete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = Utils.castView(view, R.id.mIvDelete, "field 'mIvDelete'", ImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are only looked up, cast and assigned, so no reference to
        // them is kept here.
        target.mIvTray = Utils.castView(Utils.findRequiredView(source, R.id.mIvTray, "field 'mIvTray'"), R.id.mIvTray, "field 'mIvTray'", ShapeableImageView.class);
        target.mTxtPackTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTxtPackTitle, "field 'mTxtPackTitle'"), R.id.mTxtPackTitle, "field 'mTxtPackTitle'", TextView.class);
        target.mTxtCreatorNm = Utils.castView(Utils.findRequiredView(source, R.id.mTxtCreatorNm, "field 'mTxtCreatorNm'"), R.id.mTxtCreatorNm, "field 'mTxtCreatorNm'", TextView.class);
        target.mBtnSave = Utils.castView(Utils.findRequiredView(source, R.id.mBtnSave, "field 'mBtnSave'"), R.id.mBtnSave, "field 'mBtnSave'", MaterialButton.class);
        view = Utils.findRequiredView(source, R.id.mAddSticker, "field 'mAddSticker' and method 'onViewClicked'");
        target.mAddSticker = Utils.castView(view, R.id.mAddSticker, "field 'mAddSticker'", MaterialButton.class);
        viewAddSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBtAddWup, "field 'mBtAddWup' and method 'onViewClicked'");
        target.mBtAddWup = Utils.castView(view, R.id.mBtAddWup, "field 'mBtAddWup'", MaterialButton.class);
        viewBtAddWup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRecycleStickers = Utils.castView(Utils.findRequiredView(source, R.id.mRecycleStickers, "field 'mRecycleStickers'"), R.id.mRecycleStickers, "field 'mRecycleStickers'",
            RecyclerView.class);

    }

    /**
     * A second call throws IllegalStateException. Otherwise it nulls the activity's view fields
     * and removes the listeners, whose closures capture the activity.
     */
    public void unbind() {
        PackInfoActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mIvClose = null;
        t.mIvDelete = null;
        t.mIvShare = null;
        t.mIvTray = null;
        t.mTxtPackTitle = null;
        t.mTxtCreatorNm = null;
        t.mBtnSave = null;
        t.mAddSticker = null;
        t.mBtAddWup = null;
        t.mRecycleStickers = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;

        viewIvShare.setOnClickListener(null);
        viewIvShare = null;

        viewAddSticker.setOnClickListener(null);
        viewAddSticker = null;

        viewBtAddWup.setOnClickListener(null);
        viewBtAddWup = null;

    }
}
