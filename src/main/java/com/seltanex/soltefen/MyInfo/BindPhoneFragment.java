/*
 * Drives a screen for binding a phone number to the current user, or for changing one that is
 * already bound. The arguments given to newInstance decide whether the current-number panel is
 * shown. From that panel, the change button leads either to a password check (for users who have a
 * password) or straight to the phone form. Sending a code starts a 60-second countdown that
 * CountdownHandler ticks by re-posting message 0 each second. Binding sends the phone, area code,
 * code and password to the server, stores the returned user and hands off to whichever host
 * activity is showing the fragment.
 */
package com.seltanex.soltefen.MyInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.login.views.area.CountryCodeUtil;
import com.seltanex.soltefen.widgets.THToast;

import java.lang.ref.WeakReference;

public class BindPhoneFragment extends FragmentBase {

    /**
     * Matches the country picker's reply in onActivityResult; any other request code is ignored
     * there.
     */
    private static final int REQUEST_CODE_GET_COUNTRY_CODE = 12;

    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.send_verification_code)
    TextView tvSendVerifyCode;
    @BindView(R.id.verification_code)
    EditText etVerifyCode;
    @BindView(R.id.password)
    EditText etPassword;
    @BindView(R.id.verify_code_layout)
    RelativeLayout verifyLayout;
    @BindView(R.id.phone_layout)
    RelativeLayout phoneLayout;
    @BindView(R.id.password_layout)
    RelativeLayout pwdLayout;

    @BindView(R.id.unbind_phone_tipsRoot)
    LinearLayout unbindRoot;
    @BindView(R.id.unbind_phone_phoneTV)
    TextView mCurrentPhoneTV;
    @BindView(R.id.unbind_phone_changePhoneBtn)
    TextView changePhoneBtn;

    @BindView(R.id.bind_phone_tips1)
    LinearLayout tipsLayout;
    @BindView(R.id.tipsIv)
    ImageView tipsIv;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.change_tipsTv)
    TextView changeTipsTv;

    @BindView(R.id.bind)
    TextView bindTv;
    @BindView(R.id.next)
    TextView nextTv;

    @BindView(R.id.tv_area_code)
    TextView areaCodeTv;
    /**
     * Area code without the leading "+". It is seeded from the user's phone_code or the device
     * country, replaced by the picker result, and passed to both phone validation and the server
     * calls.
     */
    private String areaCode;

    private String fromWhere;
    /**
     * Per-instance flag so the "active_enter_phone" analytics event fires on the first non-empty
     * input only, not on every keystroke.
     */
    private boolean isSendEmailStatistics = false;

    /**
     * Read from the arguments; when false, the current-number panel stays hidden and the change
     * flow cannot be started.
     */
    boolean showUnbindBtn;
    /**
     * Seconds left before the code can be resent. It is written here and decremented by
     * CountdownHandler.
     */
    int countdown;
    /**
     * Created in loadDataOnCreate. sendVerificationCode and onDestroyView both dereference it, so
     * they rely on that having run first.
     */
    Handler handler;

    /**
     * Values go into the arguments bundle rather than fields so that they survive fragment
     * recreation; getIntentDataInActivityBase reads them back.
     */
    public static BindPhoneFragment newInstance(boolean showUnbindBtn, String fromWhere) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showUnbindBtn", showUnbindBtn);
        bundle.putString("fromWhere", fromWhere);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Without arguments, showUnbindBtn stays false and fromWhere stays null.
        if(getArguments() != null) {
            showUnbindBtn = getArguments().getBoolean("showUnbindBtn");
            fromWhere = getArguments().getString("fromWhere");
        }
    }

    @Override
    protected void initActivityBaseView() {

        etPhone.setPadding(DeviceUtils.dpToPx(1), 0, DeviceUtils.dpToPx(16), 0);
        etVerifyCode.setPadding(DeviceUtils.dpToPx(1), 0, DeviceUtils.dpToPx(16), 0);
        etPassword.setPadding(DeviceUtils.dpToPx(1), 0, DeviceUtils.dpToPx(16), 0);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Report the first phone input only once
                if (!isSendEmailStatistics && etPhone.getText().length() > 0){
                    isSendEmailStatistics = true;
                    UmengCommitHelper.onEvent(getContext(), "active_enter_phone", fromWhere);
                }
            }
        });

        // A user without a password must set one while binding, so the password row is shown from
        // the start; otherwise it stays as the layout defines it.
        if(!UserProvider.getUser().havePassword()) {
            pwdLayout.setVisibility(View.VISIBLE);
        }

        if (showUnbindBtn) {
            unbindRoot.setVisibility(View.VISIBLE);
            mCurrentPhoneTV.setText(UserProvider.getUser().phone);
        } else {
            unbindRoot.setVisibility(View.GONE);
        }

        // Falls back to the country code derived from the device when the user has no stored
        // phone_code (null or empty).
        areaCode = UserProvider.getUser().phone_code;
        if(TextUtils.isEmpty(areaCode))
            areaCode = CountryCodeUtil.GetCountryZipCode(getActivity());

        freshAreaCode(areaCode);
    }

    @Override
    protected void loadDataOnCreate() {
        // The handler keeps only a weak reference to this fragment, so a pending tick cannot keep
        // a destroyed fragment alive.
        handler = new CountdownHandler(this);
    }

    private void freshAreaCode(String s) {

        areaCode = s;
        // The "+" is display only; for example, "86" is stored as areaCode and shown as "+86".
        areaCodeTv.setText("+" + s);
    }

    @OnClick({R.id.tv_area_code, R.id.send_verification_code, R.id.unbind_phone_changePhoneBtn, R.id.next, R.id.bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area_code:
                GetCountryCodeActivity.launchActivityForResult(getActivity(), REQUEST_CODE_GET_COUNTRY_CODE);
                break;
            case R.id.send_verification_code:
                sendVerificationCode();
                break;
            case R.id.next:
                verifyUser();
                break;
            case R.id.bind:
                bind();
                break;
            case R.id.unbind_phone_changePhoneBtn:
                // Users with a password must confirm it in the verify view before they can change
                // the number; users without one go straight to the change form.
                if(UserProvider.getUser().havePassword()) {
                    showVerifyUserView();
                } else {
                    showChangePhoneView();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_GET_COUNTRY_CODE
                && resultCode == Activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            // The picker returns the code with a leading "+", e.g. "+44", which is stored as "44";
            // an empty or missing value leaves the area code unchanged.
            String numCode = bundle.getString("countryNumber");
            // Drop the leading "+"
            if(!TextUtils.isEmpty(numCode))
                freshAreaCode(numCode.substring(1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending tick so the handler does not write to tvSendVerifyCode after the view
        // is gone.
        handler.removeMessages(0);
    }

    /**
     * Checks run in order: empty code, then phone format, then password (only for users who have
     * none). The first failure shows its own toast and stops the request.
     */
    private void bind() {
        String phone = etPhone.getText().toString();
        String code = etVerifyCode.getText().toString();
        String pwd = etPassword.getText().toString();

        if(TextUtils.isEmpty(code)) {
            THToast.show(R.string.prompt_verification_code_empty_enter);
            return;
        }
        if (!ViewHelper.checkPhoneAndToast(areaCode, phone)) {
            return;
        }

        if(!UserProvider.getUser().havePassword()) {
            if(!ViewHelper.checkPasswordAndToast(pwd))
                return;
        }

        showDataLoadProgressDialog();
        UmengCommitHelper.onEvent(getContext(), "active_bind_phone", fromWhere);
        // On success, the returned user replaces the stored one and the host activity is told to
        // finish; a host of any other type gets no signal. On failure, only the dialog is
        // dismissed.
        UserServerFactory.bindLogin(phone, areaCode, null, pwd, code, new DataCallback<User>() {
            @Override
            public void dataLoadSuccess(User user, Object... args) {
                hideProgressDialog();
                UserProvider.setUser(user);
                if (getActivity() instanceof BindAccountActivity) {
                    ((BindAccountActivity) getActivity()).bindSucceed();
                } else if (getActivity() instanceof BindPhoneActivity) {
                    ((BindPhoneActivity) getActivity()).done();
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Validates only the phone; the request has no callback, so the button is disabled and the
     * countdown starts whether or not the server accepts it.
     */
    private void sendVerificationCode() {
        String phone = etPhone.getText().toString();

        if (!ViewHelper.checkPhoneAndToast(areaCode, phone)) {
            return;
        }

        UmengCommitHelper.onEvent(getContext(), "active_get_phone_code", fromWhere);
        UserServerFactory.sendVerifyCode(phone, areaCode, false, null);

        tvSendVerifyCode.setEnabled(false);
        // Trace: the label shows 60, the first tick one second later shows 59, and so on, until
        // the tick that reaches 0 re-enables the button and restores its original text.
        countdown = 60;
        tvSendVerifyCode.setText(getString(R.string.get_verification_code_after, countdown));

        // Clears any earlier tick first so that repeated sends never run two countdowns at once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);

        etVerifyCode.requestFocus();
    }

    private void verifyUser() {
         String pwd = etPassword.getText().toString();

        // An invalid password is rejected locally with a toast and never reaches the server.
        if(ViewHelper.checkPasswordAndToast(pwd)) {
            showWaitingUncancelDialog();
            UserServerFactory.verifyPassword(pwd, new DataCallback<PasswordVerifyResult>() {
                @Override
                public void dataLoadSuccess(PasswordVerifyResult object, Object... args) {
                    hideProgressDialog();
                    // A null result or a false answer is treated like a network failure and shows
                    // the same toast.
                    if(object != null && object.isTrue()) {
                        showChangePhoneView();
                    } else {
                        THToast.show(R.string.verify_pwd_failed);
                    }
                }

                @Override
                public void dataLoadFail(Object... args) {
                    hideProgressDialog();

                    THToast.show(R.string.verify_pwd_failed);
                }
            });
        }
    }

    /**
     * Password step: hides the phone and code rows and shows only the password field, with the
     * "next" button in place of "bind".
     */
    private void showVerifyUserView() {
        ((ActivityBase)getActivity()).getActionbarBase().setTitle(R.string.verify_user);

        unbindRoot.setVisibility(View.GONE);

        tipsLayout.setVisibility(View.GONE);
        changeTipsTv.setText(R.string.email_verify);
        changeTipsTv.setVisibility(View.VISIBLE);

        phoneLayout.setVisibility(View.GONE);

        etPassword.setHint(R.string.input_login_pwd);
        pwdLayout.setVisibility(View.VISIBLE);

        bindTv.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        nextTv.setVisibility(View.VISIBLE);
    }

    /**
     * Phone step: shows the phone and code rows plus "bind". The password row appears only for
     * users without a password, matching the check in bind().
     */
    private void showChangePhoneView() {
        ((ActivityBase)getActivity()).getActionbarBase().setTitle(R.string.change_phone);

        unbindRoot.setVisibility(View.GONE);

        tipsLayout.setVisibility(View.GONE);
        changeTipsTv.setText(R.string.changePhoneTips);
        changeTipsTv.setVisibility(View.VISIBLE);

        phoneLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(UserProvider.getUser().havePassword() ? View.GONE : View.VISIBLE);

        bindTv.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.VISIBLE);
        nextTv.setVisibility(View.GONE);
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_bind_phone;
    }

    // Ticks the resend countdown once a second
    static class CountdownHandler extends Handler {
        /**
         * If the fragment has been collected, the tick is dropped and no further message is
         * posted, which ends the chain.
         */
        private final WeakReference<BindPhoneFragment> mFragment;

        public CountdownHandler(BindPhoneFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.countdown--;
                fragment.tvSendVerifyCode.setText(fragment.getString(R.string.get_verification_code_after, fragment.countdown));
                // Stops re-posting at 0, so after a send the handler runs exactly 60 times.
                if (fragment.countdown == 0) {
                    fragment.tvSendVerifyCode.setEnabled(true);
                    fragment.tvSendVerifyCode.setText(R.string.get_verification_code);
                } else {
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }
}
