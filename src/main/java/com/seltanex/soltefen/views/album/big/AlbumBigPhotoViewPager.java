/*
 * Extends ViewPager with an over-scroll drag on the edge pages: rightward on the first page,
 * leftward on the last, and both ways when there is a single page. During a drag the whole pager
 * is translated by two thirds of the finger's travel, capped at MAX_OFFSET. On release past
 * swipeThreshold it parks at half of MAX_OFFSET and calls onPrevious or onNext; otherwise it
 * springs back through resetLoadingState, which calls onReset. onInterceptTouchEvent stores downX
 * and onTouchEvent measures from it, so the two handlers share that state. Direct setTranslationX
 * calls, including those made during a drag, are reported through onTranslationChanged.
 */
package com.seltanex.soltefen.views.album.big;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.helper.DensityUtils;

public class AlbumBigPhotoViewPager extends ViewPager {
    /**
     * Minimum horizontal raw-x travel from the down point that counts as a swipe to the previous
     * or next item.
     */
    public final int swipeThreshold = DensityUtils.dpToPx(80);
    /**
     * Cap on the raw drag distance; with the 2/3 damping, the visible translation stops at 120dp.
     */
    public static final int MAX_OFFSET = DensityUtils.dpToPx(180);
    public ScrollListener scrollListener;
    public float downX, downY;
    /**
     * When false, onTouchEvent falls straight back to normal ViewPager paging.
     */
    public boolean canScrollToChange = true;

    public interface ScrollListener{
        void onPrevious();
        void onNext();
        void onReset();
        void onTranslationChanged(float translation);
    }

    public AlbumBigPhotoViewPager(@NonNull Context context) {
        super(context);
    }

    public AlbumBigPhotoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // The down point is recorded here because intercept sees every ACTION_DOWN before the
        // children do, while onTouchEvent may never receive it.
        if(action == MotionEvent.ACTION_DOWN){
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        // Any throwable from the superclass is swallowed, and the method then returns true, so the
        // gesture is intercepted and handled here.
        try {
            return  super.onInterceptTouchEvent(ev);
        }catch (Throwable throwable){
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int currentItem = getCurrentItem();
        // No adapter, an empty adapter, a disabled flag or a middle page all fall back to plain
        // ViewPager behaviour.
        if(getAdapter() == null
                || getAdapter().getCount() < 1
                || !canScrollToChange
                // Only the first/last photo gets the over-scroll effect
                || (currentItem > 0 && currentItem < getAdapter().getCount() - 1)){
            return super.onTouchEvent(ev);
        }

        // With a single page, the drag is allowed in both directions.
        if(getAdapter().getCount() == 1){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A nonzero translation means an edge drag happened; otherwise the release is
                    // left to the ViewPager.
                    if(getTranslationX() != 0){
                        // Example at density 3: the threshold is 240px. Down at 100 and up at 400
                        // gives 300 > 240, so the view parks at +270px and onPrevious fires.
                        // Without a listener, a long drag neither parks nor resets.
                        float translation = ev.getRawX() - downX;
                        if(Math.abs(translation) > swipeThreshold){
                            if(scrollListener != null) {
                                if (translation > 0) {
                                    animate().translationX(MAX_OFFSET / 2f).start();
                                    scrollListener.onPrevious();
                                }else{
                                    animate().translationX(- MAX_OFFSET / 2f).start();
                                    scrollListener.onNext();
                                }
                            }
                        }else {
                            resetLoadingState();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example at density 3, where MAX_OFFSET is 540px: a drag of -600 clamps to
                    // -540 and sets a translation of -360.
                    float translation = ev.getRawX() - downX;

                    if (translation > MAX_OFFSET) {
                        translation = MAX_OFFSET;
                    } else if (translation < -MAX_OFFSET) {
                        translation = -MAX_OFFSET;
                    }
                    setTranslationX(translation * 2 / 3.f);
                    return true;
            }
            return super.onTouchEvent(ev);
        }

        // First page of several: only a rightward drag is taken over.
        if(currentItem == 0){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if(getTranslationX() != 0){
                        if((ev.getRawX() - downX) > swipeThreshold){
                            animate().translationX(MAX_OFFSET / 2).start();
                            if(scrollListener != null)
                                scrollListener.onPrevious();
                        }else {
                            resetLoadingState();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float translation = ev.getRawX() - downX;
                    if (translation > MAX_OFFSET) {
                        translation = MAX_OFFSET;
                    }
                    // A leftward drag from the first page falls through to super so that normal
                    // paging to the next page still works.
                    if (translation >= 0) {
                        setTranslationX(translation * 2 / 3.f);
                        return true;
                    }
                    break;
            }
        }else{
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if(getTranslationX() != 0){
                        if((ev.getRawX() - downX) < -swipeThreshold){
                            animate().translationX(-MAX_OFFSET / 2).start();
                            if(scrollListener != null)
                                scrollListener.onNext();
                        }else {
                            resetLoadingState();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float translation = ev.getRawX() - downX;

                    if (translation < -MAX_OFFSET) {
                        translation = -MAX_OFFSET;
                    }
                    // A rightward drag on the last page goes to the ViewPager for normal paging
                    // back.
                    if (translation <= 0) {
                        setTranslationX(translation * 2 / 3.f);
                        return true;
                    }
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Animates back to 0, refreshes the adapter's pages and calls onReset. It does nothing when
     * already at 0, and it needs a non-null adapter.
     */
    public void resetLoadingState() {
        if(getTranslationX()!=0){
            animate().translationX(0).start();
            getAdapter().notifyDataSetChanged();
            if(scrollListener != null)
                scrollListener.onReset();
        }
    }

    /**
     * Same as resetLoadingState but snaps to 0 without animating.
     */
    public void resetLoadingStateNow() {
        if(getTranslationX()!=0){
            setTranslationX(0);
            getAdapter().notifyDataSetChanged();
            if(scrollListener != null)
                scrollListener.onReset();
        }
    }

    public void setCanScrollToChangeable(boolean canScroll){
        canScrollToChange = canScroll;
    }

    public void setTHScrollListener(ScrollListener l){
        scrollListener = l;
    }

    /**
     * Overridden so that each direct translation change, such as the drag updates in onTouchEvent,
     * reaches the listener.
     */
    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        if(scrollListener != null){
            scrollListener.onTranslationChanged(translationX);
        }
    }
}
