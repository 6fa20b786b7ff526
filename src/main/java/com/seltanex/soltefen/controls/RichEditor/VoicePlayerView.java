/*
 * Plays one voice clip from a RichVoiceDataModel and shows its duration, an optional caption, a
 * play or pause button and a progress bar. Button clicks choose play, pause or resume from the
 * AudioPlayService state. The service reports back through the PlayListener callbacks, each of
 * which posts refreshUI to the UI thread, and progress reports go through VoidePlayerRunnable,
 * which sets the bar as a percentage of the clip's duration. Playback stops when the view is
 * detached or no longer visible, and setData must supply a model with a playable path before the
 * button can start anything.
 */
package com.seltanex.soltefen.controls.RichEditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichVoiceDataModel;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;

import velvenor.freedom.media.player.audio.AudioPlayService;
import velvenor.freedom.media.player.audio.PlayServiceImpl;

public class VoicePlayerView extends LinearLayout implements PlayServiceImpl.PlayListener {

    /**
     * Bound by ButterKnife.bind in init, after the layout is inflated.
     */
    @BindView(R.id.btnControl)
    ImageView btnControl;
    @BindView(R.id.pgbProgress)
    AppCompatSeekBar pgbProgress;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.rich_vpv_content)
    TextView contentTV;

    private AudioPlayService playService;
    /**
     * Mirrors the icon last shown by setPlayingBtnState, so that setTheme can apply it again.
     */
    private boolean mIsPlaying = false;
    private RichVoiceDataModel mData;
    private int theme = 1;

    public VoicePlayerView(Context context) {
        super(context);
        init();
    }

    public VoicePlayerView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
        // Reads the first attribute of the styled set into theme, or 0 when it is absent.
        TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.RoundImageView);
        theme = a.getInt(0, 0);
        a.recycle();
    }

    private void init(){
        // Inflating with attachToRoot true adds the children to this layout, so bind can find them
        // by id.
        LayoutInflater.from(getContext()).inflate(R.layout.rich_voice_player_view, this, true);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The service reports playback events back to this view.
        playService = new AudioPlayService(this);
        // The bar only displays progress; it is disabled so the user cannot drag it.
        pgbProgress.setEnabled(false);
        setTheme(theme);
    }

    public void setData(RichVoiceDataModel data) {
        mData = data;
        // formatElapsedTime takes seconds, so duration is read as seconds. A negative value or
        // null data shows 00:00, and 75 shows 01:15.
        tvDuration.setText(DateUtils.formatElapsedTime(data != null ? (data.duration >= 0l ? data.duration : 0l) : 0l));
        pgbProgress.setProgress(0);
        // The caption is hidden for null data or empty text.
        if (data == null || TextUtils.isEmpty(data.content)) {
            contentTV.setVisibility(GONE);
        } else {
            contentTV.setText(data.content);
            contentTV.setVisibility(VISIBLE);
        }

        refreshUI();
    }

    public void onDestroy(){
        // Errors from stop are ignored; this also runs on detach and whenever the view is hidden.
        try {
            playService.stop();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Any visibility other than VISIBLE stops playback.
        if (visibility != VISIBLE) onDestroy();

        super.onVisibilityChanged(changedView, visibility);
    }

    @OnClick(R.id.btnControl)
    public void onClick() {
        // A null or Idle state starts playback; Pause resumes, Playing and Waiting pause, and any
        // other state does nothing.
        if (playService.getPlayState() == null || playService.getPlayState() == PlayServiceImpl.PlayState.Idle) {
            playAudio();
        } else {
            switch (playService.getPlayState()) {
                case Pause:
                    resumeAudio();
                    break;
                case Playing:
                case Waiting:
                    pauseAudio();
                    break;
            }
        }
    }

    private void refreshUIOnThread() {
        // Posts refreshUI to the UI thread before any view is touched.
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                refreshUI();
            }
        });
    }

    private void refreshUI(){
        // Idle, or no service, resets the bar and shows the clip's duration, or hides the duration
        // when there is no data.
        if (playService == null || playService.getPlayState() == PlayServiceImpl.PlayState.Idle) {
            pgbProgress.setProgress(0);
            if (mData != null) {
                tvDuration.setText(DateUtils.formatElapsedTime(mData != null ? (mData.duration >= 0l ? mData.duration : 0l) : 0l));
                tvDuration.setVisibility(VISIBLE);
            } else {
                tvDuration.setVisibility(GONE);
            }
            setPlayingBtnState(false);
            return;
        }

        // Waiting shows the stop icon just as Playing does; other states keep the current icon.
        switch (playService.getPlayState()) {
            case Pause:
                setPlayingBtnState(false);
                break;
            case Playing:
                setPlayingBtnState(true);
                break;
            case Waiting:
                setPlayingBtnState(true);
                break;
        }
    }

    private void setPlayingBtnState(boolean playing) {
        mIsPlaying = playing;
        if (playing) {
            btnControl.setImageResource(R.drawable.btn_stop);
        } else {
            btnControl.setImageResource(R.drawable.btn_play);
        }
    }

    private void playAudio(){
        // A start request is ignored while playing or loading, without data, or when the model
        // gives no audio path.
        if (playService.getPlayState() == PlayServiceImpl.PlayState.Playing ||
                playService.getPlayState() == PlayServiceImpl.PlayState.Waiting ||
                mData == null) {
            return;
        }
        String audioPath = mData.getPlayAudioPath();
        if (TextUtils.isEmpty(audioPath))	return;

        playService.play(audioPath);
    }

    private void pauseAudio() {
        // Only Playing can be paused; any other state, such as Waiting, is stopped instead.
        if (playService.getPlayState() != PlayServiceImpl.PlayState.Playing) {
            playService.stop();
        } else {
            playService.pause();
        }
    }

    private void resumeAudio() {
        // Unless the state is Pause, playback is started through playAudio. A false return from
        // resume also falls back to playAudio.
        if (playService.getPlayState() != PlayServiceImpl.PlayState.Pause) {
            playAudio();
        } else {
            boolean re = playService.resume();
            if(!re){
                playAudio();
            }
        }
    }

    @Override
    public void playingProgress(double currentPositionValue) {
        // Fractional positions are truncated before posting.
        int currentPosition = (int) currentPositionValue;
        ThreadHelper.runOnUIThreadSafe(new VoidePlayerRunnable(this, currentPosition));
    }

    public void setTheme(int type) {
        // Applies the blue background and the bar drawables, then sets the button icon again from
        // mIsPlaying.
        setBackgroundResource(R.drawable.bg_voice_player_blue);
        pgbProgress.setThumb(ResourceUtils.getDrawable(R.drawable.btn_play_pbbar_diary));
        pgbProgress.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.upload_pgb));

        setPlayingBtnState(mIsPlaying);
    }

    @Override
    public void playLoading() {
        refreshUIOnThread();
    }

    @Override
    public void playStart() {
        refreshUIOnThread();
    }

    @Override
    public void playPause(int currentPosition) {
        refreshUIOnThread();
    }

    @Override
    public void playCompleted(boolean success) {
        refreshUIOnThread();
    }

    @Override
    public void playError(String errorMessage) {
        refreshUIOnThread();
    }

    /**
     * Carries one progress report to the UI thread; run does nothing when getReference returns
     * null.
     */
    static class VoidePlayerRunnable extends BaseThreadInnerClass<VoicePlayerView> {

        private int currentPosition;

        public VoidePlayerRunnable(VoicePlayerView referenceArg, int currentPosition) {
            super(referenceArg);
            this.currentPosition = currentPosition;
        }

        @Override
        public void run() {
            if (getReference() == null) return;

            try {
                // A zero duration is skipped, which avoids dividing by zero below.
                if (getReference().mData == null || getReference().mData.duration == 0) {
                    return;
                }

                // Progress is the position as a percentage of the duration: position 30 of 120
                // gives 25. refreshUI then updates the button, and any exception is ignored.
                getReference().pgbProgress.setProgress((int)(currentPosition*100 / getReference().mData.duration));
                getReference().refreshUI();
            }catch (Exception e){}
        }
    }
}
