/*
 * Connects CoverClusterView's cover image and count text fields to child views found by id in the
 * source view, and clears both on unbind. The one-argument constructor searches the target's own
 * hierarchy.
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

public class CoverClusterView_ViewBinding implements Unbinder {
  private CoverClusterView target;

  @UiThread
  public CoverClusterView_ViewBinding(CoverClusterView target) {
    this(target, target);
  }

  @UiThread
  public CoverClusterView_ViewBinding(CoverClusterView target, View source) {
    this.target = target;

    target.ivCover = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvCoverCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_cover_size, "field 'tvCoverCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverClusterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws, because the target is gone.
    this.target = null;

    // Both fields are nulled, so the view no longer reaches its children through them.
    target.ivCover = null;
    target.tvCoverCount = null;
  }
}
