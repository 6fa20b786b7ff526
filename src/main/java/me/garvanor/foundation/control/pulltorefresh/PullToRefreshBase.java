package me.garvanor.foundation.control.pulltorefresh;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.seltanex.soltefen.R;

/**
 * A vertical container that wraps a scrolling view (the "refreshable view") between a loading
 * header and footer kept just out of sight. Dragging down while the view is at its top (or up
 * while at its bottom, as the {@link Mode} allows) pulls the header (footer) in; released past
 * its height, the refresh listener is told and the loading row stays shown until
 * {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends can be pulled. */
    public enum Mode {
        PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    /** Told when either end is pulled and released. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told separately for a pull at the top and a pull at the bottom. */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private T refreshableView;
    private final LoadingRow header;
    private final LoadingRow footer;
    private final Scroller scroller;
    private final int touchSlop;

    private Mode mode = Mode.BOTH;
    private int state = STATE_RESET;
    /** The end being pulled or refreshed: true for the header. */
    private boolean pullingDown;
    private boolean beingDragged;
    private float initialY;
    private float lastY;

    private OnRefreshListener onRefreshListener;
    private OnRefreshListener2 onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingRow(context);
        footer = new LoadingRow(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Makes the scrolling view this container wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very first content at the top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view shows its very last content at the bottom. */
    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        onRefreshListener2 = listener;
    }

    /**
     * With show, the loading row of that end (BOTH: either) carries a second line naming the
     * time of the last completed refresh.
     */
    public void setLastUpdatedLoading(boolean show, Mode forMode) {
        if (forMode.canPullDown()) {
            header.showLastUpdated = show;
        }
        if (forMode.canPullUp()) {
            footer.showLastUpdated = show;
        }
    }

    /** Shows or hides the second line of the loading row of that end (BOTH: either). */
    public void setLoadingSubText(boolean show, Mode forMode) {
        if (forMode.canPullDown()) {
            header.setSubTextShown(show);
        }
        if (forMode.canPullUp()) {
            footer.setSubTextShown(show);
        }
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Ends the refresh: the loading row slides away and pulling works again. */
    public void onRefreshComplete() {
        if (state == STATE_REFRESHING) {
            (pullingDown ? header : footer).lastUpdated = System.currentTimeMillis();
        }
        state = STATE_RESET;
        header.show(STATE_RESET);
        footer.show(STATE_RESET);
        smoothScrollTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The rows sit outside the visible area: the content is shifted up by the header height
        // and the footer falls below the bottom edge.
        int headerHeight = header.getMeasuredHeight();
        if (getPaddingTop() != -headerHeight || getPaddingBottom() != -footer.getMeasuredHeight()) {
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.canPullDown() && isReadyForPullDown()) {
                        pullingDown = true;
                        beingDragged = true;
                    } else if (dy < 0 && mode.canPullUp() && isReadyForPullUp()) {
                        pullingDown = false;
                        beingDragged = true;
                    }
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return mode.canPullDown() && isReadyForPullDown() || mode.canPullUp() && isReadyForPullUp();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    float dy = event.getY() - initialY;
                    if (Math.abs(dy) > touchSlop && dy > 0 && mode.canPullDown() && isReadyForPullDown()) {
                        pullingDown = true;
                        beingDragged = true;
                    } else if (Math.abs(dy) > touchSlop && dy < 0 && mode.canPullUp() && isReadyForPullUp()) {
                        pullingDown = false;
                        beingDragged = true;
                    }
                    if (!beingDragged) {
                        return false;
                    }
                }
                lastY = event.getY();
                pullTo(lastY - initialY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == STATE_RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else {
                    state = STATE_RESET;
                    smoothScrollTo(0);
                }
                return true;
        }
        return false;
    }

    private void pullTo(float distance) {
        int scroll;
        LoadingRow row;
        if (pullingDown) {
            scroll = Math.round(Math.min(0f, -distance) / FRICTION);
            row = header;
        } else {
            scroll = Math.round(Math.max(0f, -distance) / FRICTION);
            row = footer;
        }
        scrollTo(0, scroll);
        state = Math.abs(scroll) >= row.getHeight() ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
        row.show(state);
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        LoadingRow row = pullingDown ? header : footer;
        row.show(STATE_REFRESHING);
        smoothScrollTo(pullingDown ? -header.getHeight() : footer.getHeight());
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        if (onRefreshListener2 != null) {
            if (pullingDown) {
                onRefreshListener2.onPullDownToRefresh();
            } else {
                onRefreshListener2.onPullUpToRefresh();
            }
        }
    }

    private void smoothScrollTo(int y) {
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** The row shown while pulling: a spinner, the state label and an optional second line. */
    private static class LoadingRow extends LinearLayout {
        final ProgressBar progress;
        final TextView label;
        final TextView subText;
        boolean subTextShown;
        boolean showLastUpdated;
        long lastUpdated;

        LoadingRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            texts.setPadding(pad, 0, 0, 0);
            label = new TextView(context);
            subText = new TextView(context);
            subText.setVisibility(GONE);
            texts.addView(label);
            texts.addView(subText);
            addView(texts);
            show(STATE_RESET);
        }

        void setSubTextShown(boolean shown) {
            subTextShown = shown;
            show(STATE_RESET);
        }

        void show(int state) {
            progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_REFRESHING) {
                label.setText(R.string.pull_to_refresh_refreshing_label);
            } else if (state == STATE_RELEASE_TO_REFRESH) {
                label.setText(R.string.pull_to_refresh_release_label);
            } else {
                label.setText(R.string.pull_to_refresh_pull_label);
            }
            if (subTextShown && showLastUpdated && lastUpdated > 0) {
                String when = DateUtils.formatDateTime(getContext(), lastUpdated,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
                subText.setText(getContext().getString(R.string.pull_to_refresh_subHead, when));
                subText.setVisibility(VISIBLE);
            } else {
                subText.setVisibility(GONE);
            }
        }
    }
}
