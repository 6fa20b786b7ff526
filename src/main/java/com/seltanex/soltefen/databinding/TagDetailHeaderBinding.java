/*
 * Binds tag_detail_header: a ConstraintLayout root with a CowMomentAnimImageView and two
 * TextViews, exposed as title and subtitle fields. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and then call bind. bind resolves the three children in order
 * and throws a NullPointerException with the resource name of the first missing one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagDetails.adapter.CowMomentAnimImageView;

public final class TagDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CowMomentAnimImageView tagDetailHeaderCmaiv;

  @NonNull
  public final TextView tagDetailHeaderSubTitle;

  @NonNull
  public final TextView tagDetailHeaderTitle;

  /**
   * Private; every argument comes from a successful lookup in bind, which is why all fields can be
   * marked NonNull.
   */
  private TagDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CowMomentAnimImageView tagDetailHeaderCmaiv,
      @NonNull TextView tagDetailHeaderSubTitle, @NonNull TextView tagDetailHeaderTitle) {
    this.rootView = rootView;
    this.tagDetailHeaderCmaiv = tagDetailHeaderCmaiv;
    this.tagDetailHeaderSubTitle = tagDetailHeaderSubTitle;
    this.tagDetailHeaderTitle = tagDetailHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root rather than the parent. A
    // requested attach is done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.tag_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order image view, subtitle, title, so with two views missing the message
    // names whichever comes first in that order. A lookup that finds a view of the wrong type
    // throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.tag_detail_header_cmaiv;
      CowMomentAnimImageView tagDetailHeaderCmaiv = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderCmaiv == null) {
        break missingId;
      }

      id = R.id.tag_detail_header_sub_title;
      TextView tagDetailHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.tag_detail_header_title;
      TextView tagDetailHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderTitle == null) {
        break missingId;
      }

      return new TagDetailHeaderBinding((ConstraintLayout) rootView, tagDetailHeaderCmaiv,
          tagDetailHeaderSubTitle, tagDetailHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
