/*
 * Lets the user pick one of a baby's upcoming birthdays, from the next birthday age up to age 100,
 * on a NumberPicker. Each selection updates the date label and selectedAge. The caller's confirm
 * listener reads the result through getDialogSelected. The baby is looked up by id in the
 * constructor, and initData in onCreate reads its birthday.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class FutureDateSelectDialog extends DialogForSolteFen implements NumberPicker.OnValueChangeListener {
    /**
     * The highest age offered. It sets the picker's upper bound together with minBirthdayYears.
     */
    private static final int FUTURE_TOTAL_BIRTHDAY = 100;
    
    private final Baby baby;

    private NumberPicker datePicker;
    private Date resultDate;

    private int minBirthdayYears;
    private int selectedAge;

    private TextView btnTitle;
    private String[] contentStrs;
    private int allBirthdayCount;

    View.OnClickListener onClickListener;

	public FutureDateSelectDialog(Context context, int theme, View.OnClickListener onClickListener, long baby_id) {
        super(context, theme);
        setFocusDismiss(false);

        this.onClickListener = onClickListener;
        baby = BabyProvider.getInstance().getBabyById(baby_id);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setConfirmListener(onClickListener);
	    
        this.setTitle(Global.getString(R.string.dlg_date_title));
        this.setContentView(R.layout.future_date_select);
        datePicker = (NumberPicker) findViewById(R.id.futurePicker);
        datePicker.setMinValue(0);

        btnTitle = (TextView)findViewById(R.id.tvTitle);
        datePicker.setOnValueChangedListener(this);
        
        initData();
    }

    private void initData() {
        minBirthdayYears = getAfter3YearToBirthdayYears(baby.getBirthday());
        selectedAge = minBirthdayYears;
        // For example, a next-birthday age of 4 gives 96, an array of 97 labels and picker values
        // 0..96 for ages 4..100. minBirthdayYears must not exceed 100 for the array size to be at
        // least one.
        allBirthdayCount = FUTURE_TOTAL_BIRTHDAY - minBirthdayYears;
        contentStrs = new String[allBirthdayCount + 1];
        for (int i = 0; i < allBirthdayCount + 1; i++){
            contentStrs[i] = StringHelper.getBirthday(minBirthdayYears + i);
        }
        datePicker.setMaxValue(allBirthdayCount);
        datePicker.setDisplayedValues(contentStrs);
        // Until the picker moves, the date shown is the birthday of the first age listed.
        resultDate = getFutureDay(minBirthdayYears, baby.getBirthday());

        setTitle(Global.getString(R.string.dlg_birthday_title));
        btnTitle.setText(DateFormat.format("yyyy-MM-dd", resultDate));
        setDividerColor(datePicker, ResourceUtils.getColorResource(R.color.colorPrimary));
    }

    /**
     * Returns the age the baby reaches at its next birthday, with a minimum of 1. Born month 6 day
     * 15, four years earlier, and now month 3: 4+1 = 5, the month is earlier so 4. On the birthday
     * itself the days are equal, so no decrement, and the result is 5.
     */
    public static int getAfter3YearToBirthdayYears(Date birthday) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTime(birthday);

        int years = c.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR) + 1;
        if(c.get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH) || (c.get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }

        // A result of zero or less, which happens for a birthday later in the current year, is
        // raised to 1.
        return years >= 1 ? years : 1;
    }

    /**
     * Adds minYears years to the birthday. Calendar.add keeps the month and, for a February 29
     * birthday, pins the day to 28 in non-leap years.
     */
    private Date getFutureDay(int minYears, Date birthday) {
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTime(birthday);
        birthdayCal.add(Calendar.YEAR, minYears);

        return birthdayCal.getTime();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The picker value is an offset from minBirthdayYears. For example, with minimum 4, value
        // 2 means age 6 and the birthday six years after birth.
        resultDate = getFutureDay(minBirthdayYears + newVal, baby.getBirthday());
        selectedAge = minBirthdayYears + newVal;
        btnTitle.setText(DateFormat.format("yyyy-MM-dd", resultDate));
    }

    /**
     * Returns minBirthdayYears until the picker is moved.
     */
    public int getDialogSelected() {
        return selectedAge;
    }

    /**
     * 设置NumberPicker的分割线的颜色值
     */
    private void setDividerColor(NumberPicker np, int color) {
        // Reaches NumberPicker's private mSelectionDivider by reflection. If no field has that
        // name the picker is left unchanged, and a failed set is only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(np, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
