/*
 * Holds a layout whose root is itself a single TextView, so there are no child fields and getRoot
 * is the only accessor. inflate builds the view, and bind null-checks it and wraps it.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldevio.shop.R;

public final class AreasItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AreasItemViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreasItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreasItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.areas_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreasItemViewBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a binding with a null root would be returned.
    // The check makes it fail at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AreasItemViewBinding((TextView) rootView);
  }
}
