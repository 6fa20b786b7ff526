/*
 * Shows the letter warning through the static checkShowWarnDialog(), which returns true only when
 * it showed the dialog. Unlike the delete warning, nothing is stored, so every qualifying call
 * shows it again.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;

import java.util.Calendar;
import java.util.Date;

/**
 * 非VIP宝宝的信件发送日期晚于三年后时的提醒
 */
public class DialogWarnLetter extends DialogForSolteFen {

    private static final String VIP_LETTER_WARN = "VIP_LETTER_WARN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_letter_warn);
    }

    /**
     * The button prefers the baby's own id and falls back to babyId, opening the policy activity
     * tagged dlg_letter, then closes the dialog.
     */
    private DialogWarnLetter(final Context context, final Baby baby, final long babyId) {
        super(context, R.style.theme_dialog_transparent2);
        setSingleButton();
        setOneBtnContent(getContext().getString(R.string.dialog_warn_delete_btn));
        setOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baby != null || babyId > 0) {
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(context, baby != null ? baby.getId() : babyId, "dlg_letter");
                }
                dismiss();
            }
        });
    }

    public static boolean checkShowWarnDialog(Context context, Date sendDate, Baby baby, long babyId) {
        if (sendDate == null) {
            return false;
        }

        // A passed Baby wins; otherwise the baby is loaded from BabyProvider by babyId, and an
        // unknown id returns false.
        Baby vipBaby = baby != null ? baby : BabyProvider.getInstance().getBabyById(babyId);
        if (vipBaby == null) {
            return false;
        }
        // The limit is now plus three calendar years, computed in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 3);
        // The boundary is inclusive: a send date exactly at the limit returns false, and one
        // millisecond later shows the warning, unless the baby is VIP.
        if (vipBaby.isVipAccount() || sendDate.getTime() <= calendar.getTime().getTime()) {
            return false;
        }

        DialogWarnLetter dialogWarn = new DialogWarnLetter(context, vipBaby, babyId);
        dialogWarn.show();
        return true;
    }
}
