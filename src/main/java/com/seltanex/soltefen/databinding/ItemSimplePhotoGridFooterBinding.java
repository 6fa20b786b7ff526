/*
 * Holds the root of the item_simple_photo_grid_footer layout, a LinearLayout with no other views
 * bound. inflate builds the layout detached, adds it to parent only on request, and hands it to
 * bind, which wraps it after a null check.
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

public final class ItemSimplePhotoGridFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSimplePhotoGridFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePhotoGridFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePhotoGridFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_photo_grid_footer, parent, false);
    // attachToParent true needs a non-null parent. The one-argument overload passes null together
    // with false, so it never adds the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimplePhotoGridFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout makes this cast throw ClassCastException.
    return new ItemSimplePhotoGridFooterBinding((LinearLayout) rootView);
  }
}
