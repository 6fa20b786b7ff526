/*
 * Binds an overlay layout whose ConstraintLayout root holds a BLView, a Guideline, two plain views
 * and two text views. bind is the only factory: it resolves the children in order and throws with
 * the resource name of the first absent one. Otherwise it returns a binding in which rootView and
 * constraintLayout are the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;

public final class OverlayGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLView blView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  /**
   * Parameters are positional; viewFirst and viewSecond, and textFirst and textSecond, share
   * types, so a swap compiles silently but wires the wrong views.
   */
  public OverlayGuideBinding(@NonNull ConstraintLayout rootView, @NonNull BLView blView,
      @NonNull Guideline guideline, @NonNull View viewFirst, @NonNull View viewSecond,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textFirst,
      @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.blView = blView;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131364005;
      BLView blView = ViewBindings.findChildViewById(rootView, id);
      if (blView == null) {
        break missingId;
      }

      id = 2131364465;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131364467;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = 2131364468;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      // Unlike the other bindings, this cast sits between child lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, before textFirst and textSecond are
      // looked up, so their absence would then go unreported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = 2131364470;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131364471;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      return new OverlayGuideBinding(constraintLayout, blView, guideline, viewFirst, viewSecond,
          constraintLayout, textFirst, textSecond);
    }
    // id holds whichever of the six ids was assigned last, so a missing textSecond leaves the
    // final id and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
