/*
 * Shows a follow list in a RecyclerView with pull-to-refresh and an empty-state panel, in one of
 * two modes chosen by a boolean argument. Refreshes start in loadDataOnCreate, which in own-family
 * mode fires two independent server requests. Each callback refills its own list and calls
 * assemblyData, which rebuilds mData from the direct, pending and other lists and hands it to the
 * adapter. The fragment registers on EventBus in initViews and unregisters in onDestroy. Delete,
 * update and new-follow events reload everything on the main thread, while relation-chain events
 * only update the adapter.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.followlist.event.FreshFollowRelationEvent;
import com.seltanex.soltefen.views.familytree.followlist.event.NewFollowEvent;
import com.seltanex.soltefen.views.familytree.followlist.model.FamilyInvitationModel;
import com.seltanex.soltefen.views.familytree.followlist.model.FollowListModel;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollow;
import com.seltanex.soltefen.views.familytree.followlist.rv.FollowListAdapter;
import com.seltanex.soltefen.views.familytree.model.FamilyInvitation;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bind familydata
 */
public class FollowListFragment extends FragmentBase{
    @BindView(R.id.empty_group)
    LinearLayout mEmptyView;
    @BindView(R.id.RVMemberList)
    androidx.recyclerview.widget.RecyclerView mRV;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    FollowListAdapter mAdapter;
    androidx.recyclerview.widget.LinearLayoutManager mLM;
    /**
     * Only ever set to 1 here, so the page check in loadAllFamilyData always passes.
     */
    private int current_page = 1;
    /**
     * Keeps loadDataOnCreate and the bottom-of-list trigger from starting a load while one is
     * flagged as running.
     */
    private boolean loading = false;
    boolean isCorrelate;//关联:true,自己的家:false

    List<FollowListModel> mData = new ArrayList<>();
    List<FollowListModel> mOtherMemberData = new ArrayList<>();
    List<UserFollow> mNewMemberData = new ArrayList<>();
    List<FollowListModel> mDirectMemberData = new ArrayList<>();
    List<FollowListModel> mPendingMemberData = new ArrayList<>();//邀请的成员

    /**
     * Stores the mode flag in the arguments bundle so it is still available after the system
     * recreates the fragment.
     */
    public static FollowListFragment getInstance(boolean flag)
    {
        FollowListFragment fragment = new FollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isCorrelate = savedInstanceState.getBoolean("flag");
        }else{
            isCorrelate = getArguments().getBoolean("flag");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persists the mode so getIntentDataInActivityBase can restore it from savedInstanceState.
        outState.putBoolean("flag", isCorrelate);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        mLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLM);
        mAdapter = new FollowListAdapter();
        mRV.setAdapter(mAdapter);
        // Pull-to-refresh reruns the same load used for the first display.
        swipeRefreshLayout.setOnRefreshListener(this::loadDataOnCreate);
        mRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //向上滑动
                if (!mRV.canScrollVertically(1)) {
                    if (!loading) {
                        loading = true;
                        loadAllFamilyData(true);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadDataOnCreate() {
        // Ignored while a load is flagged. Resetting current_page to 1 means loadAllFamilyData
        // clears the flag and the spinner straight away.
        if (!loading) {
            swipeRefreshLayout.setRefreshing(true);
            current_page = 1;
            if (isCorrelate) {//关联家
                loadAllFamilyData(false);
            } else {
                // The two requests below can complete in either order, and each rebuilds the whole
                // list through assemblyData, so the display may update twice.
                loadAllFamilyData(false);
                loadPendingList();
                loadAllDirectMemberData();//关注的直接成员
            }
        }
    }

    /**
     * Nothing is paged here: a loaded page clears loading and stops the refresh spinner.
     */
    private void loadAllFamilyData(boolean isLoadNext) {
        // current_page starts at 1 and is only reset to 1, so this branch runs on every call.
        if (current_page > 0) {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void loadAllDirectMemberData() {
        FamilyServerFactory.getFamilyListById(UserProvider.getUserId()+"", null, false, new THDataCallback<UserRelationsServerModel>() {
            @Override
            public void dataLoadSuccess(int code, UserRelationsServerModel model) {
                // The list is cleared before the null check, so a null model empties it without
                // rebuilding the display.
                mDirectMemberData.clear();
                if(model == null) return;
                //链接模型
                for(UserRelation userRelation : model.list){
                    //自己
                    if(userRelation.getMId().equalsIgnoreCase(UserProvider.getUserId()+"")) continue;
                    FollowListModel followListModel = new FollowListModel(0,userRelation);
                    mDirectMemberData.add(followListModel);
                }
                mAdapter.notifyDataSetChanged();
                assemblyData();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                // A failure only stops the spinner; the previous direct list stays as it was.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadPendingList(){
        FamilyServerFactory.getFamilyInvitationList(new THDataCallback<FamilyInvitationModel>() {
            @Override
            public void dataLoadSuccess(int code, FamilyInvitationModel model) {
                // Cleared first, so a null model or null invitation list leaves no pending rows
                // but does not call assemblyData.
                mPendingMemberData.clear();
                if(model == null || model.family_invitations == null){
                    return;
                }
                for (FamilyInvitation familyInvitation : model.family_invitations) {
                    // Invitations become type-4 rows, while followed members use type 0.
                    FollowListModel followListModel = new FollowListModel(4,familyInvitation);
                    mPendingMemberData.add(followListModel);
                }
                assemblyData();
            }

            // A failure leaves the pending list and the display unchanged.
            @Override
            public void dataLoadFail(int code, ServerError error) {
            }
        });
    }

    private void processMoreOtherMemberData(List<UserFollow> results){
        List<FollowListModel> followListModels = new ArrayList<>();
        for (UserFollow model : results) {
            FollowListModel followListModel = new FollowListModel(0,model);
            followListModels.add(followListModel);
        }
        // Only the new batch is sorted before it is appended, so the order holds within each batch
        // rather than across the whole list.
        Collections.sort(followListModels);
        mOtherMemberData.addAll(followListModels);
        assemblyData();
    }

    /**
     * Appends to mData without clearing it, and shows it directly instead of going through
     * assemblyData.
     */
    private void processMoreCorrelateData(List<UserFollow> results) {
        for (UserFollow model : results) {
            FollowListModel followListModel = new FollowListModel(0,model);
            mData.add(followListModel);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        checkEmpty(mAdapter.isEmpty());
    }

    /**
     * Replaces mData with one type-0 row per result; the empty panel then follows the adapter's
     * own emptiness check.
     */
    private void processCorrelateData(List<UserFollow> results) {
        mData.clear();
        for (UserFollow model : results) {
            FollowListModel followListModel = new FollowListModel(0,model);
            mData.add(followListModel);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        checkEmpty(mAdapter.isEmpty());
    }

    /**
     * 分类所有数据
     */
    private void processAllData(List<UserFollow> results){
        // Every result becomes an other-member row, and ready ones are also collected into
        // mNewMemberData. The rows are then sorted once as a whole, unlike the per-batch sort in
        // processMoreOtherMemberData.
        mOtherMemberData.clear();
        mNewMemberData.clear();
        for (UserFollow model : results) {
            if(model.isReady()){
                mNewMemberData.add(model);
            }
            FollowListModel followListModel = new FollowListModel(0,model);
            mOtherMemberData.add(followListModel);
        }
        Collections.sort(mOtherMemberData);
        assemblyData();
    }

    /**
     * 组装数据
     */
    private void assemblyData(){
        // Builds the rows in this order: a type-3 row (true), then the direct members or a type-2
        // row (true), then a type-3 row (false), then pending invitations followed by other
        // members, or a type-2 row (false) if both are empty. For example, two direct members and
        // nothing else give five rows: 3, d1, d2, 3, 2.
        mData.clear();

        mData.add(new FollowListModel(3, true));

        //关注成员列表
        if(mDirectMemberData.size() > 0)
            mData.addAll(mDirectMemberData);
        else
            mData.add(new FollowListModel(2, true));

        mData.add(new FollowListModel(3, false));

        if(mOtherMemberData.size() > 0 || mPendingMemberData.size() > 0){
            //未注册成员列表
            mData.addAll(mPendingMemberData);
            //关注间接成员列表
            mData.addAll(mOtherMemberData);
        }else {
            mData.add(new FollowListModel(2, false));
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        // Pending invitations do not count here, so when only pending rows exist the empty panel
        // is still shown.
        checkEmpty((mDirectMemberData.size() == 0) && (mOtherMemberData.size() == 0));
    }

    private void checkEmpty(boolean isEmpty){
        // These views are null once the binding is cleared, so late server callbacks stop here.
        if(mRV == null || mEmptyView == null)
            return;
        swipeRefreshLayout.setRefreshing(false);
        if(isEmpty){
            mRV.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            // The empty-state message depends on the mode.
            if(isCorrelate){
                emptyTv.setText(R.string.has_no_correlate_family);
            }else {
                emptyTv.setText(R.string.has_no_family);
            }
        }else {
            mRV.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * These three events reload everything, subject to the loading guard in loadDataOnCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFollowEvent event) {
        loadDataOnCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        loadDataOnCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        loadDataOnCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FreshFollowRelationEvent event) {
        // Only refreshes the adapter's relation chain for event.momentId, without reloading.
        // mAdapter is null until initViews runs.
        if (event == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.freshFollowRelationChain(event.momentId, event.relationChain);
        }
    }
}
