/*
 * Binds the RecyclerView with id manage_parent_rv into the activity's mRV field. The view is
 * looked up in either the window's decor view or a given source view, after the superclass binds
 * its own views. unbind clears the field, and then lets the superclass clear its bindings.
 */
package com.seltanex.soltefen.baby.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class BabyCircleActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private BabyCircleActivity target;

    @UiThread
    public BabyCircleActivity_ViewBinding(BabyCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BabyCircleActivity_ViewBinding(BabyCircleActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRV = Utils.findRequiredViewAsType(source, R.id.manage_parent_rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BabyCircleActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRV = null;

        super.unbind();
    }
}
