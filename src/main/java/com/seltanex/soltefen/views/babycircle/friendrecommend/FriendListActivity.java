/*
 * Shows paged friend recommendations in a list; the class is marked deprecated. FriendListHelper
 * fetches each page and calls back loadMore, stopRefresh, loadFailed, removeItem and
 * refreshFriendState, while this activity owns the adapter, the spinner and the retry view. The
 * next page is requested when scrolling stops on the last row. Both helpers are released in
 * onDestroy.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MyItemDecoration;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

@Deprecated
public class FriendListActivity extends ActivityBase {

    @BindView(R.id.friend_rv)
    public RecyclerView friendRV;
    @BindView(R.id.retry_view)
    public FrameLayout retryView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager mLM;
    private FriendListAdapter mAdapter;
    private FriendListHelper mUIHelper;
    private RecommendOperateHelper recommendHelper;
    /**
     * Refreshed on every scroll, then read when scrolling stops to decide whether the bottom has
     * been reached.
     */
    private int lastVisibleItem;
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initActivityBaseView() {
        mUIHelper = new FriendListHelper(this);
        initTitle();
        friendRV.setItemAnimator(new DefaultItemAnimator());
        mLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        friendRV.setLayoutManager(mLM);
        friendRV.addItemDecoration(new MyItemDecoration(this, LinearLayoutManager.VERTICAL));
        recommendHelper = new RecommendOperateHelper(this);
    }

    @Override
    protected void loadDataOnCreate() {
        // The adapter is created before the first fetch starts, so the helper's callbacks find it
        // in place.
        mAdapter = new FriendListAdapter();
        friendRV.setAdapter(mAdapter);
        mSwipeRefreshLayout.setRefreshing(true);
        mUIHelper.startBackgroundGetData();
        friendRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 rows, if the last visible position is 19, then 19 + 1 == 20 and the next
                // page is requested. The isRefreshing check prevents a second request while one is
                // still in progress.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(true);
                    mUIHelper.loadRecommendData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLM.findLastVisibleItemPosition();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; it does not reload the list.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initTitle() {
        getActionbarBase().setTitle(R.string.friend_recommend);
        getSupportActionBar().setElevation(0);
    }

    public void refreshFriendState(long friend_id, String baby_state) {
        mAdapter.refreshFriendState(friend_id, baby_state);
    }

    public void updateView(List<FriendRecommendServerBean.Content> data){
        if(mAdapter != null){
            mAdapter.setData(data);
        }
    }

    public void loadMore(List<FriendRecommendServerBean.Content> data){
        if(mAdapter != null){
            mAdapter.addData(data);
        }
    }

    public void removeItem(FriendRecommendServerBean.Content data){
        if(mAdapter != null){
            // The row is found with indexOf, which uses Content's equals and returns -1 when the
            // item is not in the list; that index is passed to the adapter unchanged.
            mAdapter.remove(mAdapter.getData().indexOf(data), data);
        }
    }

    public void stopRefresh(){
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadFailed() {
        // If rows are already shown, they stay and only a toast appears. An empty list shows the
        // retry view instead.
        if (mAdapter.mDatas.size() > 0) {
            retryView.setVisibility(View.GONE);
            THToast.show(R.string.load_failed);
        } else {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.retry_view})
    public void onClick(View view){
        if(view.getId() == R.id.retry_view){
            // Restarts from the background load, which then requests the helper's current page.
            mUIHelper.startBackgroundGetData();
            mSwipeRefreshLayout.setRefreshing(true);
            retryView.setVisibility(View.GONE);
        }
    }

    public static void startFriendListActivity(Context context){
        Intent intent = new Intent(context, FriendListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mUIHelper != null){
            mUIHelper.destory();
        }
        if(recommendHelper != null){
            recommendHelper.destory();
        }
    }
}
