/*
 * Binds the three child views of the dialog_feedback_alert_upload_photo layout under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind resolves
 * btn_choose_photo, btn_confirm and tv_content in that order and returns an instance only if all
 * three are found. If one is missing, it throws a NullPointerException naming that id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogFeedbackAlertUploadPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are PressTextView instances; the views behind btn_choose_photo and btn_confirm
   * must be of that class for bind's assignments to succeed.
   */
  @NonNull
  public final com.seltanex.soltefen.widgets.PressTextView btnChoosePhoto;

  @NonNull
  public final com.seltanex.soltefen.widgets.PressTextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  private DialogFeedbackAlertUploadPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull com.seltanex.soltefen.widgets.PressTextView btnChoosePhoto,
      @NonNull com.seltanex.soltefen.widgets.PressTextView btnConfirm,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnChoosePhoto = btnChoosePhoto;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackAlertUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackAlertUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies its layout params while still returning the layout
    // root for bind to search.
    View root = inflater.inflate(R.layout.dialog_feedback_alert_upload_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackAlertUploadPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The break carries out the id of the first view not found; if btn_choose_photo is present but
    // btn_confirm is not, id is R.id.btn_confirm when the block exits.
    missingId: {
      id = R.id.btn_choose_photo;
      com.seltanex.soltefen.widgets.PressTextView btnChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePhoto == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      com.seltanex.soltefen.widgets.PressTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All three children are non-null here; the root must be a ConstraintLayout for the cast to
      // succeed.
      return new DialogFeedbackAlertUploadPhotoBinding((ConstraintLayout) rootView, btnChoosePhoto,
          btnConfirm, tvContent);
    }
    // Names the missing view through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
