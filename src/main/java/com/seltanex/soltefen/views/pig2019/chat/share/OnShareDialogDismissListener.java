package com.seltanex.soltefen.views.pig2019.chat.share;

/**
 * Lets the share chat dialog follow a share's progress: the share helpers call showProgress when
 * they start preparing the content (share url, image copy) and dismissProgress when the platform
 * request is sent or the preparation failed, so the dialog can show and hide its own progress.
 */
public interface OnShareDialogDismissListener {
    void showProgress();

    void dismissProgress();
}
