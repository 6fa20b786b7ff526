/*
 * Shows one voice clip in the rich editor, with a play/pause button, a seek bar, elapsed and total
 * times, an optional caption and a delete button, and drives an AudioPlayer from them. Taps go
 * through onClick, which plays, pauses or resumes depending on the player's state. The player
 * reports back through the PlayListener callbacks, which move to the UI thread and call refreshUI
 * to redraw the button and time from that state. While a clip plays, each reported position can
 * start a 16 ms interval that moves the seek bar between reports; pausing, hiding or detaching the
 * view cancels it. setData must run before playback, because the clip path and duration come from
 * data.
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

public class VoicePlayerView extends LinearLayout implements PlayServiceImpl.PlayListener {

    public interface VoiceDeleteListener{
        void delete();
    }

    @BindView(value = R.id.btnControl)
    ImageView btnControl;
    @BindView(value = R.id.pgbProgress)
    AppCompatSeekBar pgbProgress;
    @BindView(value = R.id.tvDuration)
    TextView tvDuration;
    @BindView(value = R.id.tvTotalDuration)
    TextView tvTotalDuration;
    @BindView(value = R.id.contentTV)
    TextView contentTV;
    @BindView(value = R.id.btnDeleteVoice)
    View btnDeleteRes;
    @BindView(value = R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * 1 selects the blue drawables and colours; any other value, 0 included, gets the yellow ones
     * because only 1 is tested.
     */
    public int theme = 0;
    public RichVoiceDataModel data;

    public PlayServiceImpl player;

    private boolean isBlueTheme() {
        return this.theme == 1;
    }
    /**
     * Re-skins the seek bar, caption, elapsed time and loading spinner. The button is redrawn from
     * the current playing flag, so changing the theme does not reset it. The views must already be
     * bound, which init ensures.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        pgbProgress.setThumb(ResourceUtils.getDrawable(isBlueTheme() ? R.drawable.selector_audio_seek_drawable_blue :
                R.drawable.selector_audio_seek_drawable_yellow));
        pgbProgress.setProgressDrawable(ResourceUtils.getDrawable(isBlueTheme() ? R.drawable.progressbar_audio_post_blue_drawable :
                R.drawable.progressbar_audio_post_yellow_drawable));

        setPlayingBtnState(playing);
        contentTV.setTextColor(ResourceUtils.getColor(isBlueTheme() ? R.color.c275170 : R.color.cCAC5BB));
        tvDuration.setTextColor(ResourceUtils.getColor(isBlueTheme() ? R.color.c275170 : R.color.cCAC5BB));

        mProgressBar.setIndeterminateDrawable(ResourceUtils.getDrawable(isBlueTheme() ? R.drawable.ic_progress_rotate_blue :
                R.drawable.ic_progress_rotate_yellow));
    }

    /**
     * Seek bar scale. freshProgress may multiply it so each frame's step is a whole number of
     * units, and every conversion between bar position and time divides by it.
     */
    public int maxProgress = 100;

    /**
     * Mirrors the button icon and is set only through setPlayingBtnState.
     */
    public boolean playing = false;

    public VoiceDeleteListener deleteListener;
    public void setOnVoiceDeleteListener(VoiceDeleteListener listener){
        this.deleteListener = listener;
    }
    public VoicePlayerView(Context context) {
        super(context);
        init();
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setClipToPadding(false);
        setClipChildren(false);

        // The theme is read from the first attribute of the RoundImageView styleable; when that
        // attribute is absent the theme is 0.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        setTheme(ta.getInt(0, 0));
        ta.recycle();
    }

    /**
     * Inflates the layout into this view and binds the fields before anything touches them. It
     * ends with setTheme(0), so the two-argument constructor applies its own theme after calling
     * it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_player, this, true);
        ButterKnife.bind(this);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // The player gets this view as its listener, so every PlayListener callback below comes
        // from it.
        player = new AudioPlayer(this);
        pgbProgress.setEnabled(true);
        pgbProgress.setOnSeekBarChangeListener(new SeekChangeListener());
        pgbProgress.setMax(maxProgress);
        setTheme(theme);
    }

    @OnClick(value = R.id.btnControl)
    public void onClick() {
        // A null or Idle state means nothing is loaded, so the tap starts the clip from the
        // beginning.
        if (player.getState() == null || player.getState() == PlayServiceImpl.PlayState.Idle) {
            playAudio();
            return;
        }

        switch (player.getState()) {
            case Playing:
            // Waiting, which means still loading, is handled like Playing; pauseAudio then takes
            // its stop branch and cancels the load.
            case Waiting:
                pauseAudio();
                break;
            case Pause:
                resumeAudio();
                break;
            default:
                break;
        }
    }

    @OnClick(value = R.id.btnDeleteVoice)
    public void delete(View v){
        if(deleteListener != null){
            deleteListener.delete();
        }
    }

    private void pauseAudio() {
        // Only a playing clip can be paused; in any other state, Waiting included, the player is
        // stopped instead.
        if(player.getState() != PlayServiceImpl.PlayState.Playing){
            player.stop();
        }else{
            player.pause();
        }
    }

    private void resumeAudio() {
        if (player.getState() == PlayServiceImpl.PlayState.Playing)
            return;

        // When resume returns false the player cannot continue, so the clip starts again from the
        // beginning.
        if (!player.resume())
            playAudio();
    }

    private void playAudio() {
        // Does nothing while a clip is playing or loading, so repeated taps do not start it twice.
        if (player.getState() == PlayServiceImpl.PlayState.Playing
                || player.getState() == PlayServiceImpl.PlayState.Waiting) {
            return;
        }

        if (data != null) {
            String audioUrl = data.getPlayAudioPath();
            if (!TextUtils.isEmpty(audioUrl)) {
                player.play(audioUrl);
            }
        }
    }

    /**
     * i is a position in milliseconds from onStopTrackingTouch. The seek is dropped while loading;
     * otherwise playback restarts from i with the same path.
     */
    private void seekToAudio(int i){
        if (player.getState() == PlayServiceImpl.PlayState.Waiting) {
            return;
        }

        if (data != null) {
            String audioUrl = data.getPlayAudioPath();
            if (!TextUtils.isEmpty(audioUrl)) {
                player.playFrom(audioUrl, i);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Any state other than visible stops playback and the animation; becoming visible again
        // does not resume.
        if (visibility != VISIBLE) {
            onDestroy();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    private void setPlayingBtnState(boolean playing) {
        this.playing = playing;
        if (playing) {
            btnControl.setImageResource(isBlueTheme() ? R.drawable.ic_btn_pause_blue :
                    R.drawable.ic_btn_pause_yellow);

        } else {
            btnControl.setImageResource(isBlueTheme() ? R.drawable.ic_btn_play_blue :
                    R.drawable.ic_btn_play_yellow);
        }
    }

    public Subscription progressSubscription;

    // Animates the seek bar in 16 ms steps from the reported position (in seconds)
    public void freshProgress(final double progress){
        // Only the first progress report after a stop starts an animation. Later reports return
        // here until stopAnimate clears the subscription.
        if (progressSubscription != null){
            return;
        }

        final long totalTime = data.duration;

        final int frameRate = 16;
        // Number of 16 ms frames left. For a 10 s clip at 4 s this is 6000 / 16 = 375.
        final int totalCount = (int) ((totalTime - progress) * 1000.0 / frameRate);
        // Current bar position on the present scale: 4 / 10 of 100 gives 40.
        int currentProgress = (int) (maxProgress*((progress/totalTime)));

        // When fewer units remain than frames (60 < 375), the scale and the position are both
        // multiplied by the frame count, giving max 37500 and position 15000, so every frame gets
        // at least one unit.
        if (maxProgress - currentProgress < totalCount) {
            maxProgress *= totalCount;
            currentProgress *= totalCount;
            pgbProgress.setMax(maxProgress);
            pgbProgress.setProgress(currentProgress);
        }else {
            pgbProgress.setProgress(currentProgress);
        }
        // Units added per frame, truncated toward zero: (37500 - 15000) / 375 = 60.
        final int gapProgress = (int) ((double) (maxProgress - currentProgress) / totalCount);

        // Ticks are produced on a pool scheduler but handled on the main thread, where the seek
        // bar may be changed.
        progressSubscription = Observable.interval(frameRate, TimeUnit.MILLISECONDS, ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Stops moving the bar once it reaches its max, but the subscription keeps
                        // running until stopAnimate.
                        if (pgbProgress.getProgress() < maxProgress){
                            pgbProgress.incrementProgressBy(gapProgress);
                        }
                    }
                });
    }

    private void stopAnimate(){
        // The field is cleared only after unsubscribing, so freshProgress can start a new
        // animation on the next report.
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    public void onDestroy() {
        // Errors while stopping are printed and swallowed, so hiding or detaching the view never
        // throws.
        try{
            stopAnimate();
            player.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void playStart() {
        // Callbacks may arrive off the main thread, so each one posts its view changes through
        // ThreadHelper.
        setLoadingOnThread(false);
        refreshUIOnThread();
    }

    @Override
    public void playPause(int pausePositionMS) {
        refreshUIOnThread();
    }

    @Override
    public void playCompleted(boolean playError) {
        setLoadingOnThread(false);
        refreshUIOnThread();
    }

    @Override
    public void playError(String msg) {
        setLoadingOnThread(false);
        refreshUIOnThread();
    }

    @Override
    public void playLoading() {
        setLoadingOnThread(true);
        refreshUIOnThread();
    }

    /**
     * While loading, the spinner takes the play button's place, so a tap cannot reach onClick.
     */
    private void setLoadingOnThread(final boolean loading) {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                btnControl.setVisibility(loading ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void refreshUIOnThread() {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                refreshUI();
            }
        });
    }

    @Override
    public void playingProgress(final double progress) {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no data or a zero duration, freshProgress cannot compute the fraction,
                    // so the report is dropped. Any other exception here is swallowed.
                    if (data == null || data.duration == 0){
                        return;
                    }

                    freshProgress(progress);
                    refreshUI();
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    /**
     * Redraws the button and elapsed time from the player's state. Pause also cancels the
     * animation, so the bar stays where it is.
     */
    private void refreshUI() {
        if (player != null
                && player.getState() != PlayServiceImpl.PlayState.Idle) {

            switch (player.getState()) {
                case Waiting:
                    setPlayingBtnState(true);
                    break;
                case Playing:
                    setPlayingBtnState(true);
                    break;
                case Pause:
                    setPlayingBtnState(false);
                    stopAnimate();
                    break;
                default:
                    break;
            }

            // Elapsed seconds are taken from the bar, not from the player. A 10 s clip at 15000 of
            // 37500 gives 4, shown as 00:04, and a negative duration shows 00:00.
            long playDuration = data.duration * pgbProgress.getProgress() / maxProgress;
            tvDuration.setText(DateUtils.formatElapsedTime(data.duration < 0 ? 0 : playDuration));
        }else {
            // Idle state or no player: the animation and the bar are reset and the time shows
            // zero. The time view is hidden when no data has been set.
            stopAnimate();
            pgbProgress.setProgress(0);
            if (data != null){
                tvDuration.setVisibility(VISIBLE);
            }else {
                tvDuration.setVisibility(GONE);
            }
            setPlayingBtnState(false);
            tvDuration.setText(DateUtils.formatElapsedTime(0));
        }
    }

    /**
     * Must run before playback, because it sets the clip that play, seek and every time conversion
     * read. The total label shows "/ 01:05" for 65 s, and the caption is hidden when data.content
     * is empty.
     */
    public void setData(RichVoiceDataModel model, boolean canDelete) {
        data = model;
        tvDuration.setText(DateUtils.formatElapsedTime(0));
        tvTotalDuration.setText(String.format("/ %s", DateUtils.formatElapsedTime(data.duration < 0 ? 0 : data.duration)));
        pgbProgress.setProgress(0);
        btnDeleteRes.setVisibility(canDelete ? VISIBLE : GONE);
        if(TextUtils.isEmpty(data.content)) {
            contentTV.setVisibility(GONE);
        }else{
            contentTV.setText(data.content);
            contentTV.setVisibility(VISIBLE);
        }

        // Brings the button and bar into line with the player's current state, resetting them when
        // it is idle.
        refreshUI();
    }

    public class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (data == null) {
                return;
            }

            if (fromUser) {
                // Only user drags update the label, which previews the target time: 30 of 100 on a
                // 10 s clip shows 00:03.
                long toDuration = data.duration * progress / maxProgress;
                tvDuration.setText(DateUtils.formatElapsedTime(data.duration < 0 ? 0 : toDuration));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback is paused while the thumb is held; on release it restarts from the drop
            // point through seekToAudio.
            if (player.getState() == PlayServiceImpl.PlayState.Playing) {
                player.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (data == null) {
                return;
            }

            // Converts the bar position to milliseconds: a 10 s clip gives 10000, so position 30
            // of 100 seeks to 3000.
            long totalCount = data.duration * 1000;
            double toCount = (double) totalCount * seekBar.getProgress();
            seekToAudio((int) (toCount/ maxProgress));
        }
    }
}
