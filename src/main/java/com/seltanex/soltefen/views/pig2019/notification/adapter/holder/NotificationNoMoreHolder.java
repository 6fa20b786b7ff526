package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

/**
 * End-of-list row; it only does the shared base binding.
 */
public class NotificationNoMoreHolder extends BaseHolder {
    public NotificationNoMoreHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(NotificationV2Model model) {
        super.bindData(model);
    }

}
