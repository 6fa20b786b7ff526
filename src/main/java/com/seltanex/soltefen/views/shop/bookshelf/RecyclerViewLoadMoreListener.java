/*
 * Asks for the next page when a scroll comes to rest near the end of the list. Loading is off
 * until setLoadMoreEnable(true), and isLoading blocks repeat requests until loadMoreFinish or
 * setLoading clears it. Linear and staggered grid layout managers are measured; with any other
 * manager no request is made.
 */
package com.seltanex.soltefen.views.shop.bookshelf;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 滑动监听
 * 使用举例：
 * <pre>
 *        rv.addOnScrollListener(new RecyclerViewLoadMoreListener(manager) {
 *             @Override
 *             public void onLoadMore() {
  *                loadMoreData();
 *             }
 *        });
 * </pre>
 */
public abstract class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {
    public static String TAG = "RecyclerViewLoadMoreListener";

    private static final int DEFAULT_VISIBLE_THRESHOLD = 3; //默认阈值，小于3：3-1，当RecyclerView剩3个Item之前时触发加载
    private int mVisibleThreshold = DEFAULT_VISIBLE_THRESHOLD;
    private final RecyclerView.LayoutManager mLayoutManager;
    /**
     * isLoading starts false; after reset it is true, and enabling load-more alone does not clear
     * it.
     */
    private boolean loadMoreEnable = false, isLoading, isLoadFail = false;


    /**
     * 构造方法
     *
     * @param layoutManager layoutManager
     * @param visibleThreshold 阈值
     */
    public RecyclerViewLoadMoreListener(RecyclerView.LayoutManager layoutManager, int visibleThreshold) {
        this.mLayoutManager = layoutManager;
        this.mVisibleThreshold = visibleThreshold;
    }

    /**
     * 构造方法
     *  @param layoutManager layoutManager
      */
    public RecyclerViewLoadMoreListener(RecyclerView.LayoutManager layoutManager) {
        this(layoutManager, DEFAULT_VISIBLE_THRESHOLD);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a transition to idle is checked, so scrolling in progress never starts a load.
        if (loadMoreEnable) {
            //手动停止滚动
            if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE){
                boolean reachedEnd = false;
                if (mLayoutManager instanceof LinearLayoutManager) {
                    // Example: with 20 items and threshold 3, a last visible position of 16 or
                    // higher counts as the end.
                    reachedEnd = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition()
                            >= mLayoutManager.getItemCount() - 1 - mVisibleThreshold;
                } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager sGLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                    int[] lastPositions = new int[sGLayoutManager.getSpanCount()];
                    // Each span reports its own last visible position; the largest is compared
                    // against the end.
                    sGLayoutManager.findLastVisibleItemPositions(lastPositions);
                    reachedEnd = last(lastPositions) >= mLayoutManager.getItemCount() - 1 - mVisibleThreshold;
                }
                if (reachedEnd) {
                    // Set before the callback so a second idle event cannot start another load
                    // before loadMoreFinish.
                    isLoading = true; //防止多次加载
                    onLoadMore();
                }
            }
        }
    }

    public boolean isLoadFail() {
        return isLoadFail;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // Clearing the fail flag here means a manual retry forgets the earlier failure.
        isLoadFail = false;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /**
     * 设置是否可以加载下一页
     * 使用场景：一般设置可加载更多可以在数据加载成功之后
     * 否则可能会出现未显示出第一页数据，或者未加载完成提前加载下一页的情况
     *
     * @param loadMoreEnable 是否可以加载更多
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        if (!loadMoreEnable) {
            // Disabling also clears isLoading, so a later enable with no reset can load straight
            // away.
            isLoading = false;
        }
    }

    /**
     * 加载更多结束。重新开始滚动加载新页面数据
     * 使用场景：加载更多结束后调用
     * @param isSuccess 是否加载成功
     */
    public void loadMoreFinish(boolean isSuccess) {
        isLoading = false;
        // After a failure isLoading is still cleared, so the next idle stop at the end retries;
        // callers can check isLoadFail to show an error.
        isLoadFail = !isSuccess;
    }

    /**
     * 重置状态
     */
    public void reset() {
        loadMoreEnable = false;
        // isLoading stays true after this until setLoading(false) or loadMoreFinish, even once
        // load-more is enabled again.
        isLoading = true;
        isLoadFail = false;
    }

    /**
     * 获取最后一个可见Position
     */
    private static int last(int[] lastPositions) {
        // Takes the largest value; spans with no visible item report a negative position and never
        // win over a real one.
        int last = lastPositions[0];
        for (int value : lastPositions) {
            if (value > last) {
                last = value;
            }
        }
        return last;
    }

    /**
     * 加载更多抽象方法
     */
    abstract public void onLoadMore();
}
