/*
 * Fetches the current system notification on an I/O thread and shows it as a server tip on the
 * home view, hiding the tip when there is none. One static instance is kept, tied through a
 * SoftReference to the view it was made for, and replaced when getInstance gets another view;
 * destroy clears both the reference and the instance. Tapping the tip opens either the emergency
 * recovery screen or a web page for the notification's path, then hides the tip.
 */
package com.seltanex.soltefen.views.home.MainHome.helper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryMainActivity;
import com.seltanex.soltefen.views.common.web.WebBaseActivity;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.lang.ref.SoftReference;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SolteFenTipsHelper {
    /**
     * A soft reference lets the view be collected, after which it yields null, so every use goes
     * back through getView() and checks for null.
     */
    private SoftReference<NewMainHomeContract.View> mSView;

    private static SolteFenTipsHelper me;

    private SolteFenTipsHelper(NewMainHomeContract.View view) {
        mSView = new SoftReference<>(view);
    }

    private NewMainHomeContract.View getView() {
        if(mSView == null || mSView.get() == null)
            return null;
        else
            return mSView.get();
    }

    public static SolteFenTipsHelper getInstance(NewMainHomeContract.View view) {
        // Comparison is by identity; a collected reference gives null, which differs from any
        // non-null view and so also forces a new instance.
        if(me == null || me.getView() != view) {
            me = new SolteFenTipsHelper(view);
        }

        return me;
    }

    public void destroy() {
        mSView = null;
        me = null;
    }

    public void showTipHome() {
        // Returns early only after destroy; a collected view is caught later, when the result
        // arrives.
        if(mSView == null)
            return;

        // just(0) only starts the chain and its value is ignored; the lookup runs on the I/O
        // scheduler and the result is delivered on the main thread for the view calls.
        Single.just(0)
                .map(new Func1<Integer, SystemNotificationDTO>() {
                    @Override
                    public SystemNotificationDTO call(Integer integer) {
                        return SystemNotificationCenter.getInstance().getSystemNotification();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<SystemNotificationDTO>() {
                    @Override
                    public void onNext(SystemNotificationDTO systemNotificationDTO) {
                        super.onNext(systemNotificationDTO);

                        if(systemNotificationDTO != null) {
                            if(getView() != null) {
                                getView().showServerTips(true, systemNotificationDTO.message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(getView() == null)
                                            return;
                                        // Recovery notifications open
                                        // EmergencyRecoveryMainActivity with the notification id
                                        // and, when path is set, a full URL; they are not marked
                                        // read here.
                                        if("Recovery".equals(systemNotificationDTO.level)){
                                            Intent intent = new Intent(getView().getContext(), EmergencyRecoveryMainActivity.class);
                                            intent.putExtra("index", 997);
                                            intent.putExtra("id", systemNotificationDTO.id);
                                            intent.putExtra("who", 1203);
                                            if(!TextUtils.isEmpty(systemNotificationDTO.path))
                                                intent.putExtra("url", THNetworkHelper.getWebServerUrl(false) + "/" + systemNotificationDTO.path);
                                            getView().getContext().startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getView().getContext(), WebBaseActivity.class);
                                            intent.putExtra("url", THNetworkHelper.getWebServerUrl(false) + "/" + systemNotificationDTO.path);
                                            getView().getContext().startActivity(intent);

                                            // Only non-Recovery notifications are marked read,
                                            // after their page has been started.
                                            SystemNotificationCenter.getInstance().setSysNotifyRead(systemNotificationDTO);
                                        }
                                        getView().hideServerTips();
                                    }
                                });
                            }
                        } else {
                            if(getView() != null) {
                                getView().hideServerTips();
                            }
                        }
                    }
                });
    }
}
