package velvenor.freedom.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the album detail pages (its listener and transformer types are ViewPager's:
 * ViewPagerBound.OnPageChangeListener, ViewPagerBound.PageTransformer).
 */
public class ViewPagerBound extends ViewPager {

    public ViewPagerBound(Context context) {
        super(context);
    }

    public ViewPagerBound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
