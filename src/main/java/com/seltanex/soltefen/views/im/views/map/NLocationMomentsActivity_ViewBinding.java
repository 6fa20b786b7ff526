/*
 * Binds the five views of the location-moments layout into the activity and routes clicks on the
 * place button to clickResume. unbind clears those fields and removes the click listener.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NLocationMomentsActivity_ViewBinding implements Unbinder {
    public NLocationMomentsActivity target;
    public View poiClickView;

    @UiThread
    public NLocationMomentsActivity_ViewBinding(NLocationMomentsActivity target, View source32) {
        this.target = target;

        target.mRV = Utils.findRequiredViewAsType(source32, R.id.mRV, "field 'mRV'", RecyclerView.class);
        target.tvExactAddress = Utils.findRequiredViewAsType(source32, R.id.tv_exact_address, "field 'tvExactAddress'", TextView.class);
        target.llTopBar = Utils.findRequiredViewAsType(source32, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
        // The button is looked up once as a plain View and then cast, so the same object fills
        // btnPoi and carries the listener. poiClickView keeps it for unbind.
        View source = Utils.findRequiredView(source32, R.id.btn_poi, "field 'btnPoi' and method 'clickResume'");
        target.btnPoi = Utils.castView(source, R.id.btn_poi, "field 'btnPoi'", TextView.class);
        poiClickView = source;
        // Because the listener is debouncing, taps that come too close together are dropped
        // instead of switching the lists twice.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickResume();
            }
        });
        target.rvSameCluster = Utils.findRequiredViewAsType(source32, R.id.rv_same_cluster, "field 'rvSameCluster'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NLocationMomentsActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRV = null;
        target.tvExactAddress = null;
        target.llTopBar = null;
        target.btnPoi = null;
        target.rvSameCluster = null;
        // The listener is removed so that the button no longer references the activity through the
        // anonymous class.
        poiClickView.setOnClickListener(null);
        poiClickView = null;
    }
}
