/*
 * Wires CreatepackActivity to its layout. Each of the seven view fields is found by id in the
 * source view, cast to its declared type and assigned to the activity. Clicks on the close and
 * create-pack views are forwarded to onViewClicked through debouncing listeners. unbind nulls
 * every field and removes both listeners, and it can run only once per binding.
 */
package com.android.lovestickermaker;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreatepackActivity_ViewBinding implements Unbinder {
  private CreatepackActivity target;

  /**
   * Kept so that unbind can remove the listener after the activity's fields are nulled.
   */
  private View closeView;

  private View createPackView;

  public CreatepackActivity_ViewBinding(CreatepackActivity target) {
    // The search starts at the window's decor view, so the activity's layout must already be set
    // when this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public CreatepackActivity_ViewBinding(final CreatepackActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error that Utils reports when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // again, so one tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBtnSave = Utils.castView(Utils.findRequiredView(source, R.id.mBtnSave, "field 'mBtnSave'"), R.id.mBtnSave, "field 'mBtnSave'", MaterialButton.class);
    view = Utils.findRequiredView(source, R.id.mBtCreatePack, "field 'mBtCreatePack' and method 'onViewClicked'");
    target.mBtCreatePack = Utils.castView(view, R.id.mBtCreatePack, "field 'mBtCreatePack'", MaterialButton.class);
    createPackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTxtCreatorNM = Utils.castView(Utils.findRequiredView(source, R.id.mTxtCreatorNM, "field 'mTxtCreatorNM'"), R.id.mTxtCreatorNM, "field 'mTxtCreatorNM'", TextInputLayout.class);
    target.mCreateName = Utils.castView(Utils.findRequiredView(source, R.id.mCreateName, "field 'mCreateName'"), R.id.mCreateName, "field 'mCreateName'", TextInputEditText.class);
    target.mTxtPackNM = Utils.castView(Utils.findRequiredView(source, R.id.mTxtPackNM, "field 'mTxtPackNM'"), R.id.mTxtPackNM, "field 'mTxtPackNM'", TextInputLayout.class);
    target.mPackName = Utils.castView(Utils.findRequiredView(source, R.id.mPackName, "field 'mPackName'"), R.id.mPackName, "field 'mPackName'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    CreatepackActivity target = this.target;
    // Because target is cleared below, a second call fails fast here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mBtnSave = null;
    target.mBtCreatePack = null;
    target.mTxtCreatorNM = null;
    target.mCreateName = null;
    target.mTxtPackNM = null;
    target.mPackName = null;

    // Listeners are removed through the saved views because the activity's own fields were just
    // nulled.
    closeView.setOnClickListener(null);
    closeView = null;
    createPackView.setOnClickListener(null);
    createPackView = null;
  }
}
