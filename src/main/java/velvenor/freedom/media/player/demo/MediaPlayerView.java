/*
 * Video surface that owns a DemoPlayer and drives it from content settings, surface events and
 * lifecycle calls. setContent stores the URI, type and id and calls preparePlayer. preparePlayer
 * builds the player on demand with a renderer chosen by type, seeks to the saved position,
 * prepares it once, and starts it when autoPlay is set and the surface allows. releasePlayer saves
 * the position and releases on a background thread, so onPause then onResume continues where
 * playback stopped. Player state callbacks drive the wait overlay and controls before reaching
 * demoListener.
 */
package velvenor.freedom.media.player.demo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.VideoSurfaceView;
import com.google.android.exoplayer.util.PlayerControl;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;

import me.garvanor.foundation.FoundationConfig;
import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.controller.WaitingViewController;
import velvenor.freedom.media.player.demo.full.EventLogger;
import velvenor.freedom.media.player.demo.full.SmoothStreamingTestMediaDrmCallback;
import velvenor.freedom.media.player.demo.full.WidevineTestMediaDrmCallback;
import velvenor.freedom.media.player.demo.full.player.DashVodRendererBuilder;
import velvenor.freedom.media.player.demo.full.player.DefaultRendererBuilder;
import velvenor.freedom.media.player.demo.full.player.DemoPlayer;
import velvenor.freedom.media.player.demo.full.player.SmoothStreamingRendererBuilder;

public class MediaPlayerView extends VideoSurfaceView implements SurfaceHolder.Callback, DemoPlayer.Listener {

    private Uri contentUri;
    private int contentType;
    private String contentId;
    private MediaController mediaController;

    private DemoPlayer.Listener demoListener;
    private EventLogger eventLogger;

    private DemoPlayer player;
    /**
     * One-shot start request: cleared once playback starts, and set again by setContent and
     * playMedia.
     */
    private boolean autoPlay = true;
    /**
     * Last state reported by the player, or -1 after a seek until the next callback; seekTo reads
     * it.
     */
    private int currentState;
    /**
     * Position saved on release and used as the seek target when the next player is built; starts
     * at 0.
     */
    private int playerPosition;
    /**
     * True for a new player and after an error; preparePlayer calls prepare and then clears it.
     */
    private boolean playerNeedsPrepare;

    private WaitingViewController waitingViewController;
    private View attachControllerView;

    /**
     * Nothing in this class sets it to true, so onPause always releases the player.
     */
    private boolean enableBackgroundAudio = false;

    public MediaPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Registering the holder callback lets surface creation and destruction reach the player. The
     * wait view exists only when the context is an Activity; otherwise showWaitView returns false.
     */
    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        mediaController = new MediaController(context);
        mediaController.setAnchorView(this);
        if (context instanceof Activity) {
            initWaitingView((Activity) context);
        }
    }

    public void initWaitingView(Activity activity) {
        if (waitingViewController == null) {
            waitingViewController = new WaitingViewController(activity);
        }
    }

    public boolean showWaitView() {
        if (waitingViewController == null) return false;
        boolean b = waitingViewController.show();
        return b;
    }

    public void hideWaitView() {
        if (waitingViewController != null)
            waitingViewController.hide();
    }

    public void setDemoListener(DemoPlayer.Listener demoListener) {
        this.demoListener = demoListener;
    }

    public boolean isPlayerNeedsPrepare() {
        return playerNeedsPrepare;
    }

    /**
     * onDestroy(false) releases any current player but keeps the wait view. playerPosition is left
     * as it was, so the new player seeks to the position saved from the previous one.
     */
    public void setContent(View attachControllerView, Uri contentUri, int contentType, String contentId, boolean playRightNow) {
        onDestroy(false);
        this.attachControllerView = attachControllerView;
        this.contentUri = contentUri;
        this.contentType = contentType;
        this.contentId = contentId;
        this.autoPlay = playRightNow;
        preparePlayer();
    }


    public void onResume() {
        preparePlayer();
    }

    public void onPause() {
        if (!enableBackgroundAudio) {
            releasePlayer();
        } else {
            player.blockingClearSurface();
        }
    }

    public void onDestroy(boolean needDestroyWaitingview) {
        releasePlayer();
        if (needDestroyWaitingview && waitingViewController != null) {
            waitingViewController.onDestroy();
        }
    }

    /**
     * Used for retry: after onError has set playerNeedsPrepare, this prepares the existing player
     * again and starts it.
     */
    public void playMedia() {
        autoPlay = true;
        preparePlayer();
    }

    // Internal methods

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        String userAgent = FoundationConfig.USER_AGENT;
        DemoPlayer.RendererBuilder builder;
        // 0 selects DASH with a Widevine DRM callback, 1 selects Smooth Streaming, and any other
        // value selects the default builder. Types 0 and 1 call contentUri.toString(), so they
        // need a non-null URI.
        switch (contentType) {
            case 0: // DASH
                builder = new DashVodRendererBuilder(userAgent, contentUri.toString(),
                        contentId, new WidevineTestMediaDrmCallback(contentId),
                        null
                );
                break;
            case 1: // Smooth Streaming
                builder = new SmoothStreamingRendererBuilder(userAgent,
                        contentUri.toString(), contentId, new SmoothStreamingTestMediaDrmCallback(),
                        null
                );
                break;
            default:
                builder = new DefaultRendererBuilder(getContext(), contentUri, null
                );
                break;
        }
        return builder;
    }

    private void preparePlayer() {
        // A player is built only when none exists, that is on first use or after releasePlayer.
        // The media controller and a new event-logger session are then bound to it.
        if (player == null) {
            player = new DemoPlayer(getRendererBuilder());
            player.addListener(this);
            // Seeking before prepare makes a rebuilt player resume at the saved position.
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
            mediaController.setMediaPlayer(new MediaPlayControlCust(player.getPlayerControl()));
            mediaController.setEnabled(true);
            mediaController.setAttachControllerView(attachControllerView);
            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
        }
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        // The surface may not be valid yet; maybeStartPlayback checks for that, and surfaceCreated
        // tries again later.
        player.setSurface(getHolder().getSurface());
        maybeStartPlayback();
    }

    private void maybeStartPlayback() {
        // Starts when the surface is valid or getSelectedTrackIndex(0) is -1. Clearing autoPlay
        // keeps later surfaceCreated calls from calling setPlayWhenReady again.
        if (autoPlay && (player.getSurface().isValid() || player.getSelectedTrackIndex(0) == -1)) {
            player.setPlayWhenReady(true);
            autoPlay = false;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            final DemoPlayer tmpPlayer = player;
            // release off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (tmpPlayer != null) {
                        try {
                            tmpPlayer.release();
                        } catch (Exception e) {

                        }
                    }
                }
            }).start();
            player = null;
            eventLogger.endSession();
            eventLogger = null;
        }
    }

    // DemoPlayer.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        currentState = playbackState;
        if (playbackState == ExoPlayer.STATE_ENDED) {
            showControls();
        }
        // The wait overlay shows while preparing or buffering, and hides in the ready, idle and
        // ended states.
        switch (playbackState) {
            case ExoPlayer.STATE_READY:
            case ExoPlayer.STATE_IDLE:
            case ExoPlayer.STATE_ENDED:
                hideWaitView();
                break;
            case ExoPlayer.STATE_BUFFERING:
            case ExoPlayer.STATE_PREPARING:
                showWaitView();
                break;
        }
        LogHelper.e("nighqt", playbackState + "");
        if (demoListener != null) {
            demoListener.onStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onError(Exception e) {

        // Marks the player for a new prepare on the next preparePlayer and shows the controls,
        // then lets demoListener react; MediaPlayerActivity closes on this.
        playerNeedsPrepare = true;
        showControls();
        if (demoListener != null) {
            demoListener.onError(e);
        }

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // The aspect ratio is width over height, so 1920x1080 gives about 1.78; a height of 0
        // falls back to 1.
        setVideoWidthHeightRatio(height == 0 ? 1 : (float) width / height);
        if (demoListener != null) {
            demoListener.onVideoSizeChanged(width, height);
        }
    }

    // User controls


    public void toggleControlsVisibility() {
        if (mediaController.isShowing()) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void showControls() {
        try {
            // Failures, such as BadTokenException when the window is gone, are logged instead of
            // reaching the caller.
            mediaController.show(0);
        } catch (WindowManager.BadTokenException e) {
            LogHelper.e("velvenor", "showControls  WindowManager.BadTokenException = " + e.getMessage());
        } catch (Exception e) {
            LogHelper.e("velvenor", "showControls  Exception = " + e.getMessage());
        }
    }

    public void hideControls() {
        mediaController.hide();
    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface created after preparePlayer is attached here and may start playback that was
        // put off.
        if (player != null) {
            player.setSurface(holder.getSurface());
            maybeStartPlayback();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Clears the surface before it is destroyed so the player stops drawing to it.
            player.blockingClearSurface();
        }
    }

    /**
     * Forwards MediaPlayerControl calls to the ExoPlayer PlayerControl, adding a gate only in
     * seekTo.
     */
    class MediaPlayControlCust implements android.widget.MediaController.MediaPlayerControl {
        PlayerControl mPlayerControl = null;

        MediaPlayControlCust(PlayerControl control) {
            mPlayerControl = control;
        }

        @Override
        public void start() {
            mPlayerControl.start();
        }

        @Override
        public void pause() {
            mPlayerControl.pause();
        }

        @Override
        public int getDuration() {
            return mPlayerControl.getDuration();
        }


        @Override
        public int getCurrentPosition() {
            return mPlayerControl.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            int duration = getDuration();
            LogHelper.e("velvenor", "seekTo = " + (duration == 0 ? 0 : pos * 100 / duration) + getBufferPercentage());
            // only seek when ready or within the buffered range
            if (currentState == ExoPlayer.STATE_READY || (duration > 0 && (pos * 100 / duration) < getBufferPercentage())) {
                showWaitView();
                // -1 makes later seeks depend on buffering until the player reports a new state,
                // and that callback also updates the wait view shown here.
                currentState = -1;
                mPlayerControl.seekTo(pos);
            } else {
                ViewHelper.showToast(Global.getString(R.string.prompt_waiting_to_do));
            }
        }

        @Override
        public boolean isPlaying() {
            return mPlayerControl.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            LogHelper.e("velvenor", " mPlayerControl.getBufferPercentage() = " + mPlayerControl.getBufferPercentage());
            return mPlayerControl.getBufferPercentage();
        }

        @Override
        public boolean canPause() {
            return mPlayerControl.canPause();
        }

        @Override
        public boolean canSeekBackward() {
            return mPlayerControl.canSeekBackward();
        }

        @Override
        public boolean canSeekForward() {
            return mPlayerControl.canSeekForward();
        }

        @Override
        public int getAudioSessionId() {
            return mPlayerControl.getAudioSessionId();
        }
    }

}
