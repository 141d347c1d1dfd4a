/*
 * Wires CropActivity to its layout. It assigns the close and done image views, the UCropView and
 * the progress bar, and sends clicks on close and done to onViewClicked. unbind nulls all four
 * fields and detaches both listeners, and a second call throws.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yalantis.ucrop.view.UCropView;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View closeView;

  private View doneView;

  public CropActivity_ViewBinding(CropActivity target) {
    // Searches from the decor view, so the activity's content must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // Close and done share one handler, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvDone, "field 'mIvDone' and method 'onViewClicked'");
    target.mIvDone = Utils.castView(view, R.id.mIvDone, "field 'mIvDone'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivCrop = Utils.castView(Utils.findRequiredView(source, R.id.ivCrop, "field 'ivCrop'"), R.id.ivCrop, "field 'ivCrop'", UCropView.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvDone = null;
    target.ivCrop = null;
    target.progress = null;

    // Done through the saved views, since the fields above are already null.
    closeView.setOnClickListener(null);
    closeView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
