/*
 * Collects the nested sections, frames, status text and progress bar of a LinearLayout-rooted
 * layout into one holder. inflate builds the tree from a fixed layout resource and hands it to
 * bind. bind checks nine children in a fixed order, stops at the first missing one, and otherwise
 * passes them all to the constructor. Fields are final, so a new binding is needed for each
 * inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;

public final class LinearProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BLLinearLayout cardSection;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final LinearLayout footerSection;

  @NonNull
  public final LinearLayout middleSection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout topSection;

  /**
   * The parameter order differs from the field order. Direct callers must follow this list: top
   * section, top frame, middle, card, bottom, status text, progress bar, footer section, footer
   * frame.
   */
  public LinearProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topSection, @NonNull FrameLayout topFrame,
      @NonNull LinearLayout middleSection, @NonNull BLLinearLayout cardSection,
      @NonNull LinearLayout bottomSection, @NonNull TextView statusText,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout footerSection,
      @NonNull FrameLayout footerFrame) {
    this.rootView = rootView;
    this.cardSection = cardSection;
    this.bottomSection = bottomSection;
    this.footerFrame = footerFrame;
    this.footerSection = footerSection;
    this.middleSection = middleSection;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.topFrame = topFrame;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root's layout parameters fit that parent; the inflater itself
    // never attaches the root.
    View root = inflater.inflate(2131558892, parent, false);
    // Asking to attach with a null parent fails at addView, so callers that attach must supply
    // one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearProgressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // The ids are checked in ascending order, though not all are consecutive. A layout missing
    // both the progress bar and the footer frame reports the progress bar, because it is checked
    // first.
    missingId: {
      id = 2131363611;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = 2131363612;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131363614;
      LinearLayout middleSection = ViewBindings.findChildViewById(rootView, id);
      if (middleSection == null) {
        break missingId;
      }

      id = 2131363615;
      // This variable's type is more specific than its neighbours. A view with this id of any
      // other class makes the inferred cast throw ClassCastException rather than return null.
      BLLinearLayout cardSection = ViewBindings.findChildViewById(rootView, id);
      if (cardSection == null) {
        break missingId;
      }

      id = 2131363616;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = 2131363617;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363618;
      // The progress bar is found like the other children; a null here means no view with this id
      // exists under rootView.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363619;
      LinearLayout footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }

      id = 2131363621;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout, and the children are passed in parameter order, not
      // field order.
      return new LinearProgressBinding((LinearLayout) rootView, topSection, topFrame,
          middleSection, cardSection, bottomSection, statusText, progressBar, footerSection,
          footerFrame);
    }
    // The id still held from the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
