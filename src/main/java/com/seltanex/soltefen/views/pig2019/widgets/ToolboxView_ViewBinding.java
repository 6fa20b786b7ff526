/*
 * Wires the five child views of ToolboxView by id and sets them back to null on unbind. Each
 * binding instance holds a single target.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ToolboxView_ViewBinding implements Unbinder {
  private ToolboxView target;

  public ToolboxView_ViewBinding(ToolboxView target) {
    this(target, target);
  }

  public ToolboxView_ViewBinding(ToolboxView target, View source) {
    this.target = target;

    // The divider is typed as a plain View, so it is found without a type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolboxView target = this.target;
    // The target is cleared first, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvHot = null;
  }
}
