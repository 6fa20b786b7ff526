/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager registers the indicator as the
 * pager's page-change listener, and tab clicks move the pager. The pager's onPageSelected callback
 * then updates every child's selected state and passes the event to an optional outer listener.
 * Each tab stores its page index as a tag, and refreshChilds casts every child to
 * SelectTabTextView.
 */
package com.seltanex.soltefen.views.evvelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;

/**
 * Row of tabs bound to a ViewPager; clicking a tab switches the page.
 */
public class TabPageIndicator extends LinearLayoutCompat implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The tab at position 0 is marked selected up front because no page callback has fired yet;
     * the position tag is what the click listener reads as the target page.
     */
    public void addTab(int position, View tab) {
        if (position == 0){
            tab.setSelected(true);
        }
        tab.setTag(R.bool.tab,position);
        tab.setFocusable(true);
        tab.setOnClickListener(tabClickListener);
        // Zero width with weight 1 splits the row equally among all tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tab, params);
    }

    public void notifyDataSetChanged(){
        requestLayout();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Throws IllegalStateException before a pager is bound; otherwise jumps without animation,
     * then repaints the tab states.
     */
    public void setCurrentItem(int position) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(position,false);
        refreshChilds();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager is ignored so the listener is not added twice, and a previous
        // pager is detached first.
        if (viewPager == view) {
            return;
        }

        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }

        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        view.addOnPageChangeListener(this);
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public static ViewPager getViewPager(TabPageIndicator indicator) {
        return indicator.viewPager;
    }

    private void refreshChilds() {
        int childrenNum = getChildCount();
        // A child counts as selected when its index equals the pager's current item, so tab order
        // must match page order.
        for (int i = 0; i < childrenNum; i++) {
            SelectTabTextView tabView = ((SelectTabTextView) getChildAt(i));
            if (viewPager!=null)
                tabView.setSelected(i == viewPager.getCurrentItem());

        }
    }

    public final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no pager bound the old selection defaults to 0. Clicking the tab for the
            // current page does nothing; any other tab switches the pager without animation.
            int oldSelected = getViewPager(TabPageIndicator.this) != null ? getViewPager(TabPageIndicator.this).getCurrentItem() : 0;
            int newSelected = (int) v.getTag(R.bool.tab);
            if (oldSelected != newSelected) {
                if (getViewPager(TabPageIndicator.this) != null) {
                    getViewPager(TabPageIndicator.this).setCurrentItem(newSelected, false);

                }
            }
        }
    };
}
