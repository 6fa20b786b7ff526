package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

/**
 * Row with no bindings of its own; everything shown comes from BaseHolder.bindData.
 */
public class NotificationAboveNewHolder extends BaseHolder {
    public NotificationAboveNewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(NotificationV2Model model) {
        super.bindData(model);
    }
}
