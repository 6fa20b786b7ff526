/*
 * Binds view_tag_attr_location, a LinearLayout root holding name and value text views. inflate
 * creates the root, optionally attaches it to a parent and passes it to bind. bind resolves both
 * children in order and, if either is absent, throws an exception naming the first id not found.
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

public final class ViewTagAttrLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAttrName;

  @NonNull
  public final TextView tvAttrValue;

  private ViewTagAttrLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAttrName, @NonNull TextView tvAttrValue) {
    this.rootView = rootView;
    this.tvAttrName = tvAttrName;
    this.tvAttrValue = tvAttrValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagAttrLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagAttrLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root as the returned view, and a parent only
    // contributes layout parameters. attachToParent true requires the parent to be non-null.
    View root = inflater.inflate(R.layout.view_tag_attr_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagAttrLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The LinearLayout cast runs only after both lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ViewTagAttrLocationBinding((LinearLayout) rootView, tvAttrName, tvAttrValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
