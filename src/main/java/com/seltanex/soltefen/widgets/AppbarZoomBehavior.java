/*
 * An AppBarLayout behavior that zooms a header view while the user drags down past the bar's
 * laid-out height, then returns it to normal on release. onLayoutChild records the bar and target
 * heights. Downward touch drags then feed applyScrollZoom, which enlarges the target, shrinks
 * scaleViews by the inverse and moves the bar's bottom down. onStopNestedScroll calls settleZoom,
 * which animates or snaps back. When a zoom target is set, scaleViews must be set too, because the
 * zoom paths loop over it.
 */
package com.seltanex.soltefen.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {

    public View zoomTarget;
    public View[] scaleViews;
    /**
     * The bar's height from the last layout, used as the resting bottom that zooming grows from
     * and returns to.
     */
    public int collapsedHeight;
    /**
     * Accumulated downward drag in pixels, capped at 1500; a value above 0 means the bar is
     * currently stretched.
     */
    public float scrollOffset;
    public float zoomScale;
    public int currentBottom;
    public int targetHeight;
    public ValueAnimator resetAnimator;
    public boolean nestedScrolling;

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppbarZoomBehavior setZoomTarget(View zoomTarget) {
        this.zoomTarget = zoomTarget;
        return this;
    }

    public AppbarZoomBehavior setScaleViews(View... views) {
        this.scaleViews = views;
        return this;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        final boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        captureHeights(abl);
        return handled;
    }

    public final void captureHeights(AppBarLayout abl) {
        // Turning off clipping lets the enlarged target draw beyond the bar's bounds.
        abl.setClipChildren(false);
        collapsedHeight = abl.getHeight();
        if (zoomTarget != null) {
            targetHeight = zoomTarget.getHeight();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
        View target, int axes, int type) {
        // Records that a drag is in progress and accepts every nested scroll, whatever the axes.
        nestedScrolling = true;
        return true;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
        float velocityX, float velocityY) {

        // A positive fling velocity over 100 clears the flag, so settleZoom snaps back at once
        // instead of animating.
        if (velocityY > 100) {
            nestedScrolling = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
        int[] consumed, int type) {

        // First case: the bar is at or past its resting height and the finger drags down (dy < 0),
        // so the zoom grows and nothing is consumed. Only TYPE_TOUCH counts, so flings never zoom.
        if (zoomTarget != null && child.getBottom() >= collapsedHeight && dy < 0 && type == ViewCompat.TYPE_TOUCH) {
            applyScrollZoom(child, dy);
        } else if (zoomTarget != null && child.getBottom() > collapsedHeight && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            // The bar is stretched and the finger drags up, so all of dy is consumed; the content
            // stays still while the zoom shrinks.
            consumed[1] = dy;
            applyScrollZoom(child, dy);
        } else if (!(resetAnimator != null && resetAnimator.isRunning())) {
            // Default app bar scrolling is skipped while the reset animation runs, so the two
            // never set the bar's bottom at the same time.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        settleZoom(child);
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    public final void settleZoom(AppBarLayout child) {
        // Acts only if a zoom happened; resetting scrollOffset first starts the next drag from
        // zero.
        if (scrollOffset > 0) {
            scrollOffset = 0f;
            if (nestedScrolling) {
                // Animates from the current zoom back to 1 over 220 ms; each frame goes through
                // applyResetAnimation.
                resetAnimator = ValueAnimator.ofFloat(zoomScale, 1f).setDuration(220);
                resetAnimator.addUpdateListener(animation -> applyResetAnimation(child, animation));
                resetAnimator.start();
            } else {
                // Snaps every view and the bar back to rest with no animation.
                for (View view : scaleViews) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setTranslationY(0F);
                }
                zoomTarget.setScaleX(1f);
                zoomTarget.setScaleY(1f);
                child.setBottom(collapsedHeight);
            }
        }
    }

    public final void applyResetAnimation(AppBarLayout child, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        for (View view : scaleViews) {
            view.setScaleX(1f / scale);
            view.setScaleY(1f / scale);
            // Each unit of extra scale shifts the view down by 13% of the target's height, so it
            // keeps pace with the enlarged target.
            view.setTranslationY(targetHeight * 0.13f * (scale - 1));
        }
        zoomTarget.setScaleX(scale);
        zoomTarget.setScaleY(scale);
        // The bottom moves linearly with the animated fraction; for example, currentBottom 700
        // with a resting height of 600 gives 650 at a fraction of 0.5.
        child.setBottom((int) (currentBottom - (currentBottom - collapsedHeight) * animation.getAnimatedFraction()));
    }

    public final void applyScrollZoom(AppBarLayout child, int dy) {
        // dy is negative for a downward drag, so subtracting it grows the offset; the cap of 1500
        // limits how far the zoom can go.
        scrollOffset -= dy;
        scrollOffset = Math.min(scrollOffset, 1500);
        // For example, an offset of 750 gives a scale of 1.5, and any offset at or below 0 keeps
        // the scale at 1.
        zoomScale = Math.max(1f, scrollOffset / 1500f + 1f);
        for (View view : scaleViews) {
            view.setScaleX(1f / zoomScale);
            view.setScaleY(1f / zoomScale);
            view.setTranslationY(targetHeight * 0.13f * (zoomScale - 1));
        }
        zoomTarget.setScaleX(zoomScale);
        zoomTarget.setScaleY(zoomScale);
        // For example, a 400 px target at scale 1.5 moves the bottom down by 200 × 0.5 = 100 px;
        // targetHeight / 2 uses integer division.
        currentBottom = collapsedHeight + (int) ((targetHeight / 2) * (zoomScale - 1f));
        child.setBottom(currentBottom);
    }
}
