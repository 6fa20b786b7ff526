/*
 * Stand-in for RollViewPager (com.jude:rollviewpager, jcenter-only, not served): RollPagerView, a ViewPager that
 * turns to the next page every few seconds (wrapping to the first), with an optional page
 * indicator at the bottom and page taps reported to a listener.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends RelativeLayout {

    private static final int DEFAULT_DELAY_MS = 3000;

    private final ViewPager viewPager;
    private PagerAdapter adapter;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private int delay = DEFAULT_DELAY_MS;
    private final GestureDetector tapDetector;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
                viewPager.setCurrentItem(next, next != 0);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem());
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        initHint();
        schedule();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Milliseconds between page turns. */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        schedule();
    }

    /** The page indicator (a View implementing HintView), or null for none. */
    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            int margin = (int) (8 * getResources().getDisplayMetrics().density);
            lp.bottomMargin = margin;
            addView((View) hintView, lp);
            initHint();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void initHint() {
        if (hintView != null && adapter != null) {
            hintView.initView(adapter.getCount(), Gravity.CENTER_HORIZONTAL);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private void schedule() {
        removeCallbacks(turnPage);
        if (delay > 0 && adapter != null && adapter.getCount() > 1) {
            postDelayed(turnPage, delay);
        }
    }
}
