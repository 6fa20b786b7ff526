/*
 * Shows a cancelable tip dialog about adding members, built from a fixed icon and title, content
 * and button strings, with the title and content in dark gray. The given listener is attached to
 * the dialog, and launch returns whatever showIt returns.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.SimpleDialog;

public class AddMemberTipsDialog extends SimpleDialog {

    public static SimpleDialog launch(FragmentManager mgr, SimpleDialogListener listener){
        return new AddMemberTipsDialog()
                .setIcon(R.drawable.icon_pop_tip)
                .setTitle(Global.getString(R.string.add_member_tips_title), R.color.soltefen_txt_darkGray)
                .setContent(Global.getString(R.string.add_member_tips_content), R.color.soltefen_txt_darkGray)
                .setCanCancel(true)
                .setBtn(Global.getString(R.string.add_member_tips_btn))
                .setDialogListener(listener)
                .showIt(mgr);
    }
}
