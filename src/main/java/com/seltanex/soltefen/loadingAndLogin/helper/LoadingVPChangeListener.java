/*
 * Keeps a page-indicator widget in step with a ViewPager and logs onboarding events while the
 * pages are swiped. The constructor sizes the indicator from the adapter's page count and marks
 * the current page. Each page change moves the indicator, and on a first install it records a
 * guide-finish event on the last page or a guide-touch event on page index 2.
 */
package com.seltanex.soltefen.loadingAndLogin.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.seltanex.soltefen.controls.SwitchPoint;
import com.seltanex.soltefen.helper.FacebookLogHelper;
import com.soltefen.sentinel.StatisticsProcesser;

public class LoadingVPChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private SwitchPoint switchPoint;
    private ViewPager viewPager;

    /**
     * The pager's adapter must already be set, since its page count sizes the indicator here.
     */
    public LoadingVPChangeListener(ViewPager viewPager, SwitchPoint switchPoint) {
        this.switchPoint = switchPoint;
        this.viewPager = viewPager;
        switchPoint.setTotal(viewPager.getAdapter().getCount());
        switchPoint.setSelection(viewPager.getCurrentItem());
        switchPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        if (switchPoint != null) {
            refreshSwitchPoint();
        }
        if (viewPager != null && StatisticsProcesser.getInstance().isFirstInstall()) {
            // Last page is checked first: with four pages, index 3 logs finish and index 2 logs
            // touch; with exactly three pages, index 2 logs only finish.
            if (position == viewPager.getAdapter().getCount() - 1) {
                FacebookLogHelper.recordFirstInstallGuideFinish();
            } else if (position == 2) {
                FacebookLogHelper.recordFirstInstallGuideTouch();
            }
        }
    }

    /**
     * Reads the pager's current item rather than the position argument, so it can also be called
     * outside a page change to resync the indicator.
     */
    public void refreshSwitchPoint() {
        switchPoint.setVisibility(View.VISIBLE);
        switchPoint.setSelection(viewPager.getCurrentItem());
    }
}
