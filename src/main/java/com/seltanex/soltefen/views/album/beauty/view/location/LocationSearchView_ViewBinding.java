/*
 * Connects a LocationSearchView to its inflated layout. The constructor finds the search box,
 * list, empty text and cancel button, assigns them to the view's fields, and routes cancel clicks
 * to the view's click method. unbind clears those fields and the listener, and a second call
 * throws.
 */
package com.seltanex.soltefen.views.album.beauty.view.location;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LocationSearchView_ViewBinding implements Unbinder {
  private LocationSearchView target;

  private View btnCancelView;

  @UiThread
  public LocationSearchView_ViewBinding(LocationSearchView target) {
    // Uses the view itself as the root for finding children, so the layout must already be
    // inflated into it.
    this(target, target);
  }

  @UiThread
  public LocationSearchView_ViewBinding(final LocationSearchView target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a descriptive error if the id is missing or the view has another
    // type, so layout changes surface at bind time.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.RVLocations = Utils.findRequiredViewAsType(source, R.id.RVLocations, "field 'RVLocations'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'click'");
    target.btnCancel = view;
    btnCancelView = view;
    // The debouncing listener filters rapid repeated taps before calling click, which then
    // branches on the view id.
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
    LocationSearchView target = this.target;
    // Clearing target first marks the binding as spent, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.RVLocations = null;
    target.tvEmpty = null;
    target.btnCancel = null;

    // The listener is removed so the button no longer references the panel.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
