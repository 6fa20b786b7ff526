/*
 * Shows a server notification banner on the main home view and sends a tap on it to the matching
 * screen. One shared instance is kept per view: getInstance reuses it only while its
 * soft-referenced view is the same object, and destroy drops both the view and the shared
 * instance. showTipHome reads the current notification on an IO thread, then on the main thread
 * either shows the banner with a click handler or hides it when nothing comes back. Each use of
 * the view goes through getView, since the soft reference can be cleared between steps.
 */
package com.seltanex.soltefen.views.tip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryMainActivity;
import com.seltanex.soltefen.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.message.SystemNotificationCenter;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.WebBaseActivity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.lang.ref.SoftReference;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SolteFenTipsHelper {
    //单例模式
    private static SolteFenTipsHelper me;

    /**
     * Soft reference, so this helper, held in a static field, does not by itself keep the view
     * alive; null after destroy.
     */
    private SoftReference<NewMainHomeContract.View> mSView;
    private SolteFenTipsHelper(NewMainHomeContract.View view){
        mSView = new SoftReference<NewMainHomeContract.View>(view);
    }

    private NewMainHomeContract.View getView(){
        if(mSView == null || mSView.get() == null)
            return null;
        else
            return mSView.get();
    }

    public static SolteFenTipsHelper getInstance(NewMainHomeContract.View view){
        // A new helper is built when none exists, when the held view was collected (getView
        // returns null) or when a different view asks, so the shared instance follows the latest
        // caller.
        if(me == null || me.getView() != view)
            me = new SolteFenTipsHelper(view);

        return me;
    }

    public void destroy(){
        mSView = null;
        me = null;
    }

    public void showTipHome(){
        // After destroy the reference is null and nothing is loaded.
        if(mSView == null)
            return;
        Single
                .just(0)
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
                    public void onNext(final SystemNotificationDTO bean) {
                        super.onNext(bean);

                        if(bean!=null){
                            if(getView()!=null){

                                getView().showServerTips(true, bean.message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The view may have gone between showing the banner and
                                        // the tap.
                                        if(getView() == null)
                                            return;

                                        // Level "Recovery" opens the emergency recovery screen
                                        // with the notification id, plus a URL of web server base,
                                        // "/" and path only when a path is set; any other level
                                        // opens that URL in the web screen and marks the
                                        // notification read.
                                        if("Recovery".equals(bean.level)){
                                            Intent i = new Intent(getView().getContext(), EmergencyRecoveryMainActivity.class);
                                            i.putExtra("index", 997);
                                            i.putExtra("id", bean.id);
                                            i.putExtra("who", 1203);
                                            if(!TextUtils.isEmpty(bean.path))
                                                i.putExtra("url", THNetworkHelper.getWebServerUrl(false) + "/" + bean.path);
                                            getView().getContext().startActivity(i);
                                        }
                                        else{
                                            Intent i = new Intent(getView().getContext(), WebBaseActivity.class);
                                            i.putExtra("url", THNetworkHelper.getWebServerUrl(false) + "/" + bean.path);
                                            getView().getContext().startActivity(i);

                                            SystemNotificationCenter.getInstance().setSysNotifyRead(bean);
                                        }

                                        // Hidden after either branch, so one tap consumes the
                                        // banner.
                                        getView().hideServerTips();
                                    }
                                });
                            }
                        }
                        else{
                            // No notification: clear any banner left from an earlier call.
                            if(getView()!=null)
                                getView().hideServerTips();
                        }
                    }
                });
    }
}
