/*
 * Builds the dialog through the static show method, which attaches the listener before the dialog
 * is displayed. When the view is inflated, ButterKnife binds it, routing both options to
 * onViewClicked, and 290 dp converted to pixels is passed to setSize. The dialog opens without
 * dimming the background.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

import app.support.BaseDialogFragment;

/**
 * Asks whether to pick a feedback photo from the album or to send the feedback without one (the
 * feedback screen's onTakePhoto sends it), then dismisses.
 */
public class FeedbackUploadPhotoDialog extends BaseDialogFragment {

    public OnPhotoSourceListener listener;

    public static void show(FragmentManager fm, OnPhotoSourceListener listener) {
        FeedbackUploadPhotoDialog dialog = new FeedbackUploadPhotoDialog();
        dialog.setListener(listener);
        dialog.showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.deirtouch_feature_dialog;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        setSize(DensityUtils.dpToPx(290), null);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    public void setListener(OnPhotoSourceListener listener) {
        this.listener = listener;
    }

    @OnClick({ R.id.option_1, R.id.option_2 })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // option_1 is the album choice and option_2 sends without a picture.
            case R.id.option_1:
                if (listener != null) {
                    listener.onChooseFromAlbum();
                }
                break;
            case R.id.option_2:
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;
            default:
                break;
        }
        dismiss();
    }


    public interface OnPhotoSourceListener {
        void onTakePhoto();
        void onChooseFromAlbum();
    }
}
