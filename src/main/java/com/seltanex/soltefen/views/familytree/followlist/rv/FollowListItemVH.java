/*
 * Abstract RecyclerView view holder that adds only a protected no-argument constructor.
 */
package com.seltanex.soltefen.views.familytree.followlist.rv;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FollowListItemVH extends RecyclerView.ViewHolder {

    protected FollowListItemVH() {
        super(null);
    }
}
