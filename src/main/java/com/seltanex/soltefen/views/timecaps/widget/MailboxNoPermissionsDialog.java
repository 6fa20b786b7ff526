/*
 * Shows a fixed-width message dialog with an OK button and, if enabled, an edit button that closes
 * it and opens CompleteReceiverInfoDialog for the same item. showNoPermissionsDialog fills every
 * field from its arguments before calling show, and initView then copies the text and the edit
 * flag into the views. The subject, time, emails, listener and fragment manager are only held here
 * and are passed on unchanged when the edit button is pressed.
 */
package com.seltanex.soltefen.views.timecaps.widget;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.ObmeTix;

import java.util.Calendar;
import java.util.Date;

public class MailboxNoPermissionsDialog extends BaseDialog
{
    /**
     * Kept so that text given before the view exists can still be applied in initView.
     */
    private String contentStr;
    String subject;
    Date takeAtTime;
    String emails;
    /**
     * Read only in initView, so it must be set before the dialog's view is built; a later setType
     * call does not change what is visible.
     */
    boolean showEdit = false;

    public CompleteReceiverInfoDialog.OnSendListener onSetReceiverListener;
    TextView contentTV;
    TextView mEditTv;
    FragmentManager fm;
    @Override
    public int getLayoutInflate()
    {
        return R.layout.mailbox_no_permissions_dialog;
    }

    @Override
    public void initView(View view)
    {
        super.initView(view);
        contentTV = (TextView) view.findViewById(R.id.main_mailbox_dialog_tv);
        contentTV.setText(contentStr);
        mEditTv = (TextView) view.findViewById(R.id.tv_edit_time);
        // The edit button and its divider are shown or hidden together from the same flag.
        mEditTv.setVisibility(showEdit?View.VISIBLE:View.GONE);
        view.findViewById(R.id.tv_edit_time_divider).setVisibility(showEdit?View.VISIBLE:View.GONE);
        mEditTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This dialog is dismissed first, and the receiver dialog then gets whatever the
                // setters stored, so any value left unset reaches it as null.
                dismiss();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1);
                CompleteReceiverInfoDialog.show(fm, subject, takeAtTime, emails, onSetReceiverListener);
                UmengCommitHelper.onEvent(v.getContext(), "seal_complete");
            }
        });

        view.findViewById(R.id.main_mailbox_dialog_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        // Fixes the width at 300 dp, converted to pixels by DeviceUtils, and gives no height.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(300.0), null);
    }

    @Override
    public boolean removeDimAmount()
    {
        return false;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    public void setContent(String text)
    {
        contentStr = text;
        // Before initView runs, contentTV is still null, so only the field is stored and initView
        // shows it later.
        if(contentTV != null)contentTV.setText(contentStr);
    }

    public void setType(boolean showEdit){
        this.showEdit = showEdit;
    }

    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    public void setTakeAtTime(Date takeAtTime) {
        this.takeAtTime = takeAtTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public void setOnSetReceiverListener(CompleteReceiverInfoDialog.OnSendListener onSetReceiverListener) {
        this.onSetReceiverListener = onSetReceiverListener;
    }

    /**
     * obmeTix must be non-null. Its reveal_on, mail_to and reveal_case are copied into the
     * dialog now. The same fm shows this dialog and later the receiver dialog.
     */
    public static void showNoPermissionsDialog(FragmentManager fm, String text, ObmeTix obmeTix, boolean showEdit, CompleteReceiverInfoDialog.OnSendListener onSetReceiverListener){
        MailboxNoPermissionsDialog dialog = new MailboxNoPermissionsDialog();
        dialog.setContent(text);
        dialog.setType(showEdit);
        dialog.setTakeAtTime(obmeTix.reveal_on);
        dialog.setOnSetReceiverListener(onSetReceiverListener);
        dialog.setFm(fm);
        dialog.setEmails(obmeTix.mail_to);
        dialog.setSubject(obmeTix.reveal_case);
        dialog.show(fm, "MailboxNoPermissionsDialog");
    }
}
