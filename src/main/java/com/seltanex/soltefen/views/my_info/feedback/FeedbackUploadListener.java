/*
 * Reacts to the upload task's state changes: once the task reports code 200, it collects the
 * remote URLs of the uploaded moments, removes the app's temporary copies and sends the feedback
 * record to the server. A FeedbackSendSubscriber built from this listener observes the reply on
 * the main thread.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.text.TextUtils;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.uploader.beans.THFeedbackTask;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import upload3.UploadTaskListener;

import analytics.EventTracker;

import schedulers.ThreadPools;

import app.storage.FileUtils;

public class FeedbackUploadListener implements UploadTaskListener {

    public final FeedbackFilesSubscriber parent;
    public final THFeedbackTask task;

    public FeedbackUploadListener(FeedbackFilesSubscriber d, THFeedbackTask task) {
        this.parent = d;
        this.task = task;
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double progress, int errorCode, String msg) {
        // Only code 200 does anything here; progress updates and other codes are ignored.
        if(errorCode== 200) {
            List<String> pics = new ArrayList<>();
            for (NMoment nm : this.task.getFeedbackPics()) {
                // Videos contribute their video URL and pictures their real picture URL, and empty
                // URLs are skipped.
                String url = nm.isVideo() ? nm.getVideoUrl() : nm.getRealPicture();
                if(!TextUtils.isEmpty(url))
                    pics.add(url);
                // Only files whose path contains the app's package name are deleted, so user files
                // picked from shared storage stay in place.
                if (nm.local_res_path != null && nm.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName())) {
                    //delete the app's own temp copy
                    FileUtils.deletePath(nm.local_res_path);
                }
            }
            String categoryId;
            // The category argument wins; otherwise defaultCategory is used, which
            // loadDataOnCreate sets to an empty string.
            if (!TextUtils.isEmpty(parent.fragment.category))
                categoryId = parent.fragment.category;
            else
                categoryId = parent.fragment.defaultCategory;

            // With no selected member, the baby id sent is -1.
            long babyId = parent.fragment.selectedMember == null ? -1 : parent.fragment.selectedMember.getBabyId();
            UserApi.sendFeedback(babyId, parent.content, parent.email, categoryId, pics)
                    .subscribeOn(ThreadPools.feedbackScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FeedbackSendSubscriber(this));
            EventTracker.collectLogsIfEnabled();
        }
    }
}
