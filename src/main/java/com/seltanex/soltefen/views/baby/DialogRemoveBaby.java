/*
 * Shows a confirmation dialog for removing a baby, with a red remove button and the baby's display
 * name in the tip text. The caller's listener runs when the user confirms. The name is stored by
 * the constructor and written into the layout in onCreate, after the content view exists.
 */
package com.seltanex.soltefen.views.baby;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

public class DialogRemoveBaby extends DialogForSolteFen {

    private String displayName;
    private TextView tvConfirmTip;
    /**
     * Sets the confirm listener, color and label before the dialog is created, and keeps the name
     * for later use in init.
     */
    public DialogRemoveBaby(View.OnClickListener confirmListener, String displayName, Context context, int themeResId) {

        super(context, themeResId);
        setConfirmListener(confirmListener);
        this.setConfirmColor(context.getResources().getColor(R.color.red));
        this.setConfirmContent(Global.getString(R.string.btn_remove));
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
     * Must run after setContentView, since the tip view is looked up in the dialog's layout.
     */
    private void init() {
        tvConfirmTip = (TextView) findViewById(R.id.tvConfirmTip);
        tvConfirmTip.setText(Global.getString(R.string.dlg_confirm_remove_baby, displayName));
    }
}
