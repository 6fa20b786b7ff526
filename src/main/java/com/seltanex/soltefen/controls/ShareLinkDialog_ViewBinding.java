package com.seltanex.soltefen.controls;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

/**
 * Binds tvShareTo and layoutLinkContent by id (what ButterKnife.bind looks up). Both are required,
 * so binding fails if the dialog layout lacks either.
 */
public class ShareLinkDialog_ViewBinding implements Unbinder {
  private ShareLinkDialog target;

  public ShareLinkDialog_ViewBinding(ShareLinkDialog target) {
    // With no explicit root, views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareLinkDialog_ViewBinding(ShareLinkDialog target, View source) {
    this.target = target;
    target.tvShareTo = Utils.findRequiredViewAsType(source, R.id.tvShareTo, "field 'tvShareTo'", TextView.class);
    target.layoutLinkContent = Utils.findRequiredViewAsType(source, R.id.layoutLinkContent, "field 'layoutLinkContent'", LinkContentLayout.class);
  }

  /**
   * With tvShareTo nulled here, ShareLinkDialog.setData skips view updates after unbind.
   */
  @Override
  public void unbind() {
    ShareLinkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvShareTo = null;
    target.layoutLinkContent = null;
  }
}
