/*
 * Binds the activity_bind_phone_new layout, rooted at a RelativeLayout, to twelve required child
 * views. These are TextViews, PressTextViews, an EditText, a plain View, a VerificationCodeView
 * and two layouts. inflate creates the tree and passes its root to bind. bind resolves each id in
 * a fixed order and returns a binding only if all are present; otherwise it throws with the first
 * missing id's resource name. The binding just holds the references and adds no behavior.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityBindPhoneNewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Unlike startLayout and verifyLayout, it is not found by id; it is
   * the inflated root, cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressTextView btnStartLogin;

  @NonNull
  public final TextView codeTipsTv;

  @NonNull
  public final PressTextView sendVerificationCode;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final RelativeLayout startLayout;

  @NonNull
  public final TextView titleTipsTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvAreaCode;

  /**
   * Typed as EditText, unlike the tv-prefixed fields that are TextView, so the view with id
   * tv_phone must be an EditText or a subclass.
   */
  @NonNull
  public final EditText tvPhone;

  /**
   * Typed as plain View, so any view class with id v_devide satisfies bind.
   */
  @NonNull
  public final View vDevide;

  @NonNull
  public final VerificationCodeView verificationCodeInput;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * Private so a binding exists only after bind has found every view; the fields are final and set
   * once.
   */
  private ActivityBindPhoneNewBinding(@NonNull RelativeLayout rootView,
      @NonNull PressTextView btnStartLogin, @NonNull TextView codeTipsTv,
      @NonNull PressTextView sendVerificationCode, @NonNull TextView skipBtn,
      @NonNull RelativeLayout startLayout, @NonNull TextView titleTipsTv,
      @NonNull TextView titleTv, @NonNull TextView tvAreaCode, @NonNull EditText tvPhone,
      @NonNull View vDevide, @NonNull VerificationCodeView verificationCodeInput,
      @NonNull LinearLayout verifyLayout) {
    this.rootView = rootView;
    this.btnStartLogin = btnStartLogin;
    this.codeTipsTv = codeTipsTv;
    this.sendVerificationCode = sendVerificationCode;
    this.skipBtn = skipBtn;
    this.startLayout = startLayout;
    this.titleTipsTv = titleTipsTv;
    this.titleTv = titleTv;
    this.tvAreaCode = tvAreaCode;
    this.tvPhone = tvPhone;
    this.vDevide = vDevide;
    this.verificationCodeInput = verificationCodeInput;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens by hand below so that bind
    // always receives the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_bind_phone_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnStartLogin;
      // findChildViewById infers its return type, so a view with this id but a different class
      // fails with ClassCastException here rather than with the missing-view error.
      PressTextView btnStartLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLogin == null) {
        break missingId;
      }

      id = R.id.code_tips_tv;
      TextView codeTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTipsTv == null) {
        break missingId;
      }

      id = R.id.send_verification_code;
      PressTextView sendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (sendVerificationCode == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.start_layout;
      RelativeLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.title_tips_tv;
      TextView titleTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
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

      // verificationCodeInput is looked up the same way as the platform widgets, so the view with
      // this id must be a VerificationCodeView.
      id = R.id.verificationCodeInput;
      VerificationCodeView verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      id = R.id.verify_layout;
      LinearLayout verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }

      // Only reached with all twelve views found; the RelativeLayout cast comes last, so a wrong
      // root type surfaces after the id checks.
      return new ActivityBindPhoneNewBinding((RelativeLayout) rootView, btnStartLogin, codeTipsTv,
          sendVerificationCode, skipBtn, startLayout, titleTipsTv, titleTv, tvAreaCode, tvPhone,
          vDevide, verificationCodeInput, verifyLayout);
    }
    // Only the first failed id is reported; e.g. if tv_area_code and verify_layout are both
    // absent, the message names tv_area_code, because the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
