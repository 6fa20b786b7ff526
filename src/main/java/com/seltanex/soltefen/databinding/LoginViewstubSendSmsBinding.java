/*
 * Wraps the SMS-sending layout, a LinearLayout root with a send button and two text views, so
 * callers use typed fields rather than repeated lookups. inflate creates the tree and delegates to
 * bind. bind resolves the three children by id and either builds the binding or throws
 * NullPointerException naming the first one not found.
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
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * The binding class for the "login_viewstub_send_sms" layout file.
 */
@SuppressWarnings("all")
public final class LoginViewstubSendSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView btnSendSms;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTarget;

  private LoginViewstubSendSmsBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView btnSendSms, @NonNull TextView tvContent, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.btnSendSms = btnSendSms;
    this.tvContent = tvContent;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewstubSendSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater itself never attaches, so the view is added exactly once.
   */
  @NonNull
  public static LoginViewstubSendSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_viewstub_send_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewstubSendSmsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order send button, content, target. If tvContent and tvTarget are both
    // absent, id still holds tv_content at the break, and that is the name reported.
    missingId: {
      id = R.id.btn_send_sms;
      PressTextView btnSendSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSms == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // Casting to LinearLayout requires that root type; a different root throws
      // ClassCastException.
      return new LoginViewstubSendSmsBinding((LinearLayout) rootView, btnSendSms, tvContent,
          tvTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
