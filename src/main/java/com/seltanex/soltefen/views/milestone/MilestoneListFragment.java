/*
 * Shows one baby's milestone timeline as a RecyclerView with a MilestoneListHeader as its first
 * row, a fading fake action bar and pull-to-refresh. The baby id comes from saved state or
 * arguments; -1 means "use the provider's current baby", and a real id means the fragment is
 * hosted inside an activity. initViews builds the list, scroll listener and header, then
 * loadDataOnCreate resolves the baby, creates a MilestoneListHelper and calls reload. Results come
 * back through public methods such as freshList, freshHeaderView and hideLoading. fakeData is
 * shared state: once it holds rows, reload asks the helper to loadMore instead of starting a fresh
 * background fetch.
 */
package com.seltanex.soltefen.views.milestone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.baby.skin.helper.SkinUtils;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;
import com.seltanex.soltefen.views.home.list.HomeRecyclerViewScrollListener;
import com.seltanex.soltefen.views.milestone.adapter.NewMilestoneListAdapter;
import com.seltanex.soltefen.views.milestone.bean.TagTheme;
import com.seltanex.soltefen.views.milestone.view.MilestoneListHeader;
import com.seltanex.soltefen.widgets.DialogAddNewOrOldBaby;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.ColorGradientUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class MilestoneListFragment extends HomeBasePagerFragment implements MilestoneListHeader.OnSearchModeListener {

    public static final String TAB_MILESTONE = "tab_page_milestone";

    public static MilestoneListFragment newInstance() {
        MilestoneListFragment fragment = new MilestoneListFragment();
        return fragment;
    }

    public static MilestoneListFragment newInstance(long babyId) {
        MilestoneListFragment fragment = new MilestoneListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("baby_id", babyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sentinel -1 means no explicit baby was passed; insideActivity, freshBabyInfo and
     * loadDataOnCreate all branch on it.
     */
    private long mBabyId = -1;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Saved state takes priority over the construction arguments, so a recreated fragment
        // keeps the id it was showing.
        if (bundle != null) {
            mBabyId = bundle.getLong("baby_id", -1);
        } else if (getArguments() != null){
            mBabyId = getArguments().getLong("baby_id", -1);
        }
    }

    /**
     * These fields are filled by MilestoneListFragment_ViewBinding and are null again after it
     * unbinds.
     */
    @BindView(R.id.fake_statusbar)
    View mFakeStatusbar;
    @BindView(R.id.milestone_header_tv)
    TextView mHeaderTv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.milestone_retry_view)
    FrameLayout retryView;
    @BindView(R.id.milestone_rv)
    RecyclerView mRV;
    @BindView(R.id.fake_actionbar_bg)
    View mFakeActionbar;
    @BindView(R.id.iv_search_header)
    ImageView searchIv;
    @BindView(R.id.rl_null_content)
    ImageView emptyView;
    @BindView(R.id.no_baby_layout)
    LinearLayout noBabyLayout;
    @BindView(R.id.layoutAddBaby)
    ViewStub addBabyTipsVS;

    private List<Object> fakeData = new ArrayList<>();
    /**
     * Placeholder only; initViews replaces it with the small cover height minus the action bar
     * height.
     */
    private float scrollMaxHeight = 350.0f;
    private final ColorDrawable cd = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));
    private Baby currentBaby;
    /**
     * Blends white into colorPrimary by scroll progress to tint the search icon.
     */
    private ColorGradientUtils mColorGradientUtil = new ColorGradientUtils(
            ResourceUtils.getColorResource(R.color.white),
            ResourceUtils.getColorResource(R.color.colorPrimary)
    );

    MilestoneListHeader headerView;
    NewMilestoneListAdapter mAdapter;
    LinearLayoutManager mLM;

    private MilestoneListHelper mHelper;

    @Override
    public void initViews() {
        if (toolbarHelper != null) {
            toolbarHelper.hide();
        }
        // The fake action bar starts transparent and only fades in through the scroll listener
        // below.
        mFakeActionbar.setAlpha(0f);
        mLM = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRV.setLayoutManager(mLM);
        mRV.addOnScrollListener(new HomeRecyclerViewScrollListener() {

            @Override
            public void onScrolledOffsetY(int offsetY) {
                // Progress stays 0 up to half the max height, then rises linearly to 1 at the max.
                // With a max of 400 and offsetY 300: 2*300/400 - 1 = 0.5, giving alpha 0.5 and a
                // drawable alpha of (int)127.5 = 127.
                float progress = 1;
                if (offsetY >= scrollMaxHeight) {
                    progress = 1;
                    // The header title only appears once the bar is fully opaque.
                    mHeaderTv.setVisibility(View.VISIBLE);
                } else if (scrollMaxHeight / 2 < offsetY && offsetY < scrollMaxHeight) {
                    progress = (2 * offsetY / scrollMaxHeight - 1);
                    mHeaderTv.setVisibility(View.INVISIBLE);
                } else {
                    mHeaderTv.setVisibility(View.INVISIBLE);
                    progress = 0;
                }
                cd.setAlpha((int) (progress * 255));
                mFakeActionbar.setAlpha(progress);
                PorterDuffColorFilter pdcf = new PorterDuffColorFilter(mColorGradientUtil.getColor(progress), PorterDuff.Mode.MULTIPLY);
                searchIv.getDrawable().setColorFilter(pdcf);
            }

            @Override
            public void onScrollDown() {
                if (getHomeBaseActivity() != null) {
                    getHomeBaseActivity().hideBottomBar();
                }
            }

            @Override
            public void onScrollUp() {
                if (getHomeBaseActivity() != null) {
                    getHomeBaseActivity().showBottomBar();
                }
            }

            @Override
            public void onScrollOffTop() {
            }

            @Override
            public void onScrollToTop() {

            }
        });
        mAdapter = new NewMilestoneListAdapter();
        mRV.setAdapter(mAdapter);
        // Must run after the adapter exists, since the header is wired into it; reload later uses
        // headerView without a null check, so this has to precede any reload.
        addHeader();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        scrollMaxHeight = ResourceUtils.getDimension(R.dimen.fit_windows_baby_cover_height_small)
                - DeviceUtils.getActionBarHeight();

        // The bottom padding leaves room for the bottom bar: 90dp in zoomed-tab skins, otherwise
        // the action bar height plus 14dp.
        mRV.setPadding(0, 0, 0,
                SkinUtils.isNowZoomHomeTab() ? DeviceUtils.dpToPx(90) : DeviceUtils.getActionBarHeight() + DeviceUtils.dpToPx(10 + 4));
    }

    private String eventId;
    /**
     * Reads "event_id" from the host activity's intent, then clears that intent so a later
     * onResume does not read the same extra again.
     */
    private void processSelected(){
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            eventId = intent.getStringExtra("event_id");
            getActivity().setIntent(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        processSelected();
    }

    @Override
    protected void loadDataOnCreate() {
        // With an explicit id the baby is looked up directly; otherwise the provider's current
        // baby is used.
        if(mBabyId != -1){
            currentBaby = BabyProvider.getInstance().getBabyById(mBabyId);
        } else {
            currentBaby = BabyProvider.getInstance().getCurrentBaby();
        }

        // With no baby, mHelper stays null, so later reloads show the spinner but start no
        // loading.
        if(currentBaby == null){
            showHasNoBabyView();
            return;
        }

        mHelper = new MilestoneListHelper(this);
        mHelper.setBabyId(currentBaby.getId());
        reload();

        processSelected();

        THStatisticsUtils.recordEventOnlyToOurServer("tag_timeline_entrance", null);
    }

    @Override
    public boolean isLazyLoad() {
        // Only the standalone case returns true. When hosted with a baby id it returns false and
        // also turns the fragment's own toolbar off.
        if(insideActivity()){
            useToolbar = false;
            return false;
        }
        
        return true;
    }

    private void showHasNoBabyView(){
        noBabyLayout.setVisibility(View.VISIBLE);
        // Making the ViewStub visible inflates it; only after that can the add-baby layout be
        // looked up and given its click handler.
        addBabyTipsVS.setVisibility(View.VISIBLE);
        LinearLayout addBabyTips = findLinearLayout(R.id.layoutAddBaby, null);
        addBabyTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown under this class's simple name as its tag.
                DialogAddNewOrOldBaby.showIt(MilestoneListFragment.class.getSimpleName(), getFragmentManager());
            }
        });
    }

    private boolean insideActivity(){
        return mBabyId!=-1;
    }

    public void freshBabyInfo() {
        // An explicit baby id wins over the provider's current baby. A null baby leaves both
        // header and helper unchanged.
        if (mBabyId != -1) {
            currentBaby = BabyProvider.getInstance().getBabyById(mBabyId);
        } else {
            currentBaby = BabyProvider.getInstance().getCurrentBaby();
        }
        if (currentBaby != null) {
            headerView.setBabyInfo(currentBaby);
            if(mHelper != null){
                mHelper.setBabyId(currentBaby.getId());
            }
        }
    }

    //加载事件
    public void reload() {
        headerView.isBuddyMode(false);
        searchIv.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        freshBabyInfo();
        if(mHelper != null){
            if (fakeData.size() > 0) {
                mHelper.loadMore();
            } else {
                mHelper.startBackgroundGetData();
            }
        }
    }

    public void hideLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Header empty state always follows the adapter contents; the separate empty image is toggled
     * only in family-tree mode.
     */
    private void freshViewWithData() {
        if (mAdapter.getData().isEmpty()) {
            headerView.showEmpty();
        } else {
            headerView.showNotEmpty();
        }
        if(Global.isFamilyTree()){
            if (mAdapter.getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is released with the view; it is null when no baby was found.
        if (mHelper != null) {
            mHelper.destroy();
        }
    }

    private void addHeader() {
        headerView = new MilestoneListHeader(getContext());
        headerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(headerView);
        // Starts with no top tags; freshHeaderView fills them in once data arrives.
        headerView.setTopTag(null);
        headerView.setOnSearchModeListener(this);
        if(insideActivity()){
            // When hosted with a baby id, the header's baby section is hidden.
            headerView.findViewById(R.id.view_milestone_header_baby).setVisibility(View.GONE);
        }
        headerView.setNoDateViewGone();
    }

    @OnClick({R.id.iv_search_header, R.id.milestone_retry_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.milestone_retry_view:// 点击重试按钮
                reload();
                break;
            case R.id.iv_search_header:// 点击搜索
                if (headerView != null) {
                    // Entering search hides the fake action bar and jumps to the top so the
                    // header's search box is on screen; showSearchMode restores the bar when
                    // search ends.
                    mFakeActionbar.setVisibility(View.GONE);
                    mRV.scrollToPosition(0);
                    headerView.showSearchMode();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_milestone_list;
    }

    /**
     * Request code used to match the photo-selection result handled in onActivityResult.
     */
    private final int TO_LOCAL_SELCET_PHOTOS = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            // Only an OK result for this request code with non-null data opens
            // AddMilestoneActivity, passing the "uris" parcelable array.
            if(requestCode == TO_LOCAL_SELCET_PHOTOS){
                if(data != null) {
                    AddMilestoneActivity.launchActivity(getContext(), data.getParcelableArrayExtra("uris"));
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (headerView != null && headerView.getParent() != null) {
            // Leaving search mode when the fragment is hidden stops the header from reopening in
            // search mode; the parent check skips headers not yet attached.
            if (!isVisible()) {
                headerView.hideSearchMode();
            }
        }
    }

    public void freshHeaderView(List<TagEntity> data, List<TagTheme> filterData) {
        if (headerView != null) {
            // Top tags are applied at once, while themes are applied 500 ms later on the main
            // thread, in onCompleted after the Single emits; a null or empty theme list leaves
            // themes unchanged.
            headerView.setTopTag(data);
            if(filterData!=null && filterData.size()>0){
                Single.just(0)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>(){
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                headerView.setTagTheme(filterData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }
    }

    public void freshList(List<Object> list) {
        freshList(list, true);
    }

    public void freshList(List<Object> list, boolean stopLoading) {
        // A null or empty list keeps the previous rows; only the empty-state views and spinner are
        // refreshed.
        if (list != null && list.size() > 0) {
            fakeData.clear();
            fakeData.addAll(list);
            // The adapter gets the same fakeData list as both its data and its copy data.
            mAdapter.setData(fakeData);
            mAdapter.setCopyDatas(fakeData);
        }
        freshViewWithData();
        // Callers pass false to keep the refresh spinner running while more loading follows.
        if (stopLoading) {
            hideLoading();
        }
    }

    @Override
    public void showSearchMode(boolean isSearchMode) {
        mSwipeRefreshLayout.setEnabled(!isSearchMode);
        if (!isSearchMode) {
            mFakeActionbar.setVisibility(View.VISIBLE);
        }
    }

    public void deleteAllMomentInTag(int position) {
        // A non-negative position removes just that row; a negative one falls back to a full
        // reload.
        if (position >= 0) {
            mAdapter.remove(position);
            freshViewWithData();
        } else {
            reload();
        }
    }

    public void scrollToTop(int index) {
        // Only index 1 triggers the scroll; other values are ignored.
        if (mRV != null && index == 1) {
            mRV.scrollToPosition(0);
        }
    }

    public void switchBaby(long newBabyId) {
        // -1 is resolved to the provider's current baby id before use.
        if(newBabyId == -1){
            newBabyId = BabyProvider.getInstance().getCurrentBabyId();
        }
        // Only the adapter is cleared, not fakeData, so the following reload pages with loadMore
        // if fakeData still holds rows. Reload resolves the baby itself from mBabyId or the
        // provider's current baby, not from newBabyId.
        mAdapter.clear();
        if(BabyProvider.getInstance().isMyBaby(newBabyId)){
            reload();
        }

        if(headerView != null) {
            Baby freshBaby = BabyProvider.getInstance().getBabyById(newBabyId);
            if (freshBaby != null) {
                headerView.setBabyInfo(freshBaby);
            }
        }
    }

    public void freshAdapter() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateTag(TagEntity entity) {
        if(mAdapter != null) {
            mAdapter.update(entity);
        }
    }

}
