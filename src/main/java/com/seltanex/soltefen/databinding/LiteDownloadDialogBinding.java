/*
 * Binds the download dialog layout, a ConstraintLayout root containing one required PressTextView
 * button. inflate builds the tree without attaching, adds it to parent only when asked, and passes
 * the root to bind. bind returns the binding, or throws NullPointerException naming btn_download's
 * resource when that view is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class LiteDownloadDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView btnDownload;

  private LiteDownloadDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView btnDownload) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiteDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiteDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added manually after inflation so bind always gets the layout's own root; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.lite_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiteDownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_download;
      PressTextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new LiteDownloadDialogBinding((ConstraintLayout) rootView, btnDownload);
    }
    // Reached only by the break above, when id still holds btn_download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
