/*
 * Completes a feedback submission once the server replies. On success it posts the new
 * FeedbackItem on the event bus and closes the host activity with RESULT_OK; on error it only
 * hides progress so the form can be sent again. It reaches the fragment through the upload
 * listener's parent.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.app.Activity;

import com.seltanex.soltefen.repository.server.model.FeedbackItem;

import app.support.SimpleSubscriber;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Date;

import eventbus.EventBus;

import okhttp3.ResponseBody;

import feedbackui.FeedbackHolder;

public class FeedbackSendSubscriber extends SimpleSubscriber<ResponseBody> {

    public final FeedbackUploadListener uploadListener;

    public FeedbackSendSubscriber(FeedbackUploadListener listener) {
        this.uploadListener = listener;
    }

    public void onSubmitted(ResponseBody result) {
        this.uploadListener.parent.fragment.hideProgress();
        PreferenceStore.getInstance().putBoolean("A_Lego_had_upload", false);
        FeedbackItem item = new FeedbackItem();
        item.content = this.uploadListener.parent.content;
        // The attachment list is copied from the adapter's current pictures, and created_at is the
        // local time the reply arrived.
        item.setAttachments(new ArrayList<>(this.uploadListener.parent.fragment.pictureAdapter.getPictures()));
        item.created_at = new Date();

        EventBus.getDefault().post(new FeedbackHolder(item));
        Activity activity = this.uploadListener.parent.fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        this.uploadListener.parent.fragment.canSubmit=true;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.uploadListener.parent.fragment.hideProgress();
        this.uploadListener.parent.fragment.canSubmit=true;
    }

    @Override
    public void onNext(ResponseBody result) {
        onSubmitted(result);
    }
}
