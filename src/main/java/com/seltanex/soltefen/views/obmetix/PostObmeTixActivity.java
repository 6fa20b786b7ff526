/*
 * Lets the user set a phone number, an email and a reveal date and time for the ObmeTix group held
 * in GlobalData.gTCGroupModel. onCreate resolves the group, its first item and the Baby from
 * intent extras and globals. initView binds the widgets and initData fills them from the stored
 * values. The date and time dialogs record pending choices in changePostDate, hour and minute. On
 * done, the activity either returns the contacts straight to the caller or sends the combined
 * reveal time to the server on a background Runnable, stores the returned items locally and
 * replaces the shared group before finishing with result 301.
 */
package com.seltanex.soltefen.views.obmetix;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.db.adapter.ObmeTixDBA;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.ObmeTixGroupsModel;
import com.seltanex.soltefen.server.model.ObmeTixPostInfoModel;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;

import java.util.Calendar;
import java.util.Date;

import velvenor.freedom.os.executor.NormalEngine;

/**
 * Every button click goes to onClick below; the two dialog listeners are separate anonymous
 * instances.
 */
public class PostObmeTixActivity extends ActivityFlurry implements OnClickListener{
	
	private ObmeTixGroupsModel tcGroup;
	private ObmeTix mFirstTC;
	
	/**
	 * Reveal time already stored on the group or its first item; while it is non-null the date
	 * button stays disabled.
	 */
	private Date revealOnDate = null;
	private boolean isFromUploadView = false;
	private Baby mBaby;
	private String tcGroupId;
	private TextView mGuideTV;
	private EditText mPhoneET;
	private EditText mEmailET;
	private Button mDateBtn;
	private Button mTimeBtn;
	private LinearLayout mSetTimeLL;
	private TextView mCancelBtn;
	private TextView mDoneBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.post_tc_activity);
		
		Global.initialize(this);
		
		// Group id passed to the server update on done.
		tcGroupId = getIntent().getStringExtra("id");
		// True only when the "who" extra names RecordMessageUploadView; in that mode the time row
		// is hidden and done returns the contacts without a server call.
		isFromUploadView = RecordMessageUploadView.class.getName().equals(getIntent().getStringExtra("who"));
		
		// With no shared group, a placeholder with id "TMP_TCGroup" and empty contacts is stored
		// globally, so tcGroup and the later setPhone and setMail calls have a model to use.
		if(GlobalData.gTCGroupModel == null) {
			GlobalData.gTCGroupModel = new ObmeTixGroupsModel();
			GlobalData.gTCGroupModel.id = "TMP_TCGroup";
			GlobalData.gTCGroupModel.contacts = new ObmeTixPostInfoModel();
		}
		tcGroup = GlobalData.gTCGroupModel;
		if(tcGroup != null) {
			mFirstTC = tcGroup.getFirstObmeTix();
		}
		// Falls back to GlobalData.gBlessWallTmpTc only when its id equals the "index" extra.
		if(mFirstTC == null) {
			String tcID = getIntent().getStringExtra("index");
			if(GlobalData.gBlessWallTmpTc != null && GlobalData.gBlessWallTmpTc.id.equals(tcID)) {
				mFirstTC = GlobalData.gBlessWallTmpTc;
			}
		}
		// mBaby must end up non-null, because initData and the success toast call getDisplayName
		// on it.
		if(mFirstTC != null) {
			mBaby = mFirstTC.getBaby();
		}else {
			mBaby = Global.currentBaby;
		}
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}
	
	private void initView() {
		
		setActivityHeaderLabel(Global.getString(R.string.postObmeTixActivityTitle));
		
		mGuideTV = (TextView)findViewById(R.id.postTCActivity_guide);
		mPhoneET = (EditText)findViewById(R.id.postTCActivity_phoneNumET);
		mEmailET = (EditText)findViewById(R.id.postTCActivity_emailET);
		mDateBtn = (Button)findViewById(R.id.postTCActivity_dateTV);
		mDateBtn.setOnClickListener(this);
		mTimeBtn = (Button)findViewById(R.id.postTCActivity_timeTV);
		mTimeBtn.setOnClickListener(this);
		mCancelBtn = (TextView)findViewById(R.id.postTCActivity_cancelBtn);
		mCancelBtn.setOnClickListener(this);
		mDoneBtn = (TextView)findViewById(R.id.postTCActivity_doneBtn);
		mDoneBtn.setOnClickListener(this);
		mSetTimeLL = (LinearLayout)findViewById(R.id.postTCActivity_setTimeLL);
		if(isFromUploadView) {
			mSetTimeLL.setVisibility(View.GONE);
		}
	}
	private void initData() {
		mGuideTV.setText(Global.getString(R.string.postObmeTixActivityGuide,mBaby.getDisplayName()));
		String[] temp = null;
		if (tcGroup != null) {
			temp = tcGroup.getPhones();
		}
		// Only the first stored phone is shown; it also becomes the hint, and the cursor is moved
		// after the prefilled text.
		if (temp != null && temp.length > 0 && !TextUtils.isEmpty(temp[0])) {
			mPhoneET.setText(temp[0]);
			mPhoneET.setHint(temp[0]);
			Editable etext = mPhoneET.getText();
			Selection.setSelection(etext, etext.length());
		} else {
			mPhoneET.setText("");
		}
		temp = null;
		if (tcGroup != null) {
			temp = tcGroup.getEmails();
		}
		if (temp != null && temp.length > 0 && !TextUtils.isEmpty(temp[0])) {
			mEmailET.setText(temp[0]);
			mEmailET.setHint(temp[0]);
		} else {
			mEmailET.setText("");
		}

		// The group's reveal_at takes precedence, and the first item's is used only when the group
		// has none.
		if (tcGroup != null) {
			revealOnDate = tcGroup.reveal_at;
		}
		if (revealOnDate == null && mFirstTC != null) {
			revealOnDate = mFirstTC.reveal_at;
		}
		// Seeds hour and minute from the stored time, so a stored 18:05 sends 18 and 5 unless the
		// time dialog changes them.
		if (revealOnDate != null) {
			mDateBtn.setText(Global.getString(R.string.date)+":"+DateFormat.format("yyyy.MM.dd", revealOnDate));
			mDateBtn.setClickable(false);
			mDateBtn.setEnabled(false);
			mTimeBtn.setText(Global.getString(R.string.time)+":"+DateFormat.format("kk:mm", revealOnDate));
			Calendar revealCalendar = Calendar.getInstance();
			revealCalendar.setTime(revealOnDate);
			hour = revealCalendar.get(Calendar.HOUR_OF_DAY);
			minute = revealCalendar.get(Calendar.MINUTE);
		} else {
			// With no stored time, hour and minute stay 0, which matches the "00:00" label.
			mDateBtn.setText(Global.getString(R.string.date)+":");
			mDateBtn.setClickable(true);
			mDateBtn.setEnabled(true);
			mTimeBtn.setText(Global.getString(R.string.time)+":00:00");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.postTCActivity_dateTV:
			// Opens on the pending choice, then the stored time, and otherwise a year from now.
			showCustomDateDialog(changePostDate != null ? changePostDate : revealOnDate);
			break;
		case R.id.postTCActivity_timeTV:
			// A time can only be picked once a date exists, because the time listener builds on
			// changePostDate or revealOnDate.
			if(revealOnDate == null && changePostDate == null) {
				ViewHelper.showToast(this, R.string.noSetPostTime);
			}else {
				showCustomTimeDialog(changePostTime != null ? changePostTime : revealOnDate);
			}
			break;
		case R.id.postTCActivity_cancelBtn:
			this.finish();
			break;
		case R.id.postTCActivity_doneBtn:
			// The phone and email are written to the shared group even when empty, but are added
			// as extras only when non-empty.
			if(isFromUploadView) {
				Intent intent = new Intent();
				String s = mPhoneET.getText().toString();
				if(!TextUtils.isEmpty(s)) {
					intent.putExtra("obmetixPostType_phone", s);
				}
				GlobalData.gTCGroupModel.setPhone(s);
				s = mEmailET.getText().toString();
				if(!TextUtils.isEmpty(s)) {
					intent.putExtra("obmetixPostType_mail", s);
				}
				GlobalData.gTCGroupModel.setMail(s);
				this.setResult(301, intent);
				this.finish();
			}else {
				// A date picked in this session overrides the stored one.
				final Date revelOn = changePostDate != null ? changePostDate : revealOnDate;
				if(revelOn == null) {
					ViewHelper.showToast(this.getActivityForSolteFen(), R.string.noSetPostTime);
				}else {
					showWaitingUncancelDialog();
					
					// The server call runs inside the submitted Runnable, and every UI change goes
					// back through runOnUiThread; hideProgressDialog is called on both the success
					// and the failure path.
					NormalEngine.getInstance().submit(new Runnable() {
						@Override
						public void run() {
							// hour and minute hold the stored reveal time, or 0, until the time
							// dialog is confirmed. Without either, the time sent is 00:00 of the
							// chosen day.
							final Calendar calendar = Calendar.getInstance();
							calendar.setTime(revelOn);
							calendar.set(Calendar.HOUR_OF_DAY, hour);
							calendar.set(Calendar.MINUTE, minute);
							try {
								// Sends the reveal time as epoch milliseconds plus the current raw
								// text of both fields, which is read on the worker thread.
								ObmeTixGroupsModel newTCGroup = ObmeTixServerFactory.updateObmeTixGroup(tcGroupId, 
																			calendar.getTimeInMillis(), 
																			mPhoneET.getText().toString(), 
																			mEmailET.getText().toString());
								// Each returned item is saved through ObmeTixDBA.
								if(newTCGroup.time_capsules != null) {
									for(ObmeTix tc : newTCGroup.time_capsules) {
										ObmeTixDBA.getInstance().addObmeTix(tc);
									}
								}
								// The first item gets the dialog date object, not the calendar
								// with hour and minute applied.
								if(changePostDate != null && mFirstTC != null) {
									mFirstTC.setRevealOn(changePostDate);
								}
								if (newTCGroup != null) {
									// Replaces the shared group, so later screens read the
									// server's copy.
									GlobalData.gTCGroupModel = newTCGroup;
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Intent intent = new Intent();
											// "futureDate" carries revelOn's milliseconds, while
											// the toast below shows the time adjusted with hour
											// and minute.
											intent.putExtra("futureDate", revelOn.getTime());
											PostObmeTixActivity.this.setResult(301,intent);
											ViewHelper.showToast(PostObmeTixActivity.this, 
													Global.getString(R.string.changeTCTimeDone, DateFormat.format("yyyy/MM/dd kk:mm", calendar.getTime()).toString(),mBaby.getDisplayName()));
											hideProgressDialog();
											finish();
										}
									});
								}
							} catch (Exception e) {
								// On any exception the activity stays open so the user can retry.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										hideProgressDialog();
										ViewHelper.showToast(PostObmeTixActivity.this, R.string.prompt_modify_fail);
									}
								});
							}
						}
					});
				}
			}
			break;
		}
	}
	
	
	//自定义动作// 修改日期		
	private DateSelectDialog customDateDialog;
	/**
	 * Holds the open time dialog so its listener can read currentHour and currentMin.
	 */
	private DateSelectDialog customTimeDialog;
	/**
	 * Null until the date dialog is confirmed; from then on it takes precedence over revealOnDate.
	 */
	private Date changePostDate;
	/**
	 * Hour of day, 0 to 23, applied to the reveal date on submit.
	 */
	private int hour;
	private int minute;
	/**
	 * Used only to reopen the time dialog at the last pick.
	 */
	private Date changePostTime;
		
	/**
	 * The earliest selectable date passed to the dialog is now plus one year; with no current
	 * date, the dialog also opens there.
	 */
	private void showCustomDateDialog(Date currentDate) {
		Calendar minCalendar = Calendar.getInstance();
		minCalendar.add(Calendar.YEAR, 1);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate == null ? minCalendar.getTime() : currentDate);
		customDateDialog = new DateSelectDialog(getActivityForSolteFen(), R.style.theme_dialog_transparent2, calendar, onCustomDialogListener, "user_custom", minCalendar.getTimeInMillis());
		customDateDialog.show();
	}
	
	private void showCustomTimeDialog(Date currentDate) {
		Calendar minCalendar = Calendar.getInstance();
		minCalendar.add(Calendar.YEAR, 1);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate == null ? minCalendar.getTime() : currentDate);
		customTimeDialog = new DateSelectDialog(getActivityForSolteFen(), R.style.theme_dialog_transparent2, calendar, onCustomTimeDialogListener, "user_custom", minCalendar.getTimeInMillis());
		customTimeDialog.show();
		// Switches the dialog into time-picking mode after it is shown.
		customTimeDialog.setTimePicker(true);
	}
		
	//自定义对话框监听
	private OnClickListener onCustomDialogListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the date is stored here; hour and minute are applied separately on submit.
			changePostDate = customDateDialog.getDateSelected();
			mDateBtn.setText(Global.getString(R.string.date)+":"+DateFormat.format("yyyy.MM.dd", changePostDate));
			customDateDialog.dismiss();
		}
	};
		
	private OnClickListener onCustomTimeDialogListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			hour = customTimeDialog.currentHour;
			minute = customTimeDialog.currentMin;
			Calendar calendar = Calendar.getInstance();
			// onClick opens this dialog only when one of these two dates is non-null.
			calendar.setTime(changePostDate != null ? changePostDate : revealOnDate);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			changePostTime = calendar.getTime();
			mTimeBtn.setText(Global.getString(R.string.time)+":"+DateFormat.format("kk:mm", changePostTime));
			customTimeDialog.dismiss();
		}
	};
}
