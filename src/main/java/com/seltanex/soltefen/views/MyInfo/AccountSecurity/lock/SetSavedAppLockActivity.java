/*
 * Asks for the stored pattern before allowing a change. A correct pattern opens SetAppLockActivity
 * and finishes this screen, while a short or wrong pattern clears password and shows a tip for two
 * seconds.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.lock;

import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.applock.LockPatternUtils;
import com.seltanex.soltefen.controls.applock.LockPatternView;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.List;

public class SetSavedAppLockActivity extends AppLockActivity {

    private String password;
    private LockPatternView lockPatternView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_security_set_saved_applock);
        setHeaderTitle(Global.getString(R.string.more_security_setting_app_lock));

        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);

        // Keeps the drawing area square: if dpToPx(60.0) returns 180 on a 1080-pixel-wide screen,
        // both minimums become 900 pixels.
        int lockPatternViewWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(60.0);//两边各分去 30dp
        lockPatternView.setMinimumHeight(lockPatternViewWidth);
        lockPatternView.setMinimumWidth(lockPatternViewWidth);
        
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            
            @Override
            public void onPatternStart() {

            }
            
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                password = LockPatternUtils.patternToString(pattern);
                // Reuses the set screen's minimum of 4 cells.
                if (pattern.size() < SetAppLockActivity.APP_LOCK_MIN_LENGTH && pattern.size() > 0) {//连线不符合要求
                    lockPatternView.verifyPassword(password);
                    password = "";
                    setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_too_short), 2*1000);
                } else {
                    // The single-argument verifyPassword decides success here; unlike the start
                    // screen, wrong entries are not counted toward a lockout.
                    if (lockPatternView.verifyPassword(password)) {
                        startActivity(new Intent(SetSavedAppLockActivity.this, SetAppLockActivity.class));
                        // Finishing here keeps the check screen out of the back stack, so back
                        // from the set screen does not return to it.
                        finish();
                    } else {
                        setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_error), 2*1000);
                        password = "";
                    }
                }
            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }
        });
    }
}
