/*
 * Lets the user reset a password by phone: a phone number, international area code, SMS
 * verification code and new password are entered and sent to the server. Tapping send first runs
 * checkPhoneAndSendCode, whose server check decides whether sendVerificationCode requests a code
 * and starts a 60-second countdown. CountdownHandler runs that countdown once per second through
 * the shared countdownSeconds field and re-enables the send button at zero. Submitting runs
 * submitPasswordReset, which validates the inputs before resetPassword calls the server and, on
 * success, hands navigation to LoadingActivity.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import config.BuildFlags;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;

import app.dialog.ToastUtils;
import app.network.ServerCallback;

import java.lang.ref.WeakReference;

import contacts.CountryCodeHelper;

public class ResetPasswordWithPhoneFragment extends FragmentBase {

    @BindView(R.id.layout_input)
    ScrollView mLayoutInput;
    @BindView(R.id.layout_done)
    View mLayoutDone;

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_send_code)
    TextView mSendCode;
    @BindView(R.id.area_code_text)
    TextView areaCodeTv;
    /**
     * Seconds left before another code can be requested; sendVerificationCode sets it and
     * CountdownHandler decrements it through its fragment reference.
     */
    public int countdownSeconds;
    /**
     * setAreaCode adds the plus sign only to the label, so this field holds the code without it
     * when set from the picker result.
     */
    public String areaCode;//国际区号

    public CountdownHandler countdownHandler;

    /**
     * The arguments go in a Bundle so they are there again when the system recreates the fragment;
     * initViews reads them back under the same "phone" and "areaCode" keys.
     */
    public static ResetPasswordWithPhoneFragment newInstance(String phone, String areaCode) {
        ResetPasswordWithPhoneFragment fragment = new ResetPasswordWithPhoneFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("areaCode", areaCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        String phone = getArguments().getString("phone");
        areaCode = getArguments().getString("areaCode");
        mEditPhone.setText(phone);

        int paddingRight = DensityUtils.dpToPx(16);
        mEditPhone.setPadding(DensityUtils.dpToPx(1), 0, paddingRight, 0);
        paddingRight = DensityUtils.dpToPx(80);
        mEditCode.setPadding(DensityUtils.dpToPx(1), 0, paddingRight, 0);
        mEditPassword.setPadding(DensityUtils.dpToPx(1), 0, DensityUtils.dpToPx(16), 0);

        countdownHandler = new CountdownHandler(this);

        // In test mode the code field accepts at most 6 characters; otherwise no length filter is
        // set here.
        if (BuildFlags.isTestMode) {
            mEditCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        // Without a passed area code, the value from CountryCodeHelper.findCountryName is used,
        // and setAreaCode then shows it with a plus sign.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = CountryCodeHelper.findCountryName(getActivity());
        }
        setAreaCode(areaCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password_phone;
    }

    @Override
    public void loadDataOnCreate() {

    }

    /**
     * Keeps the value bare and prefixes only the label, so "44" is stored and "+44" is shown.
     */
    private void setAreaCode(String code) {
        areaCode = code;
        areaCodeTv.setText("+" + areaCode);
    }

    /**
     * Checks run in order (code length, password, phone) and the first failure stops the submit.
     * Only the short-code case shows a message here: a 3-character code is rejected, while 4 or
     * more passes on to the password check.
     */
    public final void submitPasswordReset() {
        String verification_code = mEditCode.getText().toString();
        if (verification_code.length() < 4) {
            ToastUtils.showToastRes(R.string.invalid_verification_code);
            return;
        }
        String password = mEditPassword.getText().toString();
        String phone = mEditPhone.getText().toString().trim();
        if (!ViewUtils.isPasswordValid(password)) {
            return;
        }
        if (!ViewUtils.isValidPhone(areaCode, phone)) {
            return;
        }

        resetPassword(verification_code, password);
    }

    /**
     * The phone is read again from the field rather than passed in, so it is the current trimmed
     * text. The waiting dialog shown here is hidden in onError; onSuccess instead routes onward
     * through LoadingActivity with the application instance.
     */
    public final void resetPassword(String verification_code, String newPassword) {
        showWaitingDialog();
        UserApi.updateBabyInfo(mEditPhone.getText().toString().trim(), areaCode, newPassword
                , verification_code, "true", new ServerCallback<AuthUserModel>() {

                    @Override
                    public void onError(int errorCode, ServerError error) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, AuthUserModel info2) {
                        LoadingActivity.routeToNextScreen(SolteFenApplication.getInstance2());
                    }
                });
    }

    /**
     * Only a phone that passes ViewUtils.isValidPhone triggers the request. The button is then
     * disabled and labelled with 60 seconds, and the first countdown message is posted one second
     * later. The request passes a null callback, so its outcome is not observed here.
     */
    public final void sendVerificationCode(String phone) {
        if (ViewUtils.isValidPhone(areaCode, phone)) {
            UserApi.updateBabyPrivacy(phone, areaCode, true, null);
            mSendCode.setEnabled(false);
            countdownSeconds = 60;
            mSendCode.setText(getString(R.string.btn_re_sms_code_cd, 60));
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Validates the phone, then asks the server about it behind a waiting dialog that is hidden on
     * both outcomes.
     */
    public final void checkPhoneAndSendCode() {
        String phone = mEditPhone.getText().toString().trim();
        if (!ViewUtils.isValidPhone(areaCode, phone)) {
            return;
        }

        showWaitingDialog();
        UserApi.bindWechat(phone, areaCode, new ServerCallback<EmailCheckModel>() {
            @Override
            public void onError(int errorCode, ServerError error) {
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, EmailCheckModel info2) {
                hideProgress();
                // A false result sends the code; a true result shows the account-not-exist message
                // and sends nothing.
                if (!info2.result) {
                    sendVerificationCode(phone);
                } else {
                    ToastUtils.showToastRes(R.string.account_not_exist);
                }
            }
        });
    }

    @Override
    public void getIntentDataInActivityBase(Bundle intent) {

    }

    /**
     * Only request code 12 with RESULT_OK is handled, matching the launch in onClick. The returned
     * "countryNumber" loses its first character before storing, so "+44" becomes "44". An empty or
     * absent value leaves the area code unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            String country_code = data.getExtras().getString("countryNumber");
            if (!TextUtils.isEmpty(country_code)) {
                setAreaCode(country_code.substring(1));
            }
        }
    }

    /**
     * Dispatches by view id: one case checks the phone and sends a code, one submits the reset,
     * and one opens the country picker with request code 12.
     */
    @OnClick({R.id.area_code_text, R.id.text_send_code, R.id.button_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_send_code:
                checkPhoneAndSendCode();
                break;
            case R.id.btn_submit:
                submitPasswordReset();
                break;
            case R.id.area_code_tv:
                GetCountryCodeActivity.launchForResult(getActivity(), 12);
                break;
        }
    }

    /**
     * Static nested class that holds the fragment only through a WeakReference, so a pending
     * delayed message does not keep the fragment reachable.
     */
    public static class CountdownHandler extends Handler {
        public final WeakReference fragmentRef;

        public CountdownHandler(ResetPasswordWithPhoneFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        /**
         * Each message is one tick: decrement, relabel, then either finish or post the next tick.
         * Starting from 60, the first tick shows 59 and the sixtieth reaches 0. That tick
         * re-enables the button and restores its plain label, so no further message is posted.
         */
        @Override
        public void handleMessage(Message msg) {
            ResetPasswordWithPhoneFragment fragment = (ResetPasswordWithPhoneFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The view binding's unbind sets mSendCode to null, so a tick that arrives after the
            // views are torn down stops here and the chain ends.
            if (fragment.mSendCode == null) return;
            fragment.countdownSeconds = fragment.countdownSeconds - 1;
            fragment.mSendCode.setText(fragment.getString(R.string.btn_re_sms_code_cd, fragment.countdownSeconds));
            if (fragment.countdownSeconds == 0) {
                fragment.mSendCode.setEnabled(true);
                fragment.mSendCode.setText(R.string.btn_re_sms_code);
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
