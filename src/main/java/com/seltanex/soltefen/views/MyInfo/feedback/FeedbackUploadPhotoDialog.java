/*
 * Shows a fixed-width dialog with two buttons, each reporting a choice to a caller-supplied
 * listener and then closing the dialog. The static show method builds the dialog, attaches the
 * listener and displays it. The generated view binding routes both button clicks into
 * onViewClicked.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class FeedbackUploadPhotoDialog extends BaseDialog {

    public interface OnFeedbackDialogListener{
        void go();
        void choosePhoto();
    }

    /**
     * May be null, in which case a click only dismisses the dialog.
     */
    private OnFeedbackDialogListener onFeedbackDialogListener;

    public void setOnFeedbackDialogListener(OnFeedbackDialogListener onFeedbackDialogListener) {
        this.onFeedbackDialogListener = onFeedbackDialogListener;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // Width is 290 dp converted to pixels; height is passed as null.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(290), null);
    }

    @Override
    public void processData() {
        super.processData();
    }

    /**
     * Choose-photo calls choosePhoto and confirm calls go; any other id only dismisses.
     */
    @OnClick({R.id.btn_choose_photo, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_choose_photo:
                if(onFeedbackDialogListener != null){
                    onFeedbackDialogListener.choosePhoto();
                }
                break;
            case R.id.btn_confirm:
                if(onFeedbackDialogListener != null){
                    onFeedbackDialogListener.go();
                }
                break;
        }
        // Runs after either branch, so the dialog closes whether or not a listener was set.
        dismiss();
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_feedback_alert_upload_photo;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }


    public static void show(FragmentManager fm, OnFeedbackDialogListener dialogListener) {
        FeedbackUploadPhotoDialog dialog = new FeedbackUploadPhotoDialog();
        dialog.setOnFeedbackDialogListener(dialogListener);
        dialog.show(fm);
    }
}
