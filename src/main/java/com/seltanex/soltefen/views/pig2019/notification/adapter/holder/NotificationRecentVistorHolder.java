/*
 * Shows a recent-visitor notification row. After the base bind, it makes the shared more button
 * visible with its label and puts the item's msg text into the message view.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

/**
 * Desc: 最近访客
 */
public class NotificationRecentVistorHolder extends BaseHolder{
    /**
     * Filled in by the matching ViewBinding class.
     */
    @BindView(R.id.tvRecentMessage)
    TextView tvRecentMessage;

    public NotificationRecentVistorHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model itemData, List<NotificationV2Model> others) {
        super.bind(itemData, others);
        btnMore.setVisibility(View.VISIBLE);
        btnMore.setText(R.string.notification_more);
        tvRecentMessage.setText(itemData.msg);
    }

}
