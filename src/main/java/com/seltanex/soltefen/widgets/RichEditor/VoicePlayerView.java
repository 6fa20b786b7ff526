/*
 * Plays the voice clip of a rich-text item and shows it with a seek bar, an elapsed-time label, a
 * play/stop button and a loading spinner. Button clicks drive an AudioPlayService by state: idle
 * plays, paused resumes, and waiting or playing pauses. The service reports back through
 * PlayListener callbacks, which post refreshUI to the UI thread. During playback, freshProgress
 * starts a 16 ms timer that moves the bar smoothly between progress reports. Dragging the bar
 * pauses playback and seeks on release, and detaching or hiding the view stops both the timer and
 * the player.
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

public class VoicePlayerView extends LinearLayout implements PlayServiceImpl.PlayListener {
    @BindView(R.id.btnControl)
    ImageView btnControl;
    @BindView(R.id.voice_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.pgbProgress)
    AppCompatSeekBar pgbProgress;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tv_total_duration)
    TextView tvTotalDuration;
    @BindView(R.id.rich_vpv_content)
    TextView contentTV;
    @BindView(R.id.btn_delete_res)
    View btnDeleteRes;

    /**
     * This only forwards to the registered listener; removing the item is left to that listener.
     */
    @OnClick(R.id.btn_delete_res)
    void delete(View view){
        if(onVoiceDeleteListener!=null){
            onVoiceDeleteListener.delete();
        }
    }

    /**
     * setTheme and setPlayingBtnState use this to pick yellow or blue drawables and colours. Any
     * value other than THEME_BLUE gets the yellow set.
     */
    private int theme = 0;
    public static final int THEME_YELLOW = 0;
    public static final int THEME_BLUE = 1;

    private AudioPlayService playService;
    private RichVoiceDataModel mData;
    private OnVoiceDeleteListener onVoiceDeleteListener;

    //匀速刷新率 ms
    public static final int FRESH_INTERVAL = 16;
    public static final int MAX_PROGRESS = 100;
    /**
     * This is non-null only while the smooth-progress timer runs. freshProgress starts a timer
     * only when it is null, and stopAnimate sets it back to null.
     */
    Subscription freshTask;
    /**
     * The seek bar maximum starts at MAX_PROGRESS and is scaled up by freshProgress. Every
     * conversion between bar position and time divides by this value, so the conversions stay
     * consistent after scaling.
     */
    int currentMax = MAX_PROGRESS;

    /**
     * 播放状态
     */
    private boolean mIsPlaying = false;

    public interface OnVoiceDeleteListener{
        void delete();
    }

    public VoicePlayerView(Context context) {
        super(context);
        init();
    }

    /**
     * The XML constructor turns off clipping so children may draw outside the bounds. It reads the
     * theme from the first attribute of the RoundImageView styleable and falls back to yellow.
     */
    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.setClipToPadding(false);
        this.setClipChildren(false);

        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // setTheme touches bound views, so it must run after init.
        setTheme(typeArray.getInt(0, THEME_YELLOW));
        typeArray.recycle();
    }

    public void setOnVoiceDeleteListener(OnVoiceDeleteListener onVoiceDeleteListener) {
        this.onVoiceDeleteListener = onVoiceDeleteListener;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.rich_voice_player_view, this, true);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The service gets this view as its PlayListener, so its state changes arrive in the
        // callbacks below.
        playService = new AudioPlayService(this);

        pgbProgress.setEnabled(true);
        pgbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());
        pgbProgress.setMax(currentMax);
    }

    /**
     * The labels and the bar are reset to zero, and the total is shown as "/ mm:ss", with a
     * negative duration shown as 0. data must not be null, because its duration and content are
     * read directly.
     */
    public void setData(RichVoiceDataModel data,boolean showDelete) {
        this.mData = data;

        tvDuration.setText(DateUtils.formatElapsedTime(0));
        tvTotalDuration.setText(String.format("/ %s",DateUtils.formatElapsedTime(mData.duration >= 0 ? mData.duration : 0)));
        pgbProgress.setProgress(0);
        btnDeleteRes.setVisibility(showDelete?VISIBLE:GONE);
        if(TextUtils.isEmpty(data.content)){
            contentTV.setVisibility(GONE);
        }else{
            contentTV.setText(data.content);
            contentTV.setVisibility(VISIBLE);
        }

        // This brings the button icon and the labels in line with whatever state the service is
        // already in.
        refreshUI();
    }

    /**
     * The timer is stopped before the player. Any exception is printed and swallowed, so the
     * lifecycle hooks that call this are not interrupted.
     */
    public void onDestroy() {
        try {
            stopAnimate();
            playService.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A timer starts only when none is running; later calls during a run change nothing. The
     * method picks a per-tick step so the bar reaches currentMax once the remaining time has
     * passed. Example with duration 10 and position 2: remainingTime is 8*1000/16 = 500 ticks and
     * startProgress is 100*0.2 = 20. Since 80 < 500, both values are multiplied by 500, giving a
     * max of 50000 and a progress of 10000. The step is then 40000/500 = 80 per tick.
     */
    public void freshProgress(double currentPosition){
        if(freshTask == null){
            int remainingTime = (int) ((mData.duration - currentPosition)*1000/FRESH_INTERVAL);
            int startProgress = (int) (currentMax * (currentPosition/mData.duration));
            // Scaling is needed when fewer bar units than ticks remain, because the integer step
            // would otherwise round down to zero and the bar would not move.
            if(currentMax - startProgress < remainingTime){
                currentMax *= remainingTime;
                startProgress *= remainingTime;
                pgbProgress.setMax(currentMax);
                pgbProgress.setProgress(startProgress);
            }else{
                pgbProgress.setProgress(startProgress);
            }
            final int numberOfStep = (int) (((double)currentMax - startProgress)/remainingTime);
            // Ticks are timed on another scheduler but delivered on the main thread, where the
            // seek bar may be changed.
            freshTask = Observable.interval(FRESH_INTERVAL, TimeUnit.MILLISECONDS,ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // Increments stop once the bar reaches currentMax, but the timer keeps
                            // ticking until stopAnimate unsubscribes it.
                            if(pgbProgress.getProgress()<currentMax){
                                pgbProgress.incrementProgressBy(numberOfStep);
                            }
                        }
                    });
        }
    }

    private void stopAnimate() {
        // The guard makes repeated calls harmless once the timer is gone.
        if(freshTask!=null && !freshTask.isUnsubscribed()){
            freshTask.unsubscribe();
            freshTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the timer and the player, so neither keeps running for a view
        // that is no longer attached.
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Any non-visible state, including INVISIBLE, stops playback completely instead of pausing
        // it.
        if (visibility != VISIBLE) {
            onDestroy();
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    @OnClick(R.id.btnControl)
    public void onClick() {
        // A null state is treated like Idle, so the first click starts playback. States not listed
        // in the switch make a click do nothing.
        if (playService.getPlayState() == null || playService.getPlayState() == PlayServiceImpl.PlayState.Idle) {
            playAudio();
        } else {
            switch (playService.getPlayState()) {
                case Pause:
                    resumeAudio();
                    break;

                // Waiting shares the pause path with Playing. pauseAudio then stops instead of
                // pausing, because the state is not Playing.
                case Waiting:
                case Playing:
                    pauseAudio();
                    break;
            }
        }
    }

    /**
     * Listener callbacks may arrive off the main thread, so the refresh is posted through
     * ThreadHelper.
     */
    private void refreshUIOnThread() {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                refreshUI();
            }
        });
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        // When idle, the timer is stopped and the bar and label are reset to zero. The label is
        // hidden only when no data is set.
        if (playService == null || playService.getPlayState() == PlayServiceImpl.PlayState.Idle) {
            stopAnimate();
            pgbProgress.setProgress(0);

            if(mData != null){
                tvDuration.setVisibility(VISIBLE);

            }else{
                tvDuration.setVisibility(GONE);
            }

            setPlayingBtnState(false);
            tvDuration.setText(DateUtils.formatElapsedTime(0));//显示当前录音播放时间

        } else {
            switch (playService.getPlayState()) {
                case Pause:
                    setPlayingBtnState(false);
                    stopAnimate();
                    break;
                case Waiting:
                    setPlayingBtnState(true);
                    break;
                case Playing:
                    setPlayingBtnState(true);
                    break;
            }

            // Elapsed time comes from the bar position, not from the service. With duration 10 and
            // the bar at 25000 of 50000, seconds is 25000*10/50000 = 5. This branch reads
            // mData.duration, so it relies on setData having run.
            long seconds = (pgbProgress.getProgress() * mData.duration)/currentMax;
            tvDuration.setText(DateUtils.formatElapsedTime(mData.duration >= 0 ? seconds : 0));//显示当前录音播放时间
        }
    }

    private void setPlayingBtnState(boolean isPlaying) {
        mIsPlaying = isPlaying;
        if (isPlaying) {
            btnControl.setImageResource(isBlueTheme() ? R.drawable.btn_stop_blue : R.drawable.btn_stop);
        } else {
            btnControl.setImageResource(isBlueTheme() ? R.drawable.btn_play_blue: R.drawable.btn_play);
        }
    }

    /**
     * 播放
     */
    private void playAudio() {
        // This blocks a second play request while the clip is already playing or buffering.
        if (playService.getPlayState() == PlayServiceImpl.PlayState.Playing ||
                playService.getPlayState() == PlayServiceImpl.PlayState.Waiting) {
            return;
        }

        if (mData != null) {
            String audioPath = mData.getPlayAudioPath();

            // An empty audio path makes the click do nothing.
            if (!TextUtils.isEmpty(audioPath)) {
                playService.play(audioPath);
            }
        }
    }

    /**
     * 暂停
     */
    private void pauseAudio() {
        if (playService.getPlayState() == PlayServiceImpl.PlayState.Playing) {
            playService.pause();
        } else {
            playService.stop();
        }
    }

    /**
     * 恢复
     */
    private void resumeAudio() {
        if (playService.getPlayState() == PlayServiceImpl.PlayState.Playing) {
            return;
        }

        // If the service cannot resume, the clip is started again through playAudio.
        if (!playService.resume()) {
            playAudio();
        }
    }

    /**
     * 跳至
     */
    private void seekToAudio(int seconds) {
        // Seek requests are dropped while the service is buffering.
        if (playService.getPlayState() == PlayServiceImpl.PlayState.Waiting) {
            return;
        }

        if (mData != null) {
            String audioPath = mData.getPlayAudioPath();

            if (!TextUtils.isEmpty(audioPath)) {
                playService.seekTo(audioPath, seconds);
            }
        }
    }

    @Override
    public void playLoading() {
        // While loading, the spinner takes the button's place; playStart and playError swap them
        // back.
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
    public void playPause(int currentPosition) {
        refreshUIOnThread();
    }

    @Override
    public void playCompleted(boolean isPlayFinish) {
        refreshUIOnThread();
    }

    @Override
    public void playError(String errMsg) {
        mProgressBar.setVisibility(GONE);
        btnControl.setVisibility(VISIBLE);
        refreshUIOnThread();
    }

    @Override
    public void playingProgress(final double currentPosition) {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    // A zero duration would divide by zero in freshProgress and refreshUI, so
                    // progress reports are ignored until data with a duration is set. Any
                    // exception thrown here is dropped.
                    if (mData != null && mData.duration!=0) {
                        freshProgress(currentPosition);
                        refreshUI();
                    }
                } catch (Exception ex) {
                }

            }
        });

    }

    public void setTheme(int theme) {
        this.theme = theme;
        // Thumb, track, button icon, text colours and spinner are switched together.
        // setPlayingBtnState reapplies the icon for the current playing flag.
        pgbProgress.setThumb(ResourceUtils.getDrawable(isBlueTheme()?R.drawable.btn_play_pbbar_diary_blue:R.drawable.btn_play_pbbar_diary));
        pgbProgress.setProgressDrawable(ResourceUtils.getDrawable(isBlueTheme()?R.drawable.upload_pgb_blue:R.drawable.upload_pgb));
        setPlayingBtnState(mIsPlaying);
        contentTV.setTextColor(ResourceUtils.getColorResource(isBlueTheme()?R.color.blue_7abcf9:R.color.orange_ffb62d));
        tvDuration.setTextColor(ResourceUtils.getColorResource(!isBlueTheme()?R.color.orange_ffb62d:R.color.blue_7abcf9));
        mProgressBar.setIndeterminateDrawable(ResourceUtils.getDrawable(isBlueTheme()?R.drawable.voice_loading_blue:R.drawable.voice_loading));
    }

    private boolean isBlueTheme() {
        return theme == THEME_BLUE;
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the label, so progress set by the timer does not overwrite
            // the time written by refreshUI.
            if (mData == null || !fromUser) {
                return;
            }

            long seconds = (mData.duration*progress)/currentMax;
            tvDuration.setText(DateUtils.formatElapsedTime(mData.duration >= 0 ? seconds : 0));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The pause comes back through playPause and refreshUI, which stops the timer, so the
            // bar does not move under the user's finger.
            if (playService.getPlayState() == PlayServiceImpl.PlayState.Playing) {
                playService.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mData == null) {
                return;
            }

            // The thumb position is converted to milliseconds. With duration 10, progress 25000
            // and max 50000, the result is 10*1000*25000/50000 = 5000, which is passed to
            // seekToAudio.
            double percent = (double) (mData.duration * 1000) * seekBar.getProgress();
            int maxProgress = (int) ((double)percent/(double)currentMax);
            seekToAudio(maxProgress);
        }
    }
}
