/*
 * Shows a dialog with the upload progress of a future letter and, on success, a panel with the
 * receiver, sender and reveal date. The owner sets the letter and an UploadCancelController, calls
 * show(), feeds progress through updateProgress, and ends with finishUpload. Back presses can
 * cancel the upload only through the controller, and only when two presses come within two
 * seconds.
 */
package com.seltanex.soltefen.views.FutureLetter.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.UploadProgressNewBar;

public class UploadNewLetterDialog extends DialogBaseForSolteFen {
    /**
     * cancelView is called after the user taps done. cancelUpload must return true only if the
     * upload was stopped; the dialog then resets its progress and closes.
     */
    public interface UploadCancelController {
        void cancelView();
        boolean cancelUpload();
    }
    UploadCancelController mUploadCancelController;
    private ObmeTix mObmeTix;
    @BindView(R.id.tvReceiver)
    TextView tvReceiver;
    @BindView(R.id.tvSender)
    TextView tvSender;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.btn_done)
    TextView doneBtn;
    @BindView(R.id.pgbProgress)
    UploadProgressNewBar pgbProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.layout_send_result)
    LinearLayout resultLayout;

    public void setUploadCancelController(UploadCancelController controller) {
        mUploadCancelController = controller;
    }

    public void setObmeTix(ObmeTix obmeTix) {
        mObmeTix = obmeTix;
    }

    public UploadNewLetterDialog(Context context) {
        super(context,R.style.theme_dialog_transparent2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_new_latter_dialog);
        ButterKnife.bind(this);

        pgbProgress.setProgress(0);
        tvProgress.setText(Global.getString(R.string.dialog_future_letter_sending, 0));
        // refreshUI runs here and in show(). On the first show() the views are not yet bound, so
        // the call there finds tvProgress null and skips, and this call fills the views in.
        refreshUI();
    }

    public void finishUpload(boolean success) {
        // Progress is forced to 100 in both cases, even just before a failed upload dismisses the
        // dialog.
        updateProgress(100);
        if(success) {
            tvProgress.setVisibility(View.GONE);
            pgbProgress.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // The done button is enabled only here; refreshUI disables it, so it cannot be used
            // before a successful finish.
            doneBtn.setEnabled(true);
        }else{
            dismiss();
        }
    }

    public void updateProgress(int progress) {
        pgbProgress.setProgress(progress);
        // The text is set only once the views are bound. The string takes the percentage as its
        // format argument, for example 45 for 45%.
        if(tvProgress != null) {
            tvProgress.setText(Global.getString(R.string.dialog_future_letter_sending, progress));
        }
    }

    @Override
    public void show() {
        refreshUI();
        super.show();
    }

    @OnClick(R.id.btn_done)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                dismiss();
                if(mUploadCancelController != null) {
                    mUploadCancelController.cancelView();
                }
                break;
        }
    }

    private void refreshUI() {
        if(tvProgress != null && mObmeTix != null) {
            tvProgress.setText(Global.getString(R.string.dialog_future_letter_sending, 0));

            String sTime = mObmeTix.getRevelOnYYYYMMDD();
            // An empty reveal date shows the "need complete" text instead.
            tvTime.setText(TextUtils.isEmpty(sTime) ? Global.getString(R.string.need_complete) : sTime);
            tvReceiver.setText(StringHelper.getObmetixRecipients(mObmeTix, false));
            tvSender.setText(StringHelper.getSender(mObmeTix));

            doneBtn.setEnabled(false);
        }
    }

    /**
     * pressBackTime holds the time of the last press that showed the warning. processBacking
     * blocks a second back press while a cancel is being handled.
     */
    private long pressBackTime;
    private boolean processBacking = false;
    @Override
    public void onBackPressed() {
        if(processBacking)
            return;
        // pressBackTime starts at 0, so the first press always shows the toast. For example, a
        // press at 10000 ms warns; one at 11500 ms is 1500 ms later, under 2000, so it cancels.
        // One at 12500 ms instead warns again and restarts the window.
        if(System.currentTimeMillis() - pressBackTime < 2000) {
            processBacking = true;
            // If there is no controller or it refuses to cancel, the dialog stays open and the
            // flag is cleared so that later presses work.
            if(mUploadCancelController != null && mUploadCancelController.cancelUpload()) {
                updateProgress(0);
                dismiss();
                processBacking = false;
            }else{
                processBacking = false;
            }
        }else{
            THToast.show(R.string.prompt_cancel_upload_letter);
            pressBackTime = System.currentTimeMillis();
        }
    }
}
