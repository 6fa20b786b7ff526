/*
 * Spreads incoming photo paths around a ripple background at random free angles, with at most six
 * active markers and seven angles. Each path goes through addPath to a main-looper handler, which
 * allows one addition per 300 ms and queues paths that arrive too soon or find no free slot. A
 * marker lives 2200 ms. Then RemovePhotoTask fades it out, and 900 ms later RecycleSlotTask
 * returns its angle and feeds the oldest queued path back into addPath. The handler callbacks and
 * tasks that share the active, queued and free-angle lists all run on the main looper.
 */
package com.seltanex.soltefen.widgets.scan_radar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScanFaceRadarView extends ConstraintLayout {
    public interface PhotoClickListener {
        void onPhotoClick(View v, String photo);
    }

    public final WaveView waveView;
    /**
     * The WaveView gets this id so markers can be circle-constrained to it. Because the WaveView
     * fills the layout, its centre is the layout's centre.
     */
    public final int centerId;
    /**
     * Outermost placement distance in pixels, recomputed on every measure pass.
     */
    public int radius;

    public final List<PhotoMarkView> activeViews = new ArrayList<>();
    public final List<String> pendingPaths = new ArrayList<>();
    // Angles around the center that are not occupied by a photo
    public final List<Integer> freeAngles = new ArrayList<>();
    /**
     * Starts at zero, so the first path is never throttled.
     */
    public long lastAddTime = 0;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler pathHandler;

    public ScanFaceRadarView(Context context) {
        this(context, null);
    }

    public ScanFaceRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanFaceRadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        centerId = 69905;
        // Seven slots from 15 to 327 degrees, 52 degrees apart.
        for (int i = 15; i <= 327; i += 52) {
            freeAngles.add(i);
        }

        waveView = new WaveView(context);
        waveView.setId(centerId);
        this.addView(waveView, new ConstraintLayout.LayoutParams(-1, -1));

    }

    public void addPath(String path) {
        if (pathHandler == null) {
            pathHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String path = (String) msg.obj;
                    long currTime = System.currentTimeMillis();
                    long diff = currTime - lastAddTime;
                    // Photos are added at most once every 300 ms; later ones wait in the queue
                    if (diff < 300) {
                        pendingPaths.add(path);
                        // The retry does not re-add this path. RecycleSlotTask pops the oldest
                        // queued path and calls addPath again, so that path passes the throttle
                        // anew.
                        mainHandler.postDelayed(new RecycleSlotTask(),300 - diff);
                        return;
                    }
                    // Paths queued here get no retry of their own. They are drained only when a
                    // later RecycleSlotTask runs, such as after a marker's removal.
                    if (activeViews.size() >= 6 || freeAngles.size() == 0) {
                        pendingPaths.add(path);
                        return;
                    }
                    // Removing the angle reserves the slot, and the tag keeps it so
                    // RemovePhotoTask can hand it back.
                    Integer angle = freeAngles.remove(new Random().nextInt(freeAngles.size()));
                    lastAddTime = System.currentTimeMillis();
                    PhotoMarkView imageView = new PhotoMarkView(getContext(), path, 600, null);
                    imageView.setTag(angle);

                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // Math.random() lies in [0, 1), so the scale lies in (0.5, 1].
                    float scale = 1 - (float) (Math.random() / 2);

                    imageView.setScaleX(scale);
                    imageView.setScaleY(scale);
                    imageView.setAlpha(1f);

                    params.circleConstraint = centerId;
                    params.circleAngle = angle;
                    // Smaller photos are placed farther from the center
                    int rds = (int) (radius - ((scale - 0.5f) / 0.5f * radius * 0.3f));
                    // For radius 300 and scale 0.75 the offset is 0.5 × 300 × 0.3 = 45, giving
                    // 255. Scale 1 gives 0.7 × radius.
                    params.circleRadius = rds;
                    addView(imageView, params);
                    activeViews.add(imageView);

                    // 2200 ms covers the 500 ms entrance delay and 600 ms growth, leaving the
                    // marker fully shown for 1100 ms before it fades.
                    mainHandler.postDelayed(new RemovePhotoTask(imageView), 2200);
                }
            };
        }
        Message msg = Message.obtain();
        msg.obj = path;
        pathHandler.sendMessage(msg);
    }

    public class RecycleSlotTask implements Runnable{
        public Integer angle = null;

        public RecycleSlotTask() { }

        public RecycleSlotTask(Integer angle) {
            this.angle = angle;
        }

        @Override
        public void run() {
            // Only removal passes an angle; the throttle retry frees nothing.
            if (angle != null) {
                freeAngles.add(angle);
            }

            if (pendingPaths.size() > 0) {
                String pendingPath = pendingPaths.remove(0);
                addPath(pendingPath);
            }
        }
    }

    public class RemovePhotoTask implements Runnable{
        public final PhotoMarkView photoView;

        public RemovePhotoTask(PhotoMarkView tar){
            photoView = tar;
        }

        @Override
        public void run() {
            // When detached, the task stops here and leaves the marker and its angle as they are.
            if (!isAttachedToWindow()) return;
            activeViews.remove(photoView);
            photoView.startRemoveAnimation();
            // 900 ms is longer than the 600 ms fade, so the slot frees after the fade has had time
            // to finish.
            mainHandler.postDelayed(new RecycleSlotTask((Integer) photoView.getTag()), 900);
        }
    }

    public void stopAnimation() {
        // This clears only the ripple view's Animation set by startRadarAnimation. Shown markers,
        // their scheduled tasks and the rings keep going.
        pendingPaths.clear();
        waveView.clearAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (waveView != null){
            waveView.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveView != null) {
            waveView.stop();
        }
        if (mainHandler != null) {
            // Dropping every pending task and message on detach stops timers from reaching this
            // view after it leaves the window.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (pathHandler != null) {
            pathHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the measured width minus DensityUtils.dpToPx(30). For example, a width of 800 and
        // an offset of 60 give 340.
        radius = MeasureSpec.getSize(widthMeasureSpec) / 2 - DensityUtils.dpToPx(30);
    }

    public void startRadarAnimation(){
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scan_radar_result);
        waveView.startAnimation(animation);
    }

    public void hideRadar() {
        if (waveView != null) {
            waveView.clearAnimation();
            waveView.setVisibility(View.INVISIBLE);
        }
    }

    public void release() {
        stopAnimation();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (pathHandler != null) {
            pathHandler.removeCallbacksAndMessages(null);
        }
        // The next addPath builds a fresh handler.
        pathHandler = null;
    }

}
