/*
 * Wraps the views of the input_activity layout as typed fields: two radio buttons, an edit text, a
 * radio group, a constraint layout and a text view under a RelativeLayout root. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up every required child by
 * ID and throws if one is absent. Instances come only from bind, so no field of a created binding
 * is null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class InputActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton chFemale;

  @NonNull
  public final RadioButton chMale;

  @NonNull
  public final EditText inputActivityET;

  @NonNull
  public final RadioGroup layoutChecked;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final TextView tvMaxInput;

  /**
   * Private so that only bind constructs an instance, after it has found every child view.
   */
  private InputActivityBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton chFemale,
      @NonNull RadioButton chMale, @NonNull EditText inputActivityET,
      @NonNull RadioGroup layoutChecked, @NonNull ConstraintLayout layoutInput,
      @NonNull TextView tvMaxInput) {
    this.rootView = rootView;
    this.chFemale = chFemale;
    this.chMale = chMale;
    this.inputActivityET = inputActivityET;
    this.layoutChecked = layoutChecked;
    this.layoutInput = layoutInput;
    this.tvMaxInput = tvMaxInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.input_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A break out of this block therefore leaves id naming
    // the first child that is missing, in this order.
    missingId: {
      id = R.id.ch_female;
      RadioButton chFemale = ViewBindings.findChildViewById(rootView, id);
      if (chFemale == null) {
        break missingId;
      }

      id = R.id.ch_male;
      RadioButton chMale = ViewBindings.findChildViewById(rootView, id);
      if (chMale == null) {
        break missingId;
      }

      id = R.id.input_activity_ET;
      EditText inputActivityET = ViewBindings.findChildViewById(rootView, id);
      if (inputActivityET == null) {
        break missingId;
      }

      id = R.id.layout_checked;
      RadioGroup layoutChecked = ViewBindings.findChildViewById(rootView, id);
      if (layoutChecked == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.tv_max_input;
      TextView tvMaxInput = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxInput == null) {
        break missingId;
      }

      return new InputActivityBinding((RelativeLayout) rootView, chFemale, chMale, inputActivityET,
          layoutChecked, layoutInput, tvMaxInput);
    }
    // For example, if ch_female is found but ch_male is not, id still holds R.id.ch_male, and the
    // message ends with that ID's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
