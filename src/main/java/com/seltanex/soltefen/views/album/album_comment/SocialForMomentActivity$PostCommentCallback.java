package com.seltanex.soltefen.views.album.album_comment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.ToastUtils;
import app.network.ServerCallback;

/**
 * Handles the server reply to a comment posted on a moment. On success it appends the comment to
 * the screen. Then, on a background thread, it passes the new comment count for that moment id to
 * MomentRepository.setLikesCount. On error it shows a failure message, re-enables the send button
 * and closes the progress dialog.
 */
public class SocialForMomentActivity$PostCommentCallback implements ServerCallback {
    public final SocialForMomentActivity activity;

    public SocialForMomentActivity$PostCommentCallback(SocialForMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object data) {
        handleComment(code, (CommentModel) data);
    }

    public void handleComment(int code, CommentModel cmt) {
        SocialForMomentActivity.appendComment(activity, cmt);
        // appendComment runs first, so the count read on the background thread includes the new
        // comment.
        ThreadHelper.runOnBG(() -> refreshCommentCount());
    }

    public final void refreshCommentCount() {
        // A null comments list counts as 0.
        MomentRepository.getInstance().setLikesCount(null, SocialForMomentActivity.getMomentId(activity), activity.comments != null ? activity.comments.size() : 0);
    }

    @Override
    public void onError(int errorCode, ServerError error) {
        ToastUtils.showToastRes(R.string.alert_upload_comment_failed);
        activity.mCmtBar.setSendBtnEnable(true);
        activity.hideProgressDialog();
    }
}
