/*
 * Wraps the verification-code layout: a LinearLayout root holding a tip text, a custom
 * VerificationCodeView input and two press buttons. The inflate overloads build the tree and pass
 * it to bind. bind resolves each of the four children by id, assigns them to the declared field
 * types, and constructs the binding only when all are found. A failed lookup ends bind with a
 * NullPointerException that carries the resource name of that id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * The binding class for the "login_viewstub_verify_code" layout file.
 */
@SuppressWarnings("all")
public final class LoginViewstubVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTipsTv;

  @NonNull
  public final PressTextView loginPwd;

  @NonNull
  public final PressTextView sendVerificationCode;

  /**
   * Typed as the custom code-entry view. bind assigns whatever view carries this id to that type,
   * so a layout declaring a different class here fails with ClassCastException inside bind.
   */
  @NonNull
  public final VerificationCodeView verificationCodeInput;

  private LoginViewstubVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeTipsTv, @NonNull PressTextView loginPwd,
      @NonNull PressTextView sendVerificationCode,
      @NonNull VerificationCodeView verificationCodeInput) {
    this.rootView = rootView;
    this.codeTipsTv = codeTipsTv;
    this.loginPwd = loginPwd;
    this.sendVerificationCode = sendVerificationCode;
    this.verificationCodeInput = verificationCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewstubVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment. The root therefore has no
    // parent, and its layout_* attributes produce no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewstubVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_viewstub_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewstubVerifyCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for which id is reported. With login_pwd absent, the break leaves id at
    // login_pwd, and send_verification_code and verificationCodeInput are never looked up.
    missingId: {
      id = R.id.code_tips_tv;
      TextView codeTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTipsTv == null) {
        break missingId;
      }

      id = R.id.login_pwd;
      PressTextView loginPwd = ViewBindings.findChildViewById(rootView, id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.send_verification_code;
      PressTextView sendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (sendVerificationCode == null) {
        break missingId;
      }

      id = R.id.verificationCodeInput;
      VerificationCodeView verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      return new LoginViewstubVerifyCodeBinding((LinearLayout) rootView, codeTipsTv, loginPwd,
          sendVerificationCode, verificationCodeInput);
    }
    // The root's Resources supply the name lookup, which is easier to match against the layout
    // than the numeric id alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
