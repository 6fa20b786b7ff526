/*
 * Builds and shows a SimpleDialog saying that the named member has no phone number, with a phone
 * icon, a tips text and two blue buttons, and returns the shown dialog. Button taps go to the
 * given listener.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.SimpleDialog;

public class FamilyTreePhoneTipsDialog extends SimpleDialog {
    public static SimpleDialog launch(FragmentManager fragmentManager,
                            String name,
                            String mainPara,
                            SimpleDialogListener listener) {

        return new FamilyTreePhoneTipsDialog().setIcon(R.drawable.icon_mobile_new)
                .setTitle(Global.getString(R.string.member_has_no_phone, name), R.color.soltefen_txt_darkGray)
                .setContent(Global.getString(R.string.member_has_no_phone_tips, mainPara, mainPara, mainPara, mainPara), R.color.soltefen_txt_darkGray)
                .setCanCancel(true)
                .setBtns(new String[] {Global.getString(R.string.back_to_add_phone),  Global.getString(R.string.create_new)},
                        new boolean[] {true, true},
                        new int[] {R.color.btn_blue, R.color.btn_blue})
                .setDialogListener(listener)
                .showIt(fragmentManager);
    }
}
