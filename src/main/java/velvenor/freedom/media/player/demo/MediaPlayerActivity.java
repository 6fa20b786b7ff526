/*
 * Full-screen player screen. It reads a media URI, a content type (default 2) and an id from the
 * launching Intent and passes them to MediaPlayerView. It forwards lifecycle callbacks so the view
 * builds, pauses and releases its player. It finishes itself when playback ends, or when an error
 * leaves the player needing a new prepare.
 */
package velvenor.freedom.media.player.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.exoplayer.ExoPlayer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;

import velvenor.freedom.media.player.demo.full.player.DemoPlayer;

/**
 * An activity that plays media using {@link DemoPlayer}.
 */
public class MediaPlayerActivity extends Activity implements DemoPlayer.Listener, View.OnClickListener {

    private MediaPlayerView mediaPlayerView;
    private Uri contentUri;
    private int contentType;
    private String contentId;
    private Button retryButton;
    private ImageView btnOpenOther;

    // Activity lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        contentUri = intent.getData();
        // Type 2 matches neither DASH (0) nor Smooth Streaming (1), so the view uses its default
        // renderer builder.
        contentType = intent.getIntExtra("content_type", 2);
        contentId = intent.getStringExtra("content_id");

        setContentView(R.layout.media_player_activity);
        View root = findViewById(R.id.root);
        // A press anywhere toggles the controls on ACTION_DOWN; returning true consumes every
        // touch event on the root.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mediaPlayerView.toggleControlsVisibility();
                }
                return true;
            }
        });
        mediaPlayerView = (MediaPlayerView) findViewById(R.id.mediaPlayerView);
        mediaPlayerView.showWaitView();
        mediaPlayerView.setDemoListener(this);
        // Without a data URI no buttons are wired and no content is set, so only the wait view
        // shows.
        if (contentUri != null) {
            retryButton = (Button) findViewById(R.id.retry_button);
            btnOpenOther = (ImageView) findViewById(R.id.btnOpenOther);

            retryButton.setOnClickListener(this);
            btnOpenOther.setOnClickListener(this);
            findViewById(R.id.soltefenHome).setOnClickListener(this);
            // true starts playback as soon as the surface allows it.
            mediaPlayerView.setContent(findViewById(R.id.mediaPlayTitlebar), contentUri, contentType, contentId, true);
            UmengCommitHelper.onEvent(this, "Media_play_customise");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause has released the player, preparePlayer rebuilds it at the saved position;
        // on the first resume it only reattaches the surface.
        mediaPlayerView.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayerView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // true also tears down the wait view, unlike the release that setContent performs.
        mediaPlayerView.onDestroy(true);
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        if (view == retryButton) {
            mediaPlayerView.playMedia();
        } else if (view == btnOpenOther) {
            UmengCommitHelper.onEvent(this, "Media_play_open_other");
            // Hands the same URI to another app as video/mp4 whatever the content type, then
            // closes this screen.
            Intent playVideoIntent = new Intent(Intent.ACTION_VIEW);
            playVideoIntent.setDataAndType(contentUri, "video/mp4");
            startActivity(playVideoIntent);
            finish();
        } else if (view.getId() == R.id.soltefenHome) {
            onBackPressed();
        }
    }

    // DemoPlayer.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ended state is handled: the screen closes when playback finishes.
        switch (playbackState) {
            case ExoPlayer.STATE_ENDED:
                finish();
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        updateButtonVisibilities();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    // User controls

    private void updateButtonVisibilities() {

        // MediaPlayerView sets this flag before forwarding onError, so any player error closes the
        // screen.
        if (mediaPlayerView.isPlayerNeedsPrepare()) {
            finish();
        }
    }

}
