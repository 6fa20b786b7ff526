/*
 * Shows notification preferences as a column of switches and sends each change to the server. On
 * creation it reads the locally saved NotificationSettingModel off the main thread, paints the
 * switches from it, then asks the server for the current settings. Every server reply, from that
 * fetch or from a toggle, replaces the shared settings field, is saved locally in the background
 * and is repainted. Row clicks never flip a switch directly: they send the opposite of the stored
 * flag and wait for the reply to redraw.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.SettingServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import velvenor.freedom.os.executor.BackTaskEngine;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifySettingFragment extends FragmentBase {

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
     * Shared by loading, clicks and replies; it is null until the cache or the server supplies a
     * model, and clicks are ignored while it is null.
     */
    NotificationSettingModel settings;

    /**
     * Receives the server's settings after loadDataOnCreate; a failure leaves the cached values on
     * screen.
     */
    private THDataCallback<NotificationSettingModel> notifySettingHandler = new THDataCallback<NotificationSettingModel>() {
        @Override
        public void dataLoadSuccess(int requestCode, NotificationSettingModel retObj) {
            settings = retObj;
            settings.authentications = null;
            // The background save reads the settings field when it runs, not retObj, so it stores
            // whichever model is current at that moment.
            BackTaskEngine.getInstance().submit(
                    ()-> NotifySettingFragment.this.settings.saveNotificationSettingModel()
            );
            refreshSetting();
        }
        @Override
        public void dataLoadFail(int requestCode, ServerError error) {

        }
    };

    /**
     * Receives the reply to a toggle and handles it like notifySettingHandler, so a switch moves
     * only once the server returns the new model, and a failed request leaves it unchanged.
     */
    private THDataCallback<NotificationSettingModel> editHandler = new THDataCallback<NotificationSettingModel>() {
        @Override
        public void dataLoadSuccess(int requestCode, NotificationSettingModel retObj) {
            settings = retObj;
            settings.authentications = null;
            BackTaskEngine.getInstance().submit(
                    ()-> NotifySettingFragment.this.settings.saveNotificationSettingModel()
            );
            refreshSetting();
        }
        @Override
        public void dataLoadFail(int requestCode, ServerError error) {
        }
    };

    @Override
    protected void loadDataOnCreate() {
        // Single.just(0) only serves to run the cache read on the io scheduler; the result arrives
        // on the main thread, where the switches can be touched.
        Single.just(0)
                .map(o->{
                    settings = NotificationSettingModel.getNotificationSettingModel();
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The fragment may have been detached while the cache was read; then
                        // neither the repaint nor the server fetch happens.
                        if(getActivity() == null){
                            return;
                        }
                        refreshSetting();
                        // Because cached values are painted first, the switches show the last
                        // saved state until this request's reply repaints them.
                        SettingServerFactory.getSettings(notifySettingHandler);
                    }
                });

    }

    final void refreshSetting(){
        // Nothing is painted until a model exists; each switch is also null-checked in
        // setNotiSettingState because unbind clears the bound views.
        if(settings == null)
            return;
        // The first switch follows mail_upload for a user whose phone is null or empty and
        // push_upload otherwise; onViewClicked applies the same test, so the row toggles the flag
        // it displays.
        setNotiSettingState(momentMobileBtn, TextUtils.isEmpty(UserProvider.getUser().phone) ? settings.mail_upload : settings.push_upload);
        setNotiSettingState(captionMobileBtn, settings.push_new_caption);
        setNotiSettingState(likeMobileBtn, settings.push_comment_like);
        setNotiSettingState(familyMobileBtn, settings.push_buddy_request);
        setNotiSettingState(fansMobileBtn, settings.push_buddy_update);
        setNotiSettingState(todayInPast, settings.push_yesteryear_moment);
        setNotiSettingState(parentingArticle, settings.push_article);
    }

    @Override
    public void initViews() {
    }

    /**
     * Keeps the boolean in the view's tag as well as its checked state; a null view, as after
     * unbind, is skipped.
     */
    public void setNotiSettingState(Switch view, boolean checked){
        if (view != null){
            view.setTag(checked);
            view.setChecked(checked);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.myinfo_notifysetting_fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @OnClick({R.id.ll_setting_upload_new_moment, R.id.ll_setting_new_caption, R.id.ll_setting_new_comment_and_like,
            R.id.ll_setting_family_fans_request, R.id.ll_setting_buddy_update, R.id.ll_setting_today, R.id.ll_parenting_article})
    public void onViewClicked(View view) {
        if(settings == null)
            return;

        // Rapid repeated taps on a row are dropped, so one flag is not sent several times.
        if(AntiShakeUtils.isInvalidClick(view))
            return;
        switch (view.getId()) {
            // Each case sends the inverse of the stored flag under its server field name; the
            // switch is redrawn only from editHandler's reply.
            case R.id.ll_setting_upload_new_moment:
                if(TextUtils.isEmpty(UserProvider.getUser().phone))
                    SettingServerFactory.putSettingFlag("mail_upload", !settings.mail_upload, editHandler);
                else
                    SettingServerFactory.putSettingFlag("push_upload", !settings.push_upload, editHandler);
                break;
            case R.id.ll_setting_new_caption:
                SettingServerFactory.putSettingFlag("push_new_caption", !settings.push_new_caption, editHandler);
                break;
            case R.id.ll_setting_new_comment_and_like:
                SettingServerFactory.putSettingFlag("push_comment_like", !settings.push_comment_like, editHandler);
                break;
            case R.id.ll_setting_family_fans_request:
                SettingServerFactory.putSettingFlag("push_buddy_request", !settings.push_buddy_request, editHandler);
                break;
            case R.id.ll_setting_buddy_update:
                SettingServerFactory.putSettingFlag("push_buddy_update", !settings.push_buddy_update, editHandler);
                break;
            case R.id.ll_setting_today:
                SettingServerFactory.putSettingFlag("push_yesteryear_moment", !settings.push_yesteryear_moment, editHandler);
                break;
            case R.id.ll_parenting_article:
                SettingServerFactory.putSettingFlag("push_article", !settings.push_article, editHandler);
                // settings.push_article still holds the value from before the request, so true
                // here means it is being turned off and the device leaves the "article" push
                // topic; false means it joins it.
                if(settings.push_article)
                    MiPushClient.unsubscribe(getContext(), "article", null);
                else
                    MiPushClient.subscribe(getContext(), "article", null);
                break;
            default:
                break;
        }
    }

}
