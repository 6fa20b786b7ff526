/*
 * Butterknife binding that looks up the avatar, selection mark and name views of an
 * EffectiveMemberVH row and assigns them to the holder's fields, then nulls them again on unbind.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class EffectiveMemberAdapter$EffectiveMemberVH_ViewBinding implements Unbinder {
  private EffectiveMemberAdapter.EffectiveMemberVH target;

  public EffectiveMemberAdapter$EffectiveMemberVH_ViewBinding(
      EffectiveMemberAdapter.EffectiveMemberVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_member_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_member_select, "field 'imgSelect'", ImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
  }

  @Override
  public void unbind() {
    EffectiveMemberAdapter.EffectiveMemberVH target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgSelect = null;
    target.tvMemberName = null;
  }
}
