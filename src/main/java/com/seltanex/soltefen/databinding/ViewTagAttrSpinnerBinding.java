/*
 * Binds view_tag_attr_spinner, whose LinearLayout root holds an editable value field beside name
 * and value labels. inflate creates the layout, adds it to a parent only on request, and calls
 * bind. bind looks up the EditText first and then the two TextViews, stopping at the first missing
 * one, and the binding keeps all three children plus the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewTagAttrSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAttrValue;

  @NonNull
  public final TextView tvAttrName;

  @NonNull
  public final TextView tvAttrValue;

  private ViewTagAttrSpinnerBinding(@NonNull LinearLayout rootView, @NonNull EditText etAttrValue,
      @NonNull TextView tvAttrName, @NonNull TextView tvAttrValue) {
    this.rootView = rootView;
    this.etAttrValue = etAttrValue;
    this.tvAttrName = tvAttrName;
    this.tvAttrValue = tvAttrValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagAttrSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagAttrSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only shapes layout parameters, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.view_tag_attr_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagAttrSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which failure is reported: if et_attr_value is missing, the message
    // names it even when both labels are also absent.
    missingId: {
      id = R.id.et_attr_value;
      EditText etAttrValue = ViewBindings.findChildViewById(rootView, id);
      if (etAttrValue == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, and the cast is checked only after all three children are
      // found.
      return new ViewTagAttrSpinnerBinding((LinearLayout) rootView, etAttrValue, tvAttrName,
          tvAttrValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
