/*
 * Turns server-call outcomes into timeline UI updates for a MiceTimelineFragment. An error posts a
 * step to the UI thread that hides the fragment's progress and shows a toast. A success hands a
 * refresh of the baby-removal status to ThreadHelper.debounce, and progress is hidden after that
 * refresh.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerCallback;

import dialog.ToastHelper;

import okhttp3.ResponseBody;

public class RequestCallback implements ServerCallback {
    public final MiceTimelineFragment fragment;

    public RequestCallback(MiceTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestCode, ServerError errorCode) {
        ThreadHelper.runOnUI(this::showFailureToast);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // A response that is not a ResponseBody throws ClassCastException here.
        handleSuccess(requestCode, (ResponseBody) response);
    }

    public void handleSuccess(int requestCode, ResponseBody body) {
        // requestCode and body are not read here.
        ThreadHelper.debounce(this::reloadTimeline, 200);
    }

    private void showFailureToast() {
        fragment.hideProgress();
        ToastHelper.showToast(2131953214);
    }

    private void reloadTimeline() {
        fragment.refreshBabyRemoveStatus();
        fragment.hideProgress();
    }
}
