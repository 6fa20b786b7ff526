/*
 * Shows a full-width bottom dialog of third-party login choices. Tapping cancel only dismisses it.
 * Any other button passes its view id to the listener, if one is set, and then dismisses.
 */
package com.seltanex.soltefen.views.login.widget;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class ThirdLoginDialog extends BaseDialog {

    public interface OnResultListener {
        void onDone(int viewId);
    }

    private OnResultListener mListener;

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_third_part_login;
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        ButterKnife.bind(this, convertView);

        // The window is given a bottom-to-top animation and is stretched to the full screen width
        // in pixels.
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_bottom_to_top);
        setCustomWidthAndHeight(DeviceUtils.screenWPixels, null);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @OnClick({R.id.cancelTV, R.id.login_with_wechat, R.id.login_with_email, R.id.login_with_qq, R.id.login_with_weibo})
    public void onClick(View view) {
        // All five buttons share this handler, so the view id is what tells the listener which
        // login was chosen.
        if (view.getId() == R.id.cancelTV) {
            dismiss();
        } else {
            sendCallback(view.getId());
        }
    }

    /**
     * Dismissal happens whether or not a listener is set.
     */
    private void sendCallback(int viewId) {
        if (mListener != null) {
            mListener.onDone(viewId);
        }
        dismiss();
    }

    public void setListener(OnResultListener listener) {
        this.mListener = listener;
    }

    /**
     * The listener is attached after show, which still works because mListener is read only when a
     * button is clicked.
     */
    public static void showDialog(FragmentManager fragmentManager, OnResultListener listener) {
        ThirdLoginDialog dialog = new ThirdLoginDialog();
        dialog.show(fragmentManager);
        dialog.setListener(listener);
    }
}
