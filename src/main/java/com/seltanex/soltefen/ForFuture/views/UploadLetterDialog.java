/*
 * Shows letter upload progress as a bar plus a percentage text, and lets the user cancel by
 * pressing back twice. The uploader sends percentages through updateProgress and ends with
 * finishUpload, which hands its runnable to the bar's finishTask, or runs it at once and dismisses
 * when the views were never bound. The actual cancel is delegated to the UploadCancelController
 * set beforehand.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;
import com.seltanex.soltefen.controls.UploadProgressBar;
import com.seltanex.soltefen.widgets.THToast;

public class UploadLetterDialog extends DialogBaseForSolteFen {
    @Bind(R.id.uploadProgressBar)
    UploadProgressBar uploadProgressBar;
    @Bind(R.id.tvProgress)
    TextView tvProgress;

    UploadCancelController mUploadCancelController;

    public void setUploadCancelController(UploadCancelController uploadCancelController) {
        mUploadCancelController = uploadCancelController;
    }

    public UploadLetterDialog(Context context) {
        super(context, R.style.theme_dialog_transparent2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_letter);

        // Binding has to come before the next lines, which use the bound views.
        ButterKnife.bind(this);
        uploadProgressBar.startAnim();
        uploadProgressBar.setProgress(0);
        tvProgress.setText(Global.getString(R.string.upload_letter_progess, 0));
    }

    /**
     * Sets 100 first so both views show completion. With no bound bar there is nothing to animate,
     * so the runnable runs and the dialog is dismissed here.
     */
    public void finishUpload(final Runnable runnable) {
        updateProgress(100);
        if(uploadProgressBar != null) {
            uploadProgressBar.finishTask(runnable);
        }else {
            runnable.run();
            dismiss();
        }
    }

    /**
     * The null checks let progress arrive before onCreate has bound the views; such updates are
     * dropped.
     */
    public void updateProgress(int progress) {
        if(uploadProgressBar != null) {
            uploadProgressBar.setProgress(progress);
        }
        if(tvProgress != null) {
            tvProgress.setText(Global.getString(R.string.upload_letter_progess, progress));
        }
    }

    /**
     * Resets to 0 percent when the dialog is shown again. On the first show the views are still
     * null, and onCreate does the reset.
     */
    @Override
    public void show() {
        if(uploadProgressBar != null) {
            uploadProgressBar.startAnim();
        }
        if(tvProgress != null) {
            tvProgress.setText(Global.getString(R.string.upload_letter_progess, 0));
        }
        super.show();
    }

    /**
     * Time of the last back press that showed the prompt; it starts at zero, so the first press
     * always prompts.
     */
    private long pressBackTime;
    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // A second press within 2000 ms asks the controller to cancel, and any other press shows
        // the prompt and restarts the window. The dialog is never closed here.
        if(curTime - pressBackTime < 2000) {
            if(mUploadCancelController != null) {
                if(mUploadCancelController.cancelUpload()) {
                }
            }
        }else {
            THToast.show(R.string.prompt_cancel_upload_letter);
            pressBackTime = curTime;
        }
    }

    public interface UploadCancelController {
        public boolean cancelUpload();
    }
}
