/*
 * Shows one voice clip from a RichVoiceDataModel with a play/pause button, a seek bar, a duration
 * label and a frame-cycling animation, and drives the AudioPlayer that init creates. Button clicks
 * and seek-bar drags become play, pause, resume, stop or playFrom calls, chosen by the player's
 * current PlayState. The player reports back through playCallback, whose handlers redraw the view
 * through refreshUI on the UI thread. Progress reports start a single 30 ms ticker that moves the
 * bar and the animation until refreshUI or stopPlay cancels it. Playback stops whenever the view
 * is detached or stops being visible.
 */
package com.seltanex.soltefen.widgets.rich_editor;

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
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;

import java.util.concurrent.TimeUnit;

import velvenor.freedom.media.player.audio.PlayServiceImpl;
import velvenor.freedom.media.player.audio.AudioPlayer;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class TaskVoicePlayerView extends LinearLayout {
    @BindView(value = R.id.btnControl)
    ImageView           btnControl;
    @BindView(value = R.id.mProgressBar)
    ProgressBar         mProgressBar;
    @BindView(value = R.id.imgPlayAnimator)
    ImageView           imgPlayAnimator;
    @BindView(value = R.id.tvDuration)
    public TextView   tvDuration;
    @BindView(value = R.id.contentTV)
    TextView contentTV;
    @BindView(value = R.id.pgbProgress)
    AppCompatSeekBar pgbProgress;
    /**
     * Clip currently shown. It stays null until setData, and play and seek requests are skipped
     * while it is null.
     */
    public  RichVoiceDataModel voiceData;
    /**
     * A value of 1 selects the isBlueTheme drawables and colours; any other value uses the second
     * set.
     */
    public int theme = 0;
    public final  boolean enabled      = false;
    /**
     * The ticker shows these frames in turn. Index 0 is also the resting frame, set on setData and
     * on an idle refresh.
     */
    public final  int[]   animFrames   = {2131232832, 2131232833, 2131232834, 2131232835};
    /**
     * Starts at 100, and freshProgress replaces it with the clip length counted in 30 ms ticks, so
     * both seek conversions divide by its current value.
     */
    public        int     maxProgress  = 100;
    /**
     * Time of the last frame change, which holds each frame for at least 300 ms.
     */
    public        long    lastAnimTime = 0;
    public        int     animFrameIndex = 0;
    /**
     * Last flag passed to setPlayingBtnState, kept so setTheme can redraw the matching icon.
     */
    public boolean playing = false;

    /**
     * The views are bound before anything else because every later step dereferences them. The
     * player is then built with playCallback, and the default theme is applied.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(2131559248, this, true);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.audioService = new AudioPlayer(playCallback);
        this.pgbProgress.setEnabled(true);
        this.pgbProgress.setOnSeekBarChangeListener(new SeekListener());
        this.pgbProgress.setMax(maxProgress);
        setTheme(theme);
    }

    public PlayServiceImpl audioService;
    /**
     * Loading swaps the button for the spinner, start and error bring the button back, and every
     * event redraws through refreshUI.
     */
    public final PlayServiceImpl.PlayListener playCallback = new PlayServiceImpl.PlayListener() {
        @Override
        public void playError(String errorMsg) {
            mProgressBar.setVisibility(View.GONE);
            btnControl.setVisibility(View.VISIBLE);
            refreshUIOnThread();
        }

        @Override
        public void playStart() {
            mProgressBar.setVisibility(View.GONE);
            btnControl.setVisibility(View.VISIBLE);
            refreshUIOnThread();
        }

        @Override
        public void playLoading() {
            mProgressBar.setVisibility(VISIBLE);
            btnControl.setVisibility(GONE);
            refreshUIOnThread();
        }

        @Override
        public void playPause(int millis) {
            refreshUIOnThread();

        }

        @Override
        public void playCompleted(boolean isLoop) {
            refreshUIOnThread();
            //播放完成,图片资源要从头开始
            animFrameIndex = 0;
        }

        @Override
        public void playingProgress(double millis) {
            // A clip is drawn only if its duration is nonzero, because freshProgress divides by
            // it. Any exception thrown by the update is swallowed.
            ThreadHelper.runOnUI(() -> {
                try {
                    if (voiceData != null && voiceData.duration != 0) {
                        freshProgress(millis);
                        refreshUI();
                    }
                }catch (Exception e){

                }
            });
            return;
        }
    };


    public void registerCallback() {
        audioService.setListener(playCallback);
    }

    public void unregisterCallback() {
        audioService.setListener(null);
    }

    public void onDestroy() {
        stopPlay();
    }


    @Override
    public void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Both INVISIBLE and GONE stop playback.
        if (visibility != VISIBLE) {
            onDestroy();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * A non-Idle player only changes the button icon, and Pause also cancels the ticker. An Idle
     * or missing player gets a full reset: no ticker, an empty bar, the first frame, the play icon
     * and the full clip length.
     */
    private void refreshUI() {
        if (audioService != null && audioService.getState() != PlayServiceImpl.PlayState.Idle) {
            switch (audioService.getState()) {
                case Playing:
                    setPlayingBtnState(true);
                    break;
                case Pause:
                    setPlayingBtnState(false);
                    stopAnimate();
                    break;
                case Waiting:
                    setPlayingBtnState(true);
                    break;
            }
        } else {
            stopAnimate();
            pgbProgress.setProgress(0);
            imgPlayAnimator.setBackgroundResource(animFrames[0]);

            if (voiceData != null) {
                tvDuration.setVisibility(VISIBLE);
            } else {
                tvDuration.setVisibility(GONE);
            }
            setPlayingBtnState(false);
            if (voiceData != null) {
                // formatElapsedTime takes seconds, so a duration of 75 shows as 01:15, and a
                // negative duration shows as 00:00.
                tvDuration.setText(DateUtils.formatElapsedTime(voiceData.duration < 0 ? 0 : voiceData.duration));
            }
        }
    }

    private boolean isBlueTheme() {
        return theme == 1;
    }


    private void refreshUIOnThread() {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                refreshUI();
            }
        });
    }


    private void setPlayingBtnState(boolean playing) {
        this.playing = playing;
        if (playing) {
            btnControl.setImageResource(isBlueTheme() ? 2131231242 : 2131232084);
        } else {
            btnControl.setImageResource(isBlueTheme() ? 2131231198 : 2131232119);
        }
    }

    /**
     * Clearing the field is what lets the next freshProgress call start a new ticker.
     */
    private void stopAnimate() {
        if (null != progressSubscription && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }


    private void seekToAudio(int progress) {
        // No seek is made while the player is Waiting or when the clip has no path.
        if (audioService.getState() != PlayServiceImpl.PlayState.Waiting) {
            if (voiceData != null) {
                String path = voiceData.getPlayAudioPath();
                if (!TextUtils.isEmpty(path)) {
                    audioService.playFrom(path, progress);
                }
            }
        }
    }

    private void playAudio() {
        // Neither Playing nor Waiting may be running, so repeated taps do not start the clip
        // twice.
        if (audioService.getState() != PlayServiceImpl.PlayState.Playing && audioService.getState() != PlayServiceImpl.PlayState.Waiting) {
            if (voiceData != null) {
                String path = voiceData.getPlayAudioPath();
                if (!TextUtils.isEmpty(path)) {
                    audioService.play(path);
                }
            }
        }
    }

    private void pauseAudio() {
        // Only a Playing player is paused; any other state, such as Waiting from onClick, is
        // stopped instead.
        if (audioService.getState() != PlayServiceImpl.PlayState.Playing) {
            audioService.stop();
        } else {
            audioService.pause();
        }
    }

    private void resumeAudio() {
        if (audioService.getState() != PlayServiceImpl.PlayState.Playing) {
            // When resume reports false, the clip starts again from the beginning.
            if (!audioService.resume()) {
                playAudio();
            }
        }
    }

    @OnClick(value = R.id.btnControl)
    public void onClick() {
        // A null or Idle state plays, Playing pauses and Pause resumes. Waiting goes to
        // pauseAudio, which stops the player because the state is not Playing.
        if (audioService.getState() == null || audioService.getState() == PlayServiceImpl.PlayState.Idle) {
            playAudio();
        } else {
            switch (audioService.getState()) {
                case Playing:
                    pauseAudio();
                    break;
                case Pause:
                    resumeAudio();
                    break;
                case Waiting:
                    pauseAudio();
                    break;
            }
        }
    }

    public void stopPlay() {
        // Any exception is ignored, so the detach and hide paths do not throw here.
        try {
            stopAnimate();
            audioService.stop();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * data must not be null. It resets the bar, frame and label to the start, then refreshUI
     * matches the button to the player's state.
     */
    public void setData(RichVoiceDataModel data) {
        this.voiceData = data;
        tvDuration.setText(DateUtils.formatElapsedTime(data.duration < 0 ? 0 : data.duration));
        pgbProgress.setProgress(0);
        imgPlayAnimator.setBackgroundResource(animFrames[0]);

        if (TextUtils.isEmpty(data.content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setText(data.content);
            contentTV.setVisibility(View.VISIBLE);
        }

        refreshUI();
    }

    public Subscription progressSubscription;

    public void freshProgress(double millis) {
        // Repeated progress reports create at most one ticker; after that the bar moves on its
        // own, one step per tick.
        if (null == progressSubscription) {
            // rescale the bar so that one step is taken every 30ms tick
            double temp = (int) (voiceData.duration * 1000);
            temp /= 100.0;
            // temp is the milliseconds in 1% of the clip, so only clips longer than 3 s are
            // rescaled. Example: duration 6 gives temp 60 and maxProgress 200, and millis 3 puts
            // the bar at 200*3/6 = 100, halfway. Shorter clips keep the old maximum and position.
            if (temp > 30f) {
                maxProgress = (int) (temp * 100 / 30f);
                pgbProgress.setMax(maxProgress);
                int progress = (int) (maxProgress * millis / voiceData.duration);
                pgbProgress.setProgress(progress);
            }
            progressSubscription = Observable.interval(30, TimeUnit.MILLISECONDS, ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            if (pgbProgress.getProgress() < maxProgress) {
                                pgbProgress.incrementProgressBy(1);
                            }
                            // Frames change at most once per 300 ms, which is about every tenth
                            // tick.
                            if (System.currentTimeMillis() - lastAnimTime >= 300) {
                                lastAnimTime = System.currentTimeMillis();
                                imgPlayAnimator.setBackgroundResource(animFrames[animFrameIndex]);
                                animFrameIndex++;
                                if (animFrameIndex >= animFrames.length) {
                                    animFrameIndex = 0;
                                }
                            }
                        }
                    });
        }

    }


    /**
     * The button is redrawn with the stored playing flag, so its play or pause state survives the
     * theme swap.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        pgbProgress.setThumb(ResourceUtils.getDrawable(isBlueTheme() ? 2131231203 : 2131231202));
        pgbProgress.setProgressDrawable(ResourceUtils.getDrawable(isBlueTheme() ? 2131232876 : 2131232875));
        setPlayingBtnState(playing);
        contentTV.setTextColor(ResourceUtils.getColor(isBlueTheme() ? 2131099696 : 2131100714));
        mProgressBar.setIndeterminateDrawable(ResourceUtils.getDrawable(isBlueTheme() ? 2131232902 : 2131232901));
    }

    public void clickBtnFromOut(){
        // Runs the click listener bound to btnControl, which calls onClick.
        btnControl.callOnClick();
    }

    /**
     * Playback pauses on touch-down, the label shows the remaining time while the user drags, and
     * releasing seeks.
     */
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(voiceData == null){
                return;
            }
            long total = voiceData.duration;
            if(fromUser){
                // Example: duration 60, maxProgress 100 and progress 25 give 60 - 25*60/100 = 45,
                // shown as 00:45.
                total -= progress * voiceData.duration / maxProgress;
                tvDuration.setText(DateUtils.formatElapsedTime(voiceData.duration < 0 ? 0 : total));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (audioService.getState() == PlayServiceImpl.PlayState.Playing) {
                audioService.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (voiceData == null) {
                return;
            }
            // Example: duration 60 and progress 25 of 100 give 60*1000*25/100 = 15000, which is
            // passed to playFrom as the start point.
            long action = voiceData.duration * 1000 * seekBar.getProgress();
            seekToAudio((int) (action / maxProgress));
        }
    }

    public TaskVoicePlayerView(Context context) {
        super(context);
        init();
    }

    public TaskVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Index 0 of the RoundImageView styleable is read after init so the views exist, with 0 as
        // the default.
        TypedArray bg = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        setTheme(bg.getInt(0, 0));
        bg.recycle();
    }
}
