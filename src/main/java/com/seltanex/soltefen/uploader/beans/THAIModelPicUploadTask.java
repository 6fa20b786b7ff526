/*
 * Uploads the images of a list of moments one after another as a single composite task. Each child
 * image upload runs synchronously inside this task's runnable, and its progress is folded into one
 * overall percentage for this task's listeners. The run stops at the first failure and takes the
 * child's state; otherwise it ends at 200 and then 201. mIndex and mCurrentTask are shared by the
 * loop, progress reporting and deleteTask. Helpers also upload a video or audio file and then post
 * its metadata, replacing the local database record with the server's copy.
 */
package com.seltanex.soltefen.uploader.beans;

import android.text.TextUtils;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.db.dba.MultiUploadProcessDBA;
import com.seltanex.soltefen.repository.db.dba.WhisperDBA;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.soltefen.thcommon.util.NetworkUtils;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class THAIModelPicUploadTask extends THUploadTask implements ITHUploadTaskListener {
    /**
     * Moments whose images are uploaded in list order; on success each entry is updated in place
     * with the server path and service. A null list ends the run in state 602.
     */
    private List<NMoment> mAIData;
    /**
     * Position of the image being uploaded; the run loop advances it and notifyUploadProgress
     * reads it to compute overall progress.
     */
    private int mIndex;
    /**
     * Child task currently running, so deleteTask can pass the delete on and a failure can copy
     * its state.
     */
    private THUploadTask mCurrentTask;
    private NMoment mNMoment;
    private NEvents mEvents;

    public THAIModelPicUploadTask(List<NMoment> data){
        mAIData = data;
        init();
    }

    private void init(){
        type4Statistics = "rich_text";
    }

    @Override
    public Runnable createTask(upload3.UploadTaskListener listener) {
        super.createTask(listener);

        return new Runnable() {
            @Override
            public void run() {
                // 500: cancelled
                if(getState() == 500)
                    return ;

                // State 0 means still running; any other value, whether set by a failed child or
                // from outside, ends the loop below early.
                setState(0);

                if(mAIData == null){
                    setState(602);
                    return;
                }

                for(mIndex = 0; getState() == 0 && mIndex < mAIData.size(); mIndex++){
                    NMoment moment = mAIData.get(mIndex);
                    // A failed image whose state was not changed meanwhile hands its own state to
                    // this task, which stops the loop and leaves the child's error as the result.
                    if(uploadImage(moment) == null && getState() == 0)
                        setState(mCurrentTask.getState());
                    // Reports the image as done, even when it failed; with 4 images, finishing
                    // index 1 gives 100*(1*100+100)/(4*100) = 50.
                    notifyUploadProgress(100);
                }
                // Only a run that got through every image with the state still 0 reaches 200.
                if(getState() == 0)
                    setState(200);

                // 201 follows 200, and is not set once an image has failed.
                if(!isErrorState())
                    setState(201);
            }
        };
    }

    /* null = failed
     * not null = success
     *  */
    private NMoment uploadImage(NMoment moment){
        // The child runs on this thread through run(), with this task as its listener, so its
        // progress arrives in onTHUploadTaskStateChangedListener.
        THImageUploadTask imageTask = new THImageUploadTask(moment);
        mCurrentTask = imageTask;
        Runnable runnable = imageTask.createTask(this);
        runnable.run();
        if(imageTask.getState() != 200)
            return null;
        moment.setPicture(imageTask.serverPath);
        moment.service = imageTask.uploadToken.service;
        return moment;
    }

    /* null = failed
     * not null = success
     *  */
    private RichVideoDataModel uploadVideo(RichMetaDataModel metaData){
        RichVideoDataModel rvm;
        // Media that is not local is wrapped as it is, with no upload.
        if(!metaData.isLocal())
            return new RichVideoDataModel(metaData);

        THVideoUploadTask videoTask = new THVideoUploadTask(metaData);
        mCurrentTask = videoTask;
        Runnable runnable = videoTask.createTask(this);
        runnable.run();
        if(videoTask.getState() != 200)
            return null;

        metaData.setPicture(videoTask.thumbPhotoPath);
        metaData.setVideoPath(videoTask.serverPath);
        metaData.service = videoTask.uploadToken.service;
        metaData.picture_width = videoTask.width;
        metaData.picture_height = videoTask.height;

        // After the file upload, the metadata itself is posted; a successful response swaps in the
        // server's copy, and a failed one is passed to catchUploadException and gives null.
        Response<RichMetaDataModel> r = uploadWhisper(metaData);
        if(r.isSuccessful()){
            metaData = processWhisper(r, metaData);
        }else{
            catchUploadException(r, metaData);
            metaData = null;
        }

        if(metaData == null)
            return null;
        rvm = new RichVideoDataModel(metaData);
        return rvm;
    }

    /* null = failed
     * not null = success
     *  */
    private RichVoiceDataModel uploadAudio(RichMetaDataModel metaData){
        THAudioUploadTask audioTask = null;
        RichVoiceDataModel rvm;
        // Same flow as uploadVideo, but only the audio path and service are copied back; there is
        // no thumbnail or size.
        if(!metaData.isLocal())
            return new RichVoiceDataModel(metaData);

        audioTask = new THAudioUploadTask(metaData);
        mCurrentTask = audioTask;
        Runnable runnable = audioTask.createTask(this);
        runnable.run();
        if(audioTask.getState() != 200)
            return null;

        metaData.setAudioPath(audioTask.serverPath);
        metaData.service = audioTask.uploadToken.service;

        Response<RichMetaDataModel> r = uploadWhisper(metaData);
        if(r.isSuccessful()){
            metaData = processWhisper(r, metaData);
        }else{
            catchUploadException(r, metaData);
            metaData = null;
        }

        if(metaData == null)
            return null;
        rvm = new RichVoiceDataModel(metaData);
        return rvm;
    }


    private void notifyUploadProgress(int currentProcess){
        int imagesCount = 0;
        if(mAIData != null)
            imagesCount = mAIData.size();

        // With no images there is nothing to divide by, so no progress is sent.
        if(imagesCount < 1){
            return;
        }

        // Formula: 100 * (now * 100 + current_process) / (pht_count * 100)
        progress = 100 * (mIndex * 100 + currentProcess) / (imagesCount * 100);
        // Integer division truncates the result, and values above 100 are held at 100.
        if(progress > 100)
            progress = 100;

        Iterator<SoftReference<upload3.UploadTaskListener>> listeners = getAllUploadTaskListener();
        if(listeners != null){
            while (listeners.hasNext()){
                SoftReference<upload3.UploadTaskListener> currentListener = listeners.next();
                // Listeners are held as soft references; cleared ones are skipped.
                if(currentListener != null && currentListener.get() != null)
                    currentListener.get().onTHUploadTaskStateChangedListener(id, progress, 300, null);
            }
        }
    }

    public Response<RichMetaDataModel> uploadWhisper(RichMetaDataModel metaData){
        return NMomentFactory.getInstance().createMomentResponseToServer(metaData);
    }

    public RichMetaDataModel processWhisper(Response<RichMetaDataModel> httpResponse, RichMetaDataModel whisper){
        // The server's copy is marked non-local and keeps the client's local file paths. It then
        // replaces the database row of the client copy, which is deleted by client_id before the
        // new record is added.
        RichMetaDataModel serverWhisper = httpResponse.body();
        serverWhisper.isLocal = false;
        serverWhisper.local_res_path = whisper.local_res_path;
        serverWhisper.local_res_path_2 = whisper.local_res_path_2;

        WhisperDBA.getInstance().deleteWhisper(whisper.client_id);
        WhisperDBA.getInstance().addWhisper(serverWhisper);

        return serverWhisper;
    }

    public boolean catchUploadException(Response httpResponse, RichMetaDataModel whisper){
        boolean needTrySave = false;

        // Only with a network connection and a server error with code 1020 are the media paths
        // cleared and the upload-progress records for both local paths removed; that case returns
        // true, and every other case returns false.
        if (NetworkUtils.isNetAvailable()) {
            ServerError error = THNetworkHelper.getServerError(httpResponse);
            if (error != null && error.code == 1020) {
                whisper.setPicture(null);
                whisper.setVideoPath(null);
                whisper.setAudioPath(null);
                MultiUploadProcessDBA.getInstance().deleteByKey(whisper.local_res_path);
                if (!TextUtils.isEmpty(whisper.local_res_path_2))
                    MultiUploadProcessDBA.getInstance().deleteByKey(whisper.local_res_path_2);
                needTrySave = true;
            }
        }
        return needTrySave;
    }

    @Override
    public boolean deleteTask() {
        // Passes the delete on to the running child before deleting this task.
        if(mCurrentTask != null)
            mCurrentTask.deleteTask();
        return super.deleteTask();
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double progress, int state, String msg) {
        // Child progress is multiplied by 100 and truncated, so 0.5 becomes 50, then combined with
        // mIndex into overall progress.
        notifyUploadProgress( (int)(progress * 100) );
    }
}
