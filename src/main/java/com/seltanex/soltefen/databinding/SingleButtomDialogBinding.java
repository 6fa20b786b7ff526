/*
 * Binds the single_buttom_dialog layout: a LinearLayout root holding one required TextView,
 * singletvDlgMsg. inflate builds the tree, and bind fetches that child or throws.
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

public final class SingleButtomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView singletvDlgMsg;

  private SingleButtomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView singletvDlgMsg) {
    this.rootView = rootView;
    this.singletvDlgMsg = singletvDlgMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleButtomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleButtomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView does the attaching, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.single_buttom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleButtomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since this is the only lookup, a break here always reports
      // com.seltanex.soltefen:id/singletvDlgMsg.
      id = R.id.singletvDlgMsg;
      TextView singletvDlgMsg = ViewBindings.findChildViewById(rootView, id);
      if (singletvDlgMsg == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other type throws
      // ClassCastException.
      return new SingleButtomDialogBinding((LinearLayout) rootView, singletvDlgMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
