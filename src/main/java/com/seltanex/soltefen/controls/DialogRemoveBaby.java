/*
 * Asks the user to confirm removing a baby and names the baby in the message. The constructor sets
 * the caller's confirm listener, the delete styling and the remove label before the dialog is
 * created. onCreate then fills in the text.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class DialogRemoveBaby extends DialogForSolteFen{
    private String displayName;
    private TextView tvConfirmTip;

    public DialogRemoveBaby(View.OnClickListener listener, String displayName, Context context, int theme) {
        super(context, theme);
        setConfirmListener(listener);
        setDeleteDialog();
        setConfirmContent(Global.getString(R.string.btn_remove));
        this.displayName = displayName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_baby_layout);
        getWindow().setSoftInputMode(22);
        init();
    }
    /**
     * Must run after setContentView, because it looks up the tip view in the inflated layout.
     */
    private void init(){
        tvConfirmTip = (TextView) findViewById(R.id.tvConfirmTip);
        // The display name is formatted into the confirmation string resource.
        tvConfirmTip.setText(Global.getString(R.string.dlg_confirm_remove_baby,displayName));
    }
}
