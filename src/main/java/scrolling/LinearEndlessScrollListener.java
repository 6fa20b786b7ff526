/*
 * Calls onLoadMore as a linear list scrolls or settles near its end, and treats a growth in item
 * count as the sign that the previous load finished. loading starts true and clears only when
 * getItemCount exceeds previousTotal, which is then recorded. The return value of onLoadMore
 * becomes the new loading state.
 */
package scrolling;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinearEndlessScrollListener extends RecyclerView.OnScrollListener {
    public int previousTotal;
    public boolean loading = true;
    public final int     visibleThreshold;
    public final LinearLayoutManager layoutManager;

    public LinearEndlessScrollListener(LinearLayoutManager layoutManager) {
        this(layoutManager, 3);
    }

    public LinearEndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        checkLoadMore();
    }

    /**
     * Example: with previousTotal 20 and loading true, growth to 30 items clears loading. With a
     * threshold of 3, a last visible position of 26 or more then triggers a load. A load that adds
     * no items keeps loading true.
     */
    public final void checkLoadMore() {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        if (!loading && totalItemCount > 0 && lastVisibleItem + visibleThreshold >= (totalItemCount - 1)) {
            loading = onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 重新检查多一次
            checkLoadMore();
        }
    }

    public abstract boolean onLoadMore();

    /**
     * Zeroing previousTotal lets a reloaded, shorter list clear loading as soon as its count
     * exceeds zero.
     */
    public void reset() {
        previousTotal = 0;
        loading = true;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
