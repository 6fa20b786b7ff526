/*
 * Binds FenceSelectAddVH's icon and name views and sends debounced clicks on layoutRoot to its
 * onClick. unbind clears them and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.pig2019.map.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FenceSelectAddVH_ViewBinding implements Unbinder {
  private FenceSelectAddVH target;

  /**
   * layoutRoot has no field in the holder, so its reference is kept here to remove the listener in
   * unbind.
   */
  private View layoutRootView;

  public FenceSelectAddVH_ViewBinding(final FenceSelectAddVH target, View source) {
    this.target = target;

    target.ivFence = Utils.findRequiredViewAsType(source, R.id.ivFence, "field 'ivFence'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onClick'");
    layoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FenceSelectAddVH target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFence = null;
    target.tvName = null;

    // The listener is removed before the reference is dropped, so the root view no longer calls
    // into the holder.
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
