/*
 * Stand-in for BannerViewPager (com.github.zhpanvip:bannerviewpager, not served): a ViewPager2 of
 * banner pages that turns to the next page (wrapping to the first) every interval while auto-play
 * is on, pauses with the lifecycle it observes, and shows a row of dots as its indicator.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {

    private static final int DEFAULT_INTERVAL_MS = 3000;

    private final ViewPager2 viewPager;
    private final LinearLayout indicator;
    private BaseBannerAdapter<T> adapter;
    private int interval = DEFAULT_INTERVAL_MS;
    private boolean autoPlay;
    private boolean looping;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            scheduleNext();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    /** Milliseconds between page turns. */
    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startLoop();
        } else {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    /** Space between pages, in pixels. */
    public BannerViewPager<T> setPageMargin(int pageMargin) {
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    /** Pauses the loop while the lifecycle is stopped and stops it when destroyed. */
    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public void removeLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.removeObserver(this);
    }

    /** Shows the pages for data (needs the adapter set first). */
    public void create(List<? extends T> data) {
        if (adapter == null) {
            throw new IllegalStateException("You must set adapter for BannerViewPager");
        }
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
        adapter.setData(data);
        buildIndicator();
        startLoop();
    }

    /** Replaces the pages with data. */
    public void refreshData(List<? extends T> data) {
        create(data);
    }

    public void startLoop() {
        if (autoPlay && !looping && adapter != null && adapter.getItemCount() > 1) {
            looping = true;
            scheduleNext();
        }
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(turnPage);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        removeCallbacks(turnPage);
        if (looping && interval > 0) {
            postDelayed(turnPage, interval);
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int count = adapter.getItemCount();
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, lp);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
