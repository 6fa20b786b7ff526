/*
 * Binds NotificationMilestoneHolder's message, days and add-button views from the item view on top
 * of the base holder binding. unbind clears the three fields and then the base bindings. A second
 * unbind throws because target is already null.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NotificationMilestoneHolder_ViewBinding extends BaseHolder_ViewBinding {
  private NotificationMilestoneHolder target;

  @UiThread
  public NotificationMilestoneHolder_ViewBinding(NotificationMilestoneHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvMilestoneMessage = Utils.findRequiredViewAsType(source, R.id.tv_milestone_message, "field 'tvMilestoneMessage'", TextView.class);
    target.tvMilestoneDays = Utils.findRequiredViewAsType(source, R.id.tv_milestone_days, "field 'tvMilestoneDays'", TextView.class);
    // btnMilestoneAdd is bound even though the holder's bind does not use it.
    target.btnMilestoneAdd = Utils.findRequiredViewAsType(source, R.id.btn_milestone_add, "field 'btnMilestoneAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationMilestoneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMilestoneMessage = null;
    target.tvMilestoneDays = null;
    target.btnMilestoneAdd = null;

    super.unbind();
  }
}
