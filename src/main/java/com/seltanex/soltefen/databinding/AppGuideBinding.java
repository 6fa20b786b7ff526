/*
 * Gives typed, non-null references to the views of the app_guide layout: a ConstraintLayout root
 * holding sign-in buttons, privacy check views and labels, the containers llMainland and
 * llOversea, a zone-switch area and splashVideoView. The inflate methods create the layout and
 * hand its root to bind. bind looks up every child by id and either returns a binding holding all
 * of them or throws, naming the first id it could not find. Once built, a binding only hands back
 * those same view objects and keeps no other state.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;

/**
 * Every field is final and set once by the private constructor, so an instance exists only after
 * bind has found every view.
 */
public final class AppGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressLinearLayout btnFbLogin;

  @NonNull
  public final PressTextView btnOverseaSignIn;

  @NonNull
  public final PressTextView btnOverseaSignUp;

  @NonNull
  public final PressLinearLayout btnPhoneLogin;

  @NonNull
  public final PressLinearLayout btnWechatLogin;

  @NonNull
  public final PressLinearLayout btnWelcome;

  @NonNull
  public final BLImageView checkPrivacy;

  @NonNull
  public final BLImageView checkPrivacyOversea;

  @NonNull
  public final FrameLayout flCheckPrivacy;

  @NonNull
  public final FrameLayout flCheckPrivacyOversea;

  @NonNull
  public final LinearLayout llAgreePrivacy;

  @NonNull
  public final LinearLayout llAgreePrivacyOversea;

  @NonNull
  public final BLLinearLayout llBottomSwitchZone;

  @NonNull
  public final LinearLayout llMainland;

  @NonNull
  public final LinearLayout llOversea;

  /**
   * This is the root view itself, not a child found by id, so it and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout loginGuideRoot;

  @NonNull
  public final PressLinearLayout loginOverseaBtn;

  @NonNull
  public final PressLinearLayout loginSwitchZoneBtn;

  @NonNull
  public final THVideo2022View splashVideoView;

  @NonNull
  public final TextView tvAgreePrivacy;

  @NonNull
  public final TextView tvAgreePrivacyOversea;

  @NonNull
  public final PressTextView tvFbLogin;

  @NonNull
  public final PressTextView tvLoginOversea;

  @NonNull
  public final PressTextView tvPhoneLogin;

  @NonNull
  public final PressTextView tvSwitchZoneBtn;

  @NonNull
  public final PressTextView tvWechatLogin;

  /**
   * Private so that instances come only from bind; the argument order must match the call at the
   * end of bind, since many arguments share a type and a swap would still compile.
   */
  private AppGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressLinearLayout btnFbLogin, @NonNull PressTextView btnOverseaSignIn,
      @NonNull PressTextView btnOverseaSignUp, @NonNull PressLinearLayout btnPhoneLogin,
      @NonNull PressLinearLayout btnWechatLogin, @NonNull PressLinearLayout btnWelcome,
      @NonNull BLImageView checkPrivacy, @NonNull BLImageView checkPrivacyOversea,
      @NonNull FrameLayout flCheckPrivacy, @NonNull FrameLayout flCheckPrivacyOversea,
      @NonNull LinearLayout llAgreePrivacy, @NonNull LinearLayout llAgreePrivacyOversea,
      @NonNull BLLinearLayout llBottomSwitchZone, @NonNull LinearLayout llMainland,
      @NonNull LinearLayout llOversea, @NonNull ConstraintLayout loginGuideRoot,
      @NonNull PressLinearLayout loginOverseaBtn, @NonNull PressLinearLayout loginSwitchZoneBtn,
      @NonNull THVideo2022View splashVideoView, @NonNull TextView tvAgreePrivacy,
      @NonNull TextView tvAgreePrivacyOversea, @NonNull PressTextView tvFbLogin,
      @NonNull PressTextView tvLoginOversea, @NonNull PressTextView tvPhoneLogin,
      @NonNull PressTextView tvSwitchZoneBtn, @NonNull PressTextView tvWechatLogin) {
    this.rootView = rootView;
    this.btnFbLogin = btnFbLogin;
    this.btnOverseaSignIn = btnOverseaSignIn;
    this.btnOverseaSignUp = btnOverseaSignUp;
    this.btnPhoneLogin = btnPhoneLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.btnWelcome = btnWelcome;
    this.checkPrivacy = checkPrivacy;
    this.checkPrivacyOversea = checkPrivacyOversea;
    this.flCheckPrivacy = flCheckPrivacy;
    this.flCheckPrivacyOversea = flCheckPrivacyOversea;
    this.llAgreePrivacy = llAgreePrivacy;
    this.llAgreePrivacyOversea = llAgreePrivacyOversea;
    this.llBottomSwitchZone = llBottomSwitchZone;
    this.llMainland = llMainland;
    this.llOversea = llOversea;
    this.loginGuideRoot = loginGuideRoot;
    this.loginOverseaBtn = loginOverseaBtn;
    this.loginSwitchZoneBtn = loginSwitchZoneBtn;
    this.splashVideoView = splashVideoView;
    this.tvAgreePrivacy = tvAgreePrivacy;
    this.tvAgreePrivacyOversea = tvAgreePrivacyOversea;
    this.tvFbLogin = tvFbLogin;
    this.tvLoginOversea = tvLoginOversea;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvSwitchZoneBtn = tvSwitchZoneBtn;
    this.tvWechatLogin = tvWechatLogin;
  }

  /**
   * Returns the same object as loginGuideRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent while the attach step is left to the check below; if attachToParent is true but
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.app_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the id before searching, so when a break happens id already holds the id
    // that failed. Lookups run in the order of the fields, so if several views are missing, only
    // the first in this order is reported.
    missingId: {
      id = R.id.btn_fb_login;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has this id. The result is cast to the declared type, so a view of another class
      // fails with ClassCastException instead of the missing-view error.
      PressLinearLayout btnFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFbLogin == null) {
        break missingId;
      }

      id = R.id.btn_oversea_sign_in;
      PressTextView btnOverseaSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnOverseaSignIn == null) {
        break missingId;
      }

      id = R.id.btn_oversea_sign_up;
      PressTextView btnOverseaSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnOverseaSignUp == null) {
        break missingId;
      }

      id = R.id.btn_phone_login;
      PressLinearLayout btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      PressLinearLayout btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.btn_welcome;
      PressLinearLayout btnWelcome = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcome == null) {
        break missingId;
      }

      id = R.id.check_privacy;
      BLImageView checkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.check_privacy_oversea;
      BLImageView checkPrivacyOversea = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacyOversea == null) {
        break missingId;
      }

      id = R.id.fl_check_privacy;
      FrameLayout flCheckPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (flCheckPrivacy == null) {
        break missingId;
      }

      id = R.id.fl_check_privacy_oversea;
      FrameLayout flCheckPrivacyOversea = ViewBindings.findChildViewById(rootView, id);
      if (flCheckPrivacyOversea == null) {
        break missingId;
      }

      id = R.id.ll_agree_privacy;
      LinearLayout llAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.ll_agree_privacy_oversea;
      LinearLayout llAgreePrivacyOversea = ViewBindings.findChildViewById(rootView, id);
      if (llAgreePrivacyOversea == null) {
        break missingId;
      }

      id = R.id.ll_bottom_switch_zone;
      BLLinearLayout llBottomSwitchZone = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSwitchZone == null) {
        break missingId;
      }

      id = R.id.ll_mainland;
      LinearLayout llMainland = ViewBindings.findChildViewById(rootView, id);
      if (llMainland == null) {
        break missingId;
      }

      id = R.id.ll_oversea;
      LinearLayout llOversea = ViewBindings.findChildViewById(rootView, id);
      if (llOversea == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException here, even though every earlier lookup has
      // already succeeded.
      ConstraintLayout loginGuideRoot = (ConstraintLayout) rootView;

      id = R.id.login_oversea_btn;
      PressLinearLayout loginOverseaBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginOverseaBtn == null) {
        break missingId;
      }

      id = R.id.login_switch_zoneBtn;
      PressLinearLayout loginSwitchZoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginSwitchZoneBtn == null) {
        break missingId;
      }

      // splashVideoView is required like every other child; if it is absent, binding stops here
      // and the error below reports splash_video_view.
      id = R.id.splash_video_view;
      THVideo2022View splashVideoView = ViewBindings.findChildViewById(rootView, id);
      if (splashVideoView == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy;
      TextView tvAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy_oversea;
      TextView tvAgreePrivacyOversea = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivacyOversea == null) {
        break missingId;
      }

      id = R.id.tv_fb_login;
      PressTextView tvFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFbLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_oversea;
      PressTextView tvLoginOversea = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOversea == null) {
        break missingId;
      }

      id = R.id.tv_phone_login;
      PressTextView tvPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_switch_zoneBtn;
      PressTextView tvSwitchZoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchZoneBtn == null) {
        break missingId;
      }

      id = R.id.tv_wechat_login;
      PressTextView tvWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatLogin == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded and the root cast passed, so every constructor
      // argument is non-null.
      return new AppGuideBinding((ConstraintLayout) rootView, btnFbLogin, btnOverseaSignIn,
          btnOverseaSignUp, btnPhoneLogin, btnWechatLogin, btnWelcome, checkPrivacy,
          checkPrivacyOversea, flCheckPrivacy, flCheckPrivacyOversea, llAgreePrivacy,
          llAgreePrivacyOversea, llBottomSwitchZone, llMainland, llOversea, loginGuideRoot,
          loginOverseaBtn, loginSwitchZoneBtn, splashVideoView, tvAgreePrivacy,
          tvAgreePrivacyOversea, tvFbLogin, tvLoginOversea, tvPhoneLogin, tvSwitchZoneBtn,
          tvWechatLogin);
    }
    // Runs only after a break. getResourceName turns the numeric id into its resource name, so a
    // missing tv_fb_login is reported in the form package:id/tv_fb_login instead of as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view that came back null is reported as a NullPointerException; the message is
    // the fixed prefix followed by the resource name, so any code that reads this text depends on
    // that prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
