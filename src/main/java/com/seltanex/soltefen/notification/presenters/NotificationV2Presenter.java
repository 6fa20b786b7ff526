/*
 * Drives the notification screen. It pulls message or notification lists from the
 * NotificationManager singleton, the recent-visit unread count from RecentVisitManager, and
 * invite-and-apply data from the server, and hands each result to the view. Construction both
 * wires the presenter into the view and registers it on the default EventBus. Because of that,
 * destory must be called later to unregister and to cancel the pending server request. The server
 * request runs on the io scheduler, and its callbacks are delivered on the Android main thread.
 */
package com.seltanex.soltefen.notification.presenters;

import com.seltanex.soltefen.baby.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.notification.RecentVisitManager;
import com.seltanex.soltefen.notification.contracts.NotificationV2Contract;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;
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
     * Kept so destory can cancel a request still in flight; null before the first load and after
     * destory.
     */
    private Subscription mInviteAndApplySubscription;

    public NotificationV2Presenter(NotificationV2Contract.View ui) {
        super(ui);
        // Hands this presenter to the view before any load call, so the view's mPresenter is set
        // as soon as the constructor returns.
        ui.setPresenter(this);
        // Registration makes onEvent receive ProcessInviteOrApplyEvent posts; it stays in force
        // until destory unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadInviteAndApplyData() {
        mInviteAndApplySubscription = NormalServerFactory.getInviteAndApplyFromServerByTag(true, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
                    @Override
                    public void onNext(InviteAndApplyServerBean inviteAndApplyServerBean) {
                        // Wraps the raw server response in the bean type the view binds.
                        BabyCircleInviteAndApplyBean inviteAndApplyBean = new BabyCircleInviteAndApplyBean(inviteAndApplyServerBean);
                        getUI().onInviteAndApplyDataGet(inviteAndApplyBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view is not told, so it keeps any invite
                        // data it already shows.
                        LogHelper.e("获取邀请和申请失败:" + e);
                    }
                });
    }

    @Override
    public void clearData(boolean isMessage) {
        if(isMessage)
            NotificationManager.getInstance().clearAllMessages();
        else
            NotificationManager.getInstance().clearAllNotifications();
        // A null list makes the view show its empty layout.
        getUI().refreshData(null);
    }

    @Override
    @Deprecated
    public void loadData(boolean isMessage) {
        if(isMessage){
            // Message mode asks for two things, the message list and the unread recent-visit
            // count, each delivered through its own callback.
            NotificationManager.getInstance().getAllMessages(new DataCallback<List<NotificationV2Model>>() {
                @Override
                public void dataLoadSuccess(List<NotificationV2Model> obj, Object... args) {
                    getUI().refreshData(obj);
                }

                @Override
                public void dataLoadFail(Object... args) {

                }
            });
            RecentVisitManager.getInstance().getUnreadCount(new RecentVisitManager.RecentVisitManagerListener() {
                @Override
                public void onRecentVisitLoadDone(RecentVisitServerBean result) {

                }

                @Override
                public void onRecentVisitUnreadCountGet(int count) {
                    getUI().refreshRecentVisitCount(count);
                }
            });
        }
        else {
            NotificationManager.getInstance().getAllNotifications(new DataCallback<List<NotificationV2Model>>() {
                @Override
                public void dataLoadSuccess(List<NotificationV2Model> obj, Object... args) {
                    getUI().refreshData(obj);
                }

                @Override
                public void dataLoadFail(Object... args) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessInviteOrApplyEvent event){
        getUI().refreshInviteAndApplyDataCount();
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
        // Unsubscribing stops onNext and onError from touching the view after it is gone.
        if (mInviteAndApplySubscription != null) {
            mInviteAndApplySubscription.unsubscribe();
            mInviteAndApplySubscription = null;
        }
    }
}
