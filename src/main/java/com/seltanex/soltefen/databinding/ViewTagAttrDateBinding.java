/*
 * Binds view_tag_attr_date, a LinearLayout root with name and value text views. inflate builds the
 * layout, optionally adds it to a parent, and passes the root to bind. bind checks the two
 * children in order and reports the first missing id.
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

public final class ViewTagAttrDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so the layout's root is also exposed under this name.
   */
  @NonNull
  public final LinearLayout llDateRoot;

  @NonNull
  public final TextView tvAttrName;

  @NonNull
  public final TextView tvAttrValue;

  private ViewTagAttrDateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDateRoot,
      @NonNull TextView tvAttrName, @NonNull TextView tvAttrValue) {
    this.rootView = rootView;
    this.llDateRoot = llDateRoot;
    this.tvAttrName = tvAttrName;
    this.tvAttrValue = tvAttrValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagAttrDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagAttrDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout parameters here; attachToParent decides whether the
    // view is actually added, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_tag_attr_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagAttrDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup here: the root itself is cast, so a root that is not a LinearLayout
      // throws ClassCastException before any child is checked.
      LinearLayout llDateRoot = (LinearLayout) rootView;

      id = R.id.tv_attr_name;
      TextView tvAttrName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrName == null) {
        break missingId;
      }

      id = R.id.tv_attr_value;
      TextView tvAttrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrValue == null) {
        break missingId;
      }

      return new ViewTagAttrDateBinding((LinearLayout) rootView, llDateRoot, tvAttrName,
          tvAttrValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
