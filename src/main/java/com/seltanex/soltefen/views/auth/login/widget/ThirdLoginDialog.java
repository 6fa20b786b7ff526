/*
 * Shows a full-screen, cancellable dialog of login options and reports the tapped option to an
 * OptionSelectListener as the tapped view's resource id. Clicks reach onClick through the
 * generated binding. The dismiss and cancel buttons only close the dialog. Any other button goes
 * to dispatchResult, which notifies the listener if one is set and then dismisses.
 */
package com.seltanex.soltefen.views.auth.login.widget;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.support.BaseDialogFragment;

import com.seltanex.soltefen.R;

public class ThirdLoginDialog extends BaseDialogFragment {

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);
        ButterKnife.bind(this, v);

        getDialog().getWindow().setWindowAnimations(2132018488);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public int getLayoutId() {
        return 2131558752;
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    public OptionSelectListener listener;

    public static void show(FragmentManager fm, OptionSelectListener listener) {
        ThirdLoginDialog dialog = new ThirdLoginDialog();

        dialog.setCancelable(true);
        dialog.showDialog(fm);
        // The listener is assigned only after showDialog returns. dispatchResult checks for null,
        // so a click made while no listener is set still closes the dialog.
        dialog.setOptionListener(listener);
    }

    public final void dispatchResult(int which) {
        if (listener != null)
            listener.onOptionSelected(which);

        dismiss();
    }

    public void setOptionListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismissButton:
            case R.id.cancelButton:
                dismissAllowingStateLoss();
                break;
            default:
                dispatchResult(v.getId());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the window is stretched to fill the screen in both
        // directions each time the dialog becomes visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public interface OptionSelectListener {
        void onOptionSelected(int whichPosition);
    }
}
