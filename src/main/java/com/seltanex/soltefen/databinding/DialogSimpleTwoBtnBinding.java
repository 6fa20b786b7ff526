/*
 * Binds R.layout.dialog_simple_two_btn, a LinearLayout root holding one required TextView. inflate
 * creates the tree, and bind either wraps it or throws, naming the missing view.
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

public final class DialogSimpleTwoBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDlgMsg;

  /**
   * Private, so only bind creates instances, after tvDlgMsg is found.
   */
  private DialogSimpleTwoBtnBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDlgMsg) {
    this.rootView = rootView;
    this.tvDlgMsg = tvDlgMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root for bind. Attaching is done
    // below when asked.
    View root = inflater.inflate(R.layout.dialog_simple_two_btn, parent, false);
    // When this flag is true, parent has to be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTwoBtnBinding bind(@NonNull View rootView) {
    // One lookup is enough, so no labelled block is needed; the null check throws directly.
    int id = R.id.tvDlgMsg;
    TextView tvDlgMsg = ViewBindings.findChildViewById(rootView, id);
    if (tvDlgMsg == null) {
      // The resulting name has the form com.seltanex.soltefen:id/tvDlgMsg.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogSimpleTwoBtnBinding((LinearLayout) rootView, tvDlgMsg);
  }
}
