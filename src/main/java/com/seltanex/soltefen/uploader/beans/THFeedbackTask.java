/*
 * Uploads a list of feedback moments one after another as one task, running a picture or video
 * subtask for each item on the calling thread and reporting combined progress to this task's
 * listeners. The createTask runnable walks mFeedbackPics by mIndex, and each subtask reports back
 * through onTHUploadTaskStateChangedListener, which folds its progress into the overall figure. A
 * moment whose subtask succeeds is updated in place with the server path and service, and
 * deleteTask cancels the running subtask as well as this task.
 */
package com.seltanex.soltefen.uploader.beans;

import com.seltanex.soltefen.models.NMoment;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

import upload3.UploadTaskListener;

public class THFeedbackTask extends THUploadTask implements UploadTaskListener {

    private final List<NMoment> mFeedbackPics;
    /**
     * Subtask now running, replaced for each item and kept so deleteTask can cancel it.
     */
    private THUploadTask mCurrentTask;
    /**
     * Index of the item being uploaded, which is also the number of items already finished and so
     * drives progress.
     */
    private int mIndex;

    public THFeedbackTask(List<NMoment> pics){
        mFeedbackPics = pics;

        init();
    }

    private void init(){
        type4Statistics = "feedback";
    }

    private void notifyUploadProgress(int sub_progress){
        int count = mFeedbackPics == null ? 0 : mFeedbackPics.size();
        if(count < 1)    return;

        // Each finished item counts 100 units and the current one adds sub_progress, scaled to the
        // total; e.g. 4 items, mIndex 1, sub_progress 50 gives (100+50)*100/400 = 37, with integer
        // division truncating.
        progress = (mIndex * 100 + sub_progress) * 100 / (count * 100);
        if(progress > 100)   progress = 100;
        final Iterator<SoftReference<UploadTaskListener>> currentList_1 = getAllUploadTaskListener();
        if (currentList_1 != null) {
            while (currentList_1.hasNext()) {
                SoftReference<UploadTaskListener> iteratorElement = currentList_1.next();
                // Listeners are held softly, so entries whose referent has been collected are
                // skipped; 300 is passed as the state for every progress event.
                if(iteratorElement!=null && iteratorElement.get()!=null)
                    iteratorElement.get().onTHUploadTaskStateChangedListener(id, progress, 300, null);
            }
        }
    }

    private NMoment uploadImage(NMoment moment){
        mCurrentTask = new THImageUploadTask(moment);
        mCurrentTask.skipVIPCheck = true;
        THImageUploadTask task = (THImageUploadTask) mCurrentTask;
        task.createTask(this).run();
        // state 613 gets one retry, whose result is checked like the first attempt
        if(task.getState() == 613){
            task.createTask(this).run();
        }
        // Any other final subtask state returns null and leaves the moment unchanged.
        if(task.getState() != 200){
            return null;
        }
        moment.setPicture(task.serverPath);
        moment.service = task.uploadToken.service;
        return moment;
    }

    private NMoment uploadVideo(NMoment moment){
        mCurrentTask = new THVideoUploadTask(moment);
        mCurrentTask.skipVIPCheck = true;
        THVideoUploadTask task = (THVideoUploadTask) mCurrentTask;
        task.createTask(this).run();
        // Videos accept 201 as well as 200 and get no retry.
        if(task.getState()  == 200
                || task.getState() == 201){
            moment.setVideoPath(task.serverPath);
            moment.service = task.uploadToken.service;
            return moment;
        }
        return null;
    }

    @Override
    public Runnable createTask(final UploadTaskListener listener) {
        super.createTask(listener);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // States 500 and 400 make the runnable return at once without touching them.
                if(getState() == 500 || getState() == 400)   return;
                setState(0);
                // A null or empty list finishes straight away with 200.
                if(mFeedbackPics ==null || mFeedbackPics.isEmpty()){
                    setState(200);
                    return;
                }

                mIndex = 0;
                // The loop stops as soon as this task's own state leaves 0; a failed item only
                // changes its subtask's state, so the remaining items are still tried.
                while(getState() == 0 && mIndex < mFeedbackPics.size()){
                    final NMoment moment = mFeedbackPics.get(mIndex);
                    if (isVideoFilePath(moment.local_res_path)) {
                        moment.type = "video";
                        uploadVideo(moment);
                    } else {
                        moment.type = "picture";
                        uploadImage(moment);
                    }
                    // Reports the item as complete before advancing, so the last item yields 100.
                    notifyUploadProgress(100);
                    mIndex++;
                }

                if(getState() == 0){
                    setState(200);
                }
            }
        };

        return run;
    }

    @Override
    public boolean deleteTask() {
        // The running subtask is cancelled before this task's own deletion.
        if(mCurrentTask!=null)
            mCurrentTask.deleteTask();
        return super.deleteTask();
    }

    public List<NMoment> getFeedbackPics() {
        return mFeedbackPics;
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String uniqueId, double p, int s, String e) {
        // Subtask progress is multiplied by 100 and truncated, e.g. 0.426 becomes 42, before being
        // combined with the finished items.
        notifyUploadProgress((int) (p * 100));
    }
}
