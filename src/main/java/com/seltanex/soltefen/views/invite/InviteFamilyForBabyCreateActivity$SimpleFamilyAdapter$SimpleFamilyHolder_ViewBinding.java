/*
 * Binds the four views of one family row to its holder's fields by id; unbind nulls them so the
 * holder drops its view references, and it throws if run a second time.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteFamilyForBabyCreateActivity$SimpleFamilyAdapter$SimpleFamilyHolder_ViewBinding implements Unbinder {
  private InviteFamilyForBabyCreateActivity.SimpleFamilyAdapter.SimpleFamilyHolder target;

  /**
   * Source is the row's item view; each lookup throws if the id is missing or the view is not of
   * the named type, naming the field in the message.
   */
  public InviteFamilyForBabyCreateActivity$SimpleFamilyAdapter$SimpleFamilyHolder_ViewBinding(InviteFamilyForBabyCreateActivity.SimpleFamilyAdapter.SimpleFamilyHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'nameTv'", TextView.class);
    target.relationTv = Utils.findRequiredViewAsType(source, R.id.tv_family_relation, "field 'relationTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_family_avatar, "field 'avatarIv'", ImageView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteFamilyForBabyCreateActivity.SimpleFamilyAdapter.SimpleFamilyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.relationTv = null;
    target.avatarIv = null;
    target.checkIv = null;
  }
}
