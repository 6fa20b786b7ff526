/*
 * Lets the user either change an existing password, which needs the current one, or set a first
 * password. The mode is held in hasPassword. It is first taken from the session user and the form
 * is built from it. It is then refreshed from the user returned by UserApi.fetchBannerList, which
 * builds the form a second time. On submit the fields are checked in order, the done button is
 * disabled, and one of two UserApi calls runs. Success stores the returned auth token and closes
 * the screen, while errors re-enable the button. A global-layout listener keeps the bottom bar
 * above the soft keyboard.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.server.model.AuthTokenModel;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;

import view.KeyboardHeightHelper;
import app.network.ServerCallback;
import app.network.ServerConfig;
import app.babies.UserSession;
import app.dialog.ToastUtils;

public class ChangePasswordActivity extends ActivityBase {

    @BindView(R.id.layout_tips)
    LinearLayout tipsLayout;
    @BindView(R.id.layout_current_password)
    RelativeLayout currentPwdLayout;
    @BindView(R.id.txt_current_password)
    EditText txtCurrentPassword;
    @BindView(R.id.txt_password)
    EditText txtPassword;
    @BindView(R.id.txt_confirm_password)
    EditText txtConfirmPassword;
    @BindView(R.id.btn_reset_forget)
    TextView btnForget;
    @BindView(R.id.btn_reset_done)
    View btnDone;
    @BindView(R.id.layout_reset_bottom)
    RelativeLayout bottomLayout;
    @BindView(R.id.tv_hide_pwd)
    TextView showPwdTV;

    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * Sets the mode for the whole screen and is read by both initActivityBaseView and
     * submitPasswordChange, so it must be set before either runs.
     */
    public boolean hasPassword = false;
    /**
     * Used by the change-with-current-password request. Success saves the returned token, shows a
     * success toast and finishes. Failure only re-enables the done button and leaves the typed
     * fields as they were.
     */
    public final ServerCallback resetCallback = new ServerCallback<AuthTokenModel>() {

        @Override
        public void onSuccess(int result, AuthTokenModel data) {
            handleAuthToken(result, data);
        }

        @Override
        public void onError(int code, ServerError val) {
            ViewUtils.restoreButton(btnDone);
        }

        public void handleAuthToken(int code, AuthTokenModel data) {
            ServerConfig.setAuthToken(data.auth_token);
            ToastUtils.showToastRes(R.string.sentence_password_reset_success);
            finish();
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.activity_password;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // A missing session user counts as having a password, so the screen opens in change mode.
        // For example, a null user gives true, and a user whose havePassword() is false gives
        // false.
        hasPassword = (UserSession.getCurrentUser() == null || UserSession.getCurrentUser().havePassword());
    }

    @Override
    public void initActivityBaseView() {
        // Starts the bottom bar at the stored keyboard height, so it sits above the keyboard that
        // focusAndShowKeyboard opens at the end of this method. Later keyboard changes go through
        // updateBottomLayout.
        ViewUtils.wrapMargins(bottomLayout)
                .marginBottom(KeyboardHeightHelper.getStoredKeyboardHeight())
                .marginTop(0).marginRight(0).marginLeft(0).apply();
        // Kept in a field so onDestroy can detach the same listener from the same root view. A
        // second setup, after the user loads, detaches the first one.
        if (keyboardListener != null)
            KeyboardHeightHelper.removeGlobalLayoutListener(findViewById(R.id.layout_rootview), keyboardListener);
        keyboardListener = KeyboardHeightHelper.addKeyboardListener(this, findViewById(R.id.layout_rootview), (v, isShow, size) -> updateBottomLayout(v, isShow, size));

        String t;
        if (hasPassword)
            t = Global.getStringResource(R.string.reset_password_human);
        else
            t = Global.getStringResource(R.string.bind_password_human);

        getHeaderHelper().setTitle(t);

        // In change mode the current-password row and the forgot link show and the tips hide; in
        // set mode it is the other way round.
        currentPwdLayout.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        btnForget.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        tipsLayout.setVisibility(hasPassword ? View.GONE : View.VISIBLE);

        ViewUtils.bindEnterKeyClick(txtConfirmPassword, btnDone);
        // Focus goes to the first visible field: current password in change mode, new password
        // otherwise.
        if (hasPassword)
            focusAndShowKeyboard(txtCurrentPassword);
        else
            focusAndShowKeyboard(txtPassword);
    }

    @Override
    public void loadDataOnCreate() {
        // Refreshes the mode from the server's copy of the user. On error nothing changes, and the
        // screen keeps the mode chosen from the session.
        UserApi.fetchBannerList(new ServerCallback<User>() {
            @Override
            public void onSuccess(int result, User data) {
                handleUser(result, data);
            }

            @Override
            public void onError(int code, ServerError val) {
            }

            public void handleUser(int code, User data) {
                // Same rule as at start: null data keeps change mode.
                hasPassword = (data == null || data.havePassword());
                // Runs the whole view setup again, so the title, row visibility and keyboard focus
                // follow the refreshed mode.
                initActivityBaseView();
            }
        });
    }

    /**
     * The bottom margin equals the keyboard height while the keyboard is shown and 0 once it is
     * hidden. For example, a 700 px keyboard lifts the bar by 700 px, and closing it drops the bar
     * back to the bottom.
     */
    private void updateBottomLayout(View rootView, boolean isKeyboardVisible, int keyboardHeight) {
        ViewUtils.wrapMargins(bottomLayout)
                .marginBottom(isKeyboardVisible ? keyboardHeight : 0)
                .marginTop(0).marginRight(0).marginLeft(0).apply();
    }

    /**
     * Click listeners for these three ids are installed by the view binding, which passes the
     * clicked view here.
     */
    @OnClick({R.id.tv_hide_pwd, R.id.btn_reset_forget, R.id.btn_reset_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_done:
                submitPasswordChange();
                break;
            case R.id.btn_reset_forget:
                openResetPassword();
                break;
            case R.id.tv_hide_pwd:
                togglePasswordVisibility();
                break;
        }
    }

    /**
     * Checks run in order, and each failure returns before the button is disabled, so a rejected
     * form leaves the done button usable.
     */
    public final void submitPasswordChange() {
        ActivityBaseHelper.hideKeyboard(this, txtConfirmPassword);
        String currentPwd = txtCurrentPassword.getText().toString();
        // The current-password field is read even when hidden but only checked in change mode; in
        // set mode an empty field passes.
        if (hasPassword && TextUtils.isEmpty(currentPwd)) {
            ToastUtils.showToastRes(R.string.sys_error_current_password);
            return;
        }
        String password = txtPassword.getText().toString();
        // No toast is shown here; a rejected password simply returns, and any message is left to
        // ViewUtils.isPasswordValid.
        if (!ViewUtils.isPasswordValid(password))
            return;
        String tmp = txtConfirmPassword.getText().toString();
        // Exact comparison with no trimming, so "abc " and "abc" do not match.
        if (!password.equals(tmp)) {
            ToastUtils.showToastRes(R.string.sys_error_password_not_matched);
            return;
        }

        // Every error path below restores this button, and success finishes the screen instead.
        ViewUtils.disableWithHtmlText(btnDone);

        // This branch shows no waiting dialog, only the disabled button.
        if (hasPassword) {
            //change password with current pwd
            UserApi.fetchBabyListOfUser(currentPwd, password, resetCallback);
        }
        else {
            //set new password
            showWaitingUncancelDialog();
            // Reads the session user directly, so set mode needs one to be present. The last
            // argument is the string "true" when the user has a phone and "false" when phone is
            // null.
            UserApi.updateBabyInfo(UserSession.getCurrentUser().phone, UserSession.getCurrentUser().phone_code, password, null, UserSession.getCurrentUser().phone == null ? "false" : "true", new ServerCallback<AuthUserModel>() {
                @Override
                public void onSuccess(int result, AuthUserModel data) {
                    handleAuthUser(result, data);
                }

                @Override
                public void onError(int code, ServerError val) {
                    if (val != null)
                        LogHelper.log("重置密码错误", "resetPWDERROR1:" + val.error);
                    // Both the dialog and the button are undone, so the form can be submitted
                    // again.
                    hideProgressDialog();
                    ViewUtils.restoreButton(btnDone);
                }

                public void handleAuthUser(int code, AuthUserModel data) {
                    ToastUtils.showToastRes(2131954080);
                    // With no data or no token, the session is ended instead of updated: the user
                    // is logged out, this screen closes and the loading screen is started.
                    if(data == null || data.auth_token == null) {
                        //no auth token returned: log out
                        Global.logout(ChangePasswordActivity.this);
                        // runOnUiThread runs the block at once when already on the main thread and
                        // posts it otherwise.
                        runOnUiThread(() -> finishAfterReset());
                        Global.startLoadingActivity(ChangePasswordActivity.this);
                        return;
                    }

                    // Otherwise the returned token replaces the stored one and the screen closes.
                    ServerConfig.setAuthToken(data.auth_token);
                    finish();
                }

                private void finishAfterReset() {
                    hideProgressDialog();
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener kept in keyboardListener from the same root view it was added to.
        KeyboardHeightHelper.removeGlobalLayoutListener(findViewById(R.id.layout_rootview), keyboardListener);
    }

    /**
     * Enables focus in touch mode before requestFocus, which would otherwise be refused in touch
     * mode for a field that cannot take touch-mode focus; the soft keyboard is shown afterwards.
     */
    public final void focusAndShowKeyboard(EditText txtEdit) {
        txtEdit.setFocusable(true);
        txtEdit.setFocusableInTouchMode(true);
        txtEdit.requestFocus();
        showSoftInput();
    }

    /**
     * One flag drives all three fields, so they are always shown or masked together; it starts
     * false, so the first tap reveals them.
     */
    public boolean passwordVisible = false;
    public final void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // After each field's transformation changes, its cursor is moved to the end of its text so
        // typing resumes after what was already entered.
        if (passwordVisible) {
            showPwdTV.setText(R.string.hide_password_human);
            txtCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtCurrentPassword.setSelection(txtCurrentPassword.getText().toString().length());
            txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtPassword.setSelection(txtPassword.getText().toString().length());
            txtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtConfirmPassword.setSelection(txtConfirmPassword.getText().toString().length());
        } else {
            showPwdTV.setText(R.string.show_password_human);
            txtCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtCurrentPassword.setSelection(txtCurrentPassword.getText().toString().length());
            txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtPassword.setSelection(txtPassword.getText().toString().length());
            txtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtConfirmPassword.setSelection(txtConfirmPassword.getText().toString().length());
        }
    }

    /**
     * Opens the reset screen and finishes this one, so back does not return here.
     */
    public final void openResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // Position 1 selects the phone page of ResetPasswordActivity when that screen has two
        // pages. It is set only outside the overseas region and when the session user has a
        // non-empty phone; otherwise the reset screen starts on page 0, the email page.
        if(!Global.isOverseasRegion() && UserSession.getCurrentUser() != null && !TextUtils.isEmpty(UserSession.getCurrentUser().phone))
            intent.putExtra("position", 1);
        startActivity(intent);
        finish();
    }

}
