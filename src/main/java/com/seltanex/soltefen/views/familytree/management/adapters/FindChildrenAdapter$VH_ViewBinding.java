/*
 * Wires a FindChildrenAdapter.VH to its item layout. The constructor finds the root, avatar, name,
 * age and cb views in the source view, stores them in the holder's fields, and sends debounced
 * taps on the root to clickRoot. unbind undoes this by nulling those fields and removing the click
 * listener.
 */
package com.seltanex.soltefen.views.familytree.management.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FindChildrenAdapter$VH_ViewBinding implements Unbinder {
    public FindChildrenAdapter.VH target;

    public View clickableView;

    @UiThread
    public FindChildrenAdapter$VH_ViewBinding(FindChildrenAdapter.VH target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.root, "field 'mRoot' and method 'clickRoot'");
        target.mRoot = Utils.castView(view, R.id.root, "field 'mRoot'", ViewGroup.class);
        // The root is kept here so unbind can remove its listener after the holder's fields have
        // been cleared.
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRoot(v);
            }
        });
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindChildrenAdapter.VH target = this.target;
        // target is nulled on the first call, so any later unbind on the same binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.avatar = null;
        target.name = null;
        target.age = null;
        target.cb = null;

        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
