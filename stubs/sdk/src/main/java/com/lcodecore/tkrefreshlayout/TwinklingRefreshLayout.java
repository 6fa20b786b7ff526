/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:twinklingrefreshlayout, jcenter only): wraps
 * one scrolling child. Pulling the child down from its top shows the header above it and, when
 * released past the header's height, calls onRefresh until finishRefreshing. Reaching the end of
 * the child (pulled up, or just scrolled there with auto load-more) calls onLoadMore until
 * finishLoadmore.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final float headHeight;
    private final float maxHeadHeight;
    private final float loadMoreDistance;

    private FrameLayout headerContainer;
    private SinaRefreshView header;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean autoLoadMore;
    private boolean showLoadingWhenOverScroll = true;

    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float lastOffset;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        loadMoreDistance = 40 * density;
    }

    public void setHeaderView(SinaRefreshView headerView) {
        if (headerContainer == null) {
            headerContainer = new FrameLayout(getContext());
            addView(headerContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        }
        headerContainer.removeAllViews();
        header = headerView;
        if (headerView != null) {
            headerContainer.addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    Math.round(headHeight), Gravity.BOTTOM));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        this.enableOverScroll = enable;
    }

    /** Load more as soon as the child is scrolled to its end, without a pull. */
    public void setAutoLoadMore(boolean auto) {
        this.autoLoadMore = auto;
        View child = content();
        if (child != null) {
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (autoLoadMore && y > oldY && !v.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        }
    }

    public void showLoadingWhenOverScroll(boolean show) {
        this.showLoadingWhenOverScroll = show;
    }

    public void finishRefreshing() {
        refreshing = false;
        moveContent(0f, true);
        if (header != null) {
            header.reset();
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        moveContent(0f, true);
    }

    /** The scrolling child: the last child that is not the header. */
    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerContainer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null || refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !child.canScrollVertically(-1)) {
                    dragDirection = 1;
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !loadingMore && !child.canScrollVertically(1)) {
                    dragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 1) {
                    float offset = Math.max(0f, Math.min(dy / 2f, maxHeadHeight));
                    moveContent(offset, false);
                    float fraction = offset / headHeight;
                    if (header != null) {
                        header.onPullingDown(fraction);
                    }
                    if (listener != null) {
                        listener.onPullingDown(this, fraction);
                    }
                } else if (enableOverScroll) {
                    moveContent(Math.max(-maxHeadHeight, Math.min(0f, dy / 2f)), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 1) {
                    if (lastOffset >= headHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        moveContent(headHeight, true);
                        if (header != null) {
                            header.startAnim();
                        }
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        moveContent(0f, true);
                        if (header != null) {
                            header.reset();
                        }
                    }
                } else {
                    boolean far = -lastOffset >= loadMoreDistance / 2f;
                    moveContent(0f, true);
                    if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    }
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void startLoadMore() {
        if (!enableLoadmore || loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(this);
    }

    /** Moves the child down (positive) or up (negative) and sizes the header over the gap. */
    private void moveContent(float offset, boolean animate) {
        lastOffset = offset;
        View child = content();
        if (child != null) {
            if (animate) {
                child.animate().translationY(offset).setDuration(200).start();
            } else {
                child.setTranslationY(offset);
            }
        }
        if (headerContainer != null) {
            LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
            lp.height = Math.round(Math.max(0f, offset));
            headerContainer.setLayoutParams(lp);
        }
    }
}
