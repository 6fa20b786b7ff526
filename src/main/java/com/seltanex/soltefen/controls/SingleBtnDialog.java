/*
 * Shows a single-button dialog whose message text and gravity come from fields that the caller
 * sets before the dialog is created. onCreate copies those fields to the message view once.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class SingleBtnDialog extends DialogForSolteFen {

    private String contStr;
    private int gravity;
    
    public SingleBtnDialog(Context context) {
        super(context, R.style.theme_dialog_transparent2);
        setConfirmDismissDialog(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSingleButton();
        setContentView(R.layout.single_buttom_dialog);
        ((TextView) findViewById(R.id.singletvDlgMsg)).setText(contStr);
        ((TextView) findViewById(R.id.singletvDlgMsg)).setGravity(gravity);
    }

    /**
     * Only takes effect if called before onCreate, because later calls do not update the view that
     * is already built.
     */
    public void setContentTV(String content){
        this.contStr=content;
    }

    public void setGravity(int gravity){
        this.gravity=gravity;
    }
}
