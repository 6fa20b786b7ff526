/*
 * Holds a row that binds no data and only wraps the given view.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NTagListNoneVH extends RecyclerView.ViewHolder {
    public NTagListNoneVH(View itemView) {
        super(itemView);
    }
}
