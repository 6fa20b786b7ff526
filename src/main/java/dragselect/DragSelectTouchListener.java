/*
 * Turns a mostly horizontal drag into a range selection over list items and auto-scrolls while the
 * finger sits near the top or bottom edge. onInterceptTouchEvent watches each gesture and starts a
 * selection once the drag qualifies. From then on it returns true, so onTouchEvent receives the
 * moves. Each move reports item ranges to the listener by comparing the new end with the last
 * reported one in selectedRange. While the finger is in an edge zone, a frame-driven runnable
 * scrolls the list and re-selects under the last pointer position. reset ends every gesture.
 */
package dragselect;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on a RecyclerView, with auto scroll at the top and bottom edges.
 * Selection changes are reported to the callback set with {@link #setListener(SelectionListener)}.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * selectedRange[1] is the last end already reported to the listener. A startPosition or
     * endPosition of -1 means no selection is in progress.
     */
    public final int[] selectedRange = new int[2];
    public int startPosition = -1;
    public int endPosition = -1;

    public float lastX = Float.MIN_VALUE;
    public float lastY = Float.MIN_VALUE;

    /**
     * Signed pixels scrolled per frame, negative for upward, recomputed on each move.
     */
    public int scrollDelta;
    public int maxScrollSpeed = 25;
    public float downX;
    public float downY;
    /**
     * These flags mark an active auto-scroll direction. While either is set, selection updates
     * come from scrollByDelta instead of from move events.
     */
    public boolean selectingDown;
    public boolean selectingUp;
    public SelectionListener selectionListener;
    public float scrollFraction;
    public RecyclerView recyclerView;
    /**
     * The edge zone height is 56 dp converted to pixels with the system display density.
     */
    public int scrollZone = (int) (Resources.getSystem().getDisplayMetrics().density * 56);
    public int topEdgeStart;
    public int topScrollEnd;
    public int bottomScrollStart;
    public int bottomEdge;
    public int topOffset = 0;
    public int bottomOffset = 0;
    public boolean topScrollEnabled = true;
    public boolean bottomScrollEnabled = true;

    public OverScroller scroller;
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller != null && scroller.computeScrollOffset()) {
                scrollByDelta(scrollDelta);

                ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
            }
        }
    };

    public boolean enabled;

    public boolean selectMode = false;

    /**
     * The value applied to items entering the range, with its opposite restored to items leaving
     * it. A plain SelectionListener keeps the last value, which is false at first.
     */
    public Boolean selectValue = false;

    public DragSelectTouchListener() {
        reset();
    }

    /**
     * Sets the select mode flag.
     *
     * @param selectMode The select mode flag.
     * @return This object for field chaining.
     */
    public DragSelectTouchListener setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public DragSelectTouchListener setListener(SelectionListener listener) {
        this.selectionListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts clean, so a selection or auto-scroll never carries over
                // from the previous touch.
                reset();

                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                // Selection starts only after more than 100 px of horizontal travel with less than
                // 100 px of vertical travel, so vertical flings still scroll the list normally.
                if(!enabled
                        && Math.abs(e.getX()-downX) > 100
                        && Math.abs(e.getY()-downY) < 100){
                    selectAtDown(recyclerView);
                }
                break;
        }
        // The zones are recomputed on every intercepted event, so a change in height or offsets
        // takes effect on the next touch.
        this.recyclerView = recyclerView;
        int height = recyclerView.getHeight();
        topEdgeStart = topOffset;
        topScrollEnd = topOffset + scrollZone;
        bottomScrollStart = height + bottomOffset - scrollZone;
        bottomEdge = height + bottomOffset;

        return enabled;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (!enabled) {
            return;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // During auto-scroll the item under the finger is picked up by scrollByDelta after
                // each frame, so it is skipped here.
                if (!selectingUp && !selectingDown) {
                    selectAtEvent(recyclerView, e);
                }
                handleMove(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public final void selectAtDown(RecyclerView recyclerView) {
        View childView = recyclerView.findChildViewUnder(downX, downY);
        if (childView != null) {
            int position = recyclerView.getChildAdapterPosition(childView);
            if (position != RecyclerView.NO_POSITION) {
                beginSelection(position);
            }
        }
    }

    public final void ensureScroller(Context context) {
        if (scroller == null) {
            scroller = new OverScroller(context, new LinearInterpolator());
        }
    }

    public final void selectAtEvent(RecyclerView recyclerView, MotionEvent e) {
        selectAt(recyclerView, e.getX(), e.getY());
    }

    public final void selectAt(RecyclerView recyclerView, float x, float y) {
        View childView = recyclerView.findChildViewUnder(x, y);
        if (childView != null) {
            int position = recyclerView.getChildAdapterPosition(childView);
            if (position != RecyclerView.NO_POSITION) {
                endPosition = position;
                applySelection();
            }
        }
    }

    /**
     Start selection at the given position.
     */
    public void beginSelection(int pos) {
        // The start item becomes both ends of the range. A SelectionStateListener decides
        // selectValue from the start item's state, and a null answer cancels the drag at once.
        setEnabled(true);
        startPosition = pos;
        selectedRange[0] = pos;
        endPosition = pos;
        selectedRange[1] = pos;
        if (selectionListener != null) {
            if (selectionListener instanceof SelectionStateListener) {
                selectValue = ((SelectionStateListener) selectionListener).getSelectionState(pos);
                if(selectValue == null){
                    reset();
                    return;
                }
            }
        }
    }

    public final void applySelection() {
        if (selectionListener == null) {
            return;
        }
        if (selectValue == null) {
            return;
        }
        if (startPosition == -1 || endPosition == -1) {
            return;
        }
        // An unchanged end means there is nothing new to report.
        if (endPosition == selectedRange[1]) {
            return;
        }
        if(endPosition > selectedRange[1]){
            // Moving back toward the start from below it: with start 10, previous end 4 and new
            // end 7, items 4 to 6 revert to !selectValue.
            if (selectedRange[1] < startPosition && endPosition < startPosition) {
                //取消选择
                selectionListener.onSelectionChanged(selectedRange[1], endPosition - 1, !selectValue);
            } else if (selectedRange[1] < startPosition) {
                //取消选择
                selectionListener.onSelectionChanged(selectedRange[1], startPosition - 1, !selectValue);
                // Crossing the start upward: with start 10, previous end 4 and new end 13, items 4
                // to 9 revert and items 10 to 13 get selectValue.
                selectionListener.onSelectionChanged(startPosition, endPosition, selectValue);
            } else {
                //添加选择
                selectionListener.onSelectionChanged(selectedRange[1], endPosition, selectValue);
            }
        }
        else if (endPosition < startPosition) {
            //取消选择
            selectionListener.onSelectionChanged(startPosition+1, selectedRange[1], !selectValue);
            // Crossing the start downward: with start 10, previous end 14 and new end 6, items 11
            // to 14 revert and items 6 to 10 get selectValue.
            selectionListener.onSelectionChanged(endPosition, startPosition, selectValue);
        } else {
            //取消选择
            selectionListener.onSelectionChanged(endPosition+1, selectedRange[1], !selectValue);
        }
        // Recording the reported end makes the next call report only the difference.
        selectedRange[1] = endPosition;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void handleMove(MotionEvent e){
        int y = (int) e.getY();
        lastX = e.getX();
        lastY = e.getY();
        // The speed grows toward the outer edge. With a 168 px zone at topOffset 0, y = 42 gives a
        // fraction of (168 - 42) / 168 = 0.75 and a delta of -18 after truncation.
        if (y >= topEdgeStart && y <= topScrollEnd) {
            scrollFraction = ((float) topScrollEnd - topEdgeStart - ((float) y - topEdgeStart)) / (topScrollEnd - topEdgeStart);
            scrollDelta = (int) (maxScrollSpeed * scrollFraction * -1f);
            if (!selectingUp) {
                selectingUp = true;
                startAutoScroll();
            }
        } else if (topScrollEnabled && y < topEdgeStart) {
            scrollDelta = -maxScrollSpeed;
            if (!selectingUp) {
                selectingUp = true;
                startAutoScroll();
            }
        } else if (y >= bottomScrollStart && y <= bottomEdge) {
            // With height 1000, a 168 px zone and no offset, the zone starts at 832, so y = 916
            // gives a fraction of 0.5 and a delta of 12.
            scrollFraction = ((float) y - bottomScrollStart) / (bottomEdge - bottomScrollStart);
            scrollDelta = (int) (scrollFraction * maxScrollSpeed);
            if (!selectingDown) {
                selectingDown = true;
                startAutoScroll();
            }
        } else if (bottomScrollEnabled && y > bottomEdge) {
            scrollDelta = maxScrollSpeed;
            if (!selectingDown) {
                selectingDown = true;
                startAutoScroll();
            }
        } else {
            // Leaving both zones clears the stored pointer, so a frame still in flight cannot
            // select at a stale position.
            selectingDown = false;
            selectingUp = false;

            lastX = Float.MIN_VALUE;
            lastY = Float.MIN_VALUE;

            stopAutoScroll();
        }
    }

    public final void reset() {
        setEnabled(false);
        // The listener hears about each reset, including the one at every ACTION_DOWN, where
        // endPosition is usually already -1.
        if (selectionListener != null && selectionListener instanceof SelectionStateListener) {
            ((SelectionStateListener)selectionListener).onDragStart(endPosition);
        }
        startPosition = -1;
        endPosition = -1;
        selectingUp = false;
        selectingDown = false;

        lastX = Float.MIN_VALUE;
        lastY = Float.MIN_VALUE;
        downX = 0.f;
        downY = 0.f;

        stopAutoScroll();
    }

    public void startAutoScroll() {
        if (recyclerView == null) {
            return;
        }
        ensureScroller(recyclerView.getContext());
        // The scroller only acts as a timer that stays running for up to 100 seconds. The distance
        // per frame comes from scrollDelta, not from the scroller's position.
        if (scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
            ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
        }
    }

    public void stopAutoScroll() {
        if (scroller != null && !scroller.isFinished()) {
            // The scroller only exists after startAutoScroll has seen a non-null recyclerView, so
            // recyclerView is set here.
            recyclerView.removeCallbacks(autoScrollRunnable);
            scroller.abortAnimation();
        }
    }

    public final void scrollByDelta(int delta) {

        if (delta > 0) {
            delta = Math.min(delta, maxScrollSpeed);
        } else {
            delta = Math.max(delta, -maxScrollSpeed);
        }

        recyclerView.scrollBy(0, delta);

        // Content has moved under a finger that has not moved, so the item at the last pointer
        // position is selected again.
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
            selectAt(recyclerView, lastX, lastY);
        }
    }

    public interface SelectionListener {
        /**
         Called while dragging.
         */
        void onSelectionChanged(int start, int end, boolean isSelected);
    }

    public interface SelectionStateListener extends SelectionListener {
        /**
         Called when starting one drag selection. Return null will prevent the following behaviors.
         */
        Boolean getSelectionState(int position);
        /**
         Called on every reset with the current end position.
         */
        void onDragStart(int end);
    }
}
