/*
 * Shows a looping video that stays transparent except while it is actually playing, with sound
 * only when playAudio is set. A SilencePlayer renders into a TextureView held in an aspect-ratio
 * frame. prepareVideo starts playback only once a surface, a data source and the scroll source's
 * permission are all present. It is reached from setDataSource, surface availability, any activity
 * resuming and audio capability changes. releasePlayer hands the surface and player to a
 * background executor when any activity pauses or the surface is destroyed. Ended playback seeks
 * back to zero and plays again, notifying onRepeat.
 */
package velvenor.freedom.media.player.qqvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer.extractor.webm.WebmExtractor;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;
import com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager.OnVideoPlayListener;
import com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager.ScrollStateSource;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.tencent.qcload.playersdk.util.BuildUtil;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;
import java.util.Map;

import velvenor.freedom.os.executor.NormalEngine;

/**
 * Silent, looping video view that is only visible while the video is playing.
 */
@SuppressWarnings("unused")
public class VideoSilenceRootFrame extends FrameLayout implements TextureView.SurfaceTextureListener, Application.ActivityLifecycleCallbacks, SilencePlayer.Listener, SilencePlayer.CaptionListener, SilencePlayer.Id3MetadataListener, AudioCapabilitiesReceiver.Listener{
    /**
     * An alpha of zero hides the whole view while it keeps its layout space.
     */
    protected static final float VIDEO_VIEW_DEFAULT_ALPHA = 0f;
    /**
     * Built from the TextureView's SurfaceTexture. It is owned here and released off the UI thread
     * by releasePlayer.
     */
    private Surface surface;
    private TextureView textureView;

    private Context context;
    private Uri contentUri;
    private VideoInfo.VideoType contentType;

    private SilenceEventLogger eventLogger;
    /**
     * Null whenever playback is released. prepareVideo builds a new one.
     */
    private SilencePlayer player;
    private AspectRatioFrameLayout videoFrame;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    private AudioCapabilities audioCapabilities;
    /**
     * Also passed to the renderer builder, and it gates the rebuild in onAudioCapabilitiesChanged.
     */
    private boolean playAudio = false;//表明是否在后台播放 或播放出声音
    private ScrollStateSource scrollStateSource;
    private OnVideoPlayListener onVideoPlayListener;

    private PlayerListener listener;

    public VideoSilenceRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSilenceRootFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }

    public void setScrollStateSource(ScrollStateSource scrollStateSource) {
        this.scrollStateSource = scrollStateSource;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    /**
     * With no scroll source set, playback is always allowed.
     */
    public boolean canAddTextureViewWhenBind(){
        return scrollStateSource == null || scrollStateSource.canPlay();
    }

    /**
     * BuildUtil must be initialised before the id lookup. The layout must be inflated before
     * videoFrame is found, since addTextureView adds into it.
     */
    private void init(Context context) {
        this.context = context;
        BuildUtil.init(context);
        LayoutInflater.from(context).inflate(R.layout.qq_video_silence_layout, this);
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, this);
        videoFrame = (AspectRatioFrameLayout) findViewById(BuildUtil.getResourceIdByName("id", "video_frame"));
        addTextureView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks are registered on the application, so pause and resume of any activity drive
        // this view. Registration lasts only while the view is attached.
        SolteFenApplication.getInstance().registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        SolteFenApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A surface left from an earlier texture is released before being replaced, so only one is
        // held.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        prepareVideo();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        prepareVideo();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        releasePlayer();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The view is hidden before playback stops, so no stale frame shows.
        setAlpha(VIDEO_VIEW_DEFAULT_ALPHA);
        releasePlayer();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Both fields are cleared on the calling thread, so a later prepareVideo builds a fresh player
     * and surface. The real release runs on NormalEngine. The view is always hidden and onStop is
     * always called, even when nothing was held.
     */
    public void releasePlayer() {
        Surface tmpSurface = null;
        if (surface != null) {
            tmpSurface = surface;
            surface = null;
        }
        SilencePlayer tmpPlayer = null;
        if (player != null) {
            tmpPlayer = player;
            player = null;
            // The event logger's session ends together with its player.
            eventLogger.endSession();
            eventLogger = null;
        }
        if(tmpPlayer != null || tmpSurface != null){
            final Surface surface = tmpSurface;
            final SilencePlayer player = tmpPlayer;
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if(surface != null){
                        surface.release();
                    }
                    if(player != null){
                        player.release();
                    }
                }
            });
        }
        setAlpha(VIDEO_VIEW_DEFAULT_ALPHA);
        if(onVideoPlayListener != null){
            onVideoPlayListener.onStop();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
        // The ratio scales the width by the pixel aspect: 1280x720 at 1.0 gives 1.78. A height of
        // 0 gives 1, which avoids a division by zero.
        videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthAspectRatio) / height);
    }

    @Override
    public void onCues(List<Cue> cues) {

    }

    @Override
    public void onId3Metadata(Map<String, Object> metadata) {

    }

    /**
     * This only acts when audio is wanted. On the first call the stored capabilities are null, so
     * equals fails and the player is rebuilt. Later calls rebuild only when the capabilities
     * differ or no player exists; otherwise the player is just marked foreground.
     */
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if(playAudio) {
            boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
            if (player == null || audioCapabilitiesChanged) {
                this.audioCapabilities = audioCapabilities;
                releasePlayer();
                prepareVideo();
            } else {
                if (player != null) {
                    player.setBackgrounded(false);
                }
            }
        }
    }

    /**
     * Maps the player's numeric state to this view's code. 1 to 3 pass through unchanged. 4
     * becomes 5 when playing and 4 when paused. 5 becomes 6. No player, or any other value, gives
     * 1.
     */
    public int getCurrentStatus(){
        int playState = 1;
        if (player != null) {
            int state = player.getPlaybackState();
            switch (state) {
                case 1:
                case 2:
                case 3:
                    playState = state;
                    break;
                case 4:
                    if(player.getPlayerControl().isPlaying()){
                        playState = 5;
                    }else {
                        playState = 4;
                    }
                    break;
                case 5:
                    playState = 6;
                    break;
                default:
                    playState = 1;
                    break;
            }
        }
        return playState;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // The callback's arguments are ignored; the state is re-read from the player.
        int playState = getCurrentStatus();

        if(listener != null){
            listener.onStateChanged(playState);
        }
        // Only code 5 (ready and playing) makes the view visible. Buffering, pausing and ending
        // all hide it.
        if(playState != 5){
            setAlpha(VIDEO_VIEW_DEFAULT_ALPHA);
        }else {
            setAlpha(1f);
        }

        // Code 6 gives the loop: seek to the start and resume playing.
        if(playState == 6 && player != null){
            player.seekTo(0);
            if(!player.getPlayerControl().isPlaying()){
                player.setPlayWhenReady(true);
            }
        }

        // onStartPlay fires on every change that lands on code 5, not only the first one.
        switch (playState){
            case 5:{
                if(onVideoPlayListener != null){
                    onVideoPlayListener.onStartPlay();
                }
            }
            break;

            case 6:{
                if(onVideoPlayListener != null){
                    onVideoPlayListener.onRepeat();
                }
            }
            break;

        }
    }

    @Override
    public void onError(Exception e) {
        if(listener != null)listener.onError(e);
    }

    public void setListener(PlayerListener listen) {
        this.listener = listen;
    }

    /**
     * 检查数据是否有效播放
     */
    public boolean checkDataValidPaly(){
        // All three are needed: a URI and a type to build the renderer, and a surface to draw on.
        return contentUri != null && contentType != null && surface != null;
    }

    /**
     * Rebuilds or restarts only when there is no player or it is not playing. A playing video is
     * left alone.
     */
    public void resumeVideo(){
        if(player == null || !player.getPlayerControl().isPlaying()){
            prepareVideo();
        }
    }

    private void prepareVideo() {
        // After releasePlayer nulls the surface, a new one is made from a still-available texture,
        // so resume works without a new texture callback.
        if (surface == null && textureView != null && textureView.isAvailable()) {
            surface = new Surface(textureView.getSurfaceTexture());
        }
        if(canAddTextureViewWhenBind() && checkDataValidPaly()) {
            // Listeners and the logger are attached before prepare, so no early state or error
            // events are missed.
            if (player == null) {
                player = new SilencePlayer(getRendererBuilder());
                player.addListener(this);
                player.setCaptionListener(this);
                player.setMetadataListener(this);
                eventLogger = new SilenceEventLogger();
                eventLogger.startSession();
                player.addListener(eventLogger);
                player.setInfoListener(eventLogger);
                player.setInternalErrorListener(eventLogger);
                player.prepare();
            }
            // The surface is set on every call because it may have been replaced since the player
            // was built. Each call also restarts from position 0.
            player.setSurface(surface);
            player.seekTo(0);
            player.setPlayWhenReady(true);
            if(onVideoPlayListener != null){
                onVideoPlayListener.onPreparePlay();
            }
        }
    }

    private void addTextureView() {
        // The view starts hidden until the first playing state.
        setAlpha(VIDEO_VIEW_DEFAULT_ALPHA);
        textureView = new TextureView(getContext(), null);
        textureView.setSurfaceTextureListener(this);
        LayoutParams fl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        // The texture fills the aspect-ratio frame, so the frame's ratio sets its shape.
        videoFrame.addView(textureView, fl);
    }

    /**
     * An empty source or null type clears the stored source and returns. It does not release a
     * current player, and later prepares are blocked.
     */
    public void setDataSource(String dataSource,VideoInfo.VideoType videoType,boolean playAudio) {
        if(TextUtils.isEmpty(dataSource) || videoType == null){
            contentType = null;
            contentUri = null;
            return;
        }
        contentType = videoType;
        contentUri = Uri.parse(dataSource);
        // playAudio is stored before the player is rebuilt, because getRendererBuilder reads it.
        this.playAudio = playAudio;
        // A player for the old source is released first, so prepareVideo builds one for the new
        // URI.
        if (player != null) {
            releasePlayer();
        }
        prepareVideo();
    }

    /**
     * Picks an extractor by type. MKV and WEBM share WebmExtractor. Any type without a case here,
     * such as HLS, throws IllegalStateException.
     */
    private SilencePlayer.RendererBuilder getRendererBuilder() {
        String userAgent = Util.getUserAgent(context, "ExoPlayerDemo");
        switch (contentType) {
            case MP4: {
                return new SilenceExtractorRendererBuilder(context, userAgent, contentUri, new Mp4Extractor(), playAudio);
            }
            case MP3: {
                return new SilenceExtractorRendererBuilder(context, userAgent, contentUri, new Mp3Extractor(), playAudio);
            }
            case FMP4: {
                return new SilenceExtractorRendererBuilder(context, userAgent, contentUri, new FragmentedMp4Extractor(), playAudio);
            }
            case MKV:
            case WEBM: {
                return new SilenceExtractorRendererBuilder(context, userAgent, contentUri, new WebmExtractor(), playAudio);
            }
        }
        throw new IllegalStateException("Unsupported type: " + contentType);
    }
}
