/*
 * Stand-in for ShengShiQuPicker of the android-shengshiqu library (h3clikejava/android-shengshiqu,
 * not on Maven Central), a province / city / district picker with three linked wheels.
 * The real library carries its own table of Chinese regions; this stand-in carries none. Each of
 * the three wheels holds the choice that setData gives for its column (the last picked address),
 * and getResult reads back what the wheels show. Without data the wheels are empty and the result
 * is three empty strings.
 */
package com.h3c.shengshiqu.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class ShengShiQuPicker extends LinearLayout {

    /** Columns: province, city, district. */
    private static final int COLUMNS = 3;

    private static int sTextColor = 0xFF666666;
    private static int sTextSizeSp = 14;
    /** Kept for the selected row; see styleWheel. */
    private static int sSelectedColor = 0xFF333333;

    private final NumberPicker[] wheels = new NumberPicker[COLUMNS];
    private final String[][] choices = new String[COLUMNS][];

    public ShengShiQuPicker(Context context) {
        this(context, null);
    }

    public ShengShiQuPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < COLUMNS; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            styleWheel(wheel);
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
            setColumn(i, null);
        }
    }

    /**
     * Sets the look of every picker made afterwards: the colour of the wheel text, its size in sp,
     * and the colour of the selected row. Called once when the application starts.
     */
    public static void initSSQPikcerColorInApplication(int textColor, int textSizeSp, int selectedColor) {
        sTextColor = textColor;
        sTextSizeSp = textSizeSp;
        sSelectedColor = selectedColor;
    }

    /**
     * Fills the wheels from {province, city, district}; a null array or a missing entry leaves that
     * wheel empty.
     */
    public void setData(String[] data) {
        for (int i = 0; i < COLUMNS; i++) {
            setColumn(i, data != null && i < data.length ? data[i] : null);
        }
    }

    /** What the three wheels show now, as {province, city, district}; "" for an empty wheel. */
    public String[] getResult() {
        String[] result = new String[COLUMNS];
        for (int i = 0; i < COLUMNS; i++) {
            String[] values = choices[i];
            int index = wheels[i].getValue();
            result[i] = values.length == 0 || index < 0 || index >= values.length ? "" : values[index];
        }
        return result;
    }

    private void setColumn(int column, String value) {
        String[] values = value == null || value.isEmpty() ? new String[0] : new String[]{value};
        choices[column] = values;
        NumberPicker wheel = wheels[column];
        // The displayed values must be cleared before the range shrinks, and set after it grows.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(0);
        wheel.setEnabled(values.length > 1);
    }

    private void styleWheel(NumberPicker wheel) {
        // NumberPicker has no colour of its own for the selected row, so the selected colour of
        // the real library is not drawn here; text colour and size apply from Android 10 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(sTextColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sTextSizeSp,
                    getResources().getDisplayMetrics()));
        }
    }
}
