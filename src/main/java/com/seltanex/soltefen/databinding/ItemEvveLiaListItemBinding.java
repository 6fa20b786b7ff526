/*
 * Binds the item_daily_shoot_list_item layout to eight typed fields: a NoGoneImageView, an
 * ImageView, three text views and three views typed only as View. inflate builds the tree and
 * hands it to bind, which resolves the ids in field order, casts the root to ConstraintLayout and
 * calls the private constructor. Callers get all eight children non-null or an exception from
 * bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public final class ItemEvveLiaListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoGoneImageView ivShootPhoto;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvRemark;

  /**
   * Typed as View, not a widget subclass, so the binding only requires that some view carries the
   * v_bottom_line id.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vCircle;

  @NonNull
  public final View vTopLine;

  /**
   * Stores the nine references as given; bind passes them in the same order as the fields are
   * declared.
   */
  private ItemEvveLiaListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoGoneImageView ivShootPhoto, @NonNull ImageView ivVideo, @NonNull TextView tvAge,
      @NonNull TextView tvCreateTime, @NonNull TextView tvRemark, @NonNull View vBottomLine,
      @NonNull View vCircle, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.ivShootPhoto = ivShootPhoto;
    this.ivVideo = ivVideo;
    this.tvAge = tvAge;
    this.tvCreateTime = tvCreateTime;
    this.tvRemark = tvRemark;
    this.vBottomLine = vBottomLine;
    this.vCircle = vCircle;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ItemEvveLiaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvveLiaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view joins it through addView, which
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_daily_shoot_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvveLiaListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_shoot_photo;
      // The generic lookup is checked at this assignment, so a view with this id that is not a
      // NoGoneImageView throws ClassCastException rather than reaching the null check.
      NoGoneImageView ivShootPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivShootPhoto == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.v_circle;
      View vCircle = ViewBindings.findChildViewById(rootView, id);
      if (vCircle == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // All eight children are non-null at this point, which the @NonNull fields rely on.
      return new ItemEvveLiaListItemBinding((ConstraintLayout) rootView, ivShootPhoto, ivVideo,
          tvAge, tvCreateTime, tvRemark, vBottomLine, vCircle, vTopLine);
    }
    // Example: if v_circle is absent, the block breaks after six successful lookups with id set to
    // v_circle's id, and getResourceName turns it into the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
