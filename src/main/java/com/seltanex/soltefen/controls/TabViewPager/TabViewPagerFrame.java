/*
 * Couples a TabHost with a ViewPager so that the selected tab and the shown page stay on the same
 * index. The frame listens to both: a page selection sets the current tab, and a tab change moves
 * the pager without animation. Each event is then passed on to an optional outside listener. Tabs
 * are added one by one with TabView indicators, while the pages come from the adapter set on the
 * pager.
 */
package com.seltanex.soltefen.controls.TabViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.seltanex.soltefen.R;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerFrame<T extends TabView> extends TabHost implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private ViewPager viewPager;
    private TabWidget tabs;
    private List<TabViewPagerItem> items;

    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnTabChangeListener mOnTabChangeListener;

    /**
     * The inflated layout must contain android.R.id.tabs and the pager id. The frame registers
     * itself as the tab listener, so outside code should use setOnTabChangeListener rather than
     * replace it.
     */
    public TabViewPagerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tab_viewpager_frame, this, true);
        tabs = (TabWidget)findViewById(android.R.id.tabs);

        setDefaultViewPager();

        items = new ArrayList<>();

        setOnTabChangedListener(this);
    }

    public void setDefaultViewPager(){
        viewPager = (ViewPager)findViewById(R.id.tabViewPagerFrameViewPager);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Unhooks the frame from the layout's own pager, not from any pager set earlier, and then
     * listens to the given one.
     */
    public void setViewPager(ViewPager v){
        ((ViewPager)findViewById(R.id.tabViewPagerFrameViewPager)).setOnPageChangeListener(null);
        viewPager = v;
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(mOnPageChangeListener != null){
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(mOnPageChangeListener != null){
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Tabs and pages share indices, so tabs must be added in page order. The onTabChanged that
     * follows asks the pager for the page it already shows, so no further selection follows.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position);
        if(mOnPageChangeListener != null){
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if(mOnTabChangeListener != null)
            mOnTabChangeListener.onTabChanged(tabId);
        
        try{
        	viewPager.setCurrentItem(getCurrentTab(), false);
        }catch(Exception e){
        	
        }
    }

    /**
     * One tag per tab; for example, index 3 gives TabViewPagerFrame_item_3.
     */
    public static String makeTabViewPagerTag(int index){
        return "TabViewPagerFrame_item_" + index;
    }

    public void addTabItem(T tabView, TabViewPagerItem tabViewPagerItem){
        if(tabViewPagerItem != null) {
            items.add(tabViewPagerItem);
            T tmp = setDataToWidget(tabView, tabViewPagerItem);
            // Every tab points at the shared tabcontent view, because the visible content comes
            // from the pager and the indicator is the filled-in TabView. A null item adds nothing.
            addTab(newTabSpec(makeTabViewPagerTag(tabViewPagerItem.index)).setContent(android.R.id.tabcontent).setIndicator(tmp));
        }
    }

    private T setDataToWidget(T tabView, TabViewPagerItem tabViewPagerItem){
        if (tabViewPagerItem != null) {
            tabView.setItemContent(tabViewPagerItem);
            tabView.setFocusable(true);
        }
       
        return tabView;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
        mOnPageChangeListener = onPageChangeListener;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener){
        mOnTabChangeListener = onTabChangeListener;
    }

    public void setViewPagerAdapter(PagerAdapter adapter){
        setViewPagerAdapter(adapter, 0);
    }
    public void setViewPagerAdapter(PagerAdapter adapter, int defaultPosition){

        if(viewPager == null)
            throw new IllegalArgumentException("必须设置viewpager");

        viewPager.setAdapter(adapter);
        // An out-of-range default falls back to page 0 when there are pages: with 3 pages,
        // position 5 or -1 opens page 0. With no pages the pager is left as it is.
        if(defaultPosition>=0 && defaultPosition<adapter.getCount())
            viewPager.setCurrentItem(defaultPosition, false);
        else if(adapter.getCount() > 0)
            viewPager.setCurrentItem(0, false);
    }

    public ViewPager getViewPager(){
        return viewPager;
    }

}
