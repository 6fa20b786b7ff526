/*
 * Steps through a queue of recommended relatives and family invitations held in the activity's
 * args.babies, one entry at a time. accept and ignore send the head entry either to the invitation
 * status call or to the member endpoints. Most success paths end in advanceToNext, which drops the
 * head, clears the chosen permission and calls updateOrFinish to redraw the screen or close it.
 * The args.source values "register" and "register_code_to_ai" change button labels, analytics
 * events and where the user lands after finishing or after an accepted invitation. loadRelations
 * and loadInvitations run blocking fetches on a background scheduler and hand the entries to an
 * EventLogger on the main thread.
 */
package com.seltanex.soltefen.views.familytree.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import analytics.EventTracker;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import events.RecommendClosedEvent;
import app.network.ServerCallback;
import app.support.EventLogger;
import app.support.SimpleSubscriber;
import app.support.SoftDataHolder;
import invite.InviteCountManager;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import schedulers.ThreadPools;
import ui.familytree.RecommendEntry;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionActivity;
import com.seltanex.soltefen.views.familytree.invite.ShareMemberToOtherActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;
import com.seltanex.soltefen.views.invite.model.PostRecommendBean;
import com.soltefen.th_base.thread.ThreadHelper;

import eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Presenter for the recommend screen, holding the activity through SoftDataHolder. The queue is
 * args.babies: the entry at index 0 is the one on screen, and each successful response removes it
 * before the screen is redrawn or closed.
 */
public class FamilyRecommendPresenter extends SoftDataHolder<FamilyRecommendActivity> {
    /**
     * Set as soon as a response is sent through respondToInvitation or respondToMember, even if
     * the request later fails. It is read only when the queue empties, to decide whether to
     * refresh the member cache and post RecommendClosedEvent.
     */
    public boolean dataChanged;

    /**
     * Redraws the current head entry, or closes the screen when the queue is already empty.
     */
    public void refresh() {
        updateOrFinish();
    }
    /**
     * Rejects the head entry: an invitation goes to the status call as "rejected", and a member
     * goes to the recommendation update with agree false. The analytics event fires only when
     * there was an entry.
     */
    public void ignore() {
        RecommendEntry entry = currentItem();
        if(entry == null) return;

        if(entry.invitation != null) {
            respondToInvitation(false, entry.invitation);
        } else {
            respondToMember(false, false, entry.member);
        }

        if("register_code_to_ai".equals(getData().args.source))
            EventTracker.trackFailureEvent("login_registered_clipboard_family_next", null);
        else if("register".equals(getData().args.source))
            EventTracker.trackFailureEvent("login_registered_family_recommend_ignore", null);
    }
    /**
     * A null-safe look at the head of the queue. It returns null when the activity, args or list
     * is missing or the list is empty, and callers treat that as nothing to do.
     */
    public RecommendEntry currentItem(){
        if(getData() == null || getData().args == null || getData().args.babies == null || getData().args.babies.isEmpty())
            return null;

        return getData().args.babies.get(0);
    }
    /**
     * isFamily is used only for member entries, because invitations carry their own family flag.
     */
    public void accept(boolean isFamily){
        // Unlike in ignore, tracking runs before the empty-queue check, so it fires even when
        // there is no current entry.
        if("register_code_to_ai".equals(getData().args.source))
            EventTracker.trackFailureEvent("login_registered_clipboard_family_next", null);
        else if("register".equals(getData().args.source))
            EventTracker.trackFailureEvent("login_registered_family_recommend_accept", null);

        RecommendEntry entry = currentItem();
        if(entry == null) return;

        if(entry.invitation != null) {
            respondToInvitation(true, entry.invitation);
        } else {
            respondToMember(true, isFamily,entry.member);
        }
    }
    /**
     * Unlike currentItem, this assumes getData() and args are non-null. With an empty queue, both
     * register sources open the main screen, "register" also resets the invite count, and the
     * activity finishes in every case.
     */
    public void updateOrFinish(){
        if(getData().args.babies == null || getData().args.babies.isEmpty()){
            if(dataChanged) {
                FamilyMemberCache.getInstance().refreshSilently("FamilyRecommend");
                EventBus.getDefault().post(new RecommendClosedEvent());
            }

            if("register".equals(getData().args.source)) {
                InviteCountManager.getInstance().resetInviteCount();
                Global.openPig2019Main(getData());
            } else if("register_code_to_ai".equals(getData().args.source)){
                Global.openPig2019Main(getData());
            }
            getData().finish();
        } else {
            // In the register-code flow the confirm label reads confirm_next while more than one
            // entry remains and str_done on the last one. Example: with 3 queued entries it shows
            // "next", and after two advances it shows "done".
            if("register_code_to_ai".equals(getData().args.source) && getData().args.babies != null) {
                if(getData().args.babies.size() > 1) {
                    getData().mConfirmBtn.setText(R.string.confirm_next);
                } else {
                    getData().mConfirmBtn.setText(R.string.str_done);
                }

                // INVISIBLE hides the ignore button but keeps its layout space, so the other
                // buttons do not shift.
                getData().mIgnoreBtn.setVisibility(View.INVISIBLE);
            }

            getData().onInviteResult(currentItem());
        }
    }
    /**
     * Acts only on invitation entries whose invitee is not a baby, and shares the inviter as a
     * UserEntity. The invitee babies' ids are added as strings after the invitation's relation
     * ids. Example: relation ids ["5"] with babies 7 and 9 give ["5","7","9"].
     */
    public final void shareInviteeToOther() {
        RecommendEntry entry = currentItem();
        if(entry.invitation != null) {
            UserEntity friend = new UserEntity(entry.invitation.from_user);
            friend.with_user_family_relation_ids = entry.invitation.user_family_relation_ids;

            boolean isFamily = entry.invitation.isFamily();
            if(entry.invitation.invitee.is_baby)
                return;

            // A null id list is replaced with an empty one so the baby ids can be appended.
            if(friend.with_user_family_relation_ids == null)
                friend.with_user_family_relation_ids = new ArrayList<>();

            if(entry.invitation.invitee_babies != null)
                for(InviteBabyPermissionBean b : entry.invitation.invitee_babies) {
                    friend.with_user_family_relation_ids.add(b.id + "");
                }

            ShareMemberToOtherActivity.launch(getData(), isFamily, friend);
        }
    }
    /**
     * Runs only for the last queued entry, and only when the activity's list shows nothing (no
     * adapter or zero items). For an invitation it shares the inviter unless the invitee is a
     * baby. For a member it shares only an adopted member, using isOurFamily as the family flag.
     */
    public final void shareMemberIfEmpty() {
        if(getData().args.babies.size() == 1 && (getData().mRV.getAdapter() == null || getData().mRV.getAdapter().getItemCount() < 1)) {
            IMember recommend = null;
            boolean isFamily = false;

            RecommendEntry entry = currentItem();

            if(entry.invitation != null){
                UserEntity friend = new UserEntity(entry.invitation.from_user);
                friend.with_user_family_relation_ids = entry.invitation.user_family_relation_ids;
                recommend = friend;
                isFamily = entry.invitation.isFamily();
                if(entry.invitation.invitee.is_baby)
                    return;
            } else {
                recommend = entry.member;
                isFamily = recommend.isOurFamily();
                if(!recommend.isAdopted())
                    return;
            }

            ShareMemberToOtherActivity.launch(getData(), isFamily, recommend);
        }
    }
    // Returns true when the register-code flow has taken over after an accepted invitation.
    public final boolean handleRegisterInvitation(InvitationForFamiHouse.Invitation invite){
        // With more entries queued this just advances. On the last entry, it starts face detection
        // if the invitation names exactly one baby that the cache maps to a baby id other than -1.
        // Otherwise it opens the main screen and finishes.
        if("register_code_to_ai".equals(getData().args.source)) {
            if(getData().args.babies.size() > 1) {
                advanceToNext();
            } else {
                if(invite != null && invite.babies != null && invite.babies.size() == 1
                        && FamilyMemberCache.getInstance().getBabyIdOf(invite.babies.get(0).id + "") != -1) {
                    FaceDetectionActivity.startForBaby(getData(), FamilyMemberCache.getInstance().getBabyIdOf(invite.babies.get(0).id + ""), FamilyRecommendPresenter.class);
                    getData().hideProgressDialog();
                } else {
                    Global.openPig2019Main(getData());
                    getData().finish();
                }
            }

            return true;
        }

        return false;
    }
    /**
     * Marks the data as changed before the request, so closing later refreshes the cache whether
     * or not the request succeeds.
     */
    public final void respondToInvitation(boolean passed, InvitationForFamiHouse.Invitation invite){
        dataChanged = true;
        sendInvitationResponse(passed, invite);
    }
    /**
     * The permission sent is the activity's chosen one, or the invitation's own album permission
     * when none was chosen. On error only the dialog is hidden: the entry stays at the head so the
     * user can try again.
     */
    public final void sendInvitationResponse(boolean agree, InvitationForFamiHouse.Invitation invite) {
        getData().showDataLoadProgressDialog();
        String subResult = agree ? "accepted" : "rejected";

        ServerCallback cb = new ServerCallback<ResponseBody>() {
            @Override
            public void onSuccess(int result, ResponseBody data) {
                // A rejected invitation skips this block and goes straight to advanceToNext.
                if(agree) {
                    // In the register-code flow, handleRegisterInvitation decides what happens
                    // next, so the normal accept handling is skipped.
                    if(tryHandleRegisterInvitation(FamilyRecommendPresenter.this, invite))
                        return;

                    // The inviter is shared unless the invitation had nil permission and its
                    // invitee babies match the cached family member count. Example: permission_nil
                    // true, 2 invitee babies and 2 members skips sharing; with 3 members it
                    // shares.
                    if(!invite.permission_nil
                            || invite.invitee_babies == null
                            || invite.invitee_babies.size() != FamilyMemberCache.getInstance().getFamilyMembers().size()) {
                        shareInviteeToOther();
                    }

                    if(invite.babies != null) {
                        // When the invitation names one baby and the cache holds exactly one
                        // member, that baby's tree is fetched, cached and opened in face detection
                        // instead of advancing. The return below prevents advanceToNext from also
                        // running; a fetch error advances instead.
                        if(invite.babies.size() == 1 && FamilyMemberCache.getInstance().getMemberCount() == 1){
                            getData().showDataLoadProgressDialog();

                            FamilyServerFactory.fetchFamilyTree(invite.babies.get(0).id + "", new ServerCallback<FamilyRelation>() {
                                @Override
                                public void onSuccess(int result, FamilyRelation data) {
                                    FamilyMemberCache.getInstance().addMember(data);
                                    FaceDetectionActivity.startForBaby(getData(), data.getBabyId(), FamilyRecommendPresenter.class);
                                    getData().hideProgressDialog();
                                }

                                @Override
                                public void onError(int errorCode, ServerError error) {
                                    getData().hideProgressDialog();
                                    advanceToNext();
                                }
                            });
                            return;
                        }

                        // In every other case the invited babies' ids are recorded in the cache as
                        // family ids before advancing.
                        for (InviteBabyPermissionBean baby : invite.babies) FamilyMemberCache.getInstance().addFamilyId(baby.id + "");
                    }
                }

                advanceToNext();
            }

            @Override
            public void onError(int errorCode, ServerError error) {
                getData().hideProgressDialog();
            }
        };

        // The request is sent only after the callback is built. The invitation id and the response
        // ("accepted" or "rejected") travel with the peer relation.
        FamilyServerFactory.queryInvitationStatus(invite.id + "", invite.peer_relation, TextUtils.isEmpty(getData().permission)?invite.getAlbumPermissionWithMe():getData().permission, subResult, cb);
    }
    /**
     * For "register_code_to_ai" the preset queue goes straight to p without any fetch, and p must
     * be non-null in that branch. The other branch checks p for null.
     */
    public void loadRelations(EventLogger p) {
        if("register_code_to_ai".equals(getData().args.source)) {
            p.logEvent(getData().args.babies);
        } else {
            // just(null) only triggers the chain: map runs the blocking fetch on otherScheduler,
            // and the result arrives on the main thread. Any exception reaches onError, which
            // calls logDefault instead of passing a list.
            Observable.just(null)
                    .map(new Func1<Object, List<RecommendEntry>>() {
                        @Override
                        public List<RecommendEntry> call(Object o) {
                            return buildRelationItems(o);
                        }
                    })
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<RecommendEntry>>() {
                        @Override
                        public void onNext(List<RecommendEntry> list) {
                            if (p != null)
                                p.logEvent(list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (p != null)
                                p.logDefault();
                        }
                    });
        }
    }
    /**
     * Works the same way as the non-register branch of loadRelations, but fetches pending family
     * invitations.
     */
    public void loadInvitations(EventLogger p) {
        Observable.just(null)
                .map(new Func1<Object, List<RecommendEntry>>() {
                    @Override
                    public List<RecommendEntry> call(Object o) {
                        return buildInvitationItems(o);
                    }
                })
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<RecommendEntry>>() {
                    @Override
                    public void onNext(List<RecommendEntry> list) {
                        if (p != null)
                            p.logEvent(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (p != null)
                            p.logDefault();
                    }
                });
    }
    public FamilyRecommendPresenter(FamilyRecommendActivity data) {
        super(data);
    }
    /**
     * The size check keeps removal from failing on an empty queue. Clearing permission stops the
     * next entry from reusing the previous choice. The refresh event is posted after
     * updateOrFinish, so it is sent even when the screen has just finished.
     */
    public void advanceToNext() {
        if(getData().args.babies.size() > 0)
            getData().args.babies.remove(0);

        getData().hideProgressDialog();
        getData().permission = null;
        updateOrFinish();

        EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(2));
    }

    /**
     * Blocking, so it must run off the main thread; its argument is ignored. A null model or list
     * gives an empty list, and each relation is wrapped as one entry.
     */
    public static List<RecommendEntry> buildRelationItems(Object o)
    {
        List<RecommendEntry> entries = new ArrayList<>();

        UserRelationsServerModel model = FamilyServerFactory.fetchUserRelationsSync();
        if (model != null && model.list != null) {
            for (UserRelation relation : model.list) {
                entries.add(new RecommendEntry(relation));
            }
        }

        return entries;
    }
    /**
     * Blocking like buildRelationItems; each family invitation becomes one entry, and a null model
     * or list gives an empty list.
     */
    public static List<RecommendEntry> buildInvitationItems(Object o)
    {
        List<RecommendEntry> entries = new ArrayList<>();

        InvitationForFamiHouse model = FamilyServerFactory.fetchFamiHouseInvitationSync();
        if (model != null && model.family_invitations != null) {
            for (InvitationForFamiHouse.Invitation invitation : model.family_invitations) {
                entries.add(new RecommendEntry(invitation));
            }
        }

        return entries;
    }
    public final void respondToMember(boolean agree, boolean isFamily, IMember member){
        dataChanged = true;
        sendMemberResponse(agree, isFamily, member);
    }
    /**
     * When accepting, this posts an invitation form built from the member's phone and
     * relationship, with permission_nil set to true. family_relation_id is filled only for a
     * FamilyRelation, and family is null when isFamily is true and false otherwise. When ignoring,
     * it posts an "update" recommendation whose status is "unchecked".
     */
    public final void sendMemberResponse(boolean agree, boolean isFamily, IMember member) {
        getData().showDataLoadProgressDialog();

        if(agree) {
            PostInvitationBean bean = new PostInvitationBean();
            bean.user_id = UserSession.getUserId() + "";
            bean.phone = member.getMPhone();
            bean.phone_code = member.getMPhoneCode();
            bean.from = "frelation_recommend";

            PostInvitationBean.InnerFamilyInvitation family_invitation = new PostInvitationBean.InnerFamilyInvitation();
            family_invitation.family_relation_id = member instanceof FamilyRelation ? ((FamilyRelation)member).id : null;
            family_invitation.relation = member.getMRelationship();
            family_invitation.invitee_id = member.getMId();
            family_invitation.permission = member.getPermission();
            family_invitation.family = isFamily ? null : false;
            family_invitation.permission_nil = true;

            bean.family_invitation = family_invitation;

            FamilyServerFactory.postInvitationForm(bean, new ServerCallback<MemberInvitationBean>() {
                @Override
                public void onSuccess(int result, MemberInvitationBean data) {
                    getData().hideProgressDialog();
                    // Only a known age below 14 records the member id as a family id. Example: age
                    // 10 is added; age 14 or a null age is not.
                    if(member != null && member.getMAge() != null && member.getMAge() < 14)
                        FamilyMemberCache.getInstance().addFamilyId(member.getMId());

                    getData().showTips();
                    // The tips are shown first, and advance is then passed to
                    // ThreadHelper.debounce with 1000 instead of running at once.
                    ThreadHelper.debounce(() -> advance(), 1000);
                }

                @Override
                public void onError(int errorCode, ServerError error) {
                    getData().hideProgressDialog();
                }

                private void advance() {
                    advanceToNext();
                }
            });
        } else {
            PostRecommendBean bean = new PostRecommendBean();
            bean.op = "update";
            bean.user_id = member.getMId();
            PostRecommendBean.InnerFamilyRelation family_relation = new PostRecommendBean.InnerFamilyRelation();
            family_relation.status = agree ? "checked" : "unchecked";
            family_relation.relation = member.getMRelationship();
            family_relation.permission = member.getPermission();
            bean.family_relation = family_relation;

            FamilyServerFactory.postRecommendation(bean, new ServerCallback<ResponseBody>() {
                @Override
                public void onSuccess(int result, ResponseBody data) {

                    if(member != null && member.getMAge() != null && member.getMAge() < 14)
                        FamilyMemberCache.getInstance().addFamilyId(member.getMId());

                    if(agree)
                        shareMemberIfEmpty();
                    // advanceToNext also hides the progress dialog, which this success path does
                    // not do directly.
                    advanceToNext();
                }

                @Override
                public void onError(int errorCode, ServerError error) {
                    getData().hideProgressDialog();
                }
            });
        }
    }

    /**
     * This static helper lets the invitation response callback delegate back to the presenter
     * instance. It returns the same flag as handleRegisterInvitation.
     */
    public static boolean tryHandleRegisterInvitation(FamilyRecommendPresenter presenter, InvitationForFamiHouse.Invitation invite) {
        return presenter.handleRegisterInvitation(invite);
    }
    /**
     * Delegates to shareInviteeToOther, so the same rules apply: only invitation entries whose
     * invitee is not a baby are shared.
     */
    public static void shareInvitee(FamilyRecommendPresenter presenter) {
        presenter.shareInviteeToOther();
    }
    /**
     * Delegates to shareMemberIfEmpty, which acts only when the last queued entry remains and the
     * list is empty.
     */
    public static void shareMemberFor(FamilyRecommendPresenter presenter) {
        presenter.shareMemberIfEmpty();
    }
}
