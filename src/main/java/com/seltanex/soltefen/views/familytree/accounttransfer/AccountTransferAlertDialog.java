/*
 * Shows an alert naming the member and their pronoun, with a single button that only dismisses it.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.SimpleDialog;
import com.seltanex.soltefen.models.IMember;

public class AccountTransferAlertDialog extends SimpleDialog {
    public static SimpleDialog launch(FragmentManager fm, IMember member){
        // setCanCancel(false) keeps the dialog open until the button is pressed. Each array holds
        // exactly one entry, describing that one button's text, flag and color.
        SimpleDialog dialog = new AccountTransferAlertDialog()
                .setTitle(Global.getString(R.string.account_transfer_alert_title), R.color.soltefen_txt_darkGray)
                .setContent(Global.getString(R.string.account_transfer_alert_content, member.getMName(), member.getPronoun()), R.color.soltefen_txt_darkGray)
                .setCanCancel(false)
                .setBtns(new String[]{Global.getString(R.string.iSee)}, new boolean[]{true}, new int[]{R.color.soltefen_txt_darkGray})
                .setDialogListener((dialog1, which) -> dialog1.dismiss());
        return dialog.showIt(fm);
    }
}
