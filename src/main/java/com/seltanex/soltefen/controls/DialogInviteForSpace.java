/*
 * Confirmation dialog that invites the user to get space for one baby: the title and message are
 * built from the baby's display name, and confirming opens GuideParentsActivity for that baby and
 * then closes the dialog.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.GuideParentsActivity;

public class DialogInviteForSpace extends DialogForSolteFen {

    private Baby mBaby;

    public DialogInviteForSpace(Baby baby, Context context, int theme)
    {
        super(context, theme);
        mBaby = baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One listener serves both buttons and tells them apart by comparing the clicked view's id
        // with the base class's button ids; the cancel branch adds no action of its own.
        setCancelListener(listener);
        setConfirmListener(listener);

        setContentView(R.layout.dialog_invite_get_space);

        TextView tv = (TextView)findViewById(R.id.tvDlgTitle);
        tv.setText(Global.getString(R.string.dlg_invite_get_space_title, mBaby.getDisplayName()));
        tv = (TextView)findViewById(R.id.tvDlgMsg);
        tv.setText(Global.getString(R.string.dlg_invite_get_space_content, mBaby.getDisplayName()));
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(getBtnCancelId() == v.getId()){
            }
            else if(getBtnConfirmId() == v.getId()){
                Intent i = new Intent(getContext(), GuideParentsActivity.class);
                // The activity gets a fixed action code and the baby's id as extras, and it is
                // started before the dialog is dismissed.
                i.putExtra("action", 21);
                i.putExtra("id", mBaby.getId());
                getContext().startActivity(i);
                dismiss();
            }
        }
    };
}
