/*
 * Supplies the navigation click listener for the home fragment. A click opens the host activity's
 * drawer from the end edge, which is the right edge in left-to-right layouts.
 */
package com.seltanex.soltefen.views.home.helper;

import android.view.Gravity;
import android.view.View;

import com.seltanex.soltefen.views.home.HomeBaseFragment;

/**
 * 各种点击事件
 */
public class HomeViewClickListenerHelper {
    private HomeBaseFragment mHomeBaseActivity;

    public HomeViewClickListenerHelper(HomeBaseFragment mHomeBaseActiviy) {
        this.mHomeBaseActivity = mHomeBaseActiviy;
    }

    public View.OnClickListener getNavClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity and drawer are looked up at click time, not when the listener is
                // created.
                mHomeBaseActivity.getHomeBaseActivity().getDrawerLayout().openDrawer(Gravity.END);
            }
        };
    }
}
