/*
 * Lets the user change a password, or set one if the account has none. hasPassword is read once
 * from the current user. It decides which fields and which title show. On done, it also decides
 * whether UserServerFactory.changePassword (current and new password) or resetPassword (the user's
 * phone and phone code plus the new password) is called. Input is checked locally first. Each
 * success saves the returned auth token and closes the screen; each failure shows a toast for the
 * error and restores the done button.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthTokenModel;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.tools.KeyboardUtil;

public class ChangePasswordActivity extends ActivityBase {

    @BindView(R.id.current_layout)
    RelativeLayout currentPwdLayout;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.txtCurrentPassword)
    EditText txtCurrentPassword;
    @BindView(R.id.txtConfirmPassword)
    EditText txtConfirmPassword;
    @BindView(R.id.btnDone)
    View btnDone;
    @BindView(R.id.btnForget)
    TextView btnForget;
    @BindView(R.id.show_pwd)
    TextView showPwdTV;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.tips_layout)
    LinearLayout tipsLayout;
    boolean hasPassword = false;
    boolean showPassword = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // No logged-in user counts as having a password, so hasPassword is false only when a user
        // was present here.
        hasPassword = UserProvider.getUser() != null ? UserProvider.getUser().havePassword() : true;
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.change_password;
    }

    @Override
    protected void initActivityBaseView() {
        // The bottom bar starts above the last known keyboard height, then follows the keyboard
        // and drops to 0 when the keyboard hides.
        ViewHelper.setMargins(bottomLayout, 0, 0, 0, KeyboardUtil.getKeyboardHeight());
        KeyboardUtil.setKeyboardListerToView(this, findViewById(R.id.layoutContent), (hasShowKeyboard, keyboardHeight) -> ViewHelper.setMargins(bottomLayout, 0, 0, 0, !hasShowKeyboard ? 0 : keyboardHeight));
        getActionbarBase().setTitle(Global.getString(hasPassword ? R.string.setting_change_password : R.string.set_pwd));

        currentPwdLayout.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        btnForget.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        tipsLayout.setVisibility(hasPassword ? View.GONE : View.VISIBLE);
        // Pressing enter in the confirm field acts as the done button.
        ViewHelper.bindEnterToButton(txtConfirmPassword, btnDone);

        // Focuses the first field the user has to fill and opens the keyboard.
        showInputForView(hasPassword ? txtCurrentPassword : txtPassword);
    }

    @OnClick({R.id.show_pwd, R.id.btnDone, R.id.btnForget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_pwd:
                showPassword();
                break;
            case R.id.btnForget:
                toForget();
                break;
            case R.id.btnDone:
                doneClick();
                break;
        }
    }

    /**
     * Switches all three fields between plain and masked text together, then puts each cursor back
     * at the end of its text.
     */
    private void showPassword() {
        showPassword = !showPassword;
        if (showPassword) {
            showPwdTV.setText(R.string.hide_pwd);
            txtCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtCurrentPassword.setSelection(txtCurrentPassword.getText().toString().length());
            txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtPassword.setSelection(txtPassword.getText().toString().length());
            txtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtConfirmPassword.setSelection(txtConfirmPassword.getText().toString().length());
        } else {
            showPwdTV.setText(R.string.show_pwd);
            txtCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtCurrentPassword.setSelection(txtCurrentPassword.getText().toString().length());
            txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtPassword.setSelection(txtPassword.getText().toString().length());
            txtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtConfirmPassword.setSelection(txtConfirmPassword.getText().toString().length());
        }
    }

    private void doneClick() {

        ActivityBaseHelper.hideSoftInput(this, txtConfirmPassword);

        String currentPassword = txtCurrentPassword.getText().toString();
        // Checks run in order: the current password (only when one exists), the new password's
        // rules through the helper, which shows its own toast, then a match with the confirmation.
        // The first failure stops here.
        if (hasPassword && TextUtils.isEmpty(currentPassword)) {
            THToast.show(R.string.prompt_old_password_error);
            return;
        }

        String password = txtPassword.getText().toString();
        if (!ViewHelper.checkPasswordAndToast(password)) {
            return;
        }

        String confirmPassword = txtConfirmPassword.getText().toString();
        if (!password.equals(confirmPassword)) {
            THToast.show(R.string.prompt_password_mismatch);
            return;
        }

        // Both paths put done into its waiting state. The reset path also shows a dialog that
        // cannot be cancelled, which its failure hides.
        ViewHelper.setButtonWaitingState(btnDone);
        if (hasPassword) {
            UserServerFactory.changePassword(currentPassword, password, handler);
        } else {
            showWaitingUncancelDialog();
            // This path relies on getUser() for the phone fields; it was non-null when hasPassword
            // became false.
            UserServerFactory.resetPassword(UserProvider.getUser().phone, UserProvider.getUser().phone_code, password, null, new DataCallback<AuthUserModel>() {
                @Override
                public void dataLoadSuccess(AuthUserModel obj, Object... args) {
                    // The returned token replaces the stored one, so later requests use it.
                    THNetworkHelper.setAuthToken(obj.auth_token);
                    THToast.show(R.string.prompt_update_password_successfully);
                    finish();
                }

                @Override
                public void dataLoadFail(Object... args) {
                    // args[0] is taken as the exception from the request.
                    NetworkUtils.toastRequestError((Exception) args[0]);
                    LogForServer.e("重置密码错误", "resetPWDERROR1:" + ((Exception) args[0]).getMessage());
                    hideProgressDialog();
                    ViewHelper.setButtonNormalState(btnDone);
                }
            });
        }
    }

    private void showInputForView(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        showSoftInput();
    }

    /**
     * Opens the reset-password screen and closes this one.
     */
    private void toForget() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reply for the change-password path. No dialog was shown there, so failure only shows the
     * error and restores the button.
     */
    private DataCallback<AuthTokenModel> handler = new DataCallback<AuthTokenModel>() {
        @Override
        public void dataLoadSuccess(AuthTokenModel obj, Object... args) {
            THNetworkHelper.setAuthToken(obj.auth_token);
            THToast.show(R.string.prompt_update_password_successfully);
            finish();
        }

        @Override
        public void dataLoadFail(Object... args) {
            NetworkUtils.toastRequestError((Exception) args[0]);
            ViewHelper.setButtonNormalState(btnDone);
        }
    };

}
