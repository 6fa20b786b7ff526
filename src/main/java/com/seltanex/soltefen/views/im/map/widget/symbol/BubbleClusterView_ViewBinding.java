/*
 * Connects BubbleClusterView's count text field to the child view found by id in the given source
 * view, and clears it again on unbind. The one-argument constructor uses the target itself as the
 * source.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class BubbleClusterView_ViewBinding implements Unbinder {
  private BubbleClusterView target;

  @UiThread
  public BubbleClusterView_ViewBinding(BubbleClusterView target) {
    this(target, target);
  }

  @UiThread
  public BubbleClusterView_ViewBinding(BubbleClusterView target, View source) {
    this.target = target;

    target.tvBubbleCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_bubble_size, "field 'tvBubbleCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BubbleClusterView target = this.target;
    // The target is dropped on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBubbleCount = null;
  }
}
