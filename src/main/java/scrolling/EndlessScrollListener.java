/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last visible item near the end. This
 * works only for linear and staggered grid layout managers; other managers never trigger it. The
 * listener starts disabled, so setEnabled(true) is required first. The loading flag blocks repeat
 * triggers until setHasMore, setLoading(false) or setEnabled(false) clears it.
 */
package scrolling;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The one-argument constructor sets this to 3.
     */
    public int     visibleThreshold;
    public boolean loading;
    public boolean enabled      = false;
    /**
     * Only stored, and reported by hasNoMoreData; onScrollStateChanged never reads it.
     */
    public boolean noMoreData   = false;
    public final RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this(layoutManager, 3);
    }

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    public boolean hasNoMoreData() {
        return noMoreData;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setHasMore(boolean hasMore) {
        this.loading = false;
        this.noMoreData = !hasMore;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            this.loading = false;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (enabled && !loading && newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (layoutManager instanceof LinearLayoutManager) {
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // With 20 items and a threshold of 3, loading triggers once the last visible
                // position is 16 or more.
                if (lastVisibleItemPosition < layoutManager.getItemCount() - 1 - visibleThreshold) {
                    return;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Spans can end at different positions, so the furthest one decides.
                int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
                int maxPosition = findMaxPosition(lastVisibleItemPositions);
                if (maxPosition < layoutManager.getItemCount() - 1 - visibleThreshold) {
                    return;
                }
            } else {
                return;
            }
            loading = true;
            onLoadMore();
        }
    }

    /**
     * Reads positions[0], so the array must hold at least one element; a span count of 1 or more
     * ensures this.
     */
    public static int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int position : positions) {
            if (position > max) {
                max = position;
            }
        }
        return max;
    }

    public abstract void onLoadMore();

    /**
     * Leaves loading true, so even after setEnabled(true) nothing triggers until setHasMore or
     * setLoading(false) clears it.
     */
    public void reset() {
        enabled = false;
        loading = true;
        noMoreData = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.noMoreData = false;
    }
}
