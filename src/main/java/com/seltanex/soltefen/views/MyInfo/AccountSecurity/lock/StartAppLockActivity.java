/*
 * Lock screen that unlocks the app with the stored pattern. A correct pattern posts
 * AppLockCheckSuccessEvent on the default EventBus and closes the screen. Every fifth wrong
 * pattern disables input and starts the base class's 60-second countdown, whose end calls the
 * stopCount override to re-enable input. Back is swallowed, so the screen closes only on success,
 * through the forgot link, or at once when no pattern is stored.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.applock.LockPatternUtils;
import com.seltanex.soltefen.controls.applock.LockPatternView;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.MyInfo.AccountSecurity.lock.event.AppLockCheckSuccessEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StartAppLockActivity extends AppLockActivity {

    private LockPatternView lockPatternView;
    private String password;

    //输入错误累计次数
    private static int count;
    /**
     * Static so a lockout survives recreation of the screen.
     */
    private static boolean locked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_start_app_lock);
        setStatusBarTransparent();
        hideToolbar();

        // The counter is static but reset each time this screen is created, unless it is being
        // recreated.
        if (savedInstanceState == null) {
            count = 0;
            locked = false;
        }

        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        // On recreation during a lockout, input stays disabled and the countdown restarts from the
        // full 60 seconds, because startCounter takes the current time as its start.
        if (locked) {
            lockPatternView.setEnabled(false);
            startCounter();
        }
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                password = LockPatternUtils.patternToString(pattern);
                if (pattern.size() < SetAppLockActivity.APP_LOCK_MIN_LENGTH && pattern.size() > 0) {//连线不符合要求
                    lockPatternView.verifyPassword(password);
                    password = "";
                    setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_too_short), 2 * 1000);
                } else {
                    if (lockPatternView.verifyPassword(password)) {

                        EventBus.getDefault().post(new AppLockCheckSuccessEvent());
                        StartAppLockActivity.this.finish();
                    } else {
                        password = "";
                        setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_error), 2 * 1000);
                        count++;
                        // Locks out after the 5th, 10th, 15th wrong entry and so on; count is not
                        // reset when a lockout ends.
                        if(count%MAX_ERROR_TIME==0){
                            lockPatternView.setEnabled(false);
                            locked = true;
                            startCounter();
                        }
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

        ((TextView) findViewById(R.id.tvForgot)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forgot path: clears the stored lock, marks this user's forgotten flag, logs out
                // and asks for a new login before closing.
                StartAppLockActivity.this.showWaitingUncancelDialog();
                Global.setAppLock("");
                SetAppLockActivity.setForgotAppLock(true);
                Global.logout(StartAppLockActivity.this, false);
                Global.reLogin(StartAppLockActivity.this);
                StartAppLockActivity.this.finish();
            }
        });

        // Runs after the listener is set; with no stored pattern the screen closes at once.
        if (lockPatternView.isPasswordEmpty()) {
            finish();
        }

    }

    @Override
    protected void stopCount() {
        lockPatternView.setEnabled(true);
        locked = false;
        super.stopCount();
    }

    /**
     * Starts the lock screen with a plain intent and no extras.
     */
    public final static void launchActivity(Context context) {
        context.startActivity(new Intent(context, StartAppLockActivity.class));
    }

    @Override
    public void onBackPressed() {
    }

}
