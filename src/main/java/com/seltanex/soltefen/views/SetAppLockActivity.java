/*
 * Lets the user turn the app lock on or off, and draw a new unlock pattern twice to set it.
 * Drawing a pattern of at least APP_LOCK_MIN_LENGTH cells stores it in password. After a
 * one-second pause, startSecondPassword moves it to mPassword, and a matching second drawing sets
 * setPasswordSuccess and shows the Done and Retry buttons. Done then saves the pattern through
 * LockPatternView.resetPassWord and leaves. The switch and its row both go through setSelected,
 * which leaves the final step to mSelectRunnable; ending with the switch off clears the stored
 * lock and closes the screen.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.applock.LockPatternUtils;
import com.seltanex.soltefen.controls.applock.LockPatternView;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.models.AppLockActivity;
import com.seltanex.soltefen.provider.UserProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.List;

public class SetAppLockActivity extends AppLockActivity implements View.OnClickListener{

	/**
	 * Shortest accepted pattern in cells; SetSavedAppLockActivity uses the same limit.
	 */
	public static final int APP_LOCK_MIN_LENGTH = 4;
	
	LinearLayout mAppLockBtn;
	Switch mAppLockSwitch;
	
	private LockPatternView lockPatternView;
	private TextView btnDone, btnRetry, tvTitle;
	private Handler mHandler;
	/**
	 * password holds the most recent accepted drawing; mPassword holds the first pattern once
	 * confirmation has started and is empty during the first step.
	 */
	private String password, mPassword;
	/**
	 * setTargetFlag is the switch state asked for by the last setSelected call, read later by
	 * mSelectRunnable.
	 */
	private boolean setPasswordSuccess, setTargetFlag;
	/**
	 * True while the code changes the switch itself, so the change listener does not react.
	 */
	private boolean switchUpdating;
	private LinearLayout layoutAppLock;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_security_set_applock);
		setActivityHeaderLabel(Global.getString(R.string.more_security_setting_app_lock));
		// Clears the per-user forgot flag each time this screen opens.
		setForgotAppLock(false);
		mHandler = new Handler();
		btnDone = (TextView)findViewById(R.id.btnDone);
		btnRetry = (TextView)findViewById(R.id.btnRetry);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		layoutAppLock = (LinearLayout)findViewById(R.id.layoutAppLock);
		mAppLockBtn = (LinearLayout)findViewById(R.id.btnAppLock);
		mAppLockSwitch = (Switch)findViewById(R.id.btnAppLock_switch);
		// With no lock stored, the pattern area stays hidden and setSelected(true) turns the
		// switch on after its delay, so opening this screen starts setting a lock.
		if(TextUtils.isEmpty(Global.getAppLock())){
			layoutAppLock.setVisibility(View.INVISIBLE);
			setSelected(true);
		}else{
			mAppLockSwitch.setChecked(true);
			layoutAppLock.setVisibility(View.VISIBLE);
		}
		lockPatternView = (LockPatternView)findViewById(R.id.lockPatternView);
		lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			
			@Override
			public void onPatternStart() {
				// During the first step each new drawing resets the state without clearing the
				// view being drawn on.
				if(TextUtils.isEmpty(mPassword))
					cancelFirstPassword(false);
			}
			
			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                password = LockPatternUtils.patternToString(pattern);
                // Patterns of one to three cells are rejected; an empty pattern skips this branch.
                if(pattern.size() < APP_LOCK_MIN_LENGTH && pattern.size() > 0){
                	//密码长度比较短
                	lockPatternView.verifyPassword(password);
                	password = "";
                	setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_too_short), 2000);
                }else{
                    if(TextUtils.isEmpty(mPassword))
                    {
                    	setFirstPasswordSuccess();
                    	setTipsWithTime("", 0);
                    	lockPatternView.setEnabled(false);
                    	// The view is disabled for one second so the first drawing stays visible
                    	// before it is cleared for confirmation.
                    	mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								lockPatternView.setEnabled(true);
								startSecondPassword();
							}
						}, 1000);
                    }
                    else
                    {
                        // Confirmation compares the new drawing with the stored first one; a
                        // mismatch keeps mPassword so the user can try again.
                        if(lockPatternView.verifyPassword(password, mPassword))
                        {
                        	setSecondPasswordSuccess();
                        	setTipsWithTime("", 0);
                        	
                        }
                        else
                        {
                        	setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_error), 2000);
                        	password = "";
                        }
                    }
                }
			}
			
			@Override
			public void onPatternCleared() {
				
			}

			@Override
			public void onPatternCellAdded(List<com.seltanex.soltefen.controls.applock.LockPatternView.Cell> pattern) {
				
			}
		});
		mAppLockBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tapping the row asks for the opposite of the switch's current state.
				setSelected(!mAppLockSwitch.isChecked());
			}
		});
		mAppLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!switchUpdating)
					setSelected(isChecked);
			}
		});
		btnDone.setOnClickListener(this);
		btnRetry.setOnClickListener(this);
	}

	@Override
	public void onClick(View view){
		switch (view.getId()){
		case R.id.btnDone:
			// Done before any valid drawing only shows a hint; Done after the first drawing but
			// before confirmation moves straight to the second step.
			if(TextUtils.isEmpty(password)){
				lockPatternView.clearPattern();
	        	setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_null), 2000);
			}else{
				if(setPasswordSuccess){
					LockPatternView.resetPassWord(password);
					onBackPressed();
				}else
					startSecondPassword();
			}
			break;
		case R.id.btnRetry:
			cancelFirstPassword(true);
			break;
		}
	}

	private void setFirstPasswordSuccess(){
		setTipsWithTime("", 0);
		tvTitle.setText(Global.getString(R.string.lockscreen_access_pattern_set_first_recorded));
	}
	
	/**
	 * Returns to the first step; clearLockPatternView is false when called from onPatternStart, so
	 * the stroke in progress is kept.
	 */
	private void cancelFirstPassword(boolean clearLockPatternView){
		if(clearLockPatternView)
			lockPatternView.clearPattern();
		password = "";
		mPassword = "";
		setPasswordSuccess = false;
		lockPatternView.setEnabled(true);
		setTipsWithTime("", 0);
		setBtnVisible(View.GONE);
		tvTitle.setText(Global.getString(R.string.more_security_setting_draw_lock));
	}
	
	
	
	private void startSecondPassword(){
		lockPatternView.clearPattern();
		mPassword = password;
		setTipsWithTime("", 0);
		tvTitle.setText(Global.getString(R.string.lockscreen_access_pattern_set_confirm));
	}
	
	private void setSecondPasswordSuccess(){
		setTipsWithTime("", 0);
		lockPatternView.setEnabled(false);
		setPasswordSuccess = true;
		tvTitle.setText(Global.getString(R.string.lockscreen_access_pattern_set_new));
		setBtnVisible(View.VISIBLE);
	}

	/**
	 * Turning off shows on screen at once, while turning on waits for the runnable. Removing a
	 * pending runnable first means quick repeated taps lead to a single run 500 ms after the last
	 * one.
	 */
	private void setSelected(boolean select) {
		setTargetFlag = select;
		if (!setTargetFlag) {
			layoutAppLock.setVisibility(View.INVISIBLE);
			// Unchecking here must not fire the listener, which would queue a second pass that
			// closes the screen again.
			switchUpdating = true;
			mAppLockSwitch.setChecked(setTargetFlag);
			switchUpdating = false;
			setBtnVisible(View.INVISIBLE);
		}
		mHandler.removeCallbacks(mSelectRunnable);
		mHandler.postDelayed(mSelectRunnable, 500);
	}

	private final Runnable mSelectRunnable = new Runnable() {
		@Override
		public void run() {
			if (setTargetFlag){
				mAppLockSwitch.setChecked(setTargetFlag);
				layoutAppLock.setVisibility(View.VISIBLE);
			}
			// When the switch ends up off, the stored lock is emptied and the screen closes.
			if(!mAppLockSwitch.isChecked())
			{
				Global.setAppLock("");
				onBackPressed();
			}
		}
	};

	@Override
	public void onBackPressed(){
		// An "action" extra of 14 also starts the home screen before this one finishes.
		if(getIntent().getIntExtra("action", 0) == 14)
			LoadingActivity.startHomeActivity(this, null, false, true, "VK4");
		super.onBackPressed();
	}
	
	private void setBtnVisible(int mode){
		findViewById(R.id.divider).setVisibility(mode);
		findViewById(R.id.layoutBtn).setVisibility(mode);
	}
	
	/**
	 * Stored in app preferences under a key joined with the current user id, so each user has a
	 * separate flag.
	 */
	public static void setForgotAppLock(boolean isForgot){
		SharedPreferenceProvider.getInstance().putAppSPBoolean("APP_LOCK_FORGOT" + UserProvider.getUserId(), isForgot);
	}
}
