/*
 * Shows a one-time notice about uploading to several members. showIt opens it only in family-tree
 * mode and only until its button has been pressed once, because that press stores a preference
 * flag that makes later calls return early.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.dialogs;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.thcommon.SharedPreferenceProvider;

public class UploadToMultiMemberDialog extends BaseDialog implements View.OnClickListener{

    @Override
    public int getLayoutInflate() {
        return R.layout.upload_to_multi_member_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.simple_dialog_btn).setOnClickListener(this);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(300.0), null);
    }

    @Override
    public void onClick(View v) {
        // Only this button sets the flag, so closing the dialog any other way lets it appear again
        // on the next showIt call.
        SharedPreferenceProvider.getInstance().putAppSPBoolean("UploadToMultiMemberDialog", true);
        dismiss();
    }

    public static void showIt(FragmentManager fm){
        if(!Global.isFamilyTree())return;
        if(SharedPreferenceProvider.getInstance().getAppSPBoolean("UploadToMultiMemberDialog", false))
            return;

        new UploadToMultiMemberDialog().show(fm);
    }
}
