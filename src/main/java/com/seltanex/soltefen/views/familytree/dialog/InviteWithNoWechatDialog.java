/*
 * Builds and shows a SimpleDialog from the no-WeChat string resources, with a WeChat icon, a tips
 * text and two blue buttons. It returns the shown dialog and routes button taps to the given
 * listener.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.SimpleDialog;

public class InviteWithNoWechatDialog extends SimpleDialog {
    public static SimpleDialog launch(FragmentManager fragmentManager,
                                      SimpleDialogListener listener) {

        return new InviteWithNoWechatDialog().setIcon(R.drawable.wechat_buling)
                .setTitle(Global.getString(R.string.family_have_not_wechat2), R.color.soltefen_txt_darkGray)
                .setContent(Global.getString(R.string.family_have_not_wechat_tips), R.color.soltefen_txt_darkGray)
                .setCanCancel(true)
                .setBtns(new String[] {Global.getString(R.string.audioToTextDisable),  Global.getString(R.string.invite_with_phone)},
                        new boolean[] {true, true},
                        new int[] {R.color.btn_blue, R.color.btn_blue})
                .setDialogListener(listener)
                .showIt(fragmentManager);
    }
}
