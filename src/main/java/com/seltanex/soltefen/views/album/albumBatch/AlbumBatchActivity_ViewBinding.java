/*
 * Binds the RecyclerView of an AlbumBatchActivity on top of the bindings made by its parent
 * binding class, and undoes both in reverse order.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AlbumBatchActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private AlbumBatchActivity target;

    @UiThread
    public AlbumBatchActivity_ViewBinding(AlbumBatchActivity target) {
        // The window's decor view is the search root, so the lookup spans the activity's whole
        // view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumBatchActivity_ViewBinding(AlbumBatchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumBatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // The own field is cleared before delegating, the reverse of the constructor, which lets
        // the parent bind first.
        super.unbind();
    }
}
