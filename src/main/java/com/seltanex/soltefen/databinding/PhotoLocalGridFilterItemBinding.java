/*
 * Binds one filter entry of a grid: a LinearLayout root with an icon ImageView and a
 * MiddleEllipsisTextView label. bind looks up the icon, casts the root, then looks up the label,
 * and returns all of them in final fields. The root is also exposed as ivFilterRoot, so it and
 * getRoot return the same view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.MiddleEllipsisTextView;

public final class PhotoLocalGridFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilterIcon;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout ivFilterRoot;

  @NonNull
  public final MiddleEllipsisTextView tvFilterText;

  private PhotoLocalGridFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilterIcon, @NonNull LinearLayout ivFilterRoot,
      @NonNull MiddleEllipsisTextView tvFilterText) {
    this.rootView = rootView;
    this.ivFilterIcon = ivFilterIcon;
    this.ivFilterRoot = ivFilterRoot;
    this.tvFilterText = tvFilterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocalGridFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalGridFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind gets the entry root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.photo_local_grid_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLocalGridFilterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iv_filter_icon;
      ImageView ivFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterIcon == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing icon is reported before the root type is
      // checked, and a root that is not a LinearLayout throws before tv_filter_text is looked up.
      LinearLayout ivFilterRoot = (LinearLayout) rootView;

      id = R.id.tv_filter_text;
      // The label must be a MiddleEllipsisTextView; a plain TextView with this id fails the cast
      // on assignment.
      MiddleEllipsisTextView tvFilterText = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterText == null) {
        break missingId;
      }

      return new PhotoLocalGridFilterItemBinding((LinearLayout) rootView, ivFilterIcon,
          ivFilterRoot, tvFilterText);
    }
    // The id left by the failed lookup is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
