/*
 * Connects the footer holder's four view fields to views found by id in the row, and clears them
 * again in unbind. Each lookup throws if the id is missing or the view has the wrong type, and the
 * error message names the field.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberTimelineAdapter$MemberTimelineFooterVH_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as used up.
   */
  private MemberTimelineAdapter.MemberTimelineFooterVH target;

  public MemberTimelineAdapter$MemberTimelineFooterVH_ViewBinding(
      MemberTimelineAdapter.MemberTimelineFooterVH target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.layoutListFooterLoading, "field 'mLoading'", ViewGroup.class);
    target.mNoMoreView = Utils.findRequiredViewAsType(source, R.id.home_list_nomoreRoot, "field 'mNoMoreView'", ViewGroup.class);
    target.mNoMoreIV = Utils.findRequiredViewAsType(source, R.id.home_list_nomoreIV, "field 'mNoMoreIV'", ImageView.class);
    target.mNoMoreTV = Utils.findRequiredViewAsType(source, R.id.home_list_nomoreTV, "field 'mNoMoreTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberTimelineAdapter.MemberTimelineFooterVH target = this.target;
    // A second unbind throws instead of doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mNoMoreView = null;
    target.mNoMoreIV = null;
    target.mNoMoreTV = null;
  }
}
