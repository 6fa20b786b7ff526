/*
 * Builds and shows a preset confirmation dialog about skipping the add-member step.
 */
package com.seltanex.soltefen.views.familytree.register.dialog;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.SimpleDialog;

public class SkipAddMemberDialog extends SimpleDialog {

    /**
     * Sets the icon, the title and content in dark gray, a non-cancelable flag and a horizontal
     * button pair labelled OK then Cancel. It then attaches the listener and returns whatever
     * showIt gives back.
     */
    public static SimpleDialog launch(FragmentManager fragmentManager, SimpleDialogListener listener) {
        return new SkipAddMemberDialog()
                .setIcon(R.drawable.ft_image_family)
                .setTitle(Global.getString(R.string.skip_add_member_title), R.color.soltefen_txt_darkGray)
                .setContent(Global.getString(R.string.skip_add_member_tips), R.color.soltefen_txt_darkGray)
                .setCanCancel(false)
                .setHorizontalBtns(new String[]{Global.getString(R.string.btn_ok), Global.getString(R.string.btn_cancel)}, new boolean[]{false}, null)
                .setDialogListener(listener)
                .showIt(fragmentManager);
    }
}
