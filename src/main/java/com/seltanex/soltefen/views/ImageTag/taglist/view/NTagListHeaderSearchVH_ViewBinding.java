/*
 * Fills NTagListHeaderSearchVH's searchEditLayout from the item view by id and clears it in
 * unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SearchEditLayout;

public class NTagListHeaderSearchVH_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null marks the bindings as cleared.
     */
    private NTagListHeaderSearchVH target;

    public NTagListHeaderSearchVH_ViewBinding(NTagListHeaderSearchVH target, View source) {
        this.target = target;

        target.searchEditLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchEditLayout'", SearchEditLayout.class);
    }

    @Override
    public void unbind() {
        NTagListHeaderSearchVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditLayout = null;
    }
}
