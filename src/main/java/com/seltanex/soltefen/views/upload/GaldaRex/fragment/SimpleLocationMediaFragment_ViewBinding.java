/*
 * Binds SimpleLocationMediaFragment's five views from a root view, and sends debounced clicks on
 * the title button to clickResume. unbind sets the fields back to null and removes the listener.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import butterknife.Unbinder;

public class SimpleLocationMediaFragment_ViewBinding implements Unbinder {
  private SimpleLocationMediaFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's field has been cleared.
   */
  private View btnPoiView;

  public SimpleLocationMediaFragment_ViewBinding(SimpleLocationMediaFragment target, View source) {

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvExactAddress = Utils.findRequiredViewAsType(source, R.id.tv_exact_address, "field 'tvExactAddress'", TextView.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
    // Throws when the id is missing; the description names the field and the method in the error.
    view = Utils.findRequiredView(source, R.id.photo_local_grid_item_titleBtn, "field 'btnPoi' and method 'clickResume'");
    target.btnPoi = Utils.castView(view, R.id.photo_local_grid_item_titleBtn, "field 'btnPoi'", TextView.class);
    btnPoiView = view;
    // Rapid repeat clicks are dropped before they reach clickResume.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResume();
      }
    });
    target.rvSameCluster = Utils.findRequiredViewAsType(source, R.id.rv_same_cluster, "field 'rvSameCluster'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SimpleLocationMediaFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call is detected by the check above.
    this.target = null;

    target.recyclerView = null;
    target.tvExactAddress = null;
    target.llTopBar = null;
    target.btnPoi = null;
    target.rvSameCluster = null;

    // Removing the listener stops the view from keeping the fragment reachable.
    btnPoiView.setOnClickListener(null);
    btnPoiView = null;

  }
}
