/*
 * Sets and clears the three bound fields of FamiRelationView: two spacers and the connector image.
 * It binds no click handling.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamiRelationView_ViewBinding implements Unbinder {
  private FamiRelationView target;

  public FamiRelationView_ViewBinding(FamiRelationView target) {
    this(target, target);
  }

  public FamiRelationView_ViewBinding(FamiRelationView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type,
    // so a layout change shows up as soon as the view is built.
    target.spTop = Utils.findRequiredViewAsType(source, R.id.spTop, "field 'spTop'", Space.class);
    target.ivConnect = Utils.findRequiredViewAsType(source, R.id.ivConnect, "field 'ivConnect'", ImageView.class);
    target.spBottom = Utils.findRequiredViewAsType(source, R.id.spBottom, "field 'spBottom'", Space.class);
  }

  @Override
  public void unbind() {
    FamiRelationView target = this.target;
    // Guards against a second call to unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTop = null;
    target.ivConnect = null;
    target.spBottom = null;
  }
}
