/*
 * Handles the server reply to a batch update of selected moments for BatchProcessMomentsActivity.
 * On failure it hides the progress dialog and shows a network toast; on success it posts a
 * MomentsChangedEvent, removes the sent moments from the adapter, and closes the screen when none
 * remain or switches to a list layout when one is left.
 */
package com.seltanex.soltefen.views.album.album_batch;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltanex.soltefen.R;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import java.util.ArrayList;

import eventbus.EventHub;
import models.MomentsChangedEvent;

import okhttp3.ResponseBody;

public class DeleteSubscriber extends SimpleSubscriber<ResponseBody> {
    public final BatchProcessMomentsActivity activity;
    /**
     * The moments sent in the request; this same list is removed from the adapter on success.
     */
    public final ArrayList moments;

    public DeleteSubscriber(BatchProcessMomentsActivity activity, ArrayList moments) {
        this.activity = activity;
        this.moments = moments;
    }

    @Override
    public void onError(Throwable e) {
        activity.hideProgressDialog();
        ToastUtils.showToastRes(R.string.net_work_notuse);

    }

    @Override
    public void onNext(ResponseBody response) {
        activity.hideProgressDialog();
        EventHub.getDefault().post(new MomentsChangedEvent());
        activity.adapter.removeMoments(moments);
        ToastUtils.showToastRes(R.string.toast_done);
        if (activity.adapter.getItemCount() == 0) {
            activity.finish();
        } else if (activity.adapter.getItemCount() == 1) {
            activity.mRV.setLayoutManager(new LinearLayoutManager(activity));
        }
    }
}
