/*
 * Overlays a RecyclerView with a draggable scroll handle and a date popup, inflated from its own
 * layout in every constructor. setRecyclerView must be called before any scroll or touch reaches
 * this view, because it stores the list, reads the orientation from its LinearLayoutManager and
 * installs the scroll listener. Scrolling the list shows the handle, moves it to match the list
 * offset and schedules a hide through the handler after 1500 ms. A touch that starts on the
 * visible handle becomes a drag. Each move in that drag jumps the list to the item at the same
 * fraction as the touch point, repositions the handle and asks an adapter implementing
 * RecyclerViewIndicator for the two date lines.
 */
package com.seltanex.soltefen.views.onlinegallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.online_gallery.widget.CustomRecyclerView;

public class RecyclerViewFastScroll extends FrameLayout {

    /**
     * Message code that the handler maps to hideHandle.
     */
    private static final int MSG_HIDE_HANDLE = 0;
    /**
     * Delay in milliseconds from the last scroll, return to idle or finger lift until the handle
     * is hidden.
     */
    private static final long DELAYED = 1500l;
    private TextView mDate1;
    private TextView mDate2;

    public RecyclerViewFastScroll(Context context) {
        super(context);
        initial(context);
    }

    public RecyclerViewFastScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public RecyclerViewFastScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial(context);

    }

    private RecyclerView mRecyclerView;
    /**
     * Tracks handle visibility; while it is false the handle cannot be grabbed, because
     * isPointInside returns false.
     */
    private boolean mHandleShown;
    private View mScrollHandle;
    private View mPopupDate;
    private int mRange;
    /**
     * LinearLayoutManager.VERTICAL or HORIZONTAL, read once in setRecyclerView, so a later
     * orientation change on the layout manager is not seen here.
     */
    private int mOrientation;
    /**
     * Touch-down coordinates, set only on ACTION_DOWN, so couldMove measures the 5-pixel threshold
     * from where the drag started rather than from the previous move.
     */
    private float mLastX;

    private float mLastY;

    /**
     * Built with the Handler(Callback) constructor, so it runs on the looper of the thread that
     * constructs the view; returning true marks each message as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_HIDE_HANDLE:
                    hideHandle();
                    break;
            }
            return true;
        }
    });

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            showHandle();
            // Removing the pending hide before sending again restarts the 1500 ms delay from the
            // latest scroll.
            mHandler.removeMessages(MSG_HIDE_HANDLE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_HANDLE, DELAYED);
            refreshScrollHandle();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mHandler.removeMessages(MSG_HIDE_HANDLE);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_HANDLE, DELAYED);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the shown handle lets the touch go to the
                // views underneath; a consumed down makes this view receive the following moves
                // and the lift.
                if (isPointInside(e.getX(), e.getY())) {
                    mLastX = e.getX();
                    mLastY = e.getY();
                    mHandler.removeMessages(MSG_HIDE_HANDLE);
                    mPopupDate.setVisibility(VISIBLE);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (couldMove(e.getX(), e.getY())) {
                    int itemCount = mRecyclerView.getAdapter().getItemCount();
                    if (mOrientation == LinearLayoutManager.VERTICAL) {
                        // Maps the touch fraction to an adapter position: y 400 on a height of 800
                        // with 100 items scrolls to position 50.
                        mRecyclerView.scrollToPosition((int) (e.getY() / getHeight() * itemCount));
                    } else {
                        mRecyclerView.scrollToPosition((int) (e.getX() / getWidth() * itemCount));
                    }
                    mHandler.removeMessages(MSG_HIDE_HANDLE);
                    refreshScrollHandle();
                    refreshDate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting restarts the hide countdown and hides the date popup; the handle stays
                // until the delay ends and the list is idle.
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_HANDLE, DELAYED);
                mPopupDate.setVisibility(INVISIBLE);
                break;
        }
        // Every event except a rejected down is consumed.
        return true;
    }

    private void initial(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recycler_view_fast_scroll, this, true);
        mScrollHandle = findViewById(R.id.fast_scroll_handle);
        mPopupDate = findViewById(R.id.popupDate);
        mDate1 = (TextView) findViewById(R.id.date1);
        mDate2 = (TextView) findViewById(R.id.date2);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The layout manager must be a LinearLayoutManager or a subclass, otherwise this cast
        // throws; setOnScrollListener replaces any listener set earlier through the same method.
        mOrientation = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getOrientation();
        mRecyclerView.setOnScrollListener(mOnScrollListener);
    }

    private void showHandle() {
        if (!mHandleShown) {
            mHandleShown = true;
            mScrollHandle.setVisibility(VISIBLE);
        }
    }

    private void hideHandle() {
        // While the list still moves, the handle stays visible, and the next onScrolled or the
        // return to idle schedules the hide again.
        if (mHandleShown && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mHandleShown = false;
            mScrollHandle.setVisibility(INVISIBLE);
        }
    }

    private void setPosition(float position) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Centres the handle on position and clamps it inside the view: position 200 with a
            // 60-pixel handle gives 170, and position 790 on a height of 800 gives 760, which is
            // clamped to 740.
            mScrollHandle.setY(getValueInRange(0, getHeight() - mScrollHandle.getHeight(), (int) (position - mScrollHandle.getHeight() / 2)));
        } else {
            mScrollHandle.setX(getValueInRange(0, getWidth() - mScrollHandle.getWidth(), (int) (position - mScrollHandle.getWidth() / 2)));
        }
    }

    /**
     * Clamps value into min..max: with 0..10, an input of 5 stays 5, -3 gives 0 and 15 gives 10;
     * if max is below min, max is returned.
     */
    private int getValueInRange(int min, int max, int value) {
        int minimum = Math.max(min, value);
        return Math.min(minimum, max);
    }

    private boolean isPointInside(float x, float y) {
        if (!mHandleShown) {
            return false;
        }
        // Bounds are inclusive and use the handle's current on-screen position, including the
        // translation set by setPosition.
        return x >= mScrollHandle.getX() && x <= mScrollHandle.getX() + mScrollHandle.getWidth()
                && y >= mScrollHandle.getY() && y <= mScrollHandle.getY() + mScrollHandle.getHeight();
    }

    private boolean couldMove(float x, float y) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            if (Math.abs(y - mLastY) > 5) {
                return true;
            }
        } else {
            if (Math.abs(x - mLastX) > 5) {
                return true;
            }
        }
        return false;
    }

    private void refreshScrollHandle() {
        // The list passed to setRecyclerView must be a CustomRecyclerView, whose range, offset and
        // extent getters supply the handle position.
        CustomRecyclerView recyclerView = (CustomRecyclerView) mRecyclerView;
        float posPercent;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            mRange = recyclerView.getVerticalRange();
            // Offset 500 of range 2400 with extent 400 gives 0.25, so on height 800 the handle
            // centres at 200. A range equal to the extent gives NaN or infinity, which the int
            // cast in setPosition turns into 0 or Integer.MAX_VALUE before clamping.
            posPercent = (float) recyclerView.getVerticalOffset() / (mRange - recyclerView.getVerticalExtent());
            setPosition(getHeight() * posPercent);
        } else {
            mRange = recyclerView.getHorizontalRange();
            posPercent = (float) recyclerView.getHorizontalOffset() / (mRange - recyclerView.getHorizontalExtent());
            setPosition(getWidth() * posPercent);
        }
    }

    private void refreshDate() {
        if (mRecyclerView.getAdapter() instanceof RecyclerViewIndicator) {
            RecyclerViewIndicator indicator = (RecyclerViewIndicator) mRecyclerView.getAdapter();
            // The first attached child stands for the visible start of the list.
            View child = mRecyclerView.getChildAt(0);
            int position = mRecyclerView.getChildPosition(child);
            // 0 is LinearLayoutManager.HORIZONTAL, where the date comes from two items past the
            // first child, capped at the last item: a first child at 98 of 100 items gives 100,
            // which is capped to 99.
            if (mOrientation == 0) {
                position += 2;
                position = Math.min(position, mRecyclerView.getAdapter().getItemCount() - 1);
            }
            // The indicator must return at least two strings; the first fills mDate1 and the
            // second fills mDate2.
            String[] texts = indicator.getDateStrings(position);
            mDate1.setText(texts[0]);
            mDate2.setText(texts[1]);
        }
    }

}
