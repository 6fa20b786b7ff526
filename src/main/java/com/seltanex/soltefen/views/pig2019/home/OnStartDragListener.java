/*
 * Callback that receives the view holder whose drag should begin.
 */
package com.seltanex.soltefen.views.pig2019.home;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
