package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to reveal its menu. The first child is the row's content and fills
 * the width; the other children are the menu buttons, laid out to the right of it. Dragging left
 * opens the menu, right closes it; on release it settles open or closed. A tap on the content of
 * an open row closes it. Add an {@link OnSwipeItemTouchListener} to the RecyclerView so that
 * touching another row first closes the open one.
 */
public class THSwipeItemLayout extends ViewGroup {

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public THSwipeItemLayout(Context context) {
        this(context, null);
    }

    public THSwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THSwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** Width of all menu children together. */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    /** Closes at once, without animation (for rows being rebound). */
    public void closeImmediately() {
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        int startX = getScrollX();
        mScroller.startScroll(startX, 0, x - startX, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int top = getPaddingTop();
        int width = r - l;
        View content = getChildAt(0);
        content.layout(0, top, width, top + content.getMeasuredHeight());
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(left, top, left + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            left += menu.getMeasuredWidth();
        }
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mScroller.forceFinished(true);
                // a tap on the content of an open row is taken here, to close it
                return isOpen() && ev.getX() + getScrollX() < getWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int target = (int) (getScrollX() + (mLastX - ev.getX()));
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                }
                mLastX = ev.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    if (velocity < -mMinFlingVelocity) {
                        open();
                    } else if (velocity > mMinFlingVelocity) {
                        close();
                    } else if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (isOpen()) {
                    close();
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Touch handling for a RecyclerView of swipe rows: a touch on any row while another row is
     * open closes the open one, and that touch goes no further.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private boolean mSwallow;

        public OnSwipeItemTouchListener(Context context) {
        }

        private static THSwipeItemLayout findSwipeItem(View view) {
            if (view instanceof THSwipeItemLayout) {
                return (THSwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    THSwipeItemLayout item = findSwipeItem(group.getChildAt(i));
                    if (item != null) {
                        return item;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mSwallow = false;
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                THSwipeItemLayout touched = child == null ? null : findSwipeItem(child);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    THSwipeItemLayout item = findSwipeItem(rv.getChildAt(i));
                    if (item != null && item != touched && item.isOpen()) {
                        item.close();
                        mSwallow = true;
                    }
                }
            }
            return mSwallow;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallow = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
