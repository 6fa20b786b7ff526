/*
 * Shows a single-button dialog asking to renew VIP for one baby. The button opens
 * CyteTro_PolicyV2_Activity with that baby's id and the source tag "dlg_expire". onCreate fills
 * the content text with the baby's display name.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;

public class DialogRenewVIP extends DialogForSolteFen {
    private Baby mBaby;
    public DialogRenewVIP(Context context, long baby_id) {
        super(context, R.style.theme_dialog_transparent2);
        mBaby = BabyProvider.getInstance().getBabyById(baby_id);
        // An id with no matching baby falls back to the current baby, so the dialog still has a
        // name to show and an id to pass.
        if(mBaby == null)
            mBaby = BabyProvider.getInstance().getCurrentBaby();

        setSingleButton();

        setOneBtnContent(getContext().getString(R.string.label_vip_buy_continue_now));
        setOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mBaby is read when the click happens, not when the listener is created.
                CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(context, mBaby.id, "dlg_expire");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_renew_vip);

        TextView textView = findViewById(R.id.content);
        textView.setText(getContext().getString(R.string.renew_vip_guide_content, mBaby.getDisplayName()));
    }
}
