/*
 * Shows a paged list of users for the user id and list type taken from the launching intent,
 * fetched through BigCircleServerFactory into a BigCircleUserAdapter. loadData starts a request
 * and sets isLoadingData. The shared callback records the next page, deep-copies the adapter data
 * on NormalEngine, appends the new page, and swaps the list in on the UI thread, clearing the
 * flag. onScroll requests the next page near the list end. Tapping a user opens
 * BigCirclePersonalActivity with request code 316, and its result updates or removes that user in
 * the list.
 */
package com.seltanex.soltefen.BigCircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltanex.soltefen.BigCircle.adapter.BigCircleUserAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleFollowerListBean;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.NormalEngine;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleFollowListActivity extends ActivityBase implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public ActionBarTitleView actionBarTitle;

    private ListView mListView;
    private View footerView;
    private BigCircleUserAdapter mAdapter;

    private String userId;
    private String contentType;
    private int nextPage;

    /**
     * Receives every page response; the subclass reuses it, so its results go through the same
     * merge and paging steps.
     */
    public retrofit.Callback<BigCircleFollowerListBean> callback = new retrofit.Callback<BigCircleFollowerListBean>() {
        @Override
        public void success(final BigCircleFollowerListBean bigCircleFollowerListBean, Response response) {
            List<User> currentList = (List<User>) mAdapter.getData();
            if (currentList == null) {
                // With no data shown yet, an empty or missing first page shows the empty view and
                // stops, leaving nextPage and the footer unchanged.
                if (bigCircleFollowerListBean.list == null || bigCircleFollowerListBean.list.size() < 1) {
                    findViewById(R.id.bigcircle_follow_empty).setVisibility(View.VISIBLE);
                    return;
                } else {
                    currentList = new ArrayList<>();
                }
            }

            // The current data is deep-copied off the UI thread before the new page is appended
            final List<User> tmpList = currentList;

            // This field drives onScroll, and a missing next_page becomes 0, which stops further
            // loads; the local boolean declared next shadows it inside the runnables.
            nextPage = bigCircleFollowerListBean.next_page == null ? 0 : bigCircleFollowerListBean.next_page;
            final boolean nextPage = bigCircleFollowerListBean.next_page != null && bigCircleFollowerListBean.next_page > 0;

            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // Copying on NormalEngine leaves the adapter's current list untouched until
                    // setData replaces it on the UI thread.
                    final List<User> tmpList2 = IOHelper.deepCopy(tmpList);
                    if (bigCircleFollowerListBean.list != null) {
                        tmpList2.addAll(bigCircleFollowerListBean.list);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no further page the loading footer is hidden; nothing in this
                            // class shows it again.
                            if (!nextPage) {
                                footerView.setVisibility(View.GONE);
                            }

                            mAdapter.setData(tmpList2);
                            mAdapter.notifyDataSetChanged();

                            // Cleared only once the merged list is in the adapter, so onScroll
                            // cannot start a second request for the same page meanwhile.
                            isLoadingData = false;

                        }
                    });
                }
            });
        }

        @Override
        public void failure(RetrofitError error) {
            ViewHelper.showToast(R.string.prompt_loading_failed);
            // Any failed page, including later ones, closes the screen.
            finish();
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        contentType = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("id");
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_follow_list_activity;
    }

    @Override
    protected void initActivityBaseView() {
        mActionBar = getActionBar();

        // "follow_by" picks the fans title; any other type, including null, picks the other list
        // title.
        String titleName = "follow_by".equals(contentType) ? Global.getString(R.string.fansList) : Global.getString(R.string.follerList);
        actionBarTitle = new ActionBarTitleView(BigCircleFollowListActivity.this, titleName);
        mActionBar.setCustomView(actionBarTitle);

        footerView = LayoutInflater.from(this).inflate(R.layout.bigcircle_list_footerview, null);

        mListView = (ListView) findViewById(R.id.bigcircle_follow_listview);
        // The footer is added before setAdapter, an order ListView needs on older Android
        // versions.
        mListView.addFooterView(footerView);
        mAdapter = new BigCircleUserAdapter(this, true);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void loadDataOnCreate() {
        loadData(0);
    }

    public boolean isLoadingData = false;

    public void loadData(int nextPage) {
        // Set before the request so onScroll does not send a duplicate while it is in flight.
        isLoadingData = true;
        BigCircleServerFactory.getUserFollerList(userId, contentType, nextPage, callback);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    /**
     * Only written by onScroll; its checks use the method parameters instead.
     */
    private int visibleItemCount = 5;
    private int firstVisibleItem = 0;
    private int totalItemCount = 0;

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        // Load the next page once the list is scrolled near its end
        if (!isLoadingData && nextPage > 0 && totalItemCount > 4 && firstVisibleItem + visibleItemCount > totalItemCount - 3) {
            loadData(nextPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 316 matches the request code onItemClick uses, and the result code must also be 316.
        if (requestCode == 316 && resultCode == 316) {
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        final List<User> current = (List<User>) mAdapter.getData();
                        final List<User> list = current == null ? null : IOHelper.deepCopy(current);
                        // "type" tells whether the user is now followed and "id" which user; an id
                        // of 0 or less leaves the copied list as it is.
                        boolean isFollerIt = data.getBooleanExtra("type", false);
                        long userId = data.getLongExtra("id", 0);
                        if (userId > 0) {
                            User user;
                            Iterator<User> ite = list.iterator();
                            while (ite.hasNext()) {
                                user = ite.next();
                                // Only the first matching user changes: a follow sets its status,
                                // an unfollow removes it from the list.
                                if (user.id == userId) {
                                    if (isFollerIt) {
                                        user.outgoing_status = "follows";
                                    } else {
                                        user.outgoing_status = "none";
                                        ite.remove();
                                    }
                                    break;
                                }
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Applies the edited copy on the UI thread, replacing the adapter
                                // data.
                                if (mAdapter != null) {
                                    mAdapter.setData(list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user;
        // Rows carry their User under R.id.imageTag; clicks on views without one do nothing.
        if (view.getTag(R.id.imageTag) != null && view.getTag(R.id.imageTag) instanceof User) {
            user = (User) view.getTag(R.id.imageTag);

            Intent intent = new Intent(BigCircleFollowListActivity.this, BigCirclePersonalActivity.class);
            intent.putExtra("id", user.id);
            intent.putExtra("key_name", user.display_name);
            intent.putExtra("res_id", user.getAvatar());
            intent.putExtra("type", user.vip_level);
            // Request code 316 routes the result back to onActivityResult.
            startActivityForResult(intent, 316);
        }
    }
}
