/*
 * Fragment that shows the family circle in a FamiLayout above a horizontal strip of recommended
 * members and pending invitations. It receives EventBus events and NotificationReceiver pushes
 * from onCreate to onDestroy, and reacts by resetting or refreshing the layout, by fetching data
 * around a chosen member, or by refetching the strip. The strip's data is loaded on an io thread
 * and written into recommendMembers on the main thread; refreshRecommend then decides whether the
 * strip is shown. The firstVisible flag stops the first reset from repeating, and isFetchingRI
 * stops fetches from overlapping.
 */
package com.seltanex.soltefen.views.familytree.circle;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.circle.event.NodeRefreshEvent;
import com.seltanex.soltefen.views.familytree.circle.event.NodeResetEvent;
import com.seltanex.soltefen.views.familytree.circle.event.NodeSetEvent;
import com.seltanex.soltefen.views.familytree.circle.event.RecommendCountEvent;
import com.seltanex.soltefen.views.familytree.circle.event.RecommendInvitationFetchEvent;
import com.seltanex.soltefen.views.familytree.circle.event.RecommendRefreshEvent;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiRelationHelper;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;
import com.seltanex.soltefen.views.familytree.circle.model.FamiModel;
import com.seltanex.soltefen.views.familytree.circle.recommend.RecommendMemberAdapter;
import com.seltanex.soltefen.views.familytree.circle.recommend.RecommendModel;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLayout;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberInviteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.followlist.FollowListActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.relation.invite.InviteRelationActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.event.InvitationDealEvent;
import com.seltanex.soltefen.widgets.ConfirmRelationDialog;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FamiCircleFragment extends Fragment implements NotificationReceiver.NotificationListener {
    @BindView(R.id.rootView)
    public FamiLayout rootView;

    @BindView(R.id.layoutRecommend)
    View layoutRecommend;
    @BindView(R.id.RVRecommend)
    RecyclerView RVRecommend;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;

    /**
     * The first reset runs once: whichever of onViewCreated or setUserVisibleHint first sees the
     * fragment visible with its views bound runs it and clears this flag.
     */
    private boolean firstVisible = true;
    /**
     * The list given to the adapter; it is only updated in place with clear and addAll, each time
     * followed by notifyDataSetChanged.
     */
    private List<RecommendModel> recommendMembers = new ArrayList<>();
    private RecommendMemberAdapter recommendMemberAdapter;

    /**
     * True when recommendations exist but the strip was hidden because another user is centered;
     * setUserVisibleHint then resets the layout when the fragment becomes visible.
     */
    private boolean hasRecommendButHidden;

    public static FamiCircleFragment newInstance() {
        FamiCircleFragment fragment = new FamiCircleFragment();
        return fragment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriptions last longer than the view, so events can arrive before onViewCreated
        // or after the view is gone.
        EventBus.getDefault().register(this);
        NotificationReceiver.registerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NotificationReceiver.unregisterListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_fami_circle, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the setup below runs
                // once, at a point where rootView has real dimensions.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FamiViewHelper.init(rootView);

                // The second size value is half of rootView's width plus 20dp in pixels; for a
                // 1080px-wide root that is 540px plus the converted 20dp.
                ViewUtils.setViewWH(layoutRecommend, -1, rootView.getWidth() / 2 + DeviceUtils.dpToPx(20.0));
            }
        });

        recommendMemberAdapter = new RecommendMemberAdapter();
        recommendMemberAdapter.setData(recommendMembers);
        RVRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RVRecommend.setAdapter(recommendMemberAdapter);
        // Covers a setUserVisibleHint(true) that came before the views were bound, when rootView
        // was still null; without this the first reset would be skipped.
        if(getUserVisibleHint() && firstVisible){
            rootView.resetData();
            firstVisible = false;
        }
        getRecommendInvitation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is null until onViewCreated binds it; an early visible hint is handled by the
        // check in onViewCreated.
        if(isVisibleToUser && rootView != null){
            if(firstVisible){
                rootView.resetData();
                firstVisible = false;
            }
            getRecommendInvitation();
            // The fetch started just above finishes later, so this flag still holds the result of
            // the previous refreshRecommend.
            if(hasRecommendButHidden){
                rootView.resetData();
            }
        }
    }

    /**
     * While a fetch is running, further calls are dropped, not queued; both onNext and onError
     * clear the flag on the main thread.
     */
    private boolean isFetchingRI;
    private void getRecommendInvitation(){
        if(isFetchingRI){
            return;
        }
        isFetchingRI = true;
        // A new list for each call, filled on the io thread and read on the main thread only after
        // the map step has returned or thrown.
        final List<RecommendModel> fetched = new ArrayList<>();
        // just(null) only starts the chain; the map body makes both blocking server calls on
        // Schedulers.io().
        Observable.just(null)
                .map(o -> {
                    // Recommendations are added before invitations, so fetched holds them in that
                    // order.
                    UserRelationsServerModel recommends = FamilyServerFactory.getRecommends();
                    if(recommends!=null && recommends.list!=null){
                        for(UserRelation model : recommends.list) {
                            fetched.add(new RecommendModel(model));
                        }
                    }
                    InvitationForFamiHouse invitation = FamilyServerFactory.getInvitations();
                    if(invitation!=null && invitation.family_invitations!=null){
                        for(InvitationForFamiHouse.Invitation model : invitation.family_invitations){
                            fetched.add(new RecommendModel(model));
                        }
                    }
                    // A failure shows up as an exception routed to onError, not as a false value.
                    return true;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        if(b) {
                            recommendMembers.clear();
                            recommendMembers.addAll(fetched);
                            recommendMemberAdapter.notifyDataSetChanged();
                            // Only this path posts RecommendCountEvent; onError updates the list
                            // and strip without posting the count.
                            EventBus.getDefault().post(new RecommendCountEvent(recommendMembers.size()));
                            refreshRecommend();
                        }
                        isFetchingRI = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Whatever was added before the exception still replaces the old list; for
                        // example, if the invitations call throws, the recommendations already
                        // fetched are shown.
                        recommendMembers.clear();
                        recommendMembers.addAll(fetched);
                        recommendMemberAdapter.notifyDataSetChanged();
                        refreshRecommend();
                        // Cleared on failure as well; otherwise every later fetch would return
                        // early.
                        isFetchingRI = false;
                    }
                });
    }

    private void refreshRecommend(){
        // Visibility is worked out from scratch each time, so an empty list always leaves the
        // strip hidden and the flag false.
        hasRecommendButHidden = false;
        layoutRecommend.setVisibility(View.GONE);
        if(recommendMembers.size() > 0){
            // The strip shows when FamiModel.isCenterMe() is true or no centerUser is set;
            // otherwise it stays hidden and the flag records that there was something to show.
            if(FamiModel.isCenterMe() || FamiModel.centerUser==null){
                layoutRecommend.setVisibility(View.VISIBLE);
                tvRecommend.setText(ResourceUtils.getString(R.string.family_member_recommend_title, recommendMembers.size()));
            }else{
                hasRecommendButHidden = true;
            }
        }
    }

    @OnClick({R.id.btnMemberList, R.id.btnMemberAdd})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnMemberAdd:
                THStatisticsUtils.recordEvent(null, "family_tab_add_family", "source", "family_tree_add");
                InviteRelationActivity.launchActivity(getActivity(), true);
                break;
            case R.id.btnMemberList:
                FollowListActivity.launchActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NodeSetEvent event) {
        // Loads the layout around the member carried by the event, then appends that member to
        // FamiModel's chain.
        rootView.fetchData(false, Long.valueOf(event.member.getMId()), null, true, 0);
        //顺藤摸瓜
        FamiModel.appendChain(event.member);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NodeResetEvent event){
        // Unlike the other reset handlers, this one also refetches the strip.
        rootView.resetData();
        getRecommendInvitation();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NodeRefreshEvent event){
        rootView.refreshData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserEvent event) {
        // The only handler here that checks rootView for null before using it.
        if(rootView != null) {
            rootView.resetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        // Adding refreshes rather than resets the layout, then may ask the user to confirm the
        // relation.
        rootView.refreshData();
        checkConfirm(event.member);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberInviteEvent event) {
        rootView.refreshData();
        checkConfirm(event.member);
    }

    private void checkConfirm(IMember member){
        // The key joins the two relations with "->", so X and Y give "X->Y"; a null relation
        // appears as the text "null" in the key.
        String relation = (String) FamiRelationHelper.getMap().get(FamiModel.directRelation + "->" + FamiModel.addRelation);
        if(!TextUtils.isEmpty(relation)){
            // Cleared only when a label was found, before the dialog shows, so a later add or
            // invite event does not offer the same relation again.
            FamiModel.addRelation = null;
            ConfirmRelationDialog dlg = new ConfirmRelationDialog(getContext(), member, relation);
            dlg.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        rootView.resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        rootView.resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvitationDealEvent event) {
        // Every handled invitation refetches the strip, even for a null event; only an accepted
        // one also refreshes the layout.
        getRecommendInvitation();
        if(event!=null && event.isAccept){
            rootView.refreshData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendRefreshEvent event){
        refreshRecommend();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendInvitationFetchEvent event){
        getRecommendInvitation();
    }

    @Override
    public void onNotified(int what, Object obj) {
        // Both start as null so a failed parse leaves them null; equalsIgnoreCase returns false
        // for a null argument, so nothing below matches then.
        String category = null;
        String type = null;
        try {
            // obj must be a JSONObject; only JSONException is caught, so a cast failure is not
            // handled here.
            JSONObject data = (JSONObject) obj;
            category = data.getString("category");
            type = data.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only what == 2 with category "family" is handled: member_create and invitation_create
        // refetch the strip, and invitation_accepted resets the layout.
        if(what == 2 && "family".equalsIgnoreCase(category)){
            if("member_create".equalsIgnoreCase(type) || "invitation_create".equalsIgnoreCase(type)){
                getRecommendInvitation();
            }
            if("invitation_accepted".equalsIgnoreCase(type)){
                rootView.resetData();
            }
        }
    }
}
