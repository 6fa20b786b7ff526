/*
 * Binds one card of the preview list: a CardView root with date and caption text views and a
 * PhotoCardImageView. bind requires all three children and returns them in final fields, so later
 * code reads them without further lookups. Both inflate overloads end in bind, and getRoot gives
 * back the card.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.photocard.PhotoCardImageView;

public final class PhotoCardPreviewListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final PhotoCardImageView image;

  @NonNull
  public final TextView text;

  private PhotoCardPreviewListItemBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull PhotoCardImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCardPreviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCardPreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is passed but not attached, it still supplies layout parameters for the card's
    // root; attach stays false so that bind receives the card rather than the parent.
    View root = inflater.inflate(R.layout.photo_card_preview_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCardPreviewListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    // The order is date, image, text. If image and text are both missing, the search breaks at
    // image, the second lookup, and text is never checked.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      // The result must be a PhotoCardImageView; a view with this id but of another class throws a
      // ClassCastException on assignment.
      PhotoCardImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The CardView cast runs last, after all three lookups succeed.
      return new PhotoCardPreviewListItemBinding((CardView) rootView, date, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
