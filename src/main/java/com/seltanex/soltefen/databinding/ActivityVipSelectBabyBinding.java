/*
 * Binds the VIP baby-selection layout, a LinearLayout root holding image, text, button and list
 * views. Callers either inflate the layout through an inflate overload, which hands the inflated
 * root to bind, or call bind on a root they already have. bind looks up the eleven required
 * children in declaration order and stops at the first absent one, throwing a NullPointerException
 * with its resource name. Otherwise it passes them all to the private constructor. The resulting
 * fields are final references into that one view tree.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityVipSelectBabyBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind, returned by getRoot; it is distinct from vipSelectBabyRoot,
   * which is found as a child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vipSelectBabyAvatarBg;

  @NonNull
  public final ImageView vipSelectBabyAvatarIv;

  @NonNull
  public final PressTextView vipSelectBabyConfirmBtn;

  @NonNull
  public final ImageView vipSelectBabyCrownIv;

  @NonNull
  public final TextView vipSelectBabyDescTv;

  /**
   * Found by id lookup inside rootView rather than taken from rootView, so it is a descendant
   * LinearLayout and not the top-level view.
   */
  @NonNull
  public final LinearLayout vipSelectBabyRoot;

  @NonNull
  public final RecyclerView vipSelectBabyRv;

  @NonNull
  public final TextView vipSelectBabyTimeTv;

  @NonNull
  public final TextView vipSelectBabyTipsTv;

  @NonNull
  public final TextView vipSelectBabyTitle;

  @NonNull
  public final RecyclerView vipSelectBabyVipRv;

  private ActivityVipSelectBabyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vipSelectBabyAvatarBg, @NonNull ImageView vipSelectBabyAvatarIv,
      @NonNull PressTextView vipSelectBabyConfirmBtn, @NonNull ImageView vipSelectBabyCrownIv,
      @NonNull TextView vipSelectBabyDescTv, @NonNull LinearLayout vipSelectBabyRoot,
      @NonNull RecyclerView vipSelectBabyRv, @NonNull TextView vipSelectBabyTimeTv,
      @NonNull TextView vipSelectBabyTipsTv, @NonNull TextView vipSelectBabyTitle,
      @NonNull RecyclerView vipSelectBabyVipRv) {
    this.rootView = rootView;
    this.vipSelectBabyAvatarBg = vipSelectBabyAvatarBg;
    this.vipSelectBabyAvatarIv = vipSelectBabyAvatarIv;
    this.vipSelectBabyConfirmBtn = vipSelectBabyConfirmBtn;
    this.vipSelectBabyCrownIv = vipSelectBabyCrownIv;
    this.vipSelectBabyDescTv = vipSelectBabyDescTv;
    this.vipSelectBabyRoot = vipSelectBabyRoot;
    this.vipSelectBabyRv = vipSelectBabyRv;
    this.vipSelectBabyTimeTv = vipSelectBabyTimeTv;
    this.vipSelectBabyTipsTv = vipSelectBabyTipsTv;
    this.vipSelectBabyTitle = vipSelectBabyTitle;
    this.vipSelectBabyVipRv = vipSelectBabyVipRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipSelectBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSelectBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attaching is deferred, so the returned view is the
    // layout root that bind expects. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_vip_select_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing every required id; otherwise the cast throws
   * ClassCastException or a lookup ends in NullPointerException. Because lookups run in field
   * order, a root lacking both vip_select_baby_rv and vip_select_baby_vip_rv reports only
   * vip_select_baby_rv.
   */
  @NonNull
  public static ActivityVipSelectBabyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vip_select_baby_avatar_bg;
      ImageView vipSelectBabyAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyAvatarBg == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_avatar_iv;
      ImageView vipSelectBabyAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyAvatarIv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_btn;
      PressTextView vipSelectBabyConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmBtn == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_crown_iv;
      ImageView vipSelectBabyCrownIv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyCrownIv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_desc_tv;
      TextView vipSelectBabyDescTv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyDescTv == null) {
        break missingId;
      }

      // Checked like every other child: a missing vip_select_baby_root id stops binding even
      // though rootView itself is a LinearLayout.
      id = R.id.vip_select_baby_root;
      LinearLayout vipSelectBabyRoot = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyRoot == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_rv;
      RecyclerView vipSelectBabyRv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyRv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_time_tv;
      TextView vipSelectBabyTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyTimeTv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_tips_tv;
      TextView vipSelectBabyTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyTipsTv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_title;
      TextView vipSelectBabyTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyTitle == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_vip_rv;
      RecyclerView vipSelectBabyVipRv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyVipRv == null) {
        break missingId;
      }

      // Each argument position matches a constructor parameter of the same type. Several
      // TextViews, ImageViews and the two RecyclerViews share types, so reordering here would
      // compile and swap fields.
      return new ActivityVipSelectBabyBinding((LinearLayout) rootView, vipSelectBabyAvatarBg,
          vipSelectBabyAvatarIv, vipSelectBabyConfirmBtn, vipSelectBabyCrownIv, vipSelectBabyDescTv,
          vipSelectBabyRoot, vipSelectBabyRv, vipSelectBabyTimeTv, vipSelectBabyTipsTv,
          vipSelectBabyTitle, vipSelectBabyVipRv);
    }
    // Reached only through a break, with id naming the lookup that failed; getResourceName yields
    // a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
