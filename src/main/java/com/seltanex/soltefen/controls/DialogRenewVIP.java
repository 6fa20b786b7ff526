/*
 * Tells the user that a baby's VIP needs renewing and offers one button to buy again. The baby is
 * resolved once in the constructor. The button and the message built in onCreate both use that
 * same baby.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;

public class DialogRenewVIP extends DialogForSolteFen {
    private Baby mBaby;

    public DialogRenewVIP(final Context context, long babyId) {
        super(context, R.style.theme_dialog_transparent2);

        // An id with no matching baby falls back to the current baby.
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
        if(mBaby == null){
            mBaby = BabyProvider.getInstance().getCurrentBaby();
        }

        setSingleButton();
        setOneBtnContent(getContext().getString(R.string.label_vip_buy_continue_now));
        setOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens CyteTro_PolicyV2_Activity for the resolved baby and passes "dlg_expire" as
                // the source tag.
                CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(context, mBaby.id, "dlg_expire");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_renew_vip);

        ((TextView)findViewById(R.id.content)).setText(getContext().getString(R.string.renew_vip_guide_content, mBaby.getDisplayName()));
    }
}
