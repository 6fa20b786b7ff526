/*
 * Holds a group header row's child views, stored as the row's tag so the group adapter can reuse
 * them.
 */
package com.seltanex.soltefen.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListWithNavHeader {
    public TextView btnSelectAll;
    public RelativeLayout layout;
    public TextView tv;
    public RelativeLayout layoutGroupHeader;
}
