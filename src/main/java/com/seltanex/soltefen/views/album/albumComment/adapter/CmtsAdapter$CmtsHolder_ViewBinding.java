/*
 * Wires a comment row holder to its layout: the constructor looks up the name, content and time
 * text views and the bottom divider inside the row view and stores them in the holder's fields,
 * and unbind clears them. Each lookup is required, so a layout lacking one of these ids fails when
 * the binding is built.
 */
package com.seltanex.soltefen.views.album.albumComment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CmtsAdapter$CmtsHolder_ViewBinding implements Unbinder {
  private CmtsAdapter.CmtsHolder target;

  public CmtsAdapter$CmtsHolder_ViewBinding(CmtsAdapter.CmtsHolder target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.bravavan_cmts_item_name_tv, "field 'mNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.bravavan_cmts_item_cmt_tv, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.bravavan_cmts_item_time_tv, "field 'mTimeTv'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    CmtsAdapter.CmtsHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
    target.bottomLine = null;
  }
}
