/*
 * Binds the album_social_adapter_like_item layout, a ConstraintLayout root holding a
 * BravaVanLikesTextView and a divider view. The inflate overloads build it and pass the root to
 * bind, which finds both children in order and either returns the binding or throws naming the
 * first missing id.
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
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;

public final class AlbumSocialAdapterLikeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BravaVanLikesTextView bravavanSocialLikesView;

  @NonNull
  public final View lineView;

  private AlbumSocialAdapterLikeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BravaVanLikesTextView bravavanSocialLikesView, @NonNull View lineView) {
    this.rootView = rootView;
    this.bravavanSocialLikesView = bravavanSocialLikesView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialAdapterLikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialAdapterLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned; attaching happens only through the flag
    // below.
    View root = inflater.inflate(R.layout.album_social_adapter_like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialAdapterLikeItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the id that failed.
    missingId: {
      id = R.id.bravavan_social_likesView;
      BravaVanLikesTextView bravavanSocialLikesView = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialLikesView == null) {
        break missingId;
      }

      id = R.id.line_view;
      // Typed as plain View, so any view class with id line_view matches and this lookup cannot
      // raise a ClassCastException.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      return new AlbumSocialAdapterLikeItemBinding((ConstraintLayout) rootView,
          bravavanSocialLikesView, lineView);
    }
    // If line_view is absent, the message ends in id/line_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
