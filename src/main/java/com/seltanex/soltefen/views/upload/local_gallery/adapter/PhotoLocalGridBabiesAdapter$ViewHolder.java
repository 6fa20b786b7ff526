/*
 * Abstract RecyclerView holder base whose protected constructor passes a null item view to
 * RecyclerView.ViewHolder.
 */
package com.seltanex.soltefen.views.upload.local_gallery.adapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class PhotoLocalGridBabiesAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected PhotoLocalGridBabiesAdapter$ViewHolder() {
        super(null);
    }
}
