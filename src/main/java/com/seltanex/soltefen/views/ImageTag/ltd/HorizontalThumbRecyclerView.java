/*
 * Horizontal recycler view that hosts the clip thumbnail strip and can auto-scroll it. On its
 * first pre-draw it records its width and sets up a horizontal layout manager whose scrolling is
 * gated by canScroll. setData builds a ClipThumbAdapter only after that width is known. start and
 * replay post ticks to a main-thread handler, and each tick scrolls a few pixels and schedules the
 * next one 25 ms later. stop or release ends the ticks, and the adapter reads the auto-play state
 * so it can stop the strip at the end.
 */
package com.seltanex.soltefen.views.ImageTag.ltd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.imageeditor.model.Info;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

public class HorizontalThumbRecyclerView extends RecyclerView {

    /**
     * Pixels per 25 ms tick: 32 dp divided by 40 with integer division. At 3 px per dp, 96 / 40
     * gives 2 px, or 80 px per second. A result of 0 is raised to 1 when it is used.
     */
    private int preSecondDistance = DeviceUtils.dpToPx(32) / 40;
    private ClipThumbAdapter mAdapter;
    private OnClipScrollListener onClipScrollListener;
    private ClipThumbAdapter.OnThumbScrollListener onThumbScrollListener;
    private boolean autoPlayState = false;
    private int mRVWidth;
    private LinearLayoutManager mLayoutManager;
    private boolean canScroll = false;
    private long mTotalDuration;

    public HorizontalThumbRecyclerView(@NonNull Context context) {
        this(context, null);
        // This constructor chains through the other two, and each of them calls getRVWidth, so the
        // method runs once per constructor in the chain.
        getRVWidth();
    }

    public HorizontalThumbRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        getRVWidth();
    }

    public HorizontalThumbRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getRVWidth();
    }

    private void getRVWidth() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Half the view's width minus 2 dp. This becomes the spacer width and the
                // reference line for the adapter. Returning false cancels this one draw pass, and
                // removing the listener makes the measurement happen only once.
                mRVWidth = getWidth() / 2 - DeviceUtils.dpToPx(2);
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // Both scroll directions follow canScroll, so an empty strip cannot be scrolled by touch.
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }

            @Override
            public boolean canScrollHorizontally() {
                return canScroll;
            }
        };
        setLayoutManager(mLayoutManager);
    }

    public void setData(List<Info> data, long totalDuration) {
        setCanScroll(!CollectionUtils.isEmpty(data));
        this.mTotalDuration = totalDuration;
        //数据的设置要在view绘制完成之后
        if (mRVWidth != 0) {
            mAdapter = new ClipThumbAdapter(this, data, mRVWidth, mTotalDuration);

            // A thumb listener that was set before the adapter existed is handed over here.
            if (onThumbScrollListener != null) {
                mAdapter.setOnThumbScrollListener(onThumbScrollListener);
            }
            setAdapter(mAdapter);
        }
    }

    public void setOnClipScrollListener(OnClipScrollListener listener) {
        onClipScrollListener = listener;
    }

    public OnClipScrollListener getOnClipScrollListener() {
        return onClipScrollListener;
    }

    public void setOnThumbScrollListener(ClipThumbAdapter.OnThumbScrollListener listener) {
        onThumbScrollListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnThumbScrollListener(onThumbScrollListener);
        }
    }

    public boolean isAutoPlayState() {
        return autoPlayState;
    }


    public void replay() {
        if (mHandler == null) {
            return;
        }
        autoPlayState = true;
        if (mLayoutManager != null) {
            // Jumps back to the first item before restarting the ticks.
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        // Removing any pending tick first keeps two tick chains from running at once.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    public void start() {
        if (mHandler == null) {
            return;
        }
        autoPlayState = true;
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    public void stop() {
        if (mHandler == null) {
            return;
        }
        autoPlayState = false;
        mHandler.removeMessages(0);
    }

    public void release() {
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        onClipScrollListener = null;
        onThumbScrollListener = null;
        // After release, start, stop and replay return early.
        mHandler = null;
    }

    /**
     * Each tick scrolls and reschedules itself, but only while an adapter with items exists.
     * Otherwise the chain simply stops.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    scrollBy(Math.max(preSecondDistance, 1), 0);
                    mHandler.sendEmptyMessageDelayed(0, 25);
                }
            }
        }
    };

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public interface OnClipScrollListener {
        void scroll(float percent, long duration);

        void scrollComplete();
    }
}
