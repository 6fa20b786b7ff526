/*
 * Holds a divider row. It has no fields or data, so the adapter's bind step does nothing for it.
 */
package com.seltanex.soltefen.views.pig2019.map.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FenceSelectDividerVH extends RecyclerView.ViewHolder {

    public FenceSelectDividerVH(View itemView) {
        super(itemView);
    }
}
