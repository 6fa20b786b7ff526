/*
 * Binds a BarVH holder's date label and share layout to views found under the given root. It
 * routes a debounced click on the share layout to the holder's onClickShare, and clears both
 * fields and the listener in unbind. The constructor must finish before the holder's fields are
 * used, and unbind may run only once.
 */
package com.seltanex.soltefen.views.im.views.map.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LocationMomentsAdapter$BarVH_ViewBinding implements Unbinder {
    public LocationMomentsAdapter.BarVH target;

    /**
     * Keeps the share layout so unbind can still detach its click listener after the holder's
     * fields have been nulled.
     */
    public View view2131364146;

    @UiThread
    public LocationMomentsAdapter$BarVH_ViewBinding(final LocationMomentsAdapter.BarVH target, View source) {
        this.target = target;

        View view;
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.location_moments_group_name, "field 'nameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_moments_group_share, "field 'layoutShare' and method 'onClickShare'");
        target.layoutShare = Utils.castView(view, R.id.location_moments_group_share, "field 'layoutShare'", LinearLayout.class);
        view2131364146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LocationMomentsAdapter.BarVH target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTV = null;
        target.layoutShare = null;

        view2131364146.setOnClickListener(null);
        view2131364146 = null;
    }
}
