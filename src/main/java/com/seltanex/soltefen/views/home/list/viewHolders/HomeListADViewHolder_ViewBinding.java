/*
 * Finds root and adBanner by id for a HomeListADViewHolder, failing if either is missing or of the
 * wrong type.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.MainHome.ad.ADBanner;

public class HomeListADViewHolder_ViewBinding implements Unbinder {
  private HomeListADViewHolder target;

  public HomeListADViewHolder_ViewBinding(HomeListADViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.ad_banne_root, "field 'root'", ViewGroup.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", ADBanner.class);
  }

  @Override
  public void unbind() {
    HomeListADViewHolder target = this.target;
    // unbind nulls both fields and throws if it is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.adBanner = null;
  }
}
