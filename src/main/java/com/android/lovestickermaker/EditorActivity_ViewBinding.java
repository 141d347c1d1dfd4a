/*
 * Wires EditorActivity to its layout. It assigns ten view fields: the save button, the close icon,
 * two StickerViews, a filter container, a linear layout, a tab layout, a toggle group and its off
 * and on buttons. Only save and close get click listeners, and both forward to onViewClicked. The
 * other views are only assigned, so any handling of tabs or toggles must be set up by the activity
 * itself. unbind clears every field and both listeners and refuses to run twice.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.utility.stickerView.StickerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  /**
   * Held only so unbind can detach the save listener later.
   */
  private View saveView;

  private View closeView;

  public EditorActivity_ViewBinding(EditorActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing or has the wrong type, Utils reports it using this field and method
    // description.
    view = Utils.findRequiredView(source, R.id.mBtnSave, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.mBtnSave, "field 'mBtnSave'", MaterialButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both sticker layers are cast to the same StickerView type but come from separate ids.
    target.mStickerView = Utils.castView(Utils.findRequiredView(source, R.id.mStickerView, "field 'mStickerView'"), R.id.mStickerView, "field 'mStickerView'", StickerView.class);
    target.mStickerViewBg = Utils.castView(Utils.findRequiredView(source, R.id.mStickerViewBg, "field 'mStickerViewBg'"), R.id.mStickerViewBg, "field 'mStickerViewBg'", StickerView.class);
    target.mFilterContainer = Utils.castView(Utils.findRequiredView(source, R.id.mFilterContainer, "field 'mFilterContainer'"), R.id.mFilterContainer, "field 'mFilterContainer'", FrameLayout.class);
    target.mLLStrockl = Utils.castView(Utils.findRequiredView(source, R.id.mLLStrockl, "field 'mLLStrockl'"), R.id.mLLStrockl, "field 'mLLStrockl'", LinearLayout.class);
    target.mTabEditingOptions = Utils.castView(Utils.findRequiredView(source, R.id.mTabEditingOptions, "field 'mTabEditingOptions'"), R.id.mTabEditingOptions, "field 'mTabEditingOptions'", TabLayout.class);
    // The toggle group and its two buttons are bound on their own, with no listener here.
    target.toggleButton = Utils.castView(Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton'"), R.id.toggleButton, "field 'toggleButton'", MaterialButtonToggleGroup.class);
    target.mBtnOFF = Utils.castView(Utils.findRequiredView(source, R.id.mBtnOFF, "field 'mBtnOFF'"), R.id.mBtnOFF, "field 'mBtnOFF'", MaterialButton.class);
    target.mBtnON = Utils.castView(Utils.findRequiredView(source, R.id.mBtnON, "field 'mBtnON'"), R.id.mBtnON, "field 'mBtnON'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    EditorActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSave = null;
    target.mIvClose = null;
    target.mStickerView = null;
    target.mStickerViewBg = null;
    target.mFilterContainer = null;
    target.mLLStrockl = null;
    target.mTabEditingOptions = null;
    target.toggleButton = null;
    target.mBtnOFF = null;
    target.mBtnON = null;

    // Only these two views had listeners attached, so only these two are detached.
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
