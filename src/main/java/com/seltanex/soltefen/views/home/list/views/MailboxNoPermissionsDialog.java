/*
 * Shows a 300dp-wide dialog with a message and a close button, plus an optional edit action.
 * showNoPermissionsDialog copies the subject, recipients and reveal time from an ObmeTix into the
 * dialog's fields before showing it. initView then reads those fields. When the edit action is
 * tapped, the dialog dismisses itself and opens CompleteReceiverInfoDialog on the stored
 * FragmentManager. Because initView reads the fields, every setter except setContent must run
 * before show; later calls do not update views that are already inflated.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.timecaps.widget.CompleteReceiverInfoDialog;

import java.util.Calendar;
import java.util.Date;

public class MailboxNoPermissionsDialog extends BaseDialog {
    private String contentStr;
    TextView contentTV;
    TextView mEditTv;
    boolean showEdit = false;
    String subject;
    String emails;
    Date takeAtTime;
    FragmentManager fm;
    public CompleteReceiverInfoDialog.OnSendListener onSetReceiverListener;


    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        contentTV = (TextView) contentView.findViewById(R.id.main_mailbox_dialog_tv);
        // contentStr may have been set before inflation, so it is applied here; setContent covers
        // calls made after this point.
        contentTV.setText(contentStr);

        mEditTv = (TextView) contentView.findViewById(R.id.tv_edit_time);
        // The edit action and its divider share one visibility flag, so they always appear or
        // disappear together.
        mEditTv.setVisibility(showEdit ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.tv_edit_time_divider).setVisibility(showEdit ? View.VISIBLE : View.GONE);
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed before the receiver dialog is shown on fm, so only one
                // of the two is on screen. fm must have been set, or the show call has no manager
                // to use.
                dismiss();

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1);
                CompleteReceiverInfoDialog.show(fm, subject,
                        takeAtTime,
                        emails, onSetReceiverListener);

                UmengCommitHelper.onEvent(v.getContext(), "seal_complete");
            }
        });

        contentView.findViewById(R.id.main_mailbox_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The width is fixed at 300dp converted to pixels; passing null leaves the height to the
        // helper's default.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(300.0), null);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.mailbox_no_permissions_dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * This setter can be called before or after inflation. contentTV is null until initView runs,
     * so in that case only the field is stored.
     */
    public void setContent(String content) {
        this.contentStr = content;
        if(contentTV != null)
            contentTV.setText(contentStr);
    }
    /**
     * This only takes effect if called before initView, because visibility is read once during
     * inflation.
     */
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

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    /**
     * obmeTix must be non-null, since its fields are read directly. flag decides whether the edit
     * action is offered. fm serves both to show this dialog and later to open the receiver dialog.
     */
    public static void showNoPermissionsDialog(FragmentManager fm, String content, ObmeTix obmeTix, boolean flag, CompleteReceiverInfoDialog.OnSendListener onSetReceiverListener) {
        MailboxNoPermissionsDialog dialog = new MailboxNoPermissionsDialog();
        dialog.setContent(content);
        dialog.setType(flag);
        dialog.setTakeAtTime(obmeTix.reveal_on);
        dialog.setOnSetReceiverListener(onSetReceiverListener);
        dialog.setFm(fm);
        dialog.setEmails(obmeTix.mail_to);
        dialog.setSubject(obmeTix.reveal_case);
        dialog.show(fm, "MailboxNoPermissionsDialog");
    }

}
