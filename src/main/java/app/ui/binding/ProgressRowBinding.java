/*
 * Binds a view tree with a ConstraintLayout root to a PressTextView, two TextViews, an ImageView
 * and a LinearProgressIndicator. Its ids, view types and lookup order match ProgressCardBinding,
 * so either class's bind succeeds on the same tree. No inflate method is provided, so callers pass
 * an already inflated root to bind, which fails on the first child it can't find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ProgressRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final PressTextView pressText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * The parameter order matches bind's lookups; titleText and valueText share a type, so swapping
   * them would compile but mix up the fields.
   */
  public ProgressRowBinding(@NonNull ConstraintLayout rootView, @NonNull PressTextView pressText,
      @NonNull TextView titleText, @NonNull ImageView iconView,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.pressText = pressText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a new holder on each call; views already bound to another binding are only referenced,
   * not moved.
   */
  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in this order, so a layout missing several views reports only the earliest of
      // them.
      id = 2131362531;
      PressTextView pressText = ViewBindings.findChildViewById(rootView, id);
      if (pressText == null) {
        break missingId;
      }

      id = 2131362952;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363764;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The id comes from the app's R and must equal the layout's id, or this lookup returns
      // null and bind throws.
      id = R.id.progress_horizontal;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131365783;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root isn't a ConstraintLayout, even after all
      // five lookups have passed.
      return new ProgressRowBinding((ConstraintLayout) rootView, pressText, titleText, iconView,
          progressBar, valueText);
    }
    // The message is built from the id left in place by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
