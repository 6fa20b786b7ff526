/*
 * Shows a dialog where the user picks an offline period of 7, 15 or 30 days, with the option
 * closest to a given value preselected. The constructor works out the default index and the day
 * labels. onCreate fills the pickers and hands the confirm click to the caller, who reads the
 * choice with getDay after the dialog has been created.
 */
package com.seltanex.soltefen.views.letter.time;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

public class OfflineDaysSelectDlg extends DialogForSolteFen {
    private final String[] selectDayStr;
    private final int[] selectDays = {7, 15, 30};
    private final String[] measures = new String[1];
    NumberPicker npDay;
    NumberPicker npMeasure;
    private int defaultIndex;

    private final View.OnClickListener onClickListener;

    public OfflineDaysSelectDlg(@NonNull Context context, int themeResId, Integer oriDays, View.OnClickListener listener) {
        super(context, themeResId);

        // Null or 0 selects index 2, which is 30 days.
        if (oriDays == null || oriDays == 0) {
            defaultIndex = 2;
        } else {
            try {
                // Starting at Integer.MAX_VALUE lets the first option win the first comparison.
                // The strict < keeps the earlier option on a tie: 10 gives distances 3, 5 and 20
                // and picks 7, and 11 ties at 4 and 4 and also picks 7.
                int oriMinus = Integer.MAX_VALUE;

                for (int i = 0; i < selectDays.length; i++) {
                    int minusValue = Math.abs(selectDays[i] - oriDays);
                    if (minusValue < oriMinus) {
                        oriMinus = minusValue;
                        defaultIndex = i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        selectDayStr = new String[selectDays.length];
        for (int i = 0; i < selectDays.length; i++) {
            selectDayStr[i] = Global.getQuantityString(R.plurals.days, selectDays[i], selectDays[i]);
        }

        measures[0] = ResourceUtils.getString(R.string.letter_offline);

        onClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_offline_days_select);

        npDay = findViewById(R.id.npDay);
        npDay.setMinValue(0);
        npDay.setMaxValue(selectDayStr.length - 1);
        npDay.setDisplayedValues(selectDayStr);
        npDay.setValue(defaultIndex);
        npDay.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        npMeasure = findViewById(R.id.npMeasure);
        // This second picker shows only the one label beside the days.
        npMeasure.setDisplayedValues(measures);
        npMeasure.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        getTvConfirm().setOnClickListener(onClickListener);
    }

    public int getDay() {
        return selectDays[npDay.getValue()];
    }
}
