/*
 * Abstract tab indicator: the constructor inflates the subclass's layout into this LinearLayout,
 * and setItemContent stores the item and then calls setContentView so the subclass renders it.
 */
package com.seltanex.soltefen.controls.TabViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class TabView extends LinearLayout {
    public TabViewPagerItem item;
    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract void setContentView(TabViewPagerItem tabViewPagerItem);

    /**
     * Called from the superclass constructor, before any subclass constructor body or field
     * initializer runs.
     */
    protected abstract int getLayoutId();

    public void setItemContent(TabViewPagerItem item){
        this.item = item;
        setContentView(this.item);
    }

    public int getIndex(){
        return item.index;
    }
}
