/*
 * Header row with a notification hint bar. bindData points the bar at the adapter's current
 * member, a fixed pair of process event codes and the source label tag.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagListAdapter;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;

public class NTagListHeaderVH extends RecyclerView.ViewHolder {
    @BindView(R.id.pig_2019_tag_nhv)
    NotificationHintView vNotificationBar;

    NTagListAdapter mAdapter;

    public NTagListHeaderVH(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * adapter must be non-null, because its current member id is read right away.
     */
    public void bindData(NTagListAdapter adapter, boolean hide) {
        mAdapter = adapter;

        vNotificationBar.setProcessEvents(10001, 10002);
        vNotificationBar.setMemberId(mAdapter.getCurrentMemberId());
        vNotificationBar.setFromWhere("tag");
    }
}
