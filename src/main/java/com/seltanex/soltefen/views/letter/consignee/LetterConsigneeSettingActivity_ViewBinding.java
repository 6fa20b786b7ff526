/*
 * Connects the activity's views. The constructor looks up tvInsuranceHint, mRV and btnNext in the
 * source view, failing when one is missing, and routes btnNext clicks to the activity's onClick;
 * unbind reverses all of it.
 */
package com.seltanex.soltefen.views.letter.consignee;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import binding.ClickListener;
import binding.ViewFinder;

public class LetterConsigneeSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public LetterConsigneeSettingActivity target;

  public View btnNextView;

  @UiThread
  public LetterConsigneeSettingActivity_ViewBinding(LetterConsigneeSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvInsuranceHint = ViewFinder.findRequiredViewAsType(source, R.id.tvInsuranceHint, "field 'tvInsuranceHint'", TextView.class);
    target.mRV = ViewFinder.findRequiredViewAsType(source, 2131361806, "field 'mRV'", RecyclerView.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = ViewFinder.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    // The raw view is kept so unbind can remove its click listener after the target field has been
    // nulled.
    btnNextView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LetterConsigneeSettingActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInsuranceHint = null;
    target.mRV = null;
    target.btnNext = null;

    this.btnNextView.setOnClickListener(null);
    this.btnNextView = null;

    // The parent releases its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
