/*
 * Binds the insurance upload screen's views to the activity's fields and sends clicks on the retry
 * and cancel buttons to the activity's onClick through debouncing listeners. The constructor finds
 * each required view under one root view, which is the window's decor view by default. unbind
 * reverses this: it nulls the fields, detaches both listeners, then calls the superclass unbind.
 * unbind may run only once.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

public class InsuranceUploadActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private InsuranceUploadActivity target;

  /**
   * Holds the retry button so unbind can detach its click listener.
   */
  private View view2131755475;

  /**
   * Holds the cancel button for the same reason.
   */
  private View view2131755476;

  public InsuranceUploadActivity_ViewBinding(InsuranceUploadActivity target) {
    // All lookups start from the window's decor view, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceUploadActivity_ViewBinding(final InsuranceUploadActivity target, View source) {
    // The superclass binds its own views from the same source first.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mStateIconIV = Utils.findRequiredViewAsType(source, R.id.upload_insurance_dialog_icon, "field 'mStateIconIV'", ImageView.class);
    target.mStateDoneIV = Utils.findRequiredViewAsType(source, R.id.upload_insurance_done_icon, "field 'mStateDoneIV'", ImageView.class);
    target.mPV = Utils.findRequiredViewAsType(source, R.id.upload_insurance_dialog_pb, "field 'mPV'", THHorizontalProgressBar.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.upload_insurance_dialog_stateTitleTV, "field 'mTitleTV'", TextView.class);
    // Fetched as a plain View first because this one view fills the field and also receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.upload_insurance_dialog_retryBtn, "field 'mRetryBtn' and method 'onClick'");
    target.mRetryBtn = Utils.castView(view, R.id.upload_insurance_dialog_retryBtn, "field 'mRetryBtn'", TextView.class);
    view2131755475 = view;
    // Both buttons call the same onClick, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_insurance_dialog_cancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.upload_insurance_dialog_cancelBtn, "field 'mCancelBtn'", TextView.class);
    view2131755476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceUploadActivity target = this.target;
    // A second unbind throws here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateIconIV = null;
    target.mStateDoneIV = null;
    target.mPV = null;
    target.mTitleTV = null;
    target.mRetryBtn = null;
    target.mCancelBtn = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131755475.setOnClickListener(null);
    view2131755475 = null;
    view2131755476.setOnClickListener(null);
    view2131755476 = null;

    super.unbind();
  }
}
