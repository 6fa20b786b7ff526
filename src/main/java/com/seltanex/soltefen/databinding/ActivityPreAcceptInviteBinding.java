/*
 * Wraps the invite-acceptance layout, whose ScrollView root holds two TextView buttons, a
 * RecyclerView and two text views, so callers reach each view through a final field. Both inflate
 * methods build the tree and hand its root to bind. bind looks up every required child by id and
 * either returns a filled instance or throws NullPointerException naming the first id it could not
 * find. The private constructor is reached only from bind, so each field is non-null once an
 * instance exists.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityPreAcceptInviteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvApplyTip;

  @NonNull
  public final TextView tvMemberPhone;

  private ActivityPreAcceptInviteBinding(@NonNull ScrollView rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnIgnore, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvApplyTip, @NonNull TextView tvMemberPhone) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnIgnore = btnIgnore;
    this.recyclerView = recyclerView;
    this.tvApplyTip = tvApplyTip;
    this.tvMemberPhone = tvMemberPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreAcceptInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreAcceptInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent. Because of this, attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_pre_accept_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreAcceptInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the missing view; only
    // the return exits the block normally.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_apply_tip;
      TextView tvApplyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTip == null) {
        break missingId;
      }

      id = R.id.tv_member_phone;
      TextView tvMemberPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPhone == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView.
      return new ActivityPreAcceptInviteBinding((ScrollView) rootView, btnAgree, btnIgnore,
          recyclerView, tvApplyTip, tvMemberPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
