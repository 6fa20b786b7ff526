/*
 * Binds view_tag_attr_string, whose RelativeLayout root holds two EditText fields, a name label
 * and a unit label. inflate builds the root, optionally adds it to a parent, and delegates to
 * bind. bind resolves the four children in declaration order and stops at the first missing id,
 * reporting it by resource name. A binding exists only when all four children are present and the
 * root is a RelativeLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewTagAttrStringBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAttrValue;

  @NonNull
  public final EditText etAttrValueInput;

  @NonNull
  public final TextView tvAttrName;

  @NonNull
  public final TextView tvAttrUnit;

  private ViewTagAttrStringBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAttrValue,
      @NonNull EditText etAttrValueInput, @NonNull TextView tvAttrName,
      @NonNull TextView tvAttrUnit) {
    this.rootView = rootView;
    this.etAttrValue = etAttrValue;
    this.etAttrValueInput = etAttrValueInput;
    this.tvAttrName = tvAttrName;
    this.tvAttrUnit = tvAttrUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagAttrStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagAttrStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, and attaching is left
    // to the attachToParent flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.view_tag_attr_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagAttrStringBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // with et_attr_value_input absent, et_attr_value is found and the search ends before
    // tv_attr_name.
    missingId: {
      id = R.id.et_attr_value;
      EditText etAttrValue = ViewBindings.findChildViewById(rootView, id);
      if (etAttrValue == null) {
        break missingId;
      }

      id = R.id.et_attr_value_input;
      EditText etAttrValueInput = ViewBindings.findChildViewById(rootView, id);
      if (etAttrValueInput == null) {
        break missingId;
      }

      id = R.id.tv_attr_name;
      TextView tvAttrName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrName == null) {
        break missingId;
      }

      id = R.id.tv_attr_unit;
      TextView tvAttrUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrUnit == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the lookups have finished.
      return new ViewTagAttrStringBinding((RelativeLayout) rootView, etAttrValue, etAttrValueInput,
          tvAttrName, tvAttrUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
