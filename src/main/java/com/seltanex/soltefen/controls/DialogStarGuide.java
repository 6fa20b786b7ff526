/*
 * A prompt asking the user to rate the app. Confirming marks it as shown, opens the app store and
 * logs a click. Cancelling pushes the next prompt time one week ahead. Unlike
 * DialogRecommendGuide, this dialog logs nothing on show or on cancel.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;

public class DialogStarGuide extends DialogForSolteFen {
    public DialogStarGuide(final Context context) {
        super(context, R.style.theme_dialog_transparent_3);

        setConfirmContent(context.getString(R.string.dlg_support_now));
        setCancelContent(context.getString(R.string.dlg_next_time));

        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.setStarGuideShown();
                Intent intent = Global.APP_STORE_HOLDER.getAppStoreIntent();
                // The store intent is started only when haveIntent accepts it; otherwise the
                // browser intent is used. Starting an intent that no activity resolves would throw
                // ActivityNotFoundException.
                if(Global.APP_STORE_HOLDER.haveIntent(context, intent))
                    context.startActivity(intent);
                else
                    context.startActivity(Global.APP_STORE_HOLDER.getAppStoreBrowserIntent());
                UmengCommitHelper.onEvent(context, "Star_Guide_OK_Clicked");
                dismiss();
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask again in one week
                Global.setStarGuideTimeMillis(System.currentTimeMillis()+604800000L);
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_star_guide);
    }
}
