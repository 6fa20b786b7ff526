/*
 * A dialog for editing a subject, a send time and a list of receiver address rows, which it hands
 * to an OnSendListener. show passes the starting values in through setters. When the view
 * inflates, populateFields copies them into the subject box, the time label and one EmailItemView
 * row per stored address. Clicks go through onClick: the time row opens a date-time picker that
 * writes sendTime back, and OK sends the subject, sendTime and joined addresses through submit.
 */
package com.seltanex.soltefen.views.timecaps.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.babies.BabyCache;
import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;
import app.support.BaseDialogFragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.timecaps.view.EmailItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CompleteReceiverInfoDialog extends BaseDialogFragment {

    @BindView(R.id.send_mail_layout)
    LinearLayout sendMailLayout;
    @BindView(R.id.subject_layout)
    LinearLayout subjectLayout;
    @BindView(R.id.send_time_layout)
    LinearLayout sendTimeLayout;
    @BindView(R.id.add_mail_tv)
    TextView addMailTv;

    @BindView(R.id.subject_et)
    EditText subjectEt;
    @BindView(R.id.send_time_tv)
    TextView sendTimeTv;
    public OnSendListener sendListener;
    /**
     * receivers is a single comma-separated string; addExistingEmails splits it into rows.
     */
    public String receivers,subject;
    public Date sendTime;
    /**
     * Kept in step with the rows added to sendMailLayout; its size decides whether the add link is
     * visible.
     */
    public List<EmailItemView> emailItems;
    /**
     * Set on the first add-link click and then left non-null, so only that click schedules the
     * keyboard toggle.
     */
    public Timer focusTimer;

    /**
     * populateFields reads subject, sendTime and receivers when the view inflates, so these values
     * appear in the form only if the setters store them before that happens.
     */
    public static void show(FragmentManager fragmentManager, String subject, Date sendTime, String receivers, OnSendListener listener){
        CompleteReceiverInfoDialog receiverInfoDialog = new CompleteReceiverInfoDialog();
        receiverInfoDialog.showDialog(fragmentManager);
        receiverInfoDialog.setSubject(subject);
        receiverInfoDialog.setSendTime(sendTime);
        receiverInfoDialog.setReceivers(receivers);
        receiverInfoDialog.setSendListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_complete_receiver_info;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        setSize(DensityUtils.dpToPx(300), null);
        emailItems = new ArrayList<>();

        populateFields();
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    /**
     * Adds one row, fills it only when email is non-empty, and focuses it. The count is not capped
     * here, but the add link is hidden once it reaches three and shown again when a deletion drops
     * it below three.
     */
    public final void addEmailItem(String email){
        EmailItemView emailItemView = new EmailItemView(getContext());
        if (!TextUtils.isEmpty(email)) {
            emailItemView.setEmail(email);
        }
        emailItemView.setOnDeleteListener(new EmailItemView.OnDeleteListener() {
            @Override
            public void onDelete(View view) {
                sendMailLayout.removeView(view);
                // The deleted row is the same EmailItemView instance that was added, so
                // remove(Object) finds it by identity.
                emailItems.remove(view);
                if (emailItems.size() < 3) {
                    addMailTv.setVisibility(View.VISIBLE);
                }
            }
        });
        sendMailLayout.addView(emailItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        emailItems.add(emailItemView);
        emailItemView.setFocus();
        if (emailItems.size() >= 3) {
            addMailTv.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.add_mail_tv,R.id.ok_text_btn,R.id.cancel_text_btn,R.id.subject_et,R.id.subject_layout,R.id.send_time_layout})
    public void onClick(View v){
        // Each click clears both highlights first, so only the subject or time row just tapped
        // stays selected.
        subjectLayout.setSelected(false);
        sendTimeLayout.setSelected(false);
        switch (v.getId()){
            case R.id.add_mail_tv:
                addEmailItem("");
                // The keyboard toggle runs 50 ms later on the Timer's thread, after the new row
                // has requested focus in addEmailItem.
                if (focusTimer == null) {
                    focusTimer = new Timer();
                    focusTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            focusTimer.cancel();
                            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(0, 0);
                        }
                    }, 50);
                }
                break;
            case R.id.cancel_text_btn:
                dismiss();
                break;
            case R.id.ok_text_btn:
                // submit shows a toast and sends nothing when the subject is empty.
                submit();
                dismiss();
                break;
            case R.id.subject_et:
            case R.id.subject_layout:
                subjectLayout.setSelected(true);
                break;
            case R.id.send_time_layout:
                sendTimeLayout.setSelected(true);
                // The picker's upper limit is one year from now, unless showTimePicker replaces it
                // with a birthday-based limit.
                Calendar maxCal = Calendar.getInstance();
                maxCal.add(Calendar.YEAR, 1);
                showTimePicker(sendTime,maxCal.getTimeInMillis());
                break;

        }
    }



    public final void submit(){
        if (TextUtils.isEmpty(subjectEt.getText().toString())) {
            ToastUtils.showToastText(Global.getStringResource(R.string.tip_please_edit_timecap_subject));
            return;
        }
        if (sendListener != null ) {
            sendListener.onSend(subjectEt.getText().toString(),sendTime,joinEmails());
        }
    }

    /**
     * Returns null when there are no rows, an empty string when every row is blank, and otherwise
     * the non-blank values joined by commas. For example, rows a@x, blank, b@y build ",a@x,b@y",
     * and dropping the leading comma gives "a@x,b@y".
     */
    public final String joinEmails(){
        if (emailItems.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (EmailItemView emailItem:emailItems) {
            if (!TextUtils.isEmpty(emailItem.getValue())) {
                sb.append(",").append(emailItem.getValue());
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    /**
     * Splitting "a@x,,b@y" on commas gives an empty middle entry, which is skipped, so two rows
     * are added. An empty or null receivers string adds none.
     */
    public final void addExistingEmails(){
        if (TextUtils.isEmpty(receivers)) {
            return;
        }
        String[] emailStrs = receivers.split(",");
        for (String email:emailStrs) {
            if (!TextUtils.isEmpty(email)) {
                addEmailItem(email);
            }
        }
    }

    public final void populateFields(){
        if (!TextUtils.isEmpty(subject)) {
            subjectEt.setText(subject);
            subjectEt.setSelection(subject.length());
        }
        sendTimeTv.setText(sendTime != null ? DateUtils2.formatDateDefault(sendTime):"");
        addExistingEmails();
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

    public void setSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public interface OnSendListener{
        void onSend(String subject, Date sendTime, String mail);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * minDate only sets the picker's starting date, falling back to now when it is null; maxDate
     * is passed in as the upper limit. The picker's listener stores the chosen date in sendTime
     * and shows it formatted.
     */
    public final void showTimePicker(Date minDate,long maxDate){
        Calendar c = Calendar.getInstance();
        c.setTime(minDate == null ? new Date():minDate);
        timePicker = new DateTimePickerDialog(getActivity(), R.style.dialog, c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTime = timePicker.getDate();
                sendTimeTv.setText(DateUtils2.formatDateDefault(sendTime));
                timePicker.dismiss();
            }
        }, "user_custom",maxDate, new String[0]);
        // When the current baby has a birthday, the upper limit becomes that birthday plus 100
        // years, replacing the maxDate passed in.
        if (BabyCache.getInstance().getCurrentBaby() != null) {
            Date birthday = BabyCache.getInstance().getCurrentBaby().getBirthday();
            if (birthday != null) {
                Calendar bc = Calendar.getInstance();
                bc.setTime(birthday);
                bc.add(Calendar.YEAR, 100);
                timePicker.setMaxDate(bc.getTimeInMillis());
            }
        }
        timePicker.show();
    }

    public DateTimePickerDialog timePicker;
}
