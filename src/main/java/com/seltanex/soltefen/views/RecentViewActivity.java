/*
 * Lists the recent visits for one baby, loading them page by page from the server as the user
 * nears the end of the list. loadData guards every request: a null page, a request already in
 * flight, or a page not above mCurrentPage is ignored. This way the frequent scroll callbacks
 * request each page at most once. Results are appended to the list behind the adapter, and the
 * next page reported by the server drives the following request.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.RecentViewsAdapter;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecentViewActivity extends ActivityBase {

    /**
     * Next page reported by the server; null stops further loading.
     */
    public Integer mNextPage = null;
    /**
     * Highest page requested so far, raised before the response arrives.
     */
    public int mCurrentPage = 0;
    private boolean isLoadingData = false;

    private ListView lvRecentView;
    private RelativeLayout layoutPgb;
    private View footer;
    private long bid;
    private Baby baby;
    private List<RecentVisitBean> list;
    private RecentViewsAdapter recentViewsAdapter;

    @Override
    public int onCreateBase() {
        return R.layout.recent_view;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        bid = getIntent().getLongExtra("id", 0);
        baby = BabyProvider.getInstance().getBabyById(bid);
        // The screen closes when the id extra is missing (it defaults to 0) or no local baby has
        // that id.
        if(bid== 0L || baby==null) {
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.setting_baby_info_recent_view);

        lvRecentView = (ListView)findViewById(R.id.lvRecentView);
        footer = LayoutInflater.from(this).inflate(R.layout.recent_view_footer, null);
        layoutPgb = (RelativeLayout)footer.findViewById(R.id.layoutPgb);
        // The footer holds the progress indicator and is counted in onScroll's totalItemCount.
        lvRecentView.addFooterView(footer);
    }

    @Override
    protected void loadDataOnCreate() {
        list = new ArrayList<RecentVisitBean>();
        recentViewsAdapter = new RecentViewsAdapter(this, list);
        lvRecentView.setAdapter(recentViewsAdapter);
        lvRecentView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page once fewer than five items remain below the visible ones.
                // For example, with 30 items, the first visible at 22 and 4 visible, 30 - 26 = 4
                // triggers a load.
                if (totalItemCount - (firstVisibleItem + visibleItemCount) < 5) {
                    loadData(mNextPage);
                }
            }
        });
        loadData(1);
    }

    private void loadData(final Integer page) {
        if (page == null || isLoadingData) {
            return;
        }
        if (page <= mCurrentPage) {
            return;
        }
        isLoadingData = true;
        mCurrentPage = page;
        // Page 1 clears the list, so a first load starts empty.
        if (mCurrentPage < 2) {
            list.clear();
        }

        // The request runs on an io thread, and results come back on the main thread, where the
        // list and views are touched.
        NormalServerFactory.getBabyRecentVisitData(baby.id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RecentVisitServerBean>() {
                    @Override
                    public void onNext(RecentVisitServerBean bean) {
                        // Storing nextPage before releasing isLoadingData lets the next scroll
                        // request the right page.
                        mNextPage = bean.nextPage;
                        list.addAll(bean.list);
                        recentViewsAdapter.notifyDataSetChanged();
                        layoutPgb.setVisibility(View.GONE);
                        isLoadingData = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error mCurrentPage stays advanced, so loadData will not request this
                        // page again.
                        layoutPgb.setVisibility(View.GONE);
                        isLoadingData = false;
                    }
                });
    }
}
