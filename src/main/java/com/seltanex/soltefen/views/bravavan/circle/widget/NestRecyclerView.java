/*
 * Steals a touch gesture from its children only when the move along an axis the layout manager can
 * scroll passes the touch slop. onInterceptTouchEvent records the tracked pointer and its rounded
 * start position on down and pointer-down, then measures the move from that start on each move
 * while not yet dragging. setScrollingTouchSlop keeps the local slop in step with the threshold
 * chosen on the RecyclerView.
 */
package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    /**
     * -1 until a down event picks a pointer to track.
     */
    public int mActivePointerId = -1;

    /**
     * Rounded position of the tracked pointer at its down event. Moves are measured from here, and
     * these values are not updated on move.
     */
    public int mLastX, mLastY;

    public int mTouchSlop;

    public NestRecyclerView(Context context) {
        this(context,null);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts with the default scaled slop. setScrollingTouchSlop replaces it when the paging
        // slop is chosen.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // The masked action strips the pointer index bits, so pointer down and up events match
        // their cases.
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // remember where we started (for dragging)
                mLastX = (int) (event.getX() + 0.5f);
                mLastY = (int) (event.getY() + 0.5f);
                // save the ID of this pointer (for dragging)
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                break;
            // A second finger takes over as the tracked pointer, and its position becomes the new
            // start point.
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // save the ID of this pointer (for dragging)
                mActivePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                mLastX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                mLastY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {

                final int index = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                // If the tracked pointer is missing from this event, the gesture is not
                // intercepted.
                if (index < 0) {
                    return false;
                }

                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel.
                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                // Once the list is already dragging, this block is skipped and control falls
                // through to the pointer-up case, which defers to RecyclerView.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - mLastX;
                    final int dy = y - mLastY;
                    boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertical = getLayoutManager().canScrollVertically();

                    boolean startScroll = false;
                    // Example with a horizontal-only manager and slop 8: dx 10 with dy 20 does not
                    // start a scroll, because |dx| < |dy| and vertical scrolling is off, so a
                    // mostly vertical swipe is left to the parent. If the manager scrolls both
                    // ways, any axis past the slop starts a scroll.
                    if (canScrollHorizontal && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                        startScroll = true;
                    }
                    if (canScrollVertical && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                        startScroll = true;
                    }
                    // Because of the short-circuit, RecyclerView sees this move only when
                    // startScroll is true, and it must also agree before the gesture is
                    // intercepted.
                    return startScroll && super.onInterceptTouchEvent(event);
                }
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                return super.onInterceptTouchEvent(event);
            }
            default:
                return super.onInterceptTouchEvent(event);
        }
        // Reached only after down and pointer-down, so RecyclerView still receives those events
        // and keeps its own tracking state.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
        }
    }
}
