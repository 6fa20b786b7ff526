package com.seltanex.soltefen.app;

import upload.UploadManager;

/**
 * Access to the upload queue's summary state shown in the notification and the upload screens.
 */
public final class UploadStateHelper {

    private UploadStateHelper() {
    }

    /** Back to the initial summary (no counts), e.g. after all uploads were cancelled. */
    public static void reset() {
        UploadManager.getInstance().uploadStateInfo.reset();
    }
}
