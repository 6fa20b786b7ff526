/*
 * Binds the six child views of AuthBabyVipDialog's ViewHolder from the dialog layout and clears
 * them again on unbind. The constructor fails fast if any id is missing or has the wrong type,
 * naming the field in the error. No click listeners are set here; the dialog attaches its own to
 * the two buttons. unbind nulls the target reference before the fields, so calling it twice
 * throws.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AuthBabyVipDialog$ViewHolder_ViewBinding implements Unbinder {
  private AuthBabyVipDialog.ViewHolder target;

  public AuthBabyVipDialog$ViewHolder_ViewBinding(AuthBabyVipDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.ivMemberAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar, "field 'ivMemberAvatar'", ImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvMemberName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    // Both buttons are bound as TextView, so the views under btn_confirm and btn_cancel in the
    // layout must be TextView or a subclass.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthBabyVipDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberAvatar = null;
    target.tvMemberName = null;
    target.tvTip = null;
    target.ivVip = null;
    target.btnConfirm = null;
    target.btnCancel = null;
  }
}
