/*
 * Binds the single description view of TagItemFooterVH by id, with no click handler because the
 * holder attaches its own. unbind clears the view, and a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagItemFooterVH_ViewBinding implements Unbinder {
  private TagItemFooterVH target;

  public TagItemFooterVH_ViewBinding(TagItemFooterVH target, View source) {
    this.target = target;

    target.addDesTv = Utils.findRequiredViewAsType(source, R.id.tv_add_des, "field 'addDesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TagItemFooterVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDesTv = null;
  }
}
