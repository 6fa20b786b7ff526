/*
 * Binds the vaccines_table_top layout, which needs no child lookups. The LinearLayout root is
 * exposed both through getRoot and as the public vtiLl field, which bind sets to the same object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class VaccinesTableTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout vtiLl;

  private VaccinesTableTopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vtiLl) {
    this.rootView = rootView;
    this.vtiLl = vtiLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccinesTableTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccinesTableTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. addView attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vaccines_table_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccinesTableTopBinding bind(@NonNull View rootView) {
    // This null check is the only guard besides the cast below. That cast throws
    // ClassCastException for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout vtiLl = (LinearLayout) rootView;

    return new VaccinesTableTopBinding((LinearLayout) rootView, vtiLl);
  }
}
