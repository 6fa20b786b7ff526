/*
 * Holds the views of a group header row, stored as the row's tag so getHeaderView can reuse it.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListWithNavHeader {
    public RelativeLayout layoutGroupHeader;
    public RelativeLayout layout;
    public TextView tv;
    public TextView btnSelectAll;
}
