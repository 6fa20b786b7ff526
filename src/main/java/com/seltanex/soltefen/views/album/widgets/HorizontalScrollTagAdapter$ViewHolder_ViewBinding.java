/*
 * Binds a tag row's holder to its item view: it looks up the text view and the root view, sends
 * taps on the root to clickView and long presses to longClickView, and unbind detaches both
 * listeners and drops every reference, so a second unbind throws.
 */
package com.seltanex.soltefen.views.album.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HorizontalScrollTagAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HorizontalScrollTagAdapter.ViewHolder target;
    public View rootView;

    @UiThread
    public HorizontalScrollTagAdapter$ViewHolder_ViewBinding(final HorizontalScrollTagAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mTV = Utils.findRequiredViewAsType(source, R.id.mTV, "field 'mTV'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.mRoot, "method 'clickView' and method 'longClickView'");
        this.rootView = view;
        // The debouncing listener drops repeat taps that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The holder's boolean is passed straight back, so Android knows whether the long
                // press was consumed.
                return target.longClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        HorizontalScrollTagAdapter.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.mTV = null;
            this.rootView.setOnClickListener(null);
            this.rootView.setOnLongClickListener(null);
            this.rootView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
