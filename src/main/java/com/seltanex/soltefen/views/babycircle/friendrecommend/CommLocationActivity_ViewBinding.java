/*
 * Copies the map container and the address label from CommLocationActivity's view tree into its
 * fields, and clears them on unbind. findRequiredViewAsType throws if either id is absent or has
 * the wrong view type.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class CommLocationActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private CommLocationActivity target;

  @UiThread
  public CommLocationActivity_ViewBinding(CommLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommLocationActivity_ViewBinding(CommLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mContainerLayout'", LinearLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommLocationActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLayout = null;
    target.mLocationTv = null;

    super.unbind();
  }
}
