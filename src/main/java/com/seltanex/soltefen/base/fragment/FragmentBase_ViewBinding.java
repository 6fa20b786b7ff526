/*
 * ButterKnife-style binding for FragmentBase: the constructor looks up the optional action_bar
 * toolbar in the given view, and unbind clears both that field and the target reference.
 */
package com.seltanex.soltefen.base.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class FragmentBase_ViewBinding implements Unbinder {
    public FragmentBase target;

    @UiThread
    public FragmentBase_ViewBinding(FragmentBase target, View source) {
        this.target = target;

        target.mToolBarAsActionBar = ViewFinder.findOptionalViewAsType(source, R.id.action_bar, "field 'mToolBarAsActionBar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        FragmentBase target = this.target;
        // A second call to unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBarAsActionBar = null;
    }
}
