/*
 * Loads notification models from NotificationManager and pushes them to a view, through two entry
 * points: loadMore runs NotificationManager.loadData and then the list fetch, while loadData runs
 * only the fetch. The constructor registers with EventBus and hands itself to the view, so destory
 * must be called to unregister it. A BabyDeleteEvent triggers a fetch on the main thread.
 */
package com.seltanex.soltefen.views.bravavan.notification;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.notification.NotificationManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BravaVanNotificationPresenter extends BaseUIHelper<BravaVanNotificationContract.View> {
    public BravaVanNotificationPresenter(BravaVanNotificationContract.View ui) {
        super(ui);
        EventBus.getDefault().register(this);
        ui.setPresenter(this);
    }

    public void loadData() {
        loadData(false);
    }

    public void loadData(boolean local_database) {
        NotificationManager.getInstance().getAllNotifications(new DataCallback<List<NotificationV2Model>>() {
            @Override
            public void dataLoadSuccess(List<NotificationV2Model> notificationV2Models, Object... extras) {
                getUI().freshList(notificationV2Models);
                stopFresh();
            }

            @Override
            public void dataLoadFail(Object... extras) {
                // Progress and refresh stop before the failure is reported, so loadFailed runs
                // with the spinner already off.
                stopFresh();
                if (getUI() != null) {
                    getUI().loadFailed();
                }
            }
        });
    }

    public void loadMore() {
        // Refresh from the server, then show everything that is stored
        NotificationManager.getInstance().loadData(false, (listener, list, result) -> loadData());
    }

    /**
     * Runs on success and on failure alike, and is skipped only when there is no view.
     */
    private void stopFresh() {
        if (getUI() != null) {
            getUI().hideProgressDialog();
            getUI().stopRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        loadData(true);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }
}
