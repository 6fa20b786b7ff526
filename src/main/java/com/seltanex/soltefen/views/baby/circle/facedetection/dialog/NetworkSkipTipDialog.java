/*
 * Shows a full-screen dialog with cancel and submit buttons and reports the choice to an optional
 * listener: cancel calls skipUpload and submit calls confirmUpload.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

public class NetworkSkipTipDialog extends BaseDialog {

    private OnDialogClickListener mListener;

    public void setListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_network_upload_ai_photo;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // Binding has to happen here, against the inflated content view, so that button clicks
        // reach onViewClicked.
        ButterKnife.bind(this, contentView);
        setFullScreen(true);
    }

    @Override
    public void processData() {
        super.processData();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Each button dismisses the dialog even when no listener is set; allowing state loss lets
        // a click that comes after the state was saved still close it.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (null != mListener) {
                    mListener.skipUpload();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_submit:
                if (null != mListener) {
                    mListener.confirmUpload();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public interface OnDialogClickListener {
        void skipUpload();

        void confirmUpload();
    }
}
