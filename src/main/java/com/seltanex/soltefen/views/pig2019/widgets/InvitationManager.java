/*
 * Sends family invitations to the server, hands the returned invite content to a sharing channel,
 * and remembers handled invitations and relations in a named preference store. The platform
 * helpers all funnel into sendInvitation. It checks the target app, shows a progress dialog,
 * builds a PostInvitationBean and posts it; the callback hides the dialog and shares by source.
 * Handled marks are boolean keys prefixed I_ or R_ in one shared store, which clear2 wipes.
 * getInstance returns one shared instance.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import analytics.EventTracker;

import app.babies.UserSession;
import app.dialog.ToastUtils;
import app.network.ServerCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;
import com.seltanex.soltefen.views.notification.NotificationCenter;

import prefs.PreferenceStore;

import storage.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class InvitationManager implements NotificationCenter.NotificationListener {
    public List invitations;
    public List relations;

    public PublishSubject pendingSubject;
    public KeyValueStore inviteCache = null;

    public static InvitationManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Looked up on first use and then reused. Every mark, check and clear goes through this store,
     * so invitation and relation keys share it.
     */
    public KeyValueStore getInviteCache(){
        if (inviteCache == null){
            inviteCache = PreferenceStore.getInstance().getStore("pig_invite_and_recommend_members");
        }
        return inviteCache;
    }

    /**
     * Drops the in-memory lists and erases the whole store, so every previously handled invitation
     * and relation reads as unhandled afterwards.
     */
    public void clear2() {
        this.relations = null;
        this.invitations = null;
        getInviteCache().edit().clear().apply();
    }

    public boolean inviteViaFacebook(Context context, String userId, boolean asFamilier, InviteBabyPermissionBean permission, String from) {
        return inviteByPlatform(context, userId, "facebook", asFamilier, permission, from);
    }

    /**
     * Passes a null permission, so the request carries no permission, baby list or phone fields.
     */
    public boolean inviteViaWechat(Context context, String userId, boolean asFamilier, String from) {
        return inviteByPlatform(context, userId, "wechat", asFamilier, null, from);
    }

    public boolean inviteViaWechatWithPermission(Context context, String userId, boolean asFamilier, InviteBabyPermissionBean permission, String from) {
        return inviteByPlatform(context, userId, "wechat", asFamilier, permission, from);
    }

    /**
     * Sends an empty phone number and an empty calendar event id. An sms source routed through
     * here would therefore send the short message with an empty number.
     */
    public boolean inviteByPlatform(Context context, String userId, String source, boolean asFamilier, InviteBabyPermissionBean permission, String from) {
        return this.sendInvitation(context, userId, source, "", asFamilier, permission, "", from);
    }

    public boolean inviteByPlatformWithEvent(Context context, String userId, String source, boolean asFamilier, InviteBabyPermissionBean permission, String calendarEventId, String from) {
        return this.sendInvitation(context, userId, source, "", asFamilier, permission, calendarEventId, from);
    }

    /**
     * Returns false only when the WeChat or Messenger app is missing. Otherwise it returns true as
     * soon as the request is posted, before the server answers, so true does not mean the
     * invitation succeeded.
     */
    public boolean sendInvitation(Context context, String userId, String source, String phoneNumber, boolean asFamilier, InviteBabyPermissionBean permission, String calendarEventId, String from) {
        if ("wechat".equals(source) && !DensityUtils.isWeChatInstalled()) {
            ToastUtils.showToastRes(R.string.share_app_not_installed_wechat);
            return false;
        }

        if ("facebook".equals(source) && !DensityUtils.isMessengerInstalled()) {
            ToastUtils.showToastRes(R.string.share_app_not_installed_facebook);
            return false;

        }

        // The dialog is shown only for the two activity base types; any other context, or null,
        // posts without a dialog. Both callbacks repeat the same checks to hide it.
        if (null != context && context instanceof ActivityBase)
            ((ActivityBase) context).showDataLoadProgressDialog();
        else if (null != context && context instanceof BaseActivityV2)
            ((BaseActivityV2) context).showDataLoadProgressDialog();

        PostInvitationBean bean = new PostInvitationBean();
        bean.user_id = "" + UserSession.getUserId();
        PostInvitationBean.InnerFamilyInvitation inner = new PostInvitationBean.InnerFamilyInvitation();
        bean.family_invitation = inner;
        inner.family = asFamilier;
        inner.source = source;
        bean.from = from;
        bean.calendar_event_id = calendarEventId;
        if (permission != null) {
            inner.permission = permission.permission;
            inner.babies = permission.babies;
            // When the invitee is not the current user and the permission lists no babies, one
            // placeholder entry carrying the invitee's id is sent instead; for userId "123" that
            // entry gets id 123. userId must then parse as a long, or Long.valueOf throws
            // NumberFormatException.
            if (!(UserSession.getUserId() + "").equals(userId)) {
                inner.babies = permission.babies;
                if (inner.babies == null || inner.babies.isEmpty()) {
                    inner.babies = new ArrayList<InviteBabyPermissionBean>();
                    InviteBabyPermissionBean temp = new InviteBabyPermissionBean(new UserEntity());
                    temp.id = Long.valueOf(userId);
                    inner.babies.add(temp);
                }
            }

            // Phone fields are copied only when a phone is present, so an empty phone leaves phone
            // and phone_code unset.
            if (!TextUtils.isEmpty(permission.phone)) {
                bean.phone = permission.phone;
                bean.phone_code = permission.phone_code;
            }
        }
        FamilyServerFactory.postInvitationForm(bean, new ServerCallback<MemberInvitationBean>() {
            @Override
            public void onError(int errorCode, ServerError error) {

                if (null != context && context instanceof ActivityBase)
                    ((ActivityBase) context).hideProgressDialog();
                else if (null != context && context instanceof BaseActivityV2)
                    ((BaseActivityV2) context).hideProgressDialog();

                ToastUtils.showToastRes(R.string.invite_no);
            }

            @Override
            public void onSuccess(int resultCode, MemberInvitationBean inviteInfo) {
                if (null != context && context instanceof ActivityBase)
                    ((ActivityBase) context).hideProgressDialog();
                else if (null != context && context instanceof BaseActivityV2)
                    ((BaseActivityV2) context).hideProgressDialog();

                // A successful reply with no body ends here, after the dialog is hidden, with no
                // tracking and no share.
                if (inviteInfo == null)
                    return;

                if (asFamilier)
                    EventTracker.trackEventWithPair("family_add_family_send_via_social", "platform", source);
                else
                    EventTracker.trackEventWithPair("family_add_relative_send_via_social", "platform", source);
                EventTracker.trackFailureEvent("invite_send", from);
                // facebook needs context to be an Activity, since the cast fails otherwise.
                // telephone shows a toast and closes the screen only for an AppCompatActivity.
                // wechat and any unlisted source fall through to the WeChat webpage share.
                if ("facebook".equals(source)) {
                    SocialShareHelper.shareToMessenger((Activity) context, inviteInfo.url, inviteInfo.title, inviteInfo.content, inviteInfo.avatar);
                } else if ("sms".equals(source)) {
                    SocialShareHelper.sendSms(context, phoneNumber, inviteInfo.short_message);
                } else if("other".equals(source)){
                    SocialShareHelper.shareTextSystem(context, inviteInfo.short_message);
                } else if("telephone".equals(source)){
                    if (context instanceof AppCompatActivity) {
                        ToastUtils.showToastRes(R.string.family_invite_sent_message_telephone);
                        ((AppCompatActivity) context).finish();
                    }
                } else {
                    com.seltanex.soltefen.helper.ShareHelper.shareWebpageToWeChat(context, inviteInfo.url, inviteInfo.avatar, inviteInfo.title, inviteInfo.content, "weixin");
                }
            }
        });
        return true;
    }

    /**
     * isMarked checks only that the key exists, while the mark methods test its boolean value.
     * Because markHandled writes only true, both agree for keys written here.
     */
    public boolean isInvitationHandled(InvitationForFamiHouse.Invitation invitation){
        return invitation != null && isMarked("I_"+invitation.id);
    }

    public boolean isRelationHandled(UserRelation relation){
        return relation != null && isMarked("R_"+relation.id);
    }

    public final boolean isMarked(String key) {
        return getInviteCache().contains(key);
    }

    /**
     * An invitation already stored as true is left alone. Otherwise its key, such as I_42 for id
     * 42, is written as true, whether or not it appears in the invitations list.
     */
    public void markInvitationShown(InvitationForFamiHouse.Invitation invitation) {
        if (invitation == null) {
            return;
        }
        if (getInviteCache().getBoolean("I_" + invitation.id, false)) {
            return;
        }
        if (invitations != null) {
            for (int index = 0; index < invitations.size(); index++) {
                if (((InvitationForFamiHouse.Invitation) invitations.get(index)).id == invitation.id) {
                    break;
                }
            }
        }
        markHandled("I_" + invitation.id);
    }

    public final void markHandled(String key) {
        getInviteCache().edit().putBoolean(key, true).apply();
    }

    /**
     * Follows the same rule as markInvitationShown with the R_ prefix, so a relation and an
     * invitation with the same id keep separate marks.
     */
    public void markRelationShown(UserRelation relation) {
        if (relation == null) {
            return;
        }
        if (getInviteCache().getBoolean("R_" + relation.id, false)) {
            return;
        }
        if (relations != null) {
            for (int index = 0; index < relations.size(); index++) {
                if (((UserRelation) relations.get(index)).id == relation.id){
                    break;
                }
            }
        }
        markHandled("R_" + relation.id);
    }

    /**
     * Subscribers are notified once. Clearing the field then makes later calls do nothing until a
     * new subject is assigned.
     */
    public void complete() {
        if (pendingSubject != null) {
            pendingSubject.onCompleted();
            pendingSubject = null;
        }
    }

    @Override
    public void onNotificationsLoaded(NotificationCenter.NotificationListener receiver, List list, boolean success) {
        if (PreferenceStore.getInstance().getLong("NOTIFICATION_V2_SINCE", 0L) == 0L) {
            NotificationCenter.getInstance().retryCycle = -1;
        }
        NotificationCenter.getInstance().unregisterListener(this);
    }

    /**
     * The shared instance is created when the holder class is first initialised. The public
     * constructor still allows separate instances with their own lists and subject.
     */
    public abstract static class InstanceHolder {
        public static final InvitationManager INSTANCE = new InvitationManager();

        public static InvitationManager getInstance() {
            return INSTANCE;
        }
    }

    public InvitationManager() {
    }
}
