/*
 * Bridges file preparation and upload: the list of local files from
 * FeedbackFragment.submitFeedback becomes one THFeedbackTask, whose listener later sends the
 * content and email carried here.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.uploader.beans.THFeedbackTask;

import app.support.SimpleSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackFilesSubscriber extends SimpleSubscriber<List<File>> {

    public final FeedbackFragment fragment;
    public final String content;
    public final String email;

    public FeedbackFilesSubscriber(FeedbackFragment feedbackActivity, String content, String email) {
        this.fragment=feedbackActivity;
        this.content = content;
        this.email = email;
    }

    public void uploadFiles(List<File> files) {
        List<NMoment> lnm = new ArrayList<>();
        for (File f : files) {
            // Each file gets its own simple moment holding only its absolute path, so an empty
            // list yields a task with no moments.
            NMoment nm = NMoment.createSimpleMoment();
            nm.local_res_path = f.getAbsolutePath();
            lnm.add(nm);
        }
        THFeedbackTask task = new THFeedbackTask(lnm);
        task.addUploadTaskListener(new FeedbackUploadListener(this, task));
        task.createTask(null).run();
    }

    @Override
    public void onError(Throwable e) {
        // A failure while preparing the files ends the stream here, so the progress is hidden and
        // canSubmit is set back to true to allow another attempt.
        fragment.hideProgress();
        fragment.canSubmit=true;
    }

    @Override
    public void onNext(List<File> files) {
        uploadFiles(files);
    }
}
