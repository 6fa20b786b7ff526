/*
 * Connects a VIPSelectBabyVH to its row views. The constructor looks up five required child views
 * by id and stores each in the holder, then routes clicks on the row root to itemClick through a
 * debouncing listener. unbind may run only once; it clears the holder's fields and removes the
 * click listener.
 */
package com.seltanex.soltefen.views.VideoSpace.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class VIPSelectBabyAdapter$VIPSelectBabyVH_ViewBinding implements Unbinder {
  private VIPSelectBabyAdapter.VIPSelectBabyVH target;

  private View view7f0a1061;

  public VIPSelectBabyAdapter$VIPSelectBabyVH_ViewBinding(
      final VIPSelectBabyAdapter.VIPSelectBabyVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_item_avatar, "field 'mAvatar'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_vip_select_baby_name_tv, "field 'mNameTv'", TextView.class);
    target.mCrown = Utils.findRequiredView(source, R.id.item_vip_select_baby_crown, "field 'mCrown'");
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_vip_select_baby_time_tv, "field 'mTimeTv'", TextView.class);
    target.mCB = Utils.findRequiredViewAsType(source, R.id.item_vip_select_baby_cb, "field 'mCB'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vip_select_baby_item_root, "method 'itemClick'");
    view7f0a1061 = view;
    // The debouncing listener drops clicks that arrive right after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @Override
  public void unbind() {
    VIPSelectBabyAdapter.VIPSelectBabyVH target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mNameTv = null;
    target.mCrown = null;
    target.mTimeTv = null;
    target.mCB = null;

    view7f0a1061.setOnClickListener(null);
    view7f0a1061 = null;
  }
}
