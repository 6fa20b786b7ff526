/*
 * Publishes a diary entry for DiaryActivity as a Runnable. run uploads the file of each local
 * picture, video or audio item, registers that item with the server, and then creates or updates
 * the moment that holds the items. The activity receives progress as finished items over a total
 * of one text slot plus one slot per non-text item, together with a percent for the file being
 * sent. Any failure or cancellation stops the run and resets the activity's upload state through
 * uploadFailed. On success, an UploadDiaryRunnable is handed to the activity to close the screen
 * or return it to reading, and setCancelled may be called while run is working because run checks
 * the flag between steps.
 */
package com.seltanex.soltefen.diary;

import android.app.Activity;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRunnableInnerClass;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils.RichDataFactory;
import com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA;
import com.seltanex.soltefen.db.dba.WhisperDBA;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.AmazonUploadUtility;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.model.CapsuleServerModel;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.qiniu.resumableio.ResumableIO;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class ResetDiaryTask implements Runnable {
    /**
     * Marked volatile because setCancelled writes it while run polls it between steps, so the
     * write must be visible across threads.
     */
    private volatile boolean isCancelled = false;

    private DiaryActivity futureLetterWriteActivity;
    /**
     * The same counter is passed to every upload of this task, so setCancelled can stop whichever
     * QiNiu upload it currently identifies.
     */
    private AtomicInteger uploadingQiNiuTask;
    /**
     * One random id per task is used for every Amazon upload, so setCancelled can pause the upload
     * in progress.
     */
    private String uploadingAmazonTask;
    /**
     * When true, edits in the editor are published to an existing moment. When false, a new moment
     * is uploaded from the moment's own fields.
     */
    private boolean mIsUpdate = false;

    /**
     * Defaults to update mode.
     */
    public ResetDiaryTask(DiaryActivity activity) {
        this(activity, true);
    }

    public ResetDiaryTask(DiaryActivity activity, boolean isEditToUpdate) {
        mIsUpdate = isEditToUpdate;

        futureLetterWriteActivity = activity;
        uploadingQiNiuTask = new AtomicInteger();

        uploadingAmazonTask = UUID.randomUUID().toString();
    }

    private boolean checkUploadCancelled() {
        if(isCancelled) {
            uploadFailed();
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        if(futureLetterWriteActivity.mMoment == null) {
            uploadFailedShowError();
            return;
        }

        String moment_id = futureLetterWriteActivity.mMoment.id;
        List<RichMetaDataModel> data;
        if(mIsUpdate) {
            data = futureLetterWriteActivity.mRichEV.getData();
        } else {
            data = futureLetterWriteActivity.mMoment.fields.moments;
        }

        int total = 1;//文本算一个
        int complete = 0;
        // Adds one slot for each non-text item on top of the text slot. For example, one text and
        // two pictures give a total of 3.
        for(int j = 0; data != null && j < data.size(); j++) {
            RichMetaDataModel wd = data.get(j);
            if(!"text".equalsIgnoreCase(wd.type)) {
                total ++;
            }
        }

        // Items are processed in order, and any failure returns at once. Each uploaded entry is
        // replaced by its server version, whose isLocal is false, so a later pass over the same
        // list counts it as done without uploading it again.
        for(int i=0; data != null && i < data.size(); i++) {
            RichMetaDataModel wd = data.get(i);

            // Reports progress before each item, with the percent reset to 0.
            futureLetterWriteActivity.updateProgress(complete, total, 0);
            // checkUploadCancelled has already reset the upload state, so returning is all that is
            // left to do.
            if(checkUploadCancelled()) {
                return;
            }

            // Text needs no upload; it is sent with the moment in uploadObmeTix.
            if("text".equalsIgnoreCase(wd.type)) {

            }else if("picture".equalsIgnoreCase(wd.type)) {
                // A non-local picture is already on the server and only counts as complete.
                if(wd.isLocal) {
                    if(TextUtils.isEmpty(wd.getRealPicture())) { // no remote picture yet, upload the local file
                        String file = wd.local_res_path;
                        if(FileUtils.isFileExists(file)) {
                            final int rotate = 0;
                            // Compresses the local file with no rotation into a name built from
                            // the path's MD5 plus the current time. uploadFile then compresses
                            // this output again, using the rotation it reads from the file.
                            String output = ImageHelper.getPressedImgFromoldImg(file, rotate, StringHelper.MD5(file) + System.currentTimeMillis(), false);

                            if(checkUploadCancelled()) {
                                return;
                            }

                            // The listener captures complete as it is now, so the bar shows this
                            // file's percent on top of the items already finished.
                            String result = uploadFile(output, uploadingQiNiuTask, uploadingAmazonTask, true, "picture", new OnUploadProgressChangedListener(total, complete));
                            if (TextUtils.isEmpty(result)) {
                                uploadFailedShowError();
                                return;
                            }
                            LogHelper.e("upload", "result = " + result);
                            wd.setPicture(result);
                            wd.updateUploadFileInterfaceFromServer();
                        } else {
                            // The argument i+1 gives the item's 1-based position in the message.
                            THToast.show(Global.getString(R.string.upload_obmetix_failed_not_exist, i+1));
                            uploadFailed();
                            return;
                        }
                    }

                    if(checkUploadCancelled()) {
                        return;
                    }

                    // Registers the item itself with the server, and the object returned replaces
                    // the local one in the list.
                    wd = uploadWhisper(wd);
                    if(wd != null) {
                        data.set(i, wd);
                        complete++;
                    } else {
                        uploadFailedShowError();
                        return;
                    }
                } else {
                    complete++;
                }
            }else if("video".equalsIgnoreCase(wd.type) || "audio".equalsIgnoreCase(wd.type)) {
                if(wd.isLocal) {
                    String file = wd.local_res_path;
                    String result = null;
                    String type = wd.type;

                    //video frame image
                    if("video".equalsIgnoreCase(wd.type) && TextUtils.isEmpty(wd.getRealPicture())) {
                        // The cover frame is optional: if its file is missing, the item goes on
                        // without a picture. This upload has no progress listener, so the bar does
                        // not move while it runs.
                        String frame = wd.local_res_path_2;
                        if(FileUtils.isFileExists(frame)) {
                            result = uploadFile(frame, uploadingQiNiuTask, uploadingAmazonTask, false, "picture", null);
                            if (TextUtils.isEmpty(result)) {
                                uploadFailedShowError();
                                return;
                            }
                            LogHelper.e("upload", "result = " + result);
                            wd.setPicture(result);
                        }
                    }
                    if(checkUploadCancelled()) {
                        return;
                    }

                    // Video and audio keep their remote paths in different fields, so the check
                    // and the later write follow the type.
                    String video_or_audio = null;
                    if("video".equalsIgnoreCase(wd.type)) {
                        video_or_audio = wd.getVideoPath();
                    } else {
                        video_or_audio = wd.getAudioPath();
                    }
                    if(TextUtils.isEmpty(video_or_audio)) { // no remote file yet, upload the local one
                        if (!FileUtils.isFileExists(file)) {
                            THToast.show(Global.getString(R.string.upload_obmetix_failed_not_exist, i + 1));
                            uploadFailed();
                            return;
                        }
                        // Passes the item's own type, video or audio, to the uploader.
                        result = uploadFile(file, uploadingQiNiuTask, uploadingAmazonTask, false, type, new OnUploadProgressChangedListener(total, complete));
                        if (TextUtils.isEmpty(result)) {
                            uploadFailedShowError();
                            return;
                        }
                        LogHelper.e("upload", "result = " + result);

                        if("video".equalsIgnoreCase(wd.type)) {
                            wd.setVideoPath(result);
                        } else {
                            wd.setAudioPath(result);
                        }
                        wd.updateUploadFileInterfaceFromServer();
                    }

                    if(checkUploadCancelled()) {
                        return;
                    }

                    wd = uploadWhisper(wd);
                    if(wd != null) {
                        data.set(i, wd);
                        complete++;
                    } else {
                        uploadFailedShowError();
                        return;
                    }
                } else {
                    complete++;
                }
            }
        }

        // After the loop, complete counts only the non-text items, so with one text and two
        // pictures the bar stands at 2 of 3 until the moment itself is sent.
        futureLetterWriteActivity.updateProgress(complete, total, 0);

        // Checks for cancellation once more, because the moment is sent only if no cancellation
        // came in during the item uploads.
        if(!checkUploadCancelled()) {
            if (!uploadObmeTix()) {
                uploadFailedShowError();
                return;
            }

            // Records the upload time under the id of the currently selected baby.
            Global.saveLastUploadPhotoTime(BabyProvider.getInstance().getCurrentBabyId());
            futureLetterWriteActivity.clearUploadTask();
            LogHelper.e("发布日记成功");

            THToast.show(R.string.upload_obmetix_success);

            // The activity runs this closing step once it finishes its upload dialog.
            futureLetterWriteActivity.finishUploadDialog(new UploadDiaryRunnable(this));
        }
    }

    /**
     * Turns byte progress of one file into a percent and reports it together with the item counts
     * captured when the upload started. Errors are not reported here: a failed upload shows up as
     * an empty result from uploadFile.
     */
    private class OnUploadProgressChangedListener implements OnProgressChangedListener {
        private int totalTasks;
        private int currentTask;

        public OnUploadProgressChangedListener(int total, int current) {
            this.totalTasks = total;
            this.currentTask = current;
        }

        @Override
        public void onError(Exception e, String s) {

        }

        @Override
        public void onChange(long total, long count) {
            int t = 0;
            if(total != 0) {
                // The multiplication is done in long before the cast, so for example a count of
                // 512 of 2048 gives 25 without overflow, and a total of 0 leaves the percent at 0.
                t = (int) (100*count / total);
            }
            futureLetterWriteActivity.updateProgress(currentTask, totalTasks, t);
        }
    }

    /**
     * Closing step run by the activity after a successful publish. It reaches the task through
     * BaseRunnableInnerClass and does nothing when getReference returns null.
     */
    private static class UploadDiaryRunnable extends BaseRunnableInnerClass<ResetDiaryTask> {
        public UploadDiaryRunnable(ResetDiaryTask uploadDiaryTask) {
            super(uploadDiaryTask);
        }

        @Override
        public void run() {
            if(getReference() != null) {
                try {
                    // In update mode, the activity goes back to reading and the home list is told
                    // its data is done. Otherwise, the activity finishes with RESULT_OK and the
                    // home list is asked to jump.
                    if (getReference().mIsUpdate) {
                        getReference().futureLetterWriteActivity.rebackToRead();
                        EventBus.getDefault().post(new HomeListGetDataDoneEvent());
                    } else {
                        getReference().futureLetterWriteActivity.setResult(Activity.RESULT_OK);
                        getReference().futureLetterWriteActivity.finish();
                        EventBus.getDefault().post(new HomeListJumpToEvent(true));
                    }
                }catch(Exception ex) {}
            }
        }
    }

    /**
     * Either value of the argument stops the QiNiu upload in progress and pauses the Amazon one,
     * and only the flag depends on the argument. run notices the flag at its next check.
     */
    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
        if(uploadingQiNiuTask != null) {
            ResumableIO.stop(uploadingQiNiuTask.get());
        }
        if(!TextUtils.isEmpty(uploadingAmazonTask)) {
            AmazonUploadUtility.getInstance().pause(uploadingAmazonTask);
        }
    }

    /**
     * Returns the remote result of the upload, or null. When isPresss is true, the file is first
     * compressed using the rotation that ImageHelper reads from it. When no compressed copy
     * exists, including when isPresss is false, the original file is sent.
     */
    private String uploadFile(String file, AtomicInteger qiNiuTaskID, String amazonTaskID, boolean isPresss, String type, OnProgressChangedListener listener) {
        String result = null;
        String src = null;
        int count=1;
        // Since count is 1, this loop makes a single attempt.
        for(int i= count; i>0; i--) {
            if(isPresss) {
                final int rotate = ImageHelper.getImageRotateDegrees(file);
                src = ImageHelper.getPressedImgFromoldImg(file, rotate, StringHelper.MD5(file) + System.currentTimeMillis(), false);
            }

            if(!FileUtils.isFileExists(src)) {
                src = file;
            }

            if(FileUtils.isFileExists(src)) {
                result = UploadFileHelper.uploadFileDirect(src, qiNiuTaskID, amazonTaskID, type, listener);
            }

            if(!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * Shows no error toast when the failure comes from a cancellation, but still resets the upload
     * state.
     */
    private void uploadFailedShowError() {
        if(!isCancelled) {
            THToast.show(R.string.upload_obmetix_failed);
        }
        LogHelper.e("uploadFailedShowError isCancelled = " + isCancelled);
        uploadFailed();
    }
    /**
     * Clears the activity's sent flag, hides the upload dialog and drops its upload task.
     */
    private void uploadFailed() {
        futureLetterWriteActivity.mSendedDiary = false;
        futureLetterWriteActivity.hideUploadDialog();
        futureLetterWriteActivity.clearUploadTask();
    }

    /**
     * Sends one item to the server and wraps the reply by its type. Any exception gives null,
     * including the one thrown when an unknown type makes parseFromWhisper return null before
     * isLocal is set.
     */
    private RichMetaDataModel uploadWhisper(RichMetaDataModel data) {
        RichMetaDataModel w = null;
        try {
            w = NMomentServerFactory.createMomentToServer(data);
            w = RichDataFactory.parseFromWhisper(w);
            w.isLocal = false;
            // Carries the local file paths over to the server copy, which the reply itself does
            // not fill in.
            w.local_res_path = data.local_res_path;
            w.local_res_path_2 = data.local_res_path_2;

            // Replaces the stored local record, keyed by the old item's client_id, with the server
            // version.
            WhisperDBA.getInstance().deleteWhisper(data.client_id);
            WhisperDBA.getInstance().addWhisper(w);
        } catch (Exception e) {
            w = null;
        }
        return w;
    }

    /**
     * Sends the moment that holds the items and returns false only when creating a new moment
     * fails.
     */
    private boolean uploadObmeTix() {
        boolean result = true;
        if(mIsUpdate) {
            boolean isChangedDate = false;
            List<RichMetaDataModel> headers = futureLetterWriteActivity.mRichEV.getHeaderData();
            NMoment nMoment = futureLetterWriteActivity.mMoment;
            if(headers!=null && headers.size()>0) {
                // The date counts as changed when the first header's taken_at_gmt differs from the
                // moment's.
                if(headers.get(0).taken_at_gmt != futureLetterWriteActivity.mMoment.getTaken_at_gmt()) {
                    isChangedDate = true;
                }
            }

            boolean isPrivacyChanged = false;
            // Privacy counts as changed only when an edited privacy is set and differs from the
            // moment's current privacy.
            if(!TextUtils.isEmpty(futureLetterWriteActivity.mEditPrivacy)
                    && !futureLetterWriteActivity.mEditPrivacy.equals(futureLetterWriteActivity.mMoment.getPrivacy())) {
                isPrivacyChanged = true;
            }

            if(isChangedDate) {
                nMoment.taken_at_gmt = headers.get(0).taken_at_gmt;
            }

            if(isPrivacyChanged){
                nMoment.setPrivacy(futureLetterWriteActivity.mEditPrivacy);
            }
            // Rebuilds the moment's fields from every item now in the editor, including any
            // entries the loop replaced.
            nMoment.fields= new CapsuleServerModel(futureLetterWriteActivity.mRichEV.getData());
            nMoment.resetRichText();
            // A final copy of the flag lets the callback read it.
            final boolean isChangedTaken = isChangedDate;
            DataCallback dataCallback = new DataCallback<NMoment>() {
                @Override
                public void dataLoadSuccess(NMoment data, Object... result) {
                    if (isChangedTaken) {
                        NMomentFactory.getInstance().removeMomentByMomentId(data.id);
                        //修改了时间，remove掉老的之后，创建新的event，add新的moment
                        NEventsFactory.getInstance().createNewEvent(data);
                    }
                    futureLetterWriteActivity.mMoment = data;
                    NMomentDaoOfflineDBA.getInstance().updateDataNoSync(data);
                    //修改了最新moment之后，如果是当前home页，需要刷新

                    EventBus.getDefault().post(new UpdateMomentContentEvent(data));
                }

                @Override
                public void dataLoadFail(Object... result) {
                    // Re-enables the done button so that the user can try the edit again.
                    THToast.show(R.string.prompt_modify_fail);
                    futureLetterWriteActivity.mDoneBtn.setEnabled(true);
                }
            };

            // The outcome arrives only through the callback, so the value returned in update mode
            // stays true whatever the server later reports.
            NMomentServerFactory.updateRichTextToServer(nMoment, dataCallback);
        } else {
            // Only a local moment is sent: a moment that is already on the server returns true
            // with no request.
            if(futureLetterWriteActivity.mMoment.isLocal) {
                // Serializes the moment's fields into the string form that is sent with a new
                // moment.
                futureLetterWriteActivity.mMoment.fields_str = ObmeTixFactory.parseCapsuleServerModelForObmeTix(futureLetterWriteActivity.mMoment.fields);
                NMoment tmp = null;
                try {
                    futureLetterWriteActivity.mMoment.type="rich_text";
                    tmp = NMomentServerFactory.createMomentToServer(futureLetterWriteActivity.mMoment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null reply means the create call failed or threw, and only a non-null reply is
                // turned into a new event and stored offline.
                if (tmp != null) {
                    NEventsFactory.getInstance().createNewEvent(tmp);
                    NMomentDaoOfflineDBA.getInstance().addData(tmp);
                } else {
                    result = false;
                }
            }
        }
        return result;
    }
}
