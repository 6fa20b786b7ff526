/*
 * Keeps the configured API host in line with whether the device counts as mainland, either by
 * asking the user in a two-button dialog or by switching automatically.
 */
package com.seltanex.soltefen.views.login;

import android.content.Context;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;

public class LoginHelper {
    /**
     * 全局弹框
     * @return 是否需要弹框
     */
    public static boolean showSelectAreaDialog(Context context) {
        // Shows the dialog only when the device region and the API host disagree.
        return showSelectAreaDialog(context, false);
    }

    /**
     * Returns whether the dialog was shown; the region itself is applied later, when a button is
     * clicked. Example: a device that is not mainland, with an api that contains cnhost, gets the
     * dialog.
     */
    public static boolean showSelectAreaDialog(Context context, boolean forceShow) {
        // the API host does not match the device region
        boolean showDialog = (
                (Global.isMainland() && Global.api.indexOf("intlhost")>=0)
                || (!Global.isMainland() && Global.api.indexOf("cnhost")>=0))
                || forceShow;
        if(showDialog){
            // One listener serves both buttons, so it branches on the clicked id: confirm picks
            // the international hosts, and any other click picks the cn hosts.
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getId() == DialogForSolteFen.getBtnConfirmId()){
                        Global.setAreaInfoWithHello("https://api.intlhost.example", "https://token.intlhost.example", "global", Global.getWeb(), Global.log, null);
                    }else{
                        Global.setAreaInfoWithHello("https://api.cnhost.example", "https://api.cnhost.example", "cn", Global.getWeb(), Global.log, null);
                    }
                }
            };

            SimpleDialogTwoBtn selectDialog = new SimpleDialogTwoBtn(context, listener);
            selectDialog.setCancelListener(listener);
            selectDialog.setCancelContent(Global.getString(R.string.btn_select_china));
            selectDialog.setConfirmContent(Global.getString(R.string.btn_select_inter));
            selectDialog.setDefMsgContent(Global.getString(R.string.btn_select_content));

            selectDialog.show();
        }
        return showDialog;
    }

    /**
     * 自动配置api
     */
    public static boolean setApiWithLocale(){
        // A non-null gSwitchToMainland makes this return true without changing the hosts;
        // otherwise true means the host was switched to match the region, and false means it
        // already matched.
        boolean b = false;
        if(GlobalData.gSwitchToMainland != null){
            b = true;
        }else {
            if(Global.isMainland() && Global.api.contains("intlhost")) {
                Global.setAreaInfoWithHello("https://api.cnhost.example", "https://api.cnhost.example", "cn", Global.getWeb(), Global.log, null);
                b = true;
            }else if(!Global.isMainland() && Global.api.contains("cnhost")){
                Global.setAreaInfoWithHello("https://api.intlhost.example", "https://token.intlhost.example", "global", Global.getWeb(), Global.log, null);
                b = true;
            }
        }
        return b;
    }
}
