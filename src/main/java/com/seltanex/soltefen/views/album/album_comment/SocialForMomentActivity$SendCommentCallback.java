package com.seltanex.soltefen.views.album.album_comment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.dialog.ToastUtils;
import app.network.ServerCallback;

/**
 * Handles the server reply to a comment sent on a tagged photo. On success it only appends the
 * comment to the screen, with no count update. On error it shows a failure message, re-enables the
 * send button and closes the progress dialog.
 */
public class SocialForMomentActivity$SendCommentCallback implements ServerCallback {
    public final SocialForMomentActivity activity;

    public SocialForMomentActivity$SendCommentCallback(SocialForMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object data) {
        handleComment(code, (CommentModel) data);
    }

    public void handleComment(int code, CommentModel cmt) {
        SocialForMomentActivity.appendComment(activity, cmt);
    }

    @Override
    public void onError(int errorCode, ServerError error) {
        ToastUtils.showToastRes(R.string.alert_upload_comment_failed);
        activity.mCmtBar.setSendBtnEnable(true);
        activity.hideProgressDialog();
    }
}
