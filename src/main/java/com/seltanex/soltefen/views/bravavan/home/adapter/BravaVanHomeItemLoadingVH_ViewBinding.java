/*
 * Binds the loading holder's two footer views from the inflated item view, and clears them again
 * on unbind. Building this binding looks up both views; unbind() nulls them and allows only one
 * call.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeItemLoadingVH_ViewBinding implements Unbinder {
  private BravaVanHomeItemLoadingVH target;

  @UiThread
  public BravaVanHomeItemLoadingVH_ViewBinding(BravaVanHomeItemLoadingVH target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredView(source, R.id.layoutListFooterLoading, "field 'mLoadingView'");
    target.mNoMoreView = Utils.findRequiredView(source, R.id.home_list_nomoreRoot, "field 'mNoMoreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeItemLoadingVH target = this.target;
    // A second unbind() throws, because the constructor set target and the first unbind() cleared
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mNoMoreView = null;
  }
}
