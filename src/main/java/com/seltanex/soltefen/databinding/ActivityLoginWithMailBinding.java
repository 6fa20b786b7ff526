/*
 * Gives typed access to the twelve views of the activity_login_with_mail layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate methods or
 * hand an already inflated root to bind. Both paths end in bind, which looks up each child by its
 * R.id in a fixed order and only then builds the object through the private constructor. If any
 * lookup returns null, bind stops at that view and throws a NullPointerException naming its
 * resource, so no instance is ever built with a view missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.search.view.ClearEditText;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLView;

public final class ActivityLoginWithMailBinding implements ViewBinding {
  /**
   * Layout root, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLLinearLayout btnFbLogin;

  @NonNull
  public final PressTextView btnForget;

  @NonNull
  public final BLLinearLayout btnLoginWechat;

  @NonNull
  public final PressTextView btnMainLogin;

  /**
   * Typed as the project's ClearEditText, so the view with this id in the layout must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ClearEditText etEmail;

  @NonNull
  public final ClearEditText etPassword;

  @NonNull
  public final LinearLayout loginViaMailSnsRoot;

  @NonNull
  public final LinearLayout loginWithMailForm1;

  @NonNull
  public final BLView titleLine;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvPwdTip;

  /**
   * Private, so bind is the only way to get an instance; every argument has already passed its
   * null check there.
   */
  private ActivityLoginWithMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLLinearLayout btnFbLogin, @NonNull PressTextView btnForget,
      @NonNull BLLinearLayout btnLoginWechat, @NonNull PressTextView btnMainLogin,
      @NonNull ClearEditText etEmail, @NonNull ClearEditText etPassword,
      @NonNull LinearLayout loginViaMailSnsRoot, @NonNull LinearLayout loginWithMailForm1,
      @NonNull BLView titleLine, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvPwdTip) {
    this.rootView = rootView;
    this.btnFbLogin = btnFbLogin;
    this.btnForget = btnForget;
    this.btnLoginWechat = btnLoginWechat;
    this.btnMainLogin = btnMainLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.loginViaMailSnsRoot = loginViaMailSnsRoot;
    this.loginWithMailForm1 = loginWithMailForm1;
    this.titleLine = titleLine;
    this.tvEmailTitle = tvEmailTitle;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvPwdTip = tvPwdTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWithMailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWithMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself rather than
    // parent. parent is still passed so the root's layout_ attributes become LayoutParams that
    // suit that parent.
    View root = inflater.inflate(R.layout.activity_login_with_mail, parent, false);
    // Attaching by hand keeps bind working on the layout root. If attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWithMailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each step below sets id before its lookup and breaks out on null, so the first missing view
    // in this order is the one reported: a layout lacking both btnFbLogin and tvPwdTip reports
    // btnFbLogin.
    missingId: {
      id = R.id.btnFbLogin;
      BLLinearLayout btnFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFbLogin == null) {
        break missingId;
      }

      id = R.id.btn_forget;
      PressTextView btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.btnLoginWechat;
      BLLinearLayout btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.btnMainLogin;
      PressTextView btnMainLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnMainLogin == null) {
        break missingId;
      }

      id = R.id.etEmail;
      ClearEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      ClearEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.login_via_mail_sns_root;
      LinearLayout loginViaMailSnsRoot = ViewBindings.findChildViewById(rootView, id);
      if (loginViaMailSnsRoot == null) {
        break missingId;
      }

      id = R.id.login_with_mail_form_1;
      LinearLayout loginWithMailForm1 = ViewBindings.findChildViewById(rootView, id);
      if (loginWithMailForm1 == null) {
        break missingId;
      }

      id = R.id.titleLine;
      BLView titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tvPwdTip;
      TextView tvPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast expects a ConstraintLayout root; a
      // layout with another root type fails here with ClassCastException, not with the
      // missing-view message.
      return new ActivityLoginWithMailBinding((ConstraintLayout) rootView, btnFbLogin, btnForget,
          btnLoginWechat, btnMainLogin, etEmail, etPassword, loginViaMailSnsRoot,
          loginWithMailForm1, titleLine, tvEmailTitle, tvPrivacyAgreement, tvPwdTip);
    }
    // getResourceName turns the int id into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though nothing null was dereferenced, so code
    // handling a failed bind must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
