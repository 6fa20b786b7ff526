/*
 * A notification row with no views of its own: both the constructor and bind pass straight to
 * BaseHolder, so the row shows only what BaseHolder.bind sets.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public class NotificationNoMoreHolder extends BaseHolder {
    public NotificationNoMoreHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model model, List<NotificationV2Model> allData) {
        super.bind(model, allData);
    }

}
