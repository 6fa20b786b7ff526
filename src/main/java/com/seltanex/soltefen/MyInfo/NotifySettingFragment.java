/*
 * Shows seven notification switches and keeps them in step with a NotificationSettingModel held in
 * the shared settings field. On load, the locally stored model is read on an IO thread and shown,
 * then a fresh copy is requested from the server. Each server reply replaces the field, is
 * persisted in the background and is redrawn onto the switches. A click never changes the model
 * directly: it sends the inverted current value to the server and lets the reply, or a failed
 * request, redraw the switches. The first switch maps to mail_upload or push_upload depending on
 * whether the user has a phone number.
 */
package com.seltanex.soltefen.MyInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.xiaomi.mipush.sdk.MiPushClient;

import velvenor.freedom.os.executor.BackTaskEngine;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotifySettingFragment extends FragmentBase {

    /**
     * Last known settings, from local storage or the latest server reply; null until the first
     * load completes, and both refreshSetting and switchClick return early while it is null.
     */
    private NotificationSettingModel settings;

    @BindView(R.id.swtNewMomentMobile)
    Switch momentMobileBtn;
    @BindView(R.id.swtNewCaptionMobile)
    Switch captionMobileBtn;
    @BindView(R.id.swtNewComLikeMobile)
    Switch likeMobileBtn;
    @BindView(R.id.swtBuddyRequestMobile)
    Switch familyMobileBtn;
    @BindView(R.id.swtBuddyUpdateMobile)
    Switch fansMobileBtn;
    @BindView(R.id.swtTITP)
    Switch todayInPast;
    @BindView(R.id.swtPA)
    Switch parentingArticle;

    /**
     * Handles the initial server fetch; a failed fetch leaves the locally stored values on screen.
     */
    private DataCallback<NotificationSettingModel> notifySettingHandler = new DataCallback<NotificationSettingModel>() {
        @Override
        public void dataLoadSuccess(NotificationSettingModel ns, Object... ext) {
            settings = ns;
            // Cleared before saving, so the persisted copy never holds the authentications data.
            settings.authentications = null;

            // The task reads the settings field when it runs, not ns, so if a newer reply has been
            // assigned by then, that newer model is what gets saved.
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    settings.saveNotificationSettingModel();
                }
            });
            refreshSetting();
        }

        @Override
        public void dataLoadFail(Object... ext) {

        }
    };

    /**
     * Handles replies to a single toggle; apart from the failure branch it does the same as the
     * fetch handler.
     */
    private DataCallback<NotificationSettingModel> editHandler = new DataCallback<NotificationSettingModel>() {
        @Override
        public void dataLoadSuccess(NotificationSettingModel ns, Object... ext) {
            settings = ns;
            settings.authentications = null;

            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    settings.saveNotificationSettingModel();
                }
            });
            refreshSetting();
        }

        @Override
        public void dataLoadFail(Object... ext) {
            // The Switch already flipped itself when tapped, so redrawing from the unchanged model
            // puts it back to the last value the server accepted.
            refreshSetting();
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.myinfo_notifysetting_fragment;
    }
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {}
    @Override
    protected void initActivityBaseView() {}
    @Override
    protected void loadDataOnCreate() {
        // Reads storage on an IO thread; the mapped value is unused and only signals completion on
        // the main thread.
        Single.just(0).map(new Func1<Integer, Object>() {
            @Override
            public Object call(Integer integer) {
                settings = NotificationSettingModel.getNotificationSettingModel();
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // The fragment may have been detached while the read ran; in that case drawing and
                // starting the request are both skipped.
                if (getActivity() == null) {
                    return;
                }
                refreshSetting();
                // Runs even when no stored copy exists, so a first visit still gets its switches
                // filled once the server answers.
                UserServerFactory.getNotificationSettings(notifySettingHandler);
            }
        });
    }

    /**
     * Copies each model flag onto its switch; views that are not bound are skipped by
     * setNotiSettingState.
     */
    private void refreshSetting(){
        if(settings==null){
            return;
        }

        // Users without a phone number see the mail_upload flag here and others see push_upload;
        // switchClick makes the same choice, so the switch always edits the flag it displays.
        setNotiSettingState(momentMobileBtn, TextUtils.isEmpty(UserProvider.getUser().phone) ? settings.mail_upload : settings.push_upload);
        setNotiSettingState(captionMobileBtn, settings.push_new_caption);
        setNotiSettingState(likeMobileBtn, settings.push_comment_like);
        setNotiSettingState(familyMobileBtn, settings.push_buddy_request);
        setNotiSettingState(fansMobileBtn, settings.push_buddy_update);
        setNotiSettingState(todayInPast, settings.push_yesteryear_moment);
        setNotiSettingState(parentingArticle, settings.push_article);
    }

    @OnClick({R.id.swtNewMomentMobile,R.id.swtNewCaptionMobile,R.id.swtBuddyRequestMobile,R.id.swtBuddyUpdateMobile,R.id.swtNewComLikeMobile,
    R.id.swtTITP,R.id.swtPA})
    void switchClick(View view){
        // Without a model there is no current value to invert, so taps before the first load send
        // nothing.
        if(settings==null){
            return;
        }
        switch (view.getId()) {
            case R.id.swtNewMomentMobile:
                if (TextUtils.isEmpty(UserProvider.getUser().phone)) {
                    UserServerFactory.putNotificationSettingsFormail_upload(!settings.mail_upload, editHandler);
                } else {
                    UserServerFactory.putNotificationSettingsForpush_upload(!settings.push_upload, editHandler);
                }
                break;
            case R.id.swtNewCaptionMobile:
                UserServerFactory.putNotificationSettingsForpush_new_caption(!settings.push_new_caption, editHandler);
                break;
            case R.id.swtNewComLikeMobile:
                UserServerFactory.putNotificationSettingsForpush_comment_like(!settings.push_comment_like, editHandler);
                break;
            case R.id.swtBuddyRequestMobile:
                UserServerFactory.putNotificationSettingsForpush_buddy_request(!settings.push_buddy_request, editHandler);
                break;
            case R.id.swtBuddyUpdateMobile:
                UserServerFactory.putNotificationSettingsForpush_buddy_update(!settings.push_buddy_update, editHandler);
                break;
            case R.id.swtTITP:
                UserServerFactory.putNotificationSettingsForpush_yesteryear_moment(!settings.push_yesteryear_moment, editHandler);
                break;
            case R.id.swtPA:
                UserServerFactory.putNotificationSettingsForpush_article(!settings.push_article,  editHandler);
                // settings still holds the old value here because the reply arrives later: if
                // articles were on (true), this toggle turns them off and the "article" topic is
                // unsubscribed, and the reverse when false. The topic change does not wait for the
                // server result.
                if(settings.push_article)
                    MiPushClient.unsubscribe(getContext(), "article", null);
                else
                    MiPushClient.subscribe(getContext(), "article", null);
                break;
        }
    }

    /**
     * Stores the state as the view tag as well as the checked state; a null btn, as before binding
     * or after unbind, is ignored.
     */
    public void setNotiSettingState(Switch btn,boolean state){
        if(btn!=null) {
            btn.setTag(state);
            btn.setChecked(state);
        }
    }

}
