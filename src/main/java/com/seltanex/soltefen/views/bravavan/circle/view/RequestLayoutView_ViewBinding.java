/*
 * Binds RequestLayoutView's request_rv child to its requestRV field and clears that field again in
 * unbind, which can run only once.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RequestLayoutView_ViewBinding implements Unbinder {
  private RequestLayoutView target;

  @UiThread
  public RequestLayoutView_ViewBinding(RequestLayoutView target) {
    // The view serves as its own root, so request_rv has to be one of its descendants.
    this(target, target);
  }

  @UiThread
  public RequestLayoutView_ViewBinding(RequestLayoutView target, View source) {
    this.target = target;

    target.requestRV = Utils.findRequiredViewAsType(source, R.id.request_rv, "field 'requestRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestLayoutView target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestRV = null;
  }
}
