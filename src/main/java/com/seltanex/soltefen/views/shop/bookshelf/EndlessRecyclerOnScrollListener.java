/*
 * Asks for more data when the user scrolls near the end of a list driven by a LinearLayoutManager.
 * A loading flag, cleared only once the item count grows past the last recorded total, keeps one
 * request from firing repeatedly. onLoadMore's return decides whether to wait for that growth or
 * try again on the next scroll, and reset clears the recorded total for reuse.
 */
package com.seltanex.soltefen.views.shop.bookshelf;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = "EndlessRecyclerOnScrollListener";

    private static final int DEFAULT_VISIBLE_THRESHOLD = 3; // The default minimum number of items ahead
    private int visibleThreshold = DEFAULT_VISIBLE_THRESHOLD; // The minimum number of items ahead
    
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts true, so nothing loads until the list first has items.
     */
    private boolean loading = true;
    private int previousTotal = 0;

    private final LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.mLinearLayoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this(layoutManager, DEFAULT_VISIBLE_THRESHOLD);
    }
    
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        
        visibleItemCount = view.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // Example: previousTotal 0 and 12 items now present clears loading and records 12; the
            // next load waits until more than 12 exist.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Fires when the items beyond the visible ones are no more than the first visible position
        // plus the threshold; with 30 items, 12 visible, first visible 15 and threshold 3, 18 <=
        // 18 triggers.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // Returning false leaves loading off, so the check runs again on the next scroll
            // event.
            loading = onLoadMore();
        }
    }

    /**
     * Call this method when you reuse the EndlessRecyclerOnScrollListener.
     */
    public void reset() {
        previousTotal = 0;
        loading = true;
    }

    /**
     * Handler of load more.
     *
     * @return true if started loading, otherwise false.
     */
    public abstract boolean onLoadMore();
}
