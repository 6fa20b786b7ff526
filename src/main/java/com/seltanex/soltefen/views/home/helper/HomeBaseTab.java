/*
 * A tab strip for the home screen that gives its second tab a custom view carrying a title and a
 * numeric red badge, and keeps both in step with the pager. initView inflates the badge view,
 * setAdapter attaches it to tab 1 and registers a page listener, and showTab2RedPoint updates the
 * count from outside. Selecting a page toggles the host activity's right drawer and recolours the
 * tab-1 title. scrollTo moves the strip vertically by changing its top margin.
 */
package com.seltanex.soltefen.views.home.helper;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.TabViewPager.MaterialDesignTabLayout;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.home.HomeBaseActivity;

public class HomeBaseTab extends MaterialDesignTabLayout{
    private LinearLayout tabLL;
    private LinearLayout redPointView;
    private TextView redPointTabTV;
    private TextView redPointTV;

    public HomeBaseTab(Context context){
        super(context);
    }
    public HomeBaseTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int setLayout() {
        return R.layout.home_base_tab;
    }

    @Override
    public void initView() {
        super.initView();

        tabLL = (LinearLayout)findViewById(R.id.tabLayoutRoot);

        // The badge layout is inflated detached (null parent) so it can later be handed to a
        // TabLayout.Tab as its custom view.
        redPointView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_custom_red_point, null);
        redPointTabTV = (TextView) redPointView.findViewById(R.id.tab_titleTV);
        redPointTV = (TextView) redPointView.findViewById(R.id.tab_redPointTV);
    }

    @Override
    public void setAdapter(FragmentPagerAdapter adapter) {
        super.setAdapter(adapter);
        // The listener is added on each call, so calling setAdapter again stacks another listener
        // on the same pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The drawer toggle only applies when the view's context is a HomeBaseActivity,
                // and the drawer may open only while page 0 is shown.
                if(getContext() instanceof HomeBaseActivity) {
                    HomeBaseActivity activity = (HomeBaseActivity) getContext();
                    activity.setRightDrawerCanOpen(position == 0);
                }

                // Page 1 shows a white title and clears the badge, since its content is now on
                // screen; other pages dim the title to white_press.
                if(position == 1) {
                    redPointTabTV.setTextColor(ResourceUtils.getColorResource(R.color.white));
                    redPointTV.setVisibility(View.GONE);
                }else {
                    redPointTabTV.setTextColor(ResourceUtils.getColorResource(R.color.white_press));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With only one tab there is no index 1, so the custom badge view is skipped.
        if(tabLayout.getTabCount() > 1) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            // redPointView is set only in initView, so that must have run before this line.
            tab.setCustomView(redPointView);
            redPointTabTV.setText(adapter.getPageTitle(1));
        }
    }

    public void showTab2RedPoint(int size){
        // A count below 1 hides the badge; otherwise it shows the number, e.g. 3 becomes the text
        // "3".
        if(size < 1){
            redPointTV.setVisibility(View.GONE);
        }else{
            redPointTV.setText(size + "");
            redPointTV.setVisibility(View.VISIBLE);
        }
    }

    private float tabInitY = -1;
    private int tabWidth = -1;
    private int tabHeight = -1;
    @Override
    public void scrollTo(int x, int y) {
        if(tabLayout != null) {
            // Position and size are captured once, on the first call after the strip has a
            // non-zero width, and reused afterwards.
            if(tabLL.getWidth() > 0 && tabWidth < 0) {
                tabWidth = tabLL.getWidth();
                tabHeight = tabLL.getHeight();
                tabInitY = tabLL.getY();
            }

            // The new top margin is the initial Y plus the offset, e.g. initial Y 40 and y -15
            // gives 25; before the first capture tabInitY is still -1.
            int toY = (int) tabInitY + y;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabLL.getLayoutParams();
            lp.topMargin = toY;
            tabLL.setLayoutParams(lp);
        }
    }
}
