/*
 * Binds a RelativeLayout root and five named children from a view inflated elsewhere, and exposes
 * them as final typed fields. bind checks the children in a fixed order, and the first absent one
 * stops the process with an exception naming its resource. Otherwise the constructor receives them
 * all in that same order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageOne;

  /**
   * This RelativeLayout is a separate view nested under the root, found by its own ID, and is not
   * rootView.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final Space spacer;

  public ImageRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull RelativeLayout containerLayout, @NonNull ImageView imageTwo,
      @NonNull TextView textLabel, @NonNull Space spacer) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.containerLayout = containerLayout;
    this.imageTwo = imageTwo;
    this.textLabel = textLabel;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout for the final cast. Because the child lookups run first, a
   * wrong root type is detected only after all five children have been found.
   */
  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = 2131364158;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131364159;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131364160;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131364162;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = 2131365539;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new ImageRowBinding((RelativeLayout) rootView, imageOne, containerLayout, imageTwo,
          textLabel, spacer);
    }
    // Reached only through a break, with id holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
