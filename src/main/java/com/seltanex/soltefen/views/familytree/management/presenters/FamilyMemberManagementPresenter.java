/*
 * Presents the family member management screen: it loads member lists, opens detail, invite,
 * pending and fans screens, and reloads the view when family events arrive. The constructor
 * registers it on the default EventBus and destory unregisters it, so every @Subscribe handler
 * runs on the main thread until destory is called. Member lists come first from MemberProvider's
 * cached direct-line family and then again after a debounced server refresh. Handlers other than
 * the invite one use the view directly, so it must stay attached while registered.
 */
package com.seltanex.soltefen.views.familytree.management.presenters;

import android.text.TextUtils;

import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.circle.MemberPendingPageActivity;
import com.seltanex.soltefen.views.familytree.circle.event.NodeRefreshEvent;
import com.seltanex.soltefen.views.familytree.circle.recommend.RecommendModel;
import com.seltanex.soltefen.views.familytree.events.ChatMemberResortEvent;
import com.seltanex.soltefen.views.familytree.events.FamilyMemberManageRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberInviteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.followlist.FollowCollectionActivity;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollowServerModel;
import com.seltanex.soltefen.views.familytree.invite.InviteFamilyEnhanceActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.management.contract.FamilyMemberManagementContract;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class FamilyMemberManagementPresenter extends BaseUIHelper<FamilyMemberManagementContract.View>{
    public FamilyMemberManagementPresenter(FamilyMemberManagementContract.View mUI) {
        super(mUI);
        // Hands the view its presenter before any event can arrive.
        mUI.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a successful load reaches callback; on failure it is never called, and a null callback
     * is skipped.
     */
    public void getInviteMembers(DataCallback<InvitationForFamiHouse> callback){
        THDataCallback<InvitationForFamiHouse> dataCallback = new THDataCallback<InvitationForFamiHouse>() {
            @Override
            public void dataLoadSuccess(int statusCode, InvitationForFamiHouse invitationForFamilyHouse) {
                if (callback != null)
                    callback.dataLoadSuccess(invitationForFamilyHouse);
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        };
        FamilyServerFactory.getInvitations(dataCallback);
    }

    public void getFans(DataCallback<UserFollowServerModel> callback){
    }

    /**
     * Returns at once for a null callback, skipping even the server refresh. Otherwise callback
     * runs twice: immediately with the cached direct-line family and again once the server refresh
     * finishes.
     */
    public void getAllFamilyMembers(DataCallback<Collection<IMember>> callback){
        if(callback == null) return;
        callback.dataLoadSuccess(MemberProvider.getInstance().getMyDirectLineFamily());
        getAllFamilyMembersFromServer(callback);
    }

    public void getAllFamilyMembersFromServer(final DataCallback<Collection<IMember>> callback){
        // The subject and its subscription are built once, on the first call, and reused.
        // debounce(1, SECONDS) emits only after a second with no new token, so three calls 200 ms
        // apart trigger one server refresh about a second after the last, delivered on the main
        // thread.
        if (refreshFromServerPS == null) {
            refreshFromServerPS = PublishSubject.create();
            refreshFromServerPS.debounce(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<String>() {
                @Override
                public void onNext(String aString) {
                    // After the provider refreshes, the direct-line family is read again from the
                    // provider rather than from the refresh result; a failed refresh delivers
                    // nothing.
                    MemberProvider.getInstance().refreshFromServer(this.getClass().getSimpleName(), new DataCallback() {
                        @Override
                        public void dataLoadSuccess(Object obj, Object... args) {
                            Collection<IMember> uiB = MemberProvider.getInstance().getMyDirectLineFamily();
                            callback.dataLoadSuccess(uiB);
                        }

                        @Override
                        public void dataLoadFail(Object... args) {
                        }
                    });
                }
            });
        }
        // The token's value is ignored; only the timing of emissions matters to the debounce.
        refreshFromServerPS.onNext("0");
    }
    private PublishSubject refreshFromServerPS;

    public void toMemberDetail(String userId){
        NMemberDetailActivity.launchActivity(getUI().getContext(), userId);
    }

    /**
     * member must be a UserRelation or the cast throws; it is marked read before the
     * recommendation's click handling opens its screen.
     */
    public void addRecommendMember(IMember member){
        Pig2019InviteMsgHelper.getInstance().setUserRelationMemberInfoRead((UserRelation) member);
        RecommendModel recommendModel = new RecommendModel(member);
        recommendModel.onClick(getUI().getContext());
    }

    public void toApplyMemberDetail(InvitationForFamiHouse.Invitation inviteMember){
        Pig2019InviteMsgHelper.getInstance().setInvitationMemberInfoRead(inviteMember);
        RecommendModel recommendModel = new RecommendModel(inviteMember);
        recommendModel.onClick(getUI().getContext());
    }

    /**
     * Runs only when the view is an ActivityBase. An empty mid opens the enhanced invite screen
     * with the flag !isInviteParents; otherwise a member already in inviting state opens its
     * pending page, and any other id goes to the invite screen by name.
     */
    public void toInviteMember(String mid, boolean isInviteParents){
        if(getUI() == null || !(getUI() instanceof ActivityBase)) return;
        if(TextUtils.isEmpty(mid) ){
            InviteFamilyEnhanceActivity.start(getUI().getContext(), null, !isInviteParents);
        }
        else {
            IMember m = MemberProvider.getInstance().getInvitingStateMember(mid);
            if(m != null){
                MemberPendingPageActivity.launchForMember(getUI().getContext(), m);
                return;
            }
            InviteMemberActivity.launchWithName(getUI().getContext(), mid);
        }
    }

    public void toFansPage(){
        if(getUI() == null || !(getUI() instanceof ActivityBase)) return;
        FollowCollectionActivity.start(getUI().getContext());
    }

    /**
     * Waits three seconds before reloading, and skips the reload if the view has gone by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberInviteEvent event){
        Single.just(1).delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
            @Override
            public void onCompleted() {
                if(getUI() != null)
                    getUI().loadData();
            }
        });
    }

    /**
     * Goes through the same debounced server refresh as getAllFamilyMembersFromServer, then
     * reloads the view, so a burst of these events within a second leads to one refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NodeRefreshEvent event){
        getAllFamilyMembersFromServer(new DataCallback<Collection<IMember>>() {
            @Override
            public void dataLoadSuccess(Collection<IMember> data, Object... args) {
                getUI().loadData();
            }

            @Override
            public void dataLoadFail(Object... args) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event){
        getUI().loadData();
    }

    /**
     * An updated member reloads only family data, passing false, instead of the full loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event){
        getUI().loadFamilyData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event){
        getUI().loadData();
    }

    /**
     * A chat member resort only redraws the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMemberResortEvent event){
        getUI().refreshHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyMemberManageRefreshEvent event){
        getUI().loadData();
    }

    /**
     * Handled like NodeRefreshEvent: a debounced server refresh, then a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMNotifyToRefreshInviteStateEvent event){
        getAllFamilyMembersFromServer(new DataCallback<Collection<IMember>>() {
            @Override
            public void dataLoadSuccess(Collection<IMember> data, Object... args) {
                getUI().loadData();
            }

            @Override
            public void dataLoadFail(Object... args) {

            }
        });
    }
}
