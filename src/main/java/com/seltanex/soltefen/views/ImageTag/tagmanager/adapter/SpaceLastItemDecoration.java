/*
 * Adds a 20dp bottom offset under the last adapter item of a vertical LinearLayoutManager list.
 * Every other item, and every horizontal list, gets no extra space.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.helper.DeviceUtils;

public class SpaceLastItemDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws for a layout manager that is not a LinearLayoutManager or one of its
        // subclasses.
        LinearLayoutManager mgr = (LinearLayoutManager)parent.getLayoutManager();
        if (mgr != null && mgr.getOrientation() == LinearLayoutManager.VERTICAL) {
            int lastPosition = mgr.getItemCount()-1;// 这里就是最后一个item的position
            int pos = parent.getChildAdapterPosition(view);
            if (pos == lastPosition) {//最后一个item
                outRect.bottom = DeviceUtils.dpToPx(20);
            }
        }
    }

}
