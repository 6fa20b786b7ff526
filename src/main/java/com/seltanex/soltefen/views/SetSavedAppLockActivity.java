/*
 * Asks the user to draw the existing app lock pattern before letting them change it. The pattern
 * view gets a square minimum size of the screen width minus 60 dp. A drawing shorter than the
 * minimum length, or one verifyPassword rejects, shows a two-second tip and clears password. An
 * accepted drawing opens SetAppLockActivity and finishes this screen, so going back does not
 * return here.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.applock.LockPatternUtils;
import com.seltanex.soltefen.controls.applock.LockPatternView;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.AppLockActivity;

import java.util.List;

public class SetSavedAppLockActivity extends AppLockActivity{

	private LockPatternView lockPatternView;
	private String password;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_security_set_saved_applock);
		setActivityHeaderLabel(Global.getString(R.string.more_security_setting_app_lock));
		lockPatternView = (LockPatternView)findViewById(R.id.lockPatternView);
		int len = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(60.0);
		lockPatternView.setMinimumHeight(len);
		lockPatternView.setMinimumWidth(len);
		lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			
			@Override
			public void onPatternStart() {
				
			}
			
			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                password = LockPatternUtils.patternToString(pattern);
                // Uses the same four-cell minimum as SetAppLockActivity; an empty pattern falls
                // through to verification.
                if(pattern.size() < SetAppLockActivity.APP_LOCK_MIN_LENGTH && pattern.size() > 0){
                	//密码长度比较短
                	lockPatternView.verifyPassword(password);
                	password = "";
                	setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_too_short), 2000);
                }else{
					if(lockPatternView.verifyPassword(password))
					{
						startActivity(new Intent(SetSavedAppLockActivity.this, SetAppLockActivity.class));
						finish();
					}else{
						setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_error), 2000);
						password = "";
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
	}
}
