/*
 * Asks the user to confirm moving to the other server zone. initView picks the icon and both
 * account labels from whether the current server is mainland, and sizes the dialog to the screen
 * width minus 80 dp. Confirm logs an event and calls the listener set by setDialogClickListener,
 * if there is one. Cancel and confirm both dismiss.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;

public class SwitchZoneDialog extends BaseDialog implements View.OnClickListener {

    /** Told when the user confirms the switch to the other zone. */
    public interface DialogClickListener {
        void onOKBtnClick(View view);
    }

    private DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    public DialogClickListener getDialogClickListener() {
        return dialogClickListener;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_switch_zone;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        boolean isMainlandServer = Global.isMainlandServer();
        int id = isMainlandServer ? R.drawable.icon_mainland : R.drawable.icon_global;
        String account = Global.getString(isMainlandServer ? R.string.mainland_account : R.string.globe_account);
        // The negated test yields the opposite label: on a mainland server, account is the
        // mainland label and otherAccount the global one.
        String otherAccount = Global.getString(!isMainlandServer ? R.string.mainland_account : R.string.globe_account);
        TextView tipsTV = v.findViewById(R.id.dialog_switch_account_tipsTV);
        // The current account label fills the first two format arguments and the other zone's
        // label the third.
        tipsTV.setText(Global.getString(R.string.switch_zone_tips, account, account, otherAccount));
        ImageView iv = v.findViewById(R.id.dialog_switch_account_iv);
        iv.setImageResource(id);
        v.findViewById(R.id.dialog_switch_account_cancelBtn).setOnClickListener(this);
        v.findViewById(R.id.dialog_switch_account_confirmBtn).setOnClickListener(this);
        setCustomWidthAndHeight(DeviceUtils.screenWPixels - DeviceUtils.dpToPx(80), null);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.dialog_switch_account_confirmBtn:
                UmengCommitHelper.onEvent(v.getContext(), "switch_account_zone");
                // The listener is optional; without it, confirm only logs the event and dismisses.
                if(getDialogClickListener() != null) {
                    getDialogClickListener().onOKBtnClick(v);
                }
                break;
        }
        dismiss();
    }
}
