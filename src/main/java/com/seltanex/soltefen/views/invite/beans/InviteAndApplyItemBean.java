/*
 * Builds one row of the invite-and-apply list from either a follow request or an invitation,
 * turning the model into avatar, name, content text, sender and processed-status tips. Rows sort
 * through compareTo and count as equal by id alone. accept, acceptNew and reject send the reply to
 * the server, update the kept source model and the row's own fields, and post
 * ProcessInviteOrApplyEvent on EventBus so listeners can refresh. Each constructor keeps only its
 * own model, and the action methods branch on which of the two is non-null.
 */
package com.seltanex.soltefen.views.invite.beans;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.views.invite.dialogs.InviteSelectBabyDialog;
import com.seltanex.soltefen.widgets.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.widgets.THSystemDialog;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class InviteAndApplyItemBean implements Comparable<InviteAndApplyItemBean>{
    /**
     * Fallback avatar image; both constructors replace it with a baby image that follows the
     * gender when the row shows a baby.
     */
    public int defaultAvatarRes = R.drawable.family_tree_avatar_male;
    public long id;
    public long babyId;
    public String avatar;
    public String name;
    public boolean isVip, isBoy;
    public String content;
    public String relation;
    public Date updated_at;
    public String comment;
    /**
     * The inverse of the model's active flag; it decides the sort group and whether processedTips
     * is filled.
     */
    public boolean isProcessed;
    public String processedTips;
    public From from;
    /**
     * Sent with a follow-request accept; neither constructor sets it.
     */
    public String permission;
    public String ref;

    /**
     * At most one of these two is non-null, set by whichever constructor built the row; a null
     * model leaves both null and every field at its default.
     */
    private FollowRequestModel mFollowRequestModel;
    private Invitations mInvitations;

    public InviteAndApplyItemBean(FollowRequestModel model){
        mFollowRequestModel = model;
        if(model==null)
            return;

        int contentResId;

        id = model.id;
        // Falls back to 0 when the request has no baby; accept passes this value in its success
        // event.
        babyId = model.baby==null? 0:model.baby.id;

        // For a friend request the row shows the requesting baby, and the requesting user becomes
        // the sender; for other requests the user is shown directly.
        if("baby_friend".equals(model.type)) {
            contentResId = R.string.applyToAFriend;
            defaultAvatarRes = R.drawable.image_head_baby_rounded;

            if(model.baby_friend !=null){
                avatar = model.baby_friend.getAvatar();
                name = model.baby_friend.getDisplayName();
                isVip = model.baby_friend.isVipAccount();
                isBoy = model.baby_friend.isBoy();

                // Example: a boy gets the babyboy image, a girl the babygirl image, and a baby
                // that is neither keeps the plain rounded baby image.
                if(model.baby_friend.isBoy())
                    defaultAvatarRes = R.drawable.image_head_babyboy_rounded;
                else if(model.baby_friend.isGirl())
                    defaultAvatarRes = R.drawable.image_head_babygirl_rounded;
            }
            if(model.user!=null)
                from = new InviteAndApplyItemBean.From(model.user.getAvatar(), null, model.user.getName());
        }else {
            // Non-friend request rows never show a VIP badge or a gender.
            isVip = false;
            isBoy = false;

            if(model.family) {
                if(model.user!=null) {
                    avatar = model.user.getAvatar();
                    name = model.user.getName();
                }
                contentResId = R.string.applyToAFamily;
            }else{
                contentResId = R.string.applyToAFans;
                if(model.user!=null){
                    avatar = model.user.getAvatar();
                    name = model.user.getName();
                }
            }
        }

        ref = model.ref;
        // The content text is formatted with the baby's name, while invitation rows use a text
        // with no argument.
        content = Global.getString(contentResId, model.getBabyName());
        relation = model.relation;
        updated_at = model.updated_at;
        comment = (model.request_reason);
        isProcessed = !model.active;

        if(isProcessed){
            // With no actor the generic processed text is used; otherwise the tip names the actor
            // and says accepted or rejected.
            if(model.actor == null)
                processedTips = Global.getString(R.string.invitationIsProcess);
            else if(model.accepted)
                processedTips = Global.getString(R.string.fans_request_dealed_accepted, model.actor.display_name);
            else
                processedTips = Global.getString(R.string.fans_request_dealed_rejected, model.actor.display_name);
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals, which compares only id, so equal rows share a hash.
        return (int)id;
    }

    //id一样就认为是同一个对象
    @Override
    public boolean equals(Object obj) {
        // A follow-request row and an invitation row that share an id are also equal.
        return obj!=null && (obj instanceof InviteAndApplyItemBean) && ((InviteAndApplyItemBean)obj).id==this.id;
    }

    /**
     * Invitation rows show the invited baby, and the inviter, with its provider, becomes the
     * sender.
     */
    public InviteAndApplyItemBean(Invitations model){
        mInvitations = model;
        if(mInvitations==null)
            return;
        int contentResId;

        id = model.id;
        defaultAvatarRes = R.drawable.image_head_baby_rounded;
        if(model.baby!=null){
            avatar =model.baby.getAvatar();
            name = model.baby.getDisplayName();
            isVip = model.baby.isVipAccount();
            isBoy = model.baby.isBoy();

            if(model.baby.isBoy())
                defaultAvatarRes = R.drawable.image_head_babyboy_rounded;
            else if(model.baby.isGirl())
                defaultAvatarRes = R.drawable.image_head_babygirl_rounded;
        }
        updated_at = model.updated_at;
        if("baby_friend".equals(model.type))
            contentResId = R.string.applyToFriend;
        else if(model.family)
            contentResId = R.string.applyToFamily;
        else
            contentResId = R.string.applyToFans;
        content = Global.getString(contentResId);
        if(model.invitor!=null)
            from = new InviteAndApplyItemBean.From(model.invitor.getAvatar(), model.invitor.provider, model.invitor.display_name);
        comment = model.message;
        isProcessed = !model.active;
        if(isProcessed){
            // An invitee with id 0 counts as no invitee and gets the generic processed text.
            if(model.invitee!=null && model.invitee.id!=0){
                if(model.accepted) {
                    processedTips = Global.getString(R.string.fans_request_dealed_accepted, model.invitee.display_name);
                }
                else{
                    processedTips = Global.getString(R.string.fans_request_dealed_rejected, model.invitee.display_name);
                }
            }else{
                processedTips = Global.getString(R.string.invitationIsProcess);
            }
        }
    }

    /**
     * Unprocessed rows sort before processed ones, and within each group newer updated_at comes
     * first. Both rows need a non-null updated_at. Equal times return 0.
     */
    @Override
    public int compareTo(InviteAndApplyItemBean o) {
        if(this.isProcessed && !o.isProcessed)
            return 1;
        if(!this.isProcessed && o.isProcessed)
            return -1;
        // Example: this at 100 and o at 200 gives Long.compare(200, 100) = 1, so the newer o sorts
        // first.
        return Long.compare(o.updated_at.getTime(), this.updated_at.getTime());
    }

    /**
     * For a follow request, the reply is sent and the row and model are marked accepted at once,
     * returning true. For an invitation without the family flag, the result comes later through
     * dialogs and callbacks, and the method returns false.
     */
    public boolean accept(FragmentManager fm){
        if(mFollowRequestModel!=null){
            // Decremented before the reply request completes, and restored if it fails.
            Global.invitationCount--;
            NormalServerFactory.replyFollowRequest(mFollowRequestModel.id, "accept", null, permission, new DataCallback<DealFollowRequestsModel>() {
                @Override
                public void dataLoadSuccess(DealFollowRequestsModel data, Object... args) {
                    // The success event carries the row's babyId and the relationship id from the
                    // reply.
                    EventBus.getDefault().post(new ProcessInviteOrApplyEvent(babyId, true, data.relationship_id));
                }

                @Override
                public void dataLoadFail(Object... args) {
                    // Failure undoes the optimistic changes made below: the count is restored, the
                    // model is active again, and the row goes back to unprocessed before an empty
                    // event asks listeners to redraw.
                    Global.invitationCount++;
                    processedTips = null;
                    mFollowRequestModel.accepted = false;
                    mFollowRequestModel.active = true;
                    mFollowRequestModel.actor = null;
                    isProcessed = false;
                    EventBus.getDefault().post(new ProcessInviteOrApplyEvent());
                }
            });
            // Runs right after the request is sent, before either callback, which is why the
            // failure callback must reset these fields.
            processedTips = Global.getString(R.string.fans_request_dealed_accepted, Global.getString(R.string.you_big_y));
            mFollowRequestModel.accepted = true;
            mFollowRequestModel.active = false;
            mFollowRequestModel.actor = new User(Global.getString(R.string.you_big_y));
        }else if(mInvitations != null){
            if(mInvitations.family){
            }else{
                // A baby of one's own is needed to pick from; without one, the add-new-or-old-baby
                // dialog is shown instead.
                if (BabyProvider.getInstance().getMyBaby() != null) {
                    InviteSelectBabyDialog.showDialog(fm, mInvitations, new DataCallback<Long>() {
                        @Override
                        public void dataLoadSuccess(Long date, Object... args) {
                            // The baby id chosen in the dialog goes out with the accept reply.
                            NormalServerFactory.replyFriendInvitation(mInvitations.id, "accept", date, new DataCallback<DealInvitationModel>() {
                                @Override
                                public void dataLoadSuccess(DealInvitationModel data, Object... args) {
                                    processedTips = Global.getString(R.string.fans_request_dealed_accepted, Global.getString(R.string.you_big_y));
                                    mInvitations.accepted = true;
                                    mInvitations.active = false;
                                    isProcessed = true;
                                    // A null choice is sent in the event as -1.
                                    long babyId = date != null ? date : -1;
                                    EventBus.getDefault().post(new ProcessInviteOrApplyEvent(babyId, true));
                                }

                                @Override
                                public void dataLoadFail(Object... args) {
                                }
                            });
                        }

                        @Override
                        public void dataLoadFail(Object... args) {
                            // A single argument is taken as a system-dialog bean and shown to the
                            // user.
                            if (args != null && args.length == 1) {
                                THSystemDialog.launch((THSystemDialogBean)args[0], fm);
                            }
                        }
                    });
                    // False tells the caller the row is not processed yet; its fields change only
                    // in the success callback.
                    return false;
                }else{
                    DialogAddNewOrOldBaby.showIt(InviteAndApplyItemBean.class.getSimpleName(), true, true, fm);
                    return false;
                }
            }
        }
        // Reached by the follow-request path, and whenever the invitation branch does not return
        // early.
        isProcessed = true;
        EventBus.getDefault().post(new ProcessInviteOrApplyEvent());
        return true;
    }

    /**
     * Accepts a follow request with the relation type (isNewRelation and birthday are not
     * sent). Returns false with no effect for invitations. Unlike accept, it leaves isProcessed
     * unchanged and posts no event of its own.
     */
    public boolean acceptNew(boolean isNewRelation,String relation_type, String birthday) {
        if(mFollowRequestModel!=null){
            // Unlike accept, nothing here is undone if the request fails, because the failure
            // callback is empty.
            Global.invitationCount--;
            // The reply carries the relation type; the endpoint takes no new-relation flag or
            // birthday.
            NormalServerFactory.replyFollowRequest(mFollowRequestModel.id,
                    "accept", relation_type, null, new DataCallback<DealFollowRequestsModel>() {
                @Override
                public void dataLoadSuccess(DealFollowRequestsModel data, Object... args) {
                    EventBus.getDefault().post(new ProcessInviteOrApplyEvent(babyId, true, data.relationship_id));
                }

                @Override
                public void dataLoadFail(Object... args) {
                }
            });
            processedTips = Global.getString(R.string.fans_request_dealed_accepted, Global.getString(R.string.you_big_y));
            mFollowRequestModel.accepted = true;
            mFollowRequestModel.active = false;
            mFollowRequestModel.actor = new User(Global.getString(R.string.you_big_y));
            return true;
        }
        return false;
    }

    /**
     * Denies either kind at once without waiting for the server, and only follow requests lower
     * invitationCount. Invitations use their own rejected text.
     */
    public void reject(){
        if(mFollowRequestModel!=null){
            Global.invitationCount--;
            // A null callback means the server's answer is never observed.
            NormalServerFactory.replyFollowRequest(mFollowRequestModel.id, "deny", null, null, null);
            processedTips = Global.getString(R.string.fans_request_dealed_rejected, Global.getString(R.string.you_big_y));
            mFollowRequestModel.accepted = false;
            mFollowRequestModel.active = false;
            mFollowRequestModel.actor = new User(Global.getString(R.string.you_big_y));
        }else if(mInvitations != null){
            NormalServerFactory.replyInvitation(mInvitations.id, "deny", null, null);
            processedTips =Global.getString(R.string.inviteProcessedReject, Global.getString(R.string.you_big_y));
            mInvitations.accepted = false;
            mInvitations.active = false;
        }
        isProcessed = true;
        EventBus.getDefault().post(new ProcessInviteOrApplyEvent());
    }

    /**
     * The sender line of a row, built only when the source model has a user or an inviter.
     */
    public static class From{
        public String type;
        public String avatar;
        public String name;
        public From(String avatar, String type, String name){
            this.avatar = avatar;
            this.type = type;
            this.name = name;
        }

        /**
         * Example: type "p" and name "n" give "p:n"; a null or empty type gives just the name.
         */
        public String getFrom(){
            if(TextUtils.isEmpty(type))
                return name;
            else
                return type + ":" + name;
        }
    }
}
