/*
 * Binds the update_dialog_no layout, whose LinearLayout root holds one required TextView,
 * tvDlgMsg. Both inflate overloads hand the inflated root to bind, which returns the binding or
 * throws.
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

public final class UpdateDialogNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDlgMsg;

  private UpdateDialogNoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDlgMsg) {
    this.rootView = rootView;
    this.tvDlgMsg = tvDlgMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind casts, instead of the parent;
    // attaching happens below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.update_dialog_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogNoBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; a miss throws at once with the resource
    // name of tvDlgMsg.
    int id = R.id.tvDlgMsg;
    TextView tvDlgMsg = ViewBindings.findChildViewById(rootView, id);
    if (tvDlgMsg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a missing child is reported before a wrong root type can
    // raise ClassCastException.
    return new UpdateDialogNoBinding((LinearLayout) rootView, tvDlgMsg);
  }
}
