/*
 * Butterknife binding that assigns a FenceListVH's logo, description, use label, lock icon and
 * action layout from the row view, and clears those fields on unbind.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FenceListAdapter$FenceListVH_ViewBinding implements Unbinder {
  private FenceListAdapter.FenceListVH target;

  public FenceListAdapter$FenceListVH_ViewBinding(FenceListAdapter.FenceListVH target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or has the wrong view type,
    // naming the field in the message.
    target.imgFenceLogo = Utils.findRequiredViewAsType(source, R.id.img_fence_logo, "field 'imgFenceLogo'", ImageView.class);
    target.tvFenceDesc = Utils.findRequiredViewAsType(source, R.id.tv_fence_desc, "field 'tvFenceDesc'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.imgLockIcon = Utils.findRequiredViewAsType(source, R.id.img_lock_icon, "field 'imgLockIcon'", ImageView.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FenceListAdapter.FenceListVH target = this.target;
    // Guards against a second unbind, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFenceLogo = null;
    target.tvFenceDesc = null;
    target.tvUse = null;
    target.imgLockIcon = null;
    target.layoutAction = null;
  }
}
