/*
 * Connects a PoiVH holder's three fields to views found by id, and routes clicks on the item root
 * through a debouncing listener to the holder's onClick. unbind clears the fields and removes that
 * listener.
 */
package com.seltanex.soltefen.views.im.views.map.poi.rv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PoiSelectAdapter$PoiVH_ViewBinding implements Unbinder {
  private PoiSelectAdapter.PoiVH target;

  /**
   * Keeps the clickable root view so unbind can detach its listener later.
   */
  private View view7f0a0822;

  public PoiSelectAdapter$PoiVH_ViewBinding(final PoiSelectAdapter.PoiVH target, View source) {
    this.target = target;

    View view;
    target.ivSelected = Utils.findRequiredView(source, R.id.ivSelected, "field 'ivSelected'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onClick'");
    view7f0a0822 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current click has been
    // handled, so a rapid double tap posts one selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PoiSelectAdapter.PoiVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.tvName = null;
    target.tvAddress = null;

    // Removing the listener stops the root view from keeping a reference to the unbound holder.
    view7f0a0822.setOnClickListener(null);
    view7f0a0822 = null;
  }
}
