/*
 * Shows a strip over a RecyclerView while the list scrolls and fades it out after the scrolling
 * stops. attachRecyclerView sets the RecyclerView, places this view in its parent and registers
 * scrollListener. During scrolling, the listener adds each dy to scrollOffset and sets the tip
 * text from sectionIndexer for the first visible position. Whenever the offset differs from the
 * value saved when dragging started, it shows scrollerView and restarts a 500 ms timer. When the
 * timer runs out, hideRunnable calls hideTopBar, which fades the strip out over 300 ms and then
 * sets it GONE.
 */
package com.pribevia.calendar.view.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pribevia.calendar.R;

import app.strings.TextLookup;

public class TopBarView extends LinearLayout {
    public RecyclerView recyclerView;
    public TextLookup sectionIndexer;
    public FrameLayout scrollerView;
    public TextView tipView;
    /**
     * One shared params object with match-parent width and wrap-content height; setTopBarMargin
     * changes its topMargin and applies it to scrollerView.
     */
    public LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Adding 0.5 makes the caller's int cast round to the nearest pixel, e.g. 40 dp at density
     * 1.33 gives 53.2 + 0.5 = 53.7, which casts to 53.
     */
    private float dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    /**
     * Remembers the last value given to setTopBarMargin, so repeated calls with the same value do
     * not reapply the layout params.
     */
    public boolean topMarginApplied = false;
    /**
     * 设置是否需要顶部边距
     */
    public void setTopBarMargin(boolean b, Context context) {
        // Does nothing before the layout has been inflated, or when the requested state is already
        // applied.
        if (scrollerView == null) return;
        if (topMarginApplied == b) return;
        // true gives 40 dp, which dpToPx converts to pixels; false gives 0.
        int marginDp = b ? 40 : 0;
        topBarParams.topMargin = (int) dpToPx(marginDp, context);
        scrollerView.setLayoutParams(topBarParams);
        topMarginApplied = b;
    }
    public ViewPropertyAnimator hideAnimator;
    /**
     * scrollOffset is the running sum of every dy seen by onScrolled; lastScrollOffset is a copy
     * of it taken when a drag begins.
     */
    public int scrollOffset, lastScrollOffset;

    /**
     * Posted to the view's handler with a 500 ms delay; onScrolled removes it before posting it
     * again, so at most one hide is pending.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideTopBar();
        }
    };

    /**
     * Added to the RecyclerView by attachRecyclerView and removed by detachRecyclerView.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A disabled view ignores state changes, so no drag snapshot is taken and no hide is
            // scheduled from here.
            if (!isEnabled()) return;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Snapshot of the offset at the start of a drag. onScrolled then shows the
                    // strip as soon as the offset moves away from it, e.g. from 300 to 312 after a
                    // dy of 12.
                    lastScrollOffset = scrollOffset;
                    if (sectionIndexer != null && recyclerView.getLayoutManager() != null) {
                        int position = findFirstVisibleItemPosition(recyclerView.getLayoutManager());
                        if (position >= 0) {
                            // The position >= 0 check skips the update when the layout manager
                            // reports no visible item.
                            tipView.setText(sectionIndexer.getHint(position));
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Schedules the fade for 500 ms after the list comes to rest.
                    getHandler().postDelayed(hideRunnable, 500L);
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dy is positive when scrolling toward the end of the list, so the sum goes up and
            // down with direction.
            scrollOffset += dy;
            if (sectionIndexer != null && recyclerView.getLayoutManager() != null) {
                final int position = findFirstVisibleItemPosition(recyclerView.getLayoutManager());
                tipView.setText(sectionIndexer.getHint(position));
            }
            // If scrolling returns exactly to the offset saved at drag start, the strip is not
            // shown again and the hide timer is not restarted.
            if (scrollOffset != lastScrollOffset) {
                // 显示置顶栏，0.5s之后隐藏
                showTopBar();
                // Removing the pending hide before posting a new one means the fade begins 500 ms
                // after the last scroll event, not the first.
                getHandler().removeCallbacks(hideRunnable);

                getHandler().postDelayed(hideRunnable, 500L);
            }
        }
    };

    public TopBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layout(context, attrs);
    }

    public TopBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    public TopBarView(@NonNull Context context) {
        super(context);
        layout(context);
    }

    private void layout(Context context, AttributeSet attrs) {
        // Inflates the strip's layout into this LinearLayout; the two fields found below must
        // exist in that layout.
        inflate(context, R.layout.calendar_layout_top_bar, this);
        // Lets child views draw outside this view's bounds instead of being clipped.
        setClipChildren(false);
        scrollerView = findViewById(R.id.fl_top_scroller);
        tipView = findViewById(R.id.tv_top_tip);
    }

    private void layout(Context context) {
        layout(context, null);
    }

    /**
     * Returns the adapter position of the first visible item, 0 for any other kind of layout
     * manager, and RecyclerView.NO_POSITION when a linear manager shows nothing.
     */
    private int findFirstVisibleItemPosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int position = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            position = manager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // For a staggered grid, only the first span's first visible item is used.
            position = manager.findFirstVisibleItemPositions(null)[0];
        }
        return position;
    }

    /**
     * 显示置顶栏
     */
    private void showTopBar() {
        // The cancel must come first: the cancel listener in hideTopBar sets the frame GONE, and
        // the check below then makes it visible again at full alpha.
        cancelAnimation(hideAnimator);
        // Also catches a fade that stopped partway, where the frame is still visible but alpha is
        // below 1.
        if (scrollerView.getVisibility() == View.GONE || scrollerView.getAlpha() < 1.0f) {
            scrollerView.setVisibility(View.VISIBLE);
            scrollerView.setAlpha(1.0f);
        }
    }

    private void cancelAnimation(ViewPropertyAnimator animator) {
        if (animator != null) animator.cancel();
    }

    /**
     * 隐藏置顶栏，有动画
     */
    private void hideTopBar() {
        // Fades scrollerView to alpha 0 over 300 ms. Whether the fade ends or is cancelled, the
        // frame becomes GONE and hideAnimator is cleared, so showTopBar must restore both
        // visibility and alpha.
        hideAnimator = scrollerView.animate()
                .alpha(0)
                .setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        scrollerView.setVisibility(View.GONE);
                        hideAnimator = null;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        scrollerView.setVisibility(View.GONE);
                        hideAnimator = null;
                    }
                });
    }

    /**
     * The RecyclerView must have a view ID, because setLayoutParams reads it. It is assigned to
     * the field before that call for this reason.
     */
    public void attachRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // If this view already has a parent, only its params are adjusted. Otherwise it is added
        // to the RecyclerView's parent first, so getLayoutParams returns params of that parent's
        // type.
        if (getParent() instanceof ViewGroup) {
            setLayoutParams((ViewGroup) getParent());
        } else if (recyclerView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            parent.addView(this);
            setLayoutParams(parent);
        }
        // The listener is added even when neither parent is a ViewGroup, in which case the view is
        // not placed.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Only unregisters the scroll listener; the view stays in its parent. Calling it twice is
     * harmless because of the null check.
     */
    public void detachRecyclerView() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling hides the whole view, not just the strip, and makes the listener ignore
        // scroll-state changes.
        setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * An overload taking the parent; it casts getLayoutParams() to that parent's params type, so
     * this view must already be a child of that parent.
     */
    public void setLayoutParams(@NonNull ViewGroup parent) {
        // Throws IllegalArgumentException when no RecyclerView is attached or when it has no ID.
        int id = recyclerView != null ? recyclerView.getId() : View.NO_ID;
        if (id == View.NO_ID) {
            throw new IllegalArgumentException("RecyclerView must have a view ID");
        }
        if (parent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
            // Puts the top edge on the RecyclerView's top and spans the parent from start to end.
            params.topToTop = id;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            // A width of 0 means match-constraints, so the width comes from the start and end
            // constraints.
            params.width = 0;
            setLayoutParams(params);
        } else if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Anchors this view to the RecyclerView inside the CoordinatorLayout.
            params.setAnchorId(id);
            setLayoutParams(params);
        } else if (parent instanceof FrameLayout) {
            // FrameLayout and RelativeLayout only get full-width, wrap-content sizing, with no
            // link to the RecyclerView's position.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        } else {
            throw new IllegalArgumentException("Parent ViewGroup must be a ConstraintLayout, " +
                    "CoordinatorLayout, FrameLayout, or RelativeLayout");
        }
    }

    /**
     * Passing null stops the tip text from being updated during scrolling.
     */
    public void setSectionIndexer(@Nullable TextLookup sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }
}
