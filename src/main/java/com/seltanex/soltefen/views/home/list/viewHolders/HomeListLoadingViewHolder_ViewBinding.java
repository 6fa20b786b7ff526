/*
 * Wires the four row views of HomeListLoadingViewHolder and later releases them. The constructor
 * finds each view by id under source and writes it into the holder's fields; unbind nulls those
 * fields and drops the holder reference, so a binding can be released only once and a second call
 * throws IllegalStateException.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class HomeListLoadingViewHolder_ViewBinding implements Unbinder {
    public HomeListLoadingViewHolder target;

    @UiThread
    public HomeListLoadingViewHolder_ViewBinding(HomeListLoadingViewHolder target, View source) {
        this.target = target;

        target.mNoMoreRoot = ViewFinder.findViewAsType(source, R.id.item_no_more_root, "field 'mNoMoreRoot'", LinearLayout.class);
        target.mNoMoreTV = ViewFinder.findViewAsType(source, R.id.item_no_more_tv, "field 'mNoMoreTV'", TextView.class);
        target.mLoadingRoot = ViewFinder.findViewAsType(source, R.id.item_load_more_root, "field 'mLoadingRoot'", LinearLayout.class);
        target.mLoadingTV = ViewFinder.findViewAsType(source, R.id.item_load_more_tv, "field 'mLoadingTV'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeListLoadingViewHolder target = this.target;
        // A null target means unbind already ran for this binding.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that any later unbind call fails at the check above.
        this.target = null;

        target.mNoMoreRoot = null;
        target.mNoMoreTV = null;
        target.mLoadingRoot = null;
        target.mLoadingTV = null;
    }
}
