package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

/**
 * Row with no bindings of its own; everything shown comes from BaseHolder.bind.
 */
public class NotificationAboveNewHolder extends BaseHolder {
    public NotificationAboveNewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model model, List<NotificationV2Model> allData) {
        super.bind(model, allData);
    }
}
