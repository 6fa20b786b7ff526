/*
 * Dialog with two NumberPickers for an age in years and months, negative ages included. formatYM
 * maps a stored pair for display, with the year shifted by one so picker value 0 stands for a
 * negative year, and getYM maps back through unformatYM. onValueChange keeps month 0 out while
 * year value 0 is shown. The confirm listener and the value counts must be set before onCreate
 * runs.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import java.lang.reflect.Field;

public class AgeSelectDialog extends DialogForSolteFen implements NumberPicker.OnValueChangeListener{
    /**
     * Initial {year, month}; getYM returns this same array until the pickers exist.
     */
    public int[] originYM;

    private View.OnClickListener onClickListener;
    private NumberPicker year;
    private NumberPicker month;

    public int YearValueCount=31;
    public int MonthValueCount=12;

    public static final int BASE_YEAR=-1;
    public static final int BASE_MONTH=0;

    public AgeSelectDialog(Context context, int year, int month){
        super(context, R.style.theme_dialog_transparent2);
        setFocusDismiss(false);
        this.originYM=new int[]{year, month};
    }

    public void setOnConfirmClickListener(View.OnClickListener l){
        onClickListener = l;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.age_select);
        year=(NumberPicker) this.findViewById(R.id.year);
        month=(NumberPicker) this.findViewById(R.id.month);
        year.setFormatter(yearFormatter);
        month.setFormatter(monthFormatter);

        // The year picker uses BASE_MONTH as its minimum, so it spans 0..YearValueCount-1, which
        // is 0..30 by default.
        year.setMinValue(BASE_MONTH);
        year.setMaxValue(BASE_MONTH+YearValueCount-1);
        month.setMinValue(BASE_MONTH);
        month.setMaxValue(BASE_MONTH+MonthValueCount-1);

        year.setOnValueChangedListener(this);

        int[] tmpYM=formatYM(originYM);
        year.setValue(tmpYM[0] + 1);
        month.setValue(tmpYM[1] - BASE_MONTH);
        // setValue does not notify the listener, so it is called by hand to apply the month
        // minimum for the initial year.
        onValueChange(year, 0, tmpYM[0] + 1);

        updateValueForNumberPicker(year);
        updateValueForNumberPicker(month);
        setTitle(Global.getString(R.string.dlg_age_dialog_title));
        // A listener set after onCreate is not attached here.
        getTvConfirm().setOnClickListener(onClickListener);
    }

    // Clears the input filters of the picker's internal text field via reflection
    public void updateValueForNumberPicker(NumberPicker mPicker) {
        // Any reflection failure is ignored, leaving the field's filters unchanged.
        try {
            Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText)f.get(mPicker);
            inputText.setFilters(new InputFilter[] { });
        } catch(Exception e) {
        }
    }

    /**
     * A non-negative total of months passes through as the same array. A negative total becomes
     * year -1: (0, -3) gives (-1, 3), and a zero month gives (-1, 11).
     */
    public int[] formatYM(int[] originYM){
        int[] tmpYM=new int[2];
        if(originYM[0]*12+originYM[1]>=0){
            tmpYM=originYM;
        }else{
            if(originYM[1]==0){
                tmpYM[0]=-1;
                tmpYM[1]=11;
            }else {
                tmpYM[0] = -1;
                tmpYM[1] = -originYM[1];
            }
        }

        return tmpYM;
    }

    /**
     * Reverses formatYM for a negative year, so (-1, 3) gives (0, -3); otherwise the input array
     * is returned as is.
     */
    public int[] unformatYM(int[] originYM){
        int[] tmpYM=new int[2];
        if(originYM[0]>=0){
            tmpYM=originYM;
        }else{
            tmpYM[0]=0;
            tmpYM[1]=-originYM[1];
        }

        return tmpYM;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal){
        // Year value 0 stands for a negative year, where month 0 is excluded.
        if(newVal!=0){
            month.setMinValue(BASE_MONTH);
        }else{
            month.setMinValue(BASE_MONTH+1);
        }
    }

    public int[] getYM(){
        int[] tmpYM=originYM;
        if(year!=null && month!=null){
            // The picker's year value minus 1, so value 0 gives -1, which unformatYM turns into
            // (0, -month).
            tmpYM=new int[]{year.getValue() - 1, month.getValue() - BASE_MONTH};
            tmpYM=unformatYM(tmpYM);
        }

        return tmpYM;
    }

    NumberPicker.Formatter yearFormatter=new NumberPicker.Formatter() {
        @Override
        public String format(int i){
            // Value 0 shows prompt_before_birthday_behind; any value n above it shows n-1 years.
            if(i-1<0){
                return Global.getString(R.string.prompt_before_birthday_behind);
            }else{
                return Global.getString(R.string.date_only_y, i - 1);
            }
        }
    };
    NumberPicker.Formatter monthFormatter=new NumberPicker.Formatter() {
        @Override
        public String format(int i){
            return Global.getString(R.string.date_m2, i + BASE_MONTH);
        }
    };
}
