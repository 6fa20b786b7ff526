/*
 * Base RecyclerView view holder that both waterfall holders extend; it adds nothing beyond the
 * superclass.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WaterfallBaseViewHolder extends RecyclerView.ViewHolder {
    public WaterfallBaseViewHolder(View itemView) {
        super(itemView);
    }
}
