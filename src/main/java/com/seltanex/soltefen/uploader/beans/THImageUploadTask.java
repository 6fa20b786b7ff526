/*
 * Runs one photo upload as a background Runnable. createTask checks the device, network, auth
 * token, member flags and file, then takes one of two routes. It either reuses a server path that
 * was already uploaded, or it measures the photo, compresses and rotates it, runs face and vector
 * detection, and hands the file to uploadToServer. uploadedToNotifyServer then copies the server
 * path, size and raw byte count onto the stored moment, and createMomentToServer posts it, turning
 * each HTTP code, server error code or exception message into a numeric task state. The
 * processedFilePath, width, height, orientation and confirmPhotoOritation values written in
 * createTask are read later by the notify step, the compression helpers and clearCache.
 */
package com.seltanex.soltefen.uploader.beans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import aiface.FaceDetector;

import analytics.EventTracker;

import eventbus.AppEventBus;

import app.cache.StringCache;

import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.database.ObjectBoxDatabase;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.CpuAbiChecker;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.models.Compress;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ai_search.helper.MomentVectorHelper;
import com.seltanex.soltefen.views.pig2019.events.SendMomentVectorEvent;
import com.seltanex.soltefen.views.vipplus.data.UploadQuality;
import com.soltefen.th_base.app.THBaseApplication;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import app.imageload.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import upload3.UploadTaskListener;

import view.Logger2;

import app.media.MediaItem2;

import app.gallery.MediaMetadataHelper;

import network.NetworkUtils;

import prefs.PreferenceStore;

import quality.UploadQualityResolver;

import storage.ContentUriResolver;

import retrofit2.Response;

import app.network.ServerConfig;

import app.storage.FileUtils;

import upload.CompressHelper;
import upload.UploadTaskManager;
import upload.UploadTokenManager;

import app.db2.MultiUploadDao;
import app.db2.NMomentUploadedDao;

import us.soltefen.magick.result.Result;

import collection.CollectionUtils2;
import bm.LocalUriChecker;

/**
 * Photo variant of THUploadTask. The constructor tags statistics as "picture", and the class adds
 * compression, rotation and moment creation on top of the base transfer.
 */
public class THImageUploadTask extends THUploadTask {
    /**
     * Rotation in degrees, taken from the data item or from EXIF. It is reset to 0 once a
     * processed file is in use, so later steps treat the uploaded pixels as upright.
     */
    public int orientation;
    public float latitude;
    public float longitude;
    /**
     * Extra rotation that only an NMoment carries; other data gives 0. Any value that is not a
     * multiple of 360 makes createTask rotate the compressed file before upload.
     */
    public int orientation_manual;
    /**
     * Pixel size, taken from the NMoment or read from the file when either side is 0. createTask
     * swaps the two when the combined rotation is an odd multiple of 90.
     */
    public int width;
    public int height;
    /**
     * Byte length of the original file before compression. It keeps its previous value when the
     * path can't be resolved or reading fails, and it is copied onto the moment in the notify
     * step.
     */
    public long picture_raw_file_size = -1L;
    /**
     * 如果使用了Gallery下次上传处理时必须删除
     */
    public String processedFilePath;
    /**
     * Cleared by every createTask, then copied into moment.isSharedMoment when the moment is
     * created.
     */
    public boolean isShareUrl;
    public boolean isInDiaryTask;
    /**
     * The data's real picture path. When it is a server URI already uploaded under the current
     * token, createTask sends no bytes at all.
     */
    public String tmpServerPath;

    /**
     * Code of the last parsed ServerError. It is zeroed at the start of each createMomentToServer
     * call and appended to the 620 state message.
     */
    public int serverErrorCode;
    /**
     * Set once a moment has been created. A later uploadedToNotifyServer call then goes straight
     * to state 201 instead of creating a second moment.
     */
    private boolean duplicateFlag = false;
    /**
     * True when createTask has already swapped width and height for the processed file. When
     * false, the notify step decides the swap from the stored moment's orientation instead.
     */
    private boolean confirmPhotoOritation;


    public THImageUploadTask(MediaItem2 data) {
        super(data);

        type4Statistics = "picture";
    }

    /**
     * Only the building of the Runnable is synchronized; its body runs unlocked on whichever
     * thread executes it. The guards in the body run in a fixed order and each returns with its
     * own state, so the first failing check decides the state: device id, network, auth token,
     * member flags, file validity, then the upload token.
     */
    @Override
    public synchronized Runnable createTask(final UploadTaskListener l) {
        isShareUrl = false;
        super.createTask(l);
        return () -> {
            // A task already in state 500 or 400 is left untouched, and the runnable returns
            // without changing anything.
            int _currentState = getState();
            if(_currentState == 500 || _currentState == 400) {
                return;
            }
            Logger2.logError("THUPLOADER_TAG", "上传图片:" + filePath);
            // Each run starts from state 0, so the early returns below leave a state from this
            // attempt rather than from an earlier one.
            setState(0);
            // AppState.skipDeviceCheck bypasses the device id requirement.
            if(!DensityUtils.hasDeviceUuid() && !AppState.skipDeviceCheck) {
                setState(613);
                return;
            }
            // skipNetworkCheck lets the upload start whatever isNetworkForUploadAvailable reports.
            if(!skipNetworkCheck && !isNetworkForUploadAvailable()) {
                setState(501);
                return;
            }
            if(TextUtils.isEmpty(ServerConfig.getAuthToken())) {
                setState(655);
                return;
            }
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
            // Blocks only when skipVIPCheck is set and the baby reports isNeedMoney. A null member
            // or null baby passes this check.
            if (skipVIPCheck && member != null && member.getBaby() != null &&
                    member.getBaby().isNeedMoney()) {
                setState(622);
                return;
            }
            // A null member passes here as well; only a known member whose canUpload returns false
            // stops the task.
            if (member != null && !member.canUpload()) {
                setState(662);
                return;
            }

            // The normalized path replaces filePath for the rest of the task, including the later
            // notify and moment creation steps.
            filePath = FileUtils.toUploadPath(filePath);
            if (!FileUtils.isValidMediaFile(filePath)) {
                // Size, existence and app state are gathered only to enrich the 602 message and
                // the tracking event. Anything thrown while gathering them is swallowed, and the
                // runnable returns either way.
                try {
                    String tmp = filePath;
                    setState(602, tmp + "=os:" + ImageUtils.Companion.fileSize(filePath) + "=ssx:" + ImageUtils.Companion.fileExists(filePath) + "=appState:" + AppLogger.getInstance().getState());
                    EventTracker.trackEventWithPair("A_upload_602", "th_image", filePath + "=exists:" + ImageUtils.Companion.fileExists(filePath) + "=appState:" + AppLogger.getInstance().getState());
                } catch (Throwable e) {
                }
                return;
            }

            // A token is fetched on every run. Without one, the task stops at 629 before any file
            // work.
            uploadToken = UploadTokenManager.getUploadToken();
            if(uploadToken == null) {
                setState(629);
                return;
            }

            orientation = data.getOrientation();
            orientation_manual = data instanceof NMoment ? ((NMoment)data).orientation_manual : 0;

            tmpServerPath = data.getRealPicture();
            if(data instanceof NMoment) {
                width = ((NMoment)data).picture_width;
                height = ((NMoment)data).picture_height;
            }
            // When either side is unknown, both sides and the orientation are re-read from the
            // file. A negative EXIF result is clamped to 0.
            if(width == 0 || height == 0) {
                int[] wh = MediaMetadataHelper.getImageSize(filePath);
                orientation = Math.max(ImageUtils.Companion.readExifRotation(filePath), 0);
                width = wh[0];
                height = wh[1];
            }

            confirmPhotoOritation = false;
            // Both conditions must hold: tmpServerPath is a server URI, and the upload helper
            // already knows it under this token. The task then ends at state 200 carrying that
            // path, without compression or transfer.
            if(isTHServerUri(tmpServerPath) && getUploadHelper(uploadToken).isUploaded(uploadToken.getUploadToken(), tmpServerPath)) {
                // serverPath is replaced only when it is empty or contains "DCIM"; any other
                // existing value is kept and only logged if it still fails the same test.
                if(TextUtils.isEmpty(serverPath) || serverPath.contains("DCIM"))
                    serverPath = tmpServerPath;

                if(TextUtils.isEmpty(serverPath) || serverPath.contains("DCIM")) {
                    LogHelper.log("上传逻辑存在缺陷4X", serverPath);
                }
                setState(200, tmpServerPath);
            } else {
                // 拿到file_size
                try {
                    String path = filePath;
                    if(path.startsWith("content://")) {
                        path = ContentUriResolver.resolve(SolteFenApplication.getInstance2(), Uri.parse(filePath));
                    }
                    if(path != null) {
                        File tmpFile = new File(path);
                        picture_raw_file_size = tmpFile.length();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if(shouldSkipPhotoCompression(member)) {
                    processedFilePath = filePath;
                } else {
                    // The first entry is the file to upload and the third is the message for state
                    // 606. An empty first entry means no compressed file came back, so
                    // processedFilePath is nulled before the state is set.
                    String[] sources = compressPhotoSource(filePath, member);
                    if (TextUtils.isEmpty(sources[0])) {
                        processedFilePath = null;
                        setState(606, sources[2]);
                    } else {
                        processedFilePath = sources[0];
                        // The compressed file is decoded, rotated by the manual angle and saved at
                        // quality 90 under cache/compress with a timestamp name. processedFilePath
                        // moves to the rotated copy only when the save reports success; otherwise
                        // the unrotated compressed file stays.
                        if (orientation_manual % 360 != 0) { //需要先旋转真实的文件
                            Bitmap tmpBmp = ImageUtils.Companion.decodeBitmap(processedFilePath, null, 0);
                            tmpBmp = ImageUtils.Companion.rotateBitmap(orientation_manual, tmpBmp, true);
                            try {
                                String savePath = FileUtils.getCacheDirPath(SolteFenApplication.getInstance2()) + "/compress/" + System.currentTimeMillis() + ".tmp";
                                if (ImageUtils.Companion.saveBitmap(savePath, tmpBmp,90)) {
                                    processedFilePath = savePath;
                                }
                            }catch (Throwable ee) {
                                ee.printStackTrace();
                            }
                        }
                        // Example: orientation 90 and manual 0 give 90 % 180 = 90, so a 4000x3000
                        // record becomes 3000x4000. Orientation 90 plus manual 90 gives 180 and no
                        // swap. Setting confirmPhotoOritation stops the notify step from swapping
                        // again.
                        if ((orientation + orientation_manual) % 180 != 0) {
                            int tmp = width;
                            width = height;
                            height = tmp;
                        }
                        orientation = 0;
                        confirmPhotoOritation = true;
                    }
                }

                // A processed path that fails FileUtils.isValidMediaFile falls back to the
                // original file, keeping the current orientation. The flow then continues into the
                // upload with that file.
                if (!FileUtils.isValidMediaFile(processedFilePath)) {
                    processedFilePath = filePath;
                } else {
                    orientation = 0;
                }
                // The states are set in order 100, then progress 0, then 300, before metadata work
                // and transfer begin.
                setState(100);
                setProgress(0);
                setState(300);

                // Faces and the vector are computed from the file actually being uploaded, so they
                // see the compressed and rotated pixels.
                preparePhotoMetadata(processedFilePath, member);

                // The key is looked up by the processed path. A retry on the same processed file
                // therefore reuses the stored server name.
                String serverkey = getUploadServerKey(processedFilePath);
                uploadToServer(processedFilePath, serverkey);
                holdTask();
            }
        };
    }

    /**
     * Returns the file to upload at index 0, plus the other two entries from
     * ImageUtils.compressImage; createTask uses index 2 as the 606 message. The skip case returns
     * the original path and two empty strings. The magick stage reads and replaces the
     * processedFilePath field, which is why the field is set before the call and read back
     * afterwards.
     */
    public String[] compressPhotoSource(String uploadFilePath, IMember member) {
        if (shouldSkipPhotoCompression(member)) {
            return new String[]{uploadFilePath, "", ""};
        }
        Bitmap bmp = ImageLoader2.getInstance().loadBitmap(uploadFilePath);
        String[] outputs = ImageUtils.Companion.compressImage(uploadFilePath, bmp);
        if(!TextUtils.isEmpty(outputs[0])) {
            processedFilePath = outputs[0];
            // The second stage is given the original path, not the compressed one. The basic
            // result serves only as the "before" size and as the fallback when the magick stage
            // produces nothing.
            magickCompress(member, uploadFilePath);
            outputs[0] = processedFilePath;
        }
        return outputs;
    }

    /**
     * Any one condition skips compression: a test account, skipCompress, the baby's
     * upload_without_compress, or a VIP plus member whose quality for babyId is ORIGINAL. A null
     * member leaves only the first two.
     */
    public boolean shouldSkipPhotoCompression(IMember member) {
        // createTask and compressPhotoSource both call this method, so it must give the same
        // answer in both calls for their branches to agree.
        boolean pictureWithoutCompress = member != null && member.getBaby() != null && member.getBaby().upload_without_compress;
        return (Global.isTestAccount() || skipCompress || pictureWithoutCompress
                || (member != null && member.isVipPlus() && UploadQualityResolver.getUploadQuality(babyId) == UploadQuality.ORIGINAL));
    }

    @Override
    public void clearDBUrlCache() {
        super.clearDBUrlCache();
        MultiUploadDao.getInstance().deleteByPath(processedFilePath);
    }

    @Override
    public void recycle() {
        // After the base recycle, the processed copy is deleted through clearCache.
        super.recycle();
        clearCache();
    }

    @Override
    public void setState(int state) {
        super.setState(state);

        // State 606 also triggers clearCache; every other state goes only to the base
        // implementation.
        if(state == 606) {
            clearCache();
        }
    }

    @Override
    public boolean isUploadedFileValid(String uploadedPath) {
        // Any non-empty path counts as valid; no file check is made.
        return !TextUtils.isEmpty(uploadedPath);
    }

    public String getUploadServerKey(String uploadFilePath) {
        // A key stored for this path, token, baby and "picture" type is reused. Otherwise a new
        // name is generated through createUploadServerFileName.
        String picKey = MultiUploadDao.getInstance().getServerFileKey(uploadFilePath, uploadToken, babyId, "picture");
        if(picKey == null)
            picKey = createUploadServerFileName("picture", uploadFilePath);

        return picKey;
    }

    public void preparePhotoMetadata(String uploadFilePath, IMember member) {
        // 对上传的照片进行人脸识别
        faces = FaceDetector.detectFacesAtPath(uploadFilePath);

        // 计算图片的特征向量
        if (member != null && member.isAIBigEvent()) {
            // The vector is reset to null for a null member or a member without the AI flag, so a
            // vector from an earlier run is never saved by savePhotoVector.
            vector = MomentVectorHelper.getMomentVector(uploadFilePath);
        } else {
            vector = null;
        }
    }

    public void savePhotoVector(NMoment moment) {
        // Only runs when a vector exists. The moment id must be numeric, because Long.parseLong
        // throws on any other text.
        if (vector != null) {
            ObjectBoxDatabase.getDatabase().momentVectorDao().putMomentVector(babyId,
                    Long.parseLong(moment.id), vector);
            AppEventBus.getInstance().post(new SendMomentVectorEvent(babyId));
        }
    }

    @Override
    public void uploadedToNotifyServer(String uploadFilePath) {
        // Three branches. duplicateFlag leads to 201, state 200 creates the moment, and anything
        // else is logged, with an async reset unless the state is 300 or an error state.
        int _currentState = getState();
        if(duplicateFlag) {
            setState(201);
        } else if(_currentState == 200) {
            // The stored moment is looked up by this task's id. When none is found, only a
            // tracking event is sent and the state stays at 200.
            NMoment oldMoment = MomentManager.getInstance().getPublicMoment(id, false);
            if (oldMoment != null) {
                // serverPath must be a server URI; otherwise the state becomes 612 with the path
                // and no moment is created.
                if(!THUploadTask.isTHServerUri(serverPath)) {
                    setState(612, serverPath);
                } else {
                    // Diagnostics only. On Android 10 or later, a local_res_path that is neither a
                    // content: URI nor inside the app's package sends a tracking event; the flow
                    // continues either way.
                    if (DensityUtils.isAndroid10OrLater() && oldMoment.local_res_path != null && (!oldMoment.local_res_path.startsWith("content:") && !oldMoment.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName()))) {
                        try {
                            String p1 = filePath;
                            String p2 = BitmapHelper2.getMediaUri(filePath) + "";
                            String p3 = FileUtils.toUploadPath(filePath);
                            String p4 = ImageUtils.Companion.fileExists(filePath) + "";
                            String p5 = FileUtils.isValidMediaFile(filePath) + "";
                            String p6 = oldMoment.getClass().getSimpleName();
                            String p7 = uniqueKey;
                            String p8 = "SIZE:" + ImageUtils.Companion.fileSize(filePath);
                            String p = "F:" + p1 + "=" + p2 + "=" + p3 + "=" + p4 + "=" + p5 + "=" + p6 + "=" + p7 + "=" + p8;
                            EventTracker.trackEventWithPair("A_video_path_error", "P4", p);
                        } catch (Throwable e) {
                        }
                    }

                    // The server path, size and raw byte count are written onto the stored moment
                    // before creation, so the request carries them.
                    oldMoment.setPicture(serverPath);
                    oldMoment.picture_width = width;
                    oldMoment.picture_height = height;
                    oldMoment.picture_raw_file_size = picture_raw_file_size;
                    // Used when createTask did not settle the size, for example when an uploaded
                    // server path was reused. Example: stored orientation 270 gives 270 % 180 =
                    // 90, so width and height swap, and orientation is then cleared.
                    if(!confirmPhotoOritation) {
                        if(oldMoment.orientation % 180 != 0) {
                            int tmp = oldMoment.picture_width;
                            oldMoment.picture_width = oldMoment.picture_height;
                            oldMoment.picture_height = tmp;
                        }
                    }
                    oldMoment.orientation = 0;
                    // A uniqueKey starting with "ai" gives a_upload_type 1 and one starting with
                    // "scan" gives 2. Any other key, or null, leaves the field unchanged.
                    if (uniqueKey != null) {
                        if (uniqueKey.startsWith("ai")) {
                            oldMoment.a_upload_type = 1;
                        } else if (uniqueKey.startsWith("scan")) {
                            oldMoment.a_upload_type = 2;
                        }
                    }
                    if(oldMoment.taken_at_gmt == 0) {
                        EventTracker.trackFailureEvent("A_create_moment_ZERO", filePath + "=D:" + FileUtils.getDateTaken(getTestUri(filePath)));
                    }
                    // Returns null unless the state is still 200 and the server answered with
                    // success.
                    NMoment newMoment = createMomentToServer(oldMoment);
                    if (newMoment != null) {
                        // The flag is set straight after success, before the local bookkeeping, so
                        // a repeated notify call cannot create a second moment.
                        duplicateFlag = true;
                        ImageLoader2.getInstance().preloadImage(newMoment.service, newMoment.getPicture(DensityUtils.screenWidth));
                        // Only client_id and upload_at are carried over from the local moment;
                        // every other field comes from the server.
                        newMoment.client_id = oldMoment.client_id;
                        newMoment.upload_at = oldMoment.upload_at;

                        // The local copy is deleted when uploaded in a tag, and the local path is
                        // updated unless the task uses a separate file cache. Then the new moment
                        // is saved, mapped to the old id, given its vector, and the state is set
                        // to 201.
                        if (oldMoment.isUploadedInTag()) {
                            MomentManager.getInstance().deleteLocalMomentById(oldMoment.id);
                        }
                        if (!usesSeparateFileCache())
                            MomentManager.getInstance().updateMomentLocal(oldMoment.id, processedFilePath);
                        MomentManager.getInstance().saveMomentWithSource(newMoment, true, "P7X1");
                        NMomentUploadedDao.getInstance().saveMomentWithPath(oldMoment.id, newMoment);

                        savePhotoVector(newMoment);
                        setState(201);
                    } else {
                        // On failure, the number of moments from getMomentsByEventId and from
                        // getMomentsByDate (or -99 when empty) is packed into the source tag used
                        // when the old moment is re-inserted.
                        List<NMoment> rst1 = MomentManager.getInstance().getMomentsByEventId(oldMoment.client_id);
                        int r1 = CollectionUtils2.isEmpty(rst1) ? -99 : rst1.size();
                        List<NMoment> rst2 = MomentManager.getInstance().getMomentsByDate(oldMoment.local_res_path);
                        int r2 = CollectionUtils2.isEmpty(rst2) ? -99 : rst2.size();
                        MomentManager.getInstance().insertMoment(oldMoment, "B3-" + getState() + "=" + r1 + "-" + r2);

                        // Offline gives 501. Otherwise 620 is set only when the state is not an
                        // error state or is 600 or 699, so more specific error states set by
                        // createMomentToServer are kept.
                        if(!NetworkUtils.isNetworkConnected()) {
                            setState(501);
                        } else if (!isErrorState() || getState() == 600 || getState() == 699) {
                            int tmpState = getState();
                            setState(620,
                                    oldMoment.isVideo() + "=" +
                                            oldMoment.getPicture() + "=" +
                                            uploadFilePath + "=" +
                                            serverPath + "=" +
                                            oldMoment.getLocalResPath() + "=" +
                                            FileUtils.isValidMediaFile(oldMoment.getLocalResPath()) +
                                            "=ErrorCode:" + serverErrorCode +
                                            "=State4Log:" + tmpState);
                        }
                    }
                }
            } else {
                EventTracker.trackFailureEvent("A_Upload_task_db_miss", this.id + "_" + filePath);
            }
        } else {
            LogHelper.log("错误状态还想上传Err1", " S:" + _currentState + "=P:" + uploadFilePath);
            // The async reset is skipped for state 300 and for error states.
            if(_currentState != 300 && !isErrorState())
                UploadTaskManager.getInstance().resetTaskAsync(this.id);
        }
    }

    /**
     * Runs only in state 200. It fixes the baby id, checks the network, enriches the moment,
     * optionally waits, then sends the request. On failure it maps the HTTP code, server error
     * code or exception message to a state. buf collects step markers A to F and numbered response
     * markers, so the logged text shows how far the call got.
     */
    public NMoment createMomentToServer(NMoment moment) {
        int _currentState = getState();
        switch (_currentState) {
            case 200:
                break;
            default:
                if(_currentState != 300) {
                    isErrorState();
                }
                EventTracker.trackEventWithPair("THUpload_cm_null", "" + _currentState, "1_" + Global.getGson().toJson(moment));
                return null;
        }

        // Example: moment baby id 0 and task babyId 42 result in 42. When both are -1 nothing
        // changes, and a baby_id still at -1 reaches the 656 branch below.
        if((moment.getBabyId() == 0 || moment.getBabyId() == -1) && (babyId != 0 && babyId != -1)) {
            EventTracker.trackFailureEvent("A_fix_baby_id_error_ex", null);
            moment.baby_id = babyId;
        }

        if(!isNetworkForUploadAvailable()) {
            setState(501);
            EventTracker.trackEventWithPair("THUpload_cm_null", "" + _currentState, "2_No_Net");
            return null;
        }
        serverErrorCode = 0;
        NMoment result = null;
        StringBuffer buf = new StringBuffer();
        try {
            buf.append("A|");
            // Client ids listed in AppState.activeSet are sent with isForceCreate set.
            if(AppState.activeSet.contains(moment.client_id))
                moment.isForceCreate = true;
            moment.isSharedMoment = isShareUrl;
            moment.service = uploadToken != null ?uploadToken.service : null;

            buf.append("B|");
            // Location is read from the file's geo data only when the moment has none; a null
            // reading leaves it unset.
            if (moment.getLatlng() == null) {
                Lnglat ploc = ViewUtils.readGeoLocation(false, filePath);
                if (ploc != null) {
                    moment.latitude = ploc.lat;
                    moment.longitude = ploc.lng;
                }
            }
            buf.append("C|");

            // Waits 5000 ms when the flag is set. An interrupt lands in the catch below and ends
            // the call with null.
            if (isNeedDelayToCreateMoment)
                Thread.sleep(5 * 1000);
            buf.append("D|");

            buf.append("E|");
            if (moment.baby_id != -1) {
                buf.append("F| ");
                // The request sends the moment together with the faces detected in
                // preparePhotoMetadata.
                Response<NMoment> response = MomentManager.getInstance().fetchMomentRequest(moment, faces);
                buf.append("1.|" + response);
                if (response != null && response.isSuccessful()) {
                    buf.append(" 2.|" + response);
                    result = response.body();
                    // The hidden key is the MD5 of the server baby id concatenated with the local
                    // filePath.
                    UploadTaskManager.getInstance().addHiddenKey(StringFormatUtils.md5(result.baby_id + filePath));

                    result.client_id = moment.client_id;
                    result.local_res_path = moment.local_res_path;
                    result.picture_raw_file_size = moment.picture_raw_file_size;
                    //重新给Event命名后需要建立映射关系
                    if (StringFormatUtils.containsHyphen(moment.event_id)) {
                        StringCache.getInstance().store(moment.event_id, result.event_id);
                        NEventsFactory.getInstance().containsEvent(moment.event_id, result.event_id);
                    }
                    recordMomentIdToServer(result);

                    result.setState("uploaded");
                    // The mapping is keyed by the server id and holds the local moment.
                    NMomentUploadedDao.getInstance().saveMomentWithPath(result.id, moment);
                    AppState.activeSet.remove(id);
                    buf.append(" 6.|" + response);
                } else {
                    buf.append(" 3.|" + response);
                    ServerError serverError = ServerConfig.parseServerError(response);
                    // Starts true and is cleared only for codes 1000, 1043, 1030, 1032, 1020,
                    // 1025, 1026 and HTTP 500. HTTP 502, 403, code 1024 and the 699 cases keep it
                    // true and produce the extra log line.
                    boolean isAliException = true;
                    buf.append(" 4.|" + serverError);
                    // HTTP status is checked before the body error: 502 gives 652, and 403 gives
                    // 657 with the step log.
                    if (response != null && response.code() == 502) {
                        setState(652);
                    } else if (response != null && response.code() == 403) {
                        setState(657, buf.toString());
                    } else {
                        // Body error codes are considered only for non-text moments. A text moment
                        // or an unparsed error falls to 699, with the full moment JSON in the
                        // message.
                        if (serverError != null && !moment.isText()) {
                            serverErrorCode = serverError.code;
                            if (serverError.code == 1000) {
                                setState(623, "SIZE:" + ImageUtils.Companion.fileSize(moment.getPicture()) + "=O:" + ImageUtils.Companion.fileSize(filePath) + "=P:" + moment.getPicture());
                                isAliException = false;
                            } else if (serverError.code == 1043) {
                                setState(654);
                                isAliException = false;
                            } else if (serverError.code == 1032 || serverError.code == 1030) {
                                setState(653);
                                isAliException = false;
                            } else if (serverError.code == 1020) {
                                // Code 1020 also clears the picture and video path on the moment
                                // and drops the MultiUploadDao entry stored under the original
                                // filePath.
                                setState(621, "=P:" + moment.getPicture() + "=V:" + moment.getVideoPath() + "=ISV:" + moment.isVideo() + "=L:" + moment.getLocalResPath());
                                moment.setPicture("");
                                moment.setVideoPath(null);
                                MultiUploadDao.getInstance().deleteByPath(filePath);
                                isAliException = false;
                            } else if (serverError.code == 1024) {
                                setState(651, "B3:" + babyId);
                            } else if(serverError.code == 1025) {
                                setState(603);
                                Logger2.logInfo("判定为重复上传");
                                isAliException = false;
                            } else if(serverError.code == 1026) {
                                setState(622, "server_1026");
                                isAliException = false;
                            } else if(response != null && response.code() == 500) {
                                setState(650);
                                isAliException = false;
                            } else if(response != null) {
                                setState(699, "Log699-1:" + serverErrorCode);
                            } else {
                                setState(699, "Log699-3:" + serverErrorCode);
                            }
                        } else {
                            setState(699, "Log699-4:" + serverErrorCode + "丨=丨" + buf + "===" + NetworkUtils.isNetworkConnected() + "="+Global.getGson().toJson(moment));
                        }
                    }
                    buf.append(" 5.|" + response);
                    if (isAliException) {
                        LogHelper.log("监控上传错误是否会被Cache2", "=" + (serverError != null ? serverError.code : "NULL") + "=" + moment.getClientId() + "=" + serverPath + "=" + moment.isVideo() + "=" + moment.getPicture() + "=" + moment.getRealPicture() + "=" + moment.getVideoPath() + "=TOBaby:" + moment.getBabyId() + "===RETRY:" + isRetryTimes + "---LOG:" + buf + "==RES:" + (response != null ? response.message() : "N"));
                    }
                }
            } else {
                setState(656);
                EventTracker.trackEventWithPair("THUpload_cm_null", "" + _currentState, "3_Baby_Miss");
                return null;
            }
        } catch (Throwable e) {
            // Matching follows the listed order and the first match wins; for example, "502
            // timeout" contains "502" and gives 652 before any timeout test. A null or empty
            // message sets no new state, but the event is still tracked and null returned.
            String msg = e.getMessage();
            if(DensityUtils.supportsDeadSystemException() && msg != null && (e.getMessage().contains("DeadSystemException"))) {
                setState(666, e.getMessage() + "=" + buf.toString());
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    if(msg.contains("502")) {
                        setState(652);
                    } else if ("timeout".equals(msg)) {
                        setState(634);
                    } else if ("Read timed out".equalsIgnoreCase(msg)) {
                        setState(633);
                    } else if ("connect timed out".equalsIgnoreCase(msg)) {
                        setState(631);
                    } else if ("Connection reset".equals(msg)) {
                        setState(635);
                    } else if (msg.startsWith("SSL handshake timed out") || "Handshake failed".equals(msg)) {
                        setState(632, "阿里云4:" + msg);
                    } else if (msg.startsWith("Unable to resolve host")) {
                        setState(639, "阿里云5:" + msg);
                    } else if(msg.contains("CertPathValidatorException")) {
                        setState(674, msg);
                    } else if(msg.startsWith("stream was reset:")) {
                        setState(665, msg);
                    } else if(msg.startsWith("failed to connect to") || msg.startsWith("Failed to connect to")) {
                        setState(639, msg);
                    } else if(msg.startsWith("Connection closed by peer")) {
                        setState(644, msg);
                    } else if(msg.startsWith("SSL handshake aborted")) {
                        setState(641, msg);
                    } else if(msg.startsWith("recvfrom failed")) {
                        setState(691, msg);
                    } else if(msg.startsWith("unexpected end of stream on Connection")) {
                        setState(664, msg);
                    } else {
                        setState(699, "Log699-2:" + e.getMessage() + "===" + e.getLocalizedMessage() + "===" + e.getCause() + "===" + e + "===" + buf.toString());
                        LogHelper.log("监控上传错误是否会被Cache3", e.getMessage() + "=NULL=" + moment.getClientId() + "=" + serverPath + "=" + moment.isVideo() + "=" + moment.getPicture() + "=" + moment.getRealPicture() + "=" + moment.getVideoPath() + "=TOBABY:" + moment.getBabyId() + "===RETRY:" + isRetryTimes);
                    }
                }
            }
            EventTracker.trackEventWithPair("THUpload_cm_null", "" + _currentState, "6_");
            return null;
        }

        // Reaching here with no result means the server answered without success and the state was
        // set above.
        if(result != null)
            return result;

        EventTracker.trackEventWithPair("THUpload_cm_null", "" + _currentState, "5_");
        return null;
    }

    /**
     * START_UPLOAD_MID is written only while empty, and END_UPLOAD_MID on every call. Example: ids
     * 101, 102 and 103 in turn leave START at 101 and END at 103. Empty, hyphenated and local ids
     * are ignored.
     */
    private void recordMomentIdToServer(NMoment newMoment) {
        //记录某次上传的第一个动态ID和最后一个动态ID
        if(newMoment != null && !TextUtils.isEmpty(newMoment.getId())
                && !StringFormatUtils.containsHyphen(newMoment.getId()) && !newMoment.isLocal) {
            if (TextUtils.isEmpty(PreferenceStore.getInstance().getString("START_UPLOAD_MID", null)))
                PreferenceStore.getInstance().putString("START_UPLOAD_MID", newMoment.getId());
            PreferenceStore.getInstance().putString("END_UPLOAD_MID", newMoment.getId());
        }
    }

    /**
     * Second compression stage. It requires a valid processed file, magick commands on the token,
     * arm64 support and the AppState flag. On success it replaces processedFilePath with the
     * result file; any failure or exception keeps the earlier compressed file.
     */
    private void magickCompress(IMember member, String oFilePath) {
        try {
            Compress compress = uploadToken.compress;
            // using magick compress

            if (FileUtils.isValidMediaFile(processedFilePath) &&
                    compress != null &&
                    !CollectionUtils2.isEmpty(compress.getMagick()) &&
                    CpuAbiChecker.isArm64Supported() &&
                    AppState.magickCompressEnabled){
                // A local URI is resolved to a file path before the extension and HEIC checks; a
                // null resolution skips the stage.
                if(LocalUriChecker.isLocalUri(oFilePath)) {
                    oFilePath = ContentUriResolver.resolve(SolteFenApplication.getInstance2(), Uri.parse(oFilePath));
                }
                if (oFilePath!=null && !oFilePath.endsWith(".gif") && !isWebPFile(oFilePath)) { // GIF 和 WebP图片不压缩
                    // A HEIC source is converted to a JPEG copy first. The converted path is used
                    // only when it is a valid media file.
                    String heicConverted = convertHeicToJpg(oFilePath);
                    if (!TextUtils.isEmpty(heicConverted) && FileUtils.isValidMediaFile(heicConverted)) {
                        oFilePath = heicConverted;
                    }
                    // The first command is the default. The second is used only for a VIP plus
                    // member and when the list holds more than one entry.
                    Compress.Magick magick = compress.getMagick().get(0);
                    try {
                        // vip plus gets the second command from the list, other users the first one
                        if (member != null && member.isVipPlus() && compress.getMagick().size() > 1) {
                            magick = compress.getMagick().get(1);
                        }
                    } catch (Throwable e) {
                    }
                    Result result = CompressHelper.compressImage2(oFilePath, magick);
                    // Only status SUCCESS with a non-null destination counts. The saving recorded
                    // is the processed file's length (0 for an empty path) against the result's
                    // length.
                    if (result != null && result.getDst() != null && result.getStatus() == Result.Status.SUCCESS) {
                        String oldFilePath = result.getDst();
                        // A processed path that is a local URI is resolved so File.length can
                        // measure it.
                        if(LocalUriChecker.isLocalUri(processedFilePath)) {
                            processedFilePath = ContentUriResolver.resolve(SolteFenApplication.getInstance2(), Uri.parse(processedFilePath));
                        }
                        long beforeSize = !TextUtils.isEmpty(processedFilePath) ? new File(processedFilePath).length() : 0;
                        long afterSize = new File(oldFilePath).length();
                        CompressHelper.addCompressSize(beforeSize, afterSize);
                        processedFilePath = result.getDst();
                    }
                }
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The extension test is case-insensitive on the last five characters. Otherwise the first 12
     * bytes must hold "RIFF" at 0 to 3 and "WEBP" at 8 to 11, the RIFF WebP container header; a
     * file shorter than that keeps zero bytes and fails. Any IOException returns false.
     */
    private boolean isWebPFile(String filePath) {
        if(TextUtils.isEmpty(filePath))
            return false;

        if(filePath.regionMatches(true, filePath.length() - 5, ".webp", 0, 5)) {
            return true;
        }

        byte[] fileHeader = new byte[12];
        try (FileInputStream fis = new FileInputStream(filePath)) {
            int bytesRead = 0;
            // A single read may return fewer bytes than requested, so the loop keeps reading until
            // 12 bytes arrive or the stream ends.
            while (bytesRead < fileHeader.length) {
                int result = fis.read(fileHeader, bytesRead, fileHeader.length - bytesRead);
                if (result == -1) {
                    break; // 文件不足12字节，不是有效的WEBP文件
                }
                bytesRead += result;
            }

            return fileHeader[0] == 'R' && fileHeader[1] == 'I' && fileHeader[2] == 'F' && fileHeader[3] == 'F' &&
                    fileHeader[8] == 'W' && fileHeader[9] == 'E' && fileHeader[10] == 'B' && fileHeader[11] == 'P';
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the input path for empty input, names not ending exactly in ".heic" or ".HEIC", a
     * missing context or cache directory, oversized images, or a write failure. Otherwise it
     * writes a quality-100 JPEG, rotated by EXIF, to cache/compress/<name>.tmp.
     */
    private String convertHeicToJpg(String oFilePath) {
        if (TextUtils.isEmpty(oFilePath)) {
            return oFilePath;
        }
        if(LocalUriChecker.isLocalUri(oFilePath)) {
            oFilePath = ContentUriResolver.resolve(SolteFenApplication.getInstance2(), Uri.parse(filePath));
        }
        if (TextUtils.isEmpty(oFilePath)) {
            return oFilePath;
        }
        if (!oFilePath.endsWith(".heic") && !oFilePath.endsWith(".HEIC")) {
            return oFilePath;
        }

        String fileName = new File(oFilePath).getName();
        THBaseApplication context = THBaseApplication.Companion.getInstance();
        if (context == null) {
            return oFilePath;
        }

        File internalCacheDir = FileUtils.getCacheDirectory(context);
        if (internalCacheDir == null) {
            return oFilePath;
        }

        String convertedPath = internalCacheDir.getAbsolutePath() + "/compress/" + fileName + ".tmp";

        // 获取原始图片的尺寸信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels. The flag is cleared
        // so the second decode loads the full bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oFilePath, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        options.inJustDecodeBounds = false;

        // don't rotate very large images
        if(originalWidth > 5000 && originalHeight > 5000) {
            return oFilePath;
        }

        // 按EXIF方向旋转
        Matrix matrix = new Matrix();
        matrix.postRotate(getImageOrientation(oFilePath));

        // 创建一个重建的Rotated Bitmap对象
        Bitmap originalBitmap = BitmapFactory.decodeFile(oFilePath, options);
        // createBitmap with the rotation matrix and filtering on produces the upright copy that is
        // then written as JPEG.
        Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, true);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(convertedPath);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return oFilePath;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return convertedPath;
    }

    /**
     * Maps EXIF ROTATE_90, ROTATE_180 and ROTATE_270 to degrees. Any other value, including flips,
     * a missing tag or an IOException, gives 0.
     */
    public int getImageOrientation(String imagePath) {
        int rotateDegree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotateDegree;
    }

    public void clearCache() {
        // Deletes only when the processed path differs from filePath and contains the package
        // name, so only copies under the app's package path are removed.
        if(!TextUtils.isEmpty(processedFilePath) && !TextUtils.isEmpty(filePath) && !processedFilePath.equals(filePath)
            && processedFilePath.contains(DensityUtils.getPackageName2())) {
            File file = new File(processedFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public Uri getTestUri(String filePath) {
        try {
            Uri uri = null;
            if (TextUtils.isEmpty(filePath)) {
                return uri;
            } else if (filePath.startsWith("content://")) {
                return Uri.parse(filePath);
            } else
                return Uri.fromFile(new File(filePath));
        }catch (Throwable e) {
        }
        return null;
    }
}
