// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.login.views.VerificationCodeView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a231c;

  private View view7f0a06ec;

  private View view7f0a0b8e;

  private View view7f0a1e93;

  private View view7f0a1e1a;

  private View view7f0a09cc;

  private View view7f0a1f09;

  private View view7f0a09cd;

  private View view7f0a09d2;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'areaCodeTv' and method 'onClick'");
    target.areaCodeTv = Utils.castView(view, R.id.tv_area_code, "field 'areaCodeTv'", TextView.class);
    view7f0a231c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", RelativeLayout.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.smsLayoutVS = Utils.findRequiredViewAsType(source, R.id.sms_layout_vs, "field 'smsLayoutVS'", ViewStub.class);
    target.setPwdLayoutVS = Utils.findRequiredViewAsType(source, R.id.set_pwd_layout_vs, "field 'setPwdLayoutVS'", ViewStub.class);
    target.loginWithPwdLayoutVS = Utils.findRequiredViewAsType(source, R.id.login_pwd_layout_vs, "field 'loginWithPwdLayoutVS'", ViewStub.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnStartLogin, "field 'btnStartLogin' and method 'onClick'");
    target.btnStartLogin = Utils.castView(view, R.id.btnStartLogin, "field 'btnStartLogin'", TextView.class);
    view7f0a06ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.privacyTv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_input, "field 'clearInputTV' and method 'onClick'");
    target.clearInputTV = Utils.castView(view, R.id.clear_input, "field 'clearInputTV'", TextView.class);
    view7f0a0b8e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_pwd, "field 'showPwdTV' and method 'onClick'");
    target.showPwdTV = Utils.castView(view, R.id.show_pwd, "field 'showPwdTV'", TextView.class);
    view7f0a1e93 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'btnGetVCode' and method 'onClick'");
    target.btnGetVCode = Utils.castView(view, R.id.send_verification_code, "field 'btnGetVCode'", TextView.class);
    view7f0a1e1a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verifyTipsTv = Utils.findRequiredViewAsType(source, R.id.code_tips_tv, "field 'verifyTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_problem, "field 'loginProblemTV' and method 'onClick'");
    target.loginProblemTV = Utils.castView(view, R.id.login_problem, "field 'loginProblemTV'", TextView.class);
    view7f0a09cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_proble, "field 'SMSProblemTV' and method 'onClick'");
    target.SMSProblemTV = Utils.castView(view, R.id.sms_proble, "field 'SMSProblemTV'", TextView.class);
    view7f0a1f09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pwd, "field 'loginPwdTV' and method 'onClick'");
    target.loginPwdTV = Utils.castView(view, R.id.login_pwd, "field 'loginPwdTV'", TextView.class);
    view7f0a09cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'verificationCodeView'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.login_third, "field 'thirdLoginTV' and method 'onClick'");
    target.thirdLoginTV = Utils.castView(view, R.id.login_third, "field 'thirdLoginTV'", TextView.class);
    view7f0a09d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaCodeTv = null;
    target.startLayout = null;
    target.verifyLayout = null;
    target.bottomLayout = null;
    target.smsLayoutVS = null;
    target.setPwdLayoutVS = null;
    target.loginWithPwdLayoutVS = null;
    target.phoneET = null;
    target.btnStartLogin = null;
    target.privacyTv = null;
    target.clearInputTV = null;
    target.showPwdTV = null;
    target.btnGetVCode = null;
    target.verifyTipsTv = null;
    target.loginProblemTV = null;
    target.SMSProblemTV = null;
    target.loginPwdTV = null;
    target.verificationCodeView = null;
    target.thirdLoginTV = null;

    view7f0a231c.setOnClickListener(null);
    view7f0a231c = null;
    view7f0a06ec.setOnClickListener(null);
    view7f0a06ec = null;
    view7f0a0b8e.setOnClickListener(null);
    view7f0a0b8e = null;
    view7f0a1e93.setOnClickListener(null);
    view7f0a1e93 = null;
    view7f0a1e1a.setOnClickListener(null);
    view7f0a1e1a = null;
    view7f0a09cc.setOnClickListener(null);
    view7f0a09cc = null;
    view7f0a1f09.setOnClickListener(null);
    view7f0a1f09 = null;
    view7f0a09cd.setOnClickListener(null);
    view7f0a09cd = null;
    view7f0a09d2.setOnClickListener(null);
    view7f0a09d2 = null;
  }
}
