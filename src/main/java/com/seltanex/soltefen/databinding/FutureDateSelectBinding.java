/*
 * Inflates or wraps a view tree rooted at a LinearLayout and exposes its number picker and title
 * text as final, typed fields. Both inflate overloads end in bind, the sole caller of the private
 * constructor, so a binding exists only once every required child has been found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FutureDateSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker futurePicker;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvTitle;

  private FutureDateSelectBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker futurePicker, @NonNull LinearLayout layout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.futurePicker = futurePicker;
    this.layout = layout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FutureDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FutureDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false, so parent only supplies layout parameters and
    // addView below does the attaching; a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.future_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutureDateSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.futurePicker;
      NumberPicker futurePicker = ViewBindings.findChildViewById(rootView, id);
      if (futurePicker == null) {
        break missingId;
      }

      // The layout field is the root itself rather than a child, so it is cast, not searched for,
      // and getRoot and layout return the same object; a root that is not a LinearLayout throws
      // ClassCastException before tvTitle is sought.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FutureDateSelectBinding((LinearLayout) rootView, futurePicker, layout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
