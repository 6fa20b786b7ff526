package com.seltanex.soltefen.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A plain RecyclerView holder. Subclasses' annotated views (and click handlers) are bound to the
 * item view when the holder is made; used as it is for rows without content (spacers).
 */
public class BaseRVHolder extends RecyclerView.ViewHolder {

    public BaseRVHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
