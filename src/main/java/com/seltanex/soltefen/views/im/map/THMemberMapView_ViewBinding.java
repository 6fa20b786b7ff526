/*
 * Assigns the target's mapContainer and tvNoClusterTip from the views with those ids found under
 * source; unbind nulls both fields and releases the target.
 */
package com.seltanex.soltefen.views.im.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class THMemberMapView_ViewBinding implements Unbinder {
  private THMemberMapView target;

  @UiThread
  public THMemberMapView_ViewBinding(THMemberMapView target) {
    // The target view itself is the root searched for the child views.
    this(target, target);
  }

  @UiThread
  public THMemberMapView_ViewBinding(THMemberMapView target, View source) {
    this.target = target;

    target.mapContainer = ViewFinder.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", ViewGroup.class);
    target.tvNoClusterTip = ViewFinder.findRequiredViewAsType(source, R.id.tvNoClusterTip, "field 'tvNoClusterTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    THMemberMapView target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapContainer = null;
    target.tvNoClusterTip = null;
  }
}
