/*
 * Plays one voice clip with a play/pause button, a draggable progress bar, a duration label and a
 * four-frame playing animation, all from a layout bound with ButterKnife. Playback goes through an
 * AudioPlayService, whose PlayListener posts UI updates to the main thread. refreshUI reads the
 * service's play state to set the button icon, resets the bar when idle and reports the state to
 * an optional UIChangeListener. On the first progress callback with no ticker running,
 * freshProgress starts a 30 ms Rx ticker that advances the bar one step per tick and rotates the
 * animation frames. setData must be called before playback, and detaching or hiding the view stops
 * playback.
 */
package com.seltanex.soltefen.widgets.RichEditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import velvenor.freedom.media.player.audio.AudioPlayService;
import velvenor.freedom.media.player.audio.PlayServiceImpl;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TaskVoicePlayerView extends LinearLayout {
    @BindView(R.id.btnControl)
    ImageView btnControl;
    @BindView(R.id.img_audio_play_progress)
    ImageView imgPlayAnimator;
    @BindView(R.id.pgbProgress)
    AppCompatSeekBar pgbProgress;
    @BindView(R.id.tvDuration)
    public TextView tvDuration;
    @BindView(R.id.rich_vpv_content)
    TextView contentTV;
    @BindView(R.id.voice_loading)
    ProgressBar mProgressBar;
    private RichVoiceDataModel mData;
    /**
     * Created once in init with the callback; every play, pause, resume, seek and state query goes
     * through it.
     */
    private AudioPlayService playService;

    /**
     * Chooses between the yellow and blue drawables and colors that setTheme applies.
     */
    private int theme = THEME_YELLOW;
    public static final int THEME_YELLOW = 0;
    public static final int THEME_BLUE = 1;

    private final boolean enableChronometerWhenPlay = false;

    public static final int MAX_PROGRESS = 100;//进度条默认最大值，当前使用的seekbar只支持整型
    /**
     * Minimum milliseconds between two animation frame changes, so the frames cycle more slowly
     * than the 30 ms progress ticks.
     */
    public static final int PROGRESS_IMAGE_FRESH_INTERVAL = 300;
    public static final int FRESH_INTERVAL = 30;
    private final int drawableResId[] = new int[]{
            R.drawable.task_audio_progress_0, R.drawable.task_audio_progress_1,
            R.drawable.task_audio_progress_2, R.drawable.task_audio_progress_3};

    /**
     * Running progress ticker; it is non-null while active, so freshProgress never starts a second
     * one.
     */
    Subscription freshTask;

    /**
     * Current seek bar maximum: freshProgress rescales it to the clip length, and the seek
     * listener divides by it to turn progress into time.
     */
    int currentMax = MAX_PROGRESS;
    /**
     * Time of the last frame swap and index of the next frame to show from drawableResId.
     */
    long lastProgressImageFreshTime = 0;
    int progressImageIndex = 0;
    public UIChangeListener uiChangeListener;
    /**
     * Kept so setTheme can redraw the button with the right icon.
     */
    private boolean mIsPlaying = false;

    public TaskVoicePlayerView(Context context) {
        super(context);
        init();
    }

    public TaskVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // Reads the theme from index 0 of the RoundImageView styleable, defaulting to yellow, then
        // recycles the TypedArray.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        setTheme(a.getInt(0, THEME_YELLOW));
        a.recycle();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.rich_task_voice_player_view, this, true);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The service takes the listener at construction; registerCallback and unregisterCallback
        // later reattach or detach the same listener.
        playService = new AudioPlayService(callback);

        pgbProgress.setEnabled(true);
        pgbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // Starts at the default maximum until freshProgress computes one from the clip length.
        pgbProgress.setMax(currentMax);
        // Runs after binding because setTheme touches the bound views.
        setTheme(theme);
    }

    public void registerCallback() {
        playService.setCallback(callback);
    }

    public void unregisterCallback() {
        playService.setCallback(null);
    }

    public void setData(RichVoiceDataModel data) {
        mData = data;

        // Duration is in seconds and negative values show as zero; for example, 75 formats as
        // 01:15.
        tvDuration.setText(DateUtils.formatElapsedTime(data.duration < 0 ? 0 : data.duration));
        pgbProgress.setProgress(0);

        imgPlayAnimator.setBackgroundResource(drawableResId[0]);

        if (TextUtils.isEmpty(data.content)) {
            contentTV.setVisibility(GONE);
        } else {
            contentTV.setText(data.content);
            contentTV.setVisibility(VISIBLE);
        }

        refreshUI();
    }

    public void stopPlay() {
        // Any exception from stopping is swallowed, so stopPlay itself does not throw during
        // teardown.
        try {
            stopAnimate();
            playService.stop();
        } catch (Exception e) {

        }
    }

    public void onDestroy() {
        stopPlay();
    }

    public void freshProgress(double currentPosition) {//currentPosition单位是：s
        final double mProgressTimeCost = 30;//固定帧率30毫秒

        // Setup runs only while no ticker exists; later progress callbacks leave the running
        // ticker alone.
        if (freshTask == null) {
            //根据歌曲实际时长重新计算总耗时
            double costTime = (mData.duration * 1000d) / 100d;
            // costTime is the milliseconds per 1% of the clip, and the new max is the number of 30
            // ms ticks in the clip: 60 s gives 600, a max of 2000, and position 15 s gives
            // progress 500. Clips of 3 s or less keep the old max and progress.
            if (costTime > mProgressTimeCost) {
                currentMax = (int) (costTime * 100 / mProgressTimeCost);//根据总耗时算出最大进度值
                pgbProgress.setMax(currentMax);
                //根据当前进度算出当前progress
                int progress = (int) (currentMax * currentPosition / mData.duration);
                pgbProgress.setProgress(progress);
            }

            final int progressLoopInterval = (int) mProgressTimeCost;
            // Ticks every 30 ms on a background scheduler and handles each tick on the main
            // thread, so the bar moves one step per tick and reaches a full bar in about the clip
            // length.
            freshTask = Observable.interval(progressLoopInterval, TimeUnit.MILLISECONDS, ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // Holds at currentMax so the bar does not pass the end while ticks
                            // continue.
                            if (pgbProgress.getProgress() < currentMax)
                                pgbProgress.incrementProgressBy(1);

                            // Frames change at most once per 300 ms, cycling through indexes 0 to
                            // 3 and back to 0.
                            if (System.currentTimeMillis() - lastProgressImageFreshTime >= PROGRESS_IMAGE_FRESH_INTERVAL) {
                                lastProgressImageFreshTime = System.currentTimeMillis();
                                imgPlayAnimator.setBackgroundResource(drawableResId[progressImageIndex]);

                                //播放动画
                                progressImageIndex++;
                                if (progressImageIndex >= drawableResId.length)
                                    progressImageIndex = 0;
                            }
                        }
                    });
        }
    }

    /**
     * 停止进度动画
     */
    private void stopAnimate() {
        if (freshTask != null) {
            // freshTask is cleared only when it is unsubscribed here, which lets the next
            // freshProgress start a new ticker.
            if (!freshTask.isUnsubscribed()) {
                freshTask.unsubscribe();
                freshTask = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops playback and the ticker.
        onDestroy();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Any visibility other than VISIBLE stops playback.
        if (visibility != VISIBLE)
            onDestroy();

        super.onVisibilityChanged(changedView, visibility);
    }


    private final PlayServiceImpl.PlayListener callback = new PlayServiceImpl.PlayListener() {
        @Override
        public void playingProgress(double currentPosition) {
            // Progress arrives off the main thread, so the work is posted to it; the non-zero
            // duration check keeps freshProgress from dividing by zero, and exceptions are
            // swallowed.
            ThreadHelper.runOnUI(() -> {
                try {
                    if (mData != null && mData.duration != 0) {
                        freshProgress(currentPosition);
                        refreshUI();
                    }
                } catch (Exception e) {
                }
            });
        }

        @Override
        public void playLoading() {
            // While loading, a spinner replaces the control button; playStart and playError swap
            // them back.
            mProgressBar.setVisibility(VISIBLE);
            btnControl.setVisibility(GONE);
            refreshUIOnThread();
        }

        @Override
        public void playStart() {
            mProgressBar.setVisibility(GONE);
            btnControl.setVisibility(VISIBLE);
            refreshUIOnThread();
        }

        @Override
        public void playPause(int position) {
            refreshUIOnThread();
        }

        @Override
        public void playCompleted(boolean isStopByUser) {
            refreshUIOnThread();
            // Resets the frame cycle so the next playback starts from the first frame.
            progressImageIndex = 0;
        }

        @Override
        public void playError(String error) {
            mProgressBar.setVisibility(GONE);
            btnControl.setVisibility(VISIBLE);
            refreshUIOnThread();
        }
    };

    public void clickBtnFromOut() {
        // Simulates a tap, so it runs the same state logic as onClick.
        btnControl.callOnClick();
    }

    @OnClick(R.id.btnControl)
    public void onClick() {
        // A null or Idle state starts playback, Playing or Waiting pauses, and Pause resumes and
        // then falls through to the empty default.
        if (playService.getPlayState() == null || playService.getPlayState() == PlayServiceImpl.PlayState.Idle) {
            playAudio();
        } else {
            switch (playService.getPlayState()) {
                case Playing:
                case Waiting:
                    pauseAudio();
                    break;
                case Pause:
                    resumeAudio();
                default:
                    break;
            }
        }
    }

    private void refreshUIOnThread() {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                refreshUI();
            }
        });
    }

    private void refreshUI() {
        boolean playing = false;
        boolean idle = false;
        // Waiting and Playing show the pause icon; Pause shows the play icon and stops the ticker;
        // the idle branch resets the bar and frame and shows the clip's full duration again.
        if (playService != null && playService.getPlayState() != PlayServiceImpl.PlayState.Idle) {

            switch (playService.getPlayState()) {
                case Waiting:
                    setPlayingBtnState(true);
                    playing = true;
                    break;
                case Playing:
                    setPlayingBtnState(true);
                    playing = true;
                    break;
                case Pause:
                    setPlayingBtnState(false);
                    stopAnimate();
                    break;
                default:
                    break;
            }
        } else {
            idle = true;
            stopAnimate();
            pgbProgress.setProgress(0);
            imgPlayAnimator.setBackgroundResource(drawableResId[0]);
            if (mData != null)
                tvDuration.setVisibility(VISIBLE);
            else
                tvDuration.setVisibility(GONE);

            setPlayingBtnState(false);

            tvDuration.setText(DateUtils.formatElapsedTime(mData.duration < 0 ? 0 : mData.duration));
        }

        // playing is true only for Waiting and Playing, and idle only for the reset branch, so a
        // paused player reports both as false.
        if (uiChangeListener != null)
            uiChangeListener.setPlayingBtnState(playing, idle);
    }

    private void setPlayingBtnState(boolean playing) {
        mIsPlaying = playing;

        if (playing) {
            btnControl.setImageResource(isBlueTheme() ? R.drawable.btn_stop_blue : R.drawable.icon_pause_yellow_mini);
        } else {
            btnControl.setImageResource(isBlueTheme() ? R.drawable.btn_play_blue : R.drawable.icon_play_yellow_mini);
        }
    }

    private void playAudio() {
        // Ignores the request while already playing or waiting, and does nothing without data or
        // with an empty audio path.
        if (playService.getPlayState() == PlayServiceImpl.PlayState.Playing || playService.getPlayState() == PlayServiceImpl.PlayState.Waiting) {
            return;
        }

        if (mData != null) {
            String audioPath = mData.getPlayAudioPath();
            if (TextUtils.isEmpty(audioPath)) return;

            playService.play(audioPath);
        }
    }

    private void pauseAudio() {
        // A player that is not Playing, such as one still Waiting, is stopped instead of paused.
        if (playService.getPlayState() != PlayServiceImpl.PlayState.Playing) {
            playService.stop();
        } else {
            playService.pause();
        }
    }

    private void resumeAudio() {
        // An already playing player returns early; otherwise resume is tried, and if it reports
        // false, playback restarts through playAudio.
        if (playService.getPlayState() != PlayServiceImpl.PlayState.Playing) {

        } else {
            return;
        }

        if (!playService.resume()) {
            playAudio();
        }
    }

    private void seekToAudio(int position) {
        // Seeks are dropped while Waiting; the position is in milliseconds.
        if (playService.getPlayState() == PlayServiceImpl.PlayState.Waiting) {
            return;
        }

        if (mData != null) {
            String audioPath = mData.getPlayAudioPath();
            if (TextUtils.isEmpty(audioPath)) return;

            playService.seekTo(audioPath, position);
        }
    }

    public void setTheme(int theme) {
        this.theme = theme;

        pgbProgress.setThumb(ResourceUtils.getDrawable(isBlueTheme() ? R.drawable.btn_play_pbbar_diary_blue : R.drawable.btn_play_pbbar_diary));
        pgbProgress.setProgressDrawable(ResourceUtils.getDrawable(isBlueTheme() ? R.drawable.upload_pgb_blue : R.drawable.upload_pgb));

        // Re-applies the button icon in the new theme without changing the remembered play state.
        setPlayingBtnState(mIsPlaying);

        contentTV.setTextColor(ResourceUtils.getColorResource(isBlueTheme() ? R.color.blue_7abcf9 : R.color.orange_ffb62d));
        mProgressBar.setIndeterminateDrawable(ResourceUtils.getDrawable(isBlueTheme() ? R.drawable.voice_loading_blue : R.drawable.voice_loading));
    }

    private boolean isBlueTheme() {
        return theme == THEME_BLUE;
    }

    /**
     * Receives the same playing and idle flags that refreshUI computes, after each refresh.
     */
    public interface UIChangeListener {
        void setPlayingBtnState(boolean playing, boolean idle);
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mData == null) return;
            if (!fromUser) return;

            // Only user drags update the label, which shows the time remaining at the dragged
            // point: 60 s at progress 500 of 2000 shows 00:45.
            long timeRemain = mData.duration - mData.duration * progress / currentMax;
            tvDuration.setText(DateUtils.formatElapsedTime(mData.duration < 0 ? 0 : timeRemain));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses playback while the thumb is being dragged.
            if (playService.getPlayState() == PlayServiceImpl.PlayState.Playing)
                playService.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Converts the released position back to milliseconds: 60 s at progress 500 of 2000
            // seeks to 15000.
            int playPosition = (int) (mData.duration * 1000 * seekBar.getProgress() / currentMax);
            seekToAudio(playPosition);
        }
    }
}
