/*
 * Binds the login_viewstub_login layout to seventeen public fields: a RelativeLayout root whose
 * children include the phone input, the area code, clear and show-password controls, the start
 * button, privacy agreement views and several text controls. bind is where every instance is
 * built; it looks up each child id in a fixed order and either returns a fully populated binding
 * or throws for the first absent id. LoginBinding reaches this class by passing its start_layout
 * view to bind, so these checks also run whenever the whole login screen is bound. inflate lets
 * the section be used on its own.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLImageView;

public final class LoginViewstubLoginBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns; LoginBinding keeps this binding in its
   * startLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressTextView btnStartLogin;

  /**
   * Typed as BLImageView, so the view at check_privacy must be that class; any other class fails
   * at this assignment from the generic lookup with ClassCastException.
   */
  @NonNull
  public final BLImageView checkPrivacy;

  @NonNull
  public final PressTextView clearInput;

  @NonNull
  public final FrameLayout flCheckPrivacy;

  @NonNull
  public final LinearLayout llAgreePrivacy;

  @NonNull
  public final PressTextView loginProblem;

  @NonNull
  public final PressTextView loginSwitchOversea;

  @NonNull
  public final PressTextView loginThird;

  @NonNull
  public final LinearLayout loginVsInputRoot;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final PressTextView showPwd;

  @NonNull
  public final PressTextView smsProble;

  @NonNull
  public final TextView titleTipsTv;

  @NonNull
  public final TextView tvAgreePrivacy;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final EditText tvPhone;

  /**
   * Held as a plain View, so only its presence is checked.
   */
  @NonNull
  public final View vDevide;

  /**
   * Private; bind supplies all seventeen views after checking each one for null, so every field of
   * a built binding is non-null.
   */
  private LoginViewstubLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull PressTextView btnStartLogin, @NonNull BLImageView checkPrivacy,
      @NonNull PressTextView clearInput, @NonNull FrameLayout flCheckPrivacy,
      @NonNull LinearLayout llAgreePrivacy, @NonNull PressTextView loginProblem,
      @NonNull PressTextView loginSwitchOversea, @NonNull PressTextView loginThird,
      @NonNull LinearLayout loginVsInputRoot, @NonNull TextView privacyTv,
      @NonNull PressTextView showPwd, @NonNull PressTextView smsProble,
      @NonNull TextView titleTipsTv, @NonNull TextView tvAgreePrivacy, @NonNull TextView tvAreaCode,
      @NonNull EditText tvPhone, @NonNull View vDevide) {
    this.rootView = rootView;
    this.btnStartLogin = btnStartLogin;
    this.checkPrivacy = checkPrivacy;
    this.clearInput = clearInput;
    this.flCheckPrivacy = flCheckPrivacy;
    this.llAgreePrivacy = llAgreePrivacy;
    this.loginProblem = loginProblem;
    this.loginSwitchOversea = loginSwitchOversea;
    this.loginThird = loginThird;
    this.loginVsInputRoot = loginVsInputRoot;
    this.privacyTv = privacyTv;
    this.showPwd = showPwd;
    this.smsProble = smsProble;
    this.titleTipsTv = titleTipsTv;
    this.tvAgreePrivacy = tvAgreePrivacy;
    this.tvAreaCode = tvAreaCode;
    this.tvPhone = tvPhone;
    this.vDevide = vDevide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewstubLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewstubLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this section's own root instead of the parent, which is what bind
    // needs; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.login_viewstub_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewstubLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the whole subtree of every direct child of the root, so a view nested
    // inside another container is still found; any null result breaks out here with id set to the
    // id of the missing view.
    missingId: {
      id = R.id.btnStartLogin;
      PressTextView btnStartLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLogin == null) {
        break missingId;
      }

      id = R.id.check_privacy;
      BLImageView checkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.clear_input;
      PressTextView clearInput = ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }

      id = R.id.fl_check_privacy;
      FrameLayout flCheckPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (flCheckPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_agree_privacy;
      LinearLayout llAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.login_problem;
      PressTextView loginProblem = ViewBindings.findChildViewById(rootView, id);
      if (loginProblem == null) {
        break missingId;
      }

      id = R.id.login_switch_oversea;
      PressTextView loginSwitchOversea = ViewBindings.findChildViewById(rootView, id);
      if (loginSwitchOversea == null) {
        break missingId;
      }

      id = R.id.login_third;
      PressTextView loginThird = ViewBindings.findChildViewById(rootView, id);
      if (loginThird == null) {
        break missingId;
      }

      id = R.id.login_vs_input_root;
      LinearLayout loginVsInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (loginVsInputRoot == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.show_pwd;
      PressTextView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      // The id is sms_proble as written; a rename in the layout must be matched here, or bind
      // throws at this step.
      id = R.id.sms_proble;
      PressTextView smsProble = ViewBindings.findChildViewById(rootView, id);
      if (smsProble == null) {
        break missingId;
      }

      id = R.id.title_tips_tv;
      TextView titleTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsTv == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy;
      TextView tvAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      EditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.v_devide;
      View vDevide = ViewBindings.findChildViewById(rootView, id);
      if (vDevide == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; many of these views share
      // a type, so swapping two PressTextViews would still compile but wire the wrong controls.
      return new LoginViewstubLoginBinding((RelativeLayout) rootView, btnStartLogin, checkPrivacy,
          clearInput, flCheckPrivacy, llAgreePrivacy, loginProblem, loginSwitchOversea, loginThird,
          loginVsInputRoot, privacyTv, showPwd, smsProble, titleTipsTv, tvAgreePrivacy, tvAreaCode,
          tvPhone, vDevide);
    }
    // Only the first missing id in check order is reported; for example, with both tv_phone and
    // v_devide absent, the message names tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
