/*
 * Links the five views of a PreInviteMemberAdapter.ItemHolder to a row view by id and clears them
 * again on unbind. The constructor fills the holder's fields, and unbind nulls them along with its
 * own reference.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PreInviteMemberAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PreInviteMemberAdapter.ItemHolder target;

  public PreInviteMemberAdapter$ItemHolder_ViewBinding(PreInviteMemberAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has the wrong view type; the quoted
    // field name goes into that error message.
    target.ivMemberAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar, "field 'ivMemberAvatar'", ImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberAge = Utils.findRequiredViewAsType(source, R.id.tv_member_age, "field 'tvMemberAge'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
  }

  @Override
  public void unbind() {
    PreInviteMemberAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberAvatar = null;
    target.tvMemberName = null;
    target.tvMemberAge = null;
    target.tvRelation = null;
    target.tvPermission = null;
  }
}
