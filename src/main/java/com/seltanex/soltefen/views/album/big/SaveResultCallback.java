/*
 * Reports the result of a moment save request with a toast, one text on success and another on
 * failure. The activity passed to the constructor is not kept, and the returned moment is not
 * read.
 */
package com.seltanex.soltefen.views.album.big;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.network.ServerCallback;
import app.dialog.ToastUtils;

public class SaveResultCallback implements ServerCallback<NMoment> {
    public SaveResultCallback(NAlbumBigPhotoActivity nAlbumBigPhotoActivity) {

    }

    @Override
    public void onSuccess(int code, NMoment result) {
        showSuccessMessage(code, result);
    }

    private void showSuccessMessage(int code, NMoment result) {
        ToastUtils.showText("成功");
    }

    @Override
    public void onError(int errorCode, ServerError e) {
        ToastUtils.showText("失败");
    }
}
