/*
 * Wires the views of a ReadyPackInfoActivity to its fields and click handler. The constructor
 * looks up each required view under the given root, casts it to the expected widget type and
 * assigns it to the activity field. Five of the views (close, delete, share, add sticker, add Wup)
 * also get a debouncing click listener that forwards to the activity's single onViewClicked
 * method, and their views are kept here. unbind reverses all of this: it nulls the activity
 * fields, detaches those five listeners, and may run only once.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
public class ReadyPackInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already
   * cleared.
   */
  private ReadyPackInfoActivity target;

  /**
   * Only views that received a click listener are held, so unbind can remove that listener later.
   */
  private View mIvCloseView;

  private View mIvDeleteView;

  private View mIvShareView;

  private View mAddStickerView;

  private View mBtAddWupView;

  public ReadyPackInfoActivity_ViewBinding(ReadyPackInfoActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the activity's
    // content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ReadyPackInfoActivity_ViewBinding(final ReadyPackInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message if no view with this id exists
    // under source.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // All five clickable views call the same onViewClicked, so the activity must tell them apart
    // by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvDelete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.mIvDelete, "field 'mIvDelete'", ImageView.class);
    mIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
    mIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a listener are looked up and cast in one step, and no reference to them is
    // kept here.
    target.mIvTray = Utils.castView(Utils.findRequiredView(source, R.id.mIvTray, "field 'mIvTray'"), R.id.mIvTray, "field 'mIvTray'", ShapeableImageView.class);
    target.mTxtPackTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTxtPackTitle, "field 'mTxtPackTitle'"), R.id.mTxtPackTitle, "field 'mTxtPackTitle'", TextView.class);
    target.mTxtCreatorNm = Utils.castView(Utils.findRequiredView(source, R.id.mTxtCreatorNm, "field 'mTxtCreatorNm'"), R.id.mTxtCreatorNm, "field 'mTxtCreatorNm'", TextView.class);
    target.mBtnSave = Utils.castView(Utils.findRequiredView(source, R.id.mBtnSave, "field 'mBtnSave'"), R.id.mBtnSave, "field 'mBtnSave'", MaterialButton.class);
    view = Utils.findRequiredView(source, R.id.mAddSticker, "field 'mAddSticker' and method 'onViewClicked'");
    target.mAddSticker = Utils.castView(view, R.id.mAddSticker, "field 'mAddSticker'", MaterialButton.class);
    mAddStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtAddWup, "field 'mBtAddWup' and method 'onViewClicked'");
    target.mBtAddWup = Utils.castView(view, R.id.mBtAddWup, "field 'mBtAddWup'", MaterialButton.class);
    mBtAddWupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecycleStickers = Utils.castView(Utils.findRequiredView(source, R.id.mRecycleStickers, "field 'mRecycleStickers'"), R.id.mRecycleStickers, "field 'mRecycleStickers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadyPackInfoActivity target = this.target;
    // A second call to unbind fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so that any later call is caught by the check above.
    this.target = null;

    target.mIvClose = null;
    target.mIvDelete = null;
    target.mIvShare = null;
    target.mIvTray = null;
    target.mTxtPackTitle = null;
    target.mTxtCreatorNm = null;
    target.mBtnSave = null;
    target.mAddSticker = null;
    target.mBtAddWup = null;
    target.mRecycleStickers = null;

    // Removing each listener drops the anonymous callback, which holds a reference to the
    // activity, before the view reference itself is cleared.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mIvDeleteView.setOnClickListener(null);
    mIvDeleteView = null;
    mIvShareView.setOnClickListener(null);
    mIvShareView = null;
    mAddStickerView.setOnClickListener(null);
    mAddStickerView = null;
    mBtAddWupView.setOnClickListener(null);
    mBtAddWupView = null;
  }
}
