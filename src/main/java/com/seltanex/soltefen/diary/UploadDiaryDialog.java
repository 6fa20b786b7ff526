/*
 * A transparent dialog that shows upload progress for a moment as a percentage string and a
 * horizontal bar, and lets the user cancel with two back presses. Callers set the data and a
 * cancel controller, show the dialog, push percentages through updateProgress, and call
 * finishUpload to jump to 100 and dismiss. A back press within two seconds of the previous one
 * asks the controller to cancel, and the dialog closes only when the controller reports success.
 */
package com.seltanex.soltefen.diary;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.util.THHorizontalProgressBar;
import com.seltanex.soltefen.widgets.THToast;

public class UploadDiaryDialog extends DialogBaseForSolteFen{
    UploadCancelController mUploadCancelController;
    @BindView(R.id.upload_diary_diary_tv) TextView tvProgress;
    @BindView(R.id.upload_diary_pb) THHorizontalProgressBar pb;

    private long pressBackTime;
    /**
     * Blocks further back presses while a cancel request is being handled; show resets it so a
     * reused dialog accepts back presses again.
     */
    private boolean processBacking = false;
    private NMoment mData;

    public UploadDiaryDialog(Context context) {
        super(context, R.style.theme_dialog_transparent2);
    }

    public void setUploadCancelController(UploadCancelController uploadCancelController){
        mUploadCancelController = uploadCancelController;
    }

    public void setData(NMoment data) {
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.upload_diary_dialog);

        ButterKnife.bind(this);

        tvProgress.setText(Global.getString(R.string.dialog_diary_sending, 0));
        pb.setProgress(0);
        refreshUI();
    }

    public void finishUpload(){
        updateProgress(100);
        dismiss();
    }

    public void updateProgress(int percent){
        // Views are bound only in onCreate, so progress updates that arrive before the dialog is
        // first shown are dropped rather than failing.
        if(tvProgress != null){
            tvProgress.setText(Global.getString(R.string.dialog_diary_sending, percent));
            pb.setProgress(percent);
        }
    }

    @Override
    public void show() {
        processBacking = false;
        refreshUI();
        super.show();
    }

    private void refreshUI(){
        // The reset to zero happens only once data has been set, and only after the views exist.
        if(tvProgress != null && mData != null) {
            tvProgress.setText(Global.getString(R.string.dialog_diary_sending, 0));
            pb.setProgress(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (processBacking) return;
        // Example: a press at t=0 shows the toast and records the time; a press at t=1500 ms falls
        // inside the 2000 ms window and tries to cancel; a press at t=2500 ms would show the toast
        // again and restart the window.
        if (System.currentTimeMillis() - this.pressBackTime < 2000L) {
            processBacking = true;
            if(mUploadCancelController != null && mUploadCancelController.cancelUpload()){
                updateProgress(0);
                dismiss();
            }
            else
                processBacking = false;
        } else {
            THToast.show(R.string.prompt_cancel_upload_letter);
            pressBackTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns true when the upload was cancelled, which is what lets the dialog close on back.
     */
    public interface UploadCancelController{
        boolean cancelUpload();
    }
}
