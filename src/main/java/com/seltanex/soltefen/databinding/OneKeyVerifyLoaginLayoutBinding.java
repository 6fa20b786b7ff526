/*
 * Binds one_key_verify_loagin_layout, a ConstraintLayout screen with seventeen named children,
 * including custom PressTextView, IOSLoadingView, BLImageView and BLView widgets. inflate builds
 * the layout and passes the root to bind. bind looks up each child in a fixed order, from btn_back
 * to view_page_title_line, and either returns a binding in which no field is null or throws,
 * naming the first absent id. The fields are public final, so callers read them directly but
 * cannot replace them.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.state.IOSLoadingView;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

public final class OneKeyVerifyLoaginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnChangePhoneLogin;

  /**
   * btn_login is bound as a ConstraintLayout container, not a Button. btn_login_text is a separate
   * TextView with its own field and lookup.
   */
  @NonNull
  public final ConstraintLayout btnLogin;

  @NonNull
  public final TextView btnLoginText;

  @NonNull
  public final BLImageView checkPrivacyOversea;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FrameLayout flCheckPrivacyOversea;

  @NonNull
  public final LinearLayout llAgreePrivacyOversea;

  @NonNull
  public final PressTextView loginProblem;

  @NonNull
  public final PressTextView loginThird;

  /**
   * The field is an IOSLoadingView, not a ProgressBar, so only that class's API applies to it.
   */
  @NonNull
  public final IOSLoadingView pbLoading;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView tvBindPhoneTip;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvSecretPhone;

  @NonNull
  public final TextView tvSimType;

  @NonNull
  public final BLView viewPageTitleLine;

  /**
   * The parameters follow the same order as the lookups in bind and the argument list of the
   * return. Many of them share the type TextView, so swapping two would still compile and would
   * silently bind views to the wrong fields.
   */
  private OneKeyVerifyLoaginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnChangePhoneLogin,
      @NonNull ConstraintLayout btnLogin, @NonNull TextView btnLoginText,
      @NonNull BLImageView checkPrivacyOversea, @NonNull ConstraintLayout clBottom,
      @NonNull FrameLayout flCheckPrivacyOversea, @NonNull LinearLayout llAgreePrivacyOversea,
      @NonNull PressTextView loginProblem, @NonNull PressTextView loginThird,
      @NonNull IOSLoadingView pbLoading, @NonNull TextView privacyTv,
      @NonNull TextView tvBindPhoneTip, @NonNull TextView tvPageTitle,
      @NonNull TextView tvSecretPhone, @NonNull TextView tvSimType,
      @NonNull BLView viewPageTitleLine) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangePhoneLogin = btnChangePhoneLogin;
    this.btnLogin = btnLogin;
    this.btnLoginText = btnLoginText;
    this.checkPrivacyOversea = checkPrivacyOversea;
    this.clBottom = clBottom;
    this.flCheckPrivacyOversea = flCheckPrivacyOversea;
    this.llAgreePrivacyOversea = llAgreePrivacyOversea;
    this.loginProblem = loginProblem;
    this.loginThird = loginThird;
    this.pbLoading = pbLoading;
    this.privacyTv = privacyTv;
    this.tvBindPhoneTip = tvBindPhoneTip;
    this.tvPageTitle = tvPageTitle;
    this.tvSecretPhone = tvSecretPhone;
    this.tvSimType = tvSimType;
    this.viewPageTitleLine = viewPageTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneKeyVerifyLoaginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes produce no LayoutParams. Use the
    // three-argument form to have a container supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneKeyVerifyLoaginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches; parent, if present, only sizes the root's
    // layout params. The addView below does the attaching and fails when attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.one_key_verify_loagin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneKeyVerifyLoaginLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; when one is missing, id holds its resource id.
    int id;
    // The seventeen lookups run in order, and a break at any of them skips the rest. So a layout
    // missing both pb_loading and tv_sim_type reports pb_loading, because it is checked first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_phone_login;
      TextView btnChangePhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoneLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      // findChildViewById is generic, so the declared local type sets the expected class. A view
      // that has this id but is not a ConstraintLayout throws ClassCastException on this line
      // instead of being reported as missing.
      ConstraintLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_text;
      TextView btnLoginText = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginText == null) {
        break missingId;
      }

      id = R.id.check_privacy_oversea;
      BLImageView checkPrivacyOversea = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacyOversea == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fl_check_privacy_oversea;
      FrameLayout flCheckPrivacyOversea = ViewBindings.findChildViewById(rootView, id);
      if (flCheckPrivacyOversea == null) {
        break missingId;
      }

      id = R.id.ll_agree_privacy_oversea;
      LinearLayout llAgreePrivacyOversea = ViewBindings.findChildViewById(rootView, id);
      if (llAgreePrivacyOversea == null) {
        break missingId;
      }

      id = R.id.login_problem;
      PressTextView loginProblem = ViewBindings.findChildViewById(rootView, id);
      if (loginProblem == null) {
        break missingId;
      }

      id = R.id.login_third;
      PressTextView loginThird = ViewBindings.findChildViewById(rootView, id);
      if (loginThird == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      IOSLoadingView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone_tip;
      TextView tvBindPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhoneTip == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_secret_phone;
      TextView tvSecretPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretPhone == null) {
        break missingId;
      }

      id = R.id.tv_sim_type;
      TextView tvSimType = ViewBindings.findChildViewById(rootView, id);
      if (tvSimType == null) {
        break missingId;
      }

      id = R.id.view_page_title_line;
      BLView viewPageTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPageTitleLine == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new OneKeyVerifyLoaginLayoutBinding((ConstraintLayout) rootView, btnBack,
          btnChangePhoneLogin, btnLogin, btnLoginText, checkPrivacyOversea, clBottom,
          flCheckPrivacyOversea, llAgreePrivacyOversea, loginProblem, loginThird, pbLoading,
          privacyTv, tvBindPhoneTip, tvPageTitle, tvSecretPhone, tvSimType, viewPageTitleLine);
    }
    // This is reached only through a break, with id holding the first failed lookup.
    // getResourceName expands it to the full name, so an absent tv_secret_phone gives a message
    // ending in id/tv_secret_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
