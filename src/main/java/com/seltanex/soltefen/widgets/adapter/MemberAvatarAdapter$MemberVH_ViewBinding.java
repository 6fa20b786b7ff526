/*
 * Binds the avatar image view of a MemberVH holder. The constructor looks the view up in the item
 * view by id and type and stores it in the holder's field, failing if it is absent. unbind then
 * clears it a single time.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberAvatarAdapter$MemberVH_ViewBinding implements Unbinder {
  private MemberAvatarAdapter.MemberVH target;

  public MemberAvatarAdapter$MemberVH_ViewBinding(MemberAvatarAdapter.MemberVH target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberAvatarAdapter.MemberVH target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
  }
}
