/*
 * Binds SavedActivity's views with ButterKnife. The constructor looks up the sticker image and
 * three buttons in the given root view, stores the image and the add-pack button in the activity's
 * fields, and sends clicks on all three buttons to the activity's single onViewClicked handler.
 * unbind undoes this and may run only once.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SavedActivity_ViewBinding implements Unbinder {
  private SavedActivity target;

  private View btAddPackView;

  private View btCreatePackView;

  private View btShareView;

  public SavedActivity_ViewBinding(SavedActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SavedActivity_ViewBinding(final SavedActivity target, View source) {
    this.target = target;

    target.mIvSticker = Utils.castView(Utils.findRequiredView(source, R.id.mIvSticker, "field 'mIvSticker'"), R.id.mIvSticker, "field 'mIvSticker'", ImageView.class);
    // findRequiredView fails, with the quoted description in its message, when the id is absent,
    // so a layout without this button stops binding here instead of leaving a null field.
    View view = Utils.findRequiredView(source, R.id.mBtAddPack, "field 'mBtAddPack' and method 'onViewClicked'");
    target.mBtAddPack = Utils.castView(view, R.id.mBtAddPack, "field 'mBtAddPack'", MaterialButton.class);
    btAddPackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The create-pack and share buttons get no activity field, only the shared click handler, so
    // their views are kept here just to detach the listeners in unbind.
    view = Utils.findRequiredView(source, R.id.mBtCreatePack, "method 'onViewClicked'");
    btCreatePackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtShare, "method 'onViewClicked'");
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SavedActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSticker = null;
    target.mBtAddPack = null;

    btAddPackView.setOnClickListener(null);
    btAddPackView = null;
    btCreatePackView.setOnClickListener(null);
    btCreatePackView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
  }
}
