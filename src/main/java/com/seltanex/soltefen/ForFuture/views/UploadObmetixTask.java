/*
 * Uploads a future letter as a Runnable. Each local picture, video or audio entry in the letter's
 * content has its file uploaded, then goes to the server as its own record, and that record
 * replaces the entry. Last, the letter itself is posted. Progress reaches the writing activity as
 * entries done out of a total, plus a percentage for the current file. Cancelling sets a flag and
 * stops the current transfer, and run checks the flag between steps. On failure or cancel, the
 * activity hides the dialog and clears the task, and the letter is saved if entries were already
 * replaced.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.app.Activity;
import android.text.TextUtils;

import com.seltanex.soltefen.ForFuture.beans.EventBus.DeleteTCDraftEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRunnableInnerClass;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils.RichDataFactory;
import com.seltanex.soltefen.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.db.dba.WhisperDBA;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.WeatherHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.AmazonUploadUtility;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.widgets.THToast;
import com.qiniu.resumableio.ResumableIO;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class UploadObmetixTask implements Runnable {
    private FutureLetterWriteActivity futureLetterWriteActivity;
    /**
     * Volatile, so a cancel set while run is in progress is seen at the next check.
     */
    private volatile boolean isCancelled = false;
    /**
     * Holder passed into every upload, so setCancelled can stop the resumable transfer whose id it
     * holds.
     */
    private AtomicInteger uploadingQiNiuTask;
    /**
     * One random request id for the whole task, used by all its uploads, so one pause call reaches
     * whichever upload is running.
     */
    private String uploadingAmazonTask;

    public UploadObmetixTask(FutureLetterWriteActivity futureLetterWriteActivity) {
        this.futureLetterWriteActivity = futureLetterWriteActivity;
        uploadingQiNiuTask = new AtomicInteger();
        uploadingAmazonTask = UUID.randomUUID().toString();
    }

    /**
     * Treats a cancel as a failure that still saves the letter, so entries already replaced by
     * server records are kept.
     */
    private boolean checkUploadCancelled(){
        if(isCancelled) {
            uploadFailed(true);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Sets the flag, then stops both kinds of transfer under this task's ids; run only sees the
     * flag at its next check.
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

    @Override
    public void run() {
        if(futureLetterWriteActivity.mObmeTix != null) {
            String curCode = futureLetterWriteActivity.mObmeTix.id;

            List<RichMetaDataModel> list = futureLetterWriteActivity.mObmeTix.content.moments;

            // Starts at one, so the total is every non-text entry plus one step for posting the
            // letter. With one text and two pictures the total is 3, and after both pictures the
            // update reports 2 of 3.
            int totalMediaSize = 1;
            for(RichMetaDataModel model : list) {
                if(!"text".equalsIgnoreCase(model.type)) {
                    totalMediaSize ++;
                }
            }

            int uploadedSize = 0;
            boolean needSaveObmetix = false;
            // Entries go in order, and each success replaces its entry in place through list.set,
            // so indexes stay valid.
            for(int i = 0; list != null && i < list.size(); i ++) {
                RichMetaDataModel item = list.get(i);

                // Reports the entries finished so far, with 0 percent for the one about to start.
                futureLetterWriteActivity.updateProgress(uploadedSize, totalMediaSize, 0);

                if(checkUploadCancelled())
                    return;

                if("text".equalsIgnoreCase(item.type)) {
                    //文字
                    continue;
                }
                if("picture".equalsIgnoreCase(item.type)) {
                    //图片
                    if(!item.isLocal) {
                        // Remote pictures already have server data, so they count as done without
                        // any upload.
                        uploadedSize ++;
                        continue;
                    }

                    //先上传图片真实的链接
                    if(TextUtils.isEmpty(item.getRealPicture())) {
                        // Reached only while no real picture URL is set. When a URL is already
                        // present, the file upload is skipped and the record upload follows.
                        String pressImg = item.local_res_path;

                        if(FileUtils.isFileExists(pressImg)) {
                            // Compressed here with the rotation read from the original. uploadFile
                            // compresses again, using the rotation read from the file, because
                            // needPress is true.
                            int pressedRotate = ImageHelper.getImageRotateDegrees(pressImg);
                            pressImg = ImageHelper.getPressedImgFromoldImg(pressImg, pressedRotate, StringHelper.MD5(pressImg) + System.currentTimeMillis(), false);

                            if(checkUploadCancelled())
                                return;

                            String url = uploadFile(pressImg, uploadingQiNiuTask, uploadingAmazonTask, true, "picture", new OnUploadProgressChangedListener(totalMediaSize, uploadedSize));
                            // An empty URL means the upload failed or was stopped by a cancel.
                            // Either way the task ends, and the error toast is left out when
                            // cancelled.
                            if(TextUtils.isEmpty(url)) {
                                uploadFailedShowError(needSaveObmetix);
                                return;
                            }

                            LogHelper.e("velvenor", "result = " + url);
                            item.setPicture(url);

                            item.updateUploadFileInterfaceFromServer();
                        }else {
                            // Shows the one-based position of the entry whose local file is gone,
                            // so the second entry shows 2.
                            THToast.show(Global.getString(R.string.upload_obmetix_failed_not_exist, i + 1));
                            uploadFailed(needSaveObmetix);
                            return;
                        }
                    }

                    if(checkUploadCancelled())
                        return;

                    //将所有本地图片全部提交给服务器
                    RichMetaDataModel whisper = uploadWhisper(item);
                    // Null means the server call or its parsing failed.
                    if(whisper == null) {
                        uploadFailedShowError(needSaveObmetix);
                        return;
                    }

                    // After the swap, the later save and the letter post use server data.
                    // needSaveObmetix now makes every later exit through the failure paths save
                    // the letter.
                    list.set(i, whisper);
                    needSaveObmetix = true;
                    uploadedSize ++;
                }else if("video".equalsIgnoreCase(item.type)
                        || "audio".equalsIgnoreCase(item.type)) {
                    //先上传图片
                    if(!item.isLocal) {
                        // Remote video or audio counts as done.
                        uploadedSize ++;
                        continue;
                    }

                    String newFile = item.local_res_path;
                    String mineType = item.type;
                    if("video".equalsIgnoreCase(item.type)) {
                        // For video, the cover image at local_res_path_2 is uploaded first,
                        // uncompressed and with no progress. If that file is missing, this step is
                        // skipped without failing.
                        if(TextUtils.isEmpty(item.getRealPicture())) {
                            String pressImg = item.local_res_path_2;
                            if(FileUtils.isFileExists(pressImg)) {
                                String url = uploadFile(pressImg, uploadingQiNiuTask, uploadingAmazonTask, false, "picture", null);
                                if(TextUtils.isEmpty(url)) {
                                    uploadFailedShowError(needSaveObmetix);
                                    return;
                                }

                                LogHelper.e("velvenor", "result = " + url);
                                item.setPicture(url);

                                needSaveObmetix = true;
                            }
                        }
                    }

                    if(checkUploadCancelled())
                        return;

                    //上传文件
                    String srcUrl = ("video".equalsIgnoreCase(item.type)?item.getVideoPath():item.getAudioPath());
                    // Picks the video or audio URL by type, and an existing URL skips the file
                    // upload. Otherwise the file is uploaded as is, with the entry type as the
                    // file type.
                    if(TextUtils.isEmpty(srcUrl)) {
                        if(FileUtils.isFileExists(newFile)) {
                            //上传文件
                            String url = uploadFile(newFile, uploadingQiNiuTask, uploadingAmazonTask, false, mineType, new OnUploadProgressChangedListener(totalMediaSize, uploadedSize));
                            if (TextUtils.isEmpty(url)) {
                                uploadFailedShowError(needSaveObmetix);
                                return;
                            }

                            LogHelper.e("velvenor", "result = " + url);
                            if ("video".equalsIgnoreCase(item.type)) {
                                item.setVideoPath(url);
                            } else {
                                item.setAudioPath(url);
                            }

                            item.updateUploadFileInterfaceFromServer();
                        }else {
                            THToast.show(Global.getString(R.string.upload_obmetix_failed_not_exist, i + 1));
                            uploadFailed(needSaveObmetix);
                            return;
                        }
                    }

                    if(checkUploadCancelled())
                        return;

                    //将所有列表信息全部提交给服务器
                    RichMetaDataModel whisper = uploadWhisper(item);
                    if(whisper == null) {
                        uploadFailedShowError(needSaveObmetix);
                        return;
                    }

                    list.set(i, whisper);
                    needSaveObmetix = true;
                    uploadedSize ++;
                }
            }

            //修正录音、视频、图片的URL
            if(needSaveObmetix) {
                // Saves once after the loop, so replaced entries are stored before the letter is
                // posted.
                ObmeTixFactory.saveObmeTix(futureLetterWriteActivity.mObmeTix);
            }

            futureLetterWriteActivity.updateProgress(uploadedSize, totalMediaSize, 0);
            if(checkUploadCancelled())
                return;

            //写信
            if(!uploadObmeTix()) {
                // Passes false, so this failure does not save the letter again.
                uploadFailedShowError(false);
                return;
            }

            // uploadObmeTix may have replaced mObmeTix with the server copy. The local id
            // captured at the start lets the draft delete event find the draft.
            futureLetterWriteActivity.mObmeTix.client_id = curCode;
            EventBus.getDefault().post(new DeleteTCDraftEvent(futureLetterWriteActivity.mObmeTix));
            futureLetterWriteActivity.clearUploadTask();
            LogHelper.e("velvenor", "发布成功");
            THToast.show(R.string.upload_obmetix_success);
            // When the dialog finishes, the runnable sets RESULT_OK on the activity and finishes
            // it.
            futureLetterWriteActivity.finishUploadDialog(new UploadObmetixTaskRunnable(this));

        }else {
            // With no letter on the activity, nothing is uploaded and only the failure path runs.
            uploadFailedShowError(false);
        }
    }

    /**
     * Holds the task through BaseRunnableInnerClass and does nothing if getReference gives null.
     * Exceptions from setResult or finish are ignored.
     */
    private static class UploadObmetixTaskRunnable extends BaseRunnableInnerClass<UploadObmetixTask> {
        public UploadObmetixTaskRunnable(UploadObmetixTask uploadObmetixTask) {
            super(uploadObmetixTask);
        }

        @Override
        public void run() {
            if(getReference() != null) {
                try {
                    getReference().futureLetterWriteActivity.setResult(Activity.RESULT_OK);
                    getReference().futureLetterWriteActivity.finish();
                }catch (Exception e) {}
            }
        }
    }

    /**
     * Makes a single attempt, since retry_time starts at 1 and a non-empty result breaks the loop.
     * With needPress, the file is compressed using its read rotation into a name built from its
     * MD5 and the current time. If that output is missing, the original path is used instead.
     * Returns null when no file exists or the upload yields nothing.
     */
    private String uploadFile(String filePath, AtomicInteger uploadingTask, String requestId, boolean needPress, String fileType, OnProgressChangedListener listener) {
        String result = null;
        int retry_time = 1;
        while(retry_time > 0) {
            retry_time --;

            String newFile = filePath;
            if(needPress) {
                int degress = ImageHelper.getImageRotateDegrees(newFile);
                newFile = ImageHelper.getPressedImgFromoldImg(newFile, degress, StringHelper.MD5(newFile) + System.currentTimeMillis(), false);
            }

            if(!FileUtils.isFileExists(newFile)) {
                newFile = filePath;
            }

            if(FileUtils.isFileExists(newFile)) {
                result = UploadFileHelper.uploadFileDirect(newFile, uploadingTask, requestId, fileType, listener);
            }

            if(!TextUtils.isEmpty(result)) {
                break;
            }
        }
        return result;
    }

    /**
     * Shows the error toast only when the failure was not a cancel, then runs the common failure
     * path.
     */
    private void uploadFailedShowError(boolean needSaveObmetix) {
        if(!isCancelled) {
            //如果不是人为取消，则提示错误
            THToast.show(R.string.upload_obmetix_failed);
        }
        LogHelper.e("velvenor", "uploadFailedShowError isCancelled = " + isCancelled);
        uploadFailed(needSaveObmetix);
    }

    /**
     * Hides the dialog and clears the task on the activity. It saves the letter only when some
     * entries were already replaced, which keeps their server data.
     */
    private void uploadFailed(boolean needSaveObmetix) {
        futureLetterWriteActivity.hideUploadDialog();
        futureLetterWriteActivity.clearUploadTask();

        if(needSaveObmetix) {
            ObmeTixFactory.saveObmeTix(futureLetterWriteActivity.mObmeTix);
        }
    }

    /**
     * Sends the entry to the server and parses the response into a new entry. The new entry is
     * marked not local but keeps both local paths. The database record under the old id is deleted
     * and the new one added. Any exception, including one from a null parse result, returns null,
     * and callers treat that as failure.
     */
    private RichMetaDataModel uploadWhisper(RichMetaDataModel item) {
        RichMetaDataModel result;
        try {
            //这里是先转换过数据在放入数据库的，所以可以这么使用
            RichMetaDataModel resultTmp = NMomentServerFactory.createMomentToServer(item);

            //跟新数据库
            result = RichDataFactory.parseFromWhisper(resultTmp);
            result.isLocal = false;
            result.local_res_path = item.local_res_path;
            result.local_res_path_2 = item.local_res_path_2;

            WhisperDBA.getInstance().deleteWhisper(item.id);
            WhisperDBA.getInstance().addWhisper(result);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Only a local letter is posted, and one already on the server returns true with no request.
     * Before posting, it saves the letter and fills in the location, taken from the presenter or
     * else the last known one. It also sets the coordinates, the seal flag and the weather. On
     * success the server copy takes the local type, replaces mObmeTix and is saved. The local
     * record under the old id is then deleted and a PostObmeTixEvent is posted. A null response
     * returns false.
     */
    private boolean uploadObmeTix() {
        boolean result = true;
        if(futureLetterWriteActivity.mObmeTix.isLocal) {
            ObmeTixFactory.saveObmeTix(futureLetterWriteActivity.mObmeTix);

            LogHelper.e("velvenor", "mObmeTix content = " + futureLetterWriteActivity.mObmeTix.content_str);

            String loc = futureLetterWriteActivity.mPresenter.getLocation();
            if(TextUtils.isEmpty(loc)) {
                loc = LocationHelper.getLastLocation();
            }
            futureLetterWriteActivity.mObmeTix.location = loc;
            futureLetterWriteActivity.mObmeTix.lat = LocationHelper.getLocationLat();
            futureLetterWriteActivity.mObmeTix.lng = LocationHelper.getLocationLng();
            futureLetterWriteActivity.mObmeTix.should_seal = true;
            futureLetterWriteActivity.mObmeTix.weather_text = WeatherHelper.getLocalWeather();

            ObmeTix responseItem = ObmeTixServerFactory.createObmeTixToServer(futureLetterWriteActivity.mObmeTix);
            if(responseItem != null) {
                responseItem.type = futureLetterWriteActivity.mObmeTix.type;

                //上传完成后删除本地数据库
                String tmp_id = futureLetterWriteActivity.mObmeTix.id;
                futureLetterWriteActivity.mObmeTix = responseItem;
                ObmeTixFactory.saveObmeTix(futureLetterWriteActivity.mObmeTix);

                ObmeTixDBA.getInstance().deleteObmeTix(tmp_id, false);

                EventBus.getDefault().post(new PostObmeTixEvent(responseItem));
            }else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Reports progress for one file against the entry count fixed at creation, so the count stays
     * put while the percentage moves.
     */
    private class OnUploadProgressChangedListener implements OnProgressChangedListener{
        private int current;
        private int total;

        public OnUploadProgressChangedListener(int total, int current) {
            this.total = total;
            this.current = current;
        }

        @Override
        public void onChange(long contentLength, long byteRead) {
            // Gives the percentage of bytes read, or 0 when the length is 0; 512 of 2048 bytes
            // gives 25. The long arithmetic keeps byteRead times 100 from overflowing an int.
            int pro = 0;
            if(contentLength != 0) {
                pro = (int)(byteRead * 100 / contentLength);
            }
            futureLetterWriteActivity.updateProgress(current, total, pro);
        }

        /**
         * Nothing is done here; run handles failure when uploadFile returns no URL.
         */
        @Override
        public void onError(Exception exception, String errorMsg) {
        }
    };
}
