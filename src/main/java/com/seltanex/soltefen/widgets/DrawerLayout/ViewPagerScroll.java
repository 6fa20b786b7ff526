/*
 * A ViewPager whose swiping can be switched off. banScroll names a page on which touch input is
 * ignored, and any value of -2 or below turns swiping off on every page. Exceptions thrown by the
 * base touch handling are swallowed and reported as not handled. setCurrentItem(int) animates only
 * when banScroll is not -2.
 */
package com.seltanex.soltefen.widgets.DrawerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerScroll extends ViewPager {

    public ViewPagerScroll(Context context) {
        this(context, null);
    }

    public ViewPagerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to -2, so swiping is off until setBanScroll is called. Set -1 to allow swiping on
     * all pages.
     */
    public int banScroll = -2;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(banScroll == getCurrentItem() || banScroll<=-2)
            return false;

        try{
            return super.onInterceptTouchEvent(ev);
        }
        catch(Throwable e){
            //Ignore it
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(banScroll == getCurrentItem() || banScroll<=-2)
            return false;

        try{
            return super.onTouchEvent(ev);
        }
        catch(Throwable e){
            //Ignore it
        }
        return false;
    }

    public void setBanScroll(int val){
        this.banScroll = val;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Jumps without animation while banScroll is -2. Any other value gives a smooth scroll.
        super.setCurrentItem(item, banScroll!=-2);
    }
}
