/*
 * Binds the red_envelope_activity_dialog view tree: a LinearLayout root with two TextViews, a
 * divider View, an ImageView and a third TextView, exposed as final fields. Both inflate overloads
 * build the view tree and lead into bind, which can also wrap a tree the caller already has. bind
 * resolves the five children in a fixed order and constructs the holder only when all of them are
 * present. Otherwise it reports the first missing id as a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RedEnvelopeActivityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView redEnvelopeActivityBtn1;

  @NonNull
  public final TextView redEnvelopeActivityBtn2;

  @NonNull
  public final View redEnvelopeActivityDivider;

  @NonNull
  public final ImageView redEnvelopeActivityIV;

  @NonNull
  public final TextView redEnvelopeActivityTV;

  private RedEnvelopeActivityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView redEnvelopeActivityBtn1, @NonNull TextView redEnvelopeActivityBtn2,
      @NonNull View redEnvelopeActivityDivider, @NonNull ImageView redEnvelopeActivityIV,
      @NonNull TextView redEnvelopeActivityTV) {
    this.rootView = rootView;
    this.redEnvelopeActivityBtn1 = redEnvelopeActivityBtn1;
    this.redEnvelopeActivityBtn2 = redEnvelopeActivityBtn2;
    this.redEnvelopeActivityDivider = redEnvelopeActivityDivider;
    this.redEnvelopeActivityIV = redEnvelopeActivityIV;
    this.redEnvelopeActivityTV = redEnvelopeActivityTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view, equal to calling inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the order is inflate, then an optional
    // addView, then bind. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.red_envelope_activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeActivityDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn1, btn2, divider, IV, TV. For example, if both btn2 and the divider are
    // absent, only red_envelope_activity_btn2 appears in the message, because the first break ends
    // the search.
    missingId: {
      id = R.id.red_envelope_activity_btn1;
      TextView redEnvelopeActivityBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeActivityBtn1 == null) {
        break missingId;
      }

      id = R.id.red_envelope_activity_btn2;
      TextView redEnvelopeActivityBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeActivityBtn2 == null) {
        break missingId;
      }

      id = R.id.red_envelope_activity_divider;
      // Typed as a plain View, so any view class carrying this id satisfies the lookup.
      View redEnvelopeActivityDivider = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeActivityDivider == null) {
        break missingId;
      }

      id = R.id.red_envelope_activity_IV;
      ImageView redEnvelopeActivityIV = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeActivityIV == null) {
        break missingId;
      }

      id = R.id.red_envelope_activity_TV;
      TextView redEnvelopeActivityTV = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeActivityTV == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. A root that is not a LinearLayout
      // throws ClassCastException at this cast.
      return new RedEnvelopeActivityDialogBinding((LinearLayout) rootView, redEnvelopeActivityBtn1,
          redEnvelopeActivityBtn2, redEnvelopeActivityDivider, redEnvelopeActivityIV,
          redEnvelopeActivityTV);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
