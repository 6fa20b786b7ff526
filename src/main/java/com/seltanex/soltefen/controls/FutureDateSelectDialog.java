/*
 * A dialog with one number picker listing the baby's future birthdays, from the next one up to the
 * 100th, and a label showing the date of the chosen one. The constructor looks the baby up by id,
 * onCreate builds the views, and initData fills the picker, so the id must resolve to a baby. Each
 * picker change recomputes the date and the selected age, which the caller reads through
 * getDialogSelected, typically from the confirm listener passed in.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.Calendar;
import java.util.Date;

public class FutureDateSelectDialog extends DialogForSolteFen implements  NumberPicker.OnValueChangeListener {

	private Baby baby;
    private NumberPicker datePicker;
    View.OnClickListener onClickListener;
    
	private String[] contentStrs;
	private int minBirthdayYears, allBirthdayCount;
	private TextView btnTitle;
	private Date resultDate;
    private int selectedAge;
	private static final int FUTURE_TOTAL_BIRTHDAY = 100;

	/**
	 * The click listener passed here becomes the confirm button's listener in onCreate.
	 */
	public FutureDateSelectDialog(Context context, int theme, View.OnClickListener onClickListener, long babyId) {
        super(context,theme);
        
        setFocusDismiss(false);
        this.onClickListener = onClickListener;
		this.baby = BabyProvider.getInstance().getBabyById(babyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setConfirmListener(onClickListener);
        // Replaced by the birthday title when initData runs at the end of onCreate.
        setTitle(Global.getString(R.string.dlg_date_title));
        setContentView(R.layout.future_date_select);
       
        datePicker = (NumberPicker) findViewById(R.id.futurePicker);
        datePicker.setMinValue(0);
        
        btnTitle = (TextView) findViewById(R.id.tvTitle);
        datePicker.setOnValueChangedListener(this);

        initData();
    }

	private void initData() {
        // Example: a baby whose next birthday makes it 4 gives minBirthdayYears 4,
        // allBirthdayCount 96, and 97 entries for ages 4 through 100 on picker values 0 through
        // 96.
        minBirthdayYears = getAfter3YearToBirthdayYears(baby.getBirthday());
		// Until the picker moves, the selected age is the first entry, the next birthday.
		selectedAge = minBirthdayYears;
        allBirthdayCount = FUTURE_TOTAL_BIRTHDAY - minBirthdayYears;
        
		contentStrs = new String[allBirthdayCount + 1];
		for(int i = 0; i < contentStrs.length; i++)
		{
			contentStrs[i] = StringHelper.getBirthday(minBirthdayYears + i);
		}
		
        // The displayed-values array has allBirthdayCount + 1 entries, matching the range
        // 0..allBirthdayCount set here with the minimum of 0 set in onCreate.
        datePicker.setMaxValue(allBirthdayCount);
        datePicker.setDisplayedValues(contentStrs);
        
        resultDate = getFutureDay(minBirthdayYears, baby.getBirthday());
        
        setTitle(Global.getString(R.string.dlg_birthday_title));
        btnTitle.setText(DateFormat.format("yyyy-MM-dd", resultDate));

        setDividerColor(datePicker,ResourceUtils.getColorResource(R.color.colorPrimary));
    }
	
	/**
	 * Returns the age at the next birthday, never less than 1. Example: born on day 200 of 2015;
	 * on day 100 of 2018 it returns 3, on day 250 it returns 4. If today is the birthday, it
	 * counts as passed. Month and day are compared, so leap years do not shift the birthday.
	 */
	public static int getAfter3YearToBirthdayYears(Date bDate) 
    { 
		Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        
    	Calendar babyBirthday = Calendar.getInstance();
    	babyBirthday.setTime(bDate);
    	
    	int years = now.get(Calendar.YEAR) - babyBirthday.get(Calendar.YEAR);
    	
    	years += 1;
    	if(now.get(Calendar.MONTH) < babyBirthday.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == babyBirthday.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < babyBirthday.get(Calendar.DAY_OF_MONTH)))
    	{
    		years -= 1;    		
    	}
    	
    	if(years < 1)
    		years = 1;
    	
    	return years; 
    }
	/**
	 * Adds afterYears to the birth date's year; for a 29 February birth date, Calendar moves the
	 * result to 28 February when the target year is not a leap year.
	 */
	private Date getFutureDay(int afterYears, Date birthDate)
	{
		Calendar resultCal = Calendar.getInstance();
		resultCal.setTime(birthDate);
		resultCal.add(Calendar.YEAR, afterYears);
		
		return resultCal.getTime();
	}
    
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    	// newVal is an index into the picker, so the age is the offset plus minBirthdayYears:
    	// value 2 with a minimum of 4 means the 6th birthday.
    	resultDate = getFutureDay(minBirthdayYears + newVal, baby.getBirthday());
        selectedAge = minBirthdayYears + newVal;
    	btnTitle.setText(DateFormat.format("yyyy-MM-dd",resultDate));		
    }

    /**
     * Returns the chosen age, not an index or a date.
     */
    public int getDialogSelected() {
		return selectedAge;

    }
    /**
     * Reaches the picker's private selection divider field through reflection and replaces it with
     * a plain colour drawable. When no field of that name exists, the loop ends with the divider
     * unchanged; failures while setting it are only printed.
     */
    private void setDividerColor(NumberPicker picker, int color) {

        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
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
