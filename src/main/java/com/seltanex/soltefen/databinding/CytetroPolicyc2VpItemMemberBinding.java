/*
 * Binds one member item made of an avatar, a VIP badge, a usage seek bar, a ShadowView from the
 * com.loopeer.shadow library and two labels. The inflate overloads create the view tree from the
 * layout and pass it to bind(). bind() looks up the six children in a fixed order and returns a
 * binding only when all of them exist. The first missing one ends the search with an exception
 * that names it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.loopeer.shadow.ShadowView;

/**
 * Binding for R.layout.cytetro_policyc2_vp_item_member with a FrameLayout root. Every field is
 * non-null after bind().
 */
public final class CytetroPolicyc2VpItemMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final SeekBar seekUsage;

  @NonNull
  public final ShadowView shadowView;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvUsage;

  private CytetroPolicyc2VpItemMemberBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivVip, @NonNull SeekBar seekUsage,
      @NonNull ShadowView shadowView, @NonNull TextView tvMemberName, @NonNull TextView tvUsage) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.seekUsage = seekUsage;
    this.shadowView = shadowView;
    this.tvMemberName = tvMemberName;
    this.tvUsage = tvUsage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroPolicyc2VpItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroPolicyc2VpItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cytetro_policyc2_vp_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyc2VpItemMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.seek_usage;
      SeekBar seekUsage = ViewBindings.findChildViewById(rootView, id);
      if (seekUsage == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new CytetroPolicyc2VpItemMemberBinding((FrameLayout) rootView, ivAvatar, ivVip,
          seekUsage, shadowView, tvMemberName, tvUsage);
    }
    // getResourceName turns the numeric id kept from the failed step into its resource name, so
    // the message shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
