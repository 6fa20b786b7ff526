/*
 * Shows the app-lock pattern screen, posts AppLockCheckSuccessEvent and finishes once a drawn
 * pattern verifies. Patterns of one to three cells get a too-short tip and do not count. Other
 * wrong patterns raise a static failure count, and every fifth one disables drawing and starts the
 * base counter until stopCount enables it again. The forgot link clears the lock, logs out and
 * starts login again. With no stored pattern the screen finishes at once, and Back is ignored.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.applock.LockPatternUtils;
import com.seltanex.soltefen.controls.applock.LockPatternView;
import com.seltanex.soltefen.events.AppLockCheckSuccessEvent;
import com.seltanex.soltefen.models.AppLockActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StartAppLockActivity extends AppLockActivity {

    private LockPatternView lockPatternView;
    private String password;
    /**
     * Static, so the failure count is shared by all instances. onCreate resets it to zero
     * unless the activity is being recreated.
     */
    private static int count = 0;
    /**
     * Static like count, so a recreated instance knows a lockout is running and disables the view
     * again in onCreate.
     */
    private static boolean locked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_start_app_lock);
        setStatusBarTransparent();
        hideToolbar();
        // A fresh launch clears the failure count and the lockout; a recreation keeps both.
        if (savedInstanceState == null) {
            count = 0;
            locked = false;
        }

        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        if (locked) {
            lockPatternView.setEnabled(false);
            startCounter();
        }
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                password = LockPatternUtils.patternToString(pattern);

                //长度不足
                if(pattern.size() < 4 && pattern.size() > 0){
                    lockPatternView.verifyPassword(password);
                    password = "";
                    setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_too_short), 2000L);
                }else if (lockPatternView.verifyPassword(password)) {
                    EventBus.getDefault().post(new AppLockCheckSuccessEvent());
                    finish();
                } else {
                    password = "";
                    setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_error), 2000L);

                    count++;
                    // The view locks when count is 5, 10, 15 and so on. For example, the fifth
                    // wrong pattern gives 5 % 5 == 0 and starts the counter, while the sixth only
                    // shows the error tip.
                    if(count % 5 == 0){
                        lockPatternView.setEnabled(false);
                        locked = true;
                        startCounter();
                    }
                }
            }

        });

        ((TextView) findViewById(R.id.tvForgot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showWaitingUncancelDialog();
                // The lock is cleared and the forgot flag set before logout and relogin run; this
                // screen then finishes.
                Global.setAppLock("");
                SetAppLockActivity.setForgotAppLock(true);
                Global.logout(StartAppLockActivity.this, false);
                Global.reLogin(StartAppLockActivity.this);
                finish();
            }
        });

        // This check runs after the listeners are set. With no stored pattern there is nothing to
        // verify, so the screen closes without posting the success event.
        if(lockPatternView.isPasswordEmpty()){
            finish();
        }
    }

    @Override
    protected void stopCount() {
        // Undoes the lockout set in onPatternDetected by enabling drawing and clearing the shared
        // flag, and only then runs the base class's handling.
        lockPatternView.setEnabled(true);
        locked = false;
        super.stopCount();
    }

    @Override
    public void onBackPressed() {
        // Back is blocked while the lock screen is shown
    }

    public static final void launchActivity(Context context){
        context.startActivity(new Intent(context, StartAppLockActivity.class));
    }
}
