/*
 * Binds a BubbleChatView's time text field to its view by id, and unbind() clears it, throwing if
 * the binding was already cleared.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BubbleChatView_ViewBinding implements Unbinder {
  private BubbleChatView target;

  public BubbleChatView_ViewBinding(BubbleChatView target) {
    // Searches for the child view inside the target view itself.
    this(target, target);
  }

  public BubbleChatView_ViewBinding(BubbleChatView target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BubbleChatView target = this.target;
    // A null target means unbind already ran once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
