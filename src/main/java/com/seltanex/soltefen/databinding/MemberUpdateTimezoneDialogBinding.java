/*
 * Gives typed access to the views of the member_update_timezone_dialog layout: a confirm
 * PressTextView, title and content texts, an icon and a Material LinearProgressIndicator. The
 * inflate overloads produce the tree and hand its top view to bind. bind checks each child id in
 * turn and returns an instance rooted at a ConstraintLayout. The first missing id is reported by
 * name in a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class MemberUpdateTimezoneDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView btnConfirm;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearProgressIndicator progressHorizontal;

  @NonNull
  public final TextView titleTextView;

  private MemberUpdateTimezoneDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView btnConfirm, @NonNull TextView contentTextView,
      @NonNull ImageView iconImageView, @NonNull LinearProgressIndicator progressHorizontal,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.contentTextView = contentTextView;
    this.iconImageView = iconImageView;
    this.progressHorizontal = progressHorizontal;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberUpdateTimezoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no layout params, so the layout_ attributes on the XML's top view
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUpdateTimezoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own top view. When attachToParent is
    // true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.member_update_timezone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberUpdateTimezoneDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The search order decides which id is named when more than one view is missing. For example,
    // with content_text_view and title_text_view both absent the message names content_text_view.
    missingId: {
      id = R.id.btn_confirm;
      PressTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      // The lookup result is assigned to LinearProgressIndicator, so a view of another class with
      // this id throws ClassCastException rather than failing the null check.
      LinearProgressIndicator progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The top view is cast, not looked up, and throws ClassCastException if it is not a
      // ConstraintLayout.
      return new MemberUpdateTimezoneDialogBinding((ConstraintLayout) rootView, btnConfirm,
          contentTextView, iconImageView, progressHorizontal, titleTextView);
    }
    // id still holds the id of the lookup that broke out, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
