/*
 * A dialog offering three actions for one baby: show a baby-type invite QR code, show a buddy-type
 * invite QR code, or copy the baby's identifier to the clipboard. The two QR choices open
 * BabyQRcodeInfoDailog with the flag set to true or false. Every click on one of the three views
 * closes this dialog.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.THToast;

public class AddBabyOrBuddyTypeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView addMyBabyTV, addMyBuddyTV, copyToClipboardTV;
    private Baby mBaby;

    /**
     * The context is kept because the click handlers need it to build the follow-up dialog and to
     * reach the clipboard service.
     */
    public AddBabyOrBuddyTypeDialog(Context context, Baby baby) {
        super(context, R.style.theme_dialog_transparent2);
        mContext = context;
        mBaby = baby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_my_qrcode);
        addMyBabyTV = (TextView)findViewById(R.id.dsmq_addMyBabyQRCodeBtn);
        addMyBuddyTV = (TextView)findViewById(R.id.dsmq_addMyBuddyQRCodeBtn);
        copyToClipboardTV = (TextView) findViewById(R.id.dsmq_copyToClipboardBtn);
        // Each label is a format string filled with the baby's display name, so mBaby must be
        // non-null by the time onCreate runs.
        addMyBabyTV.setText(Global.getString(R.string.addMyBabyType, mBaby.getDisplayName()));
        addMyBuddyTV.setText(Global.getString(R.string.addMyBuddyType, mBaby.getDisplayName()));
        copyToClipboardTV.setText(Global.getString(R.string.copyToClipboard, mBaby.getDisplayName()));
        addMyBabyTV.setOnClickListener(this);
        addMyBuddyTV.setOnClickListener(this);
        copyToClipboardTV.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dsmq_addMyBabyQRCodeBtn:
                {
                    // The value true selects the baby variant. The QR dialog is separate from this
                    // one, so the dismiss below does not close it.
                    BabyQRcodeInfoDailog dialog = new BabyQRcodeInfoDailog(mContext, mBaby, true);
                    dialog.show();
                }
                break;
            case R.id.dsmq_addMyBuddyQRCodeBtn:
                {
                    BabyQRcodeInfoDailog dialog = new BabyQRcodeInfoDailog(mContext, mBaby, false);
                    dialog.show();
                }
                break;
            case R.id.dsmq_copyToClipboardBtn:
            {
                UmengCommitHelper.onEvent(mContext, "Copy_BabyIdToClipboard");
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only mBaby.identifier is copied, as plain text under the clip label "babyId".
                ClipData clip = ClipData.newPlainText("babyId", mBaby.identifier);
                clipboard.setPrimaryClip(clip);
                THToast.show(R.string.copyToClipboardDone);
                break;
            }
        }
        // This runs after every case and also for any other id, so each handled click ends by
        // closing the dialog.
        dismiss();
    }


}
