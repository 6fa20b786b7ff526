/*
 * Uploads one beauty-edited picture, then ties the uploaded file to a moment on the server.
 * createTask returns a Runnable that checks the auth token, the file and the upload token. It then
 * picks a processed file: a cached compressed copy, the original, or a new re-encoded and rotated
 * copy from compressImage. That file goes to uploadToServer under a key reused from MultiUploadDao
 * when one exists. After state 200, uploadedToNotifyServer attaches the path and edit metadata and
 * moves to 201, while createMomentToServer maps server errors and exception messages to numeric
 * states. processedFilePath, orientation, width and height are shared between the Runnable and
 * compressImage.
 */
package com.seltanex.soltefen.uploader.beans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.media.MediaItem2;

import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.model.ServerError;

import prefs.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.db2.MultiUploadDao;
import app.db2.NMomentUploadedDao;

import eventbus.EventBus;

import upload.UploadTaskManager;

import retrofit2.Response;

import view.Logger2;

import analytics.EventTracker;

import app.storage.CacheManager;
import app.storage.FileUtils;
import app.imageload.ImageUtils;
import app.imageloader.ImageLoader2;
import app.network.ServerConfig;
import app.cache.StringCache;
import upload3.UploadTaskListener;
import upload.UploadTokenManager;

public class THImageUploadBeautyTask extends THUploadTask {

    /**
     * Upload service passed to UploadTokenManager.refreshTokenForUser when the Runnable fetches a
     * token; read through the static getService helper.
     */
    private final String service;
    public String mime_type;
    /**
     * Edit description of the beauty picture, parsed with Gson into ShortVideoEditMeta and also
     * passed raw to existsByKeys once the upload reaches state 200.
     */
    private final String editStr;
    public int height;
    public int width;
    public int orientation;
    public float latitude;
    public float longitude;
    public long size;
    /**
     * File actually sent to the server: either filePath itself or a copy under the temporary
     * upload path; clearCache deletes it only when it differs from filePath.
     */
    public String processedFilePath = null;

    public int compressQuality;//压缩的质量系数范围[0,100]
    /**
     * Set to true by compressImage once a bitmap has been decoded and measured; the Runnable
     * resets it to false before choosing the processed file.
     */
    private boolean confirmPhotoOritation;

    /**
     * Last server error code from createMomentToServer, reset to 0 at the start of each call and
     * left at 0 when the request succeeds or throws.
     */
    public int serverErrorCode;
    /**
     * True only when checkHasDBCache reuses an already uploaded URL; createTask clears it, and
     * createMomentToServer copies it into moment.isSharedMoment.
     */
    public boolean isShareUrl;

    public THImageUploadBeautyTask(MediaItem2 item2)
    {
        super(item2);

        id = item2.getId();
        filePath = item2.uploadBeautyPath();
        editStr = item2.beautyEditStr();
        service = item2.getService();
        mime_type = FileUtils.getMimeType(filePath);
        orientation = item2.getOrientation();

        type4Statistics = "picture";
    }

    /**
     * Reuses an earlier upload of the same path instead of sending the file again. Rotated images
     * are never reused, because the cached URL would point at the unrotated bytes. It reads
     * uploadToken, so a token must already be set. On a hit it marks the URL as shared and moves
     * straight to state 200 with the cached URL.
     */
    private boolean checkHasDBCache(String path) {
        if (orientation % 360 != 0) {
            return false;
        }
        if (Global.isUploadCacheDisabled()) {
            return false;
        }
        String cachedUrl = MultiUploadDao.getInstance().getUploadedKey(path);
        Logger2.logError("H6c", "数据库缓存：" + cachedUrl);
        if (THUploadTask.isTHServerUri(cachedUrl) && getUploadHelper(uploadToken).isUploaded(uploadToken.getUploadToken(), cachedUrl)) {
            isShareUrl = true;
            setState(200, cachedUrl);
            return true;
        }
        return false;
    }

    @Override
    public void uploadedToNotifyServer(String serverPath) {
        if(getState() == 200) {
            try {
                ShortVideoEditMeta meta = Global.getGson().fromJson(editStr, ShortVideoEditMeta.class);
                Map<String, Object> conditions = new HashMap<>();
                Map<String, Object> map = new HashMap<>();
                map.put("beauty_picture", this.serverPath);
                map.put("edits", meta);
                conditions.put("moment", map);

                NMoment existM = MomentRepository.getInstance().fetchMomentWithParams(id, conditions);

                MomentRepository.getInstance().existsByKeys(id, this.serverPath, editStr);

                EventBus.getDefault().post(new MomentDBEvent(2, existM, null));
                setState(201);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            if(!isErrorState()){
                UploadTaskManager.getInstance().resetTaskAsync(id);
            }
        }
    }

    public static void setConfirmPhotoOritation(THImageUploadBeautyTask task, boolean confirm){
        task.confirmPhotoOritation = confirm;
    }

    public static String getService(THImageUploadBeautyTask task){
        return task.service;
    }

    @Override
    public Runnable createTask(UploadTaskListener _listener) {
        this.isShareUrl = false;
        super.createTask(_listener);
        return new Runnable() {
            @Override
            public void run() {
                // States 500 and 400 are final here, so running the Runnable again on a finished
                // or failed task does nothing.
                if (getState() == 500 || getState() == 400) {
                    return;
                }

                Logger2.logError("THUPLOADER_TAG", "上传图片:" + filePath);

                setState(0);
                if(TextUtils.isEmpty(ServerConfig.getAuthToken())){
                    setState(655);
                    return;
                }
                if(!FileUtils.isValidMediaFile(filePath)){
                    EventTracker.trackFailureReasons("A_upload_602", "th_beauty", filePath);
                    setState(602, filePath);
                    return;
                }
                // A fresh token is fetched for this task's service on every run; a null token
                // stops the run with 629 before any file work.
                uploadToken = UploadTokenManager.refreshTokenForUser(getService(THImageUploadBeautyTask.this));
                if (uploadToken == null) {
                    setState(629);
                    return;
                }
                setConfirmPhotoOritation(THImageUploadBeautyTask.this, false);
                // Records which branch chose the processed file (S1 cache, S2 original, S3
                // compress), so the 606 failure message can show the path taken.
                StringBuffer sb = new StringBuffer();
                // The compressed copy is keyed by path and orientation, so a copy less than three
                // days old is reused without decoding the image again.
                if(hasCache(filePath, orientation)){
                    processedFilePath = getCompressFilePath(filePath, orientation);
                    sb.append("S1-:"+filePath);
                }else if(skipCompress || Global.isSpecialUser(babyId)){
                    sb.append("S2-:"+filePath);
                    processedFilePath = filePath;
                }else{
                    sb.append("S3-:"+filePath+"+"+getCompressFilePath(filePath, orientation)+"+"+ FileUtils.isValidMediaFile(filePath));
                    processedFilePath = compressImage(filePath, getCompressFilePath(filePath, orientation));
                }
                // If no usable file came out while the image still needs rotating, falling back to
                // the original would upload it the wrong way round, so the run fails with 606. The
                // message includes free and total external storage.
                if(!FileUtils.isValidMediaFile(processedFilePath) && orientation != 0) {
                    setState(606, filePath+ "= orientation:"+orientation + "= pfp:" + processedFilePath + "= sb:" + sb.toString()+ "= SDCardFreeSpace:" + DensityUtils.getAvailableExternalStorageMb() + "= SDCardTotalSize:" + DensityUtils.getTotalExternalStorageMb());
                    return;//压缩失败
                } else {
                    // With orientation 0, a failed compression falls back to the original. A valid
                    // processed file is treated as already upright, so orientation becomes 0 even
                    // when it is the original file from the S2 branch.
                    if(!FileUtils.isValidMediaFile(processedFilePath)){
                        processedFilePath = filePath;
                    }else{
                        orientation = 0;
                    }
                }
                // On Android Q and later, a path that resolves to a real file is swapped for its
                // absolute path. Any error while resolving is swallowed and the earlier path is
                // kept.
                if (DensityUtils.isAndroidQOrLater()) {
                    //如果拿到了绝对路径 就走入绝对路径
                    try {
                        File file = FileUtils.resolveToFile(processedFilePath);
                        if (FileUtils.isValidMediaFile(processedFilePath)) {
                            processedFilePath = file.getAbsolutePath();
                        }
                    }catch (Throwable r) {
                    }
                }
                // Moves through 100 to 300 with progress reset to 0 before the upload starts, so
                // listeners see a fresh upload.
                setState(100);
                setProgress(0);// Initialize
                setState(300);
                // Reuses the server key stored for this file, token, baby and "picture" type, so a
                // retried upload targets the same key. A new name is generated only when none is
                // stored.
                String qiniuKey = MultiUploadDao.getInstance().getServerFileKey(processedFilePath, THImageUploadBeautyTask.this.uploadToken, THImageUploadBeautyTask.this.babyId, "picture");
                if(qiniuKey == null)
                    qiniuKey = createUploadServerFileName("picture", processedFilePath);
                uploadToServer(processedFilePath, qiniuKey);
                holdTask();
            }
        };
    }

    /**
     * Only server-side moments are recorded: those with a non-empty id, no hyphen in the id, and
     * not flagged local. START_UPLOAD_MID is written only while it is empty, but END_UPLOAD_MID is
     * overwritten each time, so the pair holds the first and the latest uploaded ids.
     */
    private void recordMomentIdToServer(NMoment moment){
        if(moment != null && !TextUtils.isEmpty(moment.getId()) && !StringFormatUtils.containsHyphen(moment.getId()) && !moment.isLocal){
            if(TextUtils.isEmpty(PreferenceStore.getInstance().getString("START_UPLOAD_MID", null))){
                PreferenceStore.getInstance().putString("START_UPLOAD_MID", moment.getId());
            }
            PreferenceStore.getInstance().putString("END_UPLOAD_MID", moment.getId());
        }
    }

    /**
     * Creates the moment only after a successful upload (state 200); otherwise it returns null at
     * once. On success it returns the server's moment. On failure it returns null and leaves a
     * state that encodes the cause, either from the server error code or from the exception
     * message.
     */
    public NMoment createMomentToServer(NMoment moment) {
        int state = getState();
        if(state != 200){
            return null;
        }
        //创建Moment
        serverErrorCode = 0;
        Response<NMoment> newMR = null;
        NMoment createdMoment = null;
        // Breadcrumb trail of the steps reached, appended to the 699 messages and logs so a
        // failure shows how far the call got.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("0.| ");
            // A client id still in AppState.activeSet forces creation; the success branch later
            // removes this task's id from the same set.
            if(AppState.activeSet.contains(moment.client_id))
            {
                moment.isForceCreate = true;
            }
            moment.isSharedMoment = isShareUrl;
            moment.service = uploadToken != null ? uploadToken.service : null;

            sb.append("0.x1| ");

            // Missing coordinates are read from the original filePath rather than from the
            // processed copy.
            if(moment.getLatlng()==null) {
                Lnglat lnglat = ViewUtils.readGeoLocation(false, filePath);
                if (lnglat !=null) {
                    moment.latitude = lnglat.lat;
                    moment.longitude = lnglat.lng;
                }
            }
            sb.append("0.x2| ");
            // An optional fixed 5000 ms pause before the create request, taken only when
            // isNeedDelayToCreateMoment is set.
            if(isNeedDelayToCreateMoment)
                Thread.sleep(5000);
            sb.append("0.x3| ");

            if(FileUtils.isValidMediaFile(moment.getLocalResPath()) && moment.isPicture()){
                long fLenOrigin = ImageUtils.Companion.fileSize(moment.getPicture());
                long fLenUpload = FileUtils.isValidMediaFile(processedFilePath)?ImageUtils.Companion.fileSize(processedFilePath):0;
            }

            newMR = MomentRepository.getInstance().fetchMomentRequest(moment, null);
            sb.append("1.|"+newMR);
            if (newMR != null && newMR.isSuccessful()) {
                sb.append(" 2.|"+newMR);
                createdMoment = newMR.body();

                //恢复event cacheid到serverid
                if(StringFormatUtils.containsHyphen(moment.event_id)){
                    StringCache.getInstance().store(moment.event_id, createdMoment.event_id);
                    NEventsFactory.getInstance().containsEvent(moment.event_id, createdMoment.event_id);
                }
                recordMomentIdToServer(createdMoment);
                createdMoment.setState("uploaded");
                // Saved under the server-assigned id together with the local moment.
                NMomentUploadedDao.getInstance().saveMomentWithPath(createdMoment.id, moment);
                AppState.activeSet.remove(id);
                sb.append(" 6.|"+newMR);
            } else {
                sb.append(" 3.|"+newMR);
                boolean isLog599AndRecordTime = false;
                ServerError err = ServerConfig.parseServerError(newMR);
                sb.append(" 4.|"+newMR);
                // Server codes are only mapped for non-text moments. A missing error or a text
                // moment falls to the else branch with state 699 and the full breadcrumb trail.
                if (err != null && !moment.isText()) {
                    serverErrorCode = err.code;
                    switch (err.code){
                        case 1026:
                            setState(622);
                            break;
                        case 1025:
                            setState(603);
                            Logger2.logInfo("判定为重复上传");
                            break;
                        case 1000:
                            ImageUtils.Companion companion = ImageUtils.Companion;
                            setState(623, "SIZE:"+companion.fileSize(moment.getPicture())+"=O:"+companion.fileSize(filePath)+"=P:"+moment.getPicture());
                            Logger2.logInfo("判定图片太小");
                            break;
                        // Code 1020 clears the moment's picture and video and drops the stored
                        // upload entries for both the original and the processed path, so a later
                        // attempt cannot reuse them.
                        case 1020:
                            setState(621, "=P:"+moment.getPicture()+"=V:"+moment.getVideoPath()+"=ISV:"+moment.isVideo()+"=L:"+moment.getLocalResPath());
                            moment.setPicture("");
                            moment.setVideoPath(null);
                            MultiUploadDao.getInstance().deleteByPath(filePath);
                            MultiUploadDao.getInstance().deleteByPath(processedFilePath);
                            break;
                        case 1024:
                            setState(651, "B2:"+babyId);
                            break;
                        case 1030:
                        case 1032:
                            setState(653);
                            break;
                        case 1043:
                            setState(654);
                            break;
                        // Unmapped codes become 650 when the HTTP status is 500 and 699 otherwise;
                        // only the 699 cases are flagged for the extra log below.
                        default:
                            if(newMR != null) {
                                if(newMR.code() == 500) {
                                    setState(650);
                                } else {
                                    setState(699, "Log699-z1:" + serverErrorCode);
                                    isLog599AndRecordTime = true;
                                }
                            } else {
                                setState(699, "Log699-z3:" + serverErrorCode);
                                isLog599AndRecordTime = true;
                            }
                            break;
                    }
                }else{
                    setState(699, "Log699-z4:"+serverErrorCode+"丨=丨"+sb);
                    isLog599AndRecordTime = true;
                }
                sb.append(" 5.|"+newMR);
                if(isLog599AndRecordTime){//log 599　
                    AppLogger.log("监控上传错误是否会被Cachez2","="+ (err != null ? err.code : "NULL") +"="+moment.getClientId() +"="+serverPath+ "="+moment.isVideo()+"="+moment.getPicture()+"="+moment.getRealPicture()+ "="+moment.getVideoPath()+ "=TOBaby:"+moment.getBabyId()+ "===RETRY:"+isRetryTimes+"---LOG:"+sb+"==RES:"+(newMR!=null?newMR.message():"N"));
                }
            }
            return createdMoment;
        }catch (Throwable e){
            String errMsg = e.getMessage();
            if(!TextUtils.isEmpty(errMsg)){
                if(errMsg.contains("502")){
                    setState(652);
                }else if("timeout".equals(errMsg)){
                    setState(634);
                }else if("Read timed out".equalsIgnoreCase(errMsg)){
                    setState(633);
                }else if("connect timed out".equalsIgnoreCase(errMsg)){
                    setState(631);
                }else if("Connection reset".equals(errMsg)){
                    setState(635);
                }else if(errMsg.startsWith("SSL handshake timed out") || "Handshake failed".equals(errMsg)){
                    setState(632, "阿里云4:"+errMsg);
                }else if(errMsg.startsWith("Unable to resolve host")){
                    setState(639, "阿里云5:"+errMsg);
                }else if(errMsg.contains("CertPathValidatorException")){//证书
                    setState(674, errMsg);
                }else if(errMsg.startsWith("stream was reset:")){
                    setState(665, errMsg);
                }else if(errMsg.startsWith("failed to connect to") || errMsg.startsWith("Failed to connect to")){//网络
                    setState(639, errMsg);
                }else if(errMsg.startsWith("Connection closed by peer")){//网络
                    setState(644, errMsg);
                }else if(errMsg.startsWith("SSL handshake aborted")){//网络
                    setState(641, errMsg);
                }else if(errMsg.startsWith("recvfrom failed")){//网络
                    setState(691, errMsg);
                }else if(errMsg.startsWith("unexpected end of stream on Connection")){//网络
                    setState(664, errMsg);
                }else{
                    setState(699, "Log699-a:" + e.getMessage() + "===" + e.getLocalizedMessage() +
                            "===" + e.getCause() + "===" + e + "===" + sb.toString());

                    AppLogger.log("监控上传错误是否会被Cache3", e.getMessage() +"=NULL=" +moment.getClientId() +"=" +serverPath+ "=" +moment.isVideo()+"="+moment.getPicture()+"="+moment.getRealPicture()+"="+moment.getVideoPath()+"=TOBABY:"+moment.getBabyId()+ "===RETRY:"+isRetryTimes);
                }
            }
            return null;
        }
    }

    /**
     * True only when the compressed copy for this path and degree is a valid media file and
     * DateUtils2.elapsedDaysMillis, applied to its last-modified time and now, gives less than 3.
     */
    public boolean hasCache(String path, int degree){
        String imgPath = getCompressFilePath(path, degree);
        if (TextUtils.isEmpty(imgPath))
            return false;

        File f = new File(imgPath);
        return FileUtils.isValidMediaFile(imgPath) && DateUtils2.elapsedDaysMillis(f.lastModified(), System.currentTimeMillis()) < 3;
    }

    /**
     * Each rotation gets its own cache name: "/a.jpg" with 90 hashes md5("/a.jpg90"), so the same
     * file at 0 and 90 degrees never shares a copy.
     */
    public String getCompressFilePath(String path, int degree)
    {
        String tmpImgName = StringFormatUtils.md5(path+degree);
        return CacheManager.getTmpUploadPath(tmpImgName);
    }

    /**
     * Decodes, optionally downsamples and rotates the image, then writes it to compressFile. It
     * returns the written path, the unchanged srcPath when no re-encode is needed, or null with a
     * failure state. It also updates width, height, orientation and compressQuality on the task.
     */
    public String compressImage(String srcPath, String compressFile){
        if (TextUtils.isEmpty(srcPath) || !FileUtils.isValidMediaFile(srcPath))
            return null;

        Bitmap bitmap = null;
        long fLen = ImageUtils.Companion.fileSize(srcPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        FileInputStream fis = null;
        compressQuality = 80;
        // Byte thresholds: above 104,857,600 (100 MiB) the image decodes at a quarter of its size,
        // above 41,943,040 (40 MiB) at half, and above 13 MiB as RGB_565. All three keep quality
        // 80; above 3 MiB the quality is 90, otherwise 95.
        if (fLen > 2048 * 1024 * 50) {
            options.inSampleSize = 4;
        } else if (fLen > 2048 * 1024 * 20) {
            options.inSampleSize = 2;
        } else if (fLen > 13 * 1024 * 1024) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else if (fLen > 3 * 1024 * 1024) {
            compressQuality = 90;
        } else {
            compressQuality = 95;
        }
        // A re-encode happens for any file over 3 MiB (quality 90 or less), any rotation, or any
        // HEIF file. For example a 2 MiB JPEG at orientation 0 gets quality 95 and is returned as
        // is.
        if (compressQuality <= 90 || this.orientation % 360 != 0 || FileUtils.isHeifImage(srcPath)) {
            try {
                if (FileUtils.isHeifImage(srcPath) && DensityUtils.isAndroid10OrLater()) {
                    //heic格式强制使用 ImageDecoder
                    bitmap = BitmapHelper2.decodeWithImageDecoder(srcPath);
                    this.orientation = 0;//ImageDecoder解码后恢复旋转标志
                } else {
                    bitmap = BitmapFactory.decodeFile(srcPath, options);
                }

                // If the first decode gives nothing, the file is read again through a stream
                // without options, so no sampling or RGB_565 applies to this retry.
                if (bitmap == null) {
                    fis = new FileInputStream(srcPath);
                    bitmap = BitmapFactory.decodeStream(fis);
                }
                if(Global.isMemberFeatureEnabled()) {
                    EventTracker.trackFailureEvent("A_record_samsung_photo_rotate", "orientation:" + orientation + "\nwidth:" + width + "\nheight:" + height + "\npath:" + srcPath
                            + "\nisHeifFile:" + FileUtils.isHeifImage(srcPath)
                            + "\nbmpWidth:" + (bitmap == null ? 0 : bitmap.getWidth()) + "\nbmpHeight:" + (bitmap == null ? 0 : bitmap.getHeight()));
                }
                // rotateBitmap may return the same bitmap, so the old one is recycled only when a
                // new one was created.
                if(this.orientation%360 != 0){
                    Bitmap tmpBmp = ImageUtils.Companion.rotateBitmap(this.orientation, bitmap, true);
                    if(tmpBmp != bitmap){
                        bitmap.recycle();
                    }
                    bitmap = tmpBmp;
                }

                if (bitmap == null) {
                    ImageLoader2 ld2 = ImageLoader2.getInstance();
                    bitmap = ld2.loadBitmap(srcPath);
                }

                // width and height record the decoded, rotated bitmap, not the source file's
                // header.
                if (bitmap != null) {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                    confirmPhotoOritation = true;
                } else {
                    // State 606 also triggers clearCache through the setState override.
                    setState(606, "图片是否存在：" + FileUtils.isValidMediaFile(srcPath) + "===" + ImageUtils.Companion.fileSize(srcPath));
                    return null;
                }
            } catch (OutOfMemoryError e) {
                setState(605, e.getMessage() + "= fileSize:" + fLen + "= orientation:" + orientation);
                return null;
            } catch (Exception e) {
                // Size in whole MiB is compared with free external storage in MB; a larger file is
                // reported as 607, any other failure as 699.
                if ( fLen / (1024 * 1024) > (DensityUtils.getAvailableExternalStorageMb())) {
                    setState(607, e.getMessage() + "= fileSize:" + fLen + "= orientation:" + orientation);
                } else {
                    setState(699, "Log699-b:" + e.getMessage()+ "= fileSize:" + fLen + "= orientation:" + orientation);
                }
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The chosen quality is passed through; this path only runs when a bitmap was obtained
            // above.
            return saveBmpToFile(bitmap, compressFile, compressQuality);
        }else{
            return srcPath;
        }
    }

    /**
     * Writes the bitmap to a unique temporary name built from the thread name and the current
     * time, then renames it onto path. The target is checked before and after the write, so a copy
     * already present at path is returned instead of being overwritten. Returns null if the bitmap
     * is missing or recycled, if the write gives no valid file, or if the rename throws.
     */
    public String saveBmpToFile(Bitmap bitmap, String path, int compressQuality){
        if(bitmap == null || bitmap.isRecycled()) {
            setState(606, "图片被回收3：" + bitmap+"="+path+"="+compressQuality);
            return null;
        }
        if(FileUtils.isValidMediaFile(path))
            return path;

        String savePath = BitmapHelper2.writeBitmapToFile(bitmap, path+"."+ Thread.currentThread().getName()+"_"+ System.currentTimeMillis(), compressQuality, false);
        if(FileUtils.isValidMediaFile(path))
            return path;

        if(FileUtils.isValidMediaFile(savePath)){
            try {
                new File(savePath).renameTo(new File(path));
                return path;
            }catch (Throwable r){
                r.printStackTrace();
                return null;
            }

        }else
            return null;
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        if(state == 200 || state == 400 || state == 606)
            clearCache();
    }

    /**
     * Deletes only when a separate processed copy exists and its path contains the package name
     * from DensityUtils.getPackageName2(). In that case both the processed file and the file at
     * filePath are deleted; when they are the same path nothing is removed.
     */
    public void clearCache(){
        if(!TextUtils.isEmpty(processedFilePath) && !TextUtils.isEmpty(filePath) && !processedFilePath.equals(filePath)
                && processedFilePath.contains(DensityUtils.getPackageName2())){
            File file = new File(processedFilePath);
            if(file.exists())
                file.delete();


            file = new File(filePath);
            if(file.exists())
                file.delete();
        }
    }

    @Override
    public void clearDBUrlCache() {
        super.clearDBUrlCache();

        MultiUploadDao.getInstance().deleteByPath(processedFilePath);

    }

}
