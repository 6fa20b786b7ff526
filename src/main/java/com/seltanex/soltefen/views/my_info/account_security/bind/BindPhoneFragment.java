/*
 * Lets the signed-in user bind or change the phone number on the account. In bind mode it shows
 * phone, area-code and code inputs, plus a password field when the user has no password. In unbind
 * mode it shows the current number and a change button that leads either to a password check or
 * straight to the bind form. Sending a code starts a 60-second countdown driven by a weakly
 * referencing Handler. Submitting stores the returned user, posts LoginSuccessEvent and hands
 * control back to whichever bind activity hosts the fragment.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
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
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;

import app.network.ServerCallback;

import app.dialog.ToastUtils;

import java.lang.ref.WeakReference;

import contacts.CountryCodeHelper;

import eventbus.EventBus;

import app.babies.UserSession;

import events.LoginSuccessEvent;

import config.BuildFlags;

public class BindPhoneFragment extends FragmentBase {
    /**
     * Arguments are read back in getIntentDataInActivityBase, which sets the starting mode used by
     * initViews.
     */
    public static BindPhoneFragment newInstance(boolean showUnbindBtn, String fromWhere) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putBoolean("showUnbindBtn", showUnbindBtn);
        args.putString("fromWhere", fromWhere);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvSendRegisterCode)
    TextView tvSendVerifyCode;
    @BindView(R.id.verifyLayout)
    RelativeLayout verifyLayout;
    @BindView(R.id.phoneLayout)
    RelativeLayout phoneLayout;
    @BindView(R.id.pwdLayout)
    RelativeLayout pwdLayout;
    @BindView(R.id.unbindRoot)
    LinearLayout unbindRoot;
    @BindView(R.id.mine_page_personal_info_tv_phone_show)
    TextView mCurrentPhoneTV;
    @BindView(R.id.change_phone_tv)
    TextView changePhoneBtn;
    @BindView(R.id.tipsRoot)
    LinearLayout tipsLayout;
    @BindView(R.id.tipsIv)
    ImageView tipsIv;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.change_tips_tv)
    TextView changeTipsTv;
    @BindView(R.id.tvBind)
    TextView bindTv;
    @BindView(R.id.tvNext)
    TextView nextTv;
    @BindView(R.id.tvAreaCode)
    TextView areaCodeTv;

    /**
     * Dialling code without the plus sign; the label adds it, and every request sends this raw
     * value.
     */
    private String phoneCode;

    private CountdownHandler countdownHandler;
    /**
     * Seconds left before resend is re-enabled; set to 60 by sendVerifyCode and counted down by
     * CountdownHandler.
     */
    private int countdownSeconds;
    /**
     * Becomes true the first time the phone field holds text and is never reset.
     */
    private boolean phoneEdited = false;
    private boolean showUnbindBtn;//true:解绑状态，false:绑定状态
    private String fromWhere;

    @Override
    public void initViews() {
        etPhone.setPadding(DensityUtils.dpToPx(1), 0, DensityUtils.dpToPx(16), 0);
        etVerifyCode.setPadding(DensityUtils.dpToPx(1), 0, DensityUtils.dpToPx(16), 0);
        etPassword.setPadding(DensityUtils.dpToPx(1), 0, DensityUtils.dpToPx(16), 0);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!phoneEdited && etPhone.getText().length() > 0)
                    phoneEdited = true;
            }
        });
        // The password field starts visible only for users without a password; submitBind sends
        // whatever it holds along with the bind request.
        if (!UserSession.getCurrentUser().havePassword()) {
            pwdLayout.setVisibility(View.VISIBLE);
        }

        if (showUnbindBtn) {
            unbindRoot.setVisibility(View.VISIBLE);
            mCurrentPhoneTV.setText(UserSession.getCurrentUser().phone);
        } else {
            unbindRoot.setVisibility(View.GONE);
            // In bind mode the keyboard opens on the phone field at once.
            ActivityBaseHelper.showKeyboard(getContext(), etPhone);
        }
        // When the build flag is on, the code field accepts at most 6 characters; setFilters
        // replaces any filters set by the layout.
        if (BuildFlags.limitVerifyCodeLength) {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
            etVerifyCode.setFilters(new InputFilter[]{lengthFilter});
        }

        // The area code comes from the user's profile, or else from CountryCodeHelper for this
        // device; setPhoneCode then updates both the field and the label.
        phoneCode = UserSession.getCurrentUser().phone_code;
        if (TextUtils.isEmpty(phoneCode)) {
            phoneCode = CountryCodeHelper.findCountryName(getActivity());
        }
        setPhoneCode(phoneCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @OnLongClick(R.id.mine_page_personal_info_tv_phone_show)
    public boolean copyPhoneNum(View view){
        String phone = mCurrentPhoneTV.getText().toString();
        if(!TextUtils.isEmpty(phone)){
            ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("phoneNum", phone));
            ToastUtils.showToastRes(R.string.mine_page_copy_title);
            return true;
        }
        return false;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle b) {
        // Without arguments both fields keep their defaults: bind mode and a null source.
        if (getArguments() != null) {
            showUnbindBtn = getArguments().getBoolean("showUnbindBtn");
            fromWhere = getArguments().getString("fromWhere");
        }
    }

    /**
     * Holds the fragment weakly so pending delayed ticks do not keep a destroyed fragment alive;
     * each tick decrements and shows the count, then schedules the next tick a second later until
     * it reaches zero.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference fragmentRef;

        public CountdownHandler(BindPhoneFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneFragment fragment = (BindPhoneFragment) fragmentRef.get();
            if (fragment != null) {
                // The pre-decrement shows the new value: starting from 60, the first tick shows
                // 59, and the sixtieth tick reaches 0, re-enables the button and swaps in the
                // plain resend text without rescheduling.
                fragment.tvSendVerifyCode.setText(fragment.getString(R.string.login_resend_seconds, --fragment.countdownSeconds));
                if (fragment.countdownSeconds == 0) {
                    fragment.tvSendVerifyCode.setEnabled(true);
                    fragment.tvSendVerifyCode.setText(R.string.login_resend);
                } else {
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    @Override
    public void loadDataOnCreate() {
        // The handler is created here, before any click can reach sendVerifyCode, and
        // onDestroyView relies on it existing.
        countdownHandler = new CountdownHandler(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are dropped so none reach tvSendVerifyCode after the fragment's views are
        // gone.
        countdownHandler.removeMessages(0);
    }

    @OnClick(value = {R.id.tvAreaCode, R.id.tvSendRegisterCode, R.id.tvNext, R.id.tvBind, R.id.change_phone_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSendRegisterCode:
                sendVerifyCode();
                break;

            case R.id.tvNext:
                verifyPassword();
                break;

            case R.id.tvBind:
                submitBind();
                break;

            case R.id.tvAreaCode:
                // Request code 12 is matched again in onActivityResult to pick up the chosen
                // country.
                GetCountryCodeActivity.launchForResult(getActivity(), 12);
                break;

            case R.id.change_phone_tv:
                // Users with a password must confirm it before changing the number; users without
                // one go straight to the bind form.
                if (UserSession.getCurrentUser().havePassword())
                    showChangePasswordState();
                else
                    showBindState();
                break;
        }
    }

    private void setPhoneCode(String phoneCode){
        this.phoneCode = phoneCode;
        areaCodeTv.setText(new StringBuilder().append("+").append(phoneCode).toString());
    }

    private void verifyPassword() {
        final String password = etPassword.getText().toString();
        // An invalid password stops here without sending any request.
        if (ViewUtils.isPasswordValid(password)) {
            showWaitingDialog();
            UserApi.fetchBabyMembers(password, new ServerCallback<PasswordVerifyResult>() {
                @Override
                public void onSuccess(int action, PasswordVerifyResult returnObj) {
                    hideProgress();
                    // Only an explicit true result opens the bind form; a null or false result
                    // shows the same wrong-password toast as a failed request.
                    if (returnObj != null && returnObj.isTrue()) {
                        showBindState();
                    } else {
                        ToastUtils.showToastRes(R.string.rest_error_msg_password);
                    }
                }

                @Override
                public void onError(int action, ServerError error) {
                    hideProgress();
                    ToastUtils.showToastRes(R.string.rest_error_msg_password);
                }
            });
        }
    }

    private void sendVerifyCode() {
        final String phoneNumber = etPhone.getText().toString();
        if (!ViewUtils.isValidPhone(phoneCode, phoneNumber))
            return;

        // The code request is sent without a callback, so the countdown starts whether or not the
        // server accepts it.
        UserApi.updateBabyPrivacy(phoneNumber, phoneCode, false, null);
        tvSendVerifyCode.setEnabled(false);
        countdownSeconds = 60;
        tvSendVerifyCode.setText(getString(R.string.login_resend_seconds, countdownSeconds));
        // Clearing earlier ticks first keeps just one countdown running.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        etVerifyCode.requestFocus();
    }

    private void submitBind() {
        final String phoneNumber = etPhone.getText().toString();
        final String authCode = etVerifyCode.getText().toString();
        final String password = etPassword.getText().toString();

        // Checks run in order: the code must be present, then the phone must be valid, then the
        // password is checked only if something was typed; an empty password is sent as it is.
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToastRes(R.string.errorNeedVerifyCode);
            return;
        }

        if (!ViewUtils.isValidPhone(phoneCode, phoneNumber))
            return;

        if (!TextUtils.isEmpty(password) && !ViewUtils.isPasswordValid(password))
            return;

        showDataLoadingDialog();
        UserApi.updateTimelineInfo(phoneNumber, phoneCode, null, password, authCode, new ServerCallback<User>() {
            @Override
            public void onSuccess(int action, User returnObj) {
                hideProgress();
                // The returned user replaces the session user before the event is posted, so
                // listeners see the updated account.
                UserSession.setCurrentUser(returnObj, "bindLogin:268");
                EventBus.getDefault().post(new LoginSuccessEvent());

                // The next step depends on the host: BindAccountActivity finishes binding,
                // BindPhoneActivity routes onward, and any other host stays where it is.
                if (getActivity() instanceof BindAccountActivity) {

                    ((BindAccountActivity) getActivity()).finishBinding();

                } else if (getActivity() instanceof BindPhoneActivity) {

                    ((BindPhoneActivity) getActivity()).navigateToLoading();

                }
            }


            @Override
            public void onError(int action, ServerError error) {
                // Failure only hides the dialog; this callback shows no message.
                hideProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the picker started with request code 12; the returned number carries a leading
        // plus that is stripped before storing, so "+44" is stored as 44 and the label shows +44.
        if (requestCode == 12 && Activity.RESULT_OK == resultCode) {
            String countryNumber = data.getExtras().getString("countryNumber");
            if (!TextUtils.isEmpty(countryNumber)) {//"+86"
                setPhoneCode(countryNumber.substring(1));
            }
        }
    }

    /**
     * Password-check view: hides the phone and code inputs, reuses the password field with a
     * different hint, and shows the next button that leads to verifyPassword.
     */
    private void showChangePasswordState() {
        ((ActivityBase)getActivity()).getActionBarHelper().setTitle(R.string.PIN_Enter_password);
        unbindRoot.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        changeTipsTv.setText(R.string.phone_verify_my_password);
        changeTipsTv.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.GONE);
        etPassword.setHint(R.string.my_password);
        pwdLayout.setVisibility(View.VISIBLE);
        bindTv.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        nextTv.setVisibility(View.VISIBLE);
        ActivityBaseHelper.showKeyboard(getContext(), etPassword);
    }

    /**
     * Bind form: shows the phone and code inputs and the bind button, and hides the password
     * field, whose text submitBind still reads, including a password typed during the check.
     */
    private void showBindState() {
        ((ActivityBase)getActivity()).getActionBarHelper().setTitle(R.string.input_phone_title);
        unbindRoot.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        changeTipsTv.setText(R.string.input_phone_hint_tips);
        changeTipsTv.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        bindTv.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.VISIBLE);
        nextTv.setVisibility(View.GONE);
    }
}
