/*
 * Binds a ConstraintLayout root, a SpeedRecyclerView, a divider view and four texts from a view
 * tree the caller has already built; there is no inflate here. bind looks up the six children in
 * increasing ID order and either constructs the holder or throws an exception naming the first
 * child that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.SpeedRecyclerView;

public final class SpeedListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpeedRecyclerView speedList;

  /**
   * Typed only as View, so any view class found under this ID is accepted without a cast failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  public SpeedListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull SpeedRecyclerView speedList, @NonNull View dividerView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour) {
    this.rootView = rootView;
    this.speedList = speedList;
    this.dividerView = dividerView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies an already inflated root, which must be a ConstraintLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static SpeedListBinding2 bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = 2131365227;
      // The lookup's type comes from the variable, so a view with this ID that is not a
      // SpeedRecyclerView throws ClassCastException instead of the missing-view error.
      SpeedRecyclerView speedList = ViewBindings.findChildViewById(rootView, id);
      if (speedList == null) {
        break missingId;
      }

      id = 2131365647;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131366061;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131366062;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131366078;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131366079;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // This point is reached only when all six lookups returned views, so every field of the new
      // holder is non-null.
      return new SpeedListBinding2((ConstraintLayout) rootView, speedList, dividerView, textOne,
          textTwo, textThree, textFour);
    }
    // id still holds the ID of the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
