/*
 * Binds CorrelateActivity's mRv field to the rv_correlate RecyclerView after the parent binder
 * binds its own views, and clears the field again on unbind.
 */
package com.seltanex.soltefen.baby.views;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class CorrelateActivity$$ViewBinder<T extends com.seltanex.soltefen.baby.views.CorrelateActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails if the layout has no rv_correlate view, and the "field 'mRv'"
        // text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.rv_correlate, "field 'mRv'");
        target.mRv = (RecyclerView) finder.castView(view, R.id.rv_correlate, "field 'mRv'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mRv = null;
    }
}
