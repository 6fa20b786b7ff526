/*
 * Shows a looping preview of a template's beat timeline, filled with downloaded album photos and
 * videos, inside a SurfaceView through the Aliyun editor, and composes that preview into an mp4
 * under the external cache directory. Callers set the template with setCurrentTemple and the
 * preview width with setPreviewWidth, then call insertData, which downloads the media and reports
 * to the listener. initEditor then builds a project config through getProjectJsonPath on a new
 * thread, creates and starts the editor, and calls showMv to apply the template's MV effect, music
 * and pasters. saveFile and getSaveFile compose the running project and look up the result. Most
 * methods hold lock while they read or replace the editor, isInit, the init subscription or the
 * compose object.
 */
package com.soltefen.th_videoeditor;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.common.utils.MD5Util;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.qupai.editor.impl.AliyunVodCompose;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.soltefen.th_videoeditor.downloader.DownloaderManager;
import com.soltefen.th_videoeditor.downloader.SimpleDownloadListener;
import com.soltefen.th_videoeditor.helper.ComposeFactory;
import com.soltefen.th_videoeditor.model.AlivcEditInputParam;
import com.soltefen.th_videoeditor.model.AlivcEditOutputParam;
import com.soltefen.th_videoeditor.model.AliyunMVConfig;
import com.seltanex.soltefen.R;
import com.soltefen.th_videoeditor.model.IAlbumPhoto;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 用于预览和生成视频
 */

public class LastTheDayPreviewView extends FrameLayout {

    /**
     * Monitor shared by the methods that create, release or query the editor and compose objects,
     * so UI calls and the init thread do not interleave on them.
     */
    private final Object lock = new Object();
    private OnPreviewListener mOnPreviewListener;
    private AliyunIEditor mAliyunIEditor;
    private SurfaceView mSurfaceView;
    private ImageView mBtnPlay;
    private Point mPasterContainerPoint;
    private int mScreenWidth;
    private int mScreenHeight;
    private AliyunVideoParam mVideoParam;
    private List<EffectPicture> mLastPasterList;
    private Map<String, String> mDataMap;
    /**
     * Only stored and returned by its accessors; -1 until a caller sets it.
     */
    private int currentIndex = -1;
    /**
     * Read by getProjectJsonPath, showMv, saveFile and getOutputName without null checks outside
     * getProjectJsonPath, so it must be set before those run.
     */
    public LastTheDayTemplate currentTemple;
    private AliyunVodCompose mCompose;
    /**
     * Set when every download task has completed, or when no tasks were needed but the template
     * has durations; nothing in this class sets it back to false.
     */
    private boolean downloadComplete;
    private List<? extends IAlbumPhoto> mPhotoList;
    /**
     * Construction timestamp mixed into every output file name, so two instances of this view
     * never produce the same compose file name for the same template and mark.
     */
    private long key;
    private Uri mUri;
    private Subscription subscribe;
    /**
     * True only between a successful editor init in initEditor and the next releaseEditor; most
     * playback and compose methods return early while it is false.
     */
    private boolean isInit = false;
    private LastTheDayInterface mInterface;
    /**
     * Maps a template path to the music name its config had before showMv switched it to the mute
     * track.
     */
    private final Map<String, String> mOriginalMusic = new ArrayMap<>();

    /**
     * Only onEnd acts: onCustomRender hands the texture back unchanged and the other callbacks are
     * empty, so the preview simply loops.
     */
    private EditorCallBack editorCallBack = new EditorCallBack() {
        @Override
        public void onPlayProgress(long current, long total) {

        }

        @Override
        public int onTextureRender(int textureId, int width, int height) {
            return 0;
        }

        @Override
        public int onCustomRender(int textureId, int width, int height) {
            return textureId;
        }

        @Override
        public void onDataReady() {

        }

        @Override
        public void onError(int errorCode) {

        }

        @Override
        public void onEnd(int type) {
            // Posted through the view's handler so replay runs on the main thread, not inside the
            // editor callback, and takes lock from there.
            post(new Runnable() {
                @Override
                public void run() {
                    replay();
                }
            });
        }

    };

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    /**
     * Hooks for the hosting screen; an onClick that returns true consumes the tap, so the view
     * does not toggle play and pause.
     */
    public interface OnPreviewListener {
        boolean onClick();

        void startPlay();

        void imageDownloadComplete();

        void imageDownloadError(Throwable e);

        void composeProgress(int progress);

        void composeComplete(boolean b);
    }

    public void setOnPreviewListener(OnPreviewListener onPreviewListener) {
        mOnPreviewListener = onPreviewListener;
    }

    /**
     * Number of download tasks completed in the current insertData batch; reset at each call and
     * compared with the task count.
     */
    int count = 0;

    public void setDataMap(Map<String, String> dataMap) {
        mDataMap = dataMap;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }


    public LastTheDayPreviewView(Context context) {
        this(context, null);
    }

    public LastTheDayPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LastTheDayPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        key = System.nanoTime();//用来区分合成,保证合成任务都是新任务，不复用

        // Fixed encode and preview settings; the output width and height from generateVideoParam
        // set the surface aspect in initGlSurfaceView and travel into the compose output
        // parameters.
        mVideoParam = new AlivcEditInputParam.Builder()
                .setFrameRate(30)
                .setGop(5)
                .setRatio(2)
                .setVideoQuality(VideoQuality.LD)
                .setResolutionMode(3)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setCrf(28)
                .setScaleRate(1.0f)
                .setScaleMode(VideoDisplayMode.FILL)
                .setCanReplaceMusic(false)
                .setHasTailAnimation(false)
                .setHasWaterMark(false)
                .build().generateVideoParam();


        LayoutInflater.from(context).inflate(R.layout.layout_aliyun_last_the_day, this, true);
        // A tap toggles between pause with the play icon shown and resume, unless the listener's
        // onClick returns true.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPreviewListener != null) {
                    if (!mOnPreviewListener.onClick()) {
                        if (isPlaying()) {
                            pause(true);
                        } else {
                            resume();
                        }
                    }
                } else {
                    if (isPlaying()) {
                        pause(true);
                    } else {
                        resume();
                    }
                }
            }
        });
        mSurfaceView = (SurfaceView) findViewById(R.id.play_view);

        mBtnPlay = (ImageView) findViewById(R.id.iv_play);
    }

    /**
     * Parses the template's config from its path only when none is attached yet, so later edits to
     * that config object, such as the music swap in showMv, persist across reselection.
     */
    public void setCurrentTemple(LastTheDayTemplate templateJson) {
        synchronized (lock) {
            currentTemple = templateJson;
            if (templateJson.getConfig() == null) {
                AliyunMVConfig config = LastTheDayUtil.readJson(templateJson.getPath());
                templateJson.setConfig(config);
            }
        }
    }

    /**
     * 初始化AliyunIEditor
     */
    public void initEditor(final boolean mute) {
        // The whole setup runs on a new thread; initEditor itself returns at once, and the editor
        // only exists once onNext finishes.
        synchronized (lock) {
            // Unsubscribes a still pending earlier init so only the most recent request builds an
            // editor.
            if (subscribe != null && !subscribe.isUnsubscribed()) {
                subscribe.unsubscribe();
                subscribe = null;
            }
            subscribe = Observable.just(0L).observeOn(Schedulers.newThread()).subscribe(new BaseRxSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    super.onNext(aLong);
                    // Any running compose is cancelled and the old editor destroyed before the new
                    // project is generated, since both are tied to the previous project file.
                    cancelCompose();
                    releaseEditor();
                    String jsonPath = getProjectJsonPath();
                    // An empty path means no template is set; the view then stays uninitialised
                    // and later calls return early.
                    if (TextUtils.isEmpty(jsonPath)) {
                        return;
                    }
                    mUri = Uri.fromFile(new File(jsonPath));

                    editorCallBack.mNeedRenderCallback = 2;
                    mAliyunIEditor = AliyunEditorFactory.creatAliyunEditor(mUri, editorCallBack);
                    // Sizes the surface from mScreenWidth and the output aspect before the editor
                    // is bound to it.
                    initGlSurfaceView();
                    VideoDisplayMode mode = mVideoParam.getScaleMode();

                    mAliyunIEditor.init(mSurfaceView, getContext().getApplicationContext());
                    isInit = true;
                    mAliyunIEditor.setDisplayMode(mode);
                    mAliyunIEditor.setFillBackgroundColor(-1);
                    mAliyunIEditor.play();
                    // Called after isInit is set, because showMv returns immediately while isInit
                    // is false.
                    showMv(mute);

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }

    }


    /**
     * Only stops an init that has not yet run; an editor already created stays alive until
     * releaseEditor or destroy.
     */
    public void cancelInitEditor() {
        synchronized (lock) {
            if (subscribe != null && !subscribe.isUnsubscribed()) {
                subscribe.unsubscribe();
                subscribe = null;
            }
        }

    }

    private void initGlSurfaceView() {
        if (mVideoParam == null) {
            return;
        }
        // Keeps the output aspect at the given width; e.g. width 1080 with a 720x1280 output gives
        // height round(1080*1280/720) = 1920.
        ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
        int videoWidth = mVideoParam.getOutputWidth();
        int videoHeight = mVideoParam.getOutputHeight();
        layoutParams.width = mScreenWidth;
        layoutParams.height = Math.round(mScreenWidth * ((float) videoHeight) / videoWidth);
        mScreenHeight = layoutParams.height;
        // This size is later used as the paster container and, through getOutParam, as the video
        // ratio.
        mPasterContainerPoint = new Point(layoutParams.width, layoutParams.height);
        mSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * 导入图片
     *
     * @param photoList 图片列表
     */
    public void insertData(List<? extends IAlbumPhoto> photoList) {
        // The counter restarts for each batch, so a repeated call does not count completions from
        // an earlier batch.
        count = 0;
        mPhotoList = photoList;
        int startFrom = 0;
        // The template's beat count is passed as startFrom; with no template or no durations it
        // stays 0.
        if (currentTemple != null && currentTemple.getDurations() != null && !currentTemple.getDurations().isEmpty()) {
            startFrom = currentTemple.getDurations().size();
        }
        final List taskList = DownloaderManager.getInstance().getPhotoDownloadTask(photoList, startFrom);

        if (!taskList.isEmpty()) {
            DownloaderManager.getInstance().downloadTogether(taskList, new SimpleDownloadListener() {
                @Override
                protected void completed(BaseDownloadTask task) {
                    super.completed(task);
                    count++;
                    // Completion fires only after the last task succeeds. An error reports through
                    // imageDownloadError, and that batch's count can then no longer reach the task
                    // count.
                    if (count == taskList.size()) {
                        downloadComplete = true;
                        if (mOnPreviewListener != null) {
                            mOnPreviewListener.imageDownloadComplete();
                        }
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    if (mOnPreviewListener != null) {
                        mOnPreviewListener.imageDownloadError(e);
                    }
                }
            });
        } else {
            // With no tasks to run, a template without durations is reported as an error with a
            // null throwable; otherwise the media is treated as already available.
            if (startFrom == 0) {
                if (mOnPreviewListener != null) {
                    mOnPreviewListener.imageDownloadError(null);
                }
            } else {
                downloadComplete = true;
                if (mOnPreviewListener != null) {
                    mOnPreviewListener.imageDownloadComplete();
                }
            }
        }

    }

    /**
     * Builds a project config with one clip per template duration and returns the path the
     * importer wrote, or an empty string when no template is set.
     */
    private String getProjectJsonPath() {
        if (currentTemple == null) {
            return "";
        }
        AliyunIImport importEditor = AliyunImportCreator.getImportInstance(getContext());

        importEditor.setVideoParam(mVideoParam);

        //按照节拍添加图片
        int size = currentTemple.getDurations().size();
        Map<String, String> mediaPaths = new ArrayMap<>();

        //avatar获取图片路径
        Map<String, AliyunMVConfig.FramePicture> clips = currentTemple.getSpecialClipsConfig();
        // Each avatar-type special clip gets a generated frame image under the template path,
        // keyed by the clip's map key. Only keys that equal a beat index as a string are used
        // below, and nothing is generated without mInterface.
        if (!clips.isEmpty()) {
            for (Map.Entry<String, AliyunMVConfig.FramePicture> entry : clips.entrySet()) {
                AliyunMVConfig.FramePicture clip = entry.getValue();
                if ("avatar".equals(clip.getType())) {//只处理头像
                    if (mInterface != null) {
                        //需要替换的avatar
                        String outPath = LastTheDayUtil.generateAvatarFrame(clip, currentTemple.getPath() + "/" + mInterface.getBabyUniqueId() + "/framePicture", mInterface.getBabyAvatar());
                        mediaPaths.put(entry.getKey(), outPath);
                    }

                }
            }
        }

        // offset counts the avatar beats so far, so photos are not skipped. For four beats with an
        // avatar at "1" and photos A, B, C, the beats use A, avatar, B, C.
        int offset = 0;
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(mediaPaths.get(String.valueOf(i)))) {
                offset++;
                String path = mediaPaths.get(String.valueOf(i));
                AliyunClip clip = new AliyunImageClip.Builder()
                        .source(path)
                        .duration(currentTemple.getDurations().get(i))
                        .build();
                importEditor.addMediaClip(clip);
            } else {
                int cycleIndex = i - offset;
                // Once the beat index reaches the photo count, the index wraps by modulo and
                // ignores offset. For two photos A, B with an avatar at "1", the beats use A,
                // avatar, A, B. The photo list must be set and non-empty whenever a non-avatar
                // beat exists.
                if (i >= mPhotoList.size()) {
                    cycleIndex = i % mPhotoList.size();
                }

                IAlbumPhoto ip = mPhotoList.get(cycleIndex);

                // Videos are trimmed from 0 to the beat duration, while images are shown for that
                // duration.
                if (ip.isVideo()) {
                    AliyunClip clip = new AliyunVideoClip.Builder()
                            .source(ip.getLocalPath())
                            .startTime(0)
                            .endTime(currentTemple.getDurations().get(i))
                            .build();
                    importEditor.addMediaClip(clip);
                } else {
                    AliyunImageClip clip = new AliyunImageClip.Builder()
                            .source(ip.getLocalPath())
                            .duration(currentTemple.getDurations().get(i))
                            .build();
                    importEditor.addMediaClip(clip);
                }

            }
        }
        // The importer is released right after writing, so each call starts from a fresh import
        // instance.
        String projectJsonPath = importEditor.generateProjectConfigure();
        importEditor.release();
        return projectJsonPath;
    }


    /**
     * 修改分段时间重新预览
     */
    public void changeClipDuration() {
        // Rebuilds every clip from the photos with the current durations and swaps them into the
        // running editor. Unlike getProjectJsonPath, each beat here is simply photo i modulo the
        // photo count, with no avatar slots or offset.
        if (!isInit) {
            return;
        }
        List<AliyunClip> clips = new ArrayList<>();
        int size = currentTemple.getDurations().size();
        for (int i = 0; i < size; i++) {
            int cycleIndex = i;
            if (i >= mPhotoList.size()) {
                cycleIndex = i % mPhotoList.size();
            }
            IAlbumPhoto ip = mPhotoList.get(cycleIndex);
            AliyunClip clip;
            if (ip.isVideo()) {
                clip = new AliyunVideoClip.Builder()
                        .source(ip.getLocalPath())
                        .startTime(0)
                        .endTime(currentTemple.getDurations().get(i))
                        .build();
            } else {
                clip = new AliyunImageClip.Builder()
                        .source(ip.getLocalPath())
                        .duration(currentTemple.getDurations().get(i))
                        .build();
            }
            clips.add(clip);
        }
        // The source change has to be applied before play, or the editor keeps playing the
        // previous clips.
        mAliyunIEditor.getSourcePartManager().updateAllClips(clips);
        mAliyunIEditor.applySourceChange();
        mAliyunIEditor.play();
    }


    /**
     * 将MV应用到预览中
     *
     */
    public void showMv(boolean muteVideo) {
        // Requires an initialised editor and an attached template config.
        if (!isInit) {
            return;
        }
        if (mAliyunIEditor == null) {
            return;
        }
        EffectBean bean = new EffectBean();
        // The MV effect is read from this folder inside the template, and the updated config JSON
        // is written there below.
        bean.setPath(currentTemple.getPath() + "/folder9.16");
        // Only the first animation of the config is used.
        AliyunMVConfig.Animation animation = currentTemple.getConfig().getAnimations().get(0);
        if (!currentTemple.getConfig().isDisableFit()) {
            // Unless the config disables fitting, that animation's frames are recomputed from the
            // current photo list.
            List<AliyunMVConfig.Animation.Frame> framePictures = LastTheDayUtil.calturePicture1(getContext(), animation.getFrames(), mPhotoList);
            animation.setFrames(framePictures);
        }

        animation.setFrames(animation.getFrames());

        // The template's own music name is saved per template path before it is replaced with
        // the mute track. Unmuting restores it only if a name was saved earlier for that template.
        if (muteVideo) {
            String music = currentTemple.getConfig().getMusic();
            // Saving is skipped when the config already holds the mute track, so muting twice does
            // not overwrite the real name. If it did, unmuting would restore the mute track.
            if (!"mute_music.mp3".equals(music)) {
                mOriginalMusic.put(currentTemple.getPath(), music);
            }
            currentTemple.moveMuteMusic(getContext());
            currentTemple.getConfig().setMusic("mute_music.mp3");
        } else {
            // Unmuting with no saved name leaves the config's music unchanged.
            String savedMusic = mOriginalMusic.get(currentTemple.getPath());
            if (!TextUtils.isEmpty(savedMusic)) {
                currentTemple.getConfig().setMusic(savedMusic);
            }
        }

        // The edited config is written to the effect folder before applyMV, so the applied MV uses
        // the chosen music and frames.
        String json = new Gson().toJson(currentTemple.getConfig());
        LastTheDayUtil.writeJson(bean.getPath(), json);
        mAliyunIEditor.applyMV(bean);

        int mvAudioId = bean.getMvAudioId();
        // The audio id and weight are read from the bean after applyMV and then applied as the MV
        // track's mix weight.
        int weight = bean.getWeight();
        mAliyunIEditor.applyMusicMixWeight(mvAudioId, weight);

        //设置原声音量
        List<AliyunClip> allClips = mAliyunIEditor.getSourcePartManager().getAllClips();
        for (AliyunClip clip : allClips) {

            //拿到每一段视频片段的id，原声音量设置成25
            if (clip instanceof AliyunVideoClip) {
                mAliyunIEditor.applyMusicMixWeight(clip.getId(), 25);
            }

        }

        // Adds the template's dynamic pasters, using mDataMap and mLastPasterList, to the running
        // editor.
        LastTheDayUtil.addDynamicPaster(getContext(), mAliyunIEditor, currentTemple, mDataMap, currentTemple.getMvPaster(), mLastPasterList);

        resume();
        // The listener is notified on the UI thread, since showMv normally runs on the init thread
        // started by initEditor.
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mOnPreviewListener != null) {
                    mOnPreviewListener.startPlay();
                }
            }
        });
    }

    /**
     * pause(true) marks a user pause by showing the play icon, which isHandPause reads;
     * pause(false) hides it.
     */
    public void pause(boolean needShowPlayBtn) {
        if (!isInit) {
            return;
        }
        if (mAliyunIEditor != null) {
            mAliyunIEditor.pause();
        }
        if (needShowPlayBtn) {
            mBtnPlay.setVisibility(View.VISIBLE);
        } else {
            mBtnPlay.setVisibility(View.GONE);
        }
    }

    public void pause() {
        pause(false);
    }

    public void resume() {
        if (mAliyunIEditor != null) {
            mAliyunIEditor.resume();
        }
        mBtnPlay.setVisibility(View.GONE);
    }

    /**
     * True only between a pause(true) and the next resume, because the play icon's visibility is
     * the only record of a user pause.
     */
    public boolean isHandPause() {
        return mBtnPlay.getVisibility() == View.VISIBLE;
    }

    /**
     * Restarts the editor's playback from the start; it is called from onEnd to keep the preview
     * looping.
     */
    public void replay() {
        synchronized (lock) {
            if (!isInit) {
                return;
            }
            if (mAliyunIEditor != null) {
                mAliyunIEditor.replay();
            }
        }
    }


    /**
     * Deletes cached compose outputs and frees the editor and the compose object. isInit is not
     * reset here, but later calls that check mAliyunIEditor return early.
     */
    public void destroy() {
        deleteVideoTemp();
        editorCallBack = null;
        if (mAliyunIEditor != null) {
            mAliyunIEditor.onDestroy();
            mAliyunIEditor = null;
        }
        if (mCompose != null) {
            mCompose.release();
            mCompose = null;
        }
    }


    /**
     * Does nothing unless an editor is initialised; afterwards initEditor must run again before
     * playback or compose.
     */
    public void releaseEditor() {
        synchronized (lock) {
            if (!isInit) {
                return;
            }
            if (mAliyunIEditor != null) {
                mAliyunIEditor.onDestroy();
                mAliyunIEditor = null;
                isInit = false;
            }
        }
    }


    /**
     * Needs a finished initEditor, since mUri, the editor and mPasterContainerPoint are read
     * without checks. For example, the ratio for a 1080x1920 container is 0.5625.
     */
    public AlivcEditOutputParam getOutParam() {
        AlivcEditOutputParam param = new AlivcEditOutputParam();
        param.setConfigPath(mUri.getPath());
        param.setOutputVideoHeight(mAliyunIEditor.getVideoHeight());
        param.setOutputVideoWidth(mAliyunIEditor.getVideoWidth());
        param.setVideoRatio((float) mPasterContainerPoint.x / mPasterContainerPoint.y);
        param.setVideoParam(mVideoParam);
        return param;
    }


    public void saveFile(final long mark, final boolean muteVideo) {
        synchronized (lock) {
            if (!isInit) {
                return;
            }
            if (mAliyunIEditor == null) {
                return;

            }

            // Effects are written into the project file first, so the compose run, which reads
            // that file by path, includes them.
            mAliyunIEditor.saveEffectToLocal();
            AlivcEditOutputParam outParam = getOutParam();
            // One compose object is reused; any compose it is already running is cancelled before
            // the new one starts.
            if (mCompose == null) {
                mCompose = ComposeFactory.INSTANCE.getAliyunVodCompose();
                mCompose.init(getContext().getApplicationContext());
            } else {
                mCompose.cancelCompose();
            }
            File dir = new File(getContext().getExternalCacheDir(), "videoTemp");
            // Creates only the last directory level; if the cache path were missing, the compose
            // output could not be written.
            dir.mkdir();

            String output = dir.getAbsolutePath() + File.separator + getOutputName(mark, muteVideo) + ".mp4";
            //如果本地存在合成好的视频，则无需合成了
            File file = new File(output);
            // An existing file counts as done only when the template flags compose complete for
            // this mute state. Otherwise it is deleted and composed again.
            if (file.exists()) {
                if (currentTemple.isComposeComplete(muteVideo)) {
                    if (mOnPreviewListener != null) {
                        mOnPreviewListener.composeComplete(true);
                    }
                    return;
                } else {
                    file.delete();
                }

            }

            // The compose callbacks call the listener directly, without switching threads here.
            mCompose.compose(outParam.getConfigPath(), output, new AliyunIComposeCallBack() {
                @Override
                public void onComposeError(int i) {
                    if (mOnPreviewListener != null) {
                        mOnPreviewListener.composeComplete(false);
                    }
                }

                @Override
                public void onComposeProgress(int i) {
                    if (mOnPreviewListener != null) {
                        mOnPreviewListener.composeProgress(i);
                    }
                }

                @Override
                public void onComposeCompleted() {
                    // The flag is set before notifying, so getSaveFile called from composeComplete
                    // already returns the file.
                    currentTemple.setComposeComplete(muteVideo, true);
                    if (mOnPreviewListener != null) {
                        mOnPreviewListener.composeComplete(true);
                    }
                }
            });
        }

    }

    /**
     * Returns the expected output path once the template flags compose complete for this mute
     * state; the file's existence is not checked here.
     */
    public File getSaveFile(final long mark, final boolean muteVideo) {
        synchronized (lock) {
            if (!isInit) {
                return null;
            }
            if (currentTemple.isComposeComplete(muteVideo)) {
                File dir = new File(getContext().getExternalCacheDir(), "videoTemp");
                File mp4File = new File(dir.getAbsolutePath() + File.separator + getOutputName(mark, muteVideo) + ".mp4");
                return mp4File;
            }

            return null;
        }
    }


    public String getOutputName(long mark, boolean muteVideo) {
        // key + mark is a numeric long sum before concatenation, e.g. key 100 and mark 5 give
        // "105" followed by the path. The muted output gets a "mute" suffix and so a different
        // hash.
        return MD5Util.getMD5(key + mark + currentTemple.getPath() + (muteVideo ? "mute" : ""));
    }


    /**
     * Cancels only the compose run; the compose object stays ready for the next saveFile.
     */
    public void cancelCompose() {
        synchronized (lock) {
            if (mCompose != null) {
                mCompose.cancelCompose();
            }
        }

    }

    /**
     * Removes every top-level file in the videoTemp cache folder, including outputs composed for
     * other templates.
     */
    public void deleteVideoTemp() {
        File dir = new File(getContext().getExternalCacheDir(), "videoTemp");
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Must be set before initEditor, since the surface width and height are computed from it.
     */
    public void setPreviewWidth(int width) {
        mScreenWidth = width;
    }

    public void seekTo(int seconds) {
        if (mAliyunIEditor == null) {
            return;
        }
        // Converts seconds to the editor's seek units by multiplying by 1000.
        mAliyunIEditor.seek(seconds * 1000);
    }

    public boolean isPlaying() {
        synchronized (lock) {
            if (!isInit) {
                return false;
            }
            if (mAliyunIEditor == null) {
                return false;
            }
            return mAliyunIEditor.isPlaying();
        }
    }

    public int getCurrentDuration() {
        synchronized (lock) {
            if (!isInit) {
                return 0;
            }
            if (mAliyunIEditor == null) {
                return 0;
            }
            // The position is cast to int and then divided by 1000, the inverse of the seekTo
            // scaling, so the result truncates to whole seconds.
            return (int) mAliyunIEditor.getCurrentStreamPosition() / 1000;
        }

    }

    public int getDuration() {
        synchronized (lock) {
            if (!isInit) {
                return 0;
            }
            if (mAliyunIEditor == null) {
                return 0;
            }
            // Uses the same truncating division as getCurrentDuration.
            return (int) mAliyunIEditor.getStreamDuration() / 1000;
        }
    }

    /**
     * Supplies the unique id and avatar used for the avatar beats; without it those beats fall
     * back to photos.
     */
    public void setLastTheDayInterface(LastTheDayInterface mInterface) {
        this.mInterface = mInterface;
    }
}
