package com.pribevia.calendar.view.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;

import app.strings.TextLookup;

/**
 * Drag handle along the right edge of a RecyclerView. The handle follows the list's scroll
 * position; dragging it jumps the list to the same share of its items and shows the label of that
 * item (from the section indexer) in a bubble. The listener hears when a drag starts, moves and
 * stops.
 */
public class FastScroller extends FrameLayout {

    public interface ScrollListener {
        void onScrollStart(FastScroller scroller);

        void onScrollStop(FastScroller scroller);

        void onScrolling(FastScroller scroller);
    }

    public RecyclerView recyclerView;
    public TextLookup sectionIndexer;
    public ScrollListener scrollListener;
    public View handleView;
    public TextView bubbleView;
    public boolean dragging;

    public final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            // While dragging the handle follows the finger, not the list.
            if (!dragging) {
                moveHandleToScrollPosition();
            }
        }
    };

    public FastScroller(@NonNull Context context) {
        this(context, null);
    }

    public FastScroller(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_fast_scroll, this);
        setClipChildren(false);
        handleView = findViewById(R.id.handle);
        bubbleView = findViewById(R.id.primary_text);
        if (bubbleView != null) {
            bubbleView.setVisibility(View.GONE);
        }
    }

    public void setScrollListener(@Nullable ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setSectionIndexer(@Nullable TextLookup sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    /**
     * Puts this scroller into the RecyclerView's parent (when it has none yet), spanning the
     * list's height at its end edge, and starts following the list.
     */
    public void attachRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (getParent() == null && recyclerView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = android.view.Gravity.END;
                parent.addView(this, params);
            } else {
                parent.addView(this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public void detachRecyclerView() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle starts a drag.
                if (handleView == null || event.getX() < handleView.getX() - handleView.getWidth()) {
                    return false;
                }
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollListener != null) {
                    scrollListener.onScrollStart(this);
                }
                scrollToY(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                scrollToY(event.getY());
                if (scrollListener != null) {
                    scrollListener.onScrolling(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (bubbleView != null) {
                    bubbleView.setVisibility(View.GONE);
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStop(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the handle to y and the list to the item at the same share of its length. */
    private void scrollToY(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        float proportion = Math.max(0f, Math.min(1f, y / getHeight()));
        setHandlePosition(proportion);
        int position = Math.min(itemCount - 1, (int) (proportion * itemCount));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (bubbleView != null && sectionIndexer != null) {
            CharSequence label = sectionIndexer.getLabel(position);
            bubbleView.setText(label);
            bubbleView.setVisibility(label != null && label.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void moveHandleToScrollPosition() {
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range <= 0) {
            return;
        }
        setHandlePosition((float) recyclerView.computeVerticalScrollOffset() / range);
    }

    /** Places the handle (and the bubble beside it) at proportion of the scroller's height. */
    private void setHandlePosition(float proportion) {
        if (handleView == null) {
            return;
        }
        int handleHeight = handleView.getHeight();
        float y = proportion * (getHeight() - handleHeight);
        handleView.setY(Math.max(0, y));
        if (bubbleView != null) {
            bubbleView.setY(Math.max(0, y + handleHeight / 2f - bubbleView.getHeight() / 2f));
        }
    }
}
