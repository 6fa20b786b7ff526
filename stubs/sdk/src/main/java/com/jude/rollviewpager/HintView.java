/*
 * Stand-in for RollViewPager (com.jude:rollviewpager, jcenter-only, not served): HintView, the page indicator of
 * a RollPagerView.
 */
package com.jude.rollviewpager;

public interface HintView {

    /** Sets up for length pages. */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
