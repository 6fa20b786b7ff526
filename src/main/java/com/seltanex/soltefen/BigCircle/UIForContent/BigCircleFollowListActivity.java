/*
 * Shows a paged list of users for one account, as followers, followed accounts or friends picked
 * by the "type" extra, and opens a user's personal page when a row is tapped. loadData requests
 * one page through the shared retrofit callback, which rebuilds the list for page 0 and appends
 * for later pages. isLoadingData keeps one request in flight at a time. Scrolling near the end
 * asks for next_page, and an UpdateUserEvent makes the next onResume reload from page 0.
 */
package com.seltanex.soltefen.BigCircle.UIForContent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleUserAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.LayoutEmpty;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleFollowerListBean;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleFollowListActivity extends ActivityBase implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public enum UserListType {
        Follower,
        Followed,
        Friend
    }
    private UserListType contentType;
    private ListView mListView;
    private LayoutEmpty layoutEmpty;
    private View footerView;
    private int nextPage;
    private BigCircleUserAdapter mAdapter;
    private String userId;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // contentType must be present: getTitleByType and initActivityBaseView both switch on it,
        // and switching on a null enum throws.
        contentType = (UserListType)getIntent().getSerializableExtra("type");
        userId = getIntent().getStringExtra("id");
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_follow_list_activity;
    }

    /**
     * Follower, and anything not matched above, falls to the default fans title.
     */
    private String getTitleByType(UserListType type){
        switch(type){
            case Followed:
                return Global.getString(R.string.follerList);
            case Friend:
                return Global.getString(R.string.friendsList);
            default:
                return Global.getString(R.string.fansList);
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(getTitleByType(contentType));

        footerView = LayoutInflater.from(this).inflate(R.layout.bigcircle_list_footerview, null);
        mListView = (ListView) findViewById(R.id.bigcircle_follow_listview);
        layoutEmpty = (LayoutEmpty) findViewById(R.id.layoutEmpty);
        // The footer is added before setAdapter and hidden once the server reports no further
        // page; it also counts in the totalCount seen by onScroll.
        mListView.addFooterView(footerView);

        mAdapter = new BigCircleUserAdapter(this, true);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        // Friend lists get their own empty text; Follower and Followed share one.
        switch (contentType){
            case Friend:
                layoutEmpty.setText(Global.getString(R.string.friend_empty));
                break;
            default:
                layoutEmpty.setText(Global.getString(R.string.prompt_buddy_moment_empty));
                break;
        }
    }

    @Override
    protected void loadDataOnCreate() {
        loadData(0);
    }

    public int currentPage = 0;
    public boolean isLoadingData = false;
    /**
     * Calls made while a request is pending are dropped, not queued; currentPage records which
     * page the callback is answering so it can tell a first load from a later one.
     */
    public void loadData(int page) {
        if(!isLoadingData) {
            isLoadingData = true;
            currentPage = page;
            BigCircleServerFactory.getUserFollerList(userId, contentType, page, callback);
        }
    }

    public retrofit.Callback<BigCircleFollowerListBean> callback = new retrofit.Callback<BigCircleFollowerListBean>() {
        @Override
        public void success(BigCircleFollowerListBean followerTimelineBean, Response response) {
            // If the views are gone or the body is null, the flag is still reset so later loads
            // are not blocked.
            if (mAdapter == null || layoutEmpty == null || followerTimelineBean == null) {
                isLoadingData = false;
                return;
            }

            List<User> dataList = mAdapter.getData();
            if (dataList == null) {
                dataList = new ArrayList<>();
                mAdapter.setData(dataList);
            }
            // Page 0 replaces the list; an empty first page shows layoutEmpty, refreshes the now
            // empty adapter and returns without touching nextPage or the footer.
            if (currentPage == 0) {
                dataList.clear();
                layoutEmpty.setVisibility((followerTimelineBean.list == null || followerTimelineBean.list.size() < 1 ? View.VISIBLE : View.GONE));
                if (layoutEmpty.getVisibility() == View.VISIBLE) {
                    mAdapter.notifyDataSetChanged();
                    isLoadingData = false;
                    return;
                }
            }
            layoutEmpty.setVisibility(View.GONE);

            // A missing next_page becomes 0, meaning no more pages; onScroll only pages while it
            // is above 0.
            nextPage = followerTimelineBean.next_page != null ? followerTimelineBean.next_page : 0;

            if (followerTimelineBean.list != null && followerTimelineBean.list.size() > 0) {
                dataList.addAll(followerTimelineBean.list);
            }

            if (nextPage == 0) {
                footerView.setVisibility(View.GONE);
            }

            mAdapter.notifyDataSetChanged();
            isLoadingData = false;
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // Any failed page, first or later, closes the activity after the toast.
            isLoadingData = false;
            ViewHelper.showToast(R.string.prompt_loading_failed);
            finish();
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    private int visibleItemCount = 5;
    private int firstVisibleItem = 0;
    private int totalItemCount = 0;
    private boolean needRefreshWhenOnResume = false;

    @Override
    public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
        firstVisibleItem = firstVisible;
        visibleItemCount = visibleCount;
        totalItemCount = totalCount;
        // Loads when the last visible row falls within the last three rows, footer included, and
        // the list has more than four rows; e.g. totalCount 20, firstVisible 14, visibleCount 4
        // gives 18 > 17, so nextPage is requested.
        if (!isLoadingData && nextPage > 0 && totalItemCount > 4 && firstVisibleItem + visibleItemCount > totalItemCount - 3) {
            loadData(nextPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserEvent event) {
        // Only a flag is set here; the reload waits until the screen is back in front, in
        // onResume.
        needRefreshWhenOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needRefreshWhenOnResume) {
            // loadDataOnCreate restarts at page 0, so the list is rebuilt rather than appended to.
            loadDataOnCreate();
            needRefreshWhenOnResume = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps on views that carry no User under R.id.imageTag do nothing; a tagged user's id,
        // name, avatar and vip level go to the personal page.
        if (view.getTag(R.id.imageTag) != null && view.getTag(R.id.imageTag) instanceof User) {
            User info = (User) view.getTag(R.id.imageTag);
            Intent intent = new Intent(this, BigCirclePersonalActivity.class);
            intent.putExtra("id", info.id);
            intent.putExtra("key_name", info.display_name);
            intent.putExtra("res_id", info.getAvatar());
            intent.putExtra("type", info.vip_level);
            startActivity(intent);
        }
    }
}
