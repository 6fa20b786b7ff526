/*
 * Runs the phone-binding step of an account transfer for one family member, then confirms the
 * number with a verification code. launchActivity hands the member over through a sticky EventBus
 * event, which getIntentDataInActivityBase removes when the screen opens. One screen holds two
 * panes, and index records which one is showing. The start button checks the number with the
 * server and opens the code pane. showVerifyView then sends a code and starts a 30-second resend
 * countdown. A completed code calls bindWithVerifyCode, which updates the member, posts
 * AccountTurnOverEvent and opens AccountTransferResultActivity.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.login.views.area.CountryCodeUtil;
import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;
import com.seltanex.soltefen.views.familytree.events.AccountTurnOverEvent;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.widgets.FormatPhoneTextWatcher;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AccountTransferBindPhoneActivity extends ActivityBase {

    @BindView(R.id.start_layout)
    RelativeLayout startLayout;
    @BindView(R.id.tv_area_code)
    TextView areaCodeTv;
    @BindView(R.id.et_phone)
    EditText phoneET;
    @BindView(R.id.btnStartLogin)
    TextView btnStartLogin;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.input_layout)
    RelativeLayout inputLayout;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.edit_btn)
    TextView editBtn;
    @BindView(R.id.bottom_divide)
    View bottomDivide;

    @BindView(R.id.verify_layout)
    LinearLayout verifyLayout;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.code_tips_tv)
    TextView verifyTipsTv;
    @BindView(R.id.send_verification_code)
    TextView btnGetVCode;

    /**
     * Formats the typed number. It is attached once and lives for the whole activity.
     */
    private FormatPhoneTextWatcher bindViewTextWatcher;
    /**
     * Area code without its leading "+". It is shown with a "+" prefix and sent to the server as
     * it is.
     */
    private String areaCode;
    /**
     * Digits-only phone number sent to the server. The text watcher sets it from the formatted
     * field, onActivityResult can also set it, and the edit button clears it.
     */
    private String currentPhone;

    /**
     * Rx subscription that drives the resend countdown. It is null when no countdown is running.
     */
    private Subscriber mVCodeSubscriber;
    /**
     * Countdown length. It is the number of one-second ticks taken and the starting value of the
     * label.
     */
    private int mVCodeCountdown = 30;
    /**
     * True only after the server accepts a send request. While true, getVCode does nothing for
     * the same number, so reopening the code pane during a countdown does not send another code.
     */
    private boolean hasSendCode = false;
    /**
     * Key of the last number a code was requested for, built as areaCode + " " + currentPhone.
     * getVCode compares it to skip sending again.
     */
    private String mVCodePhone;
    private boolean hasRegisted = false;
    /**
     * Which pane is visible, either VIEW_BIND_PHONE or VIEW_VERIFY. onBackPressed reads it to
     * decide between switching panes and leaving.
     */
    private int index = VIEW_BIND_PHONE;

    private IMember member;

    public final static int VIEW_BIND_PHONE = 1;
    public final static int VIEW_VERIFY = 2;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event means it is consumed once and cannot be handed to a later
        // launch. Without a member, the screen closes.
        BindEnterBean bean = EventBus.getDefault().removeStickyEvent(BindEnterBean.class);
        if (null != bean && bean.member != null) {
            member = bean.member;
        } else {
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(null);
        hideActionbarShadow();
    }

    @Override
    protected void loadDataOnCreate() {
        initView();
    }

    private void initView() {
        // member is null when the handoff event was missing. In that case finish() is called and
        // setup stops before any field dereferences it.
        if (null == member) {
            finish();
            return;
        }

        showBindView();

        titleTv.setText(Global.getString(R.string.account_turn_over_bind_phone_title, member.getMName()));
        // A member who already has a phone sees it read-only with an edit button, and that number
        // and area code are preselected. Otherwise the input field is shown and gets focus with
        // the soft keyboard.
        if (!TextUtils.isEmpty(member.getMPhone())) {
            phoneTv.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            bottomDivide.setVisibility(View.GONE);
            phoneTv.setText("+" + member.getMPhoneCode() + " " + member.getMPhone());
            currentPhone = member.getMPhone();

            areaCode = member.getMPhoneCode();

            tipsTv.setText(Global.getString(R.string.account_turn_over_bind_phone_tips2, member.getPronoun(), member.getPronoun()));
        } else {
            phoneTv.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            bottomDivide.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);

            tipsTv.setText(Global.getString(R.string.account_turn_over_bind_phone_tips, member.getMName(), member.getPronoun()));
            showInputForView(phoneET);
        }

        // The null check keeps the watcher from being added twice, which would format every edit
        // twice.
        if (null == bindViewTextWatcher) {
            bindViewTextWatcher = new FormatPhoneTextWatcher() {
                @Override
                public void onTextChanged(String afterFormatPhone) {
                    // Rewrites the field with the bold formatted text and moves the cursor to its
                    // end, so typing continues after the last digit.
                    if (!TextUtils.isEmpty(afterFormatPhone)) {
                        phoneET.setText(new SpanUtils().append(afterFormatPhone).setBold().create());
                        phoneET.setSelection(null != afterFormatPhone ? afterFormatPhone.length() : 0);
                    }
                }

                @Override
                public void onAfterTextFresh() {
                    // Strips the formatting back to raw digits before re-checking the start
                    // button.
                    currentPhone = StringHelper.getOriginalPhone(phoneET.getText().toString());
                    freshStartBtn();
                }
            };
            phoneET.addTextChangedListener(bindViewTextWatcher);
        }

        // Used only when the member had no stored area code. It falls back to the code
        // CountryCodeUtil gives for this device.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = CountryCodeUtil.GetCountryZipCode(this);
        }
        freshAreaCode(areaCode);
        freshStartBtn();
    }

    private void freshAreaCode(String area) {
        areaCode = area;
        areaCodeTv.setText("+" + area);
    }

    /**
     * The button is enabled only for a non-empty number. When the area code is "86", the number
     * must also pass isChinaPhoneNumber. Other area codes accept any non-empty number.
     */
    private void freshStartBtn() {
        if (!TextUtils.isEmpty(currentPhone)) {
            if ("86".equalsIgnoreCase(areaCode) && !StringHelper.isChinaPhoneNumber(currentPhone)) {
                btnStartLogin.setEnabled(false);
            } else {
                btnStartLogin.setEnabled(true);
            }
        } else {
            btnStartLogin.setEnabled(false);
        }
    }

    /**
     * Makes the view focusable before requesting focus, so the soft keyboard opens on it.
     */
    private void showInputForView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        showSoftInput();
    }

    /**
     * Only toggles visibility. A running countdown and the sent-code state are kept for when the
     * user returns to the code pane.
     */
    private void showBindView() {
        index = VIEW_BIND_PHONE;
        startLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.GONE);
    }

    private void showVerifyView() {
        // getVCode runs before index changes. Its hasSendCode guard makes a return to this pane
        // within a countdown reuse the code already sent to the same number.
        getActionbarBase().setDisplayHomeAsUpEnabled(true);
        getVCode();
        index = VIEW_VERIFY;
        startLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.VISIBLE);
        verifyTipsTv.setText(ResourceUtils.getString(R.string.verify_code_tips, "+" + areaCode + " " + currentPhone));
        // Starts disabled. The countdown's last tick, or a failed send, enables it again.
        btnGetVCode.setEnabled(false);

        // Fires once all code digits are entered. It hides the keyboard and submits the code at
        // once.
        verificationCodeView.setOnCompleteListener(code -> {
            hideSoftInput();
            bindWithVerifyCode(code);
        });
        verificationCodeView.initFocus();
    }

    private void getVCode() {
        // Skips a new request while a code sent to this same area code and number is still within
        // its countdown. A changed number always sends again.
        if (hasSendCode && (areaCode + " " + currentPhone).equals(mVCodePhone)) {
            return;
        }

        if (TextUtils.isEmpty(currentPhone)) {
            return;
        }
        mVCodePhone = areaCode + " " + currentPhone;

        btnGetVCode.setEnabled(false);

        // The countdown below starts at once rather than waiting for this reply. A failure cancels
        // it and offers a retry, and a success only marks the code as sent.
        UserServerFactory.sendVerifyCode(currentPhone, areaCode, false, new THDataCallback<ResponseBody>() {

            @Override
            public void dataLoadSuccess(int code, ResponseBody model) {
                hasSendCode = true;
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                btnGetVCode.setEnabled(true);
                hasSendCode = false;
                btnGetVCode.setText(R.string.retry_verify);
                btnGetVCode.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                if (null != mVCodeSubscriber) {
                    mVCodeSubscriber.unsubscribe();
                    mVCodeSubscriber = null;
                }
            }
        });

        // Cancels any earlier countdown so only one updates the button.
        if (mVCodeSubscriber != null) {
            mVCodeSubscriber.unsubscribe();
        }
        mVCodeSubscriber = new BaseRxSubscriber<Long>() {

            @Override
            public void onNext(Long value) {
                super.onNext(value);
                // interval emits 0, 1, 2, … and take(30) stops after value 29. With a countdown of
                // 30, the label shows 30 down to 2. At value 29 the result is 1, so the else
                // branch resets to the retry state about 30 seconds after the send.
                int result = (int) (mVCodeCountdown - value);

                if (result > 1) {
                    btnGetVCode.setText(getString(R.string.get_verification_code_after, result));
                    btnGetVCode.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
                } else {
                    hasSendCode = false;
                    btnGetVCode.setEnabled(true);
                    mVCodeSubscriber.unsubscribe();
                    mVCodeSubscriber = null;
                    btnGetVCode.setText(R.string.retry_verify);
                    btnGetVCode.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                }
            }
        };
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(mVCodeCountdown)
                .subscribe(mVCodeSubscriber);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks do not update views after the activity is destroyed.
        if (mVCodeSubscriber != null) {
            mVCodeSubscriber.unsubscribe();
            mVCodeSubscriber = null;
        }
        super.onDestroy();
    }

    private void checkPhoneAvail() {
        UserServerFactory.checkLogin(currentPhone, areaCode, new THDataCallback<EmailCheckModel>() {

            @Override
            public void dataLoadSuccess(int code, EmailCheckModel responseBody) {
                // hasRegisted becomes true only when a response arrives and its result is false.
                // The code pane opens whatever the result.
                hasRegisted = !(null == responseBody || responseBody.result);
                showVerifyView();
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                // Shows the server's message when it has one, otherwise a generic failure text.
                // The user stays on the number pane.
                if (null != error && !TextUtils.isEmpty(error.error)) {
                    THToast.show(error.error);
                } else {
                    THToast.show(R.string.prompt_modify_fail);
                }
            }
        });
    }

    private void bindWithVerifyCode(String code) {
        showDataLoadProgressDialog();
        // The baby id is turned into a string by concatenation. The call sends the number and code
        // shown on screen.
        BabyServerFactory.updateAccountTurnOver("" + member.getBabyId(), areaCode, currentPhone, code, true, new THDataCallback<MemberInvitationBean>() {
            @Override
            public void dataLoadSuccess(int code, MemberInvitationBean data) {
                hideProgressDialog();

                // Mirrors the new phone and adopted state on the in-memory member, so the event
                // listeners and the result screen see the change without reloading.
                member.setMPhoneCode(areaCode);
                member.setMPhone(currentPhone);
                member.setToAdopted();
                EventBus.getDefault().post(new AccountTurnOverEvent());

                AccountTransferResultActivity.launchActivity(AccountTransferBindPhoneActivity.this, member);
                finish();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                // On failure the progress dialog closes and the code pane stays open, so the user
                // can re-enter the code or request a new one.
                if (null != error && !TextUtils.isEmpty(error.error)) {
                    THToast.show(error.error);
                } else {
                    THToast.show(R.string.prompt_modify_fail);
                }
                hideProgressDialog();
            }
        });
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_account_transfer_bind_phone;
    }

    @OnClick({R.id.phone_tv, R.id.edit_btn, R.id.tv_contact, R.id.tv_area_code, R.id.btnStartLogin, R.id.send_verification_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area_code: {
                // Opens the country-code picker. Its result comes back in onActivityResult under
                // the same request code 12.
                GetCountryCodeActivity.launchForResult(this, 12);
                break;
            }
            case R.id.btnStartLogin: {
                checkPhoneAvail();
                break;
            }
            case R.id.send_verification_code: {
                getVCode();
                break;
            }
            case R.id.phone_tv:
            case R.id.edit_btn: {
                // Clearing the number disables the start button until a new one is typed. The
                // read-only display is then swapped for the input field.
                currentPhone = "";
                freshStartBtn();
                inputLayout.setVisibility(View.VISIBLE);
                bottomDivide.setVisibility(View.VISIBLE);
                phoneTv.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);

                tipsTv.setText(Global.getString(R.string.account_turn_over_bind_phone_tips, member.getMName(), member.getPronoun()));
                break;
            }
            // tv_contact is bound to this handler but has no case here, so its clicks end in this
            // branch and do nothing.
            default:
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftInput();
        switch (index) {
            case VIEW_BIND_PHONE:
                super.onBackPressed();
                break;
            // On the code pane, back returns to the number pane instead of leaving the screen.
            case VIEW_VERIFY:
                showBindView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                String number = data.getExtras().getString("countryNumber");
                if (!TextUtils.isEmpty(number)) {
                    // Drops the first character of the returned value before storing it.
                    // freshAreaCode then adds its own "+" for display.
                    freshAreaCode(number.substring(1));
                    freshStartBtn();
                    showSoftInput(phoneET);
                }
            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                // Fills the field with the formatted number and sets currentPhone directly to the
                // returned value.
                String phone = data.getExtras().getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    currentPhone = phone;
                    String afterFormat = StringHelper.getFormatPhoneNum(phone);
                    phoneET.setText(afterFormat);
                    phoneET.setSelection(null != afterFormat ? afterFormat.length() : 0);
                    freshStartBtn();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void launchActivity(Context context, IMember member) {
        Intent intent = new Intent(context, AccountTransferBindPhoneActivity.class);

        // With a null member no event is posted, so the opened screen finds no member and closes
        // itself.
        if (null != member) {
            EventBus.getDefault().postSticky(new AccountTransferBindPhoneActivity.BindEnterBean(member));
        }

        context.startActivity(intent);
    }

    private void requestContactPermission() {
    }

    /**
     * Carries the member to the new activity as a sticky EventBus event instead of through the
     * Intent.
     */
    public static class BindEnterBean {
        public IMember member;

        public BindEnterBean(IMember member) {
            this.member = member;
        }
    }
}
