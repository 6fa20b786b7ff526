/*
 * Two-step screen for binding a phone number: the user enters a number with a country code, then
 * types a verification code. Pressing start calls UserApi.bindWechat. On success,
 * showVerifyStepFromEmail switches to the code layout and calls requestVerificationCode, which
 * also runs a 30-second resend countdown. A completed code goes to loginWithPhoneCode. Success
 * there, or either skip control, leads to skip(), which routes to ImproveUserInfoActivity. The
 * shared state is verifyStep, phone, countryCode, codeSending and countdownSubscriber, and
 * initPhoneInput resets the screen to the first step.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.R2;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;
import com.seltanex.soltefen.views.familytree.create.views.ImproveUserInfoActivity;

import app.support.SimpleSubscriber;

import app.dialog.TextLengthWatcher;

import java.util.concurrent.TimeUnit;

import app.babies.UserSession;

import app.network.ServerCallback;

import prefs.PreferenceStore;

import contacts.CountryCodeHelper;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class NewBindPhoneActivity extends ActivityBase {
    /**
     * This is read from the "flag" extra in getIntentDataInActivityBase and picks the step index
     * that skip passes on.
     */
    public boolean registerFlag;

    @BindView(R2.id.skipBtn)
    View skipBtn;
    @BindView(R2.id.startLayout)
    ViewGroup startLayout;
    @BindView(R2.id.areaCodeTv)
    TextView areaCodeTv;
    @BindView(R2.id.phoneET)
    EditText phoneET;
    @BindView(R2.id.btnStartLogin)
    TextView btnStartLogin;
    @BindView(R2.id.verifyLayout)
    LinearLayout verifyLayout;
    @BindView(R2.id.verificationCodeView)
    VerificationCodeView verificationCodeView;
    @BindView(R2.id.verifyTipsTv)
    TextView verifyTipsTv;
    @BindView(R2.id.btnGetVCode)
    TextView btnGetVCode;

    /**
     * phone follows every edit through the text watcher. countryCode holds the digits without "+";
     * setCountryCode adds the "+" only for display.
     */
    public String phone, countryCode;
    /**
     * Non-null only while a countdown runs. It is cleared on the last tick, on request error and
     * in onDestroy, and replaced when a new request starts.
     */
    public Subscriber countdownSubscriber;
    public final int countdownSeconds = 30;
    /**
     * This is true from a successful code request until the countdown ends or an error arrives;
     * while it is true, requestVerificationCode returns at once.
     */
    public boolean codeSending = false;
    //1:手机号，2:验证码
    public int verifyStep = 1;

    public static void launch(Context context, boolean registerFlag) {
        Intent intent = new Intent(context, NewBindPhoneActivity.class);
        intent.putExtra("flag", registerFlag);
        context.startActivity(intent);
    }

    /**
     * If the current user needs more profile info, ImproveUserInfoActivity starts with flags and
     * this screen finishes. Otherwise startNextStep gets 1 when registerFlag is set and 0 when it
     * is not, and this screen is not finished.
     */
    private void skip() {
        User user = UserSession.getCurrentUser();
        if (user != null && user.needImproveUserInfo()) {
            ImproveUserInfoActivity.startWithFlags(this, registerFlag, true);
            finish();
        } else {
            if (registerFlag) {
                ImproveUserInfoActivity.startNextStep(this, 1);
            } else {
                ImproveUserInfoActivity.startNextStep(this, 0);
            }
        }
    }

    /**
     * Sends the phone, country code and typed code through UserApi.updateTimelineInfo behind an
     * uncancellable dialog.
     */
    public final void loginWithPhoneCode(String vcode) {
        showWaitingUncancelDialog();
        UserApi.updateTimelineInfo(phone, countryCode, null, null, vcode, new ServerCallback<User>() {
            @Override
            public void onSuccess(int responseCode, User user) {
                hideProgressDialog();
                // The session user is replaced only when Global.isNotUpgradedFamily() is false;
                // skip runs in both cases.
                if (!Global.isNotUpgradedFamily()) {
                    UserSession.setCurrentUser(user, "bindLogin:338");
                }

                //登录成功后，直接跟随导航进入完善个人信息
                skip();
            }

            @Override
            public void onError(int errorCode, ServerError error) {
                // On failure only the dialog closes, and the screen stays on the code step.
                hideProgressDialog();
            }
        });
    }

    private void setCountryCode(String code) {
        countryCode = code;
        areaCodeTv.setText("+" + code);
    }

    /**
     * The skip button is hidden before the call and stays hidden whatever the result. The error
     * branch does nothing, so a failure leaves the user on the phone step.
     */
    public final void checkEmailBound() {
        skipBtn.setVisibility(View.GONE);
        UserApi.bindWechat(phone, countryCode, new ServerCallback<EmailCheckModel>() {
            @Override
            public void onSuccess(int responseCode, final EmailCheckModel model) {
                showVerifyStepFromEmail();
            }

            @Override
            public void onError(int errorCode, ServerError error) {
            }
        });
    }

    /**
     * Any non-empty number enables start, except that country code "86" also needs
     * StringFormatUtils.isPhoneNumber to pass. For example, code "1" with phone "5" enables it,
     * and an empty phone always disables it.
     */
    public final void updateStartButtonState() {
        if (!TextUtils.isEmpty(phone)) {
            if ("86".equalsIgnoreCase(countryCode) && !StringFormatUtils.isPhoneNumber(phone)) {
                btnStartLogin.setEnabled(false);
            } else {
                btnStartLogin.setEnabled(true);
            }
        } else {
            btnStartLogin.setEnabled(false);
        }
    }

    /**
     * Returns early while a code is pending or when no phone is entered; otherwise the button is
     * disabled before the request goes out.
     */
    public final void requestVerificationCode() {
        if (codeSending) return;
        if (TextUtils.isEmpty(phone)) return;
        btnGetVCode.setEnabled(false);

        // Success only marks the code as sent; the countdown below runs whether or not the server
        // has answered yet.
        UserApi.updateBabyPrivacy(phone, countryCode, false, new ServerCallback<ResponseBody>() {
            @Override
            public void onSuccess(int responseCode, ResponseBody responseBody) {
                codeSending = true;
            }

            // On failure the button returns to its default text and color and is enabled again,
            // and any running countdown stops.
            @Override
            public void onError(int errorCode, ServerError errorBody) {
                btnGetVCode.setEnabled(true);
                codeSending = false;
                btnGetVCode.setText(R.string.soltefen_action_get_verification_code);
                btnGetVCode.setTextColor(ResourceUtils.getColor(R.color.soltefen_color_orange));

                if (countdownSubscriber != null) {
                    countdownSubscriber.unsubscribe();
                    countdownSubscriber = null;
                }
            }
        });

        // A previous countdown is stopped first so that only one drives the button.
        if (countdownSubscriber != null) {
            countdownSubscriber.unsubscribe();
        }

        countdownSubscriber = new SimpleSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                // Ticks count from 0, so the label runs from 30 down to 2. At tick 29 the value is
                // 1, and the else branch restores the button and ends the countdown.
                int seconds = (int) (countdownSeconds - aLong);
                if (seconds > 1) {
                    btnGetVCode.setText(getString(R.string.wechat_bind_btn_get_verification_code, seconds));
                    btnGetVCode.setTextColor(ResourceUtils.getColor(R.color.soltefen_color_gray));
                } else {
                    codeSending = false;
                    btnGetVCode.setEnabled(true);
                    countdownSubscriber.unsubscribe();
                    countdownSubscriber = null;
                    btnGetVCode.setText(R.string.soltefen_action_get_verification_code);
                    btnGetVCode.setTextColor(ResourceUtils.getColor(R.color.soltefen_color_orange));
                }
            }
        };
        // The interval emits on the main thread once per second, and take limits it to
        // countdownSeconds ticks (0 to 29), so the views can be changed directly in onNext.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(countdownSeconds)
                .subscribe(countdownSubscriber);
    }

    @OnClick({R2.id.areaCodeTv, R2.id.btnStartLogin, R2.id.btnGetVCode})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.areaCodeTv) {
            // Request code 12 must match the check in onActivityResult.
            GetCountryCodeActivity.launchForResult(this, 12);
        } else if (viewId == R.id.btnStartLogin) {
            checkEmailBound();
        } else if(viewId == R.id.btnGetVCode){
            requestVerificationCode();
        }
    }

    public final void onCodeComplete(String vcode){
        // The keyboard is hidden before the uncancellable dialog of the login call appears.
        hideSoftInput();
        loginWithPhoneCode(vcode);
    }

    public final void onSkipButtonClick(View view) {
        skip();
    }

    private void onMenuSkipClick(View view){
        skip();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_new_bind_phone;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        registerFlag = getIntent().getBooleanExtra("flag", false);
    }

    /**
     * Runs at load and again when back is pressed on the code step. It shows the skip button only
     * when the "can_skip" preference is set and switches the layouts back to the phone step.
     */
    public final void initPhoneInput(){
        resetToolbar();

        if (PreferenceStore.getInstance().getBoolean("can_skip", false)) {
            skipBtn.setVisibility(View.VISIBLE);
            skipBtn.setOnClickListener(this::onSkipButtonClick);
        }
        verifyStep = 1;
        startLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.GONE);

        focusAndShowKeyboard(phoneET);
        phoneET.addTextChangedListener(new TextLengthWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                updateStartButtonState();
            }
        });

        // An existing countryCode is kept, so returning from the code step keeps the chosen code;
        // only an empty one falls back to CountryCodeHelper.findCountryName.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryCodeHelper.findCountryName(this);
        }
        setCountryCode(countryCode);
        updateStartButtonState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes go to the superclass.
        if (12 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String countryCode = intent.getExtras().getString("countryNumber");

                if (!TextUtils.isEmpty(countryCode)) {
                    // The first character of the returned value is dropped; for example, "+44" is
                    // stored as "44" and displayed again as "+44". An empty result leaves the
                    // current code unchanged.
                    setCountryCode(countryCode.substring(1));
                    updateStartButtonState();
                    showSoftInput(phoneET);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void initActivityBaseView() {
        setStatusBarTransparent();
        setActionBarTransparent();
        setupToolbar();
    }

    @Override
    public void loadDataOnCreate() {
        initPhoneInput();
    }

    /**
     * Back only acts on the code step, where it returns to number entry; on the phone step
     * pressing back does nothing, because super is not called.
     */
    @Override
    public void onBackPressed() {
        hideSoftInput();
        if (verifyStep == 2) {
            //点击回退，回到输入手机号页面
            initPhoneInput();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here keeps later ticks from touching views of a destroyed
        // activity.
        if (countdownSubscriber != null) {
            countdownSubscriber.unsubscribe();
            countdownSubscriber = null;
        }
        super.onDestroy();
    }

    /**
     * The view is made focusable in touch mode before requestFocus, so the focus request can take
     * effect before the keyboard is shown.
     */
    public final void focusAndShowKeyboard(final View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        showSoftInput();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar skip item appears only under the same "can_skip" preference as the skip
        // button; its action view is restyled in gray, labeled, and wired to skip.
        if (PreferenceStore.getInstance().getBoolean("can_skip", false)){
            this.getMenuInflater().inflate(R.menu.menu_register_flow_skip, menu);
            MenuItem menuItemSkip = menu.findItem(com.seltanex.soltefen.R.id.textView);
            ((TextView)menuItemSkip.getActionView()).setTextColor(ResourceUtils.getColor(R.color.soltefen_color_gray));
            ((TextView)menuItemSkip.getActionView()).setText(R.string.Skip);
            menu.findItem(com.seltanex.soltefen.R.id.textView).getActionView().setOnClickListener(this::onMenuSkipClick);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public final void showVerifyStepFromEmail() {
        resetActionBarDefault();
        // The code is requested before the layouts switch, so the countdown starts together with
        // the code step.
        requestVerificationCode();
        verifyStep = 2;
        startLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.VISIBLE);

        // The tip shows the number in the form "+<countryCode> <phone>".
        verifyTipsTv.setText(ResourceUtils.getFormattedString(R.string.wechat_bind_tips_verify_email, "+" + countryCode + " " + phone));
        // Disabling here covers the early returns in requestVerificationCode; the countdown or an
        // error is what enables the button again.
        btnGetVCode.setEnabled(false);

        verificationCodeView.setOnCompleteListener(vcode -> {
            onCodeComplete(vcode);
        });

        verificationCodeView.initFocus();
    }
}
