/*
 * Holds typed references to the ConstraintLayout root of the item_mv_list layout and six
 * descendants: a CardView, two ImageViews, two TextViews and a plain View. inflate creates the
 * tree and delegates to bind. bind resolves each child by ID in a fixed order, stops at the first
 * one missing, and only then constructs the binding with all fields non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemMvListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID under rootView like the other children, so it is a descendant of the root rather
   * than the root itself.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView coverImageView;

  /**
   * A plain View, so selected_view may be any view class in the layout.
   */
  @NonNull
  public final View selectedView;

  @NonNull
  public final ImageView tagImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView userCountTextView;

  private ItemMvListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView coverImageView, @NonNull View selectedView,
      @NonNull ImageView tagImageView, @NonNull TextView titleTextView,
      @NonNull TextView userCountTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.coverImageView = coverImageView;
    this.selectedView = selectedView;
    this.tagImageView = tagImageView;
    this.titleTextView = titleTextView;
    this.userCountTextView = userCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params; the separate attach step requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_mv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMvListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Searched first, so a layout missing both card_view and a later view reports card_view.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.selected_view;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.tag_image_view;
      ImageView tagImageView = ViewBindings.findChildViewById(rootView, id);
      if (tagImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.user_count_text_view;
      TextView userCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (userCountTextView == null) {
        break missingId;
      }

      // Cast to ConstraintLayout after all six lookups pass; a different root type throws
      // ClassCastException here.
      return new ItemMvListBinding((ConstraintLayout) rootView, cardView, coverImageView,
          selectedView, tagImageView, titleTextView, userCountTextView);
    }
    // For example, with card_view, cover_image_view and selected_view present but tag_image_view
    // absent, id holds the ID of tag_image_view and the title and count lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
