package velvenor.freedom.media.player.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import velvenor.freedom.media.player.video.player.OnVideoPlayListener;

/**
 * A video player view: a centred video surface with a play/pause/seek controller that a tap on
 * the video toggles. It plays local files and remote streams (progressive and HLS) and reports
 * preparing, first frame, end of playback and errors to an {@link OnVideoPlayListener}. Clicks the
 * video does not take reach this view's own click listener.
 */
public class ExoBasePlayerWithController extends FrameLayout {

    private final VideoView videoView;
    private final MediaController controller;
    private OnVideoPlayListener onVideoPlayListener;
    private boolean playWhenReady;
    /** The uri now loaded; null when nothing is loaded or it was released. */
    private Uri currentUri;

    public ExoBasePlayerWithController(Context context) {
        this(context, null);
    }

    public ExoBasePlayerWithController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoBasePlayerWithController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        controller = new MediaController(context);
        controller.setAnchorView(this);
        videoView.setMediaController(controller);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer player, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onVideoPlayListener != null) {
                            onVideoPlayListener.onStartPlay();
                        }
                        return false;
                    }
                });
                if (playWhenReady) {
                    videoView.start();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onVideoPlayListener != null) {
                    onVideoPlayListener.onStop();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onVideoPlayListener != null) {
                    onVideoPlayListener.onError(new Exception("video playback failed: what=" + what + ", extra=" + extra));
                }
                // Handled here, so the platform's own error dialog is not shown.
                return true;
            }
        });
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    /**
     * VISIBLE lets a tap on the video show the controller; GONE or INVISIBLE plays without one.
     */
    public void setControllerVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            videoView.setMediaController(controller);
        } else {
            controller.hide();
            videoView.setMediaController(null);
        }
    }

    /**
     * Loads uri and, with playWhenReady, starts as soon as it is prepared. type is the content
     * type of the caller's player API (3: a plain file or stream); the platform player tells the
     * container from the data itself. Playing the uri already loaded just resumes it.
     */
    public void play(Uri uri, int type, boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (uri.equals(currentUri)) {
            if (playWhenReady && !videoView.isPlaying()) {
                videoView.start();
            }
            return;
        }
        currentUri = uri;
        if (onVideoPlayListener != null) {
            onVideoPlayListener.onPreparePlay();
        }
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        playWhenReady = false;
        if (videoView.canPause()) {
            videoView.pause();
        }
    }

    /**
     * Stops playback and frees the player; safe to call again. A later play() loads anew.
     */
    public void releasePlayer() {
        controller.hide();
        videoView.stopPlayback();
        currentUri = null;
    }
}
