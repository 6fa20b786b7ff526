/*
 * Draws a round record/play button on a canvas and runs it through a five-state machine. A press
 * while idle starts recording through the presenter and starts the timer, and the release of that
 * press stops it. Later releases step through play, pause and resume by calling the action
 * provider. While recording, onDraw keeps redrawing a progress ring; when the 60-second limit is
 * reached it marks the recording complete, posts the stop, and flags the pending release to be
 * ignored. The presenter reports the finished file to onAudioRecordStop, which rejects clips under
 * one second and otherwise shows the delete icon and notifies the completion listener.
 */
package com.seltanex.soltefen.views.im.views.mission.audiorecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;

import me.garvanor.foundation.helper.LogHelper;

public class MissionAudioRecordView extends View {

    /**
     * Supplied by the host; without it every touch is ignored, and the host performs playback
     * itself.
     */
    public interface OnRecordActionProvider {
        boolean hasRecordPermission();

        void requestRecordPermission();

        /**
         * 开始播放语音文件
         */
        void play();

        /**
         * 暂停播放当前语音文件
         */
        void pauseAudio();

        /**
         * 继续播放暂停的语音
         */
        void resumeAudio();
    }

    /**
     * Every transition happens on release (ACTION_UP or ACTION_CANCEL) except NONE to RECORD_ING,
     * which happens on press; onDraw also moves RECORD_ING to RECORD_COMPLETE at the time limit.
     */
    public enum Status{NONE, RECORD_ING, RECORD_COMPLETE, PLAY_ING, PLAY_PAUSE}

    /**
     * Used as gaps taken off the outer radius, not as radii: if 11 dp converts to 22 px and 22 dp
     * to 44 px, a 100 px wide view gets an idle inner radius of 28 px and an active one of 6 px,
     * so the inner circle shrinks once the state leaves NONE.
     */
    private static final int INNER_CIRCLE_RADIUS_INACTIVE_DP = 11;
    private static final int INNER_CIRCLE_RADIUS_ACTIVE_DP = 22;
    private static final int RECORD_CIRCLE_STROKE_WIDTH_DP = 6;

    private static final int ICON_DRAWABLE_ID_RECORD = R.drawable.icon_audio_task_record;
    private static final int ICON_DRAWABLE_ID_PLAY = R.drawable.icon_audio_task_play;
    private static final int ICON_DRAWABLE_ID_PLAY_PAUSE = R.drawable.icon_audio_task_pause;

    /**
     * The ring sweeps a full 360 degrees over 60 000 ms, and recording stops there;
     * onAudioRecordStop rejects anything under 1 000 ms.
     */
    private static final long MAX_DURATION = 60 * 1000;
    private static final long MIN_DURATION = 1 * 1000;

    /**
     * ARGB values; the outer fill has the same RGB as the inner fill but a lower alpha byte, so it
     * shows as a translucent halo.
     */
    private static final int outerCircleColor = 0x4DFEDD00;
    private static final int innerCircleColor = 0xFFFEDD00;
    private static final int circleStrokeColor = 0xFFFEDD00;

    private Paint paint;
    private int centerX, centerY;
    private int outerCircleRadius;
    private int innerCircleRadiusInactive;
    private int innerCircleRadiusActive;
    /**
     * Converted to pixels once in init; onDraw derives the radii from these on every frame because
     * the view size can change.
     */
    private int dpGapInactivePX = 0;
    private int dpGapActivePX = 0;
    private int recordCircleStrokeWidthPx = 0;

    private Bitmap bmpRecord;
    private Bitmap bmpPlay;
    private Bitmap bmpPause;

    private Status status = Status.NONE;

    private int ringRadius;
    /**
     * Wall-clock start of the current recording; it drives both the arc progress and the duration
     * reported on stop. The chronometer keeps its own elapsedRealtime base.
     */
    private long startTimeStamp;
    /**
     * Fraction of MAX_DURATION that has passed; it is updated only in onDraw while recording.
     */
    private float progress = 0;
    // Set when recording stops at the limit while the finger is still down.
    private boolean releaseAfterLimit = false;

    private MissionRecordPresenter presenter;
    private RectF rectArc;
    private Rect rectSrc;
    private Rect rectDst;

    /**
     * Despite its name, this also carries out play, pause and resume.
     */
    private OnRecordActionProvider onRecordPermissionProvider;
    private OnRecordCompleteListener recordCompleteListener;

    /**
     * Measured when the recorder's stop callback arrives, not when stopRecord is called, so any
     * delay in the callback is counted too.
     */
    public long durationMilliSecond;

    public MissionAudioRecordView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MissionAudioRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MissionAudioRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setOnRecordPermissionProvider(
            OnRecordActionProvider onRecordPermissionProvider) {
        this.onRecordPermissionProvider = onRecordPermissionProvider;
    }

    public void setPresenter(MissionRecordPresenter presenter) {
        this.presenter = presenter;
    }

    public void setRecordCompleteListener(
            OnRecordCompleteListener recordCompleteListener) {
        this.recordCompleteListener = recordCompleteListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        dpGapInactivePX = (int) DeviceUtils.dpToPx(INNER_CIRCLE_RADIUS_INACTIVE_DP);
        dpGapActivePX = (int) DeviceUtils.dpToPx(INNER_CIRCLE_RADIUS_ACTIVE_DP);
        recordCircleStrokeWidthPx = (int) DeviceUtils.dpToPx(RECORD_CIRCLE_STROKE_WIDTH_DP);

        rectArc = new RectF();
        rectSrc = new Rect();
        rectDst = new Rect();

        bmpRecord = BitmapFactory.decodeResource(context.getResources(), ICON_DRAWABLE_ID_RECORD);
        bmpPlay = BitmapFactory.decodeResource(context.getResources(), ICON_DRAWABLE_ID_PLAY);
        bmpPause = BitmapFactory.decodeResource(context.getResources(), ICON_DRAWABLE_ID_PLAY_PAUSE);

        // Returning false when there is no provider or no permission leaves the event unconsumed;
        // after the permission request the user has to press again. Returning true consumes the
        // event.
        setOnTouchListener((v, event) -> {
            if(onRecordPermissionProvider == null) {
                return false;
            } else if(!onRecordPermissionProvider.hasRecordPermission()) {
                onRecordPermissionProvider.requestRecordPermission();
                return false;
            }

            //初始状态下按下开始录音
            if(status == null || status == Status.NONE) {
                // Only the press starts recording, and the release of the same gesture falls into
                // the RECORD_ING branch below, so a recording lasts as long as the finger is held:
                // press at 0 s, release at 5 s, and status becomes RECORD_COMPLETE with the play
                // text.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                }
            }

            //松手或取消时按当前状态切换
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // The release that ends a press already stopped at the limit changes nothing.
                if(releaseAfterLimit) {
                    // After onDraw hits the limit, the status is already RECORD_COMPLETE; without
                    // this flag the release would enter that branch and start playback at once.
                    // Clearing the flag lets the next tap play.
                    releaseAfterLimit = false;
                }
                //停止录音
                else if(status == Status.RECORD_ING) {
                    refreshStatusTv(R.string.audio_task_play);
                    stopRecord();
                }
                //录音完成状态下置为暂停键，并开始播放
                else if(status == Status.RECORD_COMPLETE) {
                    refreshStatusTv(R.string.audio_task_pause);
                    setStatus(Status.PLAY_ING);
                    onRecordPermissionProvider.play();
                }
                //暂停播放
                else if(status == Status.PLAY_ING) {
                    refreshStatusTv(R.string.audio_task_play);
                    setStatus(Status.PLAY_PAUSE);
                    onRecordPermissionProvider.pauseAudio();
                }
                //继续播放
                else if(status == Status.PLAY_PAUSE) {
                    refreshStatusTv(R.string.audio_task_pause);
                    setStatus(Status.PLAY_ING);
                    onRecordPermissionProvider.resumeAudio();
                }
            }

            return true;
        });

    }

    //更新状态，自动调用invalidate通知UI刷新
    public void setStatus(Status status) {
        // startRecord and stopRecord assign the field directly and call invalidate themselves.
        this.status = status;
        invalidate();
    }

    public void startRecord() {
        status = Status.RECORD_ING;
        // The timestamp is taken before the presenter starts the recorder, so the measured
        // duration includes the recorder's start-up time.
        startTimeStamp = System.currentTimeMillis();
        if(presenter != null) {
            presenter.startRecord();
        }

        tvRecordTime.setVisibility(VISIBLE);
        // 计时开始
        tvRecordTime.setBase(SystemClock.elapsedRealtime());
        tvRecordTime.start();
        // Starts the onDraw loop, which keeps invalidating for as long as the status is
        // RECORD_ING.
        invalidate();
    }

    public void stopRecord() {
        // Set before the recorder's stop callback arrives; if that callback finds the clip too
        // short, it moves the status back to NONE.
        status = Status.RECORD_COMPLETE;
        if(presenter != null) {
            presenter.stopRecord();
        }
        tvRecordTime.setVisibility(GONE);
        tvRecordTime.stop();
        invalidate();
    }

    /**
     * Package-private and assigned by the panel after inflation; they stay null if nothing assigns
     * them.
     */
    ImageView imgDelete;
    TextView tvRecordStatus;
    Chronometer tvRecordTime;

    public void onAudioRecordStop(String filePath) {
        // Example: start at 10 000 ms and callback at 10 600 ms gives 600 ms, which is below
        // MIN_DURATION, so a toast shows and the view returns to idle with the press-to-record
        // text. The delete icon stays hidden and the listener is not called.
        durationMilliSecond = System.currentTimeMillis() - startTimeStamp;
        if(durationMilliSecond < MIN_DURATION){
            THToast.show("录音时间太短");
            setStatus(Status.NONE);
            refreshStatusTv(R.string.audio_task_press_record);
        }else{
            imgDelete.setVisibility(VISIBLE);
            if(recordCompleteListener != null) {
                recordCompleteListener.onRecordComplete(filePath, durationMilliSecond);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogHelper.e("", "RecordView OnDraw, progress="+progress);

        // Example: a view 100 px wide gives an outer radius of 50. The radius comes from the width
        // alone, so the circle fits the width.
        centerX = (int) (getWidth() / 2 + 0.5f);
        centerY = (int) (getHeight() / 2 + 0.5f);

        outerCircleRadius = (int) (getWidth() / 2 + 0.5f);
        innerCircleRadiusInactive = outerCircleRadius - dpGapInactivePX; //外半径减11dp
        innerCircleRadiusActive = outerCircleRadius - dpGapActivePX; //外半径减22dp
        ringRadius = outerCircleRadius - recordCircleStrokeWidthPx / 2;

        //绘制半透明外圆
        paint.setColor(outerCircleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        canvas.drawCircle(centerX, centerY, outerCircleRadius, paint);

        //绘制内部实心圆，非初始状态下内圆向内收缩
        paint.setColor(innerCircleColor);
        // The inner circle shrinks in every state except idle, including during playback.
        if(status == null || status == Status.NONE) {
            canvas.drawCircle(centerX, centerY, innerCircleRadiusInactive, paint);
        }else {
            canvas.drawCircle(centerX, centerY, innerCircleRadiusActive, paint);
        }

        //放入源矩形(而高宽即为录音播放icon资源的长度)
        rectSrc.set(0, 0, bmpRecord.getWidth(), bmpRecord.getHeight());
        //居于控件中间的位置
        int left = getWidth() / 2 - bmpRecord.getWidth() / 2;
        int top = getHeight() / 2 - bmpRecord.getHeight() / 2;
        rectDst.set(left, top, left + bmpRecord.getWidth(), top + bmpRecord.getHeight());
        //初始和录音中显示录音icon，录音完成或暂停显示播放icon，播放中显示暂停icon
        if(status == null || status == Status.NONE || status == Status.RECORD_ING) {
            canvas.drawBitmap(bmpRecord, rectSrc, rectDst, paint);
        }else if(status == Status.RECORD_COMPLETE || status == Status.PLAY_PAUSE) {
            canvas.drawBitmap(bmpPlay, rectSrc, rectDst, paint);
        }else {
            canvas.drawBitmap(bmpPause, rectSrc, rectDst, paint);
        }

        if(status == Status.RECORD_ING) {

            //绘制圆弧
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circleStrokeColor);
            paint.setStrokeWidth(recordCircleStrokeWidthPx);
            // Based on wall-clock time, so the arc tracks real elapsed time rather than the number
            // of frames: 15 s gives 0.25, a 90-degree sweep drawn clockwise from the top (-90).
            progress = ((System.currentTimeMillis() - startTimeStamp) / (float) MAX_DURATION);
            float sweepAngle = progress * 360;

            int halfStroke = recordCircleStrokeWidthPx / 2;
            // Insetting by half the stroke keeps the whole stroke inside the view bounds.
            rectArc.set(halfStroke, halfStroke, getWidth() - halfStroke, getHeight() - halfStroke);
            canvas.drawArc(rectArc, -90, sweepAngle, false, paint);

            // The status is set without invalidate, so no further frames are requested. The stop
            // is posted, so it runs after this draw pass rather than inside it.
            if(progress >= 1) {//录音时间达到上限
                status = Status.RECORD_COMPLETE;
                releaseAfterLimit = true;

                post(new Runnable() {
                    @Override
                    public void run() {
                        refreshStatusTv(R.string.audio_task_play);
                        stopRecord();
                    }
                });
            }else {
                // Each frame requests the next, so the arc animates until the limit is reached or
                // the status leaves RECORD_ING.
                invalidate();
            }
        }
    }

    /**
     * Lets the host sync the icon with its player; only the drawing changes, not the status text.
     */
    public void setPlayingBtnState(boolean playing){
        if(playing) {
            setStatus(Status.PLAY_ING);
        }else{
            setStatus(Status.PLAY_PAUSE);
        }
    }

    /**
     * After playback ends, the view returns to RECORD_COMPLETE, so the next release calls play()
     * again instead of resume.
     */
    public void setPlayCompletedUI(){
        setStatus(Status.RECORD_COMPLETE);
        refreshStatusTv(R.string.audio_task_play);
    }

    public interface OnRecordCompleteListener {
        void onRecordComplete(String recordFilePath, long millis);
    }

    /**
     * Takes a string resource id; tvRecordStatus must have been assigned first.
     */
    void refreshStatusTv(int stringFlagId) {
        tvRecordStatus.setText(stringFlagId);
    }
}
