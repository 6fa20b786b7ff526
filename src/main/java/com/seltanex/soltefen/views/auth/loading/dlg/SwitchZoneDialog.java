/*
 * Confirmation dialog for switching between the mainland and global account zones. initView reads
 * the current zone once to choose the icon and fill the tip text with the current and target
 * account names. The confirm button reports the zone to the listener, and both buttons dismiss the
 * dialog.
 */
package com.seltanex.soltefen.views.auth.loading.dlg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class SwitchZoneDialog extends BaseDialog implements View.OnClickListener {

    /** Told on confirm, with whether the current zone is the mainland one. */
    public interface DialogClickListener {
        void onBtnClicked(View view, boolean isMainlandServer);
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
    public void initView(View contentView) {
        super.initView(contentView);

        boolean isMainlandServer = Global.isMainlandServer();
        int drawable = isMainlandServer ? R.drawable.icon_mainland : R.drawable.icon_global;
        String fromAccount = isMainlandServer ? Global.getString(R.string.mainland_account) : Global.getString(R.string.globe_account);
        // The target account is always the opposite zone from fromAccount.
        String toAccount = !isMainlandServer ? Global.getString(R.string.mainland_account) : Global.getString(R.string.globe_account);

        TextView tipsTV = contentView.findViewById(R.id.dialog_switch_account_tipsTV);
        // The format arguments are the current account twice, then the target account, so the
        // string resource must expect three placeholders in that order.
        tipsTV.setText(Global.getString(R.string.switch_zone_tips, fromAccount, fromAccount, toAccount));
        ((ImageView)contentView.findViewById(R.id.dialog_switch_account_iv)).setImageResource(drawable);

        contentView.findViewById(R.id.dialog_switch_account_cancelBtn).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_switch_account_confirmBtn).setOnClickListener(this);

        // The dialog is 80 dp narrower than the screen. On a 1080 px screen where dpToPx(80)
        // returns 240, the width is 840 px.
        int width = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(80);
        setCustomWidthAndHeight(width, null);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_switch_account_confirmBtn) {
            if(getDialogClickListener() != null) {
                // The zone is read again here rather than reused from initView, so the listener
                // sees its value at click time.
                getDialogClickListener().onBtnClicked(v, Global.isMainlandServer());
            }
        }
        // Runs for every click, so cancel only closes the dialog and the listener is never told.
        dismiss();
    }
}
