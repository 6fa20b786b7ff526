/*
 * Shows a date picker, with a time picker that can be swapped in, inside the app's dialog frame,
 * and keeps the chosen values in the Calendar passed in. A constructor records the starting point.
 * onCreate then builds the pickers, applies the min and max limits, picks a title and wires the
 * listeners, and from then on the date listener writes each change back into that Calendar. The
 * caller's click listener is attached to the confirm button, where it can read getDateSelected
 * and, for the time, currentHour and currentMin. setMinTime, setMaxTime and justYM only take
 * effect if they are set before onCreate runs, while setTimePicker needs the views that onCreate
 * creates.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog extends DialogForSolteFen{
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Shared with the caller and changed in place by the date listener; only year, month and day
	 * are set, so its hour and minute keep their starting values.
	 */
	private Calendar calendar;
	/**
	 * Start values. Only the babyUserId constructor fills the entry year, month and day; the other
	 * constructors fill just h3cEnterTime.
	 */
	private long h3cEnterTime;
	private long h3cEnterYear;
	private long h3cEnterMonth;
	private long h3cEnterDay;
	/**
	 * These stay 0 until the user changes the date in the picker.
	 */
	private long h3cYear;
	private long h3cMonth;
	private long h3cDay;
	private boolean ageVisible = true;
	private Baby baby;
	private String dialogType;
	private String tag;
	/**
	 * -1 means no limit; onCreate only applies a limit that is above 0.
	 */
	private long minTime = -1;
	private long maxTime = -1;
	private TextView tvTitle;

	View.OnClickListener onClickListener;

	public void setMinTime(long minTime) {
		this.minTime = minTime;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}

	public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener, long babyUserId) {
		super(context, theme);
		setFocusDismiss(false);

		this.calendar = calendar;
		h3cEnterTime = calendar.getTimeInMillis();
		h3cEnterYear = calendar.get(Calendar.YEAR);
		h3cEnterMonth = calendar.get(Calendar.MONTH);
		h3cEnterDay = calendar.get(Calendar.DATE);
		// showTVDate needs this Baby for the age text; the other constructors leave it null and
		// turn ageVisible off.
		baby = BabyProvider.getInstance().getBabyById(babyUserId);

		this.onClickListener = onClickListener;
	}

	public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener,
                            String dialogType, long minTime, String ...tagArray) {
		super(context, theme);
		setFocusDismiss(false);

		this.calendar = calendar;
		// Falls back to the current time when no Calendar is given, or to minTime when the given
		// one is earlier. For example, minTime 1000 and a Calendar at 500 give a Calendar at 1000.
		if (calendar == null || (minTime > 0 && calendar.getTimeInMillis() < minTime)){
			this.calendar = Calendar.getInstance();
			if (minTime > 0)
				this.calendar.setTimeInMillis(minTime);
		}
		h3cEnterTime = this.calendar.getTimeInMillis();

		this.onClickListener = onClickListener;
		this.dialogType = dialogType;
		if (tagArray != null && tagArray.length > 0){
			this.tag = tagArray[0];
		}

		this.minTime = minTime;
		this.ageVisible = false;
	}

	public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener,
							String dialogType, String ...tagArray) {
		super(context, theme);
		setFocusDismiss(false);

		this.calendar = calendar;
		// This constructor has no null fallback, so calendar must not be null.
		h3cEnterTime = calendar.getTimeInMillis();

		this.onClickListener = onClickListener;
		this.dialogType = dialogType;
		this.ageVisible = false;
		if (tagArray != null && tagArray.length > 0){
			this.tag = tagArray[0];
		}
	}

	/**
	 * Must run after onCreate, because both pickers are null until then; showing one picker always
	 * hides the other.
	 */
	public void setTimePicker(boolean visible){
		if (visible){
			timePicker.setVisibility(View.VISIBLE);
			datePicker.setVisibility(View.GONE);
		}else{
			timePicker.setVisibility(View.GONE);
			datePicker.setVisibility(View.VISIBLE);
		}
	}

	public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener,
			boolean ageVisible, long babyUserId) {
		this(context, theme, calendar, onClickListener, babyUserId);

		// An id of 0 forces the age title off.
		if (babyUserId == 0){
			this.ageVisible = false;
		}else
			this.ageVisible = ageVisible;
	}

	public Date getDateSelected(){
		// Below this fixed threshold the date is rebuilt in a fresh Calendar with ERA set to 1 (AD
		// in GregorianCalendar), using h3cYear with the entry month and day. The rebuilt date is
		// returned only if it lands above the threshold; otherwise the shared Calendar's time is
		// returned.
		if(calendar.getTimeInMillis() < -2206254121149L) {
			Calendar  c   =   Calendar.getInstance();
			c.set(Calendar.ERA,1);
			c.set((int)h3cYear,(int)h3cEnterMonth,(int)h3cEnterDay);

			long time = c.getTimeInMillis();
			if(time > -2206254121149L) {
				return new Date(time);
			}
		}

		return calendar.getTime();
	}

	/**
	 * Read in onCreate, so it must be set before the dialog is first shown. It hides the day
	 * column and switches showTVDate to the year-and-month form.
	 */
	public boolean justYM = false;
	@Override
	@TargetApi(11)
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_select);  
		
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker)findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		// Blocking descendant focus keeps the pickers' inner fields from receiving focus.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		setDividerColor(datePicker);

		// setMinDate and setMaxDate exist only from API 11, so they are guarded by this version
		// check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if(minTime > 0) datePicker.setMinDate(minTime);
			if(maxTime > 0) {
				datePicker.setMaxDate(maxTime);
			}else {
				// With no max set, the upper limit is minTime plus 3153600000000 ms (36,500 days);
				// with the default minTime of -1 that is one millisecond short of that span after
				// the epoch.
				datePicker.setMaxDate(minTime + 3153600000000L);
			}
		}

		if (justYM)
			hideDay();
		
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		// Title choice: important_day shows the tag as a subtitle, user_custom shows the plain
		// date title, and any other type shows the age text when ageVisible, else the birthday
		// title.
		if("important_day".equals(dialogType)) {
			this.setTitle(Global.getString(R.string.dlg_date_title));
			tvTitle.setText(tag);
			tvTitle.setVisibility(View.VISIBLE);
		} else if("user_custom".equals(dialogType)) {
			this.setTitle(Global.getString(R.string.dlg_date_title));
			tvTitle.setVisibility(View.GONE);
		} else if (ageVisible) {
			showTVDate();
		} else{
			this.setTitle(Global.getString(R.string.dlg_birthday_title));
			tvTitle.setVisibility(View.GONE);
		}

		onDateChangedListener = new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				calendar.set(year, monthOfYear, dayOfMonth);
				h3cYear = year;
				h3cMonth = monthOfYear;
				h3cDay = dayOfMonth;
				
				calendar.set(year, monthOfYear, dayOfMonth);
				// For user_birthday, user_custom and important_day the title is left alone; only
				// the remaining types refresh the age text or the birthday title on each change.
				if ("user_birthday".equals(dialogType) || "user_custom".equals(dialogType)) {
					;
				} else if("important_day".equals(dialogType)) {
					;
				} else {
					if (ageVisible) {
						showTVDate();
					} else{
						DateSelectDialog.this.setTitle(Global.getString(R.string.dlg_birthday_title));
						tvTitle.setVisibility(View.GONE);
					}

				}
			}
		};
		onTimeChangedListener = new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
				// Only these fields record the chosen time; the shared Calendar's hour and minute
				// are not updated.
				currentHour = hour;
				currentMin = minute;
			}
		};
		this.getTvConfirm().setOnClickListener(onClickListener);

		if (calendar == null){
			calendar = Calendar.getInstance();
		}
		try {
			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH),
					onDateChangedListener);

			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			currentMin = calendar.get(Calendar.MINUTE);
			timePicker.setOnTimeChangedListener(onTimeChangedListener);
		}catch(Exception e){
			calendar = Calendar.getInstance();
			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH),
					onDateChangedListener);
		}
	}

	public int currentHour;
	public int currentMin;
	DatePicker.OnDateChangedListener onDateChangedListener;
	TimePicker.OnTimeChangedListener onTimeChangedListener;
	/**
	 * Needs baby set through a babyUserId constructor. With justYM and a birthday earlier than the
	 * chosen date, the title shows the year-and-month age; otherwise it shows the full age text.
	 */
	public void showTVDate() {
		DateSelectDialog.this.setTitle(Global.getString(R.string.dlg_date_title));

		if (justYM && baby.getBirthday() != null && baby.getBirthday().getTime() < calendar.getTime().getTime()) {
			String temp = DateHelper.ymFromBirthday(baby.getBirthday(), calendar.getTime());
			tvTitle.setText(temp);
		} else
			tvTitle.setText(DateHelper.ymddayFromBirthday(baby.getBirthday(), calendar.getTime()));
	}
	
	/**
	 * 隐藏日
	 */
	public void hideDay(){
        // Looks up DatePicker's private mDaySpinner field by reflection and hides that view; if
        // the runtime class declares no field of that name, nothing changes.
        final DatePicker dp = datePicker;
        Field[] datePickerFields = dp.getClass().getDeclaredFields();
        for (Field datePickerField : datePickerFields) {
            if ("mDaySpinner".equals(datePickerField.getName())) {
                datePickerField.setAccessible(true);
                Object dayPicker =new Object();
                try {
                	dayPicker = datePickerField.get(dp);
				} catch (Exception e) {
				}
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming Back for user_birthday keeps that dialog open until the user confirms.
		if (keyCode == KeyEvent.KEYCODE_BACK && "user_birthday".equals(dialogType)){
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Assumes the picker's first child is a LinearLayout whose own first child is a LinearLayout
	 * of NumberPickers. Each picker's private mSelectionDivider drawable is replaced with a
	 * colorPrimary ColorDrawable, and reflection errors are only printed.
	 */
	private void setDividerColor(DatePicker dp){        
	    LinearLayout llfirst = (LinearLayout)dp.getChildAt(0);
	    for (int j = 0; j < ((LinearLayout)llfirst.getChildAt(0)).getChildCount(); j++)
	    {
	        NumberPicker mSpinner = (NumberPicker)((LinearLayout)llfirst.getChildAt(0)).getChildAt(j); //Numberpickers in datepickerdialog
	        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
	        for (Field pf : pickerFields) 
	        {
	            if (pf.getName().equals("mSelectionDivider")) 
	            {
	                pf.setAccessible(true);
	                try{
	                    pf.set(mSpinner, new ColorDrawable(ResourceUtils.getColorResource(R.color.colorPrimary)));
	                }
	                catch (IllegalArgumentException e) 
	                {e.printStackTrace();} 
	                catch (Resources.NotFoundException e) 
	                {e.printStackTrace();} 
	                catch (IllegalAccessException e)  
	                {e.printStackTrace();}
	                break;
	            }
	        }
	    }
	}

}
