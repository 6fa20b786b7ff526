/*
 * Copies the layout's recycler_view into the target fragment's mRecyclerView after the parent
 * binder has bound its own views, and clears that field again on unbind. findRequiredView fails
 * with the quoted field name if the view is not in the layout.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class EditTalkDetailFragment$$ViewBinder<T extends com.seltanex.soltefen.BigCircle.fragment.EditTalkDetailFragment> extends FragmentBase$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mRecyclerView = null;
    }
}
