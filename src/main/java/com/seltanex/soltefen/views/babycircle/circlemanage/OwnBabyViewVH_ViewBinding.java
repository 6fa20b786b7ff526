/*
 * Butter Knife binding for OwnBabyViewVH: it looks up the four views in the row and sends taps on
 * the row container to onClick, and unbind reverses both.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OwnBabyViewVH_ViewBinding implements Unbinder {
  private OwnBabyViewVH target;

  private View rlItemView;

  public OwnBabyViewVH_ViewBinding(final OwnBabyViewVH target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avaterIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'nameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_family_fans_friend, "field 'countTv'", TextView.class);
    target.newIv = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'newIv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_item, "method 'onClick'");
    rlItemView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OwnBabyViewVH target = this.target;
    // A second unbind throws, so unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avaterIv = null;
    target.nameTv = null;
    target.countTv = null;
    target.newIv = null;

    // Removing the listener means the row view no longer holds a reference to the holder.
    rlItemView.setOnClickListener(null);
    rlItemView = null;
  }
}
