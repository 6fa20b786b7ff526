/*
 * Runs a multi-page phone login screen: a start page for the phone number, a code verification
 * page, a password login page, an SMS help page, a set-password page and a bind-phone page. Only
 * one page is shown at a time, and currentStep records which one so that onBackPressed can step
 * back. The phone number and country code live in shared fields. Text watchers and the area-code
 * result update them, and every request reads them. A check response sets existingUser and
 * hasPassword, which pick the submit endpoint and whether the password entry appears. All login
 * requests go through createLoginCallback, which sends success to the bind-phone page or
 * handleLoginResult and sends failure to event tracking.
 */
package com.seltanex.soltefen.views.auth.login;

import com.seltanex.soltefen.network.THDataCallback;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;
import com.seltanex.soltefen.views.auth.login.widget.ThirdLoginDialog;
import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;
import com.seltanex.soltefen.views.my_info.account_security.password.ResetPasswordActivity;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;
import com.raldevio.shop.R;

import app.support.BaseDialogFragment;
import app.support.EventLogger;
import app.support.SimpleSubscriber;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;
import app.dialog.TrimmedTextWatcher;
import app.network.ServerCallback;
import app.network.ServerConfig;
import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;
import app.babies.UserSession;
import misc.CloseEvent;
import app.ui.uploadmode.UploadModeDialog;
import analytics.EventTracker;
import contacts.CountryCodeHelper;
import notify.PushManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import events.ErrorEvent;
import com.seltanex.soltefen.views.lasttheday.helper.AnimHelper;
import config.BuildFlags;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Extends SNSBaseActivity and starts its inherited loginQq, loginWechat, loginWeibo and
 * loginWithMail calls from handleThirdPartyLogin. It overrides onQqResult, onWechatCodeReceived
 * and onWeiboLoginSuccess to turn their results into server login requests.
 */
public class LoginActivity extends SNSBaseActivity {

    @BindView(R.id.startLayout)
    ViewGroup startLayout;
    @BindView(R.id.verifyLayout)
    LinearLayout verifyLayout;
    /**
     * Views of the SMS help page; they stay null until showSmsPage inflates smsLayoutVS.
     */
    public TextView smsResendTv, smsTipTv;
    public LinearLayout smsLayout;
    /**
     * Assigned by showBindPhonePage from bindPhoneLayoutVS and null before that, which is why
     * setBindNextEnabled, setAreaCode, showVerifyPage and onActivityResult check for null before
     * using them.
     */
    public ViewGroup bindPhoneLayout;
    public TextView bindCountryCodeTv, bindNextBtn;
    public EditText bindPhoneEt;
    @BindView(R.id.bindPhoneLayoutVS)
    ViewStub bindPhoneLayoutVS;
    @BindView(R.id.smsLayoutVS)
    ViewStub smsLayoutVS;
    @BindView(R.id.mLoginInputRoot)
    ViewGroup mLoginInputRoot;
    // 登录方式入口
    @BindView(R.id.loginProblemTV)
    TextView loginProblemTV;
    @BindView(R.id.SMSProblemTV)
    TextView SMSProblemTV;
    @BindView(R.id.thirdLoginTV)
    TextView thirdLoginTV;
    @BindView(R.id.loginPwdTV)
    TextView loginPwdTV;
    // 用户协议
    @BindView(R.id.privacyTv)
    TextView privacyTv;
    @BindView(R.id.tvAgreePrivacy)
    TextView tvAgreePrivacy;
    @BindView(R.id.checkPrivacy)
    ImageView checkPrivacy;
    @BindView(R.id.llAgreePrivacy)
    LinearLayout llAgreePrivacy;

    // 发送按钮
    @BindView(R.id.btnGetVCode)
    TextView btnGetVCode;
    @BindView(R.id.logoLoadingView)
    CommonRectLoadingView logoLoadingView;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.btnStartLogin)
    TextView btnStartLogin;
    // 顶部的提示文本
    @BindView(R.id.startLoginTitleTv)
    TextView startLoginTitleTv;
    @BindView(R.id.verifyTipsTv)
    TextView verifyTipsTv;

    /**
     * Sets tag, so dispatchIntent takes the one-key or bind-phone branch. The from value becomes
     * loginFrom and travels with the tracking events.
     */
    public static void startWithFrom(Activity activity, String from) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("tag", true);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Same as startWithFrom, but the caller can turn the one-key attempt off; when the extra is
     * absent, initActivityBaseView defaults oneKeyLoginEnabled to true.
     */
    public static void startWithFromAndOneKey(Activity activity, String from, boolean needOneKeyLogin) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("tag", true);
        intent.putExtra("from", from);
        intent.putExtra("needOneKeyLogin", needOneKeyLogin);
        activity.startActivity(intent);
    }

    /**
     * Carries no extras, so dispatchIntent falls through to the plain start page.
     */
    public static void startPlain(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The flag extra makes dispatchIntent open the set-password page first. The invitation is
     * stored under the key invition, which the login requests read back with getStringExtra.
     */
    public static void startWithInvitation(Activity activity, String invitation, boolean isFromRegister) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("flag", isFromRegister);
        intent.putExtra("invition", invitation);
        activity.startActivity(intent);
    }

    /**
     * threadLogin makes the first showStartPage tick the privacy box and open the third-party
     * login entry by itself.
     */
    public static void startInThread(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("threadLogin", true);
        context.startActivity(intent);
    }

    @BindView(R.id.areaCodeTv)
    TextView areaCodeTv;
    @BindView(R.id.btnSwitchOverSea)
    TextView btnSwitchOverSea;

    @BindView(R.id.phoneET)
    EditText phoneET;

    @BindView(R.id.clearInputTV)
    TextView clearInputTV;

    /**
     * Source tag for tracking and for the login callback. It is set from the intent, overwritten
     * by handleThirdPartyLogin, and set to phone by submitLoginRequest when empty.
     */
    public String loginFrom;
    /**
     * countryCode is kept without a leading plus, and setAreaCode adds one for display.
     * phoneNumber holds the digit-only text written by the watchers. Every request in this class
     * reads both fields.
     */
    public String countryCode;
    public String phoneNumber;
    public String pendingCode; // 待提交的验证码（用于账号确认后继续）
    public boolean accountConfirmed; // 是否确认为本人账号

    @BindView(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;

    /**
     * Length of the resend countdown in seconds; it is also the number of interval ticks taken in
     * sendVerifyCode.
     */
    public final int countDownSeconds = 30;
    @BindView(R.id.loginWithPwdLayoutVS)
    ViewStub loginWithPwdLayoutVS;
    public RelativeLayout pwdLoginLayout;
    public EditText accountEt;
    public EditText pwdEt;
    public TextView pwdLoginBtn;
    public TextView forgotPwdTv;

    @BindView(R.id.showPwdTV)
    TextView showPwdTV;
    public TextView pwdCountryCodeTv;

    /**
     * True once the bind-phone flow is in use. It decides whether a finished code goes through
     * verifyCodeAndLogin first, whether back from the verify page returns to the bind-phone page
     * or the start page, and whether the password entry is touched.
     */
    public boolean fromTagLogin;
    public boolean oneKeyLoginEnabled;
    public boolean pwdVisible = false;
    public boolean hasPassword;
    /**
     * Page shown: 1 is the start or bind-phone page, 2 code verification, 3 SMS help, 4 password
     * login and 5 set password. onBackPressed switches on this value and has no case for 5.
     */
    public int currentStep = 1;
    public boolean codeSending = false;
    /**
     * Holds the country code and number joined by a space, for example 86 13800000000, and is
     * compared with the current number in sendVerifyCode.
     */
    public String codeSentPhone;
    /**
     * At most one countdown is kept. It is replaced on each send and cleared when the count ends,
     * when the request fails or when the activity is destroyed.
     */
    public Subscriber countDownSubscriber;
    public boolean threadLogin = false;
    public boolean privacyAgreed = false;
    public boolean existingUser = false; // check-phone 返回的用户类型（false=新用户, true=老用户）
    /**
     * Back on step 1 closes the screen only while this is true; showBindPhonePage and
     * showSetPasswordPage set it to false.
     */
    public boolean exitOnBack = true;

    // 设置密码页
    @BindView(R.id.setPwdLayoutVS)
    ViewStub setPwdLayoutVS;
    /**
     * Views of the set-password page; they stay null until showSetPasswordPage inflates
     * setPwdLayoutVS.
     */
    public LinearLayout setPwdLayout;
    public EditText newPwdEt;
    public EditText confirmPwdEt;
    public TextView setPwdBtn;
    public boolean setPwdVisible = false;

    @Override
    public int onCreateBase() {
        return R.layout.activity_login;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(null);
        hideActionBarShadow();
        // Paired with the unregister in onDestroy; the two @Subscribe methods receive events only
        // between these calls.
        EventBus.getDefault().register(this);
        loginFrom = getIntent().getStringExtra("from");
        // A missing extra allows the one-key attempt.
        oneKeyLoginEnabled = getIntent().getBooleanExtra("needOneKeyLogin", true);
        threadLogin = getIntent().getBooleanExtra("threadLogin", false);

        WindowInsetsExtKt.applyTopInset(root);
    }

    @Override
    public void loadDataOnCreate() {
        dispatchIntent();
    }

    /**
     * Chooses the first page from the extras in priority order: flag, then tag, then neither. It
     * reports the branch taken as path 1, 2 or 3 in the A_loading_enter event.
     */
    public final void dispatchIntent() {
        String path = "1";
        if (getIntent().getBooleanExtra("flag", false)) {
            showSetPasswordPage();
        } else if (getIntent().getBooleanExtra("tag", false)) {
            // One-Key Login
            MobVerifyHelper verifyHelper = MobVerifyHelper.INSTANCE;
            // The one-key screen is tried only when the helper reports support and the caller
            // allowed it; otherwise the bind-phone page shows at once.
            if (verifyHelper.isSupportVerify() && oneKeyLoginEnabled) {
                logoLoadingView.setVisibility(View.VISIBLE);
                logoLoadingView.start();
                // Passes the stored AppState.pendingKey to the helper before its UI is shown.
                verifyHelper.setAuthRegistrationToken(AppState.pendingKey);
                // Failure and success both stop the loading logo and show the bind-phone page, so
                // the one-key outcome does not change which page follows here.
                verifyHelper.showCustomUI(this, false, new THDataCallback<Object>() {
                    @Override
                    public void dataLoadFail(int errorType, ServerError error) {
                        logoLoadingView.setVisibility(View.GONE);
                        logoLoadingView.stop();
                        showBindPhonePage();
                    }

                    @Override
                    public void dataLoadSuccess(int errorType, Object o) {
                        logoLoadingView.setVisibility(View.GONE);
                        logoLoadingView.stop();
                        showBindPhonePage();
                    }
                });
            } else {
                showBindPhonePage();
            }
            // Set right after the asynchronous one-key call starts and before its callbacks run,
            // so the flag is already true when the bind-phone page appears.
            fromTagLogin = true;
            path = "2";
        } else {
            showStartPage();
            path = "3";
        }
        EventTracker.trackFailureEvent("A_loading_enter", path);
    }

    /**
     * Keeps privacyAgreed and the checkbox image in step. The start button and the third-party
     * entry refuse to go on while this is false.
     */
    public final void setPrivacyChecked(boolean checked) {
        privacyAgreed = checked;
        checkPrivacy.setImageResource(checked ? R.drawable.common_choice_down : R.drawable.common_choice_un);
    }

    /**
     * Replaces the plain privacy text with the checkbox row and builds the agreement sentence with
     * links to the web base URL plus /privacy and /terms.
     */
    public final void showPrivacyAgreement() {
        llAgreePrivacy.setVisibility(View.VISIBLE);
        privacyTv.setVisibility(View.GONE);

        ViewUtils.expandTouchArea(btnStartLogin).setExtraSize(DensityUtils.dpToPx(10)).apply();

        SpanUtils privacySpan = new SpanUtils()
                .append(ResourceUtils.getString(R.string.i_have_read_and_agree_privacy_and_terma1))
                .append(ResourceUtils.getString(R.string.activity_login_checked2))
                .setForegroundColor(ResourceUtils.getColor(R.color.common_color_4D8CF9))
                .setUrl(ServerConfig.getWebUrl(false) + "/privacy")
                .append(ResourceUtils.getString(R.string.privacy_policy))
                .append(ResourceUtils.getString(R.string.activity_login_checked3))
                .setUrl(ServerConfig.getWebUrl(false) + "/terms");
        tvAgreePrivacy.setText(privacySpan.create());
        tvAgreePrivacy.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        // LinkMovementMethod makes the URL spans respond to taps, and the transparent highlight
        // color removes the tint shown when a link is pressed.
        tvAgreePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Back on the first page goes through here: Global.logout runs with false before the activity
     * closes.
     */
    public final void finishLogin() {
        Global.logout(this, false);
        finish();
    }

    /**
     * With country code 86 the number must also pass StringFormatUtils.isPhoneNumber. Any other
     * code only needs a non-empty number, so country 1 with the number 12 counts as valid.
     * refreshPwdLoginButton uses this check.
     */
    public final boolean isPhoneValid() {
        if ("86".equalsIgnoreCase(countryCode)) {
            if (TextUtils.isEmpty(phoneNumber) || !StringFormatUtils.isPhoneNumber(phoneNumber)) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(phoneNumber)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the request for the current number and starts the 30-second resend countdown at the
     * same time, without waiting for the response. A failed response then cancels the countdown
     * and restores the button.
     */
    private void sendVerifyCode() {
        // codeSending becomes true only after the server accepts a request, and false again when
        // the countdown ends or the request fails. This blocks resends to the same number while a
        // code is still counting down. An empty number sends nothing.
        if ((codeSending && (countryCode + " " + phoneNumber).equals(codeSentPhone)) || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // Recorded before the response arrives; the duplicate guard only applies once onSuccess
        // has set codeSending for this number.
        codeSentPhone = countryCode + " " + phoneNumber;

        // 防止重复点击
        btnGetVCode.setEnabled(false);

        // 直接请求短信验证码
        UserApi.updateBabyPrivacy(phoneNumber, countryCode, false, new ServerCallback<ResponseBody>() {
            @Override
            public void onError(int errorType, ServerError error) {
                // Undoes the countdown state: the button is enabled again, its text and color are
                // reset, and the countdown started below is cancelled.
                btnGetVCode.setEnabled(true);
                codeSending = false;
                btnGetVCode.setText(R.string.obtain_vertifi_code);
                btnGetVCode.setTextColor(ResourceUtils.getColor(R.color.common_first_tint));
                if (countDownSubscriber != null) {
                    countDownSubscriber.unsubscribe();
                    countDownSubscriber = null;
                }
            }

            @Override
            public void onSuccess(int errorType, ResponseBody o) {
                // Only an accepted request turns on the duplicate-send guard.
                codeSending = true;
            }
        });

        // 启动计时器
        if (countDownSubscriber != null) {
            // Cancels any earlier countdown so that only one subscription drives the button text.
            countDownSubscriber.unsubscribe();
        }
        countDownSubscriber = new SimpleSubscriber<Long>() {
            @Override
            public void onNext(Long o) {
                super.onNext(o);
                // interval emits 0, 1, 2 and so on once a second, and take(30) stops after 30
                // values, so remainTime runs from 30 down to 1. The first tick (o=0), one second
                // after sending, shows 30, and the last tick (o=29) takes the else branch.
                int remainTime = (int) (countDownSeconds - o);

                if (remainTime > 1) {
                    btnGetVCode.setText(getString(R.string.availabel_after, remainTime));
                    btnGetVCode.setTextColor(ResourceUtils.getColor(R.color.common_color_86889D));
                } else {
                    // At remainTime 1, about 30 seconds after sending, the guard is lifted and the
                    // button restored, and the subscription is dropped before take would complete
                    // the stream.
                    codeSending = false;
                    btnGetVCode.setEnabled(true);
                    countDownSubscriber.unsubscribe();
                    countDownSubscriber = null;
                    btnGetVCode.setText(R.string.obtain_vertifi_code);
                    btnGetVCode.setTextColor(ResourceUtils.getColor(R.color.common_first_tint));
                }
            }
        };

        // Ticks arrive on the main thread, so onNext can change the button directly.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(countDownSeconds).subscribe(countDownSubscriber);
    }

    /**
     * Accepts 6 to 128 characters inclusive, so 5 characters fail and 6 pass. It reads pwdEt,
     * which exists only after showPwdLoginPage.
     */
    public final boolean isPwdValid() {
        String pwd = pwdEt.getText().toString();
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6
                && pwd.length() <= 128;
    }

    /**
     * The code view calls this once every digit is in. The code is kept in pendingCode so the
     * account confirmation result (request 13) can submit it again. Bind-phone flows verify the
     * code through verifyCodeAndLogin first, and the others submit it directly.
     */
    private void onCodeInputDone(String code) {
        pendingCode = code;

        // 上报验证码输入完成事件
        EventTracker.trackEventDetailed(null, "login_code_input_done",
                "user", existingUser ? "login" : "register",
                "source", loginFrom);

        hideSoftInput();
        if (fromTagLogin) {
            verifyCodeAndLogin(code);
        } else {
            submitPhoneLogin(code);
        }
    }

    /**
     * Submits with no confirmation value; a confirmation is sent only after the user answers
     * not_me.
     */
    public final void submitPhoneLogin(String code) {
        submitLoginRequest(code, null);
    }

    /**
     * Shows a non-cancellable waiting dialog, which the callback from createLoginCallback hides on
     * failure.
     */
    public final void submitLoginRequest(String code, String confirm) {
        showWaitingUncancelDialog();

        // loginFrom 为空时默认使用 "phone"
        if (TextUtils.isEmpty(loginFrom)) {
            loginFrom = "phone";
        }

        // 测试环境下 119 开头的号码使用按日期生成的验证码
        if (BuildFlags.DEBUG && phoneNumber.startsWith("119")) {
            int[] dateParts = DateUtils2.getDateParts(System.currentTimeMillis());
            StringBuilder sb = new StringBuilder();
            // Single-digit parts are repeated, not zero-padded: parts 5 and 12 give 5512, and
            // parts 11 and 3 give 1133. The code the user typed is replaced.
            sb.append(dateParts[1] < 10 ? dateParts[1] + String.valueOf(dateParts[1]) : String.valueOf(dateParts[1]));
            sb.append(dateParts[2] < 10 ? dateParts[2] + String.valueOf(dateParts[2]) : String.valueOf(dateParts[2]));
            code = sb.toString();
        }

        // existingUser comes from the check response or the confirmation result and picks the
        // endpoint. In the first call the code comes before the push token; in the second it comes
        // after, and only the second takes confirm. The pending key is sent only outside the
        // overseas region.
        if (existingUser) {
            UserApi.registerAndUpdate(phoneNumber, countryCode, "",
                    getIntent().getStringExtra("invition"), code,
                    PushManager.getToken(),
                    !Global.isOverseasRegion() ? AppState.pendingKey : null,
                    createLoginCallback(loginFrom));
        } else {
            UserApi.updateUserProfile(phoneNumber, countryCode, "",
                    getIntent().getStringExtra("invition"),
                    PushManager.getToken(), code, confirm,
                    !Global.isOverseasRegion() ? AppState.pendingKey : null,
                    createLoginCallback(loginFrom));
        }
    }

    /**
     * Returns without feedback when the phone or the password fails the ViewUtils checks. These
     * checks are separate from isPhoneValid and isPwdValid, which only drive the button state.
     */
    public final void submitPhonePasswordLogin() {
        String pwd = pwdEt.getText().toString();
        if (!ViewUtils.isValidPhone(countryCode, phoneNumber)) {
            return;
        }
        if (!ViewUtils.isPasswordValid(pwd)) {
            return;
        }

        hideSoftInput();
        String inviteFrom = getIntent().getStringExtra("invition");
        // The callback is tagged phone, so a failure is tracked under login_code_request in the
        // same way as a code login.
        UserApi.loginViaPhone(phoneNumber, countryCode, pwd, inviteFrom, null, PushManager.getToken(), createLoginCallback("phone"));
    }

    public final void openFeedback() {
        FeedbackActivity.launch(this);
    }

    /**
     * Pre-fills the reset page with the current number and country code when a number has been
     * entered; position 1 is added only when Global.isTrustedServerHost returns true.
     */
    public final void openResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("areaCode", countryCode);
        }
        if (Global.isTrustedServerHost()) {
            intent.putExtra("position", 1);
        }
        startActivity(intent);
    }

    @OnClick({
            R.id.btnGetVCode,
            R.id.clearInputTV,
            R.id.areaCodeTv,
            R.id.thirdLoginTV,
            R.id.checkPrivacy,
            R.id.SMSProblemTV,
            R.id.btnSwitchOverSea,
            R.id.btnStartLogin,
            R.id.loginPwdTV,
            R.id.showPwdTV,
            R.id.loginProblemTV
    })
    public void onClick(View v) {
        // The start button and the third-party entry both need privacyAgreed. Without it a toast
        // appears and the agreement row plays a tada animation with a 2 dp amplitude.
        switch (v.getId()) {
            case R.id.btn_start_login:
                if (privacyAgreed) {
                    EventTracker.trackFailureEvent("login_phone_click_next", null);
                    checkPhoneRegistration();
                } else {
                    ToastUtils.showToastRes(R.string.please_rest_and_term);
                    AnimHelper.tada(llAgreePrivacy, DensityUtils.dpToPx(2)).start();
                }
                break;
            case R.id.sms_problem_tv:
                showSmsPage();
                break;
            case R.id.click_target:
                setPrivacyChecked(!privacyAgreed);
                break;
            // Manual resend: the event reports login or register from existingUser, then
            // sendVerifyCode applies its own empty-number and duplicate guards.
            case R.id.btn_get_vcode:
                EventTracker.trackEventDetailed(null, "login_code_re_send",
                        "user", existingUser ? "login" : "register",
                        "source", loginFrom);
                sendVerifyCode();
                break;
            case R.id.third_login_tv: {
                if (!privacyAgreed) {
                    ToastUtils.showToastRes(R.string.please_rest_and_term);
                    AnimHelper.tada(llAgreePrivacy, DensityUtils.dpToPx(2)).start();
                    return;
                }
                // On a system-display ROM the entry goes straight to email login. Elsewhere a
                // dialog lets the user pick, and it calls handleThirdPartyLogin with the chosen
                // view id.
                if (DensityUtils.isSystemDisplayRom()) {
                    handleThirdPartyLogin(R.id.rl_email_login);
                } else {
                    ThirdLoginDialog.show(getSupportFragmentManager(), this::handleThirdPartyLogin);
                }
                break;
            }
            case R.id.btn_switch_over_sea:
                showSwitchAccountDialog();
                break;
            case R.id.login_pwd_tv:
                EventTracker.trackUserEvent("login_code_click_login_password");
                showPwdLoginPage();
                break;
            // One visibility button serves both the password-login field and the set-password
            // fields; each toggle runs only for a field that exists and is visible.
            case R.id.show_pwd_tv:
                if (pwdEt != null && pwdEt.getVisibility() == View.VISIBLE) {
                    togglePwdVisibility();
                }
                if (newPwdEt != null && newPwdEt.getVisibility() == View.VISIBLE) {
                    toggleSetPwdVisibility();
                }
                break;
            case R.id.clear_input_tv:
                // accountEt exists only after showPwdLoginPage, and the clear button shows only
                // while that field has focus.
                accountEt.setText("");
                break;
            case R.id.login_problem_tv:
                openFeedback();
                break;
            case R.id.areacode_tv:
                // 打开选择地区
                EventTracker.trackUserEvent("login_phone_switch_region");
                // Request code 12 comes back in onActivityResult, which stores the chosen code and
                // refreshes the start button.
                GetCountryCodeActivity.launchForResult(LoginActivity.this, 12);
                break;
        }
    }

    /**
     * Applies the same rule as isPhoneValid to both the start button and the bind-phone next
     * button. An empty number disables them, country 86 also needs a number that passes
     * isPhoneNumber, and any other code accepts any non-empty digits.
     */
    private void refreshStartButton() {
        if (TextUtils.isEmpty(phoneNumber)) {
            btnStartLogin.setEnabled(false);
            setBindNextEnabled(false);
        } else if ("86".equalsIgnoreCase(countryCode) && !StringFormatUtils.isPhoneNumber(phoneNumber)) {
            btnStartLogin.setEnabled(false);
            setBindNextEnabled(false);
        } else {
            btnStartLogin.setEnabled(true);
            setBindNextEnabled(true);
        }
    }

    public final void setBindNextEnabled(boolean enabled) {
        if (bindNextBtn != null) {
            bindNextBtn.setEnabled(enabled);
        }
    }

    /**
     * Each of these watchers is created once behind its null check, attached to its field once,
     * and removed in onDestroy.
     */
    public TrimmedTextWatcher phoneWatcher;
    public TrimmedTextWatcher bindPhoneWatcher;
    public TrimmedTextWatcher passwordWatcher;

    /**
     * Detaches itself while the login button is refreshed and attaches again afterwards, so a text
     * change made during the refresh does not enter it again.
     */
    public final TextLengthWatcher pwdInputWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            pwdEt.removeTextChangedListener(pwdInputWatcher);
            refreshPwdLoginButton();
            pwdEt.addTextChangedListener(pwdInputWatcher);
        }
    };

    // 确认密码实时校验
    public final TextLengthWatcher setPwdWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            // Both set-password fields share this watcher, so it does nothing until
            // showSetPasswordPage has bound both of them.
            if (newPwdEt == null || confirmPwdEt == null) return;
            newPwdEt.removeTextChangedListener(setPwdWatcher);
            confirmPwdEt.removeTextChangedListener(setPwdWatcher);
            String npwd = newPwdEt.getText().toString();
            String cpwd = confirmPwdEt.getText().toString();
            // The button only checks lengths: the new password needs at least 6 characters and the
            // same length as the confirmation. For example, abc123 and abc124 enable it, and
            // submitNewPassword then compares the content and shows the mismatch toast.
            setPwdBtn.setEnabled(npwd.length() > 5 && npwd.length() == cpwd.length());
            newPwdEt.addTextChangedListener(setPwdWatcher);
            confirmPwdEt.addTextChangedListener(setPwdWatcher);
        }
    };

    /**
     * Does nothing until the password page has been inflated.
     */
    public final void refreshPwdLoginButton() {
        if (pwdLoginBtn != null) {
            pwdLoginBtn.setEnabled(isPhoneValid() && isPwdValid());
        }
    }

    // region 新用户设置密码
    public final void showSetPasswordPage() {
        // Step 5 has no case in onBackPressed and exitOnBack is cleared, so back does nothing on
        // this page.
        currentStep = 5;
        hideBackBtn();
        hideActionBar();
        exitOnBack = false;

        // 隐藏其他页面
        startLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        if (pwdLoginLayout != null) pwdLoginLayout.setVisibility(View.GONE);
        SMSProblemTV.setVisibility(View.GONE);
        thirdLoginTV.setVisibility(View.GONE);
        loginProblemTV.setVisibility(View.GONE);
        loginPwdTV.setVisibility(View.GONE);
        clearInputTV.setVisibility(View.GONE);
        showPwdTV.setVisibility(View.VISIBLE);
        showPwdTV.setText(R.string.hide_pwd);

        // 延迟初始化设置密码布局
        if (setPwdLayout == null) {
            // A ViewStub can be inflated only once, so the result is cached in setPwdLayout and
            // later calls reuse it. If inflation fails, the method stops with every other page
            // already hidden.
            try {
                setPwdLayout = (LinearLayout) setPwdLayoutVS.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (setPwdLayout == null) return;

        setPwdLayout.setVisibility(View.VISIBLE);

        newPwdEt = setPwdLayout.findViewById(R.id.newPwdEt);
        confirmPwdEt = setPwdLayout.findViewById(R.id.confirmPwdEt);
        // Both fields share setPwdWatcher, so an edit in either one re-checks the button.
        newPwdEt.addTextChangedListener(setPwdWatcher);
        confirmPwdEt.addTextChangedListener(setPwdWatcher);
        setPwdBtn = setPwdLayout.findViewById(R.id.setPwdBtn);

        // The listener reads both fields when tapped, not when the page is built.
        setPwdBtn.setOnClickListener(v -> submitNewPassword(newPwdEt.getText().toString(), confirmPwdEt.getText().toString()));

        focusAndShowKeyboard(newPwdEt);
    }

    /**
     * Switches both set-password fields together between plain and masked text, then moves each
     * cursor to the end of its text.
     */
    public final void toggleSetPwdVisibility() {
        setPwdVisible = !setPwdVisible;
        if (setPwdVisible) {
            showPwdTV.setText(R.string.show_pwd);
            newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPwdEt.setSelection(newPwdEt.getText().toString().length());
            confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        } else {
            showPwdTV.setText(R.string.hide_pwd);
            newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPwdEt.setSelection(newPwdEt.getText().toString().length());
            confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        }
    }

    /**
     * Compares the two entries by content before any request; a mismatch only shows a toast.
     */
    public final void submitNewPassword(String newPwd, String confirmPwd) {
        if (!isSameNonEmpty(newPwd, confirmPwd)) {
            ToastUtils.showToastRes(R.string.password_not_match);
            return;
        }
        showWaitingUncancelDialog();
        // 使用当前登录用户的手机号和区号
        if ((TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) && UserSession.getCurrentUser() != null) {
            phoneNumber = UserSession.getCurrentUser().phone;
            countryCode = UserSession.getCurrentUser().phone_code;
        }
        // Error and success both continue with LoadingActivity.routeToNextScreen, so a failed
        // reset is logged but does not hold the user on this page. Only the error path hides the
        // progress dialog here.
        UserApi.resetPasswordByPhone(phoneNumber, countryCode, newPwd, null, "true", new ServerCallback<AuthUserModel>() {
            @Override
            public void onError(int errorType, ServerError error) {
                if (error != null) {
                    AppLogger.log("重置密码错误", "resetPWDERROR2:" + error.error);
                }
                hideProgressDialog();
                LoadingActivity.routeToNextScreen(LoginActivity.this);
            }

            @Override
            public void onSuccess(int errorType, AuthUserModel authUserModel) {
                LoadingActivity.routeToNextScreen(LoginActivity.this);
            }
        });
    }

    /**
     * True only when both strings are non-empty and equal by content: abc123 and abc123 give true,
     * abc123 and abc124 give false, and two empty strings give false.
     */
    private boolean isSameNonEmpty(String s1, String s2) {
        return !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && s1.equals(s2);
    }
    // endregion

    private void checkPhoneRegistration() {
        // The verify page and its code request start before the check response arrives, so the
        // page first shows the password entry from the previous hasPassword value; onSuccess then
        // corrects that visibility.
        showVerifyPage();

        UserApi.bindWechat(phoneNumber, countryCode, new ServerCallback<EmailCheckModel>() {
            @Override
            public void onSuccess(int errorType, EmailCheckModel result) {
                // existingUser is true only for a non-null result whose result flag is false, and
                // hasPassword also needs has_password. A result of false with has_password true
                // makes both true and shows the password entry; a null result makes both false.
                existingUser = result != null && !result.result;
                hasPassword = result != null && !result.result && result.has_password;
                emailCheckResult = result;
                if (!fromTagLogin) {
                    if (loginPwdTV != null) {
                        loginPwdTV.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
                    }
                }

                // 页面加载成功，根据用户注册状态上报不同事件
                if (existingUser) {
                    // 已注册用户：进入登录页
                    EventTracker.trackEventDetailed(null, "login_code_page",
                            "user", "login",
                            "source", loginFrom);
                } else {
                    // 新用户：进入注册页
                    EventTracker.trackEventDetailed(null, "login_code_page",
                            "user", "register",
                            "source", loginFrom);
                }
            }

            @Override
            public void onError(int errorType, ServerError error) {
                // 页面加载失败
                EventTracker.trackFailureReasons("login_code_page_error", "" + existingUser, loginFrom);
            }
        });
    }

    public EmailCheckModel emailCheckResult;

    /**
     * Stores the code without a plus and shows it with one on the start page and, once inflated,
     * on the bind-phone page. Callers refresh the start button themselves.
     */
    private void setAreaCode(String code) {
        countryCode = code;
        areaCodeTv.setText("+" + code);
        if (bindCountryCodeTv != null) {
            bindCountryCodeTv.setText("+" + code);
        }
    }

    /**
     * Posts focus and the soft keyboard to the main thread 300 ms later, after the page that was
     * just shown. Each page calls this for its main input field.
     */
    private void focusAndShowKeyboard(EditText et) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                showSoftInput(et);
            }
        }, 300);
    }

    /**
     * Main-looper handler used for the delayed focus in focusAndShowKeyboard.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Step 1 with exitOnBack cleared, so back on this page does not close the screen. The other
     * pages are hidden before the stub is inflated.
     */
    public final void showBindPhonePage() {
        currentStep = 1;
        hideBackBtn();
        exitOnBack = false;
        startLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);

        // 延迟初始化绑定手机号布局
        if (bindPhoneLayout == null) {
            try {
                // The stub inflates only once; later calls reuse the cached bindPhoneLayout, and a
                // failed inflation ends the method with nothing new shown.
                bindPhoneLayout = (ViewGroup) bindPhoneLayoutVS.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bindPhoneLayout == null) {
            return;
        }

        // 埋点：进入绑定手机号页面
        EventTracker.trackEventWithSource(null, "login_registered_bind_phone_page", "from", loginFrom);

        bindPhoneLayout.setVisibility(View.VISIBLE);
        bindCountryCodeTv = bindPhoneLayout.findViewById(R.id.bindCountryCodeTv);
        bindCountryCodeTv.setOnClickListener(this::onBindCountryCodeClick);
        bindPhoneEt = bindPhoneLayout.findViewById(R.id.bindPhoneEt);
        bindNextBtn = bindPhoneLayout.findViewById(R.id.bindNextBtn);
        bindNextBtn.setOnClickListener(this::onBindPhoneNext);

        focusAndShowKeyboard(bindPhoneEt);

        // The watcher is attached once; the inflated field persists, so later calls keep the same
        // listener.
        if (bindPhoneWatcher == null) {
            bindPhoneWatcher = new TrimmedTextWatcher() {
                @Override
                public void onTextTrimmed(String text) {
                    // Rewrites the trimmed text in bold and moves the cursor to its end; an empty
                    // result is left as typed.
                    if (!TextUtils.isEmpty(text)) {
                        bindPhoneEt.setText(new SpanUtils().append(text).setBold().create());
                        bindPhoneEt.setSelection(text != null ? text.length() : 0);
                    }
                }

                @Override
                public void onAfterChange() {
                    // Keeps phoneNumber as the digit-only form of the field and re-evaluates both
                    // buttons on each change.
                    phoneNumber = StringFormatUtils.digitsOnly(bindPhoneEt.getText().toString());
                    refreshStartButton();
                }
            };
            bindPhoneEt.addTextChangedListener(bindPhoneWatcher);
        }

        // Takes the code from CountryCodeHelper only when none has been chosen yet, so a code
        // picked earlier survives revisits.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryCodeHelper.findCountryName(this);
        }
        setAreaCode(countryCode);
        refreshStartButton();
    }

    public final void onBindCountryCodeClick(View v) {
        GetCountryCodeActivity.launchForResult(LoginActivity.this, 12);
    }

    /**
     * Reuses the same check and verify flow as the start button, without the privacy check.
     */
    public final void onBindPhoneNext(View v) {
        EventTracker.trackEventWithSource(null, "login_registered_bind_phone_page_next", "from", loginFrom);
        checkPhoneRegistration();
    }

    private void showVerifyPage() {
        showBackBtn();

        // The request goes out on every entry to this page, including back from the SMS page; the
        // guard in sendVerifyCode skips a repeat for the same number while codeSending is true.
        sendVerifyCode();//发送验证码
        currentStep = 2;
        startLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.VISIBLE);

        SMSProblemTV.setVisibility(View.GONE);
        loginProblemTV.setVisibility(View.GONE);
        thirdLoginTV.setVisibility(View.GONE);
        if (bindPhoneLayout != null) {
            bindPhoneLayout.setVisibility(View.GONE);
        }

        // In bind-phone flows the password entry keeps its current visibility; otherwise it
        // follows hasPassword.
        if (!fromTagLogin)
            loginPwdTV.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        if (smsLayout != null) smsLayout.setVisibility(View.GONE);

        // Shows the target as plus, country code, a space and the number, for example +86
        // 13800000000.
        verifyTipsTv.setText(ResourceUtils.getFormattedString(R.string.phone_number_vertify_msg, "+" + countryCode + " " + phoneNumber));
        // Disabled whether or not sendVerifyCode sent anything; the end of the countdown or a
        // request error enables it again.
        btnGetVCode.setEnabled(false);

        // The completion listener is set again on each visit, so a finished code always reaches
        // onCodeInputDone.
        verificationCodeView.setOnCompleteListener(this::onCodeInputDone);
        verificationCodeView.initFocus();
    }

    /**
     * Step 1 with back still closing the screen, unless an earlier page cleared exitOnBack.
     */
    public final void showStartPage() {
        currentStep = 1;
        hideBackBtn();
        startLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.GONE);

        thirdLoginTV.setVisibility(View.VISIBLE);
        loginProblemTV.setVisibility(View.VISIBLE);
        SMSProblemTV.setVisibility(View.GONE);

        loginPwdTV.setVisibility(View.GONE);

        clearInputTV.setVisibility(View.GONE);
        showPwdTV.setVisibility(View.GONE);

        // The region switch button shows only for a Chinese locale.
        btnSwitchOverSea.setVisibility(DensityUtils.isChineseLocale() ? View.VISIBLE : View.GONE);

        // On a system-display ROM the third-party entry is labelled and iconed as password login,
        // matching the direct email path in onClick.
        boolean isSystemRom = DensityUtils.isSystemDisplayRom();
        thirdLoginTV.setText(isSystemRom ? R.string.login_with_pwd : R.string.third_login);
        thirdLoginTV.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                isSystemRom ? R.drawable.common_arrow_right : R.drawable.common_arrow_drop_down_gray_new, 0);

        // Runs once: the flag is cleared so later returns to this page do not repeat it, and the
        // box is ticked first so the automatic click passes the privacy check.
        if (threadLogin){
            threadLogin = false;
            setPrivacyChecked(true);
            thirdLoginTV.performClick();
        }

        if (pwdLoginLayout != null) pwdLoginLayout.setVisibility(View.GONE);

        showPrivacyAgreement();

        focusAndShowKeyboard(phoneET);

        if (phoneWatcher == null) {
            phoneWatcher = new TrimmedTextWatcher() {
                @Override
                public void onTextTrimmed(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        phoneET.setText(new SpanUtils().append(text).setBold().create());
                        phoneET.setSelection(text != null ? text.length() : 0);
                    }
                }

                @Override
                public void onAfterChange() {
                    phoneNumber = StringFormatUtils.digitsOnly(phoneET.getText().toString());
                    refreshStartButton();
                }
            };
            phoneET.addTextChangedListener(phoneWatcher);
        }
        // Restores a number entered earlier in bold, spaced form, for example after coming back
        // from the verify or password page.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneET.setText(new SpanUtils().append(StringFormatUtils.formatPhoneWithSpaces(phoneNumber)).setBold().create());
            phoneET.setSelection(phoneNumber != null ? phoneNumber.length() : 0);
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryCodeHelper.findCountryName(this);
        }
        setAreaCode(countryCode);
        refreshStartButton();
    }

    /**
     * Step 4, and back leads to the start page. The password page is inflated once and cached like
     * the other stubbed pages.
     */
    public final void showPwdLoginPage() {
        currentStep = 4;
        verifyLayout.setVisibility(View.GONE);
        SMSProblemTV.setVisibility(View.GONE);

        loginPwdTV.setVisibility(View.GONE);

        if (pwdLoginLayout == null) {
            try {
                pwdLoginLayout = (RelativeLayout) loginWithPwdLayoutVS.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pwdLoginLayout == null) {
            return;
        }

        accountEt = null;
        pwdLoginLayout.setVisibility(View.VISIBLE);
        accountEt = (EditText) pwdLoginLayout.findViewById(R.id.accountET);
        // While the account field has focus, the clear button shows. On every focus change
        // phoneNumber is re-read and the field icon follows whether ViewUtils.isValidPhone accepts
        // the number.
        accountEt.setOnFocusChangeListener((view, focus) -> {
            clearInputTV.setVisibility(focus ? View.VISIBLE : View.GONE);
            if (accountEt != null) {
                phoneNumber = StringFormatUtils.digitsOnly(accountEt.getText().toString());
                ViewUtils.setPasswordVisibilityIcon(accountEt, ViewUtils.isValidPhone(countryCode, phoneNumber));
            }
        });
        // Only updates phoneNumber; unlike the other phone watchers it does not refresh any
        // button.
        if (passwordWatcher == null) {
            passwordWatcher = new TrimmedTextWatcher() {
                @Override
                public void onTextTrimmed(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        accountEt.setText(new SpanUtils().append(text).setBold().create());
                        accountEt.setSelection(text != null ? text.length() : 0);
                    }
                }

                @Override
                public void onAfterChange() {
                    phoneNumber = StringFormatUtils.digitsOnly(accountEt.getText().toString());
                }
            };
            accountEt.addTextChangedListener(passwordWatcher);
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            accountEt.setText(new SpanUtils().append(StringFormatUtils.formatPhoneWithSpaces(phoneNumber)).setBold().create());
            accountEt.setSelection(phoneNumber != null ? phoneNumber.length() : 0);
        }

        pwdLoginBtn = pwdLoginLayout.findViewById(R.id.loginPwdBtn);
        pwdLoginBtn.setOnClickListener(v -> {
            EventTracker.trackUserEvent("login_password_click_login");
            submitPhonePasswordLogin();
        });

        forgotPwdTv = pwdLoginLayout.findViewById(R.id.forgotPwdTv);
        forgotPwdTv.setOnClickListener(view -> {
            EventTracker.trackUserEvent("login_password_click_forgot");
            openResetPassword();
        });
        pwdEt = pwdLoginLayout.findViewById(R.id.pwdEt);
        pwdEt.setOnFocusChangeListener((view, focus) -> {
            showPwdTV.setVisibility(focus ? View.VISIBLE : View.GONE);
        });
        pwdEt.addTextChangedListener(pwdInputWatcher);
        pwdEt.setPadding(DensityUtils.dpToPx(44), 0, DensityUtils.dpToPx(16), 0);
        pwdCountryCodeTv = pwdLoginLayout.findViewById(R.id.pwdCountryCodeTv);
        // Shows the current code with a plus; a code changed later through request 12 does not
        // update this label.
        pwdCountryCodeTv.setText("+" + countryCode);
        focusAndShowKeyboard(pwdEt);
    }

    // 登录方式
    public final void handleThirdPartyLogin(int viewId) {
        // loginFrom is set before each inherited login call, so later tracking and requests see
        // the chosen channel. The wechat case records no event here, and ids not listed do
        // nothing.
        switch (viewId) {
            // 邮箱登录
            case R.id.rl_email_login:
                loginFrom = "email";
                EventTracker.trackUserEvent("login_cn_via_email");
                loginWithMail();
                break;
            // QQ登录
            case R.id.rl_qq:
                loginFrom = "qq";
                EventTracker.trackUserEvent("login_cn_via_qq");
                loginQq();
                break;
            // 微信登录
            case R.id.rl_wechat:
                loginFrom = "wechat";
                loginWechat();
                break;
            // 微博登录
            case R.id.rl_weibo:
                loginFrom = "weibo";
                EventTracker.trackUserEvent("login_cn_via_weibo");
                loginWeibo();
                break;
        }
    }

    /**
     * Reads expires_in and access_token from the JSON. A missing key throws JSONException, which
     * is swallowed before any dialog or request. The expiry sent is absolute: current seconds plus
     * expires_in, so 1000 plus 7200 gives 8200.
     */
    @Override
    public void onQqResult(JSONObject object) {
        try {
            long expires_in = object.getLong("expires_in");
            String openID = object.getString("access_token");
            showWaitingUncancelDialog();
            UserApi.loginViaOthers(openID, "qq_connect", System.currentTimeMillis() / 1000 + expires_in,
                    PushManager.getToken(), getIntent().getStringExtra("invition"), createLoginCallback("qq_connect"));
        } catch (JSONException e) {
        }
    }

    /**
     * Sends the received code straight to the server with a callback tagged wechat, for which the
     * failure handler records no event.
     */
    @Override
    public void onWechatCodeReceived(String code) {
        showWaitingUncancelDialog();
        UserApi.loginWechat(code, createLoginCallback("wechat"));
    }

    @Override
    public void onWeiboLoginSuccess(Oauth2AccessToken token) {
        // The token's expiry value is divided by 1000 before it is sent, while the QQ path sends
        // current seconds plus a duration.
        long expires_in = token.getExpiresTime();
        String openID = token.getAccessToken();
        showWaitingUncancelDialog();
        UserApi.loginViaOthers(openID, "weibo", expires_in / 1000,
                PushManager.getToken(), getIntent().getStringExtra("invition"), createLoginCallback("weibo"));
    }

    /**
     * Flips between plain and masked text for the login password and moves the cursor to the end
     * of the text.
     */
    private void togglePwdVisibility() {
        pwdVisible = !pwdVisible;

        if (pwdVisible) {
            showPwdTV.setText(R.string.show_pwd);
            pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdEt.setSelection(pwdEt.getText().toString().length());
        } else {
            showPwdTV.setText(R.string.hide_pwd);
            pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdEt.setSelection(pwdEt.getText().toString().length());
        }
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimSliding;
    }

    /**
     * Step 3; back returns to the verify page, which calls sendVerifyCode again. The SMS page is
     * inflated once and its views are looked up again on each visit.
     */
    public final void showSmsPage() {
        currentStep = 3;
        verifyLayout.setVisibility(View.GONE);
        if (smsLayout == null) {
            try {
                smsLayout = (LinearLayout) smsLayoutVS.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (smsLayout == null) {
            return;
        }
        smsTipTv = (TextView) smsLayout.findViewById(R.id.smsTipTv);
        smsResendTv = (TextView) smsLayout.findViewById(R.id.smsResendTv);
        // The back label on the SMS page gets a handler whose body is empty, so tapping it changes
        // nothing.
        smsLayout.findViewById(R.id.smsBackTv).setOnClickListener(LoginActivity::ignoreClick);
    }

    public static void ignoreClick(View v) {
    }

    public final void showSwitchAccountDialog() {
        BaseDialogFragment uploadModeDialog = new UploadModeDialog();
        uploadModeDialog.setListener((view, selected) -> {
            com.seltanex.soltefen.app.GlobalData.gSwitchToMainland = Boolean.FALSE;
            ServerConfig.switchArea(false);
            EventTracker.trackEventWithSource(null, "login_switch_account_mode",
                    "region", com.seltanex.soltefen.app.GlobalData.gSwitchToMainland.booleanValue() ? "cn" : "global");
            // After the choice the screen hands over to the mail login page and closes itself.
            LoginWithMailActivity.launch(this, false, false);
            finish();
        });
        uploadModeDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 0 opens feedback again.
        if (requestCode == 0) { // Feedback
            if (resultCode == RESULT_OK) {
                openFeedback();
            }
        } else if (requestCode == 12) { // Area Code
            if (resultCode == RESULT_OK) {
                String code = data.getExtras().getString("countryNumber");
                if (!TextUtils.isEmpty(code)) {
                    // Drops the first character of the returned value before storing it, so +86
                    // becomes 86; an empty value changes nothing.
                    setAreaCode(code.substring(1));
                    refreshStartButton();

                    // The keyboard goes to the bind-phone field once that page has been inflated,
                    // and to the start page field otherwise.
                    if (bindPhoneEt != null) {
                        showSoftInput(bindPhoneEt);
                    } else {
                        showSoftInput(phoneET);
                    }
                }
            }
        } else if (requestCode == 13) { // 确认是否您的账号
            if (resultCode == RESULT_OK) {
                // A key_name that is empty or unrecognized leaves every field unchanged and sends
                // nothing.
                String keyName = data.getStringExtra("key_name");
                if (!TextUtils.isEmpty(keyName)) {
                    if ("is_me".equalsIgnoreCase(keyName)) {
                        // 确认是用户的号码，设为老用户并重新提交登录请求
                        existingUser = true;
                        accountConfirmed = true;
                        submitPhoneLogin(pendingCode);
                    } else if ("not_me".equalsIgnoreCase(keyName)) {
                        // 非用户的号码，设为新用户并以新账号身份注册
                        existingUser = false;
                        accountConfirmed = false;
                        submitLoginRequest(pendingCode, "adopted");
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftInput();
        // Step 1 closes only while exitOnBack holds. Step 2 returns to the bind-phone or start
        // page depending on fromTagLogin, step 3 returns to verification, step 4 to the start
        // page, and step 5 does nothing.
        switch (currentStep) {
            case 1:
                if (exitOnBack)
                    finishLogin();
                break;
            case 2:
                if (fromTagLogin) {
                    showBindPhonePage();
                } else {
                    showStartPage();
                }
                break;
            case 3:
                showVerifyPage();
                break;
            case 4:
                showStartPage();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消计时器
        if (countDownSubscriber != null) {
            countDownSubscriber.unsubscribe();
            countDownSubscriber = null;
        }
        // Each watcher is removed only if both its field and the watcher exist, since stubbed
        // pages may never have been inflated.
        if (bindPhoneEt != null && bindPhoneWatcher != null)
            bindPhoneEt.removeTextChangedListener(bindPhoneWatcher);
        if (newPwdEt != null && setPwdWatcher != null)
            newPwdEt.removeTextChangedListener(setPwdWatcher);
        if (confirmPwdEt != null && setPwdWatcher != null)
            confirmPwdEt.removeTextChangedListener(setPwdWatcher);
        if (pwdEt != null && pwdInputWatcher != null)
            pwdEt.removeTextChangedListener(pwdInputWatcher);
        if (accountEt != null && passwordWatcher != null)
            accountEt.removeTextChangedListener(passwordWatcher);
        if (phoneET != null && phoneWatcher != null)
            phoneET.removeTextChangedListener(phoneWatcher);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent ae) {
        throw null;
    }

    /**
     * A CloseEvent closes the screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent ce) {
        finish();
    }

    /**
     * 创建登录结果回调
     */
    public final ServerCallback createLoginCallback(final String from) {
        // Builds a new LoginLogicHelper for each request. logEvent goes to onLoginSuccess, which
        // casts its result to LoginLogicHelper, and logDefault goes to the failure handling below.
        LoginLogicHelper loginLogicHelper = new LoginLogicHelper();
        return loginLogicHelper.getLoginProcessCallback(this, from, new EventLogger() {
            @Override
            public void logEvent(Object result, Object[] params) {
                onLoginSuccess((LoginLogicHelper) result, params);
            }

            @Override
            public void logDefault(Object... params) {
                // The progress dialog is hidden first, then the failure is tracked according to
                // the source tag; wechat and email failures record nothing here.
                hideProgressDialog();
                try {
                    if (params != null) {
                        if ("phone".equals(from)) {
                            // Only a 400 whose second parameter is a ServerError with code 1082 is
                            // tracked as wrong_code. Any other 400, or a parameter list that is
                            // not length 2, is tracked as other_error.
                            if (params.length == 2 && (int) params[0] == 400) {
                                Object obj = params[1];
                                if (obj != null && obj instanceof ServerError && ((ServerError) obj).code == 1082) {
                                    // 验证码错误
                                    String userType = existingUser ? "login" : "register";
                                    EventTracker.trackFailureReasons("login_code_request", userType, "wrong_code");
                                } else {
                                    String userType = existingUser ? "login" : "register";
                                    EventTracker.trackFailureReasons("login_code_request", userType, "other_error");
                                }
                            } else {
                                String userType = existingUser ? "login" : "register";
                                EventTracker.trackFailureReasons("login_code_request", userType, "other_error");
                            }
                        } else if ("qq_connect".equals(from)) {
                            // QQ 授权服务器失败
                            EventTracker.trackFailureReasons("oauth_failed", "qq", "server_failed");
                        } else if ("weibo".equals(from)) {
                            // 微博授权服务器失败
                            EventTracker.trackFailureReasons("oauth_failed", "weibo", "server_failed");
                        }
                    }
                } catch (Throwable tr) {
                    // For example, if params[0] is not an Integer, the cast throws a
                    // ClassCastException, which lands here and is shown as a debug toast.
                    ToastUtils.debugToast("错误:" + tr);
                }
            }

            private void onLoginSuccess(LoginLogicHelper loginLogicHelper, Object... params) {
                // The result is set before any routing so the caller sees success even when the
                // bind-phone page follows.
                setResult(RESULT_OK);
                if (loginLogicHelper.toBindPhonePage) {
                    fromTagLogin = true;
                    // With one-key login disabled, only fromTagLogin changes and the current page
                    // stays as it is.
                    if (oneKeyLoginEnabled) {
                        hideBackBtn();
                        showBindPhonePage();
                        startLayout.setVisibility(View.GONE);
                    }
                } else {
                    LoadingActivity.refreshUserAuth();
                    handleLoginResult(loginLogicHelper);
                }
                // 登录成功上报
                if ("phone".equals(from)) {
                    String userType = existingUser ? "login" : "register";
                    EventTracker.trackFailureReasons("login_code_request", userType, "succeed");
                } else if ("qq_connect".equals(from)) {
                    EventTracker.trackFailureEvent("oauth_authorized", "qq");
                } else if ("weibo".equals(from)) {
                    EventTracker.trackFailureEvent("oauth_authorized", "weibo");
                }
            }
        });
    }

    /**
     * Gives processLoginLogicInPigVersion the first chance to finish the screen; otherwise it
     * shows the set-password page when the helper asks for it, or routes on through
     * LoadingActivity.
     */
    public final void handleLoginResult(LoginLogicHelper loginLogicHelper) {
        if (loginLogicHelper.processLoginLogicInPigVersion(this)) {
            finish();
        } else if (loginLogicHelper.ifShowSetPasswordView()) {
            showSetPasswordPage();
        } else {
            EventTracker.trackFailureEvent("A_register_with_phone", "手机号登陆:E7");
            LoadingActivity.routeToNextScreen(LoginActivity.this);
        }
    }

    /**
     * Verifies the code against the phone and country code with a data-loading dialog. On success
     * it continues with submitPhoneLogin, which shows its own waiting dialog. On error it hides
     * the dialog and shows a login-failed toast.
     */
    public final void verifyCodeAndLogin(String code) {
        showDataLoadProgressDialog();
        UserApi.bindBabyAccount(phoneNumber, countryCode, code, new ServerCallback<ResponseBody>() {
            @Override
            public void onSuccess(int errorType, ResponseBody response) {
                // Both branches keep existingUser as it was and submit the same code.
                if (existingUser) {
                    existingUser = true;
                    submitPhoneLogin(code);
                } else {
                    existingUser = false;
                    submitPhoneLogin(code);
                }
            }

            @Override
            public void onError(int errorType, ServerError error) {
                hideProgressDialog();
                ToastUtils.showToastRes(R.string.login_failed);
            }
        });
    }
}
