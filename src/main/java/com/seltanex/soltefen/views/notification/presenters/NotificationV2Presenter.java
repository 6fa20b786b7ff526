/*
 * Drives the notification screen. The constructor binds the presenter to its view and registers it
 * on the default EventBus. Invite-and-apply data is fetched from the server on the computation
 * scheduler and delivered on the main thread. Message or notification lists come from
 * NotificationManager callbacks, and a ProcessInviteOrApplyEvent makes the view refresh its invite
 * counts. Because registration happens in the constructor, destory must be called once the view is
 * gone; it unregisters and cancels the pending server subscription.
 */
package com.seltanex.soltefen.views.notification.presenters;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.notification.RecentVisitManager;
import com.seltanex.soltefen.views.notification.contracts.NotificationV2Contract;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class NotificationV2Presenter extends BaseUIHelper<NotificationV2Contract.View> implements NotificationV2Contract.Presenter {

    /**
     * Held only so destory can cancel it; each loadInviteAndApplyData call overwrites it, so only
     * the latest request can be cancelled.
     */
    private Subscription mInviteAndApplySubscription;

    public NotificationV2Presenter(NotificationV2Contract.View ui) {
        super(ui);
        // The presenter hands itself to the view before registering, so the view has a presenter
        // as soon as construction returns.
        ui.setPresenter(this);

        // Without this, onEvent would never be delivered; it is undone only in destory.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadInviteAndApplyData() {
        // Both flags go to the server query unchanged. Observing on the main thread lets onNext
        // call the view directly.
        mInviteAndApplySubscription = NormalServerFactory.getInviteAndApplyFromServerByTag(true, false)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
                    @Override
                    public void onNext(InviteAndApplyServerBean data) {
                        // The server bean is wrapped in the view-side bean before it reaches the
                        // view.
                        BabyCircleInviteAndApplyBean inviteBean = new BabyCircleInviteAndApplyBean(data);
                        getUI().onInviteAndApplyDataGet(inviteBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged and the view is not told, so it keeps whatever
                        // invite data it already had.
                        LogHelper.e("获取邀请和申请失败:" + e);
                    }
                });
    }

    @Override
    public void clearData(boolean isMessage) {
        if(isMessage){
            NotificationManager.getInstance().clearAllMessages();
        }else{
            NotificationManager.getInstance().clearAllNotifications();
        }
        // Passing null makes the view show its empty layout, which clears the list on screen
        // without a reload.
        getUI().refreshData(null);
    }

    @Override
    @Deprecated
    public void loadData(boolean isMessage) {
        if(isMessage){
            // The list arrives through the callback, possibly after this method returns; a failed
            // load leaves the view unchanged.
            NotificationManager.getInstance().getAllMessages(new DataCallback<List<NotificationV2Model>>() {
                @Override
                public void dataLoadSuccess(List<NotificationV2Model> data, Object... objects) {
                    getUI().refreshData(data);
                }

                @Override
                public void dataLoadFail(Object... objects) {

                }
            });
            // Only message mode also fetches the recent-visit unread count, which the view shows
            // in its menu title.
            RecentVisitManager.getInstance().getUnreadCount(new RecentVisitManager.RecentVisitManagerListener() {
                @Override
                public void onRecentVisitLoadDone(RecentVisitServerBean data) {

                }

                @Override
                public void onRecentVisitUnreadCountGet(int count) {
                    getUI().refreshRecentVisitCount(count);
                }

            });
        }else {
            NotificationManager.getInstance().getAllNotifications(new DataCallback<List<NotificationV2Model>>() {
                @Override
                public void dataLoadSuccess(List<NotificationV2Model> data, Object... objects) {
                    getUI().refreshData(data);
                }

                @Override
                public void dataLoadFail(Object... objects) {

                }
            });
        }
    }

    /**
     * Delivered on the main thread, so the view can redraw directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessInviteOrApplyEvent ev) {
        getUI().refreshInviteAndApplyDataCount();
    }

    @Override
    public void destory() {
        // Unregistering first stops events from reaching a destroyed view; nulling the
        // subscription makes a repeat call skip the unsubscribe.
        EventBus.getDefault().unregister(this);
        if (mInviteAndApplySubscription != null) {
            mInviteAndApplySubscription.unsubscribe();
            mInviteAndApplySubscription = null;
        }
    }
}
