/*
 * Lists recent visits for one member, page by page, with pull-to-refresh and load-more on scroll.
 * start hands the member over as a sticky event, which getIntentDataInActivityBase consumes before
 * the list is built. onRefresh and onLoadMore ask the presenter for a page, and showRecentVisits
 * fills the adapter and moves the page number on. The page number is the shared state: 0 is the
 * first page, a positive value is the next page to fetch, and -1 means there are no more. The
 * presenter arrives only through setPresenter and must be set before loadDataOnCreate runs
 * onRefresh.
 */
package com.seltanex.soltefen.views.notification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;

import eventbus.EventBus;
import scrolling.LinearEndlessScrollListener;
import app.recentvisit2.PositionListener;
import app.recentvisit2.RecentVisitView;
import app.recentvisit.RecentVisitAdapter;
import visitpresenter.RecentVisitPresenterImpl;

public class RecentVisitActivity extends ActivityBase implements RecentVisitView, SwipeRefreshLayout.OnRefreshListener {
    public LinearLayoutManager layoutManager;
    public RecentVisitAdapter adapter;
    public PositionListener presenter;
    @BindView(2131364094)
    LinearLayout mEmptyView;
    @BindView(2131365598)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(2131365101)
    RecyclerView mRV;
    public LinearEndlessScrollListener loadMoreListener;

    /**
     * Sticky event that carries the member from start to the new activity.
     */
    public static class RecentVisitEvent{
        public IMember member;
        public RecentVisitEvent(IMember member) {
            this.member = member;
        }
    }

    /**
     * The member is handed over through the event bus, not intent extras, and is read back in
     * getIntentDataInActivityBase.
     */
    public static void start(Context context, IMember member){
        Intent intent = new Intent(context, RecentVisitActivity.class);
        // Posted before startActivity, so the event is already waiting when the activity reads it.
        EventBus.getDefault().postSticky(new RecentVisitEvent(member));
        context.startActivity(intent);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle extraData) {
        // Removing the sticky event consumes it so a later open does not reuse it; if none is
        // found, member stays null.
        RecentVisitEvent event = (RecentVisitEvent) EventBus.getDefault().removeStickyEvent(RecentVisitEvent.class);
        if(event != null){
            if(event.member != null){
                member = event.member;
            }
        }
    }

    public IMember member;

    @Override
    public void initActivityBaseView() {
        resetHeaderOffset();
        setTitle(2131954371);
        layoutManager = new LinearLayoutManager(RecentVisitActivity.this);
        mRV.setLayoutManager(layoutManager);
        adapter = new RecentVisitAdapter();
        mRV.setAdapter(adapter);
        // Built with this view and the member; the instance is not stored here, as the presenter
        // field is filled only by setPresenter.
        new RecentVisitPresenterImpl(this, member);
        loadMoreListener = new LinearEndlessScrollListener(layoutManager) {
            @Override
            public boolean onLoadMore() {
                // Loads more only for a known next page; 0 (before the first result) and -1 (no
                // more pages) both stop the request.
                if(RecentVisitActivity.this.page > 0) {
                    presenter.onPositionSelected(page);
                    return true;
                }
                return false;
            }
        };
        mRV.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void loadDataOnCreate() {
        mRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }
    public int page = 0;
    @Override
    public void onRefresh() {
        // Resets paging and the scroll listener's state before asking for the first page again.
        page = 0;
        if (loadMoreListener != null) {
            loadMoreListener.reset();
        }
        presenter.onPositionSelected(page);
    }

    public void setVisitPresenter(PositionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public int onCreateBase() {
        return 2131559231;
    }

    @Override
    public void showEmpty() {
        showDataLoadProgressDialog();
    }

    @Override
    public void showRecentVisits(RecentVisitServerBean data) {
        // On the first page, a null or empty result shows the empty view; on later pages a null
        // result only stops the refresh spinner.
        if(page == 0 && (data == null || !data.hasData())){
            mEmptyView.setVisibility(View.VISIBLE);
        }else if(data != null){
            if(page == 0)
                adapter.setData(data.list);
            else
                adapter.appendData(data);
            adapter.notifyDataSetChanged();
            // Example: page 0 with nextPage 2 moves to 2; a null nextPage, or one not greater than
            // the current page, sets -1 and ends loading.
            page = data.nextPage != null && data.nextPage > page ? data.nextPage : -1;
            mEmptyView.setVisibility(View.GONE);
        }
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any presenter that is not a PositionListener throws ClassCastException here.
        setVisitPresenter((PositionListener)presenter);
    }
}
