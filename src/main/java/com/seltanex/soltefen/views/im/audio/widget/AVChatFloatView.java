/*
 * A draggable floating widget for an audio call that shows either a running call timer or a
 * waiting label, and reopens the call screen when tapped. Its touch listener turns finger motion
 * into offsets and reports them to a MoveListener. The listener moves the view while the finger
 * moves, then confirms the final position on release. startFromBegin and showWaitUI switch between
 * the timer and the waiting label.
 */
package com.seltanex.soltefen.views.im.audio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.audio.AVChatKit;
import com.seltanex.soltefen.views.im.audio.RealTimeAudioActivity;

public class AVChatFloatView extends FrameLayout {
    private Chronometer chronometer;
    public int floatWindowX, floatWindowY, floatWindowWidth, floatWindowHeight;
    private int touchSlop;
    private MoveListener moveListener;
    private TextView tvWait;

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public AVChatFloatView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public AVChatFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AVChatFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Density-scaled paging slop, in pixels, that a finger must travel before a touch counts
        // as a drag instead of a tap.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.av_char_float_view, this);
        chronometer = findViewById(R.id.audio_chat_time);
        tvWait = findViewById(R.id.tv_wait);
        setOnClickListener(onClickListener);
        setOnTouchListener(onTouchListener);
    }

    public interface MoveListener {
        void onMove(int leftMargin, int topMargin);

        void onMoveConfirm();
    }

    /**
     * This fires only when the touch listener leaves the final up event unconsumed, so a drag
     * never reopens the call screen.
     */
    private View.OnClickListener onClickListener = v -> RealTimeAudioActivity.reLaunch(AVChatKit.getContext());

    /**
     * Per-gesture state: the down point, the point where dragging was recognised, and whether this
     * gesture has become a drag.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        private int downX = 0;
        private int downY = 0;
        private int effectX = 0;
        private int effectY = 0;
        private boolean isInDrag = false;

        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Adding 0.5 before the int cast rounds non-negative raw screen coordinates to
                    // the nearest pixel.
                    this.downX = (int) (event.getRawX() + 0.5f);
                    this.downY = (int) (event.getRawY() + 0.5f);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int upX = (int) (event.getRawX() + 0.5f);
                    int upY = (int) (event.getRawY() + 0.5f);

                    // 判断是否在拖动
                    if (!this.isInDrag) {
                        // Example with a slop of 16: down at (100,200) and a move to (110,218)
                        // gives a y distance of 18, so the drag starts.
                        if (Math.abs(upX - this.downX) >= Math.abs(touchSlop) || Math.abs(upY - this.downY) >= Math.abs(touchSlop)) {
                            this.isInDrag = true;
                            // The reference point is set where the drag is recognised, not at the
                            // down point, so the first onMove reports (0,0) and the view does not
                            // jump by the slop distance.
                            this.effectX = (int) (event.getRawX() + 0.5f);
                            this.effectY = (int) (event.getRawY() + 0.5f);
                        }
                    }
                    // 处理拖动时的效果
                    if (this.isInDrag) {
                        // Offsets are measured from the reference point, not from the previous
                        // move. A later move to (130,228) from (110,218) gives (20,10).
                        int diffX = upX - this.effectX;
                        int diffY = upY - this.effectY;
                        if (moveListener != null) {
                            moveListener.onMove(diffX, diffY);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (this.isInDrag) {
                        int upX = (int) (event.getRawX() + 0.5f);
                        int upY = (int) (event.getRawY() + 0.5f);
                        int diffX = upX - this.effectX;
                        int diffY = upY - this.effectY;
                        if (moveListener != null) {
                            moveListener.onMove(diffX, diffY);
                            moveListener.onMoveConfirm();
                        }
                        this.isInDrag = false;
                        // Consuming the up event keeps the view's own click handling from running
                        // after a drag.
                        return true;
                    }
                }
                // An up or cancel without a drag falls through to here and returns false, so a
                // plain tap still reaches the click listener.
                default: {
                    break;
                }
            }
            return false;
        }
    };

    /**
     * 从头开始计时
     */
    public void startFromBegin(long begintime) {
        chronometer.setVisibility(VISIBLE);
        // A Chronometer shows elapsed time against SystemClock.elapsedRealtime(), so begintime
        // must use that clock, not wall-clock time.
        chronometer.setBase(begintime);
        chronometer.start();
        tvWait.setVisibility(GONE);
    }

    public void showWaitUI() {
        chronometer.setVisibility(GONE);
        chronometer.stop();
        tvWait.setVisibility(VISIBLE);
    }
}
