/*
 * Tracks one upload file inside a group: it holds the file's byte progress, the Uploader currently
 * attached and a finished flag. Progress callbacks from the uploader and state or progress-text
 * changes on the file all funnel into notifyOther, which posts a Runnable to
 * ProgressListenerCallbackExecutor. That Runnable refreshes the group notification, informs
 * listeners, and then sets or clears the finished flag according to the file's state.
 * UploadProgressByBabyModels.isFinished reads that flag to decide when a group is done.
 */
package com.seltanex.soltefen.moment.progress.models;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.ProgressListenerCallbackExecutor;
import com.seltanex.soltefen.moment.Uploader;
import com.seltanex.soltefen.moment.UploaderThreadPool;
import com.seltanex.soltefen.moment.helper.UploadNotifyHelper;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.helper.LogHelper;

public class UploadProcesser {
    private Uploader mUploader;
    /**
     * Written only inside the Runnable posted by notifyOther, and cleared again whenever the file
     * later leaves fatal or uploaded.
     */
    private AtomicBoolean hasNotifyFinished = new AtomicBoolean(false); ///< 上传是否已结束
    /**
     * Receives byte counts from the uploader, stores them, writes a percent string onto the file
     * and notifies with the change since the previous callback.
     */
    private OnProgressChangedListener onProgressChangedListener = new OnProgressChangedListener() {
        @Override
        public void onChange(long total, long current) {
            // Read before the update so that the change since the last callback can be computed.
            int last = mProcesserProgress.getProgress();
            mProcesserProgress.current = current;
            mProcesserProgress.total = total;
            if (mProcesserProgress.current > mProcesserProgress.total) {
                LogHelper.e("night", "mProcesserProgress.current : " + mProcesserProgress.current + " mProcesserProgress.total = " + mProcesserProgress.total);
            }
            int progress = mProcesserProgress.getProgress();
            try {
                // Dividing by 100 reads progress as hundredths of a percent: 4567 becomes "45.7%".
                // A failure here is swallowed, so the notification below still goes out.
                uploadFileInterface.setProgress(String.format("%.1f%%", (float) progress / 100f));
            } catch (Exception e) {

            }

            // On completion the change is measured against 10000, the full-scale value, so the
            // final callback brings the total to full even if getProgress stops short. A change of
            // zero means notifyOther only informs listeners and does not refresh the notification.
            if (current == total) {
                progress = 10000 - last;
            } else {
                progress -= last;
            }
            notifyOther(progress, uploadFileInterface.getId());
        }

        @Override
        public void onError(Exception e, String msg) {

        }
    };

    /**
     * 单个上传文件
     */
    public UploadFileInterface uploadFileInterface;
    /**
     * 上传组类型，通过上传组类型来对宝宝或则评论进行上传的管理
     */
    private String uploadGroupType;

    /**
     * 单个上传文件的进度
     */
    private UploadProcesserProgress mProcesserProgress;

    /**
     * 线程池，用于获取上传服务
     */
    private UploaderThreadPool mUploaderThreadPool;

    public UploadProcesser(UploadFileInterface uploadFileInterface, UploadProgressByBabyModels uploadProgressByBabyModels) {
        this.uploadFileInterface = uploadFileInterface;
        // Any state or progress-text change on the file sends a non-zero notify, which refreshes
        // the notification and re-evaluates the finished flag.
        this.uploadFileInterface.setStateAndProcessChangeListener(new NMoment.StateAndProcessChangeListener() {
            @Override
            public void onChangestate(String newstate, String oldString) {
                notifyOther(1, UploadProcesser.this.uploadFileInterface.getId());
            }

            @Override
            public void onChangeProcess(String newProcess, String oldProcess) {
                notifyOther(1, UploadProcesser.this.uploadFileInterface.getId());
            }
        });
        // Group type and pool are copied from the owning model, so the model must exist before its
        // processors. The constructor does not add the processor to the model's table.
        uploadGroupType = uploadProgressByBabyModels.getUploadGroupType();
        this.mUploaderThreadPool = uploadProgressByBabyModels.getUploaderThreadPool();
        mProcesserProgress = new UploadProcesserProgress();
    }

    public void setUploader(Uploader uploader) {
        this.mUploader = uploader;
    }

    public void updateUploadFileInterface() {
        // Called when a tracked file is added again in a state other than wait_for_upload. A
        // moment already marked uploaded becomes repeat unless its client id is in
        // GlobalData.forceRepeatMomentClientIds; every other file goes back to wait_for_upload.
        if (uploadFileInterface instanceof NMoment) {
            String mcid = ((NMoment) uploadFileInterface).client_id;
            if (uploadFileInterface.isUploadMarked() && !GlobalData.forceRepeatMomentClientIds.contains(mcid)) {
                uploadFileInterface.setState("repeat");
                UploadNotifyHelper.getInstance(mUploaderThreadPool.getUploadService()).showNotification(uploadGroupType);
            } else {
                uploadFileInterface.setState("wait_for_upload");
            }
        } else {
            uploadFileInterface.setState("wait_for_upload");
        }
        // Dropping the Uploader lets a later add in wait_for_upload return true, so a new uploader
        // can be attached.
        mUploader = null;
    }

    /**
     * 是否完成Uplaoder 的上传任务，通过hasNotifyFinished 来判断
     *
     * @return return true is finished, Else return false
     */
    public boolean isFinishedUploader() {
        return hasNotifyFinished.get();
    }

    /**
     * 结束任务上传
     */
    private void finishUploader() {
        this.hasNotifyFinished.set(true);
    }

    /**
     * 让Uploader 重新启动
     */
    private void restartUploader() {
        this.hasNotifyFinished.set(false);
    }


    public Uploader getUploader() {
        return mUploader;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return onProgressChangedListener;
    }

    public UploadProcesserProgress getmProcesserProgress() {
        return mProcesserProgress;
    }

    /**
     * 刷新上传状态，第一次添加上传进度时，在添加时调用
     */
    public void refreshNewActionNotify() {
        notifyOther(1, uploadFileInterface.getId());
    }

    public void notifyOther() {
        notifyOther(1, uploadFileInterface.getId());
    }

    private void notifyOther(final int progress, final String clientId) {
        ProgressListenerCallbackExecutor.progressChanged(new Runnable() {
            @Override
            public void run() {
                // Only a non-zero value refreshes the notification; the listener call below always
                // runs.
                if (progress != 0)
                    UploadNotifyHelper.getInstance(mUploaderThreadPool.getUploadService()).showNotification(uploadGroupType);
                try {
                    UploadNotifyHelper.getInstance(mUploaderThreadPool.getUploadService()).notifyListener(uploadGroupType, clientId);
                } catch (Exception e) {
                }

                // fatal and uploaded are the terminal states: they set the flag and tell the
                // helper the group may be done. Any other state clears the flag, so the file
                // counts as unfinished again.
                if ("fatal".equalsIgnoreCase(uploadFileInterface.getState())
                        || "uploaded".equalsIgnoreCase(uploadFileInterface.getState())) {
                    finishUploader();
                    UploadNotifyHelper.getInstance(mUploaderThreadPool.getUploadService()).finishMoment(uploadGroupType);
                } else {
                    restartUploader();
                }
            }
        });
    }

    public int getProgress() {
        int result = 0;
        // Stays 0 until a total has been reported.
        if (mProcesserProgress.total > 0) {
            result = mProcesserProgress.getProgress();
        }
        return result;
    }
}
