/*
 * Dialog that lets the user pick one of two roles and hands the matching permission string to a
 * listener. Tapping a row stores its string and shows only that row's check image. Tapping OK with
 * nothing chosen shows a toast and keeps the dialog open; otherwise it calls the listener, if one
 * is set, and then dismisses. The static show method creates the dialog, shows it, and then
 * attaches the listener.
 */
package com.seltanex.soltefen.views.invite.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.THToast;

public class FamilyPermissionDialog extends BaseDialog {

    @BindView(R.id.chk_manager)
    ImageView chkManager;
    @BindView(R.id.chk_uploader)
    ImageView chkUploader;

    /**
     * Stays null until a row is tapped, and each tap overwrites it, so only the last choice is
     * sent.
     */
    private String permission;
    OnPermissionSelectedListener mListener;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(260), null);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_family_permission;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @OnClick({R.id.layout_manager,R.id.layout_uploader,R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.layout_manager: {
                permission = "can_manage";
                chkManager.setVisibility(View.VISIBLE);
                chkUploader.setVisibility(View.GONE);
            } break;

            case R.id.layout_uploader: {
                permission = "can_upload";
                chkManager.setVisibility(View.GONE);
                chkUploader.setVisibility(View.VISIBLE);
            } break;

            case R.id.tv_ok:{
                // TextUtils.isEmpty treats null as empty, so tapping OK before any row lands here.
                if(TextUtils.isEmpty(permission)){
                    THToast.show(R.string.choose_role);
                }else{
                    if(mListener != null){
                        mListener.onSelectedResult(permission);
                    }
                    dismiss();
                }
            } break;

        }
    }

    public void setListener(OnPermissionSelectedListener mListener) {
        this.mListener = mListener;
    }

    public static void show(FragmentManager fragmentManager, OnPermissionSelectedListener listener){
        FamilyPermissionDialog dialog = new FamilyPermissionDialog();
        dialog.show(fragmentManager);
        // The listener is attached after show, which still works because it is read only when OK
        // is tapped.
        dialog.setListener(listener);
    }

    public interface OnPermissionSelectedListener{
        void onSelectedResult(String permissionString);
    }
}
