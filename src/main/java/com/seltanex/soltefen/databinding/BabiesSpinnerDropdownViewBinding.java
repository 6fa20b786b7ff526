/*
 * Binds the babies_spinner_dropdown_view layout, a LinearLayout root, to four children with the
 * ids image, ivCrown, message and name. inflate passes the new root to bind, which looks the ids
 * up in that order. It throws a NullPointerException naming the first one it cannot find, and
 * otherwise returns a binding whose fields are all set.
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
import com.seltanex.soltefen.widgets.ImagePlus;

public final class BabiesSpinnerDropdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImagePlus, so the view with id image must be of that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImagePlus image;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  private BabiesSpinnerDropdownViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImagePlus image, @NonNull ImageView ivCrown, @NonNull TextView message,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.ivCrown = ivCrown;
    this.message = message;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabiesSpinnerDropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabiesSpinnerDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives this layout's root. A given parent
    // only supplies layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.babies_spinner_dropdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabiesSpinnerDropdownViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Because ids are checked in this order, a layout lacking both image and name reports image.
      id = R.id.image;
      ImagePlus image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivCrown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException.
      return new BabiesSpinnerDropdownViewBinding((LinearLayout) rootView, image, ivCrown, message,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
