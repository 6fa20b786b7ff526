/*
 * RecyclerView subclass that repeats RecyclerView's own touch-slop check before letting it
 * intercept. The start point comes from the pointer that went down most recently. When the layout
 * scrolls along one axis only, it intercepts a drag only if the movement is mostly along that
 * axis. Drags mostly across the axis are left to the children. mTouchSlop mirrors the slop chosen
 * through setScrollingTouchSlop. The tracked pointer id and start coordinates are shared between
 * the DOWN, POINTER_DOWN and MOVE branches.
 */
package com.seltanex.soltefen.bravavan.views.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    public NestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NestRecyclerView(Context context) {
        this(context, null);
    }


    public NestRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * RecyclerView keeps its own slop private, so the same value is copied into this class's
     * mTouchSlop. Unknown constants leave the previous value unchanged.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat
                        .getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    // 表示无效的ID。
    private static final int INVALID_POINTER = -1;
    // 最小触摸距离
    private int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    // 记录当前触摸手指的ID
    private int mScrollPointerId = INVALID_POINTER;
    // 按下时的横坐标
    private int mInitialTouchX;
    // 按下时的纵坐标
    private int mInitialTouchY;


    /**
     * 是否需要拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 获取触摸方式
        final int action = MotionEventCompat.getActionMasked(event);
        //获取索引, 多指按下或者多指离开时会大于0
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 拿到第一根手指的id
                mScrollPointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5f before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);
            // A newly pressed finger becomes the reference, and the start point is reset to where
            // it touched.
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // 其他手指按下时改为追踪该手指
                mScrollPointerId = MotionEventCompat.getPointerId(event, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(event, actionIndex)
                        + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(event, actionIndex)
                        + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                // 找到当前追踪手指的索引
                final int index = MotionEventCompat.findPointerIndex(event,
                        mScrollPointerId);
                // A negative index means the tracked pointer is not in this event, so the gesture
                // is not intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                // 手指当前状态
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    // Example: horizontal-only layout, slop 8. With dx=30 and dy=20, the
                    // horizontal test passes and interception is left to super. With dx=20 and
                    // dy=30, it fails because 20 < 30 and vertical scrolling is impossible. When
                    // both axes scroll, either one passing its slop is enough.
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    final boolean canScrollHorizontally = getLayoutManager()
                            .canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager()
                            .canScrollVertically();

                    if (canScrollHorizontally
                            && Math.abs(dx) > mTouchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically
                            && Math.abs(dy) > mTouchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Both this slop test and super must agree. Super also sees the event, so it
                    // updates its own drag state.
                    return startScroll && super.onInterceptTouchEvent(event);
                }
                // Once already dragging, super alone decides.
                return super.onInterceptTouchEvent(event);
            case MotionEventCompat.ACTION_POINTER_UP:
                // The tracked pointer id is not changed when a finger lifts.
                return super.onInterceptTouchEvent(event);

        }
        return super.onInterceptTouchEvent(event);

    }
}
