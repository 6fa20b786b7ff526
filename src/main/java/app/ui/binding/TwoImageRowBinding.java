/*
 * Binds an already inflated LinearLayout root to its two ImageViews; there is no inflate, and bind
 * throws a NullPointerException naming the first id it can't find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoImageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView leadingIcon;

  public TwoImageRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull ImageView leadingIcon) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.leadingIcon = leadingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run arrowIcon first and then leadingIcon, so if both are missing only 2131363071 is
   * reported.
   */
  @NonNull
  public static TwoImageRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131363071;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = 2131363803;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once both lookups
      // have passed.
      return new TwoImageRowBinding((LinearLayout) rootView, arrowIcon, leadingIcon);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
