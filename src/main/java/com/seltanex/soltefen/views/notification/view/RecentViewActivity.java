/*
 * Shows the recent visits to one baby and loads further pages as the user scrolls. The baby id
 * comes from the "id" intent extra, and the activity finishes if the id is 0 or BabyProvider does
 * not know it. loadDataOnCreate connects an adapter to a shared list, requests page 1, and adds a
 * scroll listener that asks for mNextPage when fewer than five rows remain below the visible ones.
 * loadData uses a loading flag and mCurrentPage so that each page is requested once, and results
 * are appended on the main thread.
 */
package com.seltanex.soltefen.views.notification.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.baby.RecentViewsAdapter;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class RecentViewActivity extends ActivityBase {

    private List<RecentVisitBean> list;
    private RecentViewsAdapter recentViewsAdapter;
    private Baby baby;
    private ListView lvRecentView;
    private View footer;
    private long bid;
    private RelativeLayout layoutPgb;

    /**
     * Null means there is no further page; loadData ignores null, so scrolling stops fetching. It
     * also starts as null, so scroll events before page 1 returns do nothing.
     */
    public Integer mNextPage = null;
    /**
     * The highest page requested so far, 0 before the first load.
     */
    public int mCurrentPage = 0;
    private boolean isLoadingData = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        bid = getIntent().getLongExtra("id", 0);
        baby = BabyProvider.getInstance().getBabyById(bid);
        if (bid == 0 || baby == null) {
            finish();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.recent_view;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.setting_baby_info_recent_view);
        lvRecentView = (ListView) findViewById(R.id.lvRecentView);

        footer = LayoutInflater.from(this).inflate(R.layout.recent_view_footer, null);
        layoutPgb = (RelativeLayout) footer.findViewById(R.id.layoutPgb);
        lvRecentView.addFooterView(footer);
    }

    @Override
    protected void loadDataOnCreate() {
        list = new ArrayList<>();
        recentViewsAdapter = new RecentViewsAdapter(this, list);
        lvRecentView.setAdapter(recentViewsAdapter);
        lvRecentView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer: for example, 20 total, 12 first visible and
                // 4 visible leave 20 - 16 = 4, which is below 5, so the next page is requested.
                // onScroll fires repeatedly, and loadData drops the repeats.
                if (totalItemCount - (firstVisibleItem+ visibleItemCount) < 5){
                    loadData(mNextPage);
                }
            }
        });
        loadData(1);

    }

    private void loadData(Integer page) {
        if (page == null || isLoadingData) {
            return;
        }
        // A page at or below the last one requested is ignored, for example when the server
        // returns a nextPage that has already been fetched.
        if (page <= mCurrentPage) {
            return;
        }
        isLoadingData = true;
        // mCurrentPage advances before the request, and onError leaves it there, so a page that
        // fails is not requested again through this path.
        mCurrentPage = page;
        // Page 1 clears the list so that a fresh load does not append to old rows.
        if (mCurrentPage < 2) {
            list.clear();
        }
        NormalServerFactory.getBabyRecentVisitData(baby.id, page)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RecentVisitServerBean>() {
                    @Override
                    public void onNext(RecentVisitServerBean data) {
                        mNextPage = data.nextPage;
                        list.addAll(data.list);
                        recentViewsAdapter.notifyDataSetChanged();

                        // The progress footer is hidden on the first response, success or error,
                        // and this code never shows it again.
                        layoutPgb.setVisibility(View.GONE);
                        isLoadingData = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        layoutPgb.setVisibility(View.GONE);
                        isLoadingData = false;
                    }
                });

    }


}
