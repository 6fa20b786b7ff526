/*
 * Drives a loading-screen ViewPager. The constructor swaps the pager's scroller for an 800 ms
 * FixedSpeedScroller, and when a SwitchPoint indicator is given it sizes the indicator to the page
 * count. Each page selection then moves the indicator and, on a first install, logs guide
 * progress. startAutoScroll runs a chain of one-shot timers, each moving one page forward, until
 * the last page.
 */
package com.seltanex.soltefen.views.auth.loading.helper;

import android.view.View;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.helper.FacebookLogHelper;
import com.seltanex.soltefen.views.auth.loading.fragment.FixedSpeedScroller;
import com.seltanex.soltefen.widgets.SwitchPoint;
import com.soltefen.sentinel.StatisticsProcesser;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoadingVPChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private ViewPager viewPager;
    private SwitchPoint switchPoint;

    public LoadingVPChangeListener(ViewPager viewPager, SwitchPoint switchPoint){
        this.switchPoint = switchPoint;
        this.viewPager = viewPager;
        /**
         * 设置viewpager的滚动动画流程
         */
        try {
            // The scroller field is private, so it is replaced by reflection; on any failure the
            // stack trace is printed and the pager keeps its default scroll speed.
            Field mScroller = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mScroller");
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new LinearOutSlowInInterpolator());
            scroller.setmDuration(800);
            mScroller.setAccessible(true);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null indicator is allowed and only skips this setup; when one is given, the pager must
        // already have an adapter for getCount to be read.
        if(switchPoint == null){
            return;
        }

        switchPoint.setTotal(viewPager.getAdapter().getCount());
        switchPoint.setSelection(viewPager.getCurrentItem());
        switchPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        if(switchPoint != null){
            refreshSwitchPoint();
        }
        if(viewPager != null && StatisticsProcesser.getInstance().isFirstInstall()) {
            // With five pages, page 4 logs guide finish and page 2 logs guide touch; with three
            // pages, page 2 is also the last, so only finish is logged.
            if (position == viewPager.getAdapter().getCount() - 1) {
                FacebookLogHelper.recordFirstInstallGuideFinish();
            } else {
                if (position == 2) {//滑到第三个卡片，表示已经引导过了
                    FacebookLogHelper.recordFirstInstallGuideTouch();
                }
            }
        }
    }

    public void refreshSwitchPoint(){
        switchPoint.setVisibility(View.VISIBLE);
        switchPoint.setSelection(viewPager.getCurrentItem());
    }

    /**
     * Holds the pending one-shot timer, or null when none is scheduled.
     */
    private Subscription autoScrollTimer;
    private void stopAutoScroll(){
        if(autoScrollTimer != null){
            autoScrollTimer.unsubscribe();
            autoScrollTimer = null;
        }
    }
    public void startAutoScroll(int second){
        // Cancelling first keeps at most one timer pending; with 3 pages, starting on page 0 and
        // second = 3, page 1 shows at 3 s and page 2 at 6 s, and at 9 s nextIndex 3 is not below
        // 3, so the chain stops.
        stopAutoScroll();

        autoScrollTimer = rx.Observable.timer(second, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        int nextIndex = viewPager.getCurrentItem() + 1;
                        if(nextIndex>= viewPager.getAdapter().getCount()){
                            stopAutoScroll();
                        } else {
                            viewPager.setCurrentItem(nextIndex, true);
                            startAutoScroll(second);
                        }
                    }
                });
    }

}
