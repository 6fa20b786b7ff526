/*
 * Runs a small state machine for binding, verifying or replacing the user's email, keyed by status
 * and drawn by refreshViewState. On start, initViews reloads the user through
 * UserApi.fetchBannerList, and checkEmailStatus then sets status from the server result and the
 * session user. The bind button acts according to status: 1 and 3 confirm the typed address in a
 * dialog and send a mail, and 4 checks the password and then moves to 1 or 3. A successful send
 * moves to status 2, and the change button moves to 4. Sends are limited to one per 30 seconds
 * through a timestamp in PreferenceStore.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.EmailVerifyResult;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.raldevio.shop.R;

import progress.ProgressDialogs;

import app.network.ServerCallback;

import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;

import app.babies.UserSession;

import prefs.PreferenceStore;

import okhttp3.ResponseBody;

public class BindEmailFragment extends FragmentBase implements View.OnClickListener{

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_email_state)
    TextView emailStateTv;
    @BindView(R.id.tv_diglog_tips)
    TextView tipsTv;
    @BindView(R.id.tv_bind)
    TextView bindTv;
    @BindView(R.id.rl_input_email)
    RelativeLayout emailLayout;
    @BindView(R.id.rl_input_pwd)
    RelativeLayout pwdLayout;
    @BindView(R.id.ll_change_email)
    LinearLayout changeEmailLayout;
    @BindView(R.id.tv_change_email)
    TextView changeEmailTv;
    @BindView(R.id.tv_current_email)
    TextView currentEmailTv;
    @BindView(R.id.tv_send_tips)
    TextView sendTipsTv;
    @BindView(R.id.tv_resend)
    TextView sendRetryTv;

    /**
     * Holds the address last read from etEmail by confirmEmailChange; sendVerifyEmail prefers it
     * over the field text.
     */
    public String inputEmail;

    // 1 bind a new email, 2 waiting for verification, 3 enter a replacement email,
    // 4 verify password, 5 show the verified email
    public int status;
    /**
     * Holds the address shown on screen; refreshViewState writes it back into etEmail on every
     * call.
     */
    public String email;
    public String fromWhere;
    /**
     * Set to false only when fromWhere is "dialog"; in that case password rows and checks are
     * skipped for a user without a password.
     */
    public boolean passwordRequired = true;
    public BindEmailFragment() {
    }

    public static BindEmailFragment newInstance(int status, String fromWhere) {
        BindEmailFragment f = new BindEmailFragment();
        Bundle data = new Bundle();
        data.putInt("status", status);
        data.putString("fromWhere", fromWhere);
        f.setArguments(data);
        return f;
    }

    private void focusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ActivityBaseHelper.showKeyboard(getContext(), view);
    }

    @Override
    public void initViews() {
        // Seeds email from the session so the views have a value before the server reply arrives.
        email = UserSession.getCurrentUser().getEmail();
        loadUserInfo();

        etEmail.setPadding(DensityUtils.dpToPx(45), 0, DensityUtils.dpToPx(16), 0);
        etPassword.setPadding(DensityUtils.dpToPx(45), 0, DensityUtils.dpToPx(16), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getInt("status");
            fromWhere=getArguments().getString("fromWhere");
        }

        // A null or any other fromWhere gives true.
        passwordRequired = "dialog".equals(fromWhere)?false:true;
    }

    @Override
    public void loadDataOnCreate() {
        // The text changes apply only when both the device check and the Chinese-locale check
        // pass.
        if (DensityUtils.isPixelDevice() &&  Global.isChineseLocale()) {
            tipsTv.setPadding(0, DensityUtils.dpToPx(20), 0, 0);
            tipsTv.setTextSize(16);
            etEmail.setTextSize(16);
        }
    }

    @Override
    @OnClick(value = {R.id.tv_bind,R.id.tv_change_email,R.id.tv_resend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind: {
                // Statuses 2 and 5 have no case, so the bind button does nothing in those states.
                switch (status) {
                    case 1:
                        confirmEmailChange();
                        break;
                    case 4:
                        this.verifyPassword();
                        break;
                    case 3:
                        confirmEmailChange();
                        break;
                }
                break;
            }
            case R.id.tv_change_email: {
                RelativeLayout rl = findRelativeLayout(R.id.rl_input_pwd);
                rl.setVisibility(View.GONE);
                // Status 4 makes pwdLayout visible again in refreshViewState and asks for the
                // password before the address can be changed.
                status = 4;
                refreshViewState();
                break;
            }
            case R.id.tv_resend:
                // Passing false means a successful resend does not reload the user info.
                sendVerifyEmail(false);
                break;
        }
    }

    public final void confirmEmailChange() {
        inputEmail = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(inputEmail)) {
            ToastUtils.showToastRes(R.string.hint_input_email);
            return;
        }
        if (!StringFormatUtils.isValidEmail(inputEmail)) {
            ToastUtils.showToastRes(R.string.email_bind_invalid);
            return;
        }
        // The password is checked locally only when it is required and the account has none yet;
        // an invalid value aborts with no toast here.
        if (passwordRequired) {
            if (!UserSession.getCurrentUser().havePassword()) {
                if (!ViewUtils.isPasswordValid(password)) {
                    return;
                }
            }
        }

        // The context is cast to ProgressDialogs. Confirming shows the loading dialog and sends
        // with old = true; the negative button returns focus to the address with its text selected
        // for editing.
        HtmlTextDialog htmlTextDialog = new HtmlTextDialog((ProgressDialogs) getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindEmailFragment.this.showDataLoadingDialog();
                sendVerifyEmail(true);
            }
        });
        htmlTextDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEmail.requestFocus();
                etEmail.selectAll();
            }
        });
        htmlTextDialog.setTitle(R.string.email_bind_dialog_title);
        htmlTextDialog.setCancelContent(getString(R.string.btn_change));
        htmlTextDialog.setConfirmContent(getString(R.string.common_save));
        htmlTextDialog.setHtml(getString(R.string.email_bind_dialog_tips_new, inputEmail));
        htmlTextDialog.show();
    }

    public final void sendVerifyEmail(final boolean old) {
        long now = System.currentTimeMillis();
        long lastSent = PreferenceStore.getInstance().getLong("last_send_email_time", 0L);
        // Example: a mail sent 12 s ago gives 12000 < 30000, so the request is refused with a
        // toast; after 31 s it goes through.
        if (now - lastSent < 30 * 1000) {
            hideProgress();
            ToastUtils.showToastRes(R.string.email_bind_send_limit);
            return;
        }
        // The stamp is written before the request, so a second tap during the call is already
        // limited; onError sets it back to 0.
        PreferenceStore.getInstance().putLong("last_send_email_time", now);
        // inputEmail is null when resend is pressed before any confirm; the field text is then
        // used, and refreshViewState has filled that text from email.
        final String emailToSave = inputEmail != null ? inputEmail : etEmail.getText().toString();
        String password = etPassword.getText().toString();

        showWaitingDialog();
        // Sends the address and password text through UserApi.updatePassword; only success moves
        // the screen on.
        UserApi.updatePassword(emailToSave, password, new ServerCallback<ResponseBody>() {
            @Override
            public void onError(int errorCode, ServerError error) {
                hideProgress();
                PreferenceStore.getInstance().putLong("last_send_email_time", 0L);// 出错时重置发送时间
            }

            @Override
            public void onSuccess(int errorCode, ResponseBody o) {
                hideProgress();
                ToastUtils.showToastRes(R.string.email_bind_send_ok);
                // Updating email first lets status 2 show the address the mail went to.
                email = emailToSave;
                showSentState();
                // Only the confirm path with a required password reloads the user, and
                // checkEmailStatus may then move status away from 2.
                if (passwordRequired && old) {
                    loadUserInfo();
                }
            }
        });
    }

    private void showSentState() {
        status = 2;
        refreshViewState();
    }

    public final void showEmailInput() {
        status = 3;
        refreshViewState();
        // The field is cleared after the refresh, because refreshViewState has just written email
        // into it.
        etEmail.setText(null);
    }

    public final void verifyPassword() {
        String password = etPassword.getText().toString();
        if (!ViewUtils.isPasswordValid(password)) {
            return;
        }

        showWaitingDialog();

        // Falls back to the session address when nothing has been typed yet.
        if(TextUtils.isEmpty(inputEmail))
            inputEmail=UserSession.getCurrentUser().email;
        // Checks the password through UserApi.fetchBabyMembers; only a non-null result whose
        // isTrue() is true passes.
        UserApi.fetchBabyMembers(password, new ServerCallback<PasswordVerifyResult>() {
            @Override
            public void onError(int errorCode, ServerError error) {
                hideProgress();
                ToastUtils.showToastRes(R.string.password_wrong);
            }

            @Override
            public void onSuccess(int errorCode, PasswordVerifyResult o) {
                hideProgress();
                if (o != null && o.isTrue()) {
                    etPassword.setText(null);
                    // A user who already has an address goes to status 3 to replace it; a user
                    // without one goes to status 1 to add one.
                    if (!TextUtils.isEmpty(email)) {
                        showEmailInput();
                    } else {
                        RelativeLayout rl = findRelativeLayout(R.id.rl_input_pwd);
                        rl.setVisibility(View.GONE);
                        status = 1;
                        refreshViewState();
                    }
                } else {
                    ToastUtils.showToastRes(R.string.password_wrong);
                }
            }
        });
    }

    public final void loadUserInfo() {
        // The loading dialog opened here is closed on error here and otherwise in
        // checkEmailStatus.
        showDataLoadingDialog();
        UserApi.fetchBannerList(new ServerCallback<User>() {
            @Override
            public void onError(int errorCode, ServerError error) {
                ToastUtils.showToastRes(R.string.login_failure);
                hideProgress();
            }

            @Override
            public void onSuccess(int errorCode, User o) {
                // The session is updated before checkEmailStatus reads havePassword and
                // isEmailVerified from it.
                UserSession.setCurrentUser(o,"getUserInfo:437");
                checkEmailStatus();
            }
        });

    }

    public final void refreshViewState() {
        // unbind sets etEmail to null, so a server reply that arrives after the view is gone stops
        // here.
        if (etEmail == null) {
            return;
        }
        etEmail.setText(email);

        // The tip text and bind button are shown again on every call, and no case hides them.
        tipsTv.setVisibility(View.VISIBLE);
        bindTv.setVisibility(View.VISIBLE);

        switch (status) {
            case 1: {
                tipsTv.setText(R.string.email_bind_tips_change);
                currentEmailTv.setText(email);

                emailLayout.setVisibility(View.VISIBLE);
                if (passwordRequired && !UserSession.getCurrentUser().havePassword()) {
                    pwdLayout.setVisibility(View.VISIBLE);
                } else {
                    pwdLayout.setVisibility(View.GONE);
                }

                bindTv.setText(R.string.common_save);

                ((ActivityBase) getActivity()).getActionBarHelper().setTitle(R.string.screen_bind_email);
                changeEmailLayout.setVisibility(View.GONE);
                focusView(etEmail);
                break;
            }
            case 3: {
                tipsTv.setText(R.string.email_bind_dialog_message);
                changeEmailLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                pwdLayout.setVisibility(View.GONE);

                ((ActivityBase) getActivity()).getActionBarHelper().setTitle(R.string.email_bind_tips_input);
                bindTv.setText(R.string.common_save);
                focusView(etEmail);
                break;
            }
            case 4: {
                emailLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.VISIBLE);

                ((ActivityBase) getActivity()).getActionBarHelper().setTitle(R.string.account_verify_password_title);
                changeEmailLayout.setVisibility(View.GONE);
                tipsTv.setText(R.string.password_for_email_bind);
                etPassword.setHint(R.string.password_set_hint);

                bindTv.setText(R.string.common_next);
                ActivityBaseHelper.showKeyboard(getContext(), etPassword);
                focusView(etPassword);
                break;
            }
            case 2: {
                ((ActivityBase) getActivity()).getActionBarHelper().setTitle(R.string.setting_bind_email);
                currentEmailTv.setText(email);

                changeEmailLayout.setVisibility(View.VISIBLE);
                // The change button gets the disabled background while a mail is pending; onClick
                // does not check status for it.
                changeEmailTv.setBackgroundResource(R.drawable.bg_btn_disable);
                sendTipsTv.setVisibility(View.VISIBLE);

                sendRetryTv.setVisibility(View.VISIBLE);
                emailStateTv.setText(R.string.email_bind_state_waiting);
                break;
            }
            case 5: {
                ((ActivityBase) getActivity()).getActionBarHelper().setTitle(R.string.setting_bind_email);
                changeEmailLayout.setVisibility(View.VISIBLE);
                changeEmailTv.setBackgroundResource(R.drawable.bg_btn_confirm);
                emailStateTv.setText(R.string.hint_verified_account);
                currentEmailTv.setText(email);
                break;
            }
        }
    }

    public final void checkEmailStatus() {

        UserApi.fetchCountries(new ServerCallback<EmailVerifyResult>() {
            @Override
            public void onSuccess(int respondCode, EmailVerifyResult result) {

                hideProgress();

                // Either a verified server result or the session's verified flag is enough for
                // status 5; a missing session address is then filled from the result and saved.
                if (result.isVerified() || UserSession.getCurrentUser().isEmailVerified()) {
                     status = 5;
                    if (TextUtils.isEmpty(UserSession.getCurrentUser().getEmail())) {
                        email = result.email;
                        UserSession.getCurrentUser().email = email;
                        UserSession.setCurrentUser(UserSession.getCurrentUser(),"getEmailActiveStatus:398");
                    }else {
                        email = UserSession.getCurrentUser().email;
                    }
                } else {
                    // For example, a user with a password and no address gets status 4, a user
                    // with a password and a pending address gets 2, and a user with no password
                    // gets 1.
                    if (!TextUtils.isEmpty(result.email)) {
                        email = result.email;
                    }
                    if (UserSession.getCurrentUser().havePassword()) {
                        if (TextUtils.isEmpty(email)) {
                            status = 4;
                        } else {
                            status = 2;
                        }
                    } else {
                        status = 1;
                    }
                }
                BindEmailFragment.this.refreshViewState();
            }

            @Override
            public void onError(int errorCode, ServerError error) {
                ToastUtils.showToastRes(R.string.login_failure);
                hideProgress();
            }
        });
    }

}
