/*
 * Base for paged feed fragments built on a RecyclerView inside a SwipeRefreshLayout, with an empty
 * view that shows either a default text or a failure text. Subclasses supply the layout manager,
 * the adapter, the server load, the can-load-more test and media removal. The adapter reports the
 * last visible position through onLoadItem; near the end of mData, loadMoreData sets
 * isLoadingMoreData via startLoadData and calls loadDataFromServer. finishLoadData clears that
 * flag and the spinner, so every startLoadData needs a matching finishLoadData or no further loads
 * start. notifyData refreshes the adapter and decides whether the empty view shows.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowBaseAdapter;
import com.seltanex.soltefen.BigCircle.fragment.adapter.listener.OnLoadItemListener;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterfallFlowBaseFragment<ItemDataType> extends FragmentBase implements OnLoadItemListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @Bind(R.id.recycler_view)
    public RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.layoutEmpty)
    public View layoutEmpty;
    @Bind(R.id.imageEmpty)
    public ImageView imageEmpty;
    @Bind(R.id.tvEmpty)
    public TextView tvEmpty;

    /**
     * How close to the end of mData the last visible position must be before more data loads; see
     * onLoadItem.
     */
    public int loadMoreWhenLast = 5;

    /**
     * When this is non-empty, the empty view shows the failure text instead of the default text.
     */
    public String loadError;

    public WaterfallFlowBaseAdapter mAdapter;
    /**
     * Handed to the adapter by setData in initActivityBaseView. A subclass that replaces this list
     * must pass the new list to the adapter again.
     */
    public List<ItemDataType> mData = new ArrayList<>();
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Blocks a second load while one is running; startLoadData sets it and finishLoadData clears
     * it.
     */
    public boolean isLoadingMoreData = false;

    @Override
    public int onCreateBase() {
        return R.layout.waterfall_fragment;
    }

    @Override
    protected void initActivityBaseView() {
        // The layout manager and adapter come from subclass hooks. The adapter receives the list
        // and this fragment as its load and click listener before it is attached to the
        // RecyclerView.
        mLayoutManager = onCreateLayoutManager();
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        setSwipeRefreshLayoutEnable(true);

        mAdapter = onCreateAdapter();
        mAdapter.setData(mData);
        mAdapter.setOnLoadItemListener(this);
        mAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setNestedScrollingEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.soltefen_blue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 315 is the request code the subclasses' onClick uses to open
            // BigCircleDetailActivity. A result code of 315 carries in the "id" extra the id of
            // the media to pass to removeMedia.
            case 315:
                if (resultCode == 315) {
                    long id = data.getLongExtra("id", 0);
                    removeMedia(id);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 是否还能加载更多数据
     * */
    public abstract boolean canLoadMoreData();

    /**
     * 从服务器加载数据
     * */
    public abstract void loadDataFromServer();

    public abstract RecyclerView.LayoutManager onCreateLayoutManager();

    public abstract WaterfallFlowBaseAdapter onCreateAdapter();

    public abstract void removeMedia(long id);

    @Override
    public void onLoadItem(int lastVisibleItem) {
        // With 20 items and loadMoreWhenLast 5, any position above 15 (16 and up) asks for more.
        // With an empty list, any position of 0 or more qualifies, because the threshold is -5.
        if (mData != null && lastVisibleItem > mData.size() - loadMoreWhenLast) {
            if (canLoadMoreData()) {
                loadMoreData();
            }
        }
    }

    public void notifyData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if( swipeRefreshLayout != null ) {
            // The empty view shows only when no refresh is running and the list is null or empty.
            // While refreshing it stays hidden, so the spinner is the only indicator.
            if( !swipeRefreshLayout.isRefreshing() && ( mData==null || mData.size() <= 0 ) )
            {
                setEmptyVisible(View.VISIBLE);
            }
            else
                setEmptyVisible(View.GONE);
        }
    }

    public void loadMoreData() {
        // A call made while a load is already running does nothing.
        if (!isLoadingMoreData) {
            startLoadData();
            loadDataFromServer();
        }
    }

    public void startLoadData() {
        isLoadingMoreData = true;
        // The spinner turns on only when loading into an empty list, so paging further down does
        // not show it.
        if (mData != null && mData.size() == 0 && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }

        setEmptyVisible(View.GONE);
    }

    public void setEmptyVisible(int v)
    {
        if( layoutEmpty != null ) {
            layoutEmpty.setVisibility(v);

            // The text is chosen each time the view becomes visible, depending on whether
            // loadError is set.
            if( v == View.VISIBLE)
            {
                if( TextUtils.isEmpty(loadError) )
                    initEmptyLayout();
                else
                    initErrorLayout();
            }
        }
    }

    public void setEmptyPaddingTop(int paddingTop)
    {
        if( layoutEmpty != null ) {
            // Takes dp and converts it with Global.dpToPx; only the top is padded, and the other
            // three sides are set to 0.
            layoutEmpty.setPadding(0, Global.dpToPx(paddingTop), 0, 0);
        }
    }

    public void setEmptyText(String content)
    {
        if( tvEmpty != null )
        {
            tvEmpty.setText(content);
        }
    }

    public void setEmptyText(int contentRes)
    {
        if( tvEmpty != null )
        {
            tvEmpty.setText(contentRes);
        }
    }

    public void initEmptyLayout(){
        setEmptyText(R.string.waterfall_empty_pull_down_refresh);
    }

    public void initErrorLayout() {
        setEmptyText(R.string.waterfall_empty_pull_down_refresh_for_failed);
    }

    public void finishLoadData() {
        isLoadingMoreData = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setSwipeRefreshLayoutEnable(boolean enable) {
        // The listener is attached only when enabling; disabling leaves any earlier listener in
        // place.
        swipeRefreshLayout.setEnabled(enable);
        if (enable) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    public String getActionBarTitle() {
        // Returns null when there is no activity, when the activity is not an
        // AppCompatBaseActivity, or when its action bar has no title.
        if( getActivity() == null || !(getActivity() instanceof AppCompatBaseActivity) )
            return null;

        CharSequence title = ((AppCompatBaseActivity)getActivity()).getActionbarBase().getTitle();

        return title == null ? null : title.toString();
    }
}
