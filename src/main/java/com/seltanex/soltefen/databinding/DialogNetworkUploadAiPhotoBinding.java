/*
 * Wraps the dialog_network_upload_ai_photo layout: a FrameLayout root with two PressTextViews, a
 * ShadowView and a TextView. inflate creates the tree and calls bind. bind resolves all four
 * children by ID and either returns a holder of final references or throws naming the first absent
 * child.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.loopeer.shadow.ShadowView;

public final class DialogNetworkUploadAiPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressTextView btnCancel;

  @NonNull
  public final PressTextView btnSubmit;

  @NonNull
  public final ShadowView shadowView;

  @NonNull
  public final TextView tvContent;

  private DialogNetworkUploadAiPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull PressTextView btnCancel, @NonNull PressTextView btnSubmit,
      @NonNull ShadowView shadowView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.shadowView = shadowView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkUploadAiPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkUploadAiPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_network_upload_ai_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkUploadAiPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four checks run in order: cancel, submit, shadow, content. The first null breaks out with id
    // set to that check's ID.
    missingId: {
      id = R.id.btn_cancel;
      PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      PressTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Checked before tv_content, so if both are absent the error names shadow_view.
      id = R.id.shadow_view;
      ShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All four views are present; the cast requires the layout's root to be a FrameLayout.
      return new DialogNetworkUploadAiPhotoBinding((FrameLayout) rootView, btnCancel, btnSubmit,
          shadowView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name resolved from id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
