/*
 * Text tab indicator that shows an item's title, with its icon, if any, drawn to the left.
 */
package com.seltanex.soltefen.controls.TabViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class TabViewText extends TabView{
    private TextView mTextView;
    public TabViewPagerItem mTabViewPagerItem;
    public TabViewText(Context context) {
        this(context, null);
    }

    public TabViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = (TextView)findViewById(R.id.textView);
        setGravity(Gravity.CENTER);

        // mTabViewPagerItem is still null at this point, so this call only sets the background.
        // The title and icon arrive when setItemContent is later given a real item.
        setItemContent(mTabViewPagerItem);
        mTextView.setTextColor(Global.getColorStateList(R.color.tab_title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_viewpager_spec;
    }

    @Override
    public void setContentView(TabViewPagerItem tabViewPagerItem) {
        setBackgroundResource(R.drawable.tab_widget_background);
        mTabViewPagerItem = tabViewPagerItem;
        if(mTabViewPagerItem != null) {
            // An iconId of 0 means no icon, so none is set.
            if(tabViewPagerItem.iconId != 0)
                mTextView.setCompoundDrawablesWithIntrinsicBounds(tabViewPagerItem.iconId, 0, 0, 0);

            mTextView.setText(tabViewPagerItem.title);
        }
    }
}
