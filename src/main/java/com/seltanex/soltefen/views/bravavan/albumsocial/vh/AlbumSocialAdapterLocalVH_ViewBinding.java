/*
 * Attaches the local holder's onClick to the ll_local view through a debouncing listener, so rapid
 * repeated taps collapse into one. unbind removes the listener again.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.vh;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AlbumSocialAdapterLocalVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapterLocalVH target;

    /**
     * Kept so that unbind can remove the listener from the same view it was set on.
     */
    public View clickView;

    @UiThread
    public AlbumSocialAdapterLocalVH_ViewBinding(final AlbumSocialAdapterLocalVH target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.ll_local, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlbumSocialAdapterLocalVH target = this.target;
        // A second unbind throws instead of silently doing nothing, and the target is nulled
        // before the listener is removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
