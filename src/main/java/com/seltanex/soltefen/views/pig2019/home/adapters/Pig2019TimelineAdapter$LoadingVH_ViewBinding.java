/*
 * Connects a LoadingVH to its footer view. It stores the manage button, the loading view and the
 * no-more view on the holder, and sends manage-button clicks to clickManageBtn. unbind clears
 * those fields and the listener.
 */
package com.seltanex.soltefen.views.pig2019.home.adapters;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019TimelineAdapter$LoadingVH_ViewBinding implements Unbinder {
  private Pig2019TimelineAdapter.LoadingVH target;

  private View view2131365890;

  public Pig2019TimelineAdapter$LoadingVH_ViewBinding(final Pig2019TimelineAdapter.LoadingVH target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves as both the holder's mManageBtn and the click source. unbind must
    // therefore clear the holder field and this binding's own reference.
    view = Utils.findRequiredView(source, R.id.timeline_manage_btn, "field 'mManageBtn' and method 'clickManageBtn'");
    target.mManageBtn = view;
    view2131365890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickManageBtn(p0);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.layoutListFooterLoading, "field 'mLoading'", ViewGroup.class);
    target.mNoMoreView = Utils.findRequiredViewAsType(source, R.id.home_list_nomoreRoot, "field 'mNoMoreView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    Pig2019TimelineAdapter.LoadingVH target = this.target;
    // target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManageBtn = null;
    target.mLoading = null;
    target.mNoMoreView = null;

    view2131365890.setOnClickListener(null);
    view2131365890 = null;
  }
}
