/*
 * Finds each view the milestone row holder uses in its item view and stores it in the holder's
 * fields, then nulls those fields in unbind. unbind works once: it nulls target first, so a second
 * call throws IllegalStateException instead of touching a released holder.
 */
package com.seltanex.soltefen.views.pig2019.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MilestoneListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MilestoneListAdapter.ItemHolder target;

  public MilestoneListAdapter$ItemHolder_ViewBinding(MilestoneListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.ivBabyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'ivBabyAvatar'", ImageView.class);
    // viewColor is fetched as a plain View because the adapter only sets its background colour.
    target.viewColor = Utils.findRequiredView(source, R.id.view_color, "field 'viewColor'");
    target.tvMilestoneDes = Utils.findRequiredViewAsType(source, R.id.tv_milestone_des, "field 'tvMilestoneDes'", TextView.class);
    target.tvMilestoneTime = Utils.findRequiredViewAsType(source, R.id.tv_milestone_time, "field 'tvMilestoneTime'", TextView.class);
    target.btnMilestoneAdd = Utils.findRequiredViewAsType(source, R.id.btn_milestone_add, "field 'btnMilestoneAdd'", TextView.class);
    target.clPhoto = Utils.findRequiredViewAsType(source, R.id.cl_photo, "field 'clPhoto'", ConstraintLayout.class);
    // The four slots go in id order, image_1 to image_4 as indexes 0 to 3, which the adapter's
    // four-slot loop depends on. Each lookup throws if its view is missing, so none of the four
    // entries is null.
    target.images = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_1, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_2, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_3, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_4, "field 'images'", ImageView.class));
  }

  @Override
  public void unbind() {
    MilestoneListAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBabyAvatar = null;
    target.viewColor = null;
    target.tvMilestoneDes = null;
    target.tvMilestoneTime = null;
    target.btnMilestoneAdd = null;
    target.clPhoto = null;
    target.images = null;
  }
}
