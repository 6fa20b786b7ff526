package com.seltanex.soltefen.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

/**
 * Assigns LinkContentLayout's annotated fields from views found by id (what ButterKnife.bind
 * looks up). Every view is required, so binding fails if the layout lacks any of these ids.
 */
public class LinkContentLayout_ViewBinding implements Unbinder {
  private LinkContentLayout target;

  public LinkContentLayout_ViewBinding(LinkContentLayout target) {
    this(target, target);
  }

  public LinkContentLayout_ViewBinding(LinkContentLayout target, View source) {
    this.target = target;
    target.imgLinkIcon = Utils.findRequiredViewAsType(source, R.id.imgLinkIcon, "field 'imgLinkIcon'", ImageView.class);
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tvLinkTitle, "field 'tvLinkTitle'", TextView.class);
    target.pgbLinkLoad = Utils.findRequiredViewAsType(source, R.id.pgbLinkLoad, "field 'pgbLinkLoad'", AppMainProgressBar.class);
    target.layoutLinkInside = Utils.findRequiredViewAsType(source, R.id.layoutLinkInside, "field 'layoutLinkInside'", LinearLayout.class);
  }

  /**
   * Clears every bound field so the view references are dropped after unbind.
   */
  @Override
  public void unbind() {
    LinkContentLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.imgLinkIcon = null;
    target.tvLinkTitle = null;
    target.pgbLinkLoad = null;
    target.layoutLinkInside = null;
  }
}
