/*
 * A transparent dialog that shows a future letter being sent: recipients, sender and reveal date
 * from the ObmeTix, plus a progress bar and percentage text. The uploader pushes progress through
 * updateProgress and ends with finishUpload. The UploadCancelController lets a double back press
 * cancel the upload, and tells the owner when the user closes the finished dialog. setObmeTix must
 * be called before the dialog is shown for the text fields to be filled.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;
import com.seltanex.soltefen.controls.UploadProgressNewBar;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.widgets.THToast;

public class UploadNewLetterDialog extends DialogBaseForSolteFen {
    @BindView(R.id.tvReceiver)
    TextView tvReceiver;
    @BindView(R.id.tvSender)
    TextView tvSender;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.pgbProgress)
    UploadProgressNewBar pgbProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.layout_send_result)
    LinearLayout resultLayout;

    private ObmeTix mObmeTix;

    /**
     * Owner hook. When null, back presses cannot cancel the upload and the done button only
     * dismisses.
     */
    UploadCancelController mUploadCancelController;

    /**
     * Time of the last single back press. It starts at 0, so the first press only shows the
     * prompt.
     */
    private long pressBackTime;
    /**
     * Blocks re-entry while cancelUpload is running.
     */
    private boolean processBacking = false;

    public void setUploadCancelController(UploadCancelController uploadCancelController) {
        this.mUploadCancelController = uploadCancelController;
    }

    public void setObmeTix(ObmeTix obmeTix){
        mObmeTix = obmeTix;
    }

    public UploadNewLetterDialog(Context context) {
        super(context, R.style.theme_dialog_transparent2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_new_latter_dialog);
        ButterKnife.bind(this);
        pgbProgress.setProgress(0);
        tvProgress.setText(Global.getString(R.string.dialog_future_letter_sending,0));
        // Fills the text fields if setObmeTix was called before the dialog was created.
        refreshUI();
    }

    public void finishUpload(boolean rs){
        // The bar jumps to 100 in both cases, and a failed send then just closes the dialog.
        updateProgress(100);
        if(rs)
        {
            tvProgress.setVisibility(View.GONE);
            pgbProgress.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }else {
            dismiss();
        }
    }

    public void updateProgress(int progress){
        pgbProgress.setProgress(progress);
        // tvProgress stays null until onCreate has bound the views.
        if(tvProgress != null)
            tvProgress.setText(Global.getString(R.string.dialog_future_letter_sending,progress));
    }

    @Override
    public void show() {
        // Re-reads the ObmeTix on every show. Before the first onCreate, tvProgress is null, so
        // this returns early and onCreate fills the fields instead.
        refreshUI();
        super.show();
    }

    @OnClick(R.id.btn_done)
    public void onClick(View v){
        if(v.getId() == R.id.btn_done)
        {
            dismiss();
            // The owner is told after the dismissal, so it sees the dialog already closed.
            if(mUploadCancelController != null)
                mUploadCancelController.cancelView();
        }
    }

    private void refreshUI(){
        if(tvProgress == null || mObmeTix == null) {
            return;
        }

        tvProgress.setText(Global.getString(R.string.dialog_future_letter_sending, 0));

        String time = mObmeTix.getRevelOnYYYYMMDD();
        // An empty reveal date is shown as the need_complete prompt.
        tvTime.setText(TextUtils.isEmpty(time) ? Global.getString(R.string.need_complete) : time);
        tvReceiver.setText(StringHelper.getObmetixRecipients(mObmeTix, false));
        tvSender.setText(StringHelper.getSender(mObmeTix));
    }

    @Override
    public void onBackPressed() {

        if (processBacking)
            return;

        // a second back press within 2 seconds cancels the upload
        if(System.currentTimeMillis() - pressBackTime < 2000) {
            processBacking = true;
            // If cancellation is refused or no controller is set, the dialog stays open and the
            // flag is released for the next attempt.
            if (mUploadCancelController == null  || !mUploadCancelController.cancelUpload()) {
                processBacking = false;
            } else {
                // On success, progress is reset to 0 before closing.
                updateProgress(0);
                dismiss();
                processBacking = false;
            }
        }else {
            THToast.show(R.string.prompt_cancel_upload_letter);
            pressBackTime = System.currentTimeMillis();
        }
    }

    public interface UploadCancelController {
        boolean cancelUpload();

        void cancelView();
    }
}
