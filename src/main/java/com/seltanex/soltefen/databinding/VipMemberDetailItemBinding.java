/*
 * Wraps one inflated member detail row so callers can reach its avatar, name, description, action
 * button, more icon and guideline as typed fields. Both inflate overloads inflate the layout and
 * pass the resulting view to bind. bind looks up each child by id in a fixed order and then either
 * builds the binding or throws, naming the first id it did not find. The private constructor
 * assigns every field once, so a binding never changes which views it holds.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class VipMemberDetailItemBinding implements ViewBinding {
  /**
   * Returned by getRoot and filled from a cast of the view given to bind, so a root that is not a
   * ConstraintLayout fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnVipBabyMore;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView vipMemberDetailItemAvatarIv;

  @NonNull
  public final PressTextView vipMemberDetailItemBtn;

  @NonNull
  public final TextView vipMemberDetailItemDescTv;

  @NonNull
  public final TextView vipMemberDetailItemNameTv;

  /**
   * Same object as rootView, because bind fills both from the one view it was passed.
   */
  @NonNull
  public final ConstraintLayout vipMemberDetailItemRoot;

  private VipMemberDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnVipBabyMore, @NonNull Guideline guideline,
      @NonNull ImageView vipMemberDetailItemAvatarIv, @NonNull PressTextView vipMemberDetailItemBtn,
      @NonNull TextView vipMemberDetailItemDescTv, @NonNull TextView vipMemberDetailItemNameTv,
      @NonNull ConstraintLayout vipMemberDetailItemRoot) {
    this.rootView = rootView;
    this.btnVipBabyMore = btnVipBabyMore;
    this.guideline = guideline;
    this.vipMemberDetailItemAvatarIv = vipMemberDetailItemAvatarIv;
    this.vipMemberDetailItemBtn = vipMemberDetailItemBtn;
    this.vipMemberDetailItemDescTv = vipMemberDetailItemDescTv;
    this.vipMemberDetailItemNameTv = vipMemberDetailItemNameTv;
    this.vipMemberDetailItemRoot = vipMemberDetailItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipMemberDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipMemberDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own root, which is what bind
    // needs, while parent still supplies the root's layout params. addView then attaches the root
    // when asked, and a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.vip_member_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipMemberDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The check order decides which id the error reports: if both the more icon and the
      // guideline are missing, only btn_vip_baby_more is named.
      id = R.id.btn_vip_baby_more;
      ImageView btnVipBabyMore = ViewBindings.findChildViewById(rootView, id);
      if (btnVipBabyMore == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.vip_member_detail_item_avatar_iv;
      ImageView vipMemberDetailItemAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (vipMemberDetailItemAvatarIv == null) {
        break missingId;
      }

      id = R.id.vip_member_detail_item_btn;
      PressTextView vipMemberDetailItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipMemberDetailItemBtn == null) {
        break missingId;
      }

      id = R.id.vip_member_detail_item_desc_tv;
      TextView vipMemberDetailItemDescTv = ViewBindings.findChildViewById(rootView, id);
      if (vipMemberDetailItemDescTv == null) {
        break missingId;
      }

      id = R.id.vip_member_detail_item_name_tv;
      TextView vipMemberDetailItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vipMemberDetailItemNameTv == null) {
        break missingId;
      }

      // The root is not looked up by id; it is taken from the passed view itself.
      ConstraintLayout vipMemberDetailItemRoot = (ConstraintLayout) rootView;

      return new VipMemberDetailItemBinding((ConstraintLayout) rootView, btnVipBabyMore, guideline,
          vipMemberDetailItemAvatarIv, vipMemberDetailItemBtn, vipMemberDetailItemDescTv,
          vipMemberDetailItemNameTv, vipMemberDetailItemRoot);
    }
    // Gives a full name like "com.seltanex.soltefen:id/guideline", so the message names the layout
    // entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
