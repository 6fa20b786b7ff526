/*
 * Gives typed access to a ConstraintLayout root holding three BLTextView views, a FrameLayout and
 * two text views. bind looks up each child beneath the root and aborts at the first absent one
 * with an exception naming it. Otherwise it casts the root and passes all seven views to the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;

public final class TagButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLTextView blFirst;

  @NonNull
  public final BLTextView blSecond;

  @NonNull
  public final BLTextView blThird;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * The three BLTextView and two TextView parameters are positional; their order must match the
   * call in bind or the fields point at the wrong views.
   */
  public TagButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull BLTextView blFirst,
      @NonNull BLTextView blSecond, @NonNull BLTextView blThird,
      @NonNull FrameLayout frameLayout, @NonNull TextView textFirst,
      @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.blFirst = blFirst;
    this.blSecond = blSecond;
    this.blThird = blThird;
    this.frameLayout = frameLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups are sequential, so a break after the frameLayout check leaves its id, the fourth
    // assigned, in place for the message below.
    missingId: {
      id = 2131362507;
      BLTextView blFirst = ViewBindings.findChildViewById(rootView, id);
      if (blFirst == null) {
        break missingId;
      }

      id = 2131362577;
      BLTextView blSecond = ViewBindings.findChildViewById(rootView, id);
      if (blSecond == null) {
        break missingId;
      }

      id = 2131362598;
      BLTextView blThird = ViewBindings.findChildViewById(rootView, id);
      if (blThird == null) {
        break missingId;
      }

      id = 2131363574;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131366087;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131366088;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead.
      return new TagButtonsBinding((ConstraintLayout) rootView, blFirst, blSecond, blThird,
          frameLayout, textFirst, textSecond);
    }
    // Each failure produces a NullPointerException carrying the view name, never a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
