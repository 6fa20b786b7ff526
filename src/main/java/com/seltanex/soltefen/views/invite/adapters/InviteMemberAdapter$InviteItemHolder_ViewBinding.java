/*
 * Binds the six annotated fields of InviteMemberAdapter.InviteItemHolder to the views of one
 * member row, and nulls them again on unbind. It wires no click listeners; the holder sets its
 * invite listener itself in bindData.
 */
package com.seltanex.soltefen.views.invite.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteMemberAdapter$InviteItemHolder_ViewBinding implements Unbinder {
  private InviteMemberAdapter.InviteItemHolder target;

  public InviteMemberAdapter$InviteItemHolder_ViewBinding(InviteMemberAdapter.InviteItemHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivAvatar'", ImageView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // divideView is used as a plain View, so only its presence is checked, not its type.
    target.divideView = Utils.findRequiredView(source, R.id.v_divide, "field 'divideView'");
  }

  @Override
  public void unbind() {
    InviteMemberAdapter.InviteItemHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvMember = null;
    target.tvRole = null;
    target.btnInvite = null;
    target.tvTips = null;
    target.divideView = null;
  }
}
