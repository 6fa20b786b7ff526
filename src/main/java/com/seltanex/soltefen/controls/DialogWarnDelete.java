/*
 * Shows the VIP delete warning through the static checkShowWarnDialog(), which returns true only
 * when it actually showed the dialog. The once-per-baby rule is kept by a shared-preferences flag
 * keyed by the baby id.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;

/**
 * 非VIP宝宝的删除提醒，每个宝宝只显示一次，按钮跳转到VIP详情页
 */
public class DialogWarnDelete extends DialogForSolteFen {

    /**
     * Prefix of the per-baby preference key; for baby id 42 the key is VIP_DELETE_WARN42.
     */
    private static final String VIP_DELETE_WARN = "VIP_DELETE_WARN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_delete_warn);
    }

    /**
     * Private, so instances come only from checkShowWarnDialog(); the button opens the policy
     * activity for the baby tagged dlg_delete, and closes the dialog whether or not a baby was
     * given.
     */
    private DialogWarnDelete(final Context context, final Baby baby) {
        super(context, R.style.theme_dialog_transparent2);
        setSingleButton();
        setOneBtnContent(getContext().getString(R.string.dialog_warn_delete_btn));
        setOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baby != null) {
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(context, baby.getId(), "dlg_delete");
                }
                dismiss();
            }
        });
    }

    public static boolean checkShowWarnDialog(Context context, Baby baby) {
        if (baby == null || context == null) {
            return false;
        }

        // VIP babies and babies already warned return false without showing anything.
        if (baby.isVipAccount() || Global.sharedPreferences.getBoolean(VIP_DELETE_WARN+baby.id, false)) {
            return false;
        }

        // The flag is saved before show(), so the warning counts as seen even if it is closed
        // without tapping the button.
        Global.sharedPreferences.edit().putBoolean(VIP_DELETE_WARN+baby.id, true).apply();
        DialogWarnDelete dialogWarnDelete = new DialogWarnDelete(context, baby);
        dialogWarnDelete.show();
        return true;
    }
}
