/*
 * Turns either a follow request or an invitation into one displayable item and carries out the
 * user's accept or reject on it. Each constructor copies the display fields from its model and
 * keeps that model. accept and reject then branch on which model is set. Both update local state
 * and post a ProcessInviteOrApplyEvent on EventBus, with server calls going through
 * NormalServerFactory, and follow requests also adjust Global.invitationCount. compareTo puts
 * pending items ahead of handled ones, newest first within each group.
 */
package com.seltanex.soltefen.invite.beans;

import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.invite.dialogs.InviteSelectBabyDialog;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.server.model.THSystemDialogBean;
import com.seltanex.soltefen.views.GuideDialog.THSystemDialog;

import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class InviteAndApplyItemBean implements Comparable<InviteAndApplyItemBean> {

    /**
     * The list row reads these public fields. The caller writes permission before calling accept.
     */
    public long id;
    public String avatar;
    public String name;
    public String relation;
    public String ref;

    public String content;
    public From from;
    public String comment;
    public boolean isProcessed;
    public String processedTips;
    public boolean isVip;
    public boolean isBoy;

    public Date updated_at;
    /**
     * Fallback image used when avatar is empty. The constructors switch it to a baby image, or to
     * a boy or girl image.
     */
    public int defaultAvatarRes = R.drawable.image_head_user_rounded;

    public String permission;

    /**
     * At most one of these two is set, by whichever constructor ran. accept and reject check them
     * in this order.
     */
    private FollowRequestModel mFollowRequestModel;
    private Invitations mInvitations;

    public InviteAndApplyItemBean(FollowRequestModel fromModel) {
        mFollowRequestModel = fromModel;
        // A null model leaves every field at its default, so the item has no name and counts as
        // not processed.
        if (mFollowRequestModel ==null) { return; }

        id = mFollowRequestModel.id;

        int strId = 0;
        // A friend request is about another baby, so that baby's avatar and name are shown. The
        // requesting user goes into from with no type, so getFrom gives just the user's name.
        if ( "baby_friend".equals(mFollowRequestModel.type) ) {
            strId = R.string.applyToAFriend;
            defaultAvatarRes = R.drawable.image_head_baby_rounded;
            if (mFollowRequestModel.baby_friend != null) {
                avatar = mFollowRequestModel.baby_friend.getAvatar();
                name = mFollowRequestModel.baby_friend.getDisplayName();
                isVip = mFollowRequestModel.baby_friend.isVipAccount();
                isBoy = mFollowRequestModel.baby_friend.isBoy();
                if (mFollowRequestModel.baby_friend.isBoy()) {
                    defaultAvatarRes = R.drawable.image_head_babyboy_rounded;
                } else if (mFollowRequestModel.baby_friend.isGirl()) {
                    defaultAvatarRes = R.drawable.image_head_babygirl_rounded;
                }
            }
            if (mFollowRequestModel.user != null) {
                from = new From(mFollowRequestModel.user.getAvatar(), null, mFollowRequestModel.user.getName());
            }
        } else {
            if (mFollowRequestModel.family) {
                if (mFollowRequestModel.user != null) {
                    avatar = mFollowRequestModel.user.getAvatar();
                    name = mFollowRequestModel.user.getName();
                }
                strId = R.string.applyToAFamily;
            } else {
                strId = R.string.applyToAFans;
                if (mFollowRequestModel.user != null) {
                    avatar = mFollowRequestModel.user.getAvatar();
                    name = mFollowRequestModel.user.getName();
                }
            }
            // Family and fan requests come from a person, so the VIP and gender flags are cleared.
            isVip = false;
            isBoy = false;
        }
        ref = mFollowRequestModel.ref;

        // The chosen template is filled with the baby's name from the request.
        content = Global.getString(strId, mFollowRequestModel.getBabyName());
        updated_at = mFollowRequestModel.updated_at;
        comment = mFollowRequestModel.request_reason;

        // An inactive request has already been handled. Its tip names the actor, or falls back to
        // a generic text when no actor is known.
        isProcessed = !mFollowRequestModel.active;
        if (isProcessed) {
            if (mFollowRequestModel.actor == null) {
                processedTips = Global.getString(R.string.invitationIsProcess);
            } else if (mFollowRequestModel.accepted) {
                // actor is cast to User here, so a processed request that has an actor must hold a
                // User.
                processedTips = Global.getString(R.string.fans_request_dealed_accepted, ((User)mFollowRequestModel.actor).display_name);
            } else {
                processedTips = Global.getString(R.string.fans_request_dealed_rejected, ((User)mFollowRequestModel.actor).display_name);
            }
        }
    }

    public InviteAndApplyItemBean(Invitations fromModel) {
        mInvitations = fromModel;
        if (mInvitations == null) { return; }

        id = mInvitations.id;

        // Invitations always use a baby image. The content string picks friend, family or fan
        // wording.
        defaultAvatarRes = R.drawable.image_head_baby_rounded;
        if (mInvitations.baby != null) {
            avatar = mInvitations.baby.getAvatar();
            name = mInvitations.baby.getDisplayName();
            isVip = mInvitations.baby.isVipAccount();
            isBoy = mInvitations.baby.isBoy();
            if (mInvitations.baby.isBoy()) {
                defaultAvatarRes = R.drawable.image_head_babyboy_rounded;
            } else if (mInvitations.baby.isGirl()) {
                defaultAvatarRes = R.drawable.image_head_babygirl_rounded;
            }
        }

        updated_at = mInvitations.updated_at;
        if ( "baby_friend".equals(mInvitations.type) ) {
            content = Global.getString(R.string.applyToFriend);
        } else if (mInvitations.family) {
            content = Global.getString(R.string.applyToFamily);
        } else {
            content = Global.getString(R.string.applyToFans);
        }
        if (mInvitations.invitor != null) {
            // The invitor's provider becomes the From type, so the sender line reads provider,
            // colon, name when a provider is set.
            from = new From(mInvitations.invitor.getAvatar(), mInvitations.invitor.provider, mInvitations.invitor.display_name);
        }

        comment = mInvitations.message;

        isProcessed = !mInvitations.active;
        if (isProcessed) {
            // An invitee with id 0 is treated like a missing one and gets the generic text.
            if (mInvitations.invitee == null || mInvitations.invitee.id == 0) {
                processedTips = Global.getString(R.string.invitationIsProcess);
            } else if (mInvitations.accepted) {
                processedTips = Global.getString(R.string.fans_request_dealed_accepted, mInvitations.invitee.display_name);
            } else {
                processedTips = Global.getString(R.string.fans_request_dealed_rejected, mInvitations.invitee.display_name);
            }
        }
    }

    @Override
    public int compareTo(@NonNull InviteAndApplyItemBean another) {
        if ( isProcessed && !another.isProcessed ) {
            return 1;
        } else if ( !isProcessed && another.isProcessed ) {
            return -1;
        }

        return Long.compare(another.updated_at.getTime(), updated_at.getTime());
    }

    /**
     * Returns true when the item is now marked processed, and false when the result still waits on
     * a dialog or server call. Follow requests are accepted with the stored permission. Family
     * invitations are only marked locally. Other invitations need the user to own a baby and pick
     * one.
     */
    public boolean accept(final FragmentManager fm) {
        if (mFollowRequestModel != null) {
            // The counter is decremented locally before the server replies and is restored if the
            // request fails.
            Global.invitationCount --;

            // The permission set on this item by the caller is sent with the reply.
            NormalServerFactory.replyFollowRequest(mFollowRequestModel.id, "accept", null, permission, new DataCallback<DealFollowRequestsModel>() {
                @Override
                public void dataLoadSuccess(DealFollowRequestsModel data, Object... args) {
                    // On success the event carries the request's baby id, or 0 when there is none,
                    // and the new relationship id.
                    EventBus.getDefault().post(new ProcessInviteOrApplyEvent(mFollowRequestModel.baby == null ? 0 : mFollowRequestModel.baby.getId(), true, data.relationship_id));
                    LogHelper.e("成功");
                }

                @Override
                public void dataLoadFail(Object... args) {
                    LogHelper.e("错误:"+args);
                    // Every optimistic change is undone and a plain event is posted again.
                    Global.invitationCount ++;
                    processedTips = null;
                    mFollowRequestModel.accepted = false;
                    mFollowRequestModel.active = true;
                    mFollowRequestModel.actor = null;
                    isProcessed = false;
                    EventBus.getDefault().post(new ProcessInviteOrApplyEvent());
                }
            });

            // Local state is marked accepted right away, without waiting for the reply. A failed
            // request puts it back.
            processedTips = Global.getString(R.string.fans_request_dealed_accepted, Global.getString(R.string.you_big_y));
            // The code then falls through to the common tail below, which sets isProcessed and
            // posts the event, so this path returns true.
            mFollowRequestModel.accepted = true;
            mFollowRequestModel.active = false;
            mFollowRequestModel.actor = new User(Global.getString(R.string.you_big_y));
        } else if (mInvitations != null) {
            // A family invitation is marked handled locally and reported; no reply is sent from
            // this branch.
            if (mInvitations.family) {
                isProcessed = true;
                EventBus.getDefault().post(new ProcessInviteOrApplyEvent());

                return true;
            } else {
                // A user without a baby of their own is asked to add one first, and nothing is
                // answered yet.
                if (BabyProvider.getInstance().getMyBaby()==null) {
                    DialogAddNewOrOldBaby.showIt(InviteAndApplyItemBean.class.getSimpleName(), true, true, fm);
                    return false;
                } else {
                    // The chosen baby id is sent with the acceptance. Local state changes only
                    // after the server confirms.
                    InviteSelectBabyDialog.showDialog(fm, mInvitations, new DataCallback<Long>() {

                        @Override
                        public void dataLoadSuccess(Long babyId, Object... args) {
                            // 处理邀请
                            NormalServerFactory.replyFriendInvitation(mInvitations.id, "accept", babyId, new DataCallback<DealInvitationModel>() {
                                @Override
                                public void dataLoadSuccess(DealInvitationModel o, Object... args) {
                                    processedTips = Global.getString(R.string.fans_request_dealed_accepted, Global.getString(R.string.you_big_y));
                                    mInvitations.accepted = true;
                                    mInvitations.active = false;
                                    isProcessed = true;
                                    // A null id from the dialog is posted as -1.
                                    long selectedBabyId = babyId != null ? babyId : -1;
                                    EventBus.getDefault().post(new ProcessInviteOrApplyEvent(selectedBabyId, true));
                                    LogHelper.e("成功");
                                }

                                @Override
                                public void dataLoadFail(Object... args) {
                                    // Nothing is reverted on failure, because nothing was changed
                                    // before the call.
                                    LogHelper.e("错误:"+args);
                                }
                            });
                        }

                        @Override
                        public void dataLoadFail(Object... args) {
                            // A dialog failure with exactly one argument carries a
                            // THSystemDialogBean to show. Other failures are dropped without a
                            // message.
                            if ( args!=null && args.length==1 ) {
                                THSystemDialog.launch((THSystemDialogBean) args[0], fm);
                            }
                        }
                    });
                }
            }

            // Both non-family paths finish later, so the caller must not show the accepted state
            // yet.
            return false;
        }

        // Reached for follow requests and when neither model is set.
        isProcessed = true;
        EventBus.getDefault().post(new ProcessInviteOrApplyEvent());

        return true;
    }

    /**
     * Sends the denial without waiting for a reply and marks the item rejected at once. Only
     * follow requests decrement Global.invitationCount.
     */
    public void reject() {
        if (mFollowRequestModel != null) {
            Global.invitationCount --;
            NormalServerFactory.replyFollowRequest(mFollowRequestModel.id, "deny", null, null, null);
            processedTips = Global.getString(R.string.fans_request_dealed_rejected, Global.getString(R.string.you_big_y));
            mFollowRequestModel.accepted = false;
            mFollowRequestModel.active = false;
            mFollowRequestModel.actor = new User(Global.getString(R.string.you_big_y));
        } else if (mInvitations != null) {
            NormalServerFactory.replyInvitation(mInvitations.id, "deny", null, null);
            // Invitations use their own rejected text, while follow requests reuse the fan-request
            // one.
            processedTips = Global.getString(R.string.inviteProcessedReject, Global.getString(R.string.you_big_y));
            mInvitations.accepted = false;
            mInvitations.active = false;
        }

        isProcessed = true;
        EventBus.getDefault().post(new ProcessInviteOrApplyEvent());
    }

    /**
     * Sender of an item: its avatar, an optional type and a display name.
     */
    public static class From {
        public String avatar;
        public String type;
        public String name;

        public From(String a, String t, String n) {
            avatar = a;
            type = t;
            name = n;
        }

        /**
         * Prefixes the name with the type when one is set. For example, type "t" and name "n" give
         * "t:n", while an empty or null type gives just "n".
         */
        public String getFrom() {
            if ( TextUtils.isEmpty(type) ) {
                return name;
            } else {
                return type + ":" + name;
            }
        }
    }
}
