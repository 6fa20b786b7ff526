/*
 * Paged list of recent visitors: a swipe refresh restarts from page 0, and scrolling near the end
 * requests the next page through the presenter. refreshData appends each page to the adapter and
 * advances page from the server's nextPage.
 */
package com.seltanex.soltefen.notification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.shop.bookshelf.EndlessRecyclerOnScrollListener;
import com.seltanex.soltefen.notification.adapters.RecentVisitAdapter;
import com.seltanex.soltefen.notification.contracts.RecentVisitContract;
import com.seltanex.soltefen.notification.presenters.RecentVisitPresenter;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class RecentVisitActivity extends ActivityBase implements RecentVisitContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutEmpty)
    LinearLayout mEmptyView;
    @BindView(R.id.recent_visit_rv)
    RecyclerView mRV;

    LinearLayoutManager mLLM;
    RecentVisitAdapter mAdapter;
    RecentVisitContract.Presenter mPresenter;
    // Next page to load; -1 once there are no more pages
    private int page = 0;

    @Override
    public int onCreateBase() {
        return R.layout.recent_visit_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.setting_baby_info_recent_view);

        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);
        mAdapter = new RecentVisitAdapter();
        mRV.setAdapter(mAdapter);

        // The constructor calls setPresenter, so mPresenter is set before any scroll or refresh
        // uses it.
        new RecentVisitPresenter(this);

        mRV.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLLM) {
            @Override
            public boolean onLoadMore() {
                // At 0 only onRefresh loads, and at -1 there is nothing left, so neither starts a
                // scroll load; returning true reports that a load was requested.
                if(page>0){
                    mPresenter.loadData(page);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        mRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void setPresenter(RecentVisitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshData(RecentVisitServerBean data) {
        // An empty first page shows the empty view and leaves page at 0, so scrolling requests
        // nothing more.
        if(page==0 && (data == null || !data.hasData()))
            mEmptyView.setVisibility(android.view.View.VISIBLE);
        else if(data != null) {
            // For example, page 1 with nextPage 2 moves to 2; nextPage null, or not past the
            // current page, stops paging with -1.
            if(data.nextPage!=null && data.nextPage>page)
                page = data.nextPage;
            else
                page = -1;
            mAdapter.addData(data);
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(android.view.View.GONE);
        }

        // A null result on a later page changes nothing except stopping the spinner.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Clears old rows first because refreshData appends instead of replacing.
        mAdapter.setData(null);
        mPresenter.loadData(page);
    }

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, RecentVisitActivity.class));
    }
}
