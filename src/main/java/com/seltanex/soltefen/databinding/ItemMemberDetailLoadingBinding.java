/*
 * Holds typed references to the LinearLayout root of the item_member_detail_loading layout and to
 * two of its descendants, a CommonRectLoadingView and a plain View. The inflate overloads create
 * the view tree and pass it to bind. bind resolves both children by ID and only then calls the
 * private constructor, so every instance has all fields non-null and never changes them.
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
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

public final class ItemMemberDetailLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonRectLoadingView imageview;

  @NonNull
  public final View topSpaceView;

  private ItemMemberDetailLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonRectLoadingView imageview, @NonNull View topSpaceView) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.topSpaceView = topSpaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberDetailLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberDetailLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params from it, and the attaching is done
    // separately below. So when attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_member_detail_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberDetailLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.imageview;
      CommonRectLoadingView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.top_space_view;
      View topSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceView == null) {
        break missingId;
      }

      return new ItemMemberDetailLoadingBinding((LinearLayout) rootView, imageview, topSpaceView);
    }
    // id holds the ID of the failed lookup: with imageview found but top_space_view absent, the
    // message names top_space_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
