/*
 * Handles the result of a comment deletion started by the click listener it holds. On success it
 * closes the progress dialog, shows a confirmation and removes the comment from the list adapter.
 * It then posts a CodedLabel carrying -1, keyed by the moment id or by the tag when the id is
 * empty. On error it closes the dialog and shows a failure message.
 */
package com.seltanex.soltefen.views.album.album_comment;

import android.text.TextUtils;

import com.seltanex.soltefen.R;

import app.dialog.ToastUtils;
import app.support.SimpleSubscriber;

import eventbus.EventBus;

import textmodel.CodedLabel;

import okhttp3.ResponseBody;

public class SocialForMomentActivity$DeleteCommentClickListener$DeleteCommentSubscriber extends SimpleSubscriber {
    public final SocialForMomentActivity$DeleteCommentClickListener listener;

    public SocialForMomentActivity$DeleteCommentClickListener$DeleteCommentSubscriber(SocialForMomentActivity$DeleteCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object o) {
        onDeleteSuccess((ResponseBody) o);
    }

    public void onDeleteSuccess(ResponseBody t) {
        super.onNext(t);
        listener.activity.hideProgressDialog();
        ToastUtils.showToastRes(R.string.alert_comment_delete);
        int leftSize = listener.activity.adapter.removeComment(listener.model);
        EventBus.getDefault().post(new CodedLabel(0, !TextUtils.isEmpty(SocialForMomentActivity.getMomentId(listener.activity)) ? SocialForMomentActivity.getMomentId(listener.activity) : SocialForMomentActivity.getTag(listener.activity), -1));
        // When no comments remain and there are no likes either, the panel background becomes
        // transparent.
        if (leftSize == 0 && listener.activity.mLikesView.isNoLike()) {
            listener.activity.mCmtRoot.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        listener.activity.hideProgressDialog();
        ToastUtils.showToastRes(R.string.alert_comment_delete_failed);
    }
}
