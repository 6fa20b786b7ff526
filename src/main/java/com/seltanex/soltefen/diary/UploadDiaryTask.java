/*
 * Uploads the media of a diary entry and then saves the entry to the server, reporting step
 * progress to the owning UploadDiaryActivity. run walks the activity's rich item list, uploads
 * each local picture, video or audio file, registers the item on the server through uploadWhisper
 * and writes the returned item back into the same list. It then either creates a new rich_text
 * moment and optionally an ObmeTix from the values given to setPostToTC, or, in edit mode, sends
 * the rebuilt fields of the existing moment. A volatile cancel flag, plus two upload ids passed to
 * every uploadFile call, let setCancelled stop transfers in flight while run checks the flag
 * between steps.
 */
package com.seltanex.soltefen.diary;

import android.text.TextUtils;

import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils.RichDataFactory;
import com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA;
import com.seltanex.soltefen.db.dba.WhisperDBA;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.WeatherHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.AmazonUploadUtility;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.CapsuleServerModel;
import com.seltanex.soltefen.widgets.THToast;
import com.qiniu.resumableio.ResumableIO;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class UploadDiaryTask extends BaseUIHelper<UploadDiaryActivity> implements Runnable {
    /**
     * Volatile so that run sees a cancel request written by another thread at its next
     * checkUploadCancelled call.
     */
    private volatile boolean isCancelled = false;
    /**
     * Id handed to every UploadFileHelper.uploadFileDirect call and read by setCancelled to stop
     * the matching ResumableIO transfer; it starts at 0.
     */
    private AtomicInteger uploadingQiNiuTask;
    /**
     * Random per-task client id shared by all uploads of this task and used as the key to pause
     * the Amazon transfer on cancel.
     */
    private String uploadingAmazonTask;
    private NMoment mMoment;

    /**
     * The three reveal values stay null unless setPostToTC is called before run; postTC does
     * nothing while all three are null.
     */
    private Date mTCRevealOn;
    private String mTCRevealCase;
    private Integer mTCRevealAge;

    // 编辑日记模式
    private boolean mIsEditMode = false;
    /**
     * Edit-mode only: when set and different from the moment's current value, these replace the
     * moment's privacy and taken time.
     */
    private String mPrivacy;
    private Long mPostTakenAt;

    /**
     * Create-mode constructor; run will post a new moment built from the activity's mMoment.
     */
    public UploadDiaryTask(UploadDiaryActivity activity) {
        super(activity);
        uploadingQiNiuTask = new AtomicInteger();
        uploadingAmazonTask = UUID.randomUUID().toString();
    }

    /**
     * Edit-mode constructor; run reads items from the activity's mData and uploadObmeTix updates
     * the existing moment instead of creating one.
     */
    public UploadDiaryTask(UploadDiaryActivity activity, Long postTakenAt, String privacy) {
        this(activity);
        mIsEditMode = true;
        mPostTakenAt = postTakenAt;
        mPrivacy = privacy;
    }

    /**
     * The flag only takes effect at the next check in run, but stopping the transfers makes a
     * running uploadFile return empty, which is then reported through uploadFailedShowError with
     * its toast suppressed because the flag is already set.
     */
    public void setCancelled(boolean cancelled) {
        this.isCancelled = cancelled;
        if(uploadingQiNiuTask != null)
            ResumableIO.stop(uploadingQiNiuTask.get());
        if(!TextUtils.isEmpty(uploadingAmazonTask))
            AmazonUploadUtility.getInstance().pause(uploadingAmazonTask);
    }

    /**
     * Returns true when cancelled, after telling the activity the upload failed, so every caller
     * just returns.
     */
    private boolean checkUploadCancelled() {
        if (isCancelled) {
            uploadFailed();
            return true;
        }

        return false;
    }

    @Override
    public void run() {
        if(getUI() == null){
            return;
        }
        // Without a moment there is nothing to save, so the failure is reported right away.
        if(getUI().mMoment == null) {
            uploadFailedShowError();
            return;
        }
        List<RichMetaDataModel> list;
        // In edit mode the activity's mData list is updated in place by list.set.
        // uploadObmeTix later rebuilds the moment fields from that same list.
        if(mIsEditMode) {
            list = getUI().mData;
        } else {
            list = getUI().mMoment.fields.moments;
        }
        // 总数从1开始计，媒体项各加1
        int total = 1;

        for (int j = 0; list != null && j < list.size(); j++) {
            RichMetaDataModel data = list.get(j);
            if (!"text".equalsIgnoreCase(data.type)) {
                total++;
            }
        }
        // Counts finished media items; items already on the server count as done without any
        // upload.
        int current = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            RichMetaDataModel data = list.get(i);
            // Progress at 0 percent is shown before each item; the per-file listener then fills in
            // the percentage.
            getUI().updateProgress(current, total, 0);

            if (checkUploadCancelled())
                return;

            if ("text".equalsIgnoreCase(data.type)) {
                // 文本无需上传
            } else if ("picture".equalsIgnoreCase(data.type)) {
                // Only local items need work; remote ones are just counted.
                if (data.isLocal) {
                    // A non-empty real picture means the file was uploaded earlier, so only the
                    // server item is still missing and the upload is skipped.
                    if (TextUtils.isEmpty(data.getRealPicture())) {
                        String result = data.local_res_path;
                        if (!FileUtils.isFileExists(result)) {
                            THToast.show(Global.getString(R.string.upload_obmetix_failed_not_exist, i + 1));
                            uploadFailed();
                            return;
                        }

                        // 处理方向
                        int orientation = data.orientation;
                        // Compresses with the orientation stored on the item; uploadFile
                        // compresses again using the rotation read from this new file.
                        result = ImageHelper.getPressedImgFromoldImg(result, orientation, StringHelper.MD5(result) + System.currentTimeMillis(), false);

                        if (checkUploadCancelled())
                            return;

                        // The listener is fixed to this step's index, so its percentages belong to
                        // the item being uploaded.
                        result = uploadFile(result, uploadingQiNiuTask, uploadingAmazonTask, true, "picture", new OnUploadProgressChangedListener(total, current));
                        if (TextUtils.isEmpty(result)) {
                            uploadFailedShowError();
                            return;
                        }
                        LogHelper.e("diary_upload", "result = " + result);

                        data.setPicture(result);
                        data.updateUploadFileInterfaceFromServer();
                    }

                    if (checkUploadCancelled())
                        return;

                    // Replaces the item with the server's version; list.set writes it back so a
                    // later retry or uploadObmeTix sees it as uploaded and not local.
                    data = uploadWhisper(data);
                    if (data != null) {
                        list.set(i, data);
                        current++;
                    } else {
                        uploadFailedShowError();
                        return;
                    }
                } else {
                    current++;
                }
            } else if ("video".equalsIgnoreCase(data.type) || "audio".equalsIgnoreCase(data.type)) {
                if (data.isLocal) {
                    String result = data.local_res_path;
                    String remote_type = data.type;
                    // 视频先上传封面帧
                    if ("video".equalsIgnoreCase(data.type) && TextUtils.isEmpty(data.getRealPicture())) {
                        String img = data.local_res_path_2;
                        if (FileUtils.isFileExists(img)) {
                            result = uploadFile(img, uploadingQiNiuTask, uploadingAmazonTask, false, "picture", null);
                            if (TextUtils.isEmpty(result)) {
                                uploadFailedShowError();
                                return;
                            }
                            LogHelper.e("diary_upload", "result = " + result);
                            data.setPicture(result);
                        }
                    }

                    if (checkUploadCancelled())
                        return;

                    // An existing remote video or audio path means only the server item is still
                    // missing.
                    result = "video".equalsIgnoreCase(data.type) ? data.getVideoPath() : data.getAudioPath();
                    if (TextUtils.isEmpty(result)) {
                        result = data.local_res_path;

                        if (!FileUtils.isFileExists(result)) {
                            THToast.show(Global.getString(R.string.upload_obmetix_failed_not_exist, i + 1));
                            uploadFailed();
                            return;
                        }

                        result = uploadFile(result, uploadingQiNiuTask, uploadingAmazonTask, false, remote_type, new OnUploadProgressChangedListener(total, current));
                        if (TextUtils.isEmpty(result)) {
                            uploadFailedShowError();
                            return;
                        }
                        LogHelper.e("diary_upload", "result = " + result);

                        if ("video".equalsIgnoreCase(data.type)) {
                            data.setVideoPath(result);
                        } else if ("audio".equalsIgnoreCase(data.type)) {
                            data.setAudioPath(result);
                        }
                        data.updateUploadFileInterfaceFromServer();
                    }

                    if (checkUploadCancelled())
                        return;

                    data = uploadWhisper(data);
                    if (data != null) {
                        list.set(i, data);
                        current++;
                    } else {
                        uploadFailedShowError();
                        return;
                    }
                } else {
                    current++;
                }
            }
        }
        // Final report, after all media, before the last save step.
        getUI().updateProgress(current, total, 0);

        // A cancel after the last item still stops the save and reports failure through
        // checkUploadCancelled.
        if (!checkUploadCancelled()) {
            if (!uploadObmeTix()) {
                uploadFailedShowError();
                return;
            }

            getUI().uploadDiaryDone();

            LogHelper.e("发布日记成功");
        }
    }

    @Override
    public void destory() {

    }

    /**
     * Turns byte progress of one file into a percentage for the current step, e.g. 512 of 2048
     * bytes gives 25.
     */
    private class OnUploadProgressChangedListener implements OnProgressChangedListener {
        private int totalTasks;
        private int currentTask;

        public OnUploadProgressChangedListener(int total, int current) {
            totalTasks = total;
            currentTask = current;
        }

        @Override
        public void onChange(long total, long current) {
            int p = 0;
            // A zero total leaves the percentage at 0 rather than dividing by zero.
            if (total != 0)
                p = (int) (current * 100 / total);
            getUI().updateProgress(currentTask, totalTasks, p);
        }

        @Override
        public void onError(Exception e, String path) {

        }
    }

    /**
     * Returns the uploaded file's remote result, or null; with retryTimes at 1 the loop makes one
     * attempt. When needPress is false or compression produces no file, the original path is
     * uploaded instead.
     */
    private String uploadFile(String filePath, AtomicInteger id, String clientId, boolean needPress, String type, OnProgressChangedListener listener) {

        String pressedPath = null;
        String result = null;
        int retryTimes = 1;
        while (retryTimes-- > 0) {
            if (needPress) {
                int orientation = ImageHelper.getImageRotateDegrees(filePath);
                pressedPath = ImageHelper.getPressedImgFromoldImg(filePath, orientation, StringHelper.MD5(filePath) + System.currentTimeMillis(), false);
            }
            if (!FileUtils.isFileExists(pressedPath))
                pressedPath = filePath;

            if (FileUtils.isFileExists(pressedPath))
                result = UploadFileHelper.uploadFileDirect(pressedPath, id, clientId, type, listener);

            if (!TextUtils.isEmpty(result))
                return result;
        }
        // Reached only when every attempt gave an empty result.
        result = null;
        return result;
    }

    /**
     * The toast is skipped on cancel because the user asked to stop; the activity is told about
     * the failure either way.
     */
    private void uploadFailedShowError() {
        if (!isCancelled)
            THToast.show(R.string.upload_obmetix_failed);
        LogHelper.e("uploadFailedShowError isCancelled = " + isCancelled);
        uploadFailed();
    }

    /**
     * The activity may already be gone, in which case nothing is reported.
     */
    private void uploadFailed() {
        if (getUI() != null)
            getUI().uploadDiaryFail();
    }

    /**
     * Creates the server record for one item and returns it parsed as a non-local item that keeps
     * the local paths, or null if any step throws. The local store row keyed by the old client_id
     * is replaced by the new item.
     */
    private RichMetaDataModel uploadWhisper(RichMetaDataModel data) {
        RichMetaDataModel result = null;
        try {
            result = NMomentServerFactory.createMomentToServer(data);
            result = RichDataFactory.parseFromWhisper(result);
            result.isLocal = false;
            result.local_res_path = data.local_res_path;
            result.local_res_path_2 = data.local_res_path_2;
            WhisperDBA.getInstance().deleteWhisper(data.client_id);
            WhisperDBA.getInstance().addWhisper(result);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Returns false only when creating a new moment fails. In edit mode it returns true whatever
     * the callback later reports; a server failure there only shows a toast.
     */
    private boolean uploadObmeTix() {
        if (mIsEditMode) {
            // 编辑日记
            boolean changeTakenAt = false;
            if (mPostTakenAt != null) {
                // A changed taken time is what decides the moment must be removed and re-created
                // in NEventsFactory.
                changeTakenAt = mPostTakenAt.longValue() != getUI().mMoment.getTaken_at_gmt();
            }
            boolean changePrivacy = false;
            if (!TextUtils.isEmpty(mPrivacy)) {
                changePrivacy = !mPrivacy.equals(getUI().mMoment.getPrivacy());
            }

            // Final copy so the anonymous callback can read the flag.
            final boolean isChangeTaken = changeTakenAt;
            NMoment moment = getUI().mMoment;
            if (changeTakenAt)
                moment.taken_at_gmt = mPostTakenAt;
            if (changePrivacy)
                moment.setPrivacy(mPrivacy);
            // Rebuilds the fields from mData, which run has already filled with the server
            // versions of each uploaded item.
            moment.fields = new CapsuleServerModel(getUI().mData);
            moment.resetRichText();
            NMomentServerFactory.updateRichTextToServer(moment, new DataCallback<NMoment>() {
                @Override
                public void dataLoadSuccess(final NMoment data, Object... args) {
                    if (isChangeTaken) {
                        NMomentFactory.getInstance().removeMomentByMomentId(data.id);
                        NEventsFactory.getInstance().createNewEvent(data);
                    }
                    // The server's moment replaces the activity's copy, is saved locally without a
                    // sync and is announced to listeners.
                    getUI().mMoment = data;
                    NMomentDaoOfflineDBA.getInstance().updateDataNoSync(data);
                    EventBus.getDefault().post(new UpdateMomentContentEvent(data));
                }

                @Override
                public void dataLoadFail(Object... args) {
                    THToast.show(R.string.prompt_modify_fail);
                }
            });
        } else {
            // 创建新日记
            if (getUI().mMoment.isLocal) {
                // Serializes the fields into fields_str before the create request; postTC later
                // copies fields_str from the returned moment.
                getUI().mMoment.fields_str = ObmeTixFactory.parseCapsuleServerModelForObmeTix(getUI().mMoment.fields);
                NMoment moment = null;
                try {
                    getUI().mMoment.type = "rich_text";
                    moment = NMomentServerFactory.createMomentToServer(getUI().mMoment);
                    UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "RICH_TEXT_POST");
                } catch (Exception e) {
                    e.printStackTrace();
                    moment = null;
                }
                if (moment != null) {
                    NEventsFactory.getInstance().createNewEvent(moment);
                    NMomentDaoOfflineDBA.getInstance().addData(moment);
                    mMoment = moment;
                    getUI().mMoment = moment;
                    // Uses the values stored by setPostToTC; its outcome does not change this
                    // method's result.
                    postTC(mTCRevealAge, mTCRevealOn, mTCRevealCase);
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Must be called before run for the new moment to carry these values; any one non-null value
     * makes postTC send an ObmeTix.
     */
    public void setPostToTC(Integer postTCRevealAge, Date postTCRevealOn, String postTCRevealCase) {
        mTCRevealAge = postTCRevealAge;
        mTCRevealOn = postTCRevealOn;
        mTCRevealCase = postTCRevealCase;
    }

    /**
     * For callers that already hold a saved moment: it becomes the source of user id and content
     * before posting.
     */
    public void postTC(NMoment moment, Integer postTCRevealAge, Date postTCRevealOn, String postTCRevealCase) {
        mMoment = moment;
        postTC(postTCRevealAge, postTCRevealOn, postTCRevealCase);
    }

    /**
     * Builds an ObmeTix from mMoment's content and version plus the last known location and local
     * weather, and sends it only when at least one reveal value is given. A null reveal age is
     * sent as -1; a null server result is only logged.
     */
    public void postTC(Integer postTCRevealAge, Date postTCRevealOn, String postTCRevealCase) {
        if (mMoment == null) {
            return;
        }

        if (postTCRevealAge != null || postTCRevealOn != null || postTCRevealCase != null) {
            ObmeTix capsule = new ObmeTix();
            capsule.client_id = UUID.randomUUID().toString();
            capsule.user_id = mMoment.user_id;
            capsule.reveal_case = postTCRevealCase;
            capsule.reveal_age = postTCRevealAge == null ? -1 : postTCRevealAge;
            capsule.reveal_on = postTCRevealOn;
            capsule.content_str = mMoment.fields_str;
            capsule.version = mMoment.fields_version;
            String location = LocationHelper.getLastLocation();
            capsule.location = location;
            capsule.lat = LocationHelper.getLocationLat();
            capsule.lng = LocationHelper.getLocationLng();
            capsule.should_seal = true;
            capsule.weather_text = WeatherHelper.getLocalWeather();
            // On success the returned object, not the local one, is saved and posted as an event.
            capsule = ObmeTixServerFactory.createObmeTixToServer(capsule);
            if (capsule != null) {
                LogHelper.e("S: 发布未来的信成功");
                ObmeTixFactory.saveObmeTix(capsule);
                UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "RICH_TEXT_SNED");
                EventBus.getDefault().post(new PostObmeTixEvent(capsule));
            } else {
                LogHelper.e("F: 发布未来的信失败");
            }
        }
    }
}
