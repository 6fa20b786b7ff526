/*
 * Acts as a video-player control component that stays hidden until the controller reports the
 * error play state. It then moves to the front, becomes visible, and reports the player's last
 * error along with its URL to statistics, showing the text only when error logging is on. The
 * retry button hides the view and replays through the ControlWrapper given in attach, so attach
 * must come before any click. Touch dispatch stops the parent from intercepting a gesture until
 * the finger moves past the touch slop.
 */
package com.seltanex.soltefen.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.soltefen.th_video_new.VideoManager;

public class SoltefenErrorView extends LinearLayout implements IControlComponent{
    private ControlWrapper mControlWrapper;
    private TextView tvPlayerErrorLogMsg;

    private float mDownX;
    private float mDownY;

    /**
     * Set once by the constructor. It decides only whether the error text is shown; the error is
     * recorded either way.
     */
    private boolean showErrorLog;

    /**
     * Every constructor chains to the four-argument one, which defaults attrs to null,
     * defStyleAttr to 0 and showErrorLog to false.
     */
    public SoltefenErrorView(Context context) {
        this(context, null,false);
    }

    public SoltefenErrorView(Context context, boolean showErrorLog) {
        this(context, null,showErrorLog);
    }

    public SoltefenErrorView(Context context, AttributeSet attrs) {
        this(context, attrs,false);
    }

    public SoltefenErrorView(Context context, AttributeSet attrs, boolean showErrorLog) {
        this(context, attrs, 0,showErrorLog);
    }

    public SoltefenErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,false);
    }

    public SoltefenErrorView(Context context, AttributeSet attrs, int defStyleAttr, boolean showErrorLog) {
        super(context, attrs, defStyleAttr);
        // The view starts hidden and is shown only by onPlayStateChanged.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_error_view, this, true);
        tvPlayerErrorLogMsg = (TextView) findViewById(R.id.tv_player_error_msg);
        findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                // Uses the wrapper stored by attach.
                mControlWrapper.replay(false);
            }
        });
        // A clickable view consumes touches, so taps on the error screen stop here instead of
        // reaching views beneath it.
        setClickable(true);
        this.showErrorLog = showErrorLog;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    // -1: error state, 0: idle state
    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == -1) {
            // bringToFront draws this view above its siblings in the same parent.
            bringToFront();
            setVisibility(VISIBLE);
            formatException();
        } else if (playState == 0) {
            // Play states other than -1 and 0 leave the visibility as it is.
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Reads the last error from the VideoManager instance. With no exception or no cause it
     * hides the log text and records nothing.
     */
    public void formatException() {
        com.google.android.exoplayer2.PlaybackException mCurrentException=VideoManager.getInstance().mCurrentException;
        if(mCurrentException==null||mCurrentException.getCause()==null){
            tvPlayerErrorLogMsg.setVisibility(GONE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The recorded text has the form "Url:<url>\nException:<message>", and it is recorded
        // before the showErrorLog check.
        sb.append("Url:").append(VideoManager.getInstance().mUrl).append("\n");
        sb.append("Exception:").append(mCurrentException.getMessage());
        THStatisticsUtils.recordEventOnlyToOurServer("A_Video_play_error", sb.toString());
        if (showErrorLog) {
            tvPlayerErrorLogMsg.setText(sb);
            tvPlayerErrorLogMsg.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                // On a press, the parent is told not to intercept, so the start of the gesture
                // reaches this view.
                getParent().requestDisallowInterceptTouchEvent(true);
            }break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Once either axis moves past the slop, interception is allowed again so the
                // parent can take over a scroll. For example, with a 16 px slop, a move of dx 20
                // releases the gesture.
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() || dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }break;
        }
        // Every event still goes through normal dispatch, and its result is returned.
        return super.dispatchTouchEvent(ev);
    }
}
