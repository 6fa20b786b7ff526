/*
 * Video player screen that is started through a set of static helpers. All of them funnel into
 * startVideoWithOptions, which may register a progress callback and launches the activity with an
 * intent built by createIntent. onCreate reads the URL, size, start position, preview image and
 * fullscreen flag back under the same keys. It finishes with a toast when the URL is empty and
 * otherwise sets up the player, which then pauses, resumes and is released with the activity. A
 * download button fetches the video on an IO thread and copies it into the media store.
 */
package com.seltanex.soltefen.views.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.PlaybackException;

import com.h3c.video.PlayerState;
import com.h3c.video.views.NoOpPlayerListener;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.event.VideoFinishActivityEvent;
import com.soltefen.th_base.thread.ThreadHelper;

import dialog.ToastHelper;
import app.storage.CacheManager;
import app.storage.FileUtils;

import click.ClickUtils;
import analytics.EventTracker;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class THVideoPlayActivity extends AppCompatActivity {


    public THVideo2022View player;
    public String videoUrl;
    /**
     * Keyed by video URL; each callback is wrapped in a SoftReference so that holding it in this
     * static map does not by itself keep it from being collected.
     */
    public static final HashMap videoCallbacks = new HashMap<String, Object>();
    public interface ProgressCallback{
    }

    /**
     * Width and height 0, no start position, no preview and no callback.
     */
    public static void startVideo(Context context, String videoUrl){
        startVideoWithCallback(context, videoUrl, 0, 0, null);
    }

    public static void startVideoWithSize(Context context, String videoUrl, int width, int height){
        startVideoWithCallback(context, videoUrl, width, height, null);
    }

    public static void startVideoWithPreview(Context context, String url, int width, int height, String previewImage, ProgressCallback progressCallback) {
        startVideoWithOptions(context, url, width, height, previewImage, 0, false, progressCallback);
    }

    public static void startVideoAtPosition(Context context, String url, long startPosition, ProgressCallback progressCallback) {
        startVideoWithOptions(context, url, 0, 0, "", startPosition, false, progressCallback);
    }

    public static void startVideoWithCallback(Context context, String url, int width, int height, ProgressCallback progressCallback) {
        startVideoWithSizeAtPosition(context, url, width, height, 0, progressCallback);
    }

    public static void startVideoWithSizeAtPosition(Context context, String url, int width, int height, long startPosition, ProgressCallback progressCallback) {
        startVideoWithOptions(context, url, width, height, "", startPosition, false, progressCallback);
    }

    public static void startVideoWithOptions(Context context, String url, int width, int height, String previewImage, long startPosition, boolean isFullscreen, ProgressCallback progressCallback){
        // A null callback leaves any earlier entry for the same URL untouched.
        if(progressCallback != null){
            videoCallbacks.put(url, new SoftReference<>(progressCallback));
        }
        context.startActivity(createIntent(context, url, width, height, previewImage, startPosition, isFullscreen));
    }

    /**
     * These extra keys must match the reads in onCreate exactly; renaming one side makes the
     * activity fall back to the defaults, or finish when "URL" is lost.
     */
    public static Intent createIntent(Context context, String videoUrl, int width, int height, String previewImage, long startPosition, boolean isFullscreen){
        Intent intent = new Intent(context, THVideoPlayActivity.class);
        intent.putExtra("URL", videoUrl);
        intent.putExtra("Width", width);
        intent.putExtra("Height", height);
        intent.putExtra("POSITION", startPosition);
        intent.putExtra("previewImage", previewImage);
        intent.putExtra("isFullScreen", isFullscreen);
        return intent;
    }

    public int videoWidth;
    public int videoHeight;
    public long startPosition;
    /**
     * True only for a start position above 0; the default 0 leaves it false.
     */
    public boolean hasStartPosition;
    public String previewImageUrl;
    public boolean fullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is switched on before the layout is inflated, which is why the root view
        // gets inset padding at the end of onCreate.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558556);

        videoUrl = getIntent().getStringExtra("URL");
        videoWidth = getIntent().getIntExtra("Width", 0);
        videoHeight = getIntent().getIntExtra("Height", 0);
        startPosition = getIntent().getLongExtra("POSITION", 0);
        if(startPosition > 0){
            hasStartPosition = true;
        }
        previewImageUrl = getIntent().getStringExtra("previewImage");
        fullScreen = getIntent().getBooleanExtra("isFullScreen", false);
        // A null or empty URL ends the activity before initPlayer, leaving player null, which is
        // why onPause, onResume, onDestroy and onBackPressed all check for null.
        if(TextUtils.isEmpty(videoUrl)){
            ToastHelper.showToastRes(2131952633);
            finish();
            return;
        }

        initPlayer();
        findViewById(R.id.close).setOnClickListener(this::onBackClick);
        WindowInsetsExtKt.applyStatusBarAndBottomPadding(findViewById(R.id.root_activity_media_player));
    }

    @Override
    public void onDestroy() {
        if(player != null){
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null){
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null){
            player.play();
        }
    }

    /**
     * Called only from onCreate after the extras are read, because it depends on fullScreen and
     * videoUrl.
     */
    public final void initPlayer(){
        player = (THVideo2022View) findViewById(R.id.player);
        if(fullScreen){//全屏模式
            player.clickFullScreenBtn();//模拟点击全屏
        }
        player = (THVideo2022View) findViewById(R.id.player);
        player.init();
        player.setVideoStateListener(new NoOpPlayerListener() {
            @Override public void onError(PlayerState nowVideoState, PlaybackException error) {
                if (error != null) {
                    // Only non-null errors are tracked, under "video-state-error" with the error
                    // code name and message.
                    EventTracker.trackFailureReasons("video-state-error",error.getErrorCodeName(), error.getMessage());
                }
            }
            @Override public void onPlayingChanged(boolean isPlay) {
                // The spinner shows whenever playback is not running, so it also appears while
                // paused, not only while buffering.
                findViewById(R.id.loading_progress_bar).setVisibility(isPlay ? View.GONE:View.VISIBLE);
            }
        });
        player.setUrl(videoUrl, null, null);

        findViewById(R.id.download).setOnClickListener(this::onDownloadClick);
    }

    /**
     * Values from 0 to 99 do nothing. Completion (100 or more) and failure (below 0) both go to
     * saveVideo, whose file check decides between the saved and failed toasts.
     */
    public final void onDownloadProgress(String videoUrl, int progress, long budSize, long totalSize) {
        if (progress >= 100) {//下载完成
            saveVideo(videoUrl);
        } else if (progress < 0) {//下载失败
            saveVideo(videoUrl);
        }
    }

    public final void downloadVideo(){
        // The file name is the current time in milliseconds plus ".mp4", so each download gets a
        // fresh name in the download cache.
        String filePath = CacheManager.getDownloadFilePath(System.currentTimeMillis() + ".mp4");
        // The lambda passes the local filePath in the videoUrl parameter, so saveVideo receives
        // the downloaded file's path, not the remote URL.
        FileUtils.downloadFile(videoUrl, filePath, (progress, budSize, totalSize) -> onDownloadProgress(filePath, progress, budSize, totalSize));
    }

    public final void onDownloadClick(View v){
        // Repeated taps that ClickUtils counts as fast are ignored, so rapid taps do not start
        // extra downloads.
        if(ClickUtils.isFastClick(v)){
            return;
        }

        ToastHelper.showToastRes(2131952584);
        // The toast appears at once, and the download runs on an IO thread so that it does not
        // block the UI.
        ThreadHelper.runOnIO(this::downloadVideo);
    }

    public final void saveVideo(String filePath){
        if(FileUtils.isValidMediaFile(filePath)){
            File source = new File(filePath);
            Uri uri = FileUtils.saveToMediaStore("videos", source, DensityUtils.isAndroid10OrLater(), true);
            // A null URI means the media store copy failed; the user sees the failure toast and no
            // media scan is sent.
            if (uri == null) {
                ToastHelper.showToastRes(2131952591);
                return;
            }
            // The media scan broadcast uses the application instance, then the success toast
            // follows.
            BitmapHelper2.broadcastMediaScan(SolteFenApplication.getInstance2(), uri);
            ToastHelper.showToastRes(2131952593);
        }else{
            ToastHelper.showToastRes(2131952591);
        }
    }

    @Override
    public void onBackPressed() {
        if(player != null){
            // When the player handles the back key itself, the activity stays open and no finish
            // event is posted.
            if(player.onBackKeyPress()){
                return;
            }
        }
        // The event is posted before super.onBackPressed, so listeners hear about it as the screen
        // closes.
        eventbus.EventBus.getDefault().post(new VideoFinishActivityEvent());
        super.onBackPressed();
    }

    public final void onBackClick(View v){
        // The close button follows the same back path, so it also lets the player handle the key
        // first and posts the event.
        onBackPressed();
    }
}
