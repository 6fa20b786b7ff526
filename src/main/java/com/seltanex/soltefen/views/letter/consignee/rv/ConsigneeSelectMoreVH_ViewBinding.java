/*
 * Forwards clicks on the holder's root view to ConsigneeSelectMoreVH.onClick through a debouncing
 * listener, and unbind() detaches that listener and drops both references.
 */
package com.seltanex.soltefen.views.letter.consignee.rv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class ConsigneeSelectMoreVH_ViewBinding implements Unbinder {
  private ConsigneeSelectMoreVH target;

  private View viewSource;

  public ConsigneeSelectMoreVH_ViewBinding(final ConsigneeSelectMoreVH target, View source) {
    this.target = target;

    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsigneeSelectMoreVH target = this.target;
    // A second unbind() finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
