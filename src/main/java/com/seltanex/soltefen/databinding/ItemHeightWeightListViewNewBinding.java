/*
 * Binds layout item_height_weight_list_view_new to a holder with one final field per required
 * view. inflate creates the tree and forwards its root to bind, which walks the ids in a fixed
 * order and casts each found view to its declared type. One field, recordItemRoot, is not looked
 * up at all: it is the root itself, so it and getRoot() return the same object. Any missing child
 * ends in a NullPointerException naming that child's id, so a returned binding never has null
 * fields.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemHeightWeightListViewNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataTipsTv;

  @NonNull
  public final LinearLayout fakeImageBg;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageBg;

  @NonNull
  public final LinearLayout llData;

  /**
   * Same object as rootView; bind takes it from the root with a cast, not from a child lookup.
   */
  @NonNull
  public final LinearLayout recordItemRoot;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvHeightUnit;

  @NonNull
  public final TextView tvHeightValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTimeValue;

  @NonNull
  public final View viewTag;

  private ItemHeightWeightListViewNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataTipsTv, @NonNull LinearLayout fakeImageBg, @NonNull ImageView ivImage,
      @NonNull ImageView ivImageBg, @NonNull LinearLayout llData,
      @NonNull LinearLayout recordItemRoot, @NonNull RelativeLayout rlImage,
      @NonNull TextView tvHeightUnit, @NonNull TextView tvHeightValue, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvTimeValue, @NonNull View viewTag) {
    this.rootView = rootView;
    this.dataTipsTv = dataTipsTv;
    this.fakeImageBg = fakeImageBg;
    this.ivImage = ivImage;
    this.ivImageBg = ivImageBg;
    this.llData = llData;
    this.recordItemRoot = recordItemRoot;
    this.rlImage = rlImage;
    this.tvHeightUnit = tvHeightUnit;
    this.tvHeightValue = tvHeightValue;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTimeValue = tvTimeValue;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeightWeightListViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeightWeightListViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself rather than parent,
    // and bind always receives the view whose children it searches.
    View root = inflater.inflate(R.layout.item_height_weight_list_view_new, parent, false);
    // parent must be non-null when attachToParent is true, because this addView call is made on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeightWeightListViewNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.data_tips_tv;
      TextView dataTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (dataTipsTv == null) {
        break missingId;
      }

      id = R.id.fake_image_bg;
      LinearLayout fakeImageBg = ViewBindings.findChildViewById(rootView, id);
      if (fakeImageBg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // findChildViewById is generic, so the result is cast to ImageView at this assignment; a
      // child with this id but of another view type throws ClassCastException instead of reaching
      // the null check.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_image_bg;
      ImageView ivImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBg == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      // No lookup happens for the root, so id is left at R.id.ll_data here. That does no harm,
      // because nothing on this step can break out, and the next step overwrites id before its own
      // check.
      LinearLayout recordItemRoot = (LinearLayout) rootView;

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tv_height_unit;
      TextView tvHeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_height_value;
      TextView tvHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time_value;
      TextView tvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      id = R.id.view_tag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // This cast repeats the one made for recordItemRoot, so by this point the root is already
      // known to be a LinearLayout.
      return new ItemHeightWeightListViewNewBinding((LinearLayout) rootView, dataTipsTv,
          fakeImageBg, ivImage, ivImageBg, llData, recordItemRoot, rlImage, tvHeightUnit,
          tvHeightValue, tvName, tvNum, tvTimeValue, viewTag);
    }
    // Control reaches here only through a break, so id names the child whose lookup returned null;
    // for example, a missing tv_num reports tv_num even though every earlier child was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
