/*
 * Connects a place-list row holder to its layout. The constructor finds the name text and the
 * arrow in the row view, stores the name in the holder, and routes clicks on both views to the
 * holder's click method. unbind reverses this and may run only once.
 */
package com.seltanex.soltefen.views.album.beauty.view.location;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LocationSearchView$PoiAdapter$VH_ViewBinding implements Unbinder {
  private LocationSearchView.PoiAdapter.VH target;

  private View tvPoiNameView;

  private View ivArrowView;

  @UiThread
  public LocationSearchView$PoiAdapter$VH_ViewBinding(final LocationSearchView.PoiAdapter.VH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a descriptive error if the row layout lacks the id, so a renamed
    // id breaks here at binding time.
    view = Utils.findRequiredView(source, R.id.tvPoiName, "field 'tvPoiName' and method 'click'");
    target.tvPoiName = Utils.castView(view, R.id.tvPoiName, "field 'tvPoiName'", TextView.class);
    tvPoiNameView = view;
    // The debouncing listener filters rapid repeated taps, so one touch yields one click call.
    // Both views share the holder's click, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivArrow, "method 'click'");
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchView.PoiAdapter.VH target = this.target;
    // A second unbind throws. Clearing target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoiName = null;

    // Listeners are removed so the row views no longer reference the holder.
    tvPoiNameView.setOnClickListener(null);
    tvPoiNameView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
  }
}
