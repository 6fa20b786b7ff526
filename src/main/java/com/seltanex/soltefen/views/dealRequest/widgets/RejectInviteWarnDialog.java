/*
 * Shows a warning before an invitation for a baby is rejected, with the baby's avatar and a
 * message built from its display name, pronoun and relation. A click on either Reject or Cancel
 * goes to the listener given by the caller, which receives the clicked view and can tell the two
 * buttons apart by it. The dialog is then dismissed.
 */
package com.seltanex.soltefen.views.dealRequest.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;

public class RejectInviteWarnDialog extends DialogBaseForSolteFen implements View.OnClickListener {

    public Baby baby;
    private TextView tvDlgMsg, tvReject, tvCancel;
    private ImagePlus imgAvatar;
    private View.OnClickListener onClickListener;

    public RejectInviteWarnDialog(Context mContext, Baby baby, View.OnClickListener onClickListener) {
        super(mContext, R.style.theme_dialog_transparent2);
        this.onClickListener = onClickListener;
        this.baby = baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the dialog does not close it, so the user has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_reject_warn);
        init();
    }

    private void init() {
        tvDlgMsg = (TextView) findViewById(R.id.tvDlgMsg);
        tvReject = (TextView) findViewById(R.id.tvReject);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        imgAvatar = (ImagePlus) findViewById(R.id.imgAvatar);
        // The baby passed to the constructor has to be non-null here, since its avatar, name,
        // pronoun and relation all come from it.
        ViewHelper.showBabyCircleAvatar(baby, imgAvatar);
        tvDlgMsg.setText(Global.getString(R.string.reject_dialog_content, new Object[]{
                baby.getDisplayName(), baby.hisOrHer(false), baby.getRelationButMe()
        }));

        tvReject.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The caller's listener is optional, and the dialog is dismissed after either button
        // whether or not a listener is set.
        if (onClickListener != null)
            onClickListener.onClick(view);
        dismiss();
    }
}
