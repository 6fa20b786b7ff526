package com.seltanex.soltefen.views.home.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the home lists that turns raw scrolling into the events the screens react
 * to: the scroll direction changed (down or up), the list reached or left its top, and the
 * list's vertical scroll offset. Each hook is called only when its state changes, except the
 * offset, which is reported on every scroll. Subclasses override the hooks they need.
 */
public abstract class HomeRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_UP = -1;

    private int direction = DIRECTION_NONE;
    private Boolean atTop;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && direction != DIRECTION_DOWN) {
            direction = DIRECTION_DOWN;
            onScrollDown();
        } else if (dy < 0 && direction != DIRECTION_UP) {
            direction = DIRECTION_UP;
            onScrollUp();
        }

        boolean top = !recyclerView.canScrollVertically(-1);
        if (atTop == null || atTop != top) {
            atTop = top;
            if (top) {
                onScrollToTop();
            } else {
                onScrollOffTop();
            }
        }

        onScrolledOffsetY(recyclerView.computeVerticalScrollOffset());
    }

    /** The list started moving towards its end (content moves up). */
    public void onScrollDown() {
    }

    /** The list started moving towards its start. */
    public void onScrollUp() {
    }

    /** The list reached its top. */
    public void onScrollToTop() {
    }

    /** The list left its top. */
    public void onScrollOffTop() {
    }

    /** The list's vertical scroll offset, in pixels. */
    public void onScrolledOffsetY(int offsetY) {
    }
}
