/*
 * Binds SelectStickerPackActivity's header and list views with ButterKnife. The constructor
 * resolves the close icon, title, save button and pack RecyclerView from the root view into the
 * activity's fields, and sends close-icon clicks to onViewClicked. unbind clears those fields and
 * the listener, and throws if called a second time.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
public class SelectStickerPackActivity_ViewBinding implements Unbinder {
  private SelectStickerPackActivity target;

  private View ivCloseView;

  public SelectStickerPackActivity_ViewBinding(SelectStickerPackActivity target) {
    // Uses the decor view as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectStickerPackActivity_ViewBinding(final SelectStickerPackActivity target,
      View source) {
    this.target = target;

    // The close icon is the only view with a click listener, so it is the only view kept here to
    // detach it later.
    View view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtName = Utils.castView(Utils.findRequiredView(source, R.id.mTxtName, "field 'mTxtName'"), R.id.mTxtName, "field 'mTxtName'", TextView.class);
    target.mBtnSave = Utils.castView(Utils.findRequiredView(source, R.id.mBtnSave, "field 'mBtnSave'"), R.id.mBtnSave, "field 'mBtnSave'", MaterialButton.class);
    // The layout id mRecycleCustonPacks differs from the field name mRecyclePacks. The id is what
    // findRequiredView searches for, and the field name appears only in the error description.
    target.mRecyclePacks = Utils.castView(Utils.findRequiredView(source, R.id.mRecycleCustonPacks, "field 'mRecyclePacks'"), R.id.mRecycleCustonPacks, "field 'mRecyclePacks'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectStickerPackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTxtName = null;
    target.mBtnSave = null;
    target.mRecyclePacks = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
