/*
 * Lets a user reset a password with a phone number, an area code and a verification code. The
 * phone and area code come from the arguments set by newInstance. An empty area code falls back to
 * the device's country code, and the user can change it through a country picker activity. Sending
 * a code first runs checkLogin, then requests the code and starts a 60-second countdown that
 * CountdownHandler drives by reposting itself each second. Submitting checks the code, password
 * and phone before resetPassword runs; on success the user is set and redirected through
 * LoadingActivity.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.login.views.area.CountryCodeUtil;
import com.seltanex.soltefen.widgets.THToast;

import java.lang.ref.WeakReference;

public class ResetPasswordWithPhoneFragment extends FragmentBase {

    /**
     * Only results carrying this request code are handled in onActivityResult.
     */
    private static final int REQUEST_CODE_GET_COUNTRY_CODE = 12;

    @BindView(R.id.layout_input)
    ScrollView mLayoutInput;
    @BindView(R.id.layout_done)
    View mLayoutDone;

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.tv_area_code)
    TextView areaCodeTv;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.send_verification_code)
    TextView mSendCode;
    @BindView(R.id.edit_password)
    EditText mEditPassword;

    private CountdownHandler mCountdownHandler;
    private int mCountdown;
    /**
     * Area code digits without a leading "+". verifyPhone, sendCode and resetPassword all read
     * this field, and freshAreaCode keeps it in step with the label.
     */
    private String areaCode;

    /**
     * Stores both values under the keys that initActivityBaseView reads back; either may be null.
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
    public int onCreateBase() {
        return R.layout.fragment_reset_password_with_phone;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle intent) {

    }

    @Override
    protected void initActivityBaseView() {
        String phone = getArguments().getString("phone");
        areaCode = getArguments().getString("areaCode");

        mEditPhone.setText(phone);

        mEditPhone.setPadding(DeviceUtils.dpToPx(1), 0, DeviceUtils.dpToPx(16), 0);
        mEditCode.setPadding(DeviceUtils.dpToPx(1), 0, DeviceUtils.dpToPx(80), 0);
        mEditPassword.setPadding(DeviceUtils.dpToPx(1), 0, DeviceUtils.dpToPx(16), 0);

        // Created before any click can reach sendCode, which posts the first countdown message to
        // this handler.
        mCountdownHandler = new CountdownHandler(this);

        // A missing or empty area code is replaced by the country code derived from the device.
        if(TextUtils.isEmpty(areaCode)){
            areaCode = CountryCodeUtil.GetCountryZipCode(getActivity());
        }

        freshAreaCode(areaCode);
    }

    /**
     * Updates the field and the label together; the label gets a "+" prefix, so "44" is shown as
     * "+44".
     */
    private void freshAreaCode(String areaCode){
        this.areaCode = areaCode;
        areaCodeTv.setText("+"+areaCode);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @OnClick({R.id.tv_area_code, R.id.btn_submit, R.id.send_verification_code})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code:
                verifyPhone();
                break;
            case R.id.btn_submit:
                checkCodeAndPassword();
                break;
            case R.id.tv_area_code:
                GetCountryCodeActivity.launchActivityForResult(getActivity(), REQUEST_CODE_GET_COUNTRY_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_GET_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            // The picker's value is taken to start with a "+", which substring(1) drops, so "+44"
            // becomes "44"; an empty value leaves the area code unchanged.
            String countryNumber = data.getExtras().getString("countryNumber");
            if (!TextUtils.isEmpty(countryNumber)) {
                freshAreaCode(countryNumber.substring(1));
            }
        }
    }

    private void verifyPhone() {
        String phone = mEditPhone.getText().toString().trim();

        // The helper shows its own toast when the check fails, so this only needs to return.
        if (!ViewHelper.checkPhoneAndToast(areaCode, phone)) {
            return;
        }
        // The dialog cannot be cancelled by the user, so each callback below must hide it.
        showWaitingUncancelDialog();
        UserServerFactory.checkLogin(phone, areaCode, new DataCallback<EmailCheckModel>() {
            @Override
            public void dataLoadSuccess(EmailCheckModel object, Object... refers) {
                hideProgressDialog();
                // A false result goes on to send the code; a true result only shows the
                // not-registered toast.
                if (!object.result) {
                    sendCode(phone);
                } else {
                    THToast.show(R.string.phone_is_not_register);
                }
            }

            @Override
            public void dataLoadFail(Object... refers) {
                hideProgressDialog();
            }
        });
    }

    private void sendCode(String phone) {
        // Sends with a null callback, so the countdown starts whether or not the request succeeds.
        if (!ViewHelper.checkPhoneAndToast(areaCode, phone)) return;
        UserServerFactory.sendVerifyCode(phone, areaCode, true, null);

        mSendCode.setEnabled(false);
        // The first tick comes after 1000 ms and decrements before display, so the label shows 60,
        // 59, … 1 and then resets at 0.
        mCountdown = 60;
        mSendCode.setText(getString(R.string.get_verification_code_after, mCountdown));
        mCountdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void checkCodeAndPassword() {
        String code = mEditCode.getText().toString();
        // The code is not trimmed, and anything shorter than 4 characters is rejected before the
        // password is checked.
        if (code.length() < 4) {
            THToast.show(R.string.prompt_input_verification_code);
            return;
        }

        String password = mEditPassword.getText().toString();
        String phone = mEditPhone.getText().toString().trim();
        // Short-circuit order checks the password first, so at most one validation toast appears.
        if (!ViewHelper.checkPasswordAndToast(password)
                || !ViewHelper.checkPhoneAndToast(areaCode, phone)) {
            return;
        }
        resetPassword(code, password);
    }

    private void resetPassword(final String code, final String password) {
        showWaitingUncancelDialog();

        // The phone is read again from the field at submit time, so edits made after the code was
        // sent are used.
        String phone = mEditPhone.getText().toString().trim();
        UserServerFactory.resetPassword(phone, areaCode, password, code, new DataCallback<AuthUserModel>() {

            @Override
            public void dataLoadSuccess(AuthUserModel object, Object... refers) {
                // On success the progress dialog is left up while control passes to
                // LoadingActivity with the application instance.
                LoadingActivity.setUserAndRedirect(SolteFenApplication.getInstance());
            }

            @Override
            public void dataLoadFail(Object... refers) {
                hideProgressDialog();
            }
        });
    }

    /**
     * A static class holding a weak reference means queued countdown messages do not keep the
     * fragment reachable.
     */
    static class CountdownHandler extends Handler {

        private final WeakReference<ResetPasswordWithPhoneFragment> mFragment;

        public CountdownHandler(ResetPasswordWithPhoneFragment fragment) {
            super();

            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ResetPasswordWithPhoneFragment fragment = mFragment.get();
            // Ends the tick chain once the fragment is gone or its views are unbound, since no
            // message is reposted.
            if (fragment == null) return;

            if (null == fragment.mSendCode) return;

            --fragment.mCountdown;
            fragment.mSendCode.setText(fragment.getString(R.string.get_verification_code_after, fragment.mCountdown));
            // At zero the button is re-enabled and no message is posted; otherwise exactly one
            // delayed message keeps the countdown going.
            if (0 == fragment.mCountdown) {
                fragment.mSendCode.setEnabled(true);
                fragment.mSendCode.setText(R.string.get_verification_code);
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

}
