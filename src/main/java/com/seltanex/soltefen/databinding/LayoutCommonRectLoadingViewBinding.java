/*
 * Binds the three BLView children of the rectangular loading layout, whose root is a LinearLayout.
 * Unlike the bindings that attach into a parent, inflate creates the layout as its own root,
 * optionally adds it to a parent, and then binds against that new root. getRoot therefore returns
 * the LinearLayout itself.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLView;

public final class LayoutCommonRectLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLView view1;

  @NonNull
  public final BLView view2;

  @NonNull
  public final BLView view3;

  private LayoutCommonRectLoadingViewBinding(@NonNull LinearLayout rootView, @NonNull BLView view1,
      @NonNull BLView view2, @NonNull BLView view3) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonRectLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent. The root is left detached and gets no
    // layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonRectLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters. Attachment is left to the check below.
    View root = inflater.inflate(R.layout.layout_common_rect_loading_view, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; with a null parent this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonRectLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view1;
      BLView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      BLView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      BLView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a root that is not a
      // LinearLayout fails here with a ClassCastException.
      return new LayoutCommonRectLoadingViewBinding((LinearLayout) rootView, view1, view2, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
