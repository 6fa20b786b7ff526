/*
 * Binds the fragment's views by id: the constructor finds each required view in the given root,
 * stores it in the fragment's fields and routes btn_poi clicks to clickResume through a debouncing
 * listener. unbind clears those fields and the listener, and can run only once per binding.
 */
package com.seltanex.soltefen.views.upload.local_gallery.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimpleLocationMediaFragment_ViewBinding implements Unbinder {
  public SimpleLocationMediaFragment target;

  public View btnPoiView;

  @UiThread
  public SimpleLocationMediaFragment_ViewBinding(final SimpleLocationMediaFragment target, View source) {

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvExactAddress = Utils.findRequiredViewAsType(source, R.id.tv_exact_address, "field 'tvExactAddress'", TextView.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
    View view;
    // The view is found and cast in two steps so the same object can fill btnPoi and take the
    // click listener; it is kept in btnPoiView so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btn_poi, "field 'btnPoi' and method 'clickResume'");
    target.btnPoi = Utils.castView(view, R.id.btn_poi, "field 'btnPoi'", TextView.class);
    btnPoiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickResume();
      }
    });
    target.rvSameCluster = Utils.findRequiredViewAsType(source, R.id.rv_same_cluster, "field 'rvSameCluster'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SimpleLocationMediaFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvExactAddress = null;
    target.llTopBar = null;
    target.btnPoi = null;
    target.rvSameCluster = null;

    // Detaching the listener drops its reference to the fragment after the fields are cleared.
    btnPoiView.setOnClickListener(null);
    btnPoiView = null;

  }
}
