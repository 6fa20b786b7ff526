/*
 * Binds an already inflated view tree with a ConstraintLayout root to five child views: a
 * PressTextView, two TextViews, an ImageView and a LinearProgressIndicator. No inflate method is
 * provided, so the caller must create the view and pass it to bind. bind checks the children in a
 * fixed order and throws a NullPointerException naming the first id it can't find.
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

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final PressTextView pressText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters follow the lookup order in bind, not the field order, so the two lists can differ
   * without harm.
   */
  public ProgressCardBinding(@NonNull ConstraintLayout rootView, @NonNull PressTextView pressText,
      @NonNull TextView titleText, @NonNull ImageView imageView3,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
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
   * rootView must be a ViewGroup; findChildViewById searches its children, so for a plain View the
   * first lookup gives null and the message names 2131362531.
   */
  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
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
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // This id is read from the app's R rather than given as a number. It must equal the id
      // used in the layout, or the lookup returns null and bind throws.
      id = R.id.progress_horizontal;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This same id also serves the TextView in EditTextFormBinding and RecyclerListBinding2; the
      // search is limited to rootView, so each layout resolves it to its own view.
      id = 2131365783;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // titleText and valueText are both TextViews, so their positions in this call alone decide
      // which field gets which view.
      return new ProgressCardBinding((ConstraintLayout) rootView, pressText, titleText, imageView3,
          progressBar, valueText);
    }
    // Example: if the progress indicator is missing, id holds R.id.progress_horizontal here and
    // its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
