/*
 * Renders the header of a pull-to-refresh layout: a title line, a spinning image and an optional
 * "last update" line. The framework drives it through the PtrUIHandler callbacks. Reset and
 * prepare allow the last-update line, and prepare also starts a one-second ticker that refreshes
 * it. Begin spins the image, hides the line and stops the ticker. Complete stops the spin and,
 * when a key is set, stores the current time in shared preferences. The stored time is read lazily
 * once and shown as seconds, minutes, hours or a full date, and position changes swap the title
 * when the drag crosses the refresh offset.
 */
package com.seltanex.soltefen.controls.ptrlayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.R;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PtrSoltefenDefaultHeader extends FrameLayout implements PtrUIHandler {
    private TextView mTitleTextView;
    private TextView mLastUpdateTextView;
    private View mProgressBar;

    private Animation mRotateAnimation;
    /**
     * Duration in milliseconds of one full turn of the image. The styled attribute in initViews
     * and setRotateAniTime can override it; the animation is rebuilt because the duration is fixed
     * when it is built.
     */
    private int mRotateAniTime = 600;

    /**
     * -1 means no time is known yet. getLastUpdateTime then tries shared preferences, and the
     * value stays -1 when nothing was stored under the key.
     */
    private long mLastUpdateTime = -1;
    private LastUpdateTimeUpdater mLastUpdateTimeUpdater = new LastUpdateTimeUpdater();

    /**
     * **************************************************************************************
     * *******Special For Do not need  pull down to refresh and pull to refresh here ********
     * **************************************************************************************
     **/
    private boolean mShouldShowLastUpdate;

    /**
     * Name of the shared preferences file. Inside it, each last-update key maps to a time in epoch
     * milliseconds.
     */
    private static final String KEY_SharedPreferences = "cube_ptr_classic_last_update";
    /**
     * Used only when the last update is more than 24 hours old; shorter spans are shown as
     * relative counts.
     */
    private static SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * While this is null or empty, the last-update line stays hidden, the ticker does not start
     * and completion times are not saved.
     */
    private String mLastUpdateTimeKey;

    public PtrSoltefenDefaultHeader(Context context) {
        super(context);
        initViews(null);
    }

    public PtrSoltefenDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrSoltefenDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        // Reads index 0 of the library's PtrClassicHeader attributes as the rotate time, keeping
        // the current 600 ms when the attribute is absent.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            mRotateAniTime = arr.getInt(0, mRotateAniTime);

            arr.recycle();
        }

        // Built after the attribute is read so that the duration uses the styled value.
        buildAnimation();

        // Inflated with this view as root, so the layout's views become children of this
        // FrameLayout and the lookups below find them in the result.
        View header = LayoutInflater.from(getContext()).inflate(com.seltanex.soltefen.R.layout.pull_to_refresh_header_loading, this);
        mTitleTextView = (TextView) header.findViewById(com.seltanex.soltefen.R.id.tv_pull_to_refresh);
        mLastUpdateTextView = (TextView) header.findViewById(com.seltanex.soltefen.R.id.tv_pull_to_refresh_sub);
        mProgressBar = header.findViewById(com.seltanex.soltefen.R.id.img_pull_to_refresh);
        resetView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the one-second repost chain so the ticker does not keep updating a view that is
        // detached.
        if (null != mLastUpdateTimeUpdater) {
            mLastUpdateTimeUpdater.stop();
        }
    }

    private void buildAnimation() {
        // One full turn around the image's own center. The linear interpolator with infinite
        // restart gives a constant speed with no pause between turns.
        mRotateAnimation = new RotateAnimation(0, +360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(mRotateAniTime);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Zero and unchanged values are ignored. The stored value is only read by buildAnimation,
     * which runs from initViews and again here when the value changes.
     */
    public void setRotateAniTime(int time) {
        if (time == mRotateAniTime || time == 0) {
            return;
        }
        mRotateAniTime = time;
        buildAnimation();
    }

    public void setLastUpdateTimeKey(String key) {
        // Null or empty keys are ignored, so a key that was set before stays in place.
        if (TextUtils.isEmpty(key)) return;
        mLastUpdateTimeKey = key;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // All instances of the same class share one stored time, because the key is the fully
        // qualified class name. The object must be non-null.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    private void resetView() {
        mProgressBar.clearAnimation();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();

        /**
         * **************************************************************************************
         * *******Special For Do not need  pull down to refresh and pull to refresh here ********
         * **************************************************************************************
         */
        mShouldShowLastUpdate = true;
        // The flag is set before the call, so the line can show again after being hidden during
        // the refresh.
        tryUpdateLastUpdateTime();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        /**
         * **************************************************************************************
         * *******Special For Do not need  pull down to refresh and pull to refresh here ********
         * **************************************************************************************
         */
        mShouldShowLastUpdate = true;
        // The time is shown at once, then the ticker refreshes it every second while the user
        // drags; e.g. "5 seconds ago" becomes "6 seconds ago".
        tryUpdateLastUpdateTime();
        mLastUpdateTimeUpdater.start();

        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(com.seltanex.soltefen.R.string.pull_to_refresh_release_label);
        } else {
            mTitleTextView.setText(com.seltanex.soltefen.R.string.pull_to_refresh_pull_label);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        /**
         * **************************************************************************************
         * *******Special For Do not need  pull down to refresh and pull to refresh here ********
         * **************************************************************************************
         */
        mShouldShowLastUpdate = false;
        mProgressBar.startAnimation(mRotateAnimation);
        mTitleTextView.setText(com.seltanex.soltefen.R.string.pull_to_refresh_refreshing_label);
        tryUpdateLastUpdateTime();
        // With the flag now false, the call above hides the line. The ticker stops so its next run
        // does not show the line again.
        mLastUpdateTimeUpdater.stop();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.clearAnimation();
        mTitleTextView.setText(getResources().getString(com.seltanex.soltefen.R.string.cube_ptr_refresh_complete));

        // Mode 0 is MODE_PRIVATE. The time is kept in memory, so the next display needs no read,
        // and is written through apply(), which commits asynchronously.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, 0);
        if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
            mLastUpdateTime = new Date().getTime();
            sharedPreferences.edit().putLong(mLastUpdateTimeKey, mLastUpdateTime).apply();
        }
    }

    private void tryUpdateLastUpdateTime() {
        if (TextUtils.isEmpty(mLastUpdateTimeKey) || !mShouldShowLastUpdate) {
            mLastUpdateTextView.setVisibility(View.GONE);
        } else {
            String time = getLastUpdateTime();
            if (TextUtils.isEmpty(time)) {
                mLastUpdateTextView.setVisibility(View.GONE);
            } else {
                mLastUpdateTextView.setVisibility(View.VISIBLE);
                mLastUpdateTextView.setText(time);
            }
        }
    }

    private String getLastUpdateTime() {
        String result = null;
        // Lazy load happens only while no time is cached and a key exists; after that, the cached
        // value is used.
        if (mLastUpdateTime == -1 && !TextUtils.isEmpty(mLastUpdateTimeKey)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, 0);
            mLastUpdateTime = sharedPreferences.getLong(mLastUpdateTimeKey, -1);
        }
        if (mLastUpdateTime == -1) {
            return result;
        }

        long timePassed = new Date().getTime() - mLastUpdateTime;
        int seconds = (int) (timePassed / 1000L);
        // Returns null when the time lies in the future or is under one second old.
        // tryUpdateLastUpdateTime hides the line on null.
        if (timePassed < 0 || seconds <= 0) {
            return result;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(com.seltanex.soltefen.R.string.cube_ptr_last_update));

        // Example: 45,000 ms gives 45 seconds; 600,000 ms gives 600 seconds and then 10 minutes.
        if (seconds < 60) {
            sb.append(seconds).append(getContext().getString(com.seltanex.soltefen.R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = (int) (seconds / 60);
            // The boundaries are strict. 3,600 s gives 60 minutes and is still shown as minutes,
            // while 5,400 s gives 90 minutes and shows 1 hour by integer division. Up to 24 hours
            // is shown as hours, and 25 hours or more is shown as a date.
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(mLastUpdateTime);
                    sb.append(sDataFormat.format(date));
                } else {
                    sb.append(hours).append(getContext().getString(com.seltanex.soltefen.R.string.cube_ptr_hours_ago));
                }

            } else {
                sb.append(minutes).append(getContext().getString(com.seltanex.soltefen.R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // This branch means the drag crossed the offset upward, e.g. offset 100, last 105, current
        // 95. The title changes only while touched and in prepare status.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // This branch means the drag crossed the offset downward, e.g. offset 100, last 95,
            // current 105.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // The title changes only when the frame is not in pull-to-refresh mode; otherwise it is
        // left as it was.
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setText(com.seltanex.soltefen.R.string.cube_ptr_release_to_refresh);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(com.seltanex.soltefen.R.string.cube_ptr_pull_down_to_refresh));
        } else {
            mTitleTextView.setText(getResources().getString(com.seltanex.soltefen.R.string.cube_ptr_pull_down));
        }
    }

    /**
     * Runnable that reposts itself on this view's message queue, refreshing the last-update line
     * once per second.
     */
    private class LastUpdateTimeUpdater implements Runnable {
        private boolean mRunning = false;

        private void start() {
            // Without a key there is nothing to show, so the ticker never starts.
            if (TextUtils.isEmpty(mLastUpdateTimeKey)) {
                return;
            }
            mRunning = true;
            // Runs once immediately; each run then reposts itself 1000 ms later for as long as
            // mRunning holds.
            run();
        }

        private void stop() {
            mRunning = false;
            // Clearing the flag stops a run that is executing from reposting, and removeCallbacks
            // drops one that is already queued. Both are needed to end the chain.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            tryUpdateLastUpdateTime();
            if (mRunning) {
                postDelayed(this, 1000);
            }
        }
    }

}
