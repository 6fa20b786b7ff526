/*
 * Declares what a notification list screen must accept from its presenter: new data, the end of a
 * refresh, a load failure and hiding progress.
 */
package com.seltanex.soltefen.views.bravavan.notification;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public interface BravaVanNotificationContract {
    interface View extends BaseMVPView<BravaVanNotificationPresenter> {
        void freshList(List<NotificationV2Model> note);
        void stopRefresh();
        void loadFailed();
        void hideProgressDialog();
    }
}
