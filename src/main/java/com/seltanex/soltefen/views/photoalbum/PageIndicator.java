/*
 * A ViewPager page-change listener that is bound to a pager, optionally at a start page, and can
 * select pages, take another listener and refresh.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
