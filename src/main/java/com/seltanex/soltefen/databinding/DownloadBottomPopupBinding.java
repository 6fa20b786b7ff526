/*
 * Binds the download bottom popup layout, whose root is a BLLinearLayout, and keeps its cancel and
 * save text buttons plus a plain view. The inflate methods create the tree and pass it to bind,
 * which resolves the three children by ID in order. A complete binding is returned only when all
 * exist; otherwise a NullPointerException names the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;

/** Identifies the UI components in the XML so that they can be accessed by the code */
public final class DownloadBottomPopupBinding implements ViewBinding {
  /**
   * Typed as BLLinearLayout; bind casts the received root to that class, so a layout whose root is
   * any other class fails there.
   */
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final PressTextView btnCancel;

  @NonNull
  public final PressTextView btnSaveDisk;

  /**
   * Declared as plain View, so a view of any class under this ID satisfies the lookup.
   */
  @NonNull
  public final View saveTimelineLine;

  private DownloadBottomPopupBinding(@NonNull BLLinearLayout rootView,
      @NonNull PressTextView btnCancel, @NonNull PressTextView btnSaveDisk,
      @NonNull View saveTimelineLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSaveDisk = btnSaveDisk;
    this.saveTimelineLine = saveTimelineLine;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadBottomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached for the caller to host.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params; with attachToParent true, parent must not be null
    // since addView is called on it.
    View root = inflater.inflate(R.layout.download_bottom_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadBottomPopupBinding bind(@NonNull View rootView) {
    int id;
    // A break keeps id at the failing lookup so the message can name it.
    missingId: {
      id = R.id.btnCancel;
      PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSaveDisk;
      PressTextView btnSaveDisk = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDisk == null) {
        break missingId;
      }

      id = R.id.saveTimelineLine;
      View saveTimelineLine = ViewBindings.findChildViewById(rootView, id);
      if (saveTimelineLine == null) {
        break missingId;
      }

      return new DownloadBottomPopupBinding((BLLinearLayout) rootView, btnCancel, btnSaveDisk,
          saveTimelineLine);
    }
    // getResourceName yields the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
