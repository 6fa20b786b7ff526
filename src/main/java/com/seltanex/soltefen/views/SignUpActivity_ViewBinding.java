/*
 * Binds SignUpActivity's layouts, input fields, tip texts and four clickable views after the base
 * toolbar bindings, and releases them in unbind. The one-argument constructor uses the activity
 * window's decor view as the root for every lookup. Each lookup goes through Utils, which fails if
 * the id is missing or the view has another type. The sign-up, send-code, forget and show-password
 * views all route clicks to the single target.onClick, so the activity tells them apart by view
 * id.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class SignUpActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * This class's own reference to the activity. It is null once unbind has run, which the check at
   * the top of unbind relies on.
   */
  private SignUpActivity target;

  /**
   * Sign-up view, kept only so unbind can remove its click listener.
   */
  private View view2131296624;

  /**
   * Send-code view, kept for unbind.
   */
  private View view2131298413;

  /**
   * Forget view, kept for unbind.
   */
  private View view2131297177;

  /**
   * Show-password view, kept for unbind.
   */
  private View view2131298432;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    // The base class binds its own toolbar fields first, using the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.mPhoneLayout = Utils.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mPasswordLayout = Utils.findRequiredView(source, R.id.password_layout, "field 'mPasswordLayout'");
    target.mVerifyLayout = Utils.findRequiredView(source, R.id.varification_layout, "field 'mVerifyLayout'");
    target.mEmailLayout = Utils.findRequiredView(source, R.id.email_layout, "field 'mEmailLayout'");
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhoneRegister, "field 'mTxtPhone'", EditText.class);
    target.mDeletePhone = Utils.findRequiredViewAsType(source, R.id.btnTxtPhoneDelete, "field 'mDeletePhone'", ImageButton.class);
    target.mTxtCode = Utils.findRequiredViewAsType(source, R.id.txtVerificationCode, "field 'mTxtCode'", EditText.class);
    target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmailRegister, "field 'mTxtEmail'", EditText.class);
    target.mDeleteEmail = Utils.findRequiredViewAsType(source, R.id.btnTxtEmailRegisterDelete, "field 'mDeleteEmail'", ImageButton.class);
    target.mTxtPassword = Utils.findRequiredViewAsType(source, R.id.txtPasswordRegister, "field 'mTxtPassword'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'mBtnSignUp' and method 'onClick'");
    target.mBtnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'mBtnSignUp'", TextView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Send-code follows the same pattern, and its clicks reach the same onClick as sign-up.
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = Utils.castView(view, R.id.send_verification_code, "field 'mBtnSendCode'", TextView.class);
    view2131298413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTipsTv = Utils.findRequiredViewAsType(source, R.id.title_tips_tv, "field 'titleTipsTv'", TextView.class);
    target.msgTipsTv = Utils.findRequiredViewAsType(source, R.id.message_tips_tv, "field 'msgTipsTv'", TextView.class);
    target.privacyTv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forgetTv' and method 'onClick'");
    target.forgetTv = Utils.castView(view, R.id.forget_tv, "field 'forgetTv'", TextView.class);
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPwdIv, "field 'showPwdIv' and method 'onClick'");
    target.showPwdIv = Utils.castView(view, R.id.showPwdIv, "field 'showPwdIv'", ImageView.class);
    view2131298432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneLayout = null;
    target.mPasswordLayout = null;
    target.mVerifyLayout = null;
    target.mEmailLayout = null;
    target.mTxtPhone = null;
    target.mDeletePhone = null;
    target.mTxtCode = null;
    target.mTxtEmail = null;
    target.mDeleteEmail = null;
    target.mTxtPassword = null;
    target.mBtnSignUp = null;
    target.mBtnSendCode = null;
    target.titleTipsTv = null;
    target.msgTipsTv = null;
    target.privacyTv = null;
    target.forgetTv = null;
    target.showPwdIv = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131298413.setOnClickListener(null);
    view2131298413 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131298432.setOnClickListener(null);
    view2131298432 = null;

    // The base class clears its toolbar bindings last, after this class has released its own.
    super.unbind();
  }
}
