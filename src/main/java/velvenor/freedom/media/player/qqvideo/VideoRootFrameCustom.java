/*
 * Wraps a video player in a frame layout: play(List) picks the first stream, preparePlayer builds
 * a player for its type and attaches the TextureView surface once it exists, and releasePlayer
 * tears the player down but keeps its position so a rebuilt player resumes there. Surface
 * callbacks and the needResume flag pause playback when the texture goes away and restart it when
 * a new one arrives. Touches on the root view toggle the controller and title bar, and drags seek
 * (MP4 only) or change volume, while two seek bars set stream volume and window brightness. Player
 * state changes become status codes 1 to 6 and go to the listeners and the statistics reporter.
 */
package velvenor.freedom.media.player.qqvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer.extractor.ts.TsExtractor;
import com.google.android.exoplayer.extractor.webm.WebmExtractor;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;
import com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager.OnVideoPlayListener;
import com.seltanex.soltefen.R;
import com.tencent.qcload.playersdk.player.Config;
import com.tencent.qcload.playersdk.player.ExtractorRendererBuilder;
import com.tencent.qcload.playersdk.player.HlsRendererBuilder;
import com.tencent.qcload.playersdk.player.TencentExoPlayer;
import com.tencent.qcload.playersdk.ui.TitleMenu;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.util.BuildUtil;
import com.tencent.qcload.playersdk.util.EventLogger;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.StatisticsUtil;
import com.tencent.qcload.playersdk.util.StreamSelectAdapter;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.tencent.qcload.playersdk.util.VideoInfo.VideoType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own texture, click, player, caption, metadata and audio-capabilities listener, so
 * all those callbacks land on this one instance and share its fields.
 */
public class VideoRootFrameCustom extends FrameLayout implements TextureView.SurfaceTextureListener,
        View.OnClickListener, TencentExoPlayer.Listener,
        TencentExoPlayer.CaptionListener, TencentExoPlayer.Id3MetadataListener,
        AudioCapabilitiesReceiver.Listener{
    private AspectRatioFrameLayout videoFrame;
    private VideoControllerBaseView mediaController;
    RelativeLayout titleBar;
    private Surface surface;
    private TencentExoPlayer player;
    /**
     * True from player creation until prepare() runs once, so one player instance is prepared only
     * once even though preparePlayer can be called again.
     */
    private boolean playerNeedsPrepare;
    private View.OnClickListener clickRootListener;
    /**
     * Position in milliseconds saved by releasePlayer and applied with seekTo when the next player
     * is built, which lets a rebuilt player continue where the old one stopped.
     */
    private long playerPosition;
    private EventLogger eventLogger;
    /**
     * Set when playback should start as soon as a surface is attached; consumed by
     * onSurfaceTextureAvailable.
     */
    private boolean needResume;
    View progressBar;
    private OnVideoPlayListener onVideoPlayListener;
    private Context context;
    /**
     * Cleared when the stream changes so initTitleBar binds the menu buttons again on the next
     * show.
     */
    private boolean titleBarInit = false;
    private List<TitleMenu> titleMenus;
    private AudioCapabilities audioCapabilities;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    private PlayerListener listener;
    /**
     * Streams offered by the stream selector; the list passed to play(List) is stored even when it
     * is empty.
     */
    private List<VideoInfo> videoInfos;
    private Uri contentUri;
    private VideoType contentType;
    private String contentDes;
    private AudioManager audioManager;
    private RelativeLayout adjustPanel;
    private ScaleGestureDetector SGD;
    private VideoType videoType;
    private StatisticsUtil statisticsUtil = StatisticsUtil.getInstance();
    private UiChangeInterface uiChangeInterface;

    /**
     * Each constructor delegates to init, so every way of inflating the view gets the same child
     * views and listeners.
     */
    public VideoRootFrameCustom(Context context) {
        super(context);
        init(context);
    }

    public VideoRootFrameCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoRootFrameCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setMenu(List<TitleMenu> menus) {
        titleMenus = menus;
    }

    public void setClickRootListener(OnClickListener clickRootListener) {
        this.clickRootListener = clickRootListener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    /**
     * Must run after init, because it uses mediaController; only MP4 counts as normal video, so
     * every other type hides both time labels and, through the touch handler, also disables
     * horizontal seeking.
     */
    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
        mediaController.setVideoType(videoType);
        if(isNormalVideo()) {
            mediaController.findViewById(BuildUtil.getResourceIdByName("id", "time")).setVisibility(VISIBLE);
            mediaController.findViewById(BuildUtil.getResourceIdByName("id", "time_current")).setVisibility(VISIBLE);
        }
        else {
            mediaController.findViewById(BuildUtil.getResourceIdByName("id", "time")).setVisibility(GONE);
            mediaController.findViewById(BuildUtil.getResourceIdByName("id", "time_current")).setVisibility(GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the controller's
     * fullscreen button.
     */
    public void setFullScreenVisible(int visibility) {
        mediaController.findViewById(BuildUtil.getResourceIdByName("id","fullscreen")).setVisibility(visibility);
    }

    public boolean isNormalVideo() {
        return videoType == VideoType.MP4;
    }

    /**
     * Called from init while the constructor runs, so an override executes before a subclass's own
     * field initializers and must not rely on them.
     */
    public VideoControllerBaseView createVideoControllerBase(Context content) {
        return new QQLiveControllerView(content);
    }

    private void init(Context context) {
        this.context = context;
        BuildUtil.init(context);

        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflates into this view with attachToRoot true, so every lookup by id below searches the
        // inflated layout.
        inflate.inflate(R.layout.player_video_root_custom,this,true);
        videoFrame = (AspectRatioFrameLayout) findViewById(BuildUtil.getResourceIdByName("id","video_frame"));
        titleBar = (RelativeLayout) findViewById(BuildUtil.getResourceIdByName("id", "title_bar"));
        titleBar.setVisibility(GONE);
        TextureView textureView = (TextureView) findViewById(R.id.textureView);
        // Surface creation is asynchronous; the surface field stays null until
        // onSurfaceTextureAvailable fires.
        textureView.setSurfaceTextureListener(this);

        mediaController = createVideoControllerBase(context);
        mediaController.setAnchorView(videoFrame);

        // The spinner is added into the video frame and stays visible until playback starts, ends,
        // errors or the player is released.
        progressBar = LayoutInflater.from(context).inflate(R.layout.progressbar_single,null);
        progressBar.setVisibility(VISIBLE);
        videoFrame.addView(progressBar);
        videoFrame.setAspectRatio(16f/9f);
        mediaController.setAnchorView(videoFrame);
        mediaController.findViewById(R.id.more).setVisibility(GONE);
        View root = findViewById(BuildUtil.getResourceIdByName("id", "root"));
        // Root clicks reach clickRootListener only through the performClick call in the touch
        // handler, since that handler consumes every event.
        root.setOnClickListener(this);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context,this);
        adjustPanel = (RelativeLayout) findViewById(BuildUtil.getResourceIdByName("id","adjust_display_panel"));
        root.setOnTouchListener(new OnTouchListener() {
            float x1;
            float y1;
            float x2;
            float y2;
            float dx;
            float dy;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap toggles the controls and closes the settings and stream lists; a drag is
                // measured in 50-pixel steps from the last trigger point.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();
                        toggleControlsVisibility();
                        LinearLayout container = (LinearLayout)findViewById(BuildUtil.getResourceIdByName("id","qcloud_player_settings_container"));
                        if(container != null && container.getVisibility() == VISIBLE)
                            container.setVisibility(GONE);
                        container = (LinearLayout)findViewById(BuildUtil.getResourceIdByName("id",
                                "qcloud_player_select_stream_container"));
                        if(container != null && container.getVisibility() == VISIBLE)
                            container.setVisibility(GONE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        TextView current_num = (TextView)findViewById(BuildUtil.getResourceIdByName("id","current_num"));
                        TextView total_num = (TextView)findViewById(BuildUtil.getResourceIdByName("id","total_num"));
                        x2 = event.getX();
                        y2 = event.getY();
                        dx = x2 - x1;
                        dy = y2 - y1;
                        // Ignores movement until either axis moves more than 50 pixels from the
                        // stored point, e.g. a finger at (100,100) moving to (130,120) does
                        // nothing.
                        if(!(Math.abs(dx) > 50 || Math.abs(dy) > 50)) break;
                        // Resetting the origin makes each further 50-pixel step trigger one more
                        // seek or volume change, instead of one per move event.
                        x1 = x2;
                        y1 = y2;
                        // The larger axis decides the gesture: from (100,100) to (100,160) gives
                        // dx 0 and dy 60, so the vertical branch runs and volume drops one step
                        // because the finger moved down.
                        if(Math.abs(dx) > Math.abs(dy)) {
                            if(isNormalVideo()) {
                                adjustPanel.setVisibility(VISIBLE);
                                if(dx > 0) {
                                    mediaController.goforword();
                                } else {
                                    mediaController.gobackword();
                                }
                                total_num.setText(mediaController.getEndTime());
                                current_num.setText(mediaController.getMCurrentTime());
                            } else {
                                adjustPanel.setVisibility(GONE);
                            }
                        } else {
                            // Vertical drags work for every video type and show the current and
                            // maximum music-stream volume in the panel.
                            adjustPanel.setVisibility(VISIBLE);
                            if(dy > 0) {
                                decreaseVolume();
                            } else {
                                increaseVolume();
                            }
                            current_num.setText(String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
                            total_num.setText(String.valueOf(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Falls through to default after hiding the panel; the click fires on
                        // every release, including after a drag.
                        v.performClick();
                        adjustPanel.setVisibility(GONE);
                    default:
                        break;
                }
                // Every event, whatever its action, is also fed to the scale detector, and
                // returning true keeps the following events of the gesture coming to this
                // listener.
                SGD.onTouchEvent(event);
                return true;
            }
        });
        SGD = new ScaleGestureDetector(context, new ScaleListener());
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The volume seek bar maps one step to one music-stream volume index, so its range is 0 to
        // the stream maximum.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SeekBar volumeController = (SeekBar)findViewById(BuildUtil.getResourceIdByName("id","qcloud_player_volume_controller"));
        volumeController.setMax(maxVolume);

        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(volumeController != null)
        {
            volumeController.setProgress(currentVolume);
        }
        volumeController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentVolume = seekBar.getProgress();
                // Flags 0 changes the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brightnessController = (SeekBar)findViewById(BuildUtil.getResourceIdByName("id","qcloud_player_brightness_controller"));
        brightnessController.setMax(100);
        // Default of 0.01 is used only if the system brightness setting cannot be read.
        float brightness = 0.01f;
        try {
            // System brightness is stored on a 0 to 255 scale; 128 becomes 128/255 about 0.502,
            // and the progress below becomes 50.
            brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS) * 1.0f / 255;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        brightnessController.setProgress((int)(100 * brightness));
        brightnessController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    SeekBar brightnessController;
    /**
     * Takes a percentage, clamps it to 0..100 and writes it as a 0..1 window brightness, so 50
     * gives 0.5; it changes only this window, not the system setting.
     */
    private void setBrightness(int brightness)
    {
        if(brightness < 0) brightness = 0;

        if(brightness > 100) brightness = 100;

        // The context given to the constructor is cast directly to Activity, so this method
        // expects the view to be created with an Activity.
        Activity activity = (Activity)context;
        if(activity == null)
            return ;
        WindowManager.LayoutParams lp =  activity.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(brightness * 1.0f) / 100;
        activity.getWindow().setAttributes(lp);

        // Keeps the seek bar in step when brightness is set from elsewhere; setting the same
        // progress again does not call the listener.
        if(brightnessController != null)
            brightnessController.setProgress(brightness);
    }

    int currentVolume;
    /**
     * adjustVolume moves the platform's currently relevant stream by one step, unlike the seek
     * bar, which sets the music stream directly.
     */
    private void increaseVolume() {
        audioManager.adjustVolume(AudioManager.ADJUST_RAISE,0);
    }
    private void decreaseVolume() {
        audioManager.adjustVolume(AudioManager.ADJUST_LOWER,0);
    }

    /**
     * Does nothing while there is no player, so it must be called after play(List); the handler is
     * kept so it can be reattached when the stream changes.
     */
    public void setToggleFullScreenHandler(UiChangeInterface uiChangeInterface) {
        if(player == null) return;

        this.uiChangeInterface = uiChangeInterface;
        player.getPlayerControl().SetToggleFullScreen(uiChangeInterface);
    }

    /**
     * Requires contentType and contentUri to be set, as play(List) does; the first call builds the
     * player, and later calls only re-prepare if needed, attach the surface and resume.
     */
    private void preparePlayer() {
        if(player == null) {
            player = new TencentExoPlayer(getRendererBuilder());
            player.addListener(this);
            player.setCaptionListener(this);
            player.setMetadataListener(this);
            // Applies the position saved by releasePlayer, which is 0 before any release.
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
            mediaController.setMediaPlayer(player.getPlayerControl());
            mediaController.setEnabled(true);
            mediaController.setChangeSrcBtnText(contentDes);
            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
            // The settings and stream-list panels toggle between GONE and VISIBLE on each press of
            // their controller buttons.
            player.getPlayerControl().setShowMore(new UiChangeInterface() {
                @Override
                public void OnChange() {
                    LinearLayout container = (LinearLayout)findViewById(BuildUtil.getResourceIdByName("id",
                            "qcloud_player_settings_container"));
                    if(container.getVisibility() == GONE)
                        container.setVisibility(VISIBLE);
                    else
                        container.setVisibility(GONE);
                }
            });
            player.getPlayerControl().setShowSrc(new UiChangeInterface() {
                @Override
                public void OnChange() {
                    LinearLayout container = (LinearLayout)findViewById(BuildUtil.getResourceIdByName("id",
                            "qcloud_player_select_stream_container"));
                    if(container.getVisibility() == GONE)
                        container.setVisibility(VISIBLE);
                    else
                        container.setVisibility(GONE);
                }
            });
            ListView srcs = (ListView)findViewById(BuildUtil.getResourceIdByName("id",
                    "qcloud_player_select_streams_list"));
            StreamSelectAdapter adapter = new StreamSelectAdapter(context,
                    BuildUtil.getResourceIdByName("layout",
                            "qcloud_player_select_streams_list_item"),
                    videoInfos);
            srcs.setAdapter(adapter);
            // Switching streams rebuilds the player: it records the fullscreen flag, releases
            // (saving the position), prepares a new player for the chosen entry, reattaches the
            // fullscreen handler and then restores the flag, which would otherwise be lost with
            // the old player.
            srcs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    contentType = videoInfos.get(position).type;
                    contentUri = Uri.parse(videoInfos.get(position).url);
                    contentDes = videoInfos.get(position).description;
                    boolean isFS = player.getPlayerControl().isFullScreen();
                    releasePlayer();
                    preparePlayer();
                    setToggleFullScreenHandler(uiChangeInterface);
                    LinearLayout container = (LinearLayout)findViewById(BuildUtil.getResourceIdByName("id",
                            "qcloud_player_select_stream_container"));
                    if(container != null && container.getVisibility() == VISIBLE)
                    {
                        container.setVisibility(GONE);
                    }

                    // Forces the title buttons to be bound again the next time the controls are
                    // shown.
                    titleBarInit = false;
                    player.getPlayerControl().setIsFullScreen(isFS);
                    mediaController.updateFullScreen();
                }
            });
        }
        if(playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        // The surface may still be null here; onSurfaceTextureAvailable attaches it later and then
        // starts playback because needResume is set.
        player.setSurface(surface);
        player.setPlayWhenReady(true);
        needResume = true;
        statisticsUtil.setNeedReport(true);
        // Reports event code 1 with the URI path at every prepare, before the ready report with
        // code 2 in onStateChanged.
        StatisticsUtil.getInstance().report(contentUri.getPath(), 1);
        if(onVideoPlayListener != null)
            onVideoPlayListener.onPreparePlay();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call with no player: the cache is still cleared and onStop still fires, which
     * release() relies on.
     */
    private void releasePlayer() {
        if(player != null) {
            // Saved before release so the next preparePlayer resumes at the same millisecond.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
            eventLogger.endSession();
            eventLogger = null;
        }
        clearCache();
        if(onVideoPlayListener != null)
            onVideoPlayListener.onStop();
        progressBar.setVisibility(GONE);
    }

    /**
     * Deletes only the direct entries of the player cache directory; listFiles returns null on an
     * I/O error, and that case is skipped.
     */
    private void clearCache() {
        File cacheDir = new File(Config.getCacheDir(context));
        if(cacheDir.exists() && cacheDir.isDirectory())
        {
            File[] files = cacheDir.listFiles();
            if(files != null) {
                for(int i = 0;i < files.length; i ++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * HLS gets a builder that takes the URI as a string; each other listed type gets an
     * extractor-based builder with a fixed extractor instance, and any unlisted type throws
     * IllegalStateException.
     */
    private TencentExoPlayer.RendererBuilder getRendererBuilder() {
        String userAgent = Util.getUserAgent(context, "ExoPlayerDemo");
        TencentExoPlayer.RendererBuilder builder;
        switch(contentType) {
            case HLS:
                builder = new HlsRendererBuilder(context, userAgent, contentUri.toString(), audioCapabilities);
                break;
            case MP4:
                builder = new ExtractorRendererBuilder(context, userAgent, contentUri, new Mp4Extractor());
                break;
            case MP3:
                builder = new ExtractorRendererBuilder(context, userAgent, contentUri, new Mp3Extractor());
                break;
            case AAC:
                builder = new ExtractorRendererBuilder(context,userAgent,contentUri, new TsExtractor(0, audioCapabilities));
                break;
            case FMP4:
                builder = new ExtractorRendererBuilder(context,userAgent,contentUri, new AdtsExtractor());
                break;
            case WEBM:
                builder = new ExtractorRendererBuilder(context,userAgent,contentUri, new FragmentedMp4Extractor());
                break;
            case MKV:
                builder = new ExtractorRendererBuilder(context,userAgent,contentUri, new WebmExtractor());
                break;
            case TS:
                builder = new ExtractorRendererBuilder(context, userAgent, contentUri, new WebmExtractor());
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
        return builder;
    }


    /**
     * Tapping flips the controller: hiding also hides the title bar, while showing keeps the
     * controller for 5000 ms and, in full screen with at least one menu, shows the title bar for
     * the same time.
     */
    private void toggleControlsVisibility()  {
        try {
            if(mediaController.isShowing()) {
                mediaController.hide();
                titleBar.setVisibility(GONE);
            }
            else {
                mediaController.show(5000);
                initTitleBar();
                // Without menus the title bar stays hidden; the controller has already been shown
                // by this point.
                if(titleMenus == null || titleMenus.size() == 0) return;
                if(player.getPlayerControl().isFullScreen()) {
                    titleBar.setVisibility(VISIBLE);
                    // Each show bumps the counter, and each delayed hide remembers the value it
                    // was created with, so only the newest pending hide acts: shows at 0 s and 3 s
                    // give values 1 and 2, the 5 s task sees 1 is not 2 and does nothing, and the
                    // 8 s task hides the bar.
                    hideTime ++;
                    postDelayed(new Runnable() {
                        int localHideTime;
                        {
                            localHideTime = hideTime;
                        }
                        @Override
                        public void run() {
                            if(localHideTime == hideTime) {
                                titleBar.setVisibility(GONE);
                            }
                        }
                    },5000);
                }
            }
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Static, so the hide counter is shared by every instance of this view.
     */
    private static int hideTime = 0;
    /**
     * Binds up to three menus to the three title buttons by index, walking from the last one to
     * the first; with five menus only entries 0, 1 and 2 are used, and buttons beyond the menu
     * count are left untouched.
     */
    private void initTitleBar() {
        if(!titleBarInit) {
            List<ImageButton> titleBtns = new ArrayList<ImageButton>();
            ImageButton titleBtn1 = (ImageButton)findViewById(BuildUtil.getResourceIdByName("id","title_icon_1"));
            titleBtns.add(titleBtn1);
            ImageButton titleBtn2 = (ImageButton)findViewById(BuildUtil.getResourceIdByName("id","title_icon_2"));
            titleBtns.add(titleBtn2);
            ImageButton titleBtn3 = (ImageButton)findViewById(BuildUtil.getResourceIdByName("id","title_icon_3"));
            titleBtns.add(titleBtn3);
            if (titleMenus != null && titleMenus.size() > 0) {
                for(int i = titleMenus.size() > 3 ? 3 : titleMenus.size();i>0;i--) {
                    final TitleMenu menuItem = titleMenus.get(i-1);
                    titleBtns.get(i-1).setBackgroundResource(menuItem.iconId);
                    titleBtns.get(i-1).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(menuItem.action != null)
                                menuItem.action.action();
                        }
                    });
                    titleBtns.get(i-1).setVisibility(VISIBLE);
                }
            }
            titleBarInit = true;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
        // Display ratio uses the pixel aspect ratio: 1920x1080 with ratio 1 gives about 1.78; a
        // zero height falls back to square.
        videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthAspectRatio) / height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Any previous surface is released first because each newly available texture gets a new
        // Surface wrapper.
        if(surface != null)
            surface.release();
        surface = new Surface(surfaceTexture);
        if(player != null) {
            player.setSurface(surface);
            // Restarts playback that was paused when the texture was destroyed, or begins the
            // first playback queued by preparePlayer.
            if(needResume) {
                player.getPlayerControl().start();
                needResume = false;
            }
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        sizeChanged();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if(player != null) {
            // Blocks until the player stops using the surface so nothing renders into a texture
            // that is being destroyed; playing content is paused and marked to resume.
            player.blockingClearSurface();
            if(player.getPlayerControl().isPlaying()) {
                player.getPlayerControl().pause();
                needResume = true;
            }
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Full screen is derived only from the requested orientation: exactly
     * SCREEN_ORIENTATION_LANDSCAPE means full screen, and any other value, including other
     * landscape variants, means not full screen.
     */
    public void sizeChanged() {
        if(getContext() instanceof Activity && player != null) {
            if( ( (Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
            {
                player.getPlayerControl().setIsFullScreen(true);
                mediaController.updateFullScreen();
            } else {
                player.getPlayerControl().setIsFullScreen(false);
                mediaController.updateFullScreen();
            }
        }
    }

    @Override
    public void onCues(List<Cue> list) {

    }

    @Override
    public void onId3Metadata(Map<String, Object> map) {

    }
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // AudioCapabilities are compared by equals, so a repeated notification with equal
        // capabilities only clears the backgrounded flag instead of rebuilding.
        boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
        if(player == null || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
            // Rebuilding keeps the playback position, since releasePlayer saves it and
            // preparePlayer seeks to it.
            releasePlayer();
            preparePlayer();
        } else if (player != null){
            player.setBackgrounded(false);
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        if(playbackState == ExoPlayer.STATE_ENDED) {
            // At the end playback goes back to 0 s and pauses, so the video can be started again.
            seekTo(0);
            pause();
        }
        //数据上报相关
        else if(playbackState == ExoPlayer.STATE_READY) {
            StatisticsUtil.getInstance().report(contentUri.getPath(), 2);
            // Turns reporting off after the first ready state.
            statisticsUtil.setNeedReport(false);
        }

        if(listener != null) {

            // With ExoPlayer's 1 to 5 states, idle, preparing and buffering pass through as 1 to
            // 3, ready while paused stays 4, ready while playing becomes 5, and ended becomes 6,
            // matching getCurrentStatus.
            if(playbackState < ExoPlayer.STATE_READY) {
                listener.onStateChanged(playbackState);
            } else if(playbackState == ExoPlayer.STATE_READY && !playWhenReady) {
                listener.onStateChanged(playbackState);
            } else {
                listener.onStateChanged(playbackState + 1);
            }
        }

        // Status is read again from the player, so onStartPlay fires each time a ready, playing
        // state is reported.
        int currentStatus = getCurrentStatus();
        switch (currentStatus) {
            // playing
            case 5:
                if(onVideoPlayListener != null)
                    onVideoPlayListener.onStartPlay();
                progressBar.setVisibility(GONE);
                break;
            // ended
            case 6:
                if(onVideoPlayListener != null)
                    onVideoPlayListener.onRepeat();
                progressBar.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        // The spinner is hidden on every error whether or not a listener is set.
        if(listener != null)
            listener.onError(e);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        if(clickRootListener != null)
            clickRootListener.onClick(view);
    }

    /**
     * Converts milliseconds to whole seconds by truncation, so 12999 ms gives 12; with no player
     * it returns 0.
     */
    public int getDuration() {
        return player == null ? 0 : player.getPlayerControl().getDuration() / 1000;
    }

    public int getCurrentTime() {
        return player == null ? 0 : player.getPlayerControl().getCurrentPosition() / 1000;
    }

    // 1..3: ExoPlayer's idle/preparing/buffering, 4: paused, 5: playing, 6: ended
    public int getCurrentStatus() {
        // No player counts as idle.
        if(player == null) return 1;
        int state = player.getPlaybackState();
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
            case ExoPlayer.STATE_IDLE:
            case ExoPlayer.STATE_PREPARING:
                break;
            case ExoPlayer.STATE_READY:
                if (player.getPlayerControl().isPlaying()) {
                    state = 5;
                } else {
                    state = 4;
                }
                break;
            case ExoPlayer.STATE_ENDED:
                state = 6;
                break;
            default:
                // Any state not listed above also maps to 1.
                state = 1;
                break;
        }
        return state;
    }

    public void pause() {
        // Pausing goes through the player control and does nothing unless it is currently playing.
        if(player != null && player.getPlayerControl().isPlaying())
            player.getPlayerControl().pause();
    }

    public void play() {
        // Resumes only an existing player that is not playing; it does not build a player, which
        // needs play(List).
        if(player != null && !player.getPlayerControl().isPlaying())
            player.setPlayWhenReady(true);
    }

    /**
     * Takes seconds and seeks through the controller in milliseconds, so 90 becomes 90000; it
     * works only after the controller exists.
     */
    public void seekTo(int time) {
        if(mediaController != null)
            mediaController.seekTo(time * 1000);
    }

    public boolean isFullScreen() {
        return player == null ? false : player.getPlayerControl().isFullScreen();
    }

    public void initStat(int appID) {
        statisticsUtil.init(context,appID);
    }
    public void enableStat(boolean enable){
        statisticsUtil.setNeedReport(enable);
    }

    public void release() {
        releasePlayer();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * The first entry is played; the whole list stays available to the stream selector, and a null
     * or empty list stores the value but starts nothing.
     */
    public void play(List<VideoInfo> infos) {
        videoInfos = infos;
        if(infos == null || infos.size() == 0) return;
        contentType = infos.get(0).type;
        contentUri = Uri.parse(infos.get(0).url);
        contentDes = infos.get(0).description;
        preparePlayer();
    }

    /**
     * Returns true for every scale step without changing anything, so a pinch is consumed but has
     * no visible effect.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return true;
        }
    }
}
