/*
 * Wires a BubbleAvatarView's four annotated fields to views found by id, and unbind() clears them
 * again. Only one unbind is allowed for each binding instance.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BubbleAvatarView_ViewBinding implements Unbinder {
  private BubbleAvatarView target;

  public BubbleAvatarView_ViewBinding(BubbleAvatarView target) {
    // The view itself is the root used to search for its children.
    this(target, target);
  }

  public BubbleAvatarView_ViewBinding(BubbleAvatarView target, View source) {
    this.target = target;

    // The findRequired lookups throw if the id is missing or the view has the wrong type, so a
    // layout without these ids fails at bind time.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.layoutInfo = Utils.findRequiredView(source, R.id.layoutInfo, "field 'layoutInfo'");
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BubbleAvatarView target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.layoutInfo = null;
    target.ivStatus = null;
    target.tvTime = null;
  }
}
