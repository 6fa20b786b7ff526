/*
 * Binds the view with id recycler_view into the fragment's mRecyclerView after the base binder has
 * set its own views, and clears the field again on unbind.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class DetailFragment$$ViewBinder<T extends DetailFragment> extends FragmentBase$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The superclass binding runs first, so base-class views are set before this class's
        // field.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Dropping the reference lets the view be released once the fragment is unbound.
        target.mRecyclerView = null;
    }
}
