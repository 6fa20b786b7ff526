/*
 * Base screen for the pattern-lock flows, owning a tip label that fades out after a delay and a
 * 60-second lockout countdown. Subclasses must call setContentView before showing tips, since that
 * override is where the label is looked up; until then setTipsWithTime and startCounter do
 * nothing. The countdown loop sends tip strings through a Handler created in onCreate, so they are
 * handled on the thread that created the activity. An empty string ends the countdown and calls
 * the stopCount hook, which subclasses override.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.ViewHelper;
import com.soltefen.thcommon.thread.ThreadHelper;

import me.garvanor.foundation.helper.LogHelper;

public class AppLockActivity extends ExtraToolbarBoundActivity {

    /**
     * Lockout length in seconds; the countdown loop converts it to milliseconds for its exit test.
     */
    private static final int MAX_ERROR_TIME_WAIT = 60;
    /**
     * Number of wrong attempts that triggers a lockout; read by subclasses.
     */
    public static final int MAX_ERROR_TIME = 5;
    private TextView tvPatternViewTips;
    private Handler mHandler;
    private Runnable mRunnable;
    private AlphaAnimation mAlphaAnimation;
    /**
     * Start time in milliseconds of the running countdown, or 0 when none; shared by startCounter,
     * the counter loop and the handler that resets it.
     */
    private long countStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fades the tip from fully opaque to transparent over 300 ms.
        mAlphaAnimation = getAlphaAnimation(1, 0, 300);
        //重要，必须在动画执行完后，继续保持透明度
        mAlphaAnimation.setFillAfter(true);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // An empty tip is the countdown's end signal: it calls the stopCount hook and
                    // clears the start time before blanking the label.
                    String tips = (String) msg.obj;
                    if (TextUtils.isEmpty(tips)) {
                        stopCount();
                        countStart=0;
                    }
                    if (null != tvPatternViewTips) {
                        tvPatternViewTips.setText(tips);
                    }
                } catch (Exception e) {

                }
                super.handleMessage(msg);
            }
        };
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != tvPatternViewTips) {
                    tvPatternViewTips.startAnimation(mAlphaAnimation);
                }
            }
        };
    }

    /**
     * Linear interpolation makes the alpha fall evenly over the whole duration.
     */
    public AlphaAnimation getAlphaAnimation(float start, float end, long duration) {
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        return animation;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tvPatternViewTips = (TextView) findViewById(R.id.tvPatternViewTips);
    }

    /**
     * Cancels any pending fade and clears a running one, which restores the label's full opacity,
     * so the new text stays visible for delay milliseconds before the fade starts.
     */
    protected void setTipsWithTime(String txt, long delay) {
        if (null != tvPatternViewTips) {
            mHandler.removeCallbacks(mRunnable);
            tvPatternViewTips.clearAnimation();

            tvPatternViewTips.setText(txt);
            mHandler.postDelayed(mRunnable, delay);
        }
    }

    protected void startCounter(){
        if (null != tvPatternViewTips) {
            mHandler.removeCallbacks(mRunnable);
            tvPatternViewTips.clearAnimation();

            // Shows the full wait before the loop's first update so the label is not blank
            // meanwhile.
            tvPatternViewTips.setText(Global.getQuantityString(R.plurals.lockscreen_access_pattern_error_after, ViewHelper.getPluralsNum(MAX_ERROR_TIME_WAIT), MAX_ERROR_TIME_WAIT));
            countStart=System.currentTimeMillis();
            // countStart must be set before the loop starts, because the loop does nothing while
            // it is 0.
            ThreadHelper.runOnPrimeThread(new CounterThread());
        }
    }

    /**
     * Polls every 200 ms. Integer division floors the elapsed seconds, so after 12,500 ms delay is
     * 60 - 12 = 48. Once more than 60,000 ms have passed it sends an empty tip and returns.
     */
    class CounterThread implements Runnable {
        @Override
        public void run() {
            if (countStart > 0) {
                int delay;
                while (true) {
                    delay = (int) (MAX_ERROR_TIME_WAIT -  (System.currentTimeMillis() - countStart) /1000);
                    String tips = Global.getQuantityString(R.plurals.lockscreen_access_pattern_error_after, ViewHelper.getPluralsNum(delay), delay);
                    LogHelper.v("count",tips);

                    if ((MAX_ERROR_TIME_WAIT * 1000) <  (System.currentTimeMillis() - countStart)) {
                        Message msg = mHandler.obtainMessage(-1, "");
                        mHandler.sendMessage(msg);
                        return;
                    }
                    Message msg = mHandler.obtainMessage(-1, tips);
                    mHandler.sendMessage(msg);
                    LogHelper.v("count",tips);

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        countStart=0;
                    }
                }
            }
        }
    }

    /**
     * Hook run by the handler when the countdown ends; empty here.
     */
    protected void stopCount() {

    }

    @Override
    protected void onResume() {
        // Stamps the current time into Global.APP_LOCK_HOLDER each time any lock screen resumes.
        Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = System.currentTimeMillis();
        super.onResume();
    }

}
