/*
 * ViewPager whose single-argument setCurrentItem jumps straight to the page without a smooth
 * scroll; the two-argument overload still behaves as in ViewPager.
 */
package com.seltanex.soltefen.views.album.beauty.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoAnimViewPager extends ViewPager {
    public NoAnimViewPager(Context context) {
        super(context);
    }

    public NoAnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
