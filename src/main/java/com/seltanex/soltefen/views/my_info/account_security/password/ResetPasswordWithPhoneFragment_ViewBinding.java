/*
 * Connects the fragment's annotated fields to views in the inflated layout and forwards clicks to
 * it. The constructor looks up each required view by numeric id and casts it where a typed field
 * needs it. It also attaches click listeners to three views that all call the fragment's onClick.
 * unbind reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

import binding.ClickListener;
import binding.ViewFinder;

public class ResetPasswordWithPhoneFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  public ResetPasswordWithPhoneFragment target;

  public View viewSendCode;

  public View viewAreaCode;

  public View viewDone;

  @UiThread
  public ResetPasswordWithPhoneFragment_ViewBinding(final ResetPasswordWithPhoneFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLayoutInput = ViewFinder.findRequiredViewAsType(source, 2131364142, "field 'mLayoutInput'", ScrollView.class);
    target.mLayoutDone = ViewFinder.findRequiredView(source, 2131364139, "field 'mLayoutDone'");
    target.mEditPhone = ViewFinder.findRequiredViewAsType(source, 2131363193, "field 'mEditPhone'", EditText.class);
    target.mEditCode = ViewFinder.findRequiredViewAsType(source, 2131363188, "field 'mEditCode'", EditText.class);
    target.mEditPassword = ViewFinder.findRequiredViewAsType(source, 2131363192, "field 'mEditPassword'", EditText.class);
    // The view is looked up once, then stored in the field, kept in viewSendCode for unbind, and
    // given the click listener.
    view = ViewFinder.findRequiredView(source, 2131365314, "field 'mSendCode' and method 'onClick'");
    target.mSendCode = ViewFinder.castView(view, 2131365314, "field 'mSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131365957, "field 'areaCodeTv' and method 'onClick'");
    target.areaCodeTv = ViewFinder.castView(view, 2131365957, "field 'areaCodeTv'", TextView.class);
    viewAreaCode = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets only a click listener and no fragment field.
    view = ViewFinder.findRequiredView(source, 2131362619, "method 'onClick'");
    viewDone = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordWithPhoneFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutInput = null;
    target.mLayoutDone = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mEditPassword = null;
    target.mSendCode = null;
    target.areaCodeTv = null;

    // Removing the listeners drops the anonymous listeners, each of which captures the fragment.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewDone.setOnClickListener(null);
    viewDone = null;

    // The base binding is cleared after this class's own fields.
    super.unbind();
  }
}
