/*
 * Finds the home_main_root view in the source and casts it into the fragment's root field. unbind
 * sets that field back to null so the fragment drops the view.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.view.View;
import android.widget.RelativeLayout;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class MainListFragment$$ViewBinder<T extends MainListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_main_root, "field 'root'");
        target.root = finder.castView(view, R.id.home_main_root, "field 'root'");
    }

    @Override public void unbind(T target) {
        target.root = null;
    }
}
