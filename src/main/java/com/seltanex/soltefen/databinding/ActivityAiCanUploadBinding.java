/*
 * Holds typed references to the four required child views of the activity_ai_can_upload layout,
 * whose root is a ConstraintLayout. inflate builds the view tree without attaching it, adds it to
 * the parent only when asked, and passes the root to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when all four are found. The first id that is not found
 * stops the lookup and is reported by resource name in a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityAiCanUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressImageView aiCanUploadBackBtn;

  @NonNull
  public final PressTextView btnUpload;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LinearLayout llBottom;

  private ActivityAiCanUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView aiCanUploadBackBtn, @NonNull PressTextView btnUpload,
      @NonNull ConstraintLayout clToolbar, @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.aiCanUploadBackBtn = aiCanUploadBackBtn;
    this.btnUpload = btnUpload;
    this.clToolbar = clToolbar;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiCanUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiCanUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while attachment is done below. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ai_can_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiCanUploadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out while id still holds the id being
    // searched. For example, a missing btn_upload leaves id set to R.id.btn_upload for the error
    // message.
    missingId: {
      id = R.id.ai_can_upload_back_btn;
      PressImageView aiCanUploadBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiCanUploadBackBtn == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      PressTextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAiCanUploadBinding((ConstraintLayout) rootView, aiCanUploadBackBtn,
          btnUpload, clToolbar, llBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
