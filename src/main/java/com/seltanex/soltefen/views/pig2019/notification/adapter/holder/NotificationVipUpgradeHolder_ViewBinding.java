/*
 * Binds the VIP upgrade row's five views to its holder once the base binding has done the shared
 * ones, and releases them on unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class NotificationVipUpgradeHolder_ViewBinding extends BaseHolder_ViewBinding {
  /**
   * Non-null from construction until unbind; the null marks a binding that is already cleared.
   */
  public NotificationVipUpgradeHolder target;

  @UiThread
  public NotificationVipUpgradeHolder_ViewBinding(NotificationVipUpgradeHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each view is found in source by id and requested as the given class; the quoted text names
    // the holder field it fills.
    target.ivVipImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip_img, "field 'ivVipImg'", ImageView.class);
    target.ivVipMemberAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip_member_avatar, "field 'ivVipMemberAvatar'", ImageView.class);
    target.tvVipMemberName = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_member_name, "field 'tvVipMemberName'", TextView.class);
    target.tvVipDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    target.tvVipUpgradeTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_vip_upgrade_time, "field 'tvVipUpgradeTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationVipUpgradeHolder target = this.target;
    // Guards against unbinding twice, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVipImg = null;
    target.ivVipMemberAvatar = null;
    target.tvVipMemberName = null;
    target.tvVipDesc = null;
    target.tvVipUpgradeTime = null;

    // The base binding clears its views after this class's.
    super.unbind();
  }
}
