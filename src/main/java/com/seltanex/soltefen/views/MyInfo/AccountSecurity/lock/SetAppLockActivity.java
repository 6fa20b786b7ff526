/*
 * Sets a new lock pattern in two passes and turns the app lock on or off with a switch. The first
 * accepted pattern is kept in mPassword, and the second must match it. Only after a match do the
 * Done and Retry buttons appear, and Done passes the pattern to LockPatternView.resetPassWord. The
 * switch and its row both go through setSelected, which hides the drawing area and clears the
 * stored lock when the lock is turned off, while mSwitchUpdating keeps programmatic switch changes
 * from reentering setSelected.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.applock.LockPatternUtils;
import com.seltanex.soltefen.controls.applock.LockPatternView;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SetAppLockActivity extends AppLockActivity implements View.OnClickListener {

    /**
     * Patterns of 1 to 3 cells are rejected as too short.
     */
    public static final int APP_LOCK_MIN_LENGTH = 4;// 最小连线个数
    /**
     * Pattern string of the latest accepted entry. It is emptied after a rejected or mismatched
     * entry, which makes Done show the empty-pattern tip.
     */
    private String password;
    private TextView btnDone, btnRetry;
    private LockPatternView lockPatternView;
    private TextView tvTitle;
    /**
     * True only after the second pattern matched the first; Done stores the pattern only then.
     */
    private boolean setPasswordSuccess;
    private String mPassword;//第一次输入的密码

    private LinearLayout layoutAppLock;
    LinearLayout mAppLockBtn;
    Switch mAppLockSwitch;
    /**
     * Latest requested switch state, read by the delayed pass in setSelected.
     */
    private boolean setTargetFlag;
    private boolean mSwitchUpdating;
    /**
     * Separate from the base class's private handler; used only for the one-second pause after the
     * first pattern.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_security_set_applock);
        setHeaderTitle(Global.getString(R.string.more_security_setting_app_lock));

        // Clears this user's forgotten-lock flag whenever the set screen opens.
        setForgotAppLock(false);

        mHandler = new Handler();

        btnDone = (TextView) findViewById(R.id.btnDone);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        layoutAppLock = (LinearLayout) findViewById(R.id.layoutAppLock);
        mAppLockBtn = (LinearLayout) findViewById(R.id.btnAppLock);
        mAppLockSwitch = (Switch) findViewById(R.id.btnAppLock_switch);

        // With no stored lock the area stays hidden, and setSelected(true) shows it and checks the
        // switch after its 500 ms delay.
        if (TextUtils.isEmpty(Global.getAppLock())) {
            layoutAppLock.setVisibility(View.INVISIBLE);
            setSelected(true);
        } else {
            mAppLockSwitch.setChecked(true);
            layoutAppLock.setVisibility(View.VISIBLE);
        }

        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

            @Override
            public void onPatternStart() {
                // Only while no first pattern is recorded, starting to draw resets state without
                // clearing the drawn cells.
                if (TextUtils.isEmpty(mPassword)) {//现只在第一次输入时判断是否绘制重新开始
                    cancelFirstPassword(false);//开启自动重新设置
                }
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
                if (pattern.size() < APP_LOCK_MIN_LENGTH && pattern.size() > 0) {// 连线不符合要求
                    // The return value is ignored here; password is emptied so Done cannot accept
                    // a short pattern.
                    lockPatternView.verifyPassword(password);
                    password = "";
                    setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_too_short), 2000);
                } else {
                    if (TextUtils.isEmpty(mPassword)) {//第一次输入密码时
                        setFirstPasswordSuccess();
                        setTipsWithTime("", 0);
                        // Input is disabled for one second while the first pattern stays on
                        // screen, then startSecondPassword copies it into mPassword and clears the
                        // view.
                        lockPatternView.setEnabled(false);
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                lockPatternView.setEnabled(true);
                                startSecondPassword();
                            }
                        }, 1000);
                    } else {//第二次输入密码时
                        // On a mismatch mPassword is kept, so the next attempt is again compared
                        // with the first pattern.
                        if (lockPatternView.verifyPassword(password, mPassword)) {//验证两次密码是否相同
                            setSecondPasswordSuccess();
                            setTipsWithTime("", 0);
                        } else {
                            setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_error), 2000);
                            password = "";
                        }
                    }
                }
            }
        });

        mAppLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The row toggles to the opposite of the switch's current state.
                setSelected(!mAppLockSwitch.isChecked());
            }
        });

        mAppLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skipped while setSelected itself changes the switch, so that change does not run
                // setSelected a second time.
                if (!mSwitchUpdating) {
                    setSelected(isChecked);
                }

            }
        });

        btnDone.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone: {
                if (!TextUtils.isEmpty(password)) {
                    if (setPasswordSuccess) {//第二次输入密码成功
                        // Done is shown only after setSecondPasswordSuccess, so this branch
                        // normally runs with a confirmed pattern.
                        LockPatternView.resetPassWord(password);
                        onBackPressed();
                    } else {
                        // Reached when a pattern is held but not confirmed: it becomes the first
                        // pattern and the user is asked to confirm it.
                        startSecondPassword();
                    }
                } else {//没有正确绘制密码
                    lockPatternView.clearPattern();
                    setTipsWithTime(Global.getString(R.string.lockscreen_access_pattern_null), 2000);
                }
            }
            break;
            case R.id.btnRetry: {
                // Full reset that clears the drawn cells as well as both stored strings.
                cancelFirstPassword(true);
            }
            break;
        }
    }

    private void setFirstPasswordSuccess() {
        setTipsWithTime("", 0);
        tvTitle.setText(Global.getString(R.string.lockscreen_access_pattern_set_first_recorded));
    }

    /**
     * repost is false when a new first drawing begins, which leaves the cells being drawn in
     * place.
     */
    private void cancelFirstPassword(boolean repost) {
        if (repost) {//重新启动，清除原有记忆
            lockPatternView.clearPattern();
        }
        password = "";
        mPassword = "";//第一次输入的密码
        setPasswordSuccess = false;
        lockPatternView.setEnabled(true);
        setTipsWithTime("", 0);
        setBtnVisible(View.GONE);
        tvTitle.setText(Global.getString(R.string.more_security_setting_draw_lock));
    }

    private void startSecondPassword() {
        lockPatternView.clearPattern();
        // Copies the current entry as the first pattern; password must already hold an accepted
        // pattern, since an empty value leaves the first step unfinished.
        mPassword = password;
        setTipsWithTime("", 0);
        tvTitle.setText(Global.getString(R.string.lockscreen_access_pattern_set_confirm));
    }

    private void setSecondPasswordSuccess() {
        setTipsWithTime("", 0);
        // Disables drawing so the confirmed pattern cannot be overwritten before Done.
        lockPatternView.setEnabled(false);
        setPasswordSuccess = true;
        tvTitle.setText(Global.getString(R.string.lockscreen_access_pattern_set_new));
        setBtnVisible(View.VISIBLE);
    }

    /**
     * Turning off hides the area at once. The delayed pass reads the latest setTargetFlag. If the
     * switch is still unchecked then, it clears the stored lock and closes. setChecked in the
     * delayed pass may fire the switch listener and queue another pass with the same value.
     */
    private void setSelected(boolean v) {
        setTargetFlag = v;

        if (!setTargetFlag) {
            layoutAppLock.setVisibility(View.INVISIBLE);
            // Guard set around setChecked so the switch listener ignores this programmatic change.
            mSwitchUpdating = true;
            mAppLockSwitch.setChecked(setTargetFlag);
            mSwitchUpdating = false;
            setBtnVisible(View.INVISIBLE);
        }

        ThreadHelper.postUIThreadDelayed(() -> {

            if (setTargetFlag) {
                layoutAppLock.setVisibility(View.VISIBLE);
                mAppLockSwitch.setChecked(setTargetFlag);
            }

            if (!mAppLockSwitch.isChecked()) {
                Global.setAppLock("");
                onBackPressed();
            }

        }, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the screen was opened with an "action" extra of 14, leaving also starts the home
        // screen after the normal back handling.
        if (getIntent().getIntExtra("action", 0) == 14) {
            com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity.startHomeActivity(this, null, false, true, "VK4");
        }
    }

    private void setBtnVisible(int visible) {
        findViewById(R.id.divider).setVisibility(visible);
        findViewById(R.id.layoutBtn).setVisibility(visible);
    }

    public static void setForgotAppLock(boolean has) {
        // The key includes the user id, so each user keeps a separate flag.
        SharedPreferenceProvider.getInstance().putAppSPBoolean("APP_LOCK_FORGOT" + UserProvider.getUserId(), has);
    }
}
