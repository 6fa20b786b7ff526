/*
 * Plays a video from a URL in a full-screen activity, optionally starting at a saved offset.
 * Callers launch it through the static play method, which puts the URL and position into intent
 * extras and stores any listener in a static map keyed by URL. onCreate reads those extras and
 * builds the gesture player with the DataSource factory. It then forwards start, end and error
 * events to the listener found for the current URL. finish removes the map entry for that URL,
 * which stops event delivery to its listener.
 */
package com.soltefen.th_video;

import com.seltanex.soltefen.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.utils.VideoPlayUtils;
import chuangyuan.ycj.videolibrary.video.GestureVideoPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class THVideoPlayActivity extends AppCompatActivity {

  private GestureVideoPlayer exoPlayerManager;
  /**
   * Start offset read from the POSITION extra; zero or less means setPosition is never called.
   */
  private long initPositioin;
  private String url;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_th_video_play);
    url = getIntent().getStringExtra("URL");
    initPositioin = getIntent().getLongExtra("POSITION", 0);
    // A missing or empty URL closes the activity before exoPlayerManager is created.
    if (TextUtils.isEmpty(url)) {
      Toast.makeText(this, R.string.error_no_input_data, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    exoPlayerManager = new GestureVideoPlayer(this, R.id.exo_play_context_id, new DataSource(this));
    exoPlayerManager.setPlayUri(url);
    exoPlayerManager.addVideoInfoListener(new VideoInfoListener() {
      @Override public void onPlayStart(long time) {
        if (getListener() != null) getListener().onPlayStart();
      }

      @Override public void onPlayerError(ExoPlaybackException error) {
        String errorMsg;
        // getRendererException throws when the error is not a renderer error, and getMessage may
        // be null. The catch records that failure's message with an EC: prefix instead.
        try {
          errorMsg = error.getRendererException()
              .getMessage();
        } catch (Exception e) {
          errorMsg = "EC:"+e.getMessage();
        }
        if (TextUtils.isEmpty(errorMsg)) {
          errorMsg = getResources().getString(R.string.exo_play_error_hint);
        }
        TextView errorMsgView = findViewById(R.id.exo_player_error_text);
        errorMsgView.setText(errorMsg);
        if (getListener() != null) getListener().onPlayerError(errorMsg);
      }

      @Override public void onLoadingChanged() {

      }

      @Override public void onPlayEnd() {
        finish();
        if (getListener() != null) getListener().onPlayEnd();
      }

      @Override public void isPlaying(boolean playWhenReady) {

      }
    });
    if (initPositioin > 0){
      exoPlayerManager.setPosition(initPositioin);
    }
    // Anything thrown while starting is swallowed, leaving the activity open.
    try {
      exoPlayerManager.startPlayer();
    }catch (Throwable ignored){

    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    exoPlayerManager.onConfigurationChanged(newConfig);
    super.onConfigurationChanged(newConfig);
    // When the new configuration is not landscape, the action bar is hidden again.
    if (!VideoPlayUtils.isLand(this)) {
      VideoPlayUtils.hideActionBar(this);
    }
  }

  @Override public void onResume() {
    super.onResume();
    exoPlayerManager.onResume();
  }

  @Override public void onPause() {
    super.onPause();
    exoPlayerManager.onPause();
  }

  @Override protected void onDestroy() {
    if (exoPlayerManager != null) {
      exoPlayerManager.onDestroy();
    }
    super.onDestroy();
  }

  /**
   * Listeners keyed by URL and held through soft references. A later launch with the same URL and
   * a listener replaces the earlier entry.
   */
  private static HashMap<String, SoftReference<VideoPlayerListener>> sPlayerListenerCache = new HashMap<>();

  @Override public void finish() {
    super.finish();
    sPlayerListenerCache.remove(url);
  }

  @Override public void onBackPressed() {
    // Closes the activity when there is no player or the player's onBackPressed returns true.
    if (exoPlayerManager == null || exoPlayerManager.onBackPressed()) {
      finish();
    }
  }

  public interface VideoPlayerListener {
    void onPlayStart();

    void onPlayEnd();

    void onPlayerError(String msg);
  }

  public VideoPlayerListener getListener() {
    // Null when no listener was registered for this URL, the entry was removed, or the soft
    // reference was cleared.
    return sPlayerListenerCache.get(url) != null ? sPlayerListenerCache.get(url).get() : null;
  }

  /** 播放视频 */
  public static void play(Context context, String url, @Nullable VideoPlayerListener listener) {
    play(context, url, 0, listener);
  }
  private static void play(Context context, String url, long initPositioin, @Nullable VideoPlayerListener listener) {
    Intent i = new Intent(context, THVideoPlayActivity.class);
    i.putExtra("URL", url);
    i.putExtra("POSITION", initPositioin);
    // A null listener leaves any earlier entry for this URL in place.
    if (listener != null) sPlayerListenerCache.put(url, new SoftReference<>(listener));
    context.startActivity(i);
  }
}
