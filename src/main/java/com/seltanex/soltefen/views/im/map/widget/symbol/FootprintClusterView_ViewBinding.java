/*
 * Connects FootprintClusterView's count text and outer-ring image fields to child views found by
 * id in the source view, and clears them on unbind. The one-argument constructor uses the target
 * as its own source.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class FootprintClusterView_ViewBinding implements Unbinder {
  private FootprintClusterView target;

  @UiThread
  public FootprintClusterView_ViewBinding(FootprintClusterView target) {
    this(target, target);
  }

  @UiThread
  public FootprintClusterView_ViewBinding(FootprintClusterView target, View source) {
    this.target = target;

    target.tvMomentSize = ViewFinder.findRequiredViewAsType(source, R.id.tv_moments_size, "field 'tvMomentSize'", TextView.class);
    target.ivOutRing = ViewFinder.findRequiredViewAsType(source, R.id.iv_out_ring, "field 'ivOutRing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintClusterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes unbind run only once; a repeat throws.
    this.target = null;

    // Clearing the fields leaves the view without references to its children through them.
    target.tvMomentSize = null;
    target.ivOutRing = null;
  }
}
