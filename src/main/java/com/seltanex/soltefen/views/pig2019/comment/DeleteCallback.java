/*
 * Handles the server reply to a comment delete started by DeleteClickListener, and gets the
 * dialog, host and comment from that listener. On success it hides progress, shows a toast, and
 * removes the comment from both the adapter items and the dialog's list. It switches to the plain
 * background when no comments or likes remain. On error it hides progress and shows a failure
 * toast.
 */
package com.seltanex.soltefen.views.pig2019.comment;

import com.seltanex.soltefen.R;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import okhttp3.ResponseBody;

public class DeleteCallback extends SimpleSubscriber {
    public final DeleteClickListener clickListener;

    public DeleteCallback(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Object responseBody) {
        // The delete request emits a ResponseBody, so the value is cast before handling.
        onDeleteSuccess((ResponseBody) responseBody);
    }
    public void onDeleteSuccess(ResponseBody responseBody) {
        super.onNext(responseBody);
        clickListener.activity.hideProgressDialog();
        ToastUtils.showToastRes(R.string.delete_success);
        // The index is read before removal so notifyItemRemoved gets the old position; for
        // example, removing the third row passes 2.
        int p = clickListener.dialog.adapter.items.indexOf(clickListener.model);
        clickListener.dialog.adapter.items.remove(clickListener.model);
        clickListener.dialog.adapter.notifyItemRemoved(p);
        clickListener.dialog.comments.remove(clickListener.model);

        if ((clickListener.dialog.comments == null ? 0 : clickListener.dialog.comments.size()) == 0) {
            if (clickListener.dialog.mLikesView.isNoLike()) {
                clickListener.dialog.mCmtRoot.setBackgroundResource(R.color.background_color);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        clickListener.activity.hideProgressDialog();
        ToastUtils.showToastRes(R.string.delete_failed);
    }
}
