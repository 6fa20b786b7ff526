/*
 * Collects a reveal setting for a post from a chain of dialogs and reports it through
 * OnSetPostTimeListener. The three postTC fields hold one choice at a time: an age from
 * FutureDateSelectDialog, a date plus case ids from the custom-type callbacks, or a bare date from
 * DateSelectDialog, and each path nulls the fields it does not set. The helper is the
 * CustomObmeTixTypeDialog listener, so those dialogs drive its methods.
 */
package com.seltanex.soltefen.diary;

import android.app.Activity;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.CustomObmeTixTypeDialog;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.FutureDateSelectDialog;
import com.seltanex.soltefen.models.Baby;

import java.util.Calendar;
import java.util.Date;

public class ObmetixSendHelper implements CustomObmeTixTypeDialog.OnCustomObmetixTypeClickListener{

    public interface OnSetPostTimeListener {
        void onTimeDone(Integer revealAge, Date revealOn, String revealCase);
    }

    private FutureDateSelectDialog mDateSelectedDialog;
    private DateSelectDialog customTimeDialog;
    private CustomObmeTixTypeDialog mShowPostDateDialog;

    private Baby baby;
    private Activity activity;

    private Integer postTCRevealAge;
    private Date postTCRevealOn;
    private String postTCRevealCase;

    /**
     * May be null; every call to it is guarded.
     */
    public OnSetPostTimeListener onSetPostTimeListener;

    public ObmetixSendHelper(Activity activity, Baby baby, OnSetPostTimeListener onSetPostTimeListener) {
        this.activity = activity;
        this.baby = baby;
        this.onSetPostTimeListener = onSetPostTimeListener;
    }

    @Override
    public void onShowFutureBirthday() {
        // baby must be non-null here, since baby.id is read when the dialog is built.
        mDateSelectedDialog = new FutureDateSelectDialog(activity, R.style.theme_dialog_transparent2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked age replaces any date or case set before, and the listener receives
                // (age, null, null).
                postTCRevealAge = mDateSelectedDialog.getDialogSelected();
                postTCRevealCase = null;
                postTCRevealOn = null;
                mDateSelectedDialog.dismiss();

                if (onSetPostTimeListener != null) {
                    onSetPostTimeListener.onTimeDone(postTCRevealAge, postTCRevealOn, postTCRevealCase);
                }
            }
        }, baby.id);
        mDateSelectedDialog.show();
    }

    @Override
    public void onCustomDateSelected(int selectedId, String caseIds, Date newDate) {
        if (mShowPostDateDialog != null) {
            mShowPostDateDialog.dismiss();
        }
        // A custom selection reports (null, date, caseIds) and dismisses mShowPostDateDialog when
        // it is set.
        postTCRevealOn = newDate;
        postTCRevealAge = null;
        postTCRevealCase = caseIds;
        if (onSetPostTimeListener != null) {
            onSetPostTimeListener.onTimeDone(postTCRevealAge, postTCRevealOn, postTCRevealCase);
        }
    }

    @Override
    public void onCustomDateClicked(Date currentDate) {
        // The custom date picker's upper bound starts at one year from now.
        final Calendar maxCal = Calendar.getInstance();
        maxCal.add(Calendar.YEAR, 1);
        showCustomDateDialog(currentDate, maxCal.getTimeInMillis());
    }

    @Override
    public void onCustomModeCancel() {

    }

    private void showCustomDateDialog(Date currentDate, long maxDate) {
        final Calendar calendar = Calendar.getInstance();
        // A null currentDate opens the picker at the present moment.
        calendar.setTime(currentDate == null ? new Date() : currentDate);
        customTimeDialog = new DateSelectDialog(activity, R.style.theme_dialog_transparent2, calendar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mShowPostDateDialog is open the picked date is passed to it; otherwise it
                // becomes the stored reveal date with age and case cleared. Neither branch calls
                // the listener.
                if (mShowPostDateDialog != null && mShowPostDateDialog.isShowing()) {
                    Date newDate = customTimeDialog.getDateSelected();
                    mShowPostDateDialog.setCustomDate(newDate);
                } else {
                    postTCRevealOn = customTimeDialog.getDateSelected();
                    postTCRevealAge = null;
                    postTCRevealCase = null;
                }
                customTimeDialog.dismiss();
            }
        }, "user_custom", maxDate);
        if (baby != null) {
            Date birthday = baby.getBirthday();
            // With a known birthday the picker's max time is also set to birthday plus 100 years,
            // e.g. a birthday in year Y gives a limit in year Y + 100.
            if(birthday != null) {
                final Calendar maxCal = Calendar.getInstance();
                maxCal.setTime(birthday);
                maxCal.add(Calendar.YEAR, 100);
                customTimeDialog.setMaxTime(maxCal.getTimeInMillis());
            }
        }
        customTimeDialog.show();
    }
}
