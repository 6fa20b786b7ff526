/*
 * Binds the rvListAlbum RecyclerView of a TimeLineAlbumFragment from a source view, and clears
 * that field again on unbind. unbind nulls its target before clearing the field, so the binding
 * can be released only once: a second call finds no target and throws IllegalStateException.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.seltanex.soltefen.R;

public class TimeLineAlbumFragment_ViewBinding implements Unbinder {

    public TimeLineAlbumFragment target;

    @UiThread
    public TimeLineAlbumFragment_ViewBinding(TimeLineAlbumFragment target, View source) {
        this.target = target;

        target.rvListAlbum = ViewFinder.findRequiredViewAsType(source, R.id.rvListAlbum, "field 'rvListAlbum'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TimeLineAlbumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListAlbum = null;
    }
}
