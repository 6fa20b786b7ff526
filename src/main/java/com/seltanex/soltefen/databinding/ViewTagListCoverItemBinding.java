/*
 * Binds view_tag_list_cover_item, a ConstraintLayout root holding two RoundImageView photos and a
 * plain mask view. inflate builds the root, adds it to a parent only if asked, and passes it to
 * bind. bind resolves the three children in order and stops at the first absent id, reporting it
 * by resource name. Only a full set of children and a ConstraintLayout root produce a binding.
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
import com.seltanex.soltefen.widgets.RoundImageView;

public final class ViewTagListCoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivMainPhoto1;

  @NonNull
  public final RoundImageView ivMainPhoto2;

  /**
   * This field is typed as a plain View, so only View methods are available through it.
   */
  @NonNull
  public final View nTagListTagItemMask;

  private ViewTagListCoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivMainPhoto1, @NonNull RoundImageView ivMainPhoto2,
      @NonNull View nTagListTagItemMask) {
    this.rootView = rootView;
    this.ivMainPhoto1 = ivMainPhoto1;
    this.ivMainPhoto2 = ivMainPhoto2;
    this.nTagListTagItemMask = nTagListTagItemMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagListCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagListCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; a given parent only supplies layout parameters, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_tag_list_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagListCoverItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_main_photo1;
      RoundImageView ivMainPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_main_photo2;
      RoundImageView ivMainPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainPhoto2 == null) {
        break missingId;
      }

      id = R.id.n_tag_list_tag_item_mask;
      View nTagListTagItemMask = ViewBindings.findChildViewById(rootView, id);
      if (nTagListTagItemMask == null) {
        break missingId;
      }

      // The cast is checked after all three lookups, so a missing child is reported before a wrong
      // root type.
      return new ViewTagListCoverItemBinding((ConstraintLayout) rootView, ivMainPhoto1, ivMainPhoto2,
          nTagListTagItemMask);
    }
    // For example, with both photos present but the mask absent, id still holds
    // n_tag_list_tag_item_mask and the message uses its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
