/*
 * Binds the fragment's retry FrameLayout and its RecyclerView, and wires a debounced click on the
 * retry view to clickView. The parent binder runs first in both bind and unbind. Both views are
 * required, so binding fails if the layout lacks either id.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class BirthdayCollectionFragment$$ViewBinder<T extends BirthdayCollectionFragment> extends FragmentBase$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.birthday_collection_retry_view, "field 'retryView' and method 'clickView'");
        target.retryView = finder.castView(view, R.id.birthday_collection_retry_view, "field 'retryView'");
        // DebouncingOnClickListener drops rapid repeat taps, so each tap triggers at most one
        // clickView and one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.clickView();
            }
        });
        // The view variable is reused; the retry view's listener was already attached before it is
        // reassigned.
        view = finder.findRequiredView(source, R.id.birthday_collection_RV, "field 'mRV'");
        target.mRV = finder.castView(view, R.id.birthday_collection_RV, "field 'mRV'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Both fields are nulled after the parent unbind, so any later callback that uses them
        // must run while the fragment is still bound.
        target.retryView = null;
        target.mRV = null;
    }
}
