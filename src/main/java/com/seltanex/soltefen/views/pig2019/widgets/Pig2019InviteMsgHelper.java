/*
 * Singleton that sends family invitations and tracks pending invitations and member
 * recommendations. inviteBySource checks that the share app is installed, shows a progress dialog
 * on the calling activity and posts an invitation request. On success it hands the returned link
 * or message to WeChat, Facebook Messenger, SMS or the system share sheet. refresh feeds a
 * throttled subject that, on a background scheduler, fetches invitations and recommendations,
 * replaces the two cached lists and posts an update event. Read state lives in a separate
 * key-value store keyed by "R_" or "I_" plus the item id, and the count methods check the cached
 * lists against it.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.sharepreference.BaseSolteFenKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.subjects.PublishSubject;

public class Pig2019InviteMsgHelper implements NotificationManager.NotificationManagerListener {

    /**
     * Posted after each background refresh and whenever an item is newly marked read.
     */
    public static class Pig2019InviteAndRecommendUpdateEvent {}

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static final class HolderClass {
        private static final Pig2019InviteMsgHelper INSTANCE = new Pig2019InviteMsgHelper();
    }

    public static Pig2019InviteMsgHelper getInstance() {
        return Pig2019InviteMsgHelper.HolderClass.INSTANCE;
    }

    private Pig2019InviteMsgHelper() {}

    /**
     * Created by refresh and reused while set; release completes it and clears it.
     */
    private PublishSubject inviteSub;
    /**
     * Opened lazily by getSP and kept for the instance's life.
     */
    private BaseSolteFenKV mSP;
    /**
     * Volatile so readers on other threads see the list the background refresh last published;
     * null means not loaded yet, cleared, or the fetch returned nothing.
     */
    private volatile List<UserRelation> mRecommendMembers;
    private volatile List<InvitationForFamiHouse.Invitation> mInvitationMembers;

    /**
     * Invites a family member over WeChat on the signed-in user's own behalf, with no preset
     * permission.
     */
    public boolean inviteByWechat(Context context, String statsFrom) {
        // isMember is true and initPermission is null, so the permission and baby fields of the
        // request stay unset.
        return inviteByWechat(context, "" + UserProvider.getUserId(), true, statsFrom);
    }

    public boolean inviteByWechat(Context context, String targetId, boolean isMember, String statsFrom) {
        return inviteBySource(context, targetId, "wechat", isMember, null, statsFrom);
    }

    public boolean inviteByWechatWithPermission(Context context, String targetId, boolean isMember, InviteBabyPermissionBean initPermission, String statsFrom) {
        return inviteBySource(context, targetId, "wechat", isMember, initPermission, statsFrom);
    }

    public boolean inviteByFacebookWithPermission(Context context, String targetId, boolean isMember, InviteBabyPermissionBean initPermission, String statsFrom) {
        return inviteBySource(context, targetId, "facebook", isMember, initPermission, statsFrom);
    }

    public boolean inviteBySMSWithPermission(Context context, String targetId, String phone, boolean isMember, InviteBabyPermissionBean initPermission, String statsFrom) {
        return inviteBySource(context, targetId, "sms", phone, isMember, initPermission, statsFrom);
    }

    public boolean inviteBySource(Context context, String targetId, String source, boolean isMember, InviteBabyPermissionBean initPermission, String statsFrom) {
        // The phone is empty here; only the sms branch of the success handler reads it.
        return inviteBySource(context, targetId, source, "", isMember, initPermission, statsFrom);
    }

    public boolean inviteBySource(final Context context, String targetId, final String source, final String phone, boolean isMember, InviteBabyPermissionBean initPermission, String statsFrom) {
        // Counted on every call, even when the app check below rejects the invitation.
        THStatisticsUtils.recordEventOnlyToOurServer("family_add_family_group_btn_click", statsFrom);

        // Only wechat and facebook are checked for an installed app. A false return means a toast
        // was shown and no request was sent.
        if ("wechat".equals(source)
                && !DeviceUtils.isWechatInstalled()) {
            THToast.show(R.string.prompt_exception_Wechat);
            return false;
        } else if ("facebook".equals(source)
                && !DeviceUtils.isFacebookMessageInstalled()) {
            THToast.show(R.string.prompt_exception_FacebookDialogException);
            return false;
        }
        // Only the two base activity types get a progress dialog; the success and fail callbacks
        // hide it through the same two checks.
        if (context instanceof ActivityBase) {
            ((ActivityBase) context).showDataLoadProgressDialog();
        } else if (context instanceof BaseActivityV2) {
            ((BaseActivityV2) context).showDataLoadProgressDialog();
        }

        PostInvitationBean bean = new PostInvitationBean();
        // The signed-in user's id as a string, compared with targetId below.
        bean.user_id = "" + UserProvider.getUserId();
        bean.family_invitation = new PostInvitationBean.InnerFamilyInvitation();
        bean.family_invitation.family = isMember;
        bean.family_invitation.source = source;

        if (initPermission != null) {
            bean.family_invitation.permission = initPermission.permission;
            bean.family_invitation.babies = initPermission.babies;
            if (!(bean.user_id).equals(targetId)) {//当非自己第一次邀请时，要给默认宝宝选起来
                bean.family_invitation.babies = initPermission.babies;
                // When inviting for someone else with no babies chosen, the target itself becomes
                // the only baby. targetId must then parse as a long, or Long.valueOf throws
                // NumberFormatException.
                if (bean.family_invitation.babies == null || bean.family_invitation.babies.isEmpty()) {
                    bean.family_invitation.babies = new ArrayList<>();
                    InviteBabyPermissionBean babyBean = new InviteBabyPermissionBean(new UserEntity());
                    babyBean.id = Long.valueOf(targetId);
                    bean.family_invitation.babies.add(babyBean);
                }
            }

            // Phone and phone code are copied only when a phone is present.
            if (!TextUtils.isEmpty(initPermission.phone)) {
                bean.phone = initPermission.phone;
                bean.phone_code = initPermission.phone_code;
            }
        }

        // The request is asynchronous, so the true returned below means it was sent, not that it
        // succeeded.
        FamilyServerFactory.invite(bean, new THDataCallback<MemberInvitationBean>() {
            @Override
            public void dataLoadSuccess(int code, MemberInvitationBean data) {
                if (context instanceof ActivityBase) {
                    ((ActivityBase) context).hideProgressDialog();
                } else if (context instanceof BaseActivityV2) {
                    ((BaseActivityV2) context).hideProgressDialog();
                }

                // A null body only hides the dialog: no statistics, no share and no toast.
                if (data == null) {
                    return;
                }

                // isMember chooses between the family and relative event names.
                if (isMember) {
                    THStatisticsUtils.recordEvent("family_add_family_send_via_social", "platform", source);
                } else {
                    THStatisticsUtils.recordEvent("family_add_relative_send_via_social", "platform", source);
                }

                if ("facebook".equals(source)) {
                    // This branch casts context to Activity, so facebook invitations need an
                    // Activity context.
                    SNSShareHelper.sendWebToFBMessenger((Activity) context, data.url, data.title, data.content, data.avatar);
                } else if ("sms".equals(source)) {
                    SNSShareHelper.shareTextToSMS(context, phone, data.short_message);
                } else if ("other".equals(source)) {
                    SNSShareHelper.shareTextToSystem(context, data.short_message);
                } else if ("telephone".equals(source)) {
                    // A telephone invitation shares nothing: it toasts a confirmation and finishes
                    // the screen, and it does so only for an AppCompatActivity context.
                    if (context instanceof AppCompatActivity) {
                        THToast.show(R.string.send_invitation_message);
                        ((AppCompatActivity) context).finish();
                    }
                } else {
                    // Every other source, wechat included, falls through to WeChat sharing.
                    SNSShareHelper.shareWebToWechat(context, data.url, data.avatar, data.title, data.content, "weixin");
                }
            }

            @Override
            public void dataLoadFail(int errCode, ServerError error) {
                if (context instanceof ActivityBase) {
                    ((ActivityBase) context).hideProgressDialog();
                } else if (context instanceof BaseActivityV2) {
                    ((BaseActivityV2) context).hideProgressDialog();
                }
                // Every failure gives the same toast, whatever the code or error.
                THToast.show(R.string.toast_invite_error);
            }
        });

        return true;
    }

    public void release() {
        if (inviteSub != null) {
            // Completing ends the throttled subscription, and clearing the field makes the next
            // refresh build a fresh subject.
            inviteSub.onCompleted();
            inviteSub = null;
        }
    }

    public void refresh() {
        if (inviteSub == null) {
            inviteSub = PublishSubject.create();
            // throttleLast emits only the last value of each 10-second window, so a burst of calls
            // leads to one fetch. For example, calls at 0s, 2s and 7s produce a single fetch when
            // the window ends.
            inviteSub
                    .throttleLast(10, TimeUnit.SECONDS, ThreadExecutorHelper.otherSchedulers())
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .subscribe(new BaseRxSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // Built locally and published once, so a failed fetch leaves null
                            // instead of stale data.
                            List<InvitationForFamiHouse.Invitation> invitationMembers = null;

                            // getInvitations and getRecommends return their results directly, so
                            // they run on the other scheduler rather than the caller's thread.
                            InvitationForFamiHouse invitations = FamilyServerFactory.getInvitations();
                            if (invitations != null) {
                                invitationMembers = invitations.family_invitations;
                                if (invitationMembers != null) {
                                    for(InvitationForFamiHouse.Invitation invitation : invitationMembers) {
                                        isInvitationMemberInfoRead(invitation);
                                    }
                                }
                            }
                            // Published before the recommendation fetch, so a reader may briefly
                            // see new invitations alongside old recommendations.
                            mInvitationMembers = invitationMembers;

                            List<UserRelation> recommendMembers = null;
                            UserRelationsServerModel recommends = FamilyServerFactory.getRecommends();
                            if (recommends != null) {
                                recommendMembers = recommends.list;
                                if (recommendMembers != null) {
                                    for(UserRelation relation : recommendMembers) {
                                        isUserRelationMemberInfoRead(relation);
                                    }
                                }
                            }
                            mRecommendMembers = recommendMembers;
                            // Posted from the background scheduler, not the main thread.
                            EventBus.getDefault().post(new Pig2019InviteAndRecommendUpdateEvent());
                        }
                    });
        }
        // Every call emits; the throttle decides whether and when it leads to a fetch.
        inviteSub.onNext(0);
    }

    /**
     * How many recommended members and received invitations have not been looked at yet.
     */
    public int getUnreadMsgCount() {
        int count = 0;
        // The local copy keeps a concurrent refresh, which swaps the field, from changing the list
        // mid-loop.
        List<UserRelation> recommendMembers = mRecommendMembers;
        if (recommendMembers != null) {
            for (UserRelation member : recommendMembers) {
                if (!isUserRelationMemberInfoRead(member)) count++;
            }
        }
        List<InvitationForFamiHouse.Invitation> invitationMembers = mInvitationMembers;
        if (invitationMembers != null) {
            for (InvitationForFamiHouse.Invitation member : invitationMembers) {
                if (!isInvitationMemberInfoRead(member)) count++;
            }
        }
        return count;
    }

    /**
     * How many recommended members and received invitations are waiting to be handled, read or not.
     */
    public int getWaiting4ProcessItemCount() {
        List<UserRelation> recommendMembers = mRecommendMembers;
        List<InvitationForFamiHouse.Invitation> invitationMembers = mInvitationMembers;
        // For example, 3 recommendations and 2 invitations give 5; a null list counts as 0.
        return (recommendMembers == null ? 0 : recommendMembers.size())
                + (invitationMembers == null ? 0 : invitationMembers.size());
    }

    /**
     * Creation time in ms of the newest recommended member or received invitation; 0 when none.
     */
    public long getLatestMsgTime() {
        long latest = 0;
        List<UserRelation> recommendMembers = mRecommendMembers;
        if (recommendMembers != null) {
            for (UserRelation member : recommendMembers) {
                // Compared as epoch milliseconds; null items and null times are skipped, so
                // all-null lists leave 0.
                if (member != null && member.created_at != null) latest = Math.max(latest, member.created_at.getTime());
            }
        }
        List<InvitationForFamiHouse.Invitation> invitationMembers = mInvitationMembers;
        if (invitationMembers != null) {
            for (InvitationForFamiHouse.Invitation member : invitationMembers) {
                if (member != null && member.created_at != null) latest = Math.max(latest, member.created_at.getTime());
            }
        }
        return latest;
    }

    public boolean isUserRelationMemberInfoRead(UserRelation member) {
        if(member == null) return false;

        // The prefix keeps recommendation and invitation ids apart in the shared store: id 7
        // becomes R_7 here and I_7 for an invitation.
        return isMemberInfoRead("R_" + member.id);
    }

    public boolean isInvitationMemberInfoRead(InvitationForFamiHouse.Invitation member) {
        if(member == null) return false;

        return isMemberInfoRead("I_" + member.id);
    }

    private boolean isMemberInfoRead(String memberId) {
        // The key's presence, not its stored value, decides read state.
        return getSP().contains(memberId);
    }

    public void setUserRelationMemberInfoRead(UserRelation member) {
        if(member == null) return;

        BaseSolteFenKV sp = getSP();
        // Items already marked read return early, so no duplicate update event is posted.
        if(sp.getBoolean("R_" + member.id, false)) return;

        if(mRecommendMembers != null) {
            for (int i = 0; i < mRecommendMembers.size(); i++) {
                if (mRecommendMembers.get(i).id == member.id) {
                    break;
                }
            }
        }
        setMemberInfoRead("R_" + member.id);
    }

    public void setInvitationMemberInfoRead(InvitationForFamiHouse.Invitation member) {
        if(member == null) return;

        BaseSolteFenKV sp = getSP();
        if(sp.getBoolean("I_" + member.id, false)) return;

        if(mInvitationMembers != null) {
            for (int i = 0; i < mInvitationMembers.size(); i++) {
                if (mInvitationMembers.get(i).id == member.id) {
                    break;
                }
            }
        }
        setMemberInfoRead("I_" + member.id);
    }

    private void setMemberInfoRead(String memberId) {
        BaseSolteFenKV sp = getSP();
        // apply writes asynchronously, but the in-memory store already holds the key, so the read
        // checks that follow the event see it.
        sp.edit().putBoolean(memberId, true).apply();
        EventBus.getDefault().post(new Pig2019InviteAndRecommendUpdateEvent());
    }

    public void clearData() {
        // Drops both cached lists and wipes every read flag in this store; the throttled
        // subscription stays alive.
        mRecommendMembers = null;
        mInvitationMembers = null;

        BaseSolteFenKV sp = getSP();
        sp.edit().clear().apply();
    }

    public BaseSolteFenKV getSP() {
        if(mSP == null) {
            // A named store holding the read flags written by setMemberInfoRead, separate from the
            // per-user and app stores.
            mSP = SoltefenKVProvider.getInstance().getCustomKV("pig_invite_and_recommend_members");
        }
        return mSP;
    }
    @Override
    public void onNotificationV2LoadDone(NotificationManager.NotificationManagerListener receiver, List<NotificationV2Model> models, boolean isFirst) {
        // no stored since time yet: reset the first-load flag
        if (SoltefenKVProvider.getInstance().getUserKVLong("NOTIFICATION_V2_SINCE", 0) == 0) {
            NotificationManager.getInstance().isReallyFirstLoadData = -1;
        }
        // Unregisters itself after the first callback, so it reacts to only one notification load.
        NotificationManager.getInstance().removeListener(this);
    }
}
