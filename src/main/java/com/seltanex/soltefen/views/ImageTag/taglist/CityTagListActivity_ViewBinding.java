/*
 * Binds CityTagListActivity's recycler_view to its recyclerView field and clears that field on
 * unbind.
 */
package com.seltanex.soltefen.views.ImageTag.taglist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CityTagListActivity_ViewBinding implements Unbinder {
    private CityTagListActivity target;

    /**
     * With no root given, views are searched from the activity window's decor view.
     */
    public CityTagListActivity_ViewBinding(CityTagListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CityTagListActivity_ViewBinding(CityTagListActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks recycler_view.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CityTagListActivity target = this.target;
        // Unbinding twice throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
