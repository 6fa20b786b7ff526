/*
 * Looks up the ad banner by id and assigns it to the view holder's field when constructed; unbind
 * clears that field. Calling unbind a second time throws, because the target reference has already
 * been cleared.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.MainHome.ad.ADBanner;

public class BravaVanHomeItemADVH_ViewBinding implements Unbinder {
  private BravaVanHomeItemADVH target;

  @UiThread
  public BravaVanHomeItemADVH_ViewBinding(BravaVanHomeItemADVH target, View source) {
    this.target = target;

    target.adBanner = Utils.findRequiredViewAsType(source, R.id.bravavan_home_ad_banner, "field 'adBanner'", ADBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeItemADVH target = this.target;
    // The target is nulled before the field is cleared, so a repeated unbind fails here right
    // away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;
  }
}
