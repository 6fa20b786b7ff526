/*
 * Stand-in for RollViewPager (com.jude:rollviewpager, jcenter-only, not served): OnItemClickListener, a tap on
 * a page of a RollPagerView.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {

    void onItemClick(int position);
}
