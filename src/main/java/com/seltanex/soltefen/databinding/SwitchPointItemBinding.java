/*
 * Binds switch_point_item, a layout whose root is itself an ImageView, so bind needs no child
 * lookups. It casts the root and stores it twice, once as the root and once as switchPointItemIv.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class SwitchPointItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView switchPointItemIv;

  private SwitchPointItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView switchPointItemIv) {
    this.rootView = rootView;
    this.switchPointItemIv = switchPointItemIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switch_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchPointItemBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a plain NullPointerException. A non-null root that is not
    // an ImageView fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so getRoot() and switchPointItemIv are interchangeable.
    ImageView switchPointItemIv = (ImageView) rootView;

    return new SwitchPointItemBinding((ImageView) rootView, switchPointItemIv);
  }
}
