/*
 * Gives typed access to the views of item_soltefen_notification_child_tag_album_feed. It repeats
 * the three image and mask views, tag flow, top view and labels of the tag album item, and adds a
 * more button, a caption and an included social section. bind performs thirteen ID lookups in a
 * fixed order, wraps the social section in its own binding, and builds the holder only after all
 * of them succeed. The first lookup that finds nothing ends the sequence and raises a
 * NullPointerException naming that ID. Both inflate overloads end in bind, so a holder built
 * either way has every field set.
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
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateImageView;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

/**
 * View holder for item_soltefen_notification_child_tag_album_feed. Every field is non-null, because
 * the constructor runs only after every lookup in bind has succeeded.
 */
public final class ItemSoltefenNotificationChildTagAlbumFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  /**
   * Same object as rootView. bind obtains it by casting the root, so it needs no lookup and cannot
   * be missing.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * Nested binding over the view found at cl_social; its own children are reached through it
   * rather than through this class.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationSocialBinding clSocial;

  @NonNull
  public final VideoStateImageView image1;

  @NonNull
  public final VideoStateImageView image2;

  @NonNull
  public final VideoStateImageView image3;

  @NonNull
  public final CameraCornersMaskView mask1;

  @NonNull
  public final CameraCornersMaskView mask2;

  @NonNull
  public final CameraCornersMaskView mask3;

  @NonNull
  public final TagFlowLayout tagView;

  @NonNull
  public final BLView topView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final BLTextView tvMoreNum;

  private ItemSoltefenNotificationChildTagAlbumFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMore, @NonNull ConstraintLayout clLayout,
      @NonNull ItemIncludeSoltefenNotificationSocialBinding clSocial,
      @NonNull VideoStateImageView image1, @NonNull VideoStateImageView image2,
      @NonNull VideoStateImageView image3, @NonNull CameraCornersMaskView mask1,
      @NonNull CameraCornersMaskView mask2, @NonNull CameraCornersMaskView mask3,
      @NonNull TagFlowLayout tagView, @NonNull BLView topView, @NonNull TextView tvAge,
      @NonNull TextView tvCaption, @NonNull BLTextView tvMoreNum) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.clLayout = clLayout;
    this.clSocial = clSocial;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.mask1 = mask1;
    this.mask2 = mask2;
    this.mask3 = mask3;
    this.tagView = tagView;
    this.topView = topView;
    this.tvAge = tvAge;
    this.tvCaption = tvCaption;
    this.tvMoreNum = tvMoreNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationChildTagAlbumFeedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and calling addView afterwards attaches the view just as the
   * inflater would, while bind still receives the inflated root itself. A true flag with a null
   * parent fails at addView.
   */
  @NonNull
  public static ItemSoltefenNotificationChildTagAlbumFeedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_soltefen_notification_child_tag_album_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationChildTagAlbumFeedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is updated
    // before each lookup, so that path knows which one failed.
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after btn_more has been found. A layout missing btn_more reports
      // that missing view first.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.cl_social;
      View clSocial = ViewBindings.findChildViewById(rootView, id);
      if (clSocial == null) {
        break missingId;
      }
      // The found view is handed to the social binding's bind, and the resulting object, not the
      // raw view, is what the constructor stores.
      ItemIncludeSoltefenNotificationSocialBinding binding_clSocial = ItemIncludeSoltefenNotificationSocialBinding.bind(clSocial);

      id = R.id.image_1;
      VideoStateImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      VideoStateImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      VideoStateImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.mask_1;
      CameraCornersMaskView mask1 = ViewBindings.findChildViewById(rootView, id);
      if (mask1 == null) {
        break missingId;
      }

      id = R.id.mask_2;
      CameraCornersMaskView mask2 = ViewBindings.findChildViewById(rootView, id);
      if (mask2 == null) {
        break missingId;
      }

      id = R.id.mask_3;
      CameraCornersMaskView mask3 = ViewBindings.findChildViewById(rootView, id);
      if (mask3 == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TagFlowLayout tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.top_view;
      BLView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tv_more_num;
      BLTextView tvMoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreNum == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbours share a
      // type, such as image1 to image3 or tvAge and tvCaption, so a swap would compile yet bind
      // the wrong views.
      return new ItemSoltefenNotificationChildTagAlbumFeedBinding((ConstraintLayout) rootView, btnMore,
          clLayout, binding_clSocial, image1, image2, image3, mask1, mask2, mask3, tagView, topView,
          tvAge, tvCaption, tvMoreNum);
    }
    // Reached only by a break. For example, if every view but tv_caption is found, id still holds
    // R.id.tv_caption and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
