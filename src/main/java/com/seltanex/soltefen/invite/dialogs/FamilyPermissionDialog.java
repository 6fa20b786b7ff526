/*
 * Shows a role picker with two rows, manager and uploader, and reports the chosen role string to a
 * listener. Tapping a row stores "can_manage" or "can_upload" and shows the check mark for that
 * row only. The OK button refuses to close until a row has been picked. Once a role is picked, OK
 * passes the stored string to the listener, if one is set, and then dismisses the dialog.
 */
package com.seltanex.soltefen.invite.dialogs;

import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;

public class FamilyPermissionDialog extends BaseDialog {
    /**
     * Read only when OK is tapped, so it may be null or assigned at any time before that tap.
     */
    OnPermissionSelectedListener mListener;

    @BindView(R.id.chk_manager)
    ImageView chkManager;
    @BindView(R.id.chk_uploader)
    ImageView chkUploader;

    /**
     * Stays null until a row is tapped, and the OK branch checks for that; later taps overwrite
     * it, so the last row tapped wins.
     */
    private String permission;

    public interface OnPermissionSelectedListener {
        void onSelectedResult(String permission);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_family_permission;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
        // Fixes the width at 260dp; the null height argument goes to the base class.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(260), null);
    }

    @OnClick({R.id.layout_manager, R.id.layout_uploader, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_manager:
                permission = "can_manage";
                chkManager.setVisibility(View.VISIBLE);
                chkUploader.setVisibility(View.GONE);
                break;
            case R.id.layout_uploader:
                permission = "can_upload";
                chkManager.setVisibility(View.GONE);
                chkUploader.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_ok:
                // With no row picked yet, OK shows a toast and returns without dismissing, so the
                // user can still choose.
                if (TextUtils.isEmpty(permission)) {
                    THToast.show(R.string.choose_role);
                    return;
                }
                if (mListener != null) {
                    mListener.onSelectedResult(permission);
                }
                dismiss();
                break;
        }
    }

    public void setListener(OnPermissionSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * The listener is set after show(), which still works because it is first read on the OK tap.
     */
    public static void show(FragmentManager fragmentManager, OnPermissionSelectedListener listener) {
        FamilyPermissionDialog dialog = new FamilyPermissionDialog();
        dialog.show(fragmentManager);
        dialog.setListener(listener);
    }
}
