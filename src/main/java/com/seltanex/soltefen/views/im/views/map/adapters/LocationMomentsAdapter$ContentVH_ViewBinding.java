/*
 * Looks up a ContentVH holder's root group, duration label and image view under the given root,
 * and sends debounced taps on the image to clickRoot. unbind clears those fields and the listener.
 * The Butterknife lookups throw if a required id is missing or the view has the wrong type.
 */
package com.seltanex.soltefen.views.im.views.map.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public class LocationMomentsAdapter$ContentVH_ViewBinding implements Unbinder {
    public LocationMomentsAdapter.ContentVH target;

    public View view2131364295;

    @UiThread
    public LocationMomentsAdapter$ContentVH_ViewBinding(final LocationMomentsAdapter.ContentVH target, View source) {
        // The target is stored first so unbind can later tell whether the bindings are still live.
        this.target = target;

        View view;
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.map_group_root, "field 'mRoot'", ViewGroup.class);
        target.mVideoTV = Utils.findRequiredViewAsType(source, R.id.map_group_tv, "field 'mVideoTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.map_group_iv, "field 'mIV' and method 'clickRoot'");
        target.mIV = Utils.castView(view, R.id.map_group_iv, "field 'mIV'", NoGoneImageView.class);
        view2131364295 = view;
        // Butterknife's debounced listener drops clicks that arrive before the main loop
        // re-enables clicking, so a quick double tap calls clickRoot once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRoot(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LocationMomentsAdapter.ContentVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mVideoTV = null;
        target.mIV = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the released holder through the captured target.
        view2131364295.setOnClickListener(null);
        view2131364295 = null;
    }
}
