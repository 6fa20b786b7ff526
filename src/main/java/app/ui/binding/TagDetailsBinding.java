/*
 * Binds a layout with a ConstraintLayout root to fourteen child references: text, images, a mask
 * view, an animated image view, a Group and nested layouts. inflate builds the tree unattached and
 * hands its root to bind. bind looks up each child by id in a fixed order and throws at the first
 * one that's missing. One reference, tagsItemLayout, is not looked up at all; it is the root
 * itself, so it always shares its object with rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.SwitchAnimImageView;
import com.seltanex.soltefen.widgets.WhiteR10MaskView;

public final class TagDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchAnimImageView animImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final WhiteR10MaskView tagCountMask;

  /**
   * Found by id below the root, so it is a different view from tagsItemLayout.
   */
  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final Group tagsGroup;

  /**
   * Holds the same object as rootView, set in bind without any id lookup.
   */
  @NonNull
  public final ConstraintLayout tagsItemLayout;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView titleText;

  /**
   * Fifteen positional parameters, several of the same type (four ImageViews, four TextViews,
   * three ConstraintLayouts), so the argument order in bind must match this list exactly; a swap
   * compiles but binds the wrong views.
   */
  public TagDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull ImageView badgeImage, @NonNull ImageView iconView, @NonNull View divider,
      @NonNull ImageView photoView, @NonNull TextView countText,
      @NonNull WhiteR10MaskView tagCountMask, @NonNull ConstraintLayout tagsItemLayout,
      @NonNull TextView dateText, @NonNull ConstraintLayout tagLayout, @NonNull TextView titleText,
      @NonNull SwitchAnimImageView animImage, @NonNull ImageView thumb, @NonNull Group tagsGroup) {
    this.rootView = rootView;
    this.animImage = animImage;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
    this.countText = countText;
    this.dateText = dateText;
    this.divider = divider;
    this.iconView = iconView;
    this.photoView = photoView;
    this.tagCountMask = tagCountMask;
    this.tagLayout = tagLayout;
    this.tagsGroup = tagsGroup;
    this.tagsItemLayout = tagsItemLayout;
    this.thumb = thumb;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than parent, which
    // bind requires.
    View root = inflater.inflate(2131558673, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131362578;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362584;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362636;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362991;
      // findChildViewById is generic, so this lookup accepts whatever view carries the id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362992;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131362993;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131362994;
      WhiteR10MaskView tagCountMask = ViewBindings.findChildViewById(rootView, id);
      if (tagCountMask == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root is used directly here. This
      // cast has no id to report: if the root isn't a ConstraintLayout, it throws
      // ClassCastException after the first seven lookups succeed and before the rest are checked.
      ConstraintLayout tagsItemLayout = (ConstraintLayout) rootView;

      id = 2131362996;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Its id is checked against the root's descendants only, so a match is always a nested
      // layout, never the root.
      id = 2131362997;
      ConstraintLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131362998;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362999;
      SwitchAnimImageView animImage = ViewBindings.findChildViewById(rootView, id);
      if (animImage == null) {
        break missingId;
      }

      id = 2131363933;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = 2131364608;
      // The Group must be found like any other child; if it is missing, this last lookup fails and
      // the message names 2131364608.
      Group tagsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagsGroup == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through tagsItemLayout, as a separate field, so
      // both refer to one view.
      return new TagDetailsBinding((ConstraintLayout) rootView, captionText, badgeImage, iconView,
          divider, photoView, countText, tagCountMask, tagsItemLayout, dateText, tagLayout,
          titleText, animImage, thumb, tagsGroup);
    }
    // id holds the value set just before the failed lookup, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
