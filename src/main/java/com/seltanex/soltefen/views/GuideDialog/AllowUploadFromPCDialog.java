/*
 * Shows a one-button guide dialog telling the user that a baby's media can be uploaded from a
 * computer. Its text is filled with the baby's display name and a default address string, and the
 * button only closes the dialog.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.seltanex.soltefen.models.Baby;

public class AllowUploadFromPCDialog extends DialogForSolteFen {
    private Baby mBaby;

    private TextView iconTV;
    private TextView detailTV;

    public AllowUploadFromPCDialog(Baby baby, Context context) {
        super(context, R.style.theme_dialog_transparent2);
        mBaby = baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSingleButton();
        setOneListener(listener);
        setPaddingContent(Global.dpToPx(40));
        setFocusDismiss(false);

        setOneBtnContent(Global.getString(R.string.iSee, mBaby.getDisplayName()));

        this.setContentView(R.layout.dialog_to_upload_from_pc);
        init();
    }

    private void init(){
        iconTV = (TextView) findViewById(R.id.dtufp_icon_tv);
        detailTV = (TextView) findViewById(R.id.dtufp_tips_tv);

        // The icon view shows the raw address string, and the tips text embeds the same string
        // after the display name, so both read from one resource.
        iconTV.setText(R.string.url_default_address);
        detailTV.setText(Global.getString(R.string.uploadFromPCDialogTips, mBaby.getDisplayName(), Global.getString(R.string.url_default_address)));
    }

    /**
     * Serves as the single button's handler; a tap only dismisses the dialog and triggers no other
     * action.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
