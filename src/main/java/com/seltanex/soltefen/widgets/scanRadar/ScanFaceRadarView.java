/*
 * Places a WaveView over the whole layout and scatters image marks around it on a circle, at most
 * six at once, each at one of seven fixed angles. addPath sends each path to a main-looper
 * handler, which either places a PhotoMarkView or queues the path. A placed mark is removed after
 * a fixed time. Its angle goes back into the pool a little later, and one queued path is then
 * retried. The free-angle pool, the visible-mark list and the path queue are shared by that
 * handler and the two runnables, which all run on the main looper.
 */
package com.seltanex.soltefen.widgets.scanRadar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.widgets.scan_radar.WaveView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScanFaceRadarView extends ConstraintLayout {
    private final WaveView mIvRadar;
    /**
     * Id given to the wave view, so marks can use it as the centre of their circle constraint.
     */
    private final int radarViewId = 0x11111;
    private int mCircleRadius;
    private static final long MARKET_VIEW_ANIM_DURATION = 600;//标记变化动画执行时间
    private static final long MARKET_SHOW_IN_RADAR_DURATION = 2200;//标记在雷达中显示时间
    private static final long ADD_VIEW_INTERVAL_DURATION = 300;//添加标记间隔时间
    /**
     * Runs the delayed remove and retry runnables on the main thread.
     */
    private Handler mHandle;
    private static final int MAX_SHOW_COUNT = 6;
    private final List<PhotoMarkView> currentShowView = new ArrayList<>();
    private long lastAddViewTime = 0;
    private final List<String> needShowPath = new ArrayList<>();
    /**
     * Free angles in degrees. An angle leaves the pool while a mark occupies it, so no two visible
     * marks share a direction.
     */
    private final List<Integer> canShowAngle = new ArrayList<>();

    private Handler showHandler;

    public ScanFaceRadarView(Context context) {
        this(context, null);
    }

    public ScanFaceRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanFaceRadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandle = new Handler(Looper.getMainLooper());

        // Yields 15, 67, 119, 171, 223, 275 and 327: seven angles, one more than MAX_SHOW_COUNT.
        for (int i = 15; i <= 327; i += 52) {
            canShowAngle.add(i);
        }

        mIvRadar = new WaveView(context);
        mIvRadar.setId(radarViewId);
        addView(mIvRadar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mIvRadar != null) {
            mIvRadar.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mIvRadar != null) {
            mIvRadar.stop();
        }
    }

    public void startRadarAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_center);
        mIvRadar.startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Base orbit radius in px: half the measured width minus DeviceUtils.dpToPx(30). It is
        // read each time a mark is placed.
        mCircleRadius = width / 2 - DeviceUtils.dpToPx(30);
    }

    public void addPath(String filePath) {
        // The handler is created lazily, and again after release, so addPath works both before and
        // after release.
        if (showHandler == null) {
            showHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String obj = (String) msg.obj;
                    long diff = System.currentTimeMillis() - lastAddViewTime;
                    // A path arriving less than 300 ms after the last placement is queued, and a
                    // retry is posted for the rest of the gap, e.g. 300 - 120 = 180 ms.
                    if (diff < ADD_VIEW_INTERVAL_DURATION) {
                        needShowPath.add(obj);
                        mHandle.postDelayed(new AddViewRunnable(), ADD_VIEW_INTERVAL_DURATION - diff);
                        return;
                    }

                    // When the display is full or no angle is free, the path waits in the queue
                    // until a removed mark frees a slot.
                    if (currentShowView.size() >= MAX_SHOW_COUNT || canShowAngle.size() == 0) {
                        needShowPath.add(obj);
                        return;
                    }

                    // A random free angle leaves the pool and is stored as the mark's tag, so it
                    // can be returned on removal.
                    int i = new Random().nextInt(canShowAngle.size());
                    int angle = canShowAngle.remove(i);
                    lastAddViewTime = System.currentTimeMillis();
                    PhotoMarkView photoMarkView = new PhotoMarkView(getContext(), obj, MARKET_VIEW_ANIM_DURATION, null);
                    photoMarkView.setTag(angle);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Math.random() lies in [0, 1), which gives a frame scale in (0.5, 1].
                    float scale = 1 - (float) (Math.random() / 2);
                    photoMarkView.setScaleX(scale);
                    photoMarkView.setScaleY(scale);
                    photoMarkView.setAlpha(1);
                    layoutParams.circleConstraint = radarViewId;
                    layoutParams.circleAngle = angle;
                    // Larger marks sit closer to the centre: scale 1 gives 0.7 of the radius, and
                    // a scale near 0.5 gives the full radius. With radius 300 and scale 0.75: 300
                    // - 0.5 * 300 * 0.3 = 255.
                    layoutParams.circleRadius = (int) (mCircleRadius - ((scale - 0.5f) / 0.5f * mCircleRadius * 0.3f));
                    addView(photoMarkView, layoutParams);
                    currentShowView.add(photoMarkView);

                    RemoveRunnable runnable = new RemoveRunnable(photoMarkView);
                    // Each mark stays 2200 ms before its fade-out starts.
                    mHandle.postDelayed(runnable, MARKET_SHOW_IN_RADAR_DURATION);
                }
            };
        }

        Message message = Message.obtain();
        message.obj = filePath;
        showHandler.sendMessage(message);
    }

    /**
     * Drops queued paths and the rotation. Marks already shown keep their removal timers.
     */
    public void stopAnimation() {
        needShowPath.clear();
        mIvRadar.clearAnimation();
    }

    public void release() {
        stopAnimation();
        // Only the message handler is dropped. Runnables already posted on mHandle still run.
        showHandler = null;
    }

    private class RemoveRunnable implements Runnable {
        private final PhotoMarkView mView;

        public RemoveRunnable(PhotoMarkView mView) {
            this.mView = mView;
        }

        @Override
        public void run() {
            // Leaving the list frees a display slot at once, while the angle stays reserved until
            // the fade is over.
            currentShowView.remove(mView);
            mView.startRemoveAnimation();

            AddViewRunnable runnable = new AddViewRunnable((int) mView.getTag());
            // The angle returns after the 600 ms fade plus the 300 ms spacing, 900 ms in all, so a
            // new mark does not appear over one still fading.
            mHandle.postDelayed(runnable, MARKET_VIEW_ANIM_DURATION + ADD_VIEW_INTERVAL_DURATION);

        }
    }

    private class AddViewRunnable implements Runnable {
        private Integer angle;

        public AddViewRunnable() {
        }

        public AddViewRunnable(Integer angle) {
            this.angle = angle;
        }

        @Override
        public void run() {
            // Throttle retries carry no angle, so only retries that follow a removal refill the
            // pool.
            if (angle != null) {
                canShowAngle.add(angle);
            }

            // Takes the oldest queued path. It goes through addPath again, so it may be queued
            // once more.
            if (needShowPath.size() > 0) {
                addPath(needShowPath.remove(0));
            }
        }
    }

    public interface OnRadarImageClickListener {
        void onClick(View v, String imagePath);
    }
}
