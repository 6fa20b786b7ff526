/*
 * Binds view_tag_birthday_gradual_item, a ConstraintLayout root holding three RotateImageView
 * children. inflate creates the root, attaches it to a parent only when asked, and passes it to
 * bind, which finds image1, image2 and image3 in that order. The first image that cannot be found
 * ends the search with an exception naming its id; otherwise the binding keeps all three plus the
 * root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RotateImageView;

public final class ViewTagBirthdayGradualItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RotateImageView image1;

  @NonNull
  public final RotateImageView image2;

  @NonNull
  public final RotateImageView image3;

  private ViewTagBirthdayGradualItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RotateImageView image1, @NonNull RotateImageView image2,
      @NonNull RotateImageView image3) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagBirthdayGradualItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagBirthdayGradualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tag_birthday_gradual_item, parent, false);
    // parent must be non-null when attachToParent is true, because the view was inflated
    // unattached above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagBirthdayGradualItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the message names the missing image.
      // For example, it names image2 when image1 exists but image2 does not, and image3 is then
      // not checked.
      id = R.id.image1;
      RotateImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      RotateImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      RotateImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      return new ViewTagBirthdayGradualItemBinding((ConstraintLayout) rootView, image1, image2,
          image3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
