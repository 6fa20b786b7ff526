package com.seltanex.soltefen.views.home.list.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class MainListFragment$$ViewBinder<T extends MainListFragment> extends FragmentBase$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so the inherited fields are bound before root.
        super.bind(finder, target, source);

        View view;
        // If home_main_root is absent from the layout, binding fails with a message naming field
        // root.
        view = finder.findRequiredView(source, R.id.home_main_root, "field 'root'");
        target.root = finder.castView(view, R.id.home_main_root, "field 'root'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.root = null;
    }
}
