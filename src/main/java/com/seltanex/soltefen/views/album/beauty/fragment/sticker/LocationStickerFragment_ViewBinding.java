/*
 * Links LocationStickerFragment's @BindView fields to views in an inflated layout, then clears
 * them. Each field is filled once in the constructor and set back to null in unbind, which may run
 * only once.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.view.location.LocationSearchView;

public class LocationStickerFragment_ViewBinding implements Unbinder {
  private LocationStickerFragment target;

  public LocationStickerFragment_ViewBinding(LocationStickerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when an id is missing from the layout or the
    // view has a different type, and the quoted field name appears in that message.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvCityTip = Utils.findRequiredViewAsType(source, R.id.tvCityTip, "field 'tvCityTip'", TextView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rvCity, "field 'rvCity'", RecyclerView.class);
    target.tvLocationTip = Utils.findRequiredViewAsType(source, R.id.tvLocationTip, "field 'tvLocationTip'", TextView.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rvLocation, "field 'rvLocation'", RecyclerView.class);
    target.nsvLocation = Utils.findRequiredViewAsType(source, R.id.nsvLocation, "field 'nsvLocation'", NestedScrollView.class);
    target.locationSearchView = Utils.findRequiredViewAsType(source, R.id.locationSearchView, "field 'locationSearchView'", LocationSearchView.class);
  }

  @Override
  public void unbind() {
    LocationStickerFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running the
    // clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from holding on to views of a layout it no
    // longer shows.
    target.btnCancel = null;
    target.tvLocation = null;
    target.tvCityTip = null;
    target.rvCity = null;
    target.tvLocationTip = null;
    target.rvLocation = null;
    target.nsvLocation = null;
    target.locationSearchView = null;
  }
}
