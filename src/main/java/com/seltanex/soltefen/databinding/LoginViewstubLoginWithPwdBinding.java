/*
 * Wraps the password-login layout, whose RelativeLayout root holds phone-or-email and
 * code-or-password inputs, an area-code label, forget and login buttons, a title and a plain
 * divider View. The two inflate overloads create the tree and pass it to bind. bind looks up the
 * seven children by id in a fixed order and either returns a binding with every field filled or
 * throws naming the first absent id. Callers that already hold an inflated tree call bind
 * directly.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * The binding class for the "login_viewstub_login_with_pwd" layout file.
 */
@SuppressWarnings("all")
public final class LoginViewstubLoginWithPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressTextView btnForget;

  @NonNull
  public final PressTextView btnLoginWithPwd;

  @NonNull
  public final TextView titleTipsTv;

  @NonNull
  public final TextView tvAreaCodePwd;

  @NonNull
  public final EditText txtCodeOrPassword;

  @NonNull
  public final EditText txtPhoneOrEmail;

  /**
   * Declared as a plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View vDevide;

  private LoginViewstubLoginWithPwdBinding(@NonNull RelativeLayout rootView,
      @NonNull PressTextView btnForget, @NonNull PressTextView btnLoginWithPwd,
      @NonNull TextView titleTipsTv, @NonNull TextView tvAreaCodePwd,
      @NonNull EditText txtCodeOrPassword, @NonNull EditText txtPhoneOrEmail,
      @NonNull View vDevide) {
    this.rootView = rootView;
    this.btnForget = btnForget;
    this.btnLoginWithPwd = btnLoginWithPwd;
    this.titleTipsTv = titleTipsTv;
    this.tvAreaCodePwd = tvAreaCodePwd;
    this.txtCodeOrPassword = txtCodeOrPassword;
    this.txtPhoneOrEmail = txtPhoneOrEmail;
    this.vDevide = vDevide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewstubLoginWithPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes are not turned into layout params.
    // The false flag keeps the null parent from ever being dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewstubLoginWithPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from the
    // parent without adding the view. The explicit addView below then attaches it, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.login_viewstub_login_with_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewstubLoginWithPwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Stops on the first null lookup, so only one absent id is ever reported. For example, if
    // btnLoginWithPwd is absent, the title, area code, both inputs and the divider are not checked
    // at all.
    missingId: {
      id = R.id.btnForget;
      PressTextView btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.btnLoginWithPwd;
      PressTextView btnLoginWithPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWithPwd == null) {
        break missingId;
      }

      id = R.id.title_tips_tv;
      TextView titleTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsTv == null) {
        break missingId;
      }

      id = R.id.tv_area_code_pwd;
      TextView tvAreaCodePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCodePwd == null) {
        break missingId;
      }

      id = R.id.txtCodeOrPassword;
      EditText txtCodeOrPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeOrPassword == null) {
        break missingId;
      }

      id = R.id.txtPhoneOrEmail;
      EditText txtPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.v_devide;
      View vDevide = ViewBindings.findChildViewById(rootView, id);
      if (vDevide == null) {
        break missingId;
      }

      // The cast requires the passed root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even after all children were found.
      return new LoginViewstubLoginWithPwdBinding((RelativeLayout) rootView, btnForget,
          btnLoginWithPwd, titleTipsTv, tvAreaCodePwd, txtCodeOrPassword, txtPhoneOrEmail,
          vDevide);
    }
    // getResourceName turns the stored int id into a readable resource name, so the
    // NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
