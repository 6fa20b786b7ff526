/*
 * Keeps one process-wide registry of upload groups, each an UploadProgressByBabyModels keyed by
 * upload group type, plus a per-file retry counter keyed by file id. Callers register files
 * through addUploadFileInterfaceToBabyMomentProgressList, then query or drive the groups
 * (finished, uploading, pause). A group is removed only after every processor in it has reported
 * finished. reUpload consults the retry counter, checks the network, then hands the file id back
 * to MomentPostOffice for moments or whispers. Both maps are plain HashMaps reached through the
 * lazily created singleton.
 */
package com.seltanex.soltefen.moment.progress.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.UploaderThreadPool;
import com.seltanex.soltefen.moment.helper.UploadNotifyHelper;
import com.seltanex.soltefen.moment.progress.models.UploadProcesser;
import com.seltanex.soltefen.moment.progress.models.UploadProgressByBabyModels;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理Moment 所有的上传进度
 */
public class UploadProgressByBabyController {
    /**
     * The key is the upload group type string; getUploadProgressByBabyId finds a baby group only
     * when its key is the baby id written in decimal.
     */
    private Map<String, UploadProgressByBabyModels> progressByBaby = new HashMap<>();/// 按照Baby进行区分Moment
    /**
     * Counts reUpload attempts per file id; canReUpload stops at 3, and a count lasts until
     * resetFailedUploadFileInterface, since clear() leaves this map untouched.
     */
    private Map<String, Integer> momentUploadCount = new HashMap<>();

    private static UploadProgressByBabyController mUploadProgressByBabyController;

    public static UploadProgressByBabyController getInstance() {
        if (mUploadProgressByBabyController == null) {
            mUploadProgressByBabyController = new UploadProgressByBabyController();
        }
        return mUploadProgressByBabyController;
    }

    @SuppressLint("UseSparseArrays")
    private UploadProgressByBabyController() {
    }

    /**
     * Increments the attempt count for the file id, starting at 1; null files and empty ids are
     * ignored.
     */
    public void addFailedUploadFileInterface(UploadFileInterface uploadFileInterface) {
        if (uploadFileInterface != null && !TextUtils.isEmpty(uploadFileInterface.getId())) {
            if (momentUploadCount.containsKey(uploadFileInterface.getId())) {
                momentUploadCount.put(uploadFileInterface.getId(), momentUploadCount.get(uploadFileInterface.getId()) + 1);
            } else {
                momentUploadCount.put(uploadFileInterface.getId(), 1);
            }
        }
    }

    /**
     * Allowed while no count exists or it is below 3. Trace: an absent count, 1 and 2 all pass, so
     * reUpload dispatches three times; after the third the count is 3 and later calls return
     * early.
     */
    private boolean canReUpload(UploadFileInterface uploadFileInterface) {
        return uploadFileInterface != null && (!momentUploadCount.containsKey(uploadFileInterface.getId()) || momentUploadCount.get(uploadFileInterface.getId()) < 3);
    }

    /**
     * The retry limit is checked first, and the count is raised only after the network check
     * passes, so attempts made offline do not use up retries. A file whose type is neither moment
     * nor whisper still has its count raised but is not dispatched.
     */
    public void reUpload(Context context, UploadFileInterface uploadFileInterface) {
        if (!canReUpload(uploadFileInterface)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailableForUploadWithoutToast(context))
            return;

        addFailedUploadFileInterface(uploadFileInterface);
        if (UploadNotifyHelper.isUploadMoment(uploadFileInterface.getUploadType())) {
            MomentPostOffice.reUploadMoment(context, uploadFileInterface.getId());
        } else if (UploadNotifyHelper.isUploadWhisper(uploadFileInterface.getUploadType())) {
            MomentPostOffice.reUploadWhisper(context, uploadFileInterface.getId());
        }
    }

    /**
     * Dropping the counter gives the file a fresh allowance of three re-uploads.
     */
    public void resetFailedUploadFileInterface(UploadFileInterface uploadFileInterface) {
        if (uploadFileInterface != null)
            momentUploadCount.remove(uploadFileInterface.getId());
    }

    /**
     * 向进度管理器中添加一个UloadFileInterface，如果uploadGroupType存在，
     * 则添加到已有出来器中， Else 创建UploadProgressByBabyModels 并且返回true
     *
     * @param uploadGroupType
     * @param uploadFileInterface
     * @return 如果有新的处理器， return true， Else return false
     */
    public boolean addUploadFileInterfaceToBabyMomentProgressList(String uploadGroupType, UploadFileInterface uploadFileInterface, UploaderThreadPool pool) {
        // A new group gets the file as its first processor and returns true. For an existing group
        // the result comes from addUploadFileInterface, which returns false only when the file is
        // already waiting and already has an Uploader.
        boolean result = false;
        if (!progressByBaby.containsKey(uploadGroupType)) {
            UploadProgressByBabyModels uploadProgressByBabyModels = UploadProgressByBabyModels.getNewInstance(uploadGroupType, uploadFileInterface, pool);
            result = true;
            progressByBaby.put(uploadGroupType, uploadProgressByBabyModels);
        } else {
            result = progressByBaby.get(uploadGroupType).addUploadFileInterface(uploadFileInterface);
        }
        return result;
    }

    /**
     * babyId is used here as the group key, the same map key that other methods call
     * uploadGroupType.
     */
    public boolean containMomentInBabyMomentProgressList(String babyId, String momentClientId) {
        if (!progressByBaby.containsKey(babyId))
            return false;
        return progressByBaby.get(babyId).containUploadFileInterface(momentClientId);
    }

    /**
     * Returns false when either the group or the client id is unknown.
     */
    public boolean removeMomentUplaodProcessor(String uploadType, String momentClientId) {
        if (!progressByBaby.containsKey(uploadType))
            return false;
        boolean result = progressByBaby.get(uploadType).removeUploadProcesser(momentClientId);
        return result;
    }

    /**
     * 获取某一个Moment的上传处理器，如果不存在时，则return null
     *
     * @param momentClientId
     * @return
     */
    public UploadProcesser getMomentUplaodProcessor(String uploadType, String momentClientId) {
        if (!progressByBaby.containsKey(uploadType))
            return null;
        return progressByBaby.get(uploadType).getUploadProcesser(momentClientId);
    }

    /**
     * 是否完成了所有的Moment
     */
    public boolean hasFinishedAllMoment() {
        // An empty registry counts as finished.
        for (UploadProgressByBabyModels item : progressByBaby.values()) {
            if (!item.isFinished())
                return false;
        }
        return true;
    }

    /**
     * 暂停所有的Moment的上传
     *
     * @return 只要调用一次就能return true
     */
    public boolean pauseAllMoment() {
        // Cancels every attached Uploader in every group; the return value is always true and
        // carries no information.
        for (UploadProgressByBabyModels item : progressByBaby.values()) {
            item.pauseAllMoments();
        }
        return true;
    }


    /**
     * Restarting does not go through the groups here; it is delegated entirely to MomentPostOffice
     * with the application context.
     */
    public void startAllMoment() {
        MomentPostOffice.finishUndoneWord(SolteFenApplication.getInstance(), false);
    }

    /**
     * 是否有Uploading 的Moment， 所有的上传中的Moment进度
     *
     * @return
     */
    public boolean hasUploading() {
        // True as soon as any group holds a file in a state other than pause, fatal, repeat or
        // uploaded.
        for (UploadProgressByBabyModels item : progressByBaby.values()) {
            if (item.hasUploading())
                return true;
        }
        return false;
    }

    /**
     * 方法功能说明：通过上传文件的类型来获取上传文件
     *
     * @return
     */
    public UploadProgressByBabyModels getUploadProgressByBabyModels(String uploadGroupType) {
        if (progressByBaby.containsKey(uploadGroupType)) {
            return progressByBaby.get(uploadGroupType);
        }
        return null;
    }


    /**
     * 添加已经上传的Moment 比如 Repeat ，pause， uploaded
     *
     * @param uploadGroupType 上传组类型
     * @param clientId Clinet ID
     * @param state    上传的状态
     * @return
     */
    public boolean addUploadedMoment(String uploadGroupType, String clientId, String state) {
        // Returns true whenever the group exists, even when the state is pause or repeat and
        // nothing changes. Because those two states are filtered here, the model's own pause
        // branch is never reached through this path.
        boolean result = false;

        if (progressByBaby.containsKey(uploadGroupType)) {
            result = true;
            if (!"pause".equalsIgnoreCase(state) && !"repeat".equalsIgnoreCase(state)) {
                progressByBaby.get(uploadGroupType).addUploadedMoment(clientId, state);
            }
        }
        return result;
    }

    /**
     * Returns the live map, so a caller that modifies it changes the registry itself.
     */
    public Map<String, UploadProgressByBabyModels> getProgressByBaby() {
        return progressByBaby;
    }

    /**
     * 通过BabyId来获取，该宝宝是否存在上传任务
     *
     * @param babyId
     * @return 返回模型或者值null
     */
    public UploadProgressByBabyModels getUploadProgressByBabyId(long babyId) {
        // Non-positive ids return null without a lookup. A group that exists but is finished also
        // yields null, so a non-null result always means the group still has pending work.
        UploadProgressByBabyModels models = null;
        if (progressByBaby != null && babyId > 0) {
            models = progressByBaby.get("" + babyId);
            if (models != null && !models.isFinished())
                return models;
        }
        return null;
    }

    public void removeAllMomentProgressByBaby(String uploadGroupType) {
        // Only a group whose processors have all reported finished is removed; an unfinished group
        // stays registered.
        synchronized (progressByBaby) {
            if (progressByBaby.containsKey(uploadGroupType)) {
                if (progressByBaby.get(uploadGroupType).isFinished()) {
                    progressByBaby.remove(uploadGroupType);
                }
            }
        }
    }

    /**
     * 通过某种类型的上传判断是否完成
     *
     * @param uploadGroupType 上传组类型
     * @return
     */
    public boolean isFinishedByUploadGroupType(String uploadGroupType) {
        // An unknown group type is reported as finished.
        boolean result = true;
        if (progressByBaby.containsKey(uploadGroupType))
            result = progressByBaby.get(uploadGroupType).isFinished();
        return result;
    }

    public static void clear() {
        // Empties the group map only; the retry counts and the singleton itself are kept.
        if (mUploadProgressByBabyController != null) {
            mUploadProgressByBabyController.progressByBaby.clear();
        }
    }
}
