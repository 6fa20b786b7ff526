/*
 * Supplies notification rows to a RecyclerView through BaseRecyclerAdapter. onCreate inflates
 * item_circle_notify into a NotifyViewVH, and onBind hands that holder the NotificationV2Model for
 * its position.
 */
package com.seltanex.soltefen.views.babycircle.notifymessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

public class NotifyAdapter extends BaseRecyclerAdapter<NotificationV2Model> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the list's layout params without
        // adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_notify, parent,false);
        return new NotifyViewVH(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, NotificationV2Model data) {
        // The cast holds because onCreate builds a NotifyViewVH for every view type.
        NotifyViewVH viewVH = (NotifyViewVH) holder;
        viewVH.setData(data);
    }
}
