/*
 * Wraps the password-setting layout so callers reach each child through a final field instead of
 * looking it up; the root is a LinearLayout holding two password EditTexts, a press button and tip
 * views. Either inflate overload builds the view tree and hands it to bind. bind resolves all
 * seven children by id and fails fast if one is absent, and it can also be called directly on a
 * tree inflated elsewhere. Instances are created only through bind, so every field is set once and
 * is non-null afterwards.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * The binding class for the "login_viewstub_login_set_pwd" layout file.
 */
@SuppressWarnings("all")
public final class LoginViewstubLoginSetPwdBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a layout whose top element
   * is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bindPhoneTips1;

  @NonNull
  public final PressTextView btnSetPwd;

  @NonNull
  public final ImageView tipsIv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTipsTv;

  @NonNull
  public final EditText tvNewPwd;

  @NonNull
  public final EditText tvNewPwdConfirm;

  private LoginViewstubLoginSetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bindPhoneTips1, @NonNull PressTextView btnSetPwd,
      @NonNull ImageView tipsIv, @NonNull TextView tipsTv, @NonNull TextView titleTipsTv,
      @NonNull EditText tvNewPwd, @NonNull EditText tvNewPwdConfirm) {
    this.rootView = rootView;
    this.bindPhoneTips1 = bindPhoneTips1;
    this.btnSetPwd = btnSetPwd;
    this.tipsIv = tipsIv;
    this.tipsTv = tipsTv;
    this.titleTipsTv = titleTipsTv;
    this.tvNewPwd = tvNewPwd;
    this.tvNewPwdConfirm = tvNewPwdConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewstubLoginSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false and then adds the view itself, so the parent's
   * layout params still apply to the new root. When attachToParent is true, parent must be
   * non-null, otherwise addView throws NullPointerException.
   */
  @NonNull
  public static LoginViewstubLoginSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_viewstub_login_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewstubLoginSetPwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so the value left in id after a break names the
    // failing view. For example, if tipsIv and tvNewPwd are both absent, the lookups stop at
    // tipsIv and only that name is reported.
    missingId: {
      id = R.id.bind_phone_tips1;
      LinearLayout bindPhoneTips1 = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneTips1 == null) {
        break missingId;
      }

      id = R.id.btnSetPwd;
      PressTextView btnSetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPwd == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tips_tv;
      TextView titleTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsTv == null) {
        break missingId;
      }

      id = R.id.tvNewPwd;
      EditText tvNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwd == null) {
        break missingId;
      }

      id = R.id.tvNewPwdConfirm;
      EditText tvNewPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwdConfirm == null) {
        break missingId;
      }

      return new LoginViewstubLoginSetPwdBinding((LinearLayout) rootView, bindPhoneTips1,
          btnSetPwd, tipsIv, tipsTv, titleTipsTv, tvNewPwd, tvNewPwdConfirm);
    }
    // Reached only through a break. It converts the numeric id into its package:type/entry
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
