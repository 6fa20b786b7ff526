/*
 * Uploads one video as a background job that extends the image upload task. The Runnable from
 * createTask checks device, network, token and member preconditions, then reads the file's size,
 * duration, bit rate, frame rate and HDR traits. For HDR videos without a server cover, it uploads
 * a JPEG-style cover frame first and then the video, blocking on holdTask after each
 * uploadToServer call. uploadedToNotifyServer then writes cover, video URL and metrics into the
 * local moment and creates the server moment. The inherited state, serverPath and thumbPhotoPath
 * carry results between stages, and isCoverUploaded tells setProgress which share of the bar is
 * running.
 */
package com.seltanex.soltefen.uploader.beans;

import android.Manifest;
import android.content.ContentProviderClient;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.DeadSystemException;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import aiface.FaceDetector;

import app.media.MediaItem2;

import app.imageload.ImageUtils;

import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

import app.media.url.ImageLoader2;

import app.storage.FileUtils;

import app.db2.MultiUploadDao;
import app.db2.NMomentUploadedDao;

import app.babies.FamilyMemberCache;

import app.network.ServerConfig;

import app.dialog.ToastUtils;

import analytics.EventTracker;

import upload.UploadTaskManager;
import upload.UploadTokenManager;

import upload3.UploadTaskListener;

import view.Logger2;

import network.NetworkUtils;

import com.seltanex.soltefen.app.ActivityTracker;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.views.ai_search.encoder.ImageEncoder;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;

import java.io.File;
import java.io.IOException;

/**
 * Video variant of the image upload task: it adds video metadata, an optional cover upload stage
 * and a moment update that sets both picture and video URL.
 */
public class THVideoUploadTask extends THImageUploadTask {

    public static final String TAG = "THVideoUploadTask";

    /**
     * Seconds from VideoInfoLoader, raised to at least 1 when width and height are known; copied
     * into the moment's duration after upload.
     */
    public int durationS;
    /**
     * Starts each run as the data model's real picture and is replaced by the uploaded cover's
     * server path; several failure paths reset it to null.
     */
    public String thumbPhotoPath;
    /**
     * Zero means unknown; the moment gets null in that case instead of 0.
     */
    private float bitRate;
    private float frameRate;
    /**
     * Set during the run before the cover stage and read later by setProgress and
     * onFileUploadCompleted, so it must be set before the first upload starts.
     */
    public boolean isHDR;

    /**
     * False while the cover stage runs and true once it is done, so setProgress can map progress
     * to the 0–10% or 10–100% range.
     */
    private boolean isCoverUploaded = false;

    public THVideoUploadTask(MediaItem2 mi) {
        super(mi);

        type4Statistics = "video";
    }

    private String getVideoFormat(String localPath){
        MediaExtractor mediaExtractor = new MediaExtractor();

        try{
            if (localPath.contains("content://")) {
                mediaExtractor.setDataSource(SolteFenApplication.getInstance2(), Uri.parse(localPath), null);
            }else {
                mediaExtractor.setDataSource(localPath);
            }
            for(int i = 0; i < mediaExtractor.getTrackCount(); ++i) {
                MediaFormat mf = mediaExtractor.getTrackFormat(i);
                String mine = mf.getString(MediaFormat.KEY_MIME);
                if (mine != null && mine.startsWith("video/")) {
                    return mine;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            mediaExtractor.release();
        }
        return "";
    }

    /**
     * Only the first video track is checked, in this order: a PQ or HLG transfer, HDR10+ info,
     * static HDR info, then a BT.2020 color standard. The first match returns true; an exception
     * or no match gives false.
     */
    private boolean getVideoIsHDR(String localPath) {
        MediaExtractor mediaExtractor = new MediaExtractor();

        try{
            if (localPath.contains("content://")) {
                mediaExtractor.setDataSource(SolteFenApplication.getInstance2(), Uri.parse(localPath), null);
            }else {
                mediaExtractor.setDataSource(localPath);
            }
            for(int i = 0; i < mediaExtractor.getTrackCount(); ++i) {
                MediaFormat mf = mediaExtractor.getTrackFormat(i);
                String mine = mf.getString(MediaFormat.KEY_MIME);
                if (mine != null && mine.startsWith("video/")) {
                    // MediaFormat.KEY_COLOR_TRANSFER 对应的值
                    final int COLOR_TRANSFER_ST2084 = 6;
                    final int COLOR_TRANSFER_HLG = 7;

                    // 检查HDR特性
                    if (mf.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
                        int colorTransfer = mf.getInteger(MediaFormat.KEY_COLOR_TRANSFER);

                        // HDR视频通常会有以下某个特性：
                        if (colorTransfer == COLOR_TRANSFER_ST2084 ||
                                colorTransfer == COLOR_TRANSFER_HLG) {
                            return true;
                        }
                    }

                    // 检查HDR相关键
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            mf.containsKey(MediaFormat.KEY_HDR10_PLUS_INFO)) {
                        return true;
                    }
                    if (mf.containsKey(MediaFormat.KEY_HDR_STATIC_INFO)) {
                        return true;
                    }

                    // 检查颜色空间
                    if (mf.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
                        int colorStandard = mf.getInteger(MediaFormat.KEY_COLOR_STANDARD);
                        if (colorStandard == MediaFormat.COLOR_STANDARD_BT2020) {
                            return true;
                        }
                    }
                    // Later video tracks are never inspected, even if the first one matched none
                    // of the checks.
                    break;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            mediaExtractor.release();
        }

        return false;
    }

    /**
     * Returns {bitRate, frameRate} as ints, each 0 when its key is absent or reading fails. Every
     * track whose type starts with "video" overwrites the array, so the last such track wins.
     * Example: one video track with bit rate 8000000 and no frame rate key gives {8000000, 0}.
     */
    private int[] getBitRateAndFrameRate(String localPath) {
        int[] bitAndFrameRate = new int[2];
        bitAndFrameRate[0] = 0;
        bitAndFrameRate[1] = 0;

        MediaExtractor mediaExtractor = new MediaExtractor();
        ContentProviderClient contentProviderClient = null;
        ParcelFileDescriptor parcelFileDescriptor = null;

        try{
            if (MimeType.isContent(localPath)) {
                Uri uri = Uri.parse(localPath);
                // Content URIs are read through a provider client and a read-only descriptor. Both
                // are closed in finally, descriptor first, then client, then extractor. If no
                // provider matches, the client is null, and the resulting exception is caught and
                // leaves both values at 0.
                contentProviderClient = SolteFenApplication.getInstance2().getContentResolver().acquireContentProviderClient(uri);
                parcelFileDescriptor = contentProviderClient.openFile(uri, "r");
                mediaExtractor.setDataSource(parcelFileDescriptor.getFileDescriptor());

            } else {
                mediaExtractor.setDataSource(localPath);
            }
            for(int i = 0; i < mediaExtractor.getTrackCount(); ++i) {
                MediaFormat mf = mediaExtractor.getTrackFormat(i);
                String mine = mf.getString(MediaFormat.KEY_MIME);
                if (!TextUtils.isEmpty(mine) && mine.startsWith("video")) {
                    if(mf.containsKey(MediaFormat.KEY_BIT_RATE)){
                        bitAndFrameRate[0] = mf.getInteger(MediaFormat.KEY_BIT_RATE);
                    }
                    if (mf.containsKey(MediaFormat.KEY_FRAME_RATE)){
                        bitAndFrameRate[1] = mf.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (contentProviderClient != null) {
                contentProviderClient.release();
            }
            mediaExtractor.release();
        }
        return bitAndFrameRate;
    }

    /**
     * The base setup runs first. The returned Runnable does all the work, and the caller decides
     * which thread runs it.
     */
    @Override
    public Runnable createTask(final UploadTaskListener listener) {
        super.createTask(listener);

        return new Runnable() {
            @Override
            public void run() {
                String localPath = filePath;

                try{
                    // Reset on each run so progress during a retried cover stage maps to the first
                    // 10% again.
                    isCoverUploaded = false;
                    // In states 500 or 400 the run ends at once and the state is left as it is.
                    if (getState() == 500 || getState() == 400)
                        return;

                    Logger2.logError("THUPLOADER_TAG", "上传视频:" + localPath);

                    // The checks below run in order, and the first one that fails sets its own
                    // state code and ends the run.
                    setState(0);

                if (!DensityUtils.hasDeviceUuid()
                        && !AppState.skipDeviceCheck
                ) {
                    setState(613);
                    return;
                }

                if (!THUploadTask.isNetworkForUploadAvailable()) {
                    setState(501);
                    return;
                }
                //No auth token return
                if (TextUtils.isEmpty(ServerConfig.getAuthToken())) {
                    setState(655);
                    return;
                }

                IMember m = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
                if (skipVIPCheck && null != m && null != m.getBaby() && m.getBaby().isNeedMoney()) {
                    setState(622);
                    return;
                }

                if (null != m && !m.canUpload()) {
                    setState(662);
                    return;
                }

                // The normalized path is written back into filePath so later steps, including
                // uploadedToNotifyServer and the hidden-key hash, use the same path.
                localPath = FileUtils.toUploadPath(localPath);
                THVideoUploadTask.this.filePath = localPath;
                thumbPhotoPath = data.getRealPicture();
                // A previous server path for this video. If it is already a server URI or equals
                // the generated key, the video upload is skipped further down.
                tmpServerPath = data.getVideoUrl();

                // An empty or invalid file ends with 602. File length is measured only for
                // non-content paths, and content URIs report -1 in the diagnostics.
                if(TextUtils.isEmpty(localPath) || !FileUtils.isValidMediaFile(localPath)){
                    long length;
                    if (localPath != null && !localPath.startsWith("content:")) {
                        length = new File(localPath).length();
                    } else {
                        length = -1L;
                    }
                    setState(602, localPath + "=os:" + ImageUtils.Companion.fileSize(localPath) + "=os2:" + length + "=nfile:" + FileUtils.resolveContentUri(localPath) + "=nfile2:" + FileUtils.toUploadPath(localPath)
                            + "=appState:" + ActivityTracker.getInstance().isReady());
                    EventTracker.trackFailureReasons("A_upload_602", "th_video", localPath + "="
                            + length + "="+ImageUtils.Companion.fileSize(localPath)+"=Ex:"+ ImageUtils.Companion.fileExists(localPath)+"="+ FileUtils.toUploadPath(localPath)+"=" + (ContextCompat.checkSelfPermission(SolteFenApplication.getInstance2(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
                    return;
                }

                VideoInfoLoader.Companion videoInfoLoader = VideoInfoLoader.Companion;
                VideoInfoBean videoInfoBean = videoInfoLoader.loadVideoInfo(localPath);
                width = videoInfoBean.getVideoWidth();
                height = videoInfoBean.getVideoHeight();
                durationS = videoInfoBean.getDurationS();
                // Example: a 1920x1080 file that reports 0 s becomes 1 s. A file with unknown size
                // and 0 s stays 0 and ends with 609 below.
                if( width > 0 && height > 0 ) {
                    durationS = Math.max(1, durationS);
                }
                duration4Statistics = durationS;

                if(durationS < 1){
                    String reason = "M:"+ id + " L:" + localPath + "== size:" + ImageUtils.Companion.fileSize(localPath) + " Exist:" + (FileUtils.isValidMediaFile(localPath))+" appState:" + ActivityTracker.getInstance().isReady()+" R1:" + videoInfoLoader.describeVideoInfo(localPath);
                    setState(609, "X:"+reason);
                    return;
                }

                // 码率和帧率都未知时通过MediaExtractor重新获取
                if ( getBitRate(THVideoUploadTask.this) < 1 && getFrameRate(THVideoUploadTask.this) < 1 ) {
                    int[] bitAndFrameRate = extractBitRateAndFrameRate(THVideoUploadTask.this, localPath);
                    setBitRate(THVideoUploadTask.this, bitAndFrameRate[0]);
                    setFrameRate(THVideoUploadTask.this, bitAndFrameRate[1]);
                }

                // A null token ends with 629 before any HDR probing or thumbnail work.
                uploadToken = UploadTokenManager.getUploadToken();

                    Log.d(TAG, "run: uploadToken = " + uploadToken);

                if (uploadToken == null) {
                    setState(629);
                        return;
                }

                // Must be set before any setProgress call in this run, because the progress split
                // depends on it.
                isHDR = checkVideoIsHDR(THVideoUploadTask.this, localPath);

                // 这两款机型在Android 13及以上不取视频帧
                if ((TextUtils.equals(DensityUtils.getDeviceModel(), "PJG110") || TextUtils.equals(DensityUtils.getDeviceModel(), "V2162A")) && DensityUtils.isAndroid13OrLater()) {
                    setState(101);
                } else {
                    Bitmap thumbBitmap = BitmapHelper2.createThumbnail(localPath, 2);
                    // Only HDR videos get a separate cover upload, and only when the current cover
                    // is not a server URI or points to a video file. All other videos go straight
                    // to state 101.
                    if (isHDR && ((!THUploadTask.isTHServerUri(thumbPhotoPath)) || THUploadTask.isVideoFilePath(thumbPhotoPath))) {
                        if(thumbBitmap == null || thumbBitmap.isRecycled()){
                            setState(608, localPath);
                            return;
                        }

                        try {
                            String fileName;
                            if (localPath.startsWith("content://")) {
                                fileName = Uri.parse(localPath).getLastPathSegment();
                            } else {
                                fileName = new File(localPath).getName();
                            }
                            processedFilePath = FileUtils.getCacheDirPath(SolteFenApplication.getInstance2()) + "/" + "compress" + "/" + fileName + ".tmp";
                            //保存缩略图到缓存文件
                            ImageUtils.Companion.saveBitmap(processedFilePath, thumbBitmap, 100);
                        } catch (Throwable e) {

                        }

                        if (!FileUtils.isValidMediaFile(processedFilePath)) {
                            setState(606, "视频缩略图压缩失败" + localPath + "=" + FileUtils.isValidMediaFile(localPath));
                            return;
                        }

                        // "picture" is passed as the file-type prefix when generating the cover's
                        // server key.
                        String fileName = "picture";
                        Logger2.logError("THUPLOADER_TAG", "视频缩略图开始上传");
                        setState(100);
                        String videoCoverKey = createUploadServerFileName(fileName, processedFilePath);
                        setState(300);
                        // holdTask blocks until this asynchronous upload ends. For HDR tasks,
                        // onFileUploadCompleted sets 101 instead of finishing the task, so 101
                        // here means the cover went up.
                        uploadToServer(processedFilePath, videoCoverKey);
                        holdTask();//等待本次异步上传任务结束

                        // Any state other than 101 ends the run. The task is reset for a retry
                        // only when it is not an error state and not 500 or 400.
                        if(getState() != 101) {
                            LogHelper.log("上传缩略图出错", "ST:" + getState() + "=" + tmpServerPath + "=" + videoCoverKey + "=" + localPath + "=" + processedFilePath + "=" + thumbPhotoPath + "=");
                            if (!isErrorState()
                                    && getState() != 500
                                    && getState() != 400) {
                                ToastUtils.debugToast("H4c VIDEO ERROR:" + getState());
                                UploadTaskManager.getInstance().resetTaskAsync(id);
                            }
                            return;
                        }
                        else {
                            // The task's serverPath now holds the cover's server location and
                            // becomes the cover path used later in the moment.
                            thumbPhotoPath = serverPath;
                        }

                        // A cover path that looks like a video file ends the run with 625 and
                        // keeps the earlier server path in the message.
                        if(THUploadTask.isVideoFilePath(thumbPhotoPath)){
                            LogHelper.log("上传缩略图变视频了", "path:" + tmpServerPath + "=" + videoCoverKey + "=" + localPath + "=" + processedFilePath + "=" + thumbPhotoPath);
                            setState(625, tmpServerPath);
                            return;
                        }

                        if(getState() != 101) {
                            EventTracker.trackFailureEvent("A_VIDEO_NEVER", "ST:" + getState() + "=" + tmpServerPath + "=" + videoCoverKey + "=" + localPath + "=" + processedFilePath + "=" + thumbPhotoPath + "=" + durationS);
                            if (!isErrorState()
                                    && getState() != 500
                                    && getState() != 400) {
                                UploadTaskManager.getInstance().resetTaskAsync(id);
                            }
                            return;
                        }
                        //上传封面告一段落
                    } else {
                        setState(101);
                    }

                    // A search vector is computed from the thumbnail only for members flagged for
                    // AI events, and only when a thumbnail exists and the encoder instance is
                    // available.
                    if (m != null
                            && m.isAIBigEvent() &&
                            thumbBitmap != null
                    ) {
                        ImageEncoder instance = ImageEncoder.getInstance();
                        if (instance != null) {
                            vector = instance.encode(thumbBitmap);
                        }
                    }
                }

                // Also set for non-HDR videos. setProgress ignores the flag for those, so it only
                // changes the HDR progress mapping.
                setCoverUploaded(THVideoUploadTask.this, true);

//                1、生成上传key
                String key = MultiUploadDao.getInstance().getServerFileKey(localPath, uploadToken, babyId, "video");
                if (key == null)
                    key = createUploadServerFileName("video", localPath);

//                2、判空
                if (TextUtils.isEmpty(key)) {
                    EventTracker.trackFailureEvent("A_UPLOAD_TOKEN_BLACK_QUE", null);
                    setState(629);
                    return;
                }

//                3、上传
                if(isTHServerUri(tmpServerPath) && (tmpServerPath == null || tmpServerPath.contains("DCIM"))){
                    LogHelper.log("上传逻辑存在缺陷9", tmpServerPath);
                }

                // A previous server URI, or a stored path equal to the key, means the video is
                // already uploaded. State 200 is set with that path, and no transfer happens.
                if (isTHServerUri(tmpServerPath)) {
                    setState(200, tmpServerPath);
                } else {
                    if (key.equals(tmpServerPath)) {
                        setState(200, tmpServerPath);
                    } else {
                        // For HDR videos the reset maps to 10% because isCoverUploaded is now
                        // true.
                        setProgress(0);
                        setState(300);
                        uploadToServer(localPath, key);
                        holdTask();
                    }
                }
                } catch (Throwable e) {
                    // && binds tighter than ||, so this reads as (class available and instance of
                    // DeadSystemException) or a message mentioning it. The message test also
                    // catches wrapped cases. All other throwables end in 690.
                    if (DensityUtils.isDeadSystemExceptionAvailable() && e instanceof DeadSystemException
                            || String.valueOf(e.getMessage()).contains("DeadSystemException")) {
                        setState(666, e.getMessage());
                    } else {
                        setState(690, e + "=" + e.getMessage());
                    }
                }
            }
        };
    }

    /**
     * These static helpers reach private fields and methods through an explicit task argument,
     * which is how the Runnable above reads and writes them.
     */
    public static int[] extractBitRateAndFrameRate(THVideoUploadTask task, String filePath) {
        return task.getBitRateAndFrameRate(filePath);
    }

    public static boolean checkVideoIsHDR(THVideoUploadTask task, String filePath) {
        return task.getVideoIsHDR(filePath);
    }

    public static float getBitRate(THVideoUploadTask task) {
        return task.bitRate;
    }

    public static float getFrameRate(THVideoUploadTask task) {
        return task.frameRate;
    }

    public static void setBitRate(THVideoUploadTask task, float bitRate) {
        task.bitRate = bitRate;
    }

    public static void setFrameRate(THVideoUploadTask task, float frameRate) {
        task.frameRate = frameRate;
    }

    public static void setCoverUploaded(THVideoUploadTask task, boolean value) {
        task.isCoverUploaded = value;
    }

    public boolean isCoverUploaded() {
        return isCoverUploaded;
    }

    @Override
    public boolean usesSeparateFileCache() {
        return true;
    }

    /**
     * A completed upload counts as valid only when its server path is a video file path.
     */
    @Override
    public boolean isUploadedFileValid(String serverPath) {
        return THUploadTask.isVideoFilePath(serverPath);
    }

    /**
     * Reads the serverPath field, not the parameter. For HDR tasks whose current server path is
     * not a video, state 101 is set, which the cover stage waits for. Otherwise the base
     * completion handling runs.
     */
    @Override
    public void onFileUploadCompleted(String serverPath) {

        if(isHDR && !THUploadTask.isVideoFilePath(this.serverPath)){
            setState(101, serverPath);
        } else {
            super.onFileUploadCompleted(serverPath);
        }
    }

    /**
     * Example for HDR: an input of 0.5 gives 0.05 during the cover stage and 0.1 + 0.45 = 0.55
     * during the video stage. For non-HDR videos the value passes through unchanged.
     */
    @Override
    public void setProgress(double progress) {
        if (isHDR) {
            //HDR视频：封面占前10%进度，视频占后90%
            this.progress = isCoverUploaded ? 0.1 + progress * 0.9 : progress * 0.1;
        } else {
            this.progress = progress;
        }
    }

    /**
     * Also clears the cover path so the next run takes it again from the data model.
     */
    @Override
    public void clearDBPathCache() {
        super.clearDBPathCache();
        thumbPhotoPath = null;
    }

    /**
     * Runs after the video is on the server. It loads the local moment and fills in cover, video
     * URL and metrics, then saves it. It then checks the video URL, detects faces on a server
     * snapshot and creates the server moment. Any exception ends in 620 with the moment's fields,
     * or "x" where there is no moment.
     */
    @Override
    public void uploadedToNotifyServer(String uploadedPath) {
        NMoment moment = null;
        try {
            moment = MomentRepository.getInstance().getPublicMoment(id, false);

            // On Android 10 or later, a moment whose local path is a plain path outside the app's
            // package gets the task's filePath instead, and a diagnostic event is recorded. Errors
            // while building that event are ignored.
            if (DensityUtils.isAndroid10OrLater() && moment != null && moment.local_res_path != null && !moment.local_res_path.startsWith("content:") && !moment.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName())) {
                moment.local_res_path = filePath;
                try {
                    EventTracker.trackFailureReasons("A_video_path_error", "P3", "F:"+filePath+"="+ BitmapHelper2.getMediaUri(filePath)+"="+ FileUtils.toUploadPath(filePath)+"="+ ImageUtils.Companion.fileExists(filePath)+"="+FileUtils.isValidMediaFile(filePath)+"="+moment.getClass().getSimpleName()+"="+uniqueKey+"=SIZE:" + ImageUtils.Companion.fileSize(filePath));
                } catch (Throwable ignored) {
                }
            }

            // A missing or non-local moment ends the step. It is marked 201 with a failure event,
            // except for rich-editor video data, where no state is set.
            if (moment == null || !moment.isLocal) {
                if(!(data instanceof RichVideoDataModel)) {
                    setState(201);
                    EventTracker.trackFailureReasons("A_Upload_Bug", "Moment_Miss", id + "=" + moment);
                }
                return;
            }

            moment.isSharedMoment = isShareUrl;

            // When no cover is known but the uploaded server path is a photo, that photo becomes
            // the cover.
            if (TextUtils.isEmpty(thumbPhotoPath) && THUploadTask.isTHServerUri(serverPath) && THUploadTask.isPhotoFilePath(serverPath)) {
                thumbPhotoPath = serverPath;
            }

            // For a moment without a picture, a server cover becomes its picture unless the cover
            // is a video path, which ends in 624. If the moment already has a picture, a
            // non-server cover is dropped and the step returns without changing state.
            if (TextUtils.isEmpty(moment.getRealPicture())) {
                if (THUploadTask.isTHServerUri(thumbPhotoPath)) {
                    //验证视频缩略图link是否符合规范
                    if(THUploadTask.isVideoFilePath(thumbPhotoPath)){
                        LogHelper.log("视频缩略图错误", moment.getClientId() + "=" + thumbPhotoPath + "=" + serverPath + "=" + moment.isVideo() + "=" + moment.getPicture() + "=" + moment.getRealPicture() + "=" + moment.getVideoUrl() +"===RETRY:" + isRetryTimes);
                        setState(624, thumbPhotoPath);
                        thumbPhotoPath = null;
                        return;
                    }
                    moment.setPicture(thumbPhotoPath);
                }
            } else {
                if (!TextUtils.isEmpty(thumbPhotoPath) && !THUploadTask.isTHServerUri(thumbPhotoPath)) {
                    thumbPhotoPath = null;
                    return;
                }
            }

            // The video URL is filled in only when the moment lacks a server video URL. A server
            // video path is stored, a photo path is left alone, and anything else ends in 610.
            if (!THUploadTask.isTHServerUri(moment.getVideoUrl()) && THUploadTask.isTHServerUri(serverPath)) {
                if (THUploadTask.isVideoFilePath(serverPath)) {
                    moment.setVideoPath(serverPath);
                } else if (!THUploadTask.isPhotoFilePath(serverPath)) {
                    //如果不是MP4则上报错误
                    LogHelper.log("A视频上传不是MP4", "文件:" + serverPath);
                    setState(610, thumbPhotoPath);
                    return;
                }
            }

            // Example: bitRate 0 and frameRate 30 store null and 30.
            moment.data_rate = bitRate != 0 ? bitRate : null;
            moment.frame_rate = frameRate != 0 ? frameRate : null;

            moment.picture_width = width;
            moment.picture_height = height;
            moment.duration = durationS;
            // Saved before the URL check so the metrics persist even if the check below ends in
            // 693.
            MomentRepository.getInstance().insertMoment(moment, "B5");

            if (!THUploadTask.isTHServerUri(moment.getVideoUrl()) || !THUploadTask.isVideoFilePath(moment.getVideoUrl())) {
                setState(693, "I:=" + moment.getVideoUrl() + "="+THUploadTask.isTHServerUri(moment.getVideoUrl())+"="+THUploadTask.isVideoFilePath(moment.getVideoUrl())+"="+moment);
                return;
            }

            // Upload type is 1 for keys starting with "ai" and 2 for keys starting with "scan".
            // Any other key, or null, leaves it unchanged.
            if (uniqueKey != null) {
                if (uniqueKey.startsWith("ai")) {
                    moment.a_upload_type = 1;
                } else if (uniqueKey.startsWith("scan")) {
                    moment.a_upload_type = 2;
                }
            }

            // Faces are detected on a snapshot frame of the uploaded video fetched from the
            // server, not on the local thumbnail.
            String videoFrameUrl = Global.buildVideoSnapshotUrl(uploadToken.service, ImageLoader2.buildImageUrl(uploadToken.service, moment.getVideoUrl(), 0), ImageLoader2.remainingHeight);
            if (!TextUtils.isEmpty(videoFrameUrl)){
                faces = FaceDetector.detectFaces(ImageLoader2.getInstance().getBitmapDefault(uploadToken.service, videoFrameUrl, TAG + "_uploadedToNotifyServer"));
            }
            // On success, a hidden key is added from the MD5 of the baby id plus filePath. Client
            // id and upload time are copied, and the local moment is deleted when it was uploaded
            // in a tag. The server moment and its path mapping are then saved, and the state
            // becomes 201.
            NMoment serverMoment = createMomentToServer(moment);
            if (serverMoment != null) {
                UploadTaskManager.getInstance().addHiddenKey(StringFormatUtils.md5(serverMoment.baby_id + filePath));
                serverMoment.client_id = moment.client_id;
                serverMoment.upload_at = moment.upload_at;
                if(moment.isUploadedInTag()){
                    MomentRepository.getInstance().deleteLocalMomentById(moment.id);
                }
                MomentRepository.getInstance().saveMoment(serverMoment, "P7X3");
                NMomentUploadedDao.getInstance().saveMomentWithPath(serverMoment.id, moment);
                setState(201);
            } else {
                // On failure, the cover is cleared and the local moment is saved again. No network
                // gives 501. An error state other than 600 and 699 is kept and an event is logged.
                // Any other state becomes 620.
                EventTracker.trackFailureEvent("upload_video_create_moment", "moment = null");
                thumbPhotoPath = null;
                MomentRepository.getInstance().insertMoment(moment, "B6");
                if (!NetworkUtils.isNetworkAvailable()) {
                    setState(501);
                } else {
                    if (isErrorState()
                            && getState() != 600
                            && getState() != 699
                            ) {
                        if(isErrorState()){
                            EventTracker.trackFailureEvent("A_Upload_ERR_UN1", null);
                        }else{
                            setState(692, getState()+"="+serverPath+"="+filePath+"="+moment.getPicture()+"="+moment.getVideoUrl()+"="+moment.getLocalResPath() + "=ErrorCode:"+serverErrorCode);
                        }
                    } else {
                        setState(620, moment.isVideo() + "=" + moment.getPicture() + "=" + moment.getVideoUrl() + "=" + moment.getLocalResPath() + "=ErrorCode:" + serverErrorCode);
                    }
                }
            }
        } catch (Exception e) {
            setState(620, (moment != null ? moment.isVideo() : "x") + "=" + (moment != null ? moment.getPicture() : "x") + "=" + (moment != null ? moment.getVideoUrl() : "x") + "=" + (moment != null ? moment.getLocalResPath() : "x")
                    + (moment != null ? moment.id : "x") + "XX" + (moment != null ? moment.client_id : "x") + "XX" + e.toString());
        }
    }
}
