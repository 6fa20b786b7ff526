/*
 * Binds an action button, a title, an icon, a linear progress indicator and a status text inside a
 * ConstraintLayout-rooted item. Only bind is provided, so the tree is inflated by other code. bind
 * checks the five children in order and throws, naming the first one absent. One id comes from the
 * generated R class and the others are literal; the lookup treats them alike.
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

public final class ProgressItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PressTextView actionButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order follows bind's lookups: action button, title, icon, progress indicator,
   * status text.
   */
  public ProgressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView actionButton, @NonNull TextView titleText, @NonNull ImageView iconView,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // The order is action button, title, icon, progress indicator, status. If only the icon is
    // missing, the two earlier lookups succeed and the icon's id is named.
    missingId: {
      id = 2131362531;
      PressTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      id = R.id.progress_horizontal;
      // The indicator's declared type drives the generic lookup; a view with this id of another
      // class throws ClassCastException at the assignment.
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131365783;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ProgressItemBinding((ConstraintLayout) rootView, actionButton, titleText, iconView,
          progressBar, statusText);
    }
    // The id kept from the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
