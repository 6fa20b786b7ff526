/*
 * Shows a dialog where the user picks one of three fixed day ranges, 7, 15 or 30 days. The
 * constructor chooses the preset closest to the current value and builds the labels, and onCreate
 * binds the pickers to them. getSelectedDays reads the day picker, so it only works after onCreate
 * has run; the caller's confirm listener is the place to call it.
 */
package app.ui.daypicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

public class DayRangePickerDialog extends DialogForSolteFen {
    // 预定义天数选项: 7天, 15天, 30天
    public final int[] dayOptions = {7, 15, 30};
    /**
     * Has one label per entry of dayOptions, so a picker value can be used directly as an index
     * into dayOptions.
     */
    public final String[] dayLabels;
    public final String[] unitLabels = new String[1];
    public final View.OnClickListener clickListener;

    public NumberPicker dayPicker;
    public NumberPicker unitPicker;
    public int selectedIndex = 0;

    public DayRangePickerDialog(Context context, int themeResId, Integer currentValue, View.OnClickListener listener) {
        super(context, themeResId);
        if (currentValue == null || currentValue == 0) {
            // 默认选择30天
            selectedIndex = 2;
        } else {
            // Picks the nearest preset, and the strict < keeps the earlier one on a tie. For
            // example, 11 gives diffs 4, 4 and 19, so 7 days; 20 gives 13, 5 and 10, so 15 days.
            int minDiff = Integer.MAX_VALUE;
            try {
                for (int i = 0; i < dayOptions.length; i++) {
                    int diff = Math.abs(dayOptions[i] - currentValue);
                    if (diff < minDiff) {
                        minDiff = diff;
                        selectedIndex = i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dayLabels = new String[dayOptions.length];
        for (int i = 0; i < dayOptions.length; i++) {
            dayLabels[i] = Global.getQuantityStringFormatted(R.plurals.days_ago, dayOptions[i], dayOptions[i]);
        }
        unitLabels[0] = ResourceUtils.getString(R.string.hints_wear_heartcheck);
        clickListener = listener;
    }

    /**
     * The picker value is an index into dayOptions, not a day count.
     */
    public int getSelectedDays() {
        return dayOptions[dayPicker.getValue()];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_day_range_picker);

        dayPicker = findViewById(R.id.number_picker_day);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayLabels.length - 1);
        dayPicker.setDisplayedValues(dayLabels);
        dayPicker.setValue(selectedIndex);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values can only be scrolled, not typed.
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        unitPicker = findViewById(R.id.number_picker_unit);
        unitPicker.setDisplayedValues(unitLabels);
        unitPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        getConfirmView().setOnClickListener(clickListener);
    }

}
