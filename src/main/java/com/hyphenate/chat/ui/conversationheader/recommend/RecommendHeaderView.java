/*
 * Horizontal strip of recommended mums, loaded page by page from the server. showData is shared
 * with the adapter: each successful page is appended and the adapter notified, and the strip and
 * divider show only while the list is non-empty. Loads start from the constructor and from the
 * scroll listener near the end of the list. The isLoading flag, cleared in both callbacks, keeps
 * one request in flight.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.GetChatMumRecommendEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.FriendRecommendResult;
import com.seltanex.soltefen.models.FriendRelation;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Package  com.hyphenate.chat.ui.conversationheader.recommend
 * @ Description: to show all mums contact with current baby or a special baby
 */

public class RecommendHeaderView extends RelativeLayout implements DataCallback<FriendRecommendResult> {

    public static final long DATA_FOR_ALL = 0;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.layoutContent)
    LinearLayout layoutContent;
    @Bind(R.id.divider)
    View divider;

    public RecommendAdapter mAdapter;
    public List<FriendRelation> showData = new ArrayList<>();
    public boolean isLoading = false;
    public AtomicLong currentBaby = new AtomicLong(0);
    /**
     * Null asks for the first page. Afterwards it holds the server's next_page, and only positive
     * values let scrolling fetch more.
     */
    public Integer page = null;

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener(){

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                // Fires when scrolling stops with the last visible item within three of the end.
                // With 10 items, a last visible position of 7 or more triggers a load.
                if(page != null && page > 0 && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 3){
                    loadMoreData();
                }
            }
        }
    };

    private LinearLayoutManager layoutManager;

    public RecommendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view so that ButterKnife.bind(this) below finds the bound views inside
        // it.
        LayoutInflater.from(context).inflate(R.layout.recommend_header_layout, this, true);
        ButterKnife.bind(this);

        recyclerView.addOnScrollListener(onScrollListener);
        mAdapter = new RecommendAdapter(showData);
        recyclerView.setAdapter(mAdapter);

        // The listener reads layoutManager only on scroll, after this assignment has run.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DeviceUtils.dpToPx(1.0), DeviceUtils.dpToPx(30.0), ResourceUtils.getColorResource(R.color.divider_color)));
        recyclerView.setLayoutManager(layoutManager);

        refreshHeaderVisible();
        loadMoreData();
    }

    /**
     * Requests with the current page and baby; existing items are kept.
     */
    public void refreshData(){
        loadMoreData();
    }

    public synchronized void loadMoreData(){
        if(isLoading)
            return;
        isLoading = true;

        String babyIsStr = null;
        // No baby id is sent unless currentBaby is above 0.
        if(currentBaby.get() > 0){
            babyIsStr = String.valueOf(currentBaby);
        }
        BigCircleServerFactory.getRecommendFriends(babyIsStr, page, this);
    }

    @Override
    public void dataLoadSuccess(FriendRecommendResult friendRecommendResult, Object... objs) {
        // A null list still advances page and clears isLoading.
        if(friendRecommendResult.list != null)
            showData.addAll(friendRecommendResult.list);
        page = friendRecommendResult.next_page;
        mAdapter.notifyDataSetChanged();
        isLoading = false;
        refreshHeaderVisible();

        // The event is posted only when this page added at least one item.
        if(friendRecommendResult.list != null && friendRecommendResult.list.size() > 0)
            EventBus.getDefault().post(new GetChatMumRecommendEvent());
    }

    @Override
    public void dataLoadFail(Object... objs) {
        isLoading = false;
        refreshHeaderVisible();
    }

    public void refreshHeaderVisible(){
        if(showData.size() > 0){
            layoutContent.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
        }else{
            layoutContent.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }
}
