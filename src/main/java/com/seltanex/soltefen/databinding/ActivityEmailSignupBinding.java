/*
 * Binds the views of the activity_email_signup layout into one object that holds each child as a
 * typed field. The two inflate methods both inflate the layout and end in bind, and bind can also
 * be called on a root that is already inflated. bind looks up nine children by id in a fixed
 * order. It throws a NullPointerException naming the first id it cannot find, so any instance it
 * returns holds every view non-null. The root must be a LinearLayout, because bind casts it
 * without checking.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityEmailSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView btnSignUp;

  @NonNull
  public final ImageButton btnTxtEmailRegisterDelete;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final PressImageView showPwdIv;

  @NonNull
  public final TextView titleTipsTv;

  @NonNull
  public final EditText txtEmailRegister;

  @NonNull
  public final EditText txtPasswordRegister;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityEmailSignupBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView btnSignUp, @NonNull ImageButton btnTxtEmailRegisterDelete,
      @NonNull RelativeLayout emailLayout, @NonNull RelativeLayout passwordLayout,
      @NonNull TextView privacyTv, @NonNull PressImageView showPwdIv, @NonNull TextView titleTipsTv,
      @NonNull EditText txtEmailRegister, @NonNull EditText txtPasswordRegister) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.btnTxtEmailRegisterDelete = btnTxtEmailRegisterDelete;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.privacyTv = privacyTv;
    this.showPwdIv = showPwdIv;
    this.titleTipsTv = titleTipsTv;
    this.txtEmailRegister = txtEmailRegister;
    this.txtPasswordRegister = txtPasswordRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container to build layout params from, and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_email_signup, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailSignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Only the first absent view is reported. For example, if btnSignUp and
      // btnTxtEmailRegisterDelete are found but email_layout is not, id is left as
      // R.id.email_layout and the remaining lookups are skipped.
      id = R.id.btnSignUp;
      PressTextView btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnTxtEmailRegisterDelete;
      ImageButton btnTxtEmailRegisterDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtEmailRegisterDelete == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.showPwdIv;
      PressImageView showPwdIv = ViewBindings.findChildViewById(rootView, id);
      if (showPwdIv == null) {
        break missingId;
      }

      id = R.id.title_tips_tv;
      TextView titleTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsTv == null) {
        break missingId;
      }

      id = R.id.txtEmailRegister;
      EditText txtEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailRegister == null) {
        break missingId;
      }

      id = R.id.txtPasswordRegister;
      EditText txtPasswordRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordRegister == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all nine
      // children were found.
      return new ActivityEmailSignupBinding((LinearLayout) rootView, btnSignUp,
          btnTxtEmailRegisterDelete, emailLayout, passwordLayout, privacyTv, showPwdIv, titleTipsTv,
          txtEmailRegister, txtPasswordRegister);
    }
    // This is reached only by a break, so id holds the failing lookup's id. getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
