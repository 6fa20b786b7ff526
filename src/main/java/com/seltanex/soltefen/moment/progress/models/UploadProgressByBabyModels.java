/*
 * Holds one upload group: a Hashtable of UploadProcesser keyed by file client id, together with
 * the group type, the baby id taken from the first file, and the thread pool its processors use
 * for notifications. The controller adds files through addUploadFileInterface, marks completed
 * ones with addUploadedMoment and drops them with removeUploadProcesser.
 * getUploadProgressNotifyModel folds every processor's state and progress into counts and an
 * average percent. isFinished and hasUploading summarise the same table for the controller.
 */
package com.seltanex.soltefen.moment.progress.models;

import com.seltanex.soltefen.moment.ProgressListenerCallbackExecutor;
import com.seltanex.soltefen.moment.UploaderThreadPool;
import com.seltanex.soltefen.moment.helper.UploadNotifyHelper;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 * 上传界面的Baby模型，通过上传类型判断，如果为宝宝则为BabyId
 */

public class UploadProgressByBabyModels {

    /// 按照ClientId进行区分Moment
    private Hashtable<String, UploadProcesser> mMomentsClientBaby;
    /// 宝宝ID
    private long babyId;
    /// 上传组类型
    private String uploadGroupType;

    /**
     * Passed to each processor at construction; removeUploadProcesser checks it for null before
     * using it.
     */
    private UploaderThreadPool mUploaderThreadPool;

    /**
     * 通过uploadFileInterface 创建一个新的进度管理器
     *
     * @param uploadGroupType
     * @param uploadFileInterface
     * @return
     */
    public static UploadProgressByBabyModels getNewInstance(String uploadGroupType, UploadFileInterface uploadFileInterface, UploaderThreadPool uploaderThreadPool) {
        // The model is built before the first processor because the processor's constructor reads
        // the group type and pool from it. The processor is then put into the same table the model
        // already holds. No refresh notify is sent for this first file.
        Hashtable tmp = new Hashtable<String, UploadProcesser>();
        UploadProgressByBabyModels uploadProgressByBabyModels = new UploadProgressByBabyModels(uploadGroupType, uploadFileInterface, tmp, uploaderThreadPool);
        tmp.put(uploadFileInterface.getId(), new UploadProcesser(uploadFileInterface, uploadProgressByBabyModels));
        return uploadProgressByBabyModels;
    }

    /**
     * @param momentsClientCur 如果为null，则新建
     */
    private UploadProgressByBabyModels(String uploadGroupType, UploadFileInterface uploadFileInterface, Hashtable<String, UploadProcesser> momentsClientCur, UploaderThreadPool uploaderThreadPool) {
        this.uploadGroupType = uploadGroupType;
        // babyId comes from the first file only; later files never change it.
        babyId = uploadFileInterface.getBabyId();
        mMomentsClientBaby = momentsClientCur;
        if (mMomentsClientBaby == null) {
            mMomentsClientBaby = new Hashtable<String, UploadProcesser>();
        }
        mUploaderThreadPool = uploaderThreadPool;
    }

    public UploaderThreadPool getUploaderThreadPool() {
        return mUploaderThreadPool;
    }

    /**
     * 将一个已经完成的的上传文件，设置为给定的状态，不需要向上传队列中添加
     *
     * @param uploaderFileClientId
     * @param newState
     */
    public void addUploadedMoment(String uploaderFileClientId, String newState) {
        // Unknown client ids are ignored.
        if (mMomentsClientBaby.containsKey(uploaderFileClientId)) {
            UploadProcesser uploadProcesser = mMomentsClientBaby.get(uploaderFileClientId);
            // 暂停的不设置进度
            if (!("pause".equalsIgnoreCase(newState))) {
                UploadProcesserProgress currentUploadProcesser = uploadProcesser.getmProcesserProgress();
                // Setting total and current to 100 makes getProgress report the file as fully
                // done; a paused file keeps its real progress.
                uploadProcesser.getmProcesserProgress().total = 100L;
                currentUploadProcesser.current = 100L;
            }
            uploadProcesser.uploadFileInterface.setState(newState);
        }
    }

    /**
     * 添加一个moment 上传管理器
     *
     * @param uploadFileInterface
     * @return 已在等待上传且已有Uploader时 return false, Else return true
     */
    public boolean addUploadFileInterface(UploadFileInterface uploadFileInterface) {
        // A new id creates a processor and returns true. An id already waiting returns true only
        // if no Uploader is attached, so false tells the caller an upload is already assigned. Any
        // other state is reset through updateUploadFileInterface and returns true.
        boolean result = true;
        if (!containUploadFileInterface(uploadFileInterface.getId())) {
            result = true;
            UploadProcesser uploadProcesser = new UploadProcesser(uploadFileInterface, this);
            mMomentsClientBaby.put(uploadFileInterface.getId(), uploadProcesser);
            uploadProcesser.refreshNewActionNotify();
        } else if ("wait_for_upload".equalsIgnoreCase(mMomentsClientBaby.get(uploadFileInterface.getId()).uploadFileInterface.getState())) {
            result = mMomentsClientBaby.get(uploadFileInterface.getId()).getUploader() == null;
        } else {
            mMomentsClientBaby.get(uploadFileInterface.getId()).updateUploadFileInterface();
        }
        return result;
    }

    /**
     * Moments 中是否包含某一个已经存在的Moment
     *
     * @param momentClientId
     * @return
     */
    public boolean containUploadFileInterface(String momentClientId) {
        return mMomentsClientBaby.containsKey(momentClientId);
    }

    /**
     * 获取上传率
     */
    public UploadProgressNotifyModel getUploadProgressNotifyModel() {
        int count = 0;
        int uploadFatal = 0;
        int uploadRepeat = 0;
        int uploadSuccess = 0;
        long progress = 0;
        long tmpBabyId = this.babyId;
        try {
            Collection<UploadProcesser> tmpTable = mMomentsClientBaby.values();
            for (UploadProcesser uploadProcesser : tmpTable) {
                // Repeat files are counted separately and skip the progress sum; fatal and
                // uploaded files stay in both the count and the progress.
                String state = uploadProcesser.uploadFileInterface.getState();
                if ("fatal".equalsIgnoreCase(state)) {
                    uploadFatal += 1;
                } else if ("uploaded".equalsIgnoreCase(state)) {
                    uploadSuccess += 1;
                } else if ("repeat".equalsIgnoreCase(state)) {
                    uploadRepeat += 1;
                    continue;
                }
                // The reported baby id is that of the last counted file, or the group's own id if
                // no file was counted.
                tmpBabyId = uploadProcesser.uploadFileInterface.getBabyId();
                progress += uploadProcesser.getProgress();
                count++;
            }

            // null means there is nothing to show: no counted file and no repeat.
            if (count == 0 && uploadRepeat <= 0) {
                return null;
            }
        } catch (Exception e) {
            // Also returns null if the loop throws, for example a ConcurrentModificationException
            // when the table changes while its values are being iterated.
            return null;
        }
        // Average percent across counted files: progress values 10000, 5000 and 0 give 15000 / 100
        // / 3 = 50.0. When only repeat files exist the percent is 0.
        float processPercent = count == 0 ? 0f : (float) progress / 100f / count;
        // The finished count passed on is uploaded plus fatal.
        return new UploadProgressNotifyModel(uploadGroupType, tmpBabyId, count, uploadSuccess + uploadFatal, uploadFatal, uploadRepeat, processPercent);
    }

    public boolean isFinished() {
        // An empty table counts as finished; otherwise every processor must have its finished flag
        // set.
        for (UploadProcesser uploadProcesser : mMomentsClientBaby.values()) {
            if (!uploadProcesser.isFinishedUploader())
                return false;
        }
        return true;
    }

    public boolean hasUploading() {
        // True for the first file not in pause, fatal, repeat or uploaded.
        for (UploadProcesser uploadProcesser : mMomentsClientBaby.values()) {
            String state = uploadProcesser.uploadFileInterface.getState();
            if ("pause".equalsIgnoreCase(state)
                    || "fatal".equalsIgnoreCase(state)
                    || "repeat".equalsIgnoreCase(state)
                    || "uploaded".equalsIgnoreCase(state))
                continue;
            return true;
        }
        return false;
    }

    public UploadProcesser getUploadProcesser(String momentClientId) {
        return mMomentsClientBaby.containsKey(momentClientId) ? mMomentsClientBaby.get(momentClientId) : null;
    }

    /**
     * 获取上传进度管理器中已经添加的moment数量
     *
     * @return
     */
    public int getUploadMomentCount() {
        return mMomentsClientBaby.size();
    }

    public String getUploadGroupType() {
        return uploadGroupType;
    }

    public boolean removeUploadProcesser(final String momentClientId) {
        boolean result = false;
        // The notification refresh and finishMoment are posted only when something was actually
        // removed.
        UploadProcesser tmp = mMomentsClientBaby.remove(momentClientId);
        if (tmp != null) {
            result = true;
            ProgressListenerCallbackExecutor.progressChanged(new Runnable() {
                @Override
                public void run() {
                    if (mUploaderThreadPool != null) {
                        UploadNotifyHelper.getInstance(mUploaderThreadPool.getUploadService()).showNotification(uploadGroupType);
                        UploadNotifyHelper.getInstance(mUploaderThreadPool.getUploadService()).finishMoment(uploadGroupType);
                    }
                }
            });
        }
        return result;
    }

    /**
     * 取消正在上传的Moment
     *
     * @return
     */
    public boolean pauseAllMoments() {
        // Copying the values means cancelUploader runs against a snapshot rather than the live
        // table view.
        List<UploadProcesser> tmpData = new ArrayList(mMomentsClientBaby.values());
        for (UploadProcesser uploadProcesser : tmpData) {
            if (uploadProcesser.getUploader() != null) {
                uploadProcesser.getUploader().cancelUploader();
            }
        }
        return true;
    }

    public Collection<UploadProcesser> getAllUploadProcesser() {
        // Returns the live view, so changes to the table show through it.
        return mMomentsClientBaby != null ? mMomentsClientBaby.values() : null;
    }

}
