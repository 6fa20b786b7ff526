/*
 * Binds the offline-days selection dialog layout, holding its LinearLayout root and two number
 * pickers so callers can configure and read them directly. Both inflate methods lead to bind,
 * which finds the pickers by ID and throws naming the first absent one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/** Identifies the UI components in the XML so that they can be accessed by the code */
public final class DlgOfflineDaysSelectBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker npDay;

  @NonNull
  public final NumberPicker npMeasure;

  private DlgOfflineDaysSelectBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker npDay,
      @NonNull NumberPicker npMeasure) {
    this.rootView = rootView;
    this.npDay = npDay;
    this.npMeasure = npMeasure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgOfflineDaysSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgOfflineDaysSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching, if requested, happens
    // separately and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dlg_offline_days_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgOfflineDaysSelectBinding bind(@NonNull View rootView) {
    // Holds the last tried ID, e.g. R.id.npMeasure when npDay was found but npMeasure was not.
    int id;
    missingId: {
      id = R.id.npDay;
      NumberPicker npDay = ViewBindings.findChildViewById(rootView, id);
      if (npDay == null) {
        break missingId;
      }

      id = R.id.npMeasure;
      NumberPicker npMeasure = ViewBindings.findChildViewById(rootView, id);
      if (npMeasure == null) {
        break missingId;
      }

      // Both pickers resolved; a root of a type other than LinearLayout throws ClassCastException
      // here.
      return new DlgOfflineDaysSelectBinding((LinearLayout) rootView, npDay, npMeasure);
    }
    // The resource name makes the error message identify the missing picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
