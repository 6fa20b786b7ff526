/*
 * A fragment dialog that prompts the user to add a baby and offers two choices. The add choice
 * closes it and opens the dialog that chooses a new or existing baby. The "next time" choice
 * records Global.setNoBabyTips(true) and closes it.
 */
package com.seltanex.soltefen.controls;

import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;

public class DialogToAddBaby extends BaseDialog implements View.OnClickListener{

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_to_add_baby;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View layout) {
        super.initView(layout);
        layout.findViewById(R.id.dialog_addBaby_addBabyBtn).setOnClickListener(this);
        layout.findViewById(R.id.dialog_addBaby_nextTimeBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_addBaby_addBabyBtn:
                // This dialog closes before the follow-up dialog is shown. The follow-up is tagged
                // with this class's simple name.
                dismiss();
                DialogAddNewOrOldBaby.showIt(DialogToAddBaby.class.getSimpleName(), true, getFragmentManager());
                break;
            case R.id.dialog_addBaby_nextTimeBtn:
                // The flag is stored before dismissing. No follow-up dialog opens on this path.
                Global.setNoBabyTips(true);
                dismiss();
                break;
            default:
                break;
        }
    }
}
