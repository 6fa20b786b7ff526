package com.seltanex.soltefen.base.adapter;

import android.view.View;

/**
 * Told of a tap on an item of a {@link CommonAdapter}, with the item's adapter position.
 */
public interface CommonItemClickListener {
    void onItemClick(View view, int position);
}
