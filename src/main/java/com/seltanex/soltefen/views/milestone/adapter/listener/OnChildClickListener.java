/*
 * Callback reporting a tapped child item by its group and child positions.
 */
package com.seltanex.soltefen.views.milestone.adapter.listener;

public interface OnChildClickListener {
    void onChildClick(int groupPosition, int childPosition);
}
