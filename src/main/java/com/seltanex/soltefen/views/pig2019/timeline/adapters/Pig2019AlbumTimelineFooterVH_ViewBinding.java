/*
 * Binds the footer view holder's loading container, no-more container, icon and message to their
 * layout ids. The message view's clicks are routed to clickReload, so that text view is the
 * footer's only tap target. unbind may be called once; it clears the holder's fields and detaches
 * the listener.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Pig2019AlbumTimelineFooterVH_ViewBinding implements Unbinder {
    public Pig2019AlbumTimelineFooterVH target;

    public View viewNoMoreTV;

    @UiThread
    public Pig2019AlbumTimelineFooterVH_ViewBinding(final Pig2019AlbumTimelineFooterVH target, View source) {
        this.target = target;

        target.mLoading = Utils.findRequiredViewAsType(source, 2131364115, "field 'mLoading'", ViewGroup.class);
        target.mNoMoreView = Utils.findRequiredViewAsType(source, 2131363748, "field 'mNoMoreView'", ViewGroup.class);
        target.mNoMoreIV = Utils.findRequiredViewAsType(source, 2131363747, "field 'mNoMoreIV'", ImageView.class);
        View view;
        // The message view is both a bound field and the click source, so its uncast reference
        // goes into viewNoMoreTV for unbind to detach.
        view = Utils.findRequiredView(source, 2131363749, "field 'mNoMoreTV' and method 'clickReload'");
        target.mNoMoreTV = Utils.castView(view, 2131363749, "field 'mNoMoreTV'", TextView.class);
        this.viewNoMoreTV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not forwarded, since clickReload takes no argument.
                target.clickReload();
            }
        });
    }

    @Override
    public void unbind() {
        Pig2019AlbumTimelineFooterVH target = this.target;
        if (target != null) {
            // Clearing target first makes a second unbind call reach the throw below.
            this.target = null;
            target.mLoading = null;
            target.mNoMoreView = null;
            target.mNoMoreIV = null;
            target.mNoMoreTV = null;
            this.viewNoMoreTV.setOnClickListener(null);
            this.viewNoMoreTV = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
