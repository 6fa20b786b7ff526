/*
 * Lock-screen base activity that shows tip text, fades it out after a delay and, after failed
 * attempts, counts down a 60-second wait. A worker started by startCounter computes the seconds
 * left and posts them to a Handler, which writes them into the tip view on the thread that created
 * it. An empty message ends the countdown, calls stopCount and clears the start time.
 * setContentView must load a layout containing tvPatternViewTips, or the tip methods do nothing.
 */
package com.seltanex.soltefen.models;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import me.garvanor.foundation.helper.LogHelper;

public class AppLockActivity extends ExtraToolbarBoundActivity {
    public static final int MAX_ERROR_TIME = 5;
    private static final int MAX_ERROR_TIME_WAIT = 60;

    private TextView tvPatternViewTips;

    private long countStart;
    private Handler mHandler;
    private AlphaAnimation mAlphaAnimation;
    private Runnable mRunnable;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Fades from fully visible to invisible over 300 ms; fill-after keeps the text hidden once
        // the fade ends.
        mAlphaAnimation = getAlphaAnimation(1f, 0.0f, 300);
        mAlphaAnimation.setFillAfter(true);
        // The handler is built in onCreate, so it binds to that thread's looper, and updates
        // posted by the counter run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    String tips = (String) msg.obj;
                    // An empty or null text is the counter's end signal: it calls stopCount and
                    // resets countStart to 0. Any exception, such as obj not being a String, is
                    // swallowed.
                    if(TextUtils.isEmpty(tips)) {
                        stopCount();
                        countStart = 0;
                    }
                    if(tvPatternViewTips != null)
                        tvPatternViewTips.setText(tips);
                }catch(Exception e) {}

                super.handleMessage(msg);
            }
        };
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if(tvPatternViewTips != null) tvPatternViewTips.startAnimation(mAlphaAnimation);
            }
        };
    }

    public AlphaAnimation getAlphaAnimation(float start, float end,long durationMillis) {
        AlphaAnimation alpha = new AlphaAnimation(start, end);
        LinearInterpolator lir = new LinearInterpolator();
        alpha.setInterpolator(lir);
        alpha.setDuration(durationMillis);
        return alpha;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tvPatternViewTips = (TextView) findViewById(R.id.tvPatternViewTips);
    }

    protected void setTipsWithTime(String tip, long delayedTime){
        if(tvPatternViewTips != null) {
            // Cancels any pending fade and resets a finished one first. Without this, an older
            // delayed fade could hide the new tip early, or the fill-after state would keep the
            // new tip invisible.
            mHandler.removeCallbacks(mRunnable);
            tvPatternViewTips.clearAnimation();

            tvPatternViewTips.setText(tip);
            mHandler.postDelayed(mRunnable, delayedTime);
        }
    }

    protected void startCounter() {
        if(tvPatternViewTips != null) {
            mHandler.removeCallbacks(mRunnable);
            tvPatternViewTips.clearAnimation();

            tvPatternViewTips.setText(Global.getQuantityString(R.plurals.lockscreen_access_pattern_error_after, ViewHelper.getPluralsNum(MAX_ERROR_TIME_WAIT), MAX_ERROR_TIME_WAIT));
            // Must be set before the worker starts, because the worker does nothing when
            // countStart is not positive.
            countStart = System.currentTimeMillis();

            ThreadHelper.runOnPrimeThread(new CounterThread());
        }
    }

    @Override
    protected void onResume() {
        // Stamps the shared last-launch time each time this activity comes to the front, before
        // the superclass resume runs.
        Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = System.currentTimeMillis();
        super.onResume();
    }

    class CounterThread implements Runnable {
        @Override
        public void run() {
            int count;
            if(countStart>0){
                while(true){
                    // Whole seconds left, using integer division: after 12,500 ms have elapsed,
                    // 12,500 / 1000 is 12, so count is 48.
                    count = (int) (MAX_ERROR_TIME_WAIT-(System.currentTimeMillis()-countStart)/1000);
                    String tips = Global.getQuantityString(R.plurals.lockscreen_access_pattern_error_after,
                            ViewHelper.getPluralsNum(count), count);
                    LogHelper.v("count", tips);
                    // Stops only once more than 60,000 ms have passed, so a count of 0 can still
                    // be shown. The empty message then ends the count in the handler.
                    if(MAX_ERROR_TIME_WAIT*1000L< System.currentTimeMillis()-countStart) {
                        Message msg = mHandler.obtainMessage(-1, "");
                        mHandler.sendMessage(msg);
                        return;
                    }
                    Message msg = mHandler.obtainMessage(-1, tips);
                    mHandler.sendMessage(msg);
                    LogHelper.v("count", tips);
                    try {
                        // Refreshes five times a second. An interrupt sets countStart to 0, which
                        // makes the elapsed time huge, so the next pass leaves through the check
                        // above.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        countStart = 0;
                    }
                }
            }
        }
    }

    protected void stopCount() {

    }
}
