/*
 * Builds and shows a cancelable dialog with the location-permission icon, dark-gray title and body
 * strings, and one blue button. Button clicks go to the given listener.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.SimpleDialog;

public class RequestLocationPermissionDialog extends SimpleDialog {

    /**
     * setBtns takes parallel arrays with one entry per button: label, flag and color. launch
     * returns whatever showIt returns.
     */
    public static SimpleDialog launch(FragmentManager manager, SimpleDialog.SimpleDialogListener listener) {
        return new RequestLocationPermissionDialog()
                .setIcon(R.drawable.request_location_dialog)
                .setTitle(Global.getString(R.string.chat_msg_location_permission_dialog_title), R.color.soltefen_txt_darkGray)
                .setContent(Global.getString(R.string.chat_msg_location_permission_dialog_content), R.color.soltefen_txt_darkGray)
                .setCanCancel(true)
                .setBtns(new String[]{Global.getString(R.string.chat_msg_location_permission_dialog_btn)}, new boolean[]{true}, new int[]{R.color.btn_blue})
                .setDialogListener(listener)
                .showIt(manager);
    }
}
