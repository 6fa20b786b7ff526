/*
 * Runs one queued moment upload as a Runnable. It checks the network and the upload token, copies
 * or compresses local files into upload files, sends the thumbnail, picture or audio through
 * UploaderForPicture or hands a video to the service's video controller, then has the moment
 * create its server record. Progress is held as state strings ("wait_for_upload", "pause",
 * "fatal", "repeat") on the moment and mirrored in localStatus, and each stage runs only while
 * both still read "wait_for_upload". The format methods and createVideoThumbnail prepare files
 * before sending; the cancel methods stop the active transfer and report the new state.
 */
package com.seltanex.soltefen.moment;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.moment.helper.UploadNotifyHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.progress.models.UploadProcesser;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.widgets.THToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.io.StreamHelper;
import me.garvanor.foundation.helper.LogHelper;

public class Uploader implements Runnable {
    /**
     * Progress shares passed as the two progress arguments when an UploaderForPicture is built: a
     * photo uses PERCENT_PICTURE and PERCENT_PICTURE_FRAME (100, 0), while a video thumbnail or
     * audio timeline picture uses PERCENT_PICTURE_FRAME and 0.
     */
    public static final int PERCENT_PICTURE = 100;//上传视频时分配给图片的进度
    public static final int PERCENT_VIDEO = 100;//上传视频时分配给视频文件的进度
    public static final int PERCENT_PICTURE_FRAME = 0;//上传视频时分配给视频第一帧图片的进度
    public static final int PERCENT_AUDIO = 100;
    public static final int PERCENT_AUDIO_FRAME = 0;

    /**
     * Supplies the video controller used for the video transfer and is passed to each
     * UploaderForPicture and to server record creation.
     */
    private UploadService mUploadService;
    private UploaderThreadPool mUploaderThreadPool;
    private UploadFileInterface moment;
    /**
     * Token read from the thread pool; it decides which paths already count as upload keys and
     * builds the keys stored back on the moment. run refreshes it before use.
     */
    private UploadTokenFile mUploadTokenFile;
    /**
     * Kept in a field so the cancel methods can stop the picture or audio transfer that run
     * started.
     */
    private UploaderForPicture uploaderForPicture;
    private String lastError = null;

    String localStatus = "wait_for_upload";

    /**
     * Reads a token at construction so the field is set even before run; run replaces it with a
     * fresh one.
     */
    public Uploader(UploadService service, UploaderThreadPool uploaderThreadPool, UploadFileInterface uploadFileInterface) {
        this.moment = uploadFileInterface;
        this.mUploaderThreadPool = uploaderThreadPool;
        this.mUploadService = service;
        mUploadTokenFile = mUploaderThreadPool.getUplaodToken();
    }

    /**
     * Sets the moment's state through UploadFileHelper, then syncs localStatus. If the moment
     * reads "pause" after the call, localStatus becomes "pause" whatever was requested; otherwise
     * it takes cuStatus. Example: asking for "fatal" on a paused moment leaves localStatus at
     * "pause".
     */
    private void setStateAndCompare(String cuStatus) {
        UploadFileHelper.setStateAndCompare(moment, cuStatus);
        if( "pause".equalsIgnoreCase(moment.getState()) ) {
            localStatus = "pause";
        } else {
            localStatus = cuStatus;
        }
    }

    @Override
    public void run() {
        UploadProcesser uploadProcesser = null;
        // Proceeds only when the moment is not an upload-moment type, or is still present in
        // NMomentFactory, and is not in "repeat" state. Otherwise run does nothing and reports
        // nothing.
        if((!UploadNotifyHelper.isUploadMoment(moment.getUploadType())
                || NMomentFactory.getInstance().getMomentById(moment.getId()) != null
            )
                && !"repeat".equalsIgnoreCase(moment.getState())) {

            //上传前检测网络状态
            boolean isNetworkAva = NetworkUtils.isNetworkAvailableForUploadWithToast();
            // With no usable network the moment is paused and the result is reported at once. No
            // retry is requested here.
            if( !isNetworkAva ) {
                UploadFileHelper.setStateAndCompare(moment, "pause");
                UploadNotifyHelper.updateUploadMomentResult(moment, localStatus, moment.getId(), lastError);
                return;
            }

            // The token is read again because it may have changed since construction.
            mUploadTokenFile = mUploaderThreadPool.getUplaodToken();   //获取最新的token
            //判断token是否可用
            if( mUploadTokenFile == null ) {
                // Unlike the network branch this one does not return. With uploadProcesser still
                // null, control reaches the "fatal" handling and the final report further down.
                UploadFileHelper.setStateAndCompare(moment, "pause");
                UploadNotifyHelper.updateUploadMomentResult(moment, localStatus, moment.getId(), lastError);
            }

            //token可用
            else {
                //判断上传对象可用
                if( "wait_for_upload".equalsIgnoreCase(moment.getState())
                        && (mUploadTokenFile = mUploaderThreadPool.getUplaodToken()) != null
                        ) {
                    uploadProcesser = UploadProgressByBabyController.getInstance().getMomentUplaodProcessor(moment.getUploadType(), moment.getId());
                } else {
                    // Any other state, such as "pause" set by a cancel, or a token missing on this
                    // last read, is marked fatal, reported, and passed to the controller for
                    // re-upload if the state really became "fatal".
                    UploadFileHelper.setStateAndCompare(moment, "fatal");
                    UploadNotifyHelper.updateUploadMomentResult(moment, localStatus, moment.getId(), lastError);

                    //上传失败时交给控制器重新处理
                    if( "fatal".equalsIgnoreCase(moment.getState()) ) {
                        UploadProgressByBabyController.getInstance().reUpload(mUploadService, moment);
                    }
                    return;
                }
            }

            // Resyncs localStatus with the state the checks above left on the moment before
            // preparation starts.
            localStatus = moment.getState();

            if( uploadProcesser == null ) {
                //找不到上传进度处理器
                UploadFileHelper.setStateAndCompare(moment, "fatal");
            }
            else {
                //尝试生成文件夹下的文件
                if( "wait_for_upload".equalsIgnoreCase(moment.getState()) ) {
                    if( "pause".equalsIgnoreCase(moment.getState()) ) {
                        return;
                    }
                    else if( moment.isVideo() ) {
                        // Formatting runs only when the picture is not yet an upload key. A moment
                        // whose picture was already uploaded keeps its state unchanged.
                        if( !mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())
                                ) {
                            String tmp = formatVideo();
                            UploadFileHelper.setStateAndCompare(moment, tmp);
                        }
                    }
                    else if( moment.isPicture() ) {
                        if( !mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())
                                ) {
                            // formatImage returns "wait_for_upload" on success or "fatal"; the
                            // result becomes the moment's state.
                            UploadFileHelper.setStateAndCompare(moment, formatImage());
                        }
                    }
                    else if( moment.isAudio()) {
                        // Audio is prepared if the audio file is not yet uploaded, or if a
                        // timeline picture (local resource path 2) exists and the picture is not
                        // yet uploaded.
                        if( !mUploadTokenFile.isUploadKey("audio", moment.getAudioPath())
                                || (!TextUtils.isEmpty(moment.getLocalResPath2())
                                    && !mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())
                                    )
                                ){
                            String tmp = formatAudio();
                            UploadFileHelper.setStateAndCompare(moment, tmp);
                        }
                    }
                }
            }

            //根据生成结果判断要不要上传
            boolean dealVideo = false;
            // The transfer stage needs the moment state and localStatus both at "wait_for_upload"
            // and a processor. Otherwise the else branch marks the moment fatal.
            if( "wait_for_upload".equalsIgnoreCase(moment.getState())
                    && "wait_for_upload".equalsIgnoreCase(localStatus)
                    && uploadProcesser != null
                    ) {
                String[] tmpResult = null;
                // GlobalData.uploadedMedias maps a local resource path to a pair whose element 0
                // is the picture key and element 1 the video key. A hit copies both onto the
                // moment so the key checks below skip the transfers. Moments flagged as error
                // video skip this reuse.
                if( !moment.isErrorVideo()
                        && (moment.isVideo() || moment.isPicture())
                        && GlobalData.uploadedMedias.containsKey(moment.getLocalResPath()) ) {
                    //该文件已上传过了
                    tmpResult = GlobalData.uploadedMedias.get(moment.getLocalResPath());
                    moment.setPicture(tmpResult[0]);
                    moment.setVideoPath(tmpResult[1]);
                    moment.updateUploadFileInterfaceFromServer();
                }

                // The same listener is passed to every transfer in this run, so picture, audio and
                // video progress all report to one processor.
                OnProgressChangedListener onProgressChangedListener = uploadProcesser.getOnProgressChangedListener();

                if(moment.isVideo()) {
                    //如果视频的图片不在上传临时目录，重新生成缩略图
                    if( !SC.isInUploadTmpFolder(moment.getPicture()) ) {
                        // Regenerates the thumbnail. The result is only logged; whether the frame
                        // is sent depends on the path check that follows.
                        String t = createVideoThumbnail();
                        if( t.equals("wait_for_upload") ) {
                            LogForServer.e("通过新策略重新生成视频缩略图成功", "棒棒棒!");
                        }
                        else {
                            LogForServer.e("通过新策略重新生成视频缩略图失败", "垃圾!");
                        }
                    }

                    //传图
                    if( SC.isInUploadTmpFolder(moment.getPicture())) {
                        uploaderForPicture = new UploaderForPicture(mUploadService, mUploaderThreadPool,
                                moment,
                                onProgressChangedListener,
                                PERCENT_PICTURE_FRAME,
                                0);
                        // Passing false sends a picture file rather than audio. On success the
                        // picture path is replaced by its upload key and the service used is
                        // stored on the moment.
                        String tmpStatus = uploaderForPicture.uploadPicture(false);
                        if( "wait_for_upload".equalsIgnoreCase(tmpStatus) ) {
                            moment.setPicture(mUploadTokenFile.getUploadKeyForPicture(moment.getId(), moment.getPicture()));
                            moment.setService(uploaderForPicture.getService());
                            moment.updateUploadFileInterfaceFromServer();
                        } else {
                            moment.updateUploadFileInterfaceFromServer();
                            // On failure the moment is still refreshed, and the returned status
                            // goes to the moment without updating localStatus. The state check at
                            // 213 then stops the video transfer.
                            UploadFileHelper.setStateAndCompare(moment, tmpStatus);
                        }
                    } else {
                        // When no thumbnail could be sent and the picture is not already an upload
                        // key, the video cannot be published, so the moment is marked fatal.
                        if (!mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())) {
                            setStateAndCompare("fatal");
                            LogForServer.e("视频上传丢失Token?",
                                    "话说我也不知道这里逻辑是干嘛的，但是我猜想一般不会进来，所以放个Log记录一下");
                        }
                    }

                    //传视频文件
                    if( (TextUtils.isEmpty(moment.getVideoPath())
                            || !mUploadTokenFile.isUploadKey("video", moment.getVideoPath())) ) {
                        // The video file is needed only when the video path is empty or not yet an
                        // upload key. A missing local file marks the moment fatal and logs its
                        // type, paths and state.
                        if (!FileUtils.isFileExists(moment.getLocalResPath())) {
                            setStateAndCompare("fatal");
                            String errorInfo = moment.isVideo() ? "video" : "picture";
                            String localPathForVideo = moment.getLocalResPath();
                            String piture_path = moment.getPicture();
                            String old_status = moment.getState();
                            LogForServer.e("上传时不存在文件", " 上传类型：" + errorInfo + " 上传本地资源：" + localPathForVideo + " 上传图片资源：" + piture_path + " 上传状态：" + old_status);
                        }
                    }

                    if( "wait_for_upload".equalsIgnoreCase(moment.getState())
                            && "wait_for_upload".equalsIgnoreCase(localStatus)) {
                        //开始上传视频
                        mUploadService.getmUploadVideoController().uploadVideo(moment, onProgressChangedListener, mUploadTokenFile);
                        dealVideo = true;
                    } else {
                        UploadFileHelper.setStateAndCompare(moment, "fatal");
                    }
                }
                else if( moment.isPicture()) {
                    // Sends the prepared picture when SC.isFileExists accepts its path. Otherwise
                    // the picture is regenerated if it has not been uploaded yet.
                    if( SC.isFileExists(moment.getPicture()) ) {
                        uploaderForPicture = new UploaderForPicture(mUploadService,
                                                    mUploaderThreadPool,
                                                    moment,
                                                    onProgressChangedListener,
                                                    PERCENT_PICTURE,
                                                    PERCENT_PICTURE_FRAME);
                        String tmpStatus = uploaderForPicture.uploadPicture(false);
                        if( "wait_for_upload".equalsIgnoreCase(tmpStatus) ) {
                            // Orientation is reset to 0 after upload, since the uploaded file is
                            // treated as already in its final orientation.
                            moment.setPicture(mUploadTokenFile.getUploadKeyForPicture(moment.getId(), moment.getPicture()));
                            moment.updateUploadFileInterfaceFromServer();
                            moment.setOrientation(0);
                        } else {
                            setStateAndCompare(tmpStatus);
                        }
                    } else if( !mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())
                            && !mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())
                            ) {
                        LogForServer.e("尝试重新创建丢失的图片", "Start");
                        // The return status is ignored. Success is judged only by whether the
                        // picture path now passes SC.isInUploadTmpFolder.
                        formatImage();
                        if( SC.isInUploadTmpFolder(moment.getPicture() ) ){
                            LogForServer.e("尝试重新创建丢失的图片", "SUCCESS");
                            uploaderForPicture = new UploaderForPicture(mUploadService,
                                    mUploaderThreadPool,
                                    moment,
                                    onProgressChangedListener,
                                    PERCENT_PICTURE,
                                    PERCENT_PICTURE_FRAME);
                            String tmpStatus = uploaderForPicture.uploadPicture(false);
                            if( "wait_for_upload".equalsIgnoreCase(tmpStatus) ) {
                                moment.setPicture(mUploadTokenFile.getUploadKeyForPicture(moment.getId(), moment.getPicture()));
                                moment.updateUploadFileInterfaceFromServer();
                                moment.setOrientation(0);
                            } else {
                                setStateAndCompare(tmpStatus);
                            }
                        } else {
                            setStateAndCompare("fatal");
                            LogForServer.e("尝试重新创建丢失的图片", "FAIL");
                        }
                    }

                    if( "wait_for_upload".equalsIgnoreCase(moment.getState())
                            && "wait_for_upload".equalsIgnoreCase(localStatus)) {
                        //创建图片
                        moment.createUploadFileInterfaceToServer(mUploadService);
                        setStateAndCompare(moment.getState());
                    } else {
                        setStateAndCompare("fatal");
                        // On failure a toast is shown only when the local source file is missing
                        // or has zero length, so the user sees the cause is a bad resource.
                        File tmpFile = new File(moment.getLocalResPath());
                        if( !tmpFile.exists() || tmpFile.length() == 0 ){
                            THToast.show(R.string.prompt_upload_res_fault);
                        }
                    }
                }
                else if( moment.isAudio()) {
                    // Records whether the timeline picture was sent in this run.
                    boolean haveUploadPicture = false;

                    //上传时间轴图
                    if(!TextUtils.isEmpty(moment.getLocalResPath2())
                            && !mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())) {
                        uploaderForPicture = new UploaderForPicture(mUploadService,
                                mUploaderThreadPool,
                                moment,
                                onProgressChangedListener,
                                PERCENT_PICTURE_FRAME,
                                0);
                        // The timeline picture is uploaded from local resource path 2, and its key
                        // is built from that path instead of getPicture().
                        String tmpStatus = uploaderForPicture.uploadPicture(false);
                        if ("wait_for_upload".equalsIgnoreCase(tmpStatus)) {
                            moment.setPicture(mUploadTokenFile.getUploadKeyForPicture(moment.getId(), moment.getLocalResPath2()));
                            moment.setService(uploaderForPicture.getService());
                            moment.updateUploadFileInterfaceFromServer();
                            haveUploadPicture = true;
                        } else {
                            setStateAndCompare(tmpStatus);
                        }
                    }

                    //上传音频
                    if( "wait_for_upload".equalsIgnoreCase(moment.getState())
                            && "wait_for_upload".equalsIgnoreCase(localStatus)) {
                        if (SC.isInUploadTmpFolder(moment.getAudioPath())) {
                            if (haveUploadPicture) {
                                uploaderForPicture = new UploaderForPicture(mUploadService,
                                        mUploaderThreadPool,
                                        moment,
                                        onProgressChangedListener,
                                        PERCENT_PICTURE,
                                        PERCENT_PICTURE_FRAME);
                            } else {
                                uploaderForPicture = new UploaderForPicture(mUploadService,
                                        mUploaderThreadPool,
                                        moment,
                                        onProgressChangedListener,
                                        PERCENT_PICTURE,
                                        PERCENT_PICTURE_FRAME);
                            }
                            // Passing true sends the audio file through the same uploader. On
                            // success the audio path becomes its upload key.
                            String tmpStatus = uploaderForPicture.uploadPicture(true);
                            if ("wait_for_upload".equalsIgnoreCase(tmpStatus)) {
                                moment.setAudioPath(mUploadTokenFile.getUploadKeyForAudio(moment.getId(), moment.getAudioPath()));
                                moment.updateUploadFileInterfaceFromServer();
                            } else {
                                setStateAndCompare(tmpStatus);
                            }
                        } else {
                            // If the audio was not prepared into an upload file, it may still have
                            // been uploaded earlier. It fails only when it is not an upload key
                            // either.
                            if (!mUploadTokenFile.isUploadKey("audio", moment.getAudioPath())) {
                                setStateAndCompare("fatal");
                            }
                        }
                    }

                    if( "wait_for_upload".equalsIgnoreCase(moment.getState())
                            && "wait_for_upload".equalsIgnoreCase(localStatus)) {
                        //创建音频
                        moment.createUploadFileInterfaceToServer(mUploadService);
                        setStateAndCompare(moment.getState());
                    } else {
                        setStateAndCompare("fatal");
                        File tmpFile = new File(moment.getLocalResPath());
                        if( !tmpFile.exists() || tmpFile.length() == 0L ){
                            THToast.show(R.string.prompt_upload_res_fault);
                        }
                    }
                }
                else {
                    // A moment with no media has nothing to transfer, so progress jumps to
                    // complete (100 of 100) before its record is created.
                    if( onProgressChangedListener != null ) {
                        onProgressChangedListener.onChange(100L, 100L);
                    }

                    //创建纯文字类型
                    moment.createUploadFileInterfaceToServer(mUploadService);
                    setStateAndCompare(moment.getState());
                }
            }
            else {
                setStateAndCompare("fatal");
            }

            // Skipped only when a video was handed to the video controller. Every other path
            // reports the result here, and a fatal state is passed on for re-upload.
            if( !moment.isVideo() || !dealVideo ) {
                // Reapplies the moment's current state through the helper before reporting, so the
                // notification carries the state the helper accepts.
                UploadFileHelper.setStateAndCompare(moment, moment.getState());

                UploadNotifyHelper.updateUploadMomentResult(moment, localStatus, moment.getId(), lastError);

                if( "fatal".equalsIgnoreCase(moment.getState()) ) {
                    UploadProgressByBabyController.getInstance().reUpload(mUploadService, moment);
                }
            }
        }
    }

    /**
     * 取消当前片段的上传
     */
    public boolean cancelUploader() {
        boolean render = false;
        if( "wait_for_upload".equalsIgnoreCase(moment.getState()) ) {
            UploadFileHelper.setStateAndCompare(moment, "pause");

            if(moment.isVideo()) {
                mUploadService.getmUploadVideoController().cancel(moment);
                LogHelper.e("cancelUploader", "getmUploadVideoController");
            }
            else if(moment.isPicture()) {
                if (uploaderForPicture != null) {
                    uploaderForPicture.cancelUploadPicture();
                    LogHelper.e("cancelUploader", "cancelUploadVideoFrame");
                }
            }
            UploadNotifyHelper.updateUploadMomentResult(moment, localStatus, moment.getId(), lastError);
            render = true;
        }

        return render;
    }

    /**
     * For a "repeat" moment, stops any picture transfer and, for video, the controller as well,
     * then reports without changing the state. Any other state falls back to cancelUploader.
     * Returns whether either path acted.
     */
    public boolean cancelRepeatUploader() {
        boolean render = false;
        if( "repeat".equalsIgnoreCase(moment.getState()) ) {
            if(moment.isVideo()) {
                if (uploaderForPicture != null) {
                    uploaderForPicture.cancelUploadPicture();
                }
                mUploadService.getmUploadVideoController().cancel(moment);
            }
            else if(moment.isPicture()) {
                if (uploaderForPicture != null) {
                    uploaderForPicture.cancelUploadPicture();
                }
            }
            UploadNotifyHelper.updateUploadMomentResult(moment, localStatus, moment.getId(), lastError);
            render = true;
        }
        else {
            render = cancelUploader();
        }

        return render;
    }

    /**
     * The three format entry points synchronize on this Uploader, so concurrent calls through them
     * run one at a time. All three run the same formatMoment, which branches on the moment's own
     * type.
     */
    public synchronized String formatAudio() {
        return formatMoment(mUploadService);
    }

    public synchronized String formatImage() {
        return formatMoment(mUploadService);
    }

    public synchronized String formatVideo() {
        return formatMoment(mUploadService);
    }

    /**
     * Returns "wait_for_upload" when the files are ready for upload and "fatal" otherwise. It may
     * rewrite the moment's picture, audio path, orientation and size. Any exception, including a
     * missing extension dot making substring throw, and any OutOfMemoryError end as "fatal".
     */
    public String formatMoment(UploadService uploadService) {
        String tmp = "fatal";
        String beforePath = moment.getLocalResPath();
        // A missing source file fails at once. The log includes the numeric type for NMoment or
        // toString() for other implementations.
        if( !FileUtils.isFileExists(beforePath) ) {
            String type;
            if(moment instanceof NMoment)
                type = String.valueOf(((NMoment)moment).type);
            else
                type = moment.toString();
            LogForServer.e("上传文件找不到了", "Type:" + type + " path:" + beforePath);
            return tmp;
        }
        // Non-audio moments whose picture already passes SC.isInUploadTmpFolder need no work.
        // Audio skips this because it must also check its audio file.
        if( !moment.isAudio() ) {
            String pic = moment.getPicture();
            if( !TextUtils.isEmpty(pic) ) {
                //图片已在上传临时目录中，无需再处理
                if (SC.isInUploadTmpFolder(pic)) {
                    return "wait_for_upload";
                }
            }
        }
        try {
            String cType = FileUtils.getMimeType(beforePath);

            if( moment.isAudio() ) {
                if( !TextUtils.isEmpty(moment.getAudioPath())
                        && (SC.isInUploadTmpFolder(moment.getAudioPath())
                            || mUploadTokenFile.isUploadKey("audio", moment.getAudioPath()) )
                        ) {
                    tmp = "wait_for_upload";
                } else {
                    // The copy name is MD5 of the source path plus the current millis, keeping the
                    // source extension. Example: "rec.amr" becomes that MD5 and time string,
                    // passed through SC.getTmpUploadFilePathWithoutBeh, then ".amr" is appended.
                    // The time part keeps repeated copies of one file from sharing a name.
                    String subType = beforePath.substring(beforePath.lastIndexOf("."));
                    String returnName = String.format("%s", StringHelper.MD5(beforePath)
                                                    + String.valueOf(System.currentTimeMillis()));
                    returnName = SC.getTmpUploadFilePathWithoutBeh(returnName);
                    returnName = returnName + subType;
                    if (TextUtils.isEmpty(returnName) || !StreamHelper.copyFile(beforePath, returnName)) {
                        tmp = "fatal";
                    } else {
                        moment.setAudioPath(returnName);
                        tmp = "wait_for_upload";
                    }
                }

                // Once the audio is ready, the timeline picture is handled. It is ready if already
                // copied or uploaded, not needed if path 2 is empty, and otherwise copied the same
                // way as the audio.
                if( tmp.equalsIgnoreCase("wait_for_upload") ) {
                    String audioTimelinePicPath = moment.getLocalResPath2();
                    if( (!TextUtils.isEmpty(moment.getPicture()) && SC.isInUploadTmpFolder(moment.getPicture()))
                            || mUploadTokenFile.isUploadKey("picture", moment.getRealPicture())){
                        tmp = "wait_for_upload";
                    }
                    else if( TextUtils.isEmpty(audioTimelinePicPath) ) {
                        tmp = "wait_for_upload";
                    }else {
                        String subType = audioTimelinePicPath.substring(audioTimelinePicPath.lastIndexOf("."));
                        String returnName = String.format("%s", StringHelper.MD5(audioTimelinePicPath)
                                                        + String.valueOf(System.currentTimeMillis()));
                        returnName = SC.getTmpUploadFilePathWithoutBeh(returnName);
                        returnName = returnName + subType;
                        if (TextUtils.isEmpty(returnName) || !StreamHelper.copyFile(audioTimelinePicPath, returnName)) {
                            tmp = "fatal";
                        } else {
                            moment.setPicture(returnName);
                            tmp = "wait_for_upload";
                        }
                    }
                }
            }
            else if( !TextUtils.isEmpty(cType) && cType.startsWith("image/gif") ) {
                // A GIF is copied byte for byte with a ".gif" extension instead of compressed.
                // This check runs before the picture branch, so animated images skip compression.
                String returnName = String.format("%s", StringHelper.MD5(beforePath) + String.valueOf(System.currentTimeMillis()));
                returnName = SC.getTmpUploadFilePathWithoutBeh(returnName) + ".gif";
                if( !TextUtils.isEmpty(returnName) && StreamHelper.copyFile(beforePath, returnName) ) {
                    moment.setPicture(returnName);
                    tmp = "wait_for_upload";
                }
                else {
                    tmp = "fatal";
                }
            }
            else if( moment.isPicture() ) {
                // Originals are kept only when the baby's upload-original setting is on and no
                // rotation is pending. A non-zero orientation always goes through compression,
                // which applies the rotation.
                if( Global.getUploadOriginal(moment.getBabyId())
                    && moment.getOrientation() == 0) {
                    //大于3M才不上传原图
                    boolean isNeedCompress = false;
                    File fileGetSize = new File(beforePath);
                    if(fileGetSize.exists()) {
                        // 3 * 1024 * 1024 = 3145728 bytes. Larger files are compressed, and each
                        // photo's size band (above 3 MiB, above 2 MiB, or smaller) is sent as an
                        // analytics event.
                        if( fileGetSize.length() > 3 * 1024 * 1024) {
                            isNeedCompress = true;
                            MobclickAgent.onEvent(SolteFenApplication.getInstance(), "UPLOAD_PHOTO_SIZE", "3");
                        }
                        else if( fileGetSize.length() > 2 * 1024 * 1024) {
                            MobclickAgent.onEvent(SolteFenApplication.getInstance(), "UPLOAD_PHOTO_SIZE", "2");
                        }
                        else {
                            MobclickAgent.onEvent(SolteFenApplication.getInstance(), "UPLOAD_PHOTO_SIZE", "1");
                        }
                    }

                    if( isNeedCompress ) {
                        beforePath = ImageHelper.getPressedImgFromoldImg(beforePath,
                                moment.getOrientation(),
                                StringHelper.MD5(beforePath) + System.currentTimeMillis(), false);
                        moment.setPicture(beforePath);
                    }
                    else {
                        // Uncompressed originals upload straight from the local path; no copy is
                        // made.
                        moment.setPicture(beforePath);
                    }
                    tmp = "wait_for_upload";
                }
                else {
                    beforePath = ImageHelper.getPressedImgFromoldImg(beforePath,
                            moment.getOrientation(),
                            StringHelper.MD5(beforePath) + System.currentTimeMillis(),
                            false);
                    // Compression counts as success only if it produced a new, non-empty path.
                    // Getting back the local path leaves tmp at "fatal".
                    if( !TextUtils.isEmpty(beforePath) && !beforePath.equalsIgnoreCase(moment.getLocalResPath()) ) {
                        moment.setOrientation(0);
                        moment.setPicture(beforePath);
                        tmp = "wait_for_upload";
                    }
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                //只读取图片的尺寸，而不读取图片
                options.inJustDecodeBounds = true;
                // inJustDecodeBounds reads only the dimensions. When decoding fails the sizes are
                // not positive, and the stored width and height stay unchanged.
                BitmapFactory.decodeFile(moment.getRealPicture(), options);
                if( options.outWidth > 0 && options.outHeight > 0 ) {
                    moment.setVideoWH(options.outWidth, options.outHeight);
                }
            }
            else if(moment.isVideo()) {
                tmp = createVideoThumbnail();
            }
        } catch (Exception e) {
            tmp = "fatal";
        } catch (OutOfMemoryError oome) {
            tmp = "fatal";
        }
        return tmp;
    }

    /**
     * Builds the video's first-frame thumbnail and stores its path, a cleared service and the
     * frame's width and height on the moment. Returns "wait_for_upload" on success. A non-video
     * moment or any failure gives "fatal" and a log line.
     */
    private String createVideoThumbnail() {
        String errorInfo = null;
        String tmp = "fatal";
        String beforePath = moment.getLocalResPath();
        String cType = FileUtils.getMimeType(beforePath);

        if(moment.isVideo()) {
            //无法识别类型时按扩展名推断视频类型
            if ((TextUtils.isEmpty(cType) || cType.indexOf("/") < 0)
                    && !TextUtils.isEmpty(beforePath)
                    && beforePath.lastIndexOf(".") >= 0
                    ) {
                cType = "video/" + beforePath.substring(beforePath.lastIndexOf(".")
                        + 1, beforePath.length());
            }
            if (!TextUtils.isEmpty(cType)) {
                String[] arr = cType.split("/");
                cType = arr[1];

                //处理视频
                String videoFramePath = ImageHelper.createVideoFrameFile(beforePath);
                // E3 means the subtype was empty or no frame file was created. E4 means no type
                // could be found at all.
                if (TextUtils.isEmpty(cType) || TextUtils.isEmpty(videoFramePath)) {
                    errorInfo = "E3";
                } else {
                    moment.setPicture(videoFramePath);
                    moment.setService(null);

                    //自动截图获取宽高
                    BitmapFactory.Options options = ImageHelper.getOptions(videoFramePath);
                    moment.setVideoWH(options.outWidth, options.outHeight);

                    tmp = "wait_for_upload";
                }
            } else {
                errorInfo = "E4";
            }
        }

        if(!tmp.equals("wait_for_upload")) {
            // The log line reads code, type, then "=exists=length=path". File details are added
            // only for a non-empty path.
            StringBuilder info = new StringBuilder(errorInfo + " cType:" + cType);
            if (!TextUtils.isEmpty(beforePath)) {
                File f = new File(beforePath);
                info.append("=").append(f.exists()).append("=").append(f.length());
            }
            info.append("=").append(beforePath);
            LogForServer.e("创建视频缩略图失败", info.toString());
        }
        return tmp;
    }
}
