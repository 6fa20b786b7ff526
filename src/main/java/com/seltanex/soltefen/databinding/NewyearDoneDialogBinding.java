/*
 * Binds the new-year done dialog layout, exposing its RelativeLayout root and one background
 * image. inflate builds the tree and calls bind, which finds the image by id below the root and
 * throws, naming that id, if it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class NewyearDoneDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newyearDialogBg;

  private NewyearDoneDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newyearDialogBg) {
    this.rootView = rootView;
    this.newyearDialogBg = newyearDialogBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewyearDoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewyearDoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout parameters without attaching. Attachment happens below on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.newyear_done_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewyearDoneDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.newyear_dialog_bg;
      // The image must be a descendant of rootView, since findChildViewById does not match the
      // root itself.
      ImageView newyearDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (newyearDialogBg == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the top of the inflated or passed-in tree, or it
      // throws ClassCastException.
      return new NewyearDoneDialogBinding((RelativeLayout) rootView, newyearDialogBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
