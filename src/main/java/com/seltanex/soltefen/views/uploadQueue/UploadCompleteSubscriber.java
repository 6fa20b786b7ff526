/*
 * Rx subscriber that runs another startUpload pass on the given manager once its stream completes.
 */
package com.seltanex.soltefen.views.uploadQueue;

import com.soltefen.thcommon.thread.BaseRxSubscriber;

class UploadCompleteSubscriber extends BaseRxSubscriber {
    final AVUploadTaskManager manager;

    UploadCompleteSubscriber(AVUploadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted() {
        manager.startUpload();
    }
}
