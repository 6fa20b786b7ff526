/*
 * A screen that either changes an existing password or sets a first one, depending on hasPassword.
 * hasPassword is first taken from the cached user and then refreshed by a server fetch, which runs
 * the view setup again. doneClick checks the input, then calls changePassword with the shared
 * handler or resetPassword with the cached user's phone data. On success it either stores the
 * returned token or, if none comes back, logs out and asks the user to log in again. The bottom
 * bar follows the keyboard height through a listener that is replaced on each setup and released
 * in onDestroy.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.password;

import android.content.Context;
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
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthTokenModel;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.tools.KeyboardUtil;

public class ChangePasswordActivity extends ActivityBase {
    @Override
    public int onCreateBase() {
        return R.layout.change_password;
    }

    @BindView(R.id.tips_layout)
    LinearLayout tipsLayout;
    @BindView(R.id.current_layout)
    RelativeLayout currentPwdLayout;
    @BindView(R.id.txtCurrentPassword)
    EditText txtCurrentPassword;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.txtConfirmPassword)
    EditText txtConfirmPassword;
    @BindView(R.id.btnForget)
    TextView btnForget;
    @BindView(R.id.btnDone)
    View btnDone;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.show_pwd)
    TextView showPwdTV;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Starts the screen with no extras; the mode comes from user data alone.
     */
    static public void start(Context context) {
        Intent i = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle extras) {
        // With no cached user this counts as having a password, so the change form with the
        // current-password field is shown.
        hasPassword = UserProvider.getUser() == null || UserProvider.getUser().havePassword();
    }

    @Override
    protected void initActivityBaseView() {
        // The bottom margin starts at the last known keyboard height, so the bar sits above a
        // keyboard that is already open.
        ViewHelper.resetLayoutParams(bottomLayout).setBottomMargin(KeyboardUtil.getKeyboardHeight()).setTopMargin(0).setRightMargin(0).setLeftMargin(0).requestLayout();
        // This method runs again after the server fetch, so the earlier keyboard listener is
        // removed first; otherwise two listeners would both set the margin.
        if (mLayoutListener != null)
            KeyboardUtil.recycleKeyboardListener(findViewById(R.id.layoutContent), mLayoutListener);
        // On each keyboard change the margin becomes the keyboard height while it is shown, and 0
        // when it is hidden.
        mLayoutListener = KeyboardUtil.setKeyboardListerToView(this, findViewById(R.id.layoutContent), (contentView, isShown, keyboardHeight) -> ViewHelper.resetLayoutParams(bottomLayout).setBottomMargin(!isShown ? 0 : keyboardHeight).setTopMargin(0).setRightMargin(0).setLeftMargin(0).requestLayout());

        getActionbarBase().setTitle(Global.getString(hasPassword ? R.string.setting_change_password : R.string.set_pwd));
        currentPwdLayout.setVisibility(hasPassword ? View.VISIBLE : View.GONE);

        btnForget.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        tipsLayout.setVisibility(hasPassword ? View.GONE : View.VISIBLE);

        ViewHelper.bindEnterToButton(txtConfirmPassword, btnDone);
        // Focus goes to the first visible field: the current password in change mode, the new
        // password in set mode.
        showInputForView(hasPassword ? txtCurrentPassword : txtPassword);
    }

    @Override
    protected void loadDataOnCreate() {
        // On failure nothing changes, so the mode worked out from the cached user stays in place.
        UserServerFactory.getUserInfo(new THDataCallback<User>() {
            @Override
            public void dataLoadSuccess(int tag, User data) {
                // A null user is treated as having a password, just as in
                // getIntentDataInActivityBase.
                hasPassword = data == null || data.havePassword();
                initActivityBaseView();
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        KeyboardUtil.recycleKeyboardListener(findViewById(R.id.layoutContent), mLayoutListener);
    }

    @OnClick({R.id.btnDone, R.id.btnForget, R.id.show_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDone:
                doneClick();
                break;
            case R.id.btnForget:
                toForget();
                break;
            case R.id.show_pwd:
                showPassword();
                break;
        }
    }

    /**
     * Starts false, so all three fields begin masked.
     */
    boolean showPassword = false;

    private void showPassword() {
        // Each press flips all three fields together between plain text and masked.
        showPassword = !showPassword;
        if (showPassword) {
            showPwdTV.setText(R.string.hide_pwd);
            txtCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text after the transformation change.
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

    /**
     * True means change mode, where the current password is required; false means set mode, where
     * no current password is asked for.
     */
    boolean hasPassword = false;

    private void doneClick() {
        // The keyboard is hidden before the checks, so it stays hidden even when a check fails and
        // returns early.
        ActivityBaseHelper.hideKeyboard(this, txtConfirmPassword);

        // Read in both modes but only checked in change mode; in set mode its layout is hidden.
        String hasCurrentPasswordValue = txtCurrentPassword.getText().toString();
        if (hasPassword) {
            if (TextUtils.isEmpty(hasCurrentPasswordValue)) {
                THToast.showCenter(R.string.prompt_old_password_error);
                return;
            }
        }

        String passwordValue = txtPassword.getText().toString();
        // The helper shows its own message and returns false when the password is rejected.
        if (!ViewHelper.checkPasswordAndToast(passwordValue)) {
            return;
        }
        String passwordConfirmValue = txtConfirmPassword.getText().toString();
        // An exact string comparison, so "abc1" and "abc1 " count as a mismatch.
        if (!passwordValue.equals(passwordConfirmValue)) {
            THToast.showCenter(R.string.prompt_password_mismatch);
            return;
        }

        // The button leaves its waiting state only in the failure callbacks; on success the
        // activity finishes instead.
        ViewHelper.setButtonWaitingState(btnDone);

        if (hasPassword) {
            //修改密码
            UserServerFactory.changePassword(hasCurrentPasswordValue, passwordValue, handler);
        } else {
            //设置密码
            showWaitingUncancelDialog();
            // The last argument is the string "true" when the cached user has a phone and "false"
            // otherwise.
            UserServerFactory.resetPassword(UserProvider.getUser().phone, UserProvider.getUser().phone_code, passwordValue, null, UserProvider.getUser().phone == null ? "false" : "true", new THDataCallback<AuthUserModel>() {
                @Override
                public void dataLoadSuccess(int tag, AuthUserModel data) {
                    THToast.showCenter(R.string.prompt_update_password_successfully);
                    // Without a returned token the user is logged out, the dialog is closed and
                    // the screen finished on the UI thread, and then the login flow starts.
                    if (data == null || data.auth_token == null) {
                        Global.logout(ChangePasswordActivity.this);
                        runOnUiThread(() -> {
                            hideProgressDialog();
                            finish();
                        });

                        Global.reLogin(ChangePasswordActivity.this);
                    } else {
                        // The new token replaces the current one, so the session goes on without
                        // logging in again.
                        THNetworkHelper.setAuthToken(data.auth_token);
                        finish();
                    }
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    // The server error is logged only when there is one, but the dialog and the
                    // button are restored in every failure case.
                    if (error != null) {
                        LogForServer.e("重置密码错误", "resetPWDERROR1:" + error.error);
                    }
                    hideProgressDialog();
                    ViewHelper.setButtonNormalState(btnDone);
                }
            });
        }
    }

    /**
     * Change-mode callback: on success it stores the token that comes back, shows the success
     * message and closes the screen.
     */
    private final THDataCallback<AuthTokenModel> handler = new THDataCallback<AuthTokenModel>() {
        @Override
        public void dataLoadSuccess(int tag, AuthTokenModel data) {
            THNetworkHelper.setAuthToken(data.auth_token);
            THToast.showCenter(R.string.prompt_update_password_successfully);
            finish();
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {
            ViewHelper.setButtonNormalState(btnDone);
        }
    };

    /**
     * Makes the field focusable, focuses it and opens the soft keyboard on it.
     */
    private void showInputForView(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        showSoftInput();
    }

    /**
     * 忘记密码
     */
    private void toForget() {
        // Opens the reset screen and closes this one, preselecting page 1 (phone) when the account
        // is not overseas and the cached user has a phone.
        Intent i = new Intent(this, ResetPasswordActivity.class);
        if (!Global.isOverseaAccount() && UserProvider.getUser() != null && !TextUtils.isEmpty(UserProvider.getUser().phone))
            i.putExtra("position", 1);
        startActivity(i);
        finish();
    }
}
