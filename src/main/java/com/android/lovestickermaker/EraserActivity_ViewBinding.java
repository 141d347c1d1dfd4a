/*
 * Wires EraserActivity to its layout. It assigns a tab layout, three sliders and five image views:
 * redo, reset, save, undo and fit. Those five, plus the close view, get debouncing listeners that
 * all forward to onViewClicked. The close view has a listener but no field, so the activity can
 * reach it only through the clicked view's id. unbind nulls the nine fields and removes all six
 * listeners, and a second call throws.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

public class EraserActivity_ViewBinding implements Unbinder {
  private EraserActivity target;

  /**
   * One saved reference per clickable view lets unbind remove the listeners without going through
   * the activity's fields.
   */
  private View redoView;

  private View resetView;

  private View saveView;

  private View undoView;

  private View fitView;

  private View closeView;

  public EraserActivity_ViewBinding(EraserActivity target) {
    // The binding root is the decor view, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EraserActivity_ViewBinding(final EraserActivity target, View source) {
    this.target = target;

    View view;
    // The tab layout is only assigned; its selection handling is not wired here.
    target.mTabEraserOptions = Utils.castView(Utils.findRequiredView(source, R.id.mTabEraserOptions, "field 'mTabEraserOptions'"), R.id.mTabEraserOptions, "field 'mTabEraserOptions'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvRedo, "field 'mIvRedo' and method 'onViewClicked'");
    target.mIvRedo = Utils.castView(view, R.id.mIvRedo, "field 'mIvRedo'", ImageView.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvReset, "field 'mIvReset' and method 'onViewClicked'");
    target.mIvReset = Utils.castView(view, R.id.mIvReset, "field 'mIvReset'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSave, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(view, R.id.mIvSave, "field 'mIvSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three sliders are bound without listeners, so any change callbacks must be added by the
    // activity.
    target.mSliderThreshold = Utils.castView(Utils.findRequiredView(source, R.id.mSliderThreshold, "field 'mSliderThreshold'"), R.id.mSliderThreshold, "field 'mSliderThreshold'", Slider.class);
    target.mSlideWidth = Utils.castView(Utils.findRequiredView(source, R.id.mSlideWidth, "field 'mSlideWidth'"), R.id.mSlideWidth, "field 'mSlideWidth'", Slider.class);
    target.mSliderOffset = Utils.castView(Utils.findRequiredView(source, R.id.mSliderOffset, "field 'mSliderOffset'"), R.id.mSliderOffset, "field 'mSliderOffset'", Slider.class);
    view = Utils.findRequiredView(source, R.id.mIvundo, "field 'mIvundo' and method 'onViewClicked'");
    target.mIvundo = Utils.castView(view, R.id.mIvundo, "field 'mIvundo'", ImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvFit, "field 'mIvFit' and method 'onViewClicked'");
    target.mIvFit = Utils.castView(view, R.id.mIvFit, "field 'mIvFit'", ImageView.class);
    fitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The close view is found only for its click; it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onViewClicked, which must branch on the view's id.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EraserActivity target = this.target;
    // Stops a double unbind, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabEraserOptions = null;
    target.mIvRedo = null;
    target.mIvReset = null;
    target.mIvSave = null;
    target.mSliderThreshold = null;
    target.mSlideWidth = null;
    target.mSliderOffset = null;
    target.mIvundo = null;
    target.mIvFit = null;

    redoView.setOnClickListener(null);
    redoView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    fitView.setOnClickListener(null);
    fitView = null;
    // The close view is detached like the others even though it has no field.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
