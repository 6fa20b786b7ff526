/*
 * Binds the activity's RecyclerView field to the birthday_collection_detailRV view after the
 * parent binder has bound its own fields, and clears that field again on unbind. Because
 * findRequiredView is used, binding fails when the inflated layout has no view with that id.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class BirthdayCollectionDetailActivity$$ViewBinder<T extends BirthdayCollectionDetailActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.birthday_collection_detailRV, "field 'mRV'");
        target.mRV = finder.castView(view, R.id.birthday_collection_detailRV, "field 'mRV'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // The parent unbind runs first; after this line the activity must not touch mRV until it
        // is bound again.
        target.mRV = null;
    }
}
