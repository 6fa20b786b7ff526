/*
 * Runs a phone sign-in flow on one screen. It switches between sub-views by toggling their
 * visibility and records the active one in index. The start view takes an area code and a number,
 * and checkPhoneAvail asks the server whether that number is registered. The verify view then
 * sends a code and logs in or registers once all digits are entered; from there the user can
 * switch to password login. Third-party sign-in results arrive through the SNS base-class
 * callbacks and go to authHandler. The password, SMS and set-password panels come from ViewStubs
 * inflated on first use, so their child views stay null until then, while currentPhone, areaCode,
 * hasRegisted and the countdown subscriber are shared fields read across these steps.
 */
package com.seltanex.soltefen.views;

import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackActivity;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.MiMessageReceiver;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.auth.correlation.RecommendAfterRegisterActivity;
import com.seltanex.soltefen.views.auth.correlation.event.CorrelationBabiesEvent;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.login.views.VerificationCodeView;
import com.seltanex.soltefen.views.login.views.area.CountryCodeUtil;
import com.seltanex.soltefen.views.login.widget.MyTextWatcher;
import com.seltanex.soltefen.views.login.widget.ThirdLoginDialog;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.widgets.THToast;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import velvenor.freedom.tools.KeyboardUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends SNSBaseActivity {
    /**
     * Request code for the feedback screen; onActivityResult opens feedback again when it returns
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_FEEDBACK = 0;
    /**
     * Request code for the country picker; its result updates areaCode and the start button.
     */
    private static final int REQUEST_CODE_GET_COUNTRY_CODE = 12;

    @BindView(R.id.tv_area_code)
    TextView areaCodeTv;

    @BindView(R.id.start_layout)
    RelativeLayout startLayout;
    @BindView(R.id.verify_layout)
    LinearLayout verifyLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    /**
     * Set only after sms_layout_vs is inflated in showSMSView and null before that, so callers
     * check it first.
     */
    LinearLayout smsLayout;
    @BindView(R.id.sms_layout_vs)    //短信登录布局
    ViewStub smsLayoutVS;
    @BindView(R.id.set_pwd_layout_vs)   //设置密码布局
    ViewStub setPwdLayoutVS;
    @BindView(R.id.login_pwd_layout_vs)    //密码登录布局
    ViewStub loginWithPwdLayoutVS;

    @BindView(R.id.tv_phone)
    EditText phoneET;
    @BindView(R.id.btnStartLogin)
    TextView btnStartLogin;
    @BindView(R.id.privacy_tv)
    TextView privacyTv;
    @BindView(R.id.clear_input)
    TextView clearInputTV;
    @BindView(R.id.show_pwd)
    TextView showPwdTV;
    @BindView(R.id.send_verification_code)
    TextView btnGetVCode;
    @BindView(R.id.code_tips_tv)
    TextView verifyTipsTv;
    @BindView(R.id.login_problem)
    TextView loginProblemTV;
    @BindView(R.id.sms_proble)
    TextView SMSProblemTV;
    @BindView(R.id.login_pwd)
    TextView loginPwdTV;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.login_third)
    TextView thirdLoginTV;

    TextView smsContentTv;
    TextView smsTargetTv;

    /**
     * This field and those below it hold views from the password and set-password stubs. They stay
     * null until showLoginPwdView or showSetPwdView inflates the stub and looks them up.
     */
    RelativeLayout loginWithPwdLayout;
    TextView btnForget;
    EditText txtCodeOrPassword;
    LinearLayout setPwdLayout;
    TextView btnLoginWithPwd;
    EditText txtNewPwd;
    EditText txtNewPwdConfirm;
    TextView btnSetPwd;
    EditText txtPhoneOrEmail;

    /**
     * Kept without a leading "+", which freshAreaCode adds only for display; for example "86" is
     * shown as "+86".
     */
    private String areaCode;
    /**
     * Filled from the start view's phone field, and overwritten from the password view's phone
     * field when that field's focus changes.
     */
    private String currentPhone;

    /**
     * Drives the resend countdown. It is replaced on each send and cleared when the countdown
     * ends, when the send fails or when the activity is destroyed.
     */
    private Subscriber mVCodeSubscriber;
    /**
     * Countdown length in seconds; it is both the take() limit and the base from which the label
     * is counted down.
     */
    private int mVCodeCountdown = 30;

    private boolean showPassword = false;

    /**
     * Set by thirdLogin before a social sign-in starts and reset to null on every button click;
     * authHandler passes it to the login statistics.
     */
    private String mLoginType;

    public static final int VIEW_START = 1;  //默认界面
    public static final int VIEW_VERIFY = 2;  //验证码登录界面
    public static final int VIEW_SMS = 3;   //短信验证界面
    public static final int VIEW_LOGIN_PWD = 4;    //密码登录界面
    public static final int VIEW_SET_PWD = 5;     //忘记密码设置新密码界面

    /**
     * Tells onBackPressed which sub-view to return to.
     */
    private int index = VIEW_START;  //目前的界面索引

    private boolean hasSendCode = false;  //是否已发送验证码

    /**
     * Holds "areaCode number" of the last code request, so a repeat request for the same number
     * during a countdown is ignored while a changed number is sent at once.
     */
    private String mVCodePhone;

    /**
     * Receives the result of the phone-and-code login or registration started in
     * loginWithVerifyCode, and the result of password login from login().
     */
    private DataCallback<AuthUserModel> handler = new DataCallback<AuthUserModel>() {
        @Override
        public void dataLoadSuccess(AuthUserModel user, Object... objects) {
            // hasRegisted was set by checkPhoneAvail before the code was sent, so it decides
            // whether this counts as a login or a registration.
            THStatisticsUtils.userLoginOrRegister(!hasRegisted, "phone");
            UserServerFactory.updateUserLocationInfo();
            hideProgressDialog();
            if (hasRegisted) {  //已注册
                // For an existing account, ifShowSetPasswordView may switch to the set-password
                // view instead of leaving. The user is redirected only when it does not.
                if (!ifShowSetPasswordView(user)) {
                    LoadingActivity.setUserAndRedirect(LoginActivity.this);
                }
            } else { //注册完
                // A new account that already follows babies goes to the recommendation screen
                // first, and this activity finishes; any other new account is redirected straight
                // away.
                if (user != null && user.followed_babies != null && user.followed_babies.size() > 0) {
                    THStatisticsUtils.recordEvent("login_new_connected_babies");
                    RecommendAfterRegisterActivity.launchActivity(LoginActivity.this, new CorrelationBabiesEvent(user.followed_babies));
                    finish();
                } else {
                    LoadingActivity.setUserAndRedirect(LoginActivity.this);
                }
            }

        }

        @Override
        public void dataLoadFail(Object... objects) {
            RetrofitError error = null;
            // The first extra argument is cast to RetrofitError; with no arguments the error stays
            // null.
            if (objects != null && objects.length > 0) {
                error = (RetrofitError) objects[0];
            }
            // The generic toast is shown only when there is no error or the error has no localized
            // message. The failure is logged whenever an error object is present.
            if (error == null || TextUtils.isEmpty(error.getLocalizedMessage())) {
                THToast.show(R.string.system_download_error_http_data_error);
            }
            if (error != null) {
                LogForServer.e("无法登录", "错误:" + error.getMessage() + "=" + error.getLocalizedMessage());
            }
            hideProgressDialog();
        }
    };

    /**
     * Receives results of the weibo, qq_connect and wechat sign-ins.
     */
    private DataCallback<AuthUserModel> authHandler = new DataCallback<AuthUserModel>() {
        @Override
        public void dataLoadSuccess(AuthUserModel user, Object... objects) {
            // Counts as a new registration when the account was created less than 180000 ms (3
            // minutes) ago.
            boolean newlyRegisted = (user.user != null && user.user.created_at != null && System.currentTimeMillis() - user.user.created_at.getTime() < 180000);
            THStatisticsUtils.userLoginOrRegister(newlyRegisted, mLoginType);
            hideProgressDialog();
            // Opens phone binding only when all of these hold: the server sets replenish, the
            // account is not overseas, and sign_up_type is not "facebook". The account must also
            // be more than 14 days old (14*24*60*60*1000 = 1,209,600,000 ms, which fits in an int)
            // and have no phone. For example, an account created 20 days ago with no phone and
            // replenish true opens BindAccountActivity instead of redirecting.
            if (user.replenish && !Global.isOverseaAccount() && (user.user != null && !"facebook".equalsIgnoreCase(user.user.sign_up_type)) && (user.user != null && user.user.created_at != null && (System.currentTimeMillis() - user.user.created_at.getTime() > 14 * 24 * 60 * 60 * 1000))
                    && TextUtils.isEmpty(user.user.phone)) {
                BindAccountActivity.launchActivity(LoginActivity.this, 0, false, user.can_skip, true, "Login");
                return;
            } else {
                LoadingActivity.setUserAndRedirect(LoginActivity.this);
                UserServerFactory.updateUserLocationInfo();
            }
        }

        @Override
        public void dataLoadFail(Object... objects) {
            THToast.show(R.string.loginFail);
            hideProgressDialog();
            // The server's error body is read from the first argument only to log it. Any
            // exception while reading it is printed and ignored, so the failure path still
            // completes.
            if (objects != null && objects.length > 0) {
                try {
                    String errorStr = ServerHelper.getContentFromError((RetrofitError) objects[0]);
                    LogForServer.e("第三方登录错误2:", errorStr);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        }
    };

    private boolean hasRegisted = false;
    private boolean canBack = true;
    private boolean showPasswordForSet = false;

    /**
     * Re-evaluates the password-login button after every edit of the password field.
     */
    private MyTextWatcher myTextWatcher = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable edit) {
            // The watcher is detached while the button state is recomputed and attached again
            // afterwards, so it is not re-entered during the update.
            txtCodeOrPassword.removeTextChangedListener(myTextWatcher);

            freshBtnInPwdView();

            txtCodeOrPassword.addTextChangedListener(myTextWatcher);
        }
    };

    /**
     * Enables the set-password button only while both fields are non-empty and equal.
     */
    private MyTextWatcher setPwdWatcher = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable edit) {
            // Both fields exist only after showSetPwdView has inflated its stub; until then the
            // watcher does nothing.
            if (txtNewPwd != null && txtNewPwdConfirm != null) {
                txtNewPwd.removeTextChangedListener(setPwdWatcher);
                txtNewPwdConfirm.removeTextChangedListener(setPwdWatcher);

                String pwd = txtNewPwd.getText().toString();
                String pwdConfirm = txtNewPwdConfirm.getText().toString();

                boolean res = checkNewPwdRight(pwd, pwdConfirm);
                btnSetPwd.setEnabled(res);

                txtNewPwd.addTextChangedListener(setPwdWatcher);
                txtNewPwdConfirm.addTextChangedListener(setPwdWatcher);
            }

        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.login;
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void initActivityBaseView() {
        // Places the bottom bar above the last known keyboard height, then follows the keyboard
        // opening and closing and drops the margin to 0 when it closes.
        ViewHelper.setViewMargin(bottomLayout, 0, 0, 0, KeyboardUtil.getKeyboardHeight());
        KeyboardUtil.setKeyboardListerToView(this, findViewById(R.id.layoutLoginContent), (focused, keyboardHeight) ->
                ViewHelper.setViewMargin(bottomLayout, 0, 0, 0, focused ? keyboardHeight : 0));
        setActionBarBackgroundColor(R.color.white);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        hideActionBarShadow();

        // Chooses the first sub-view from the launch intent.
        initStart();
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks do not touch views after the activity is destroyed.
        if (mVCodeSubscriber != null) {
            mVCodeSubscriber.unsubscribe();
            mVCodeSubscriber = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves one sub-view back. VIEW_SET_PWD has no case, so back is ignored there. On the
        // start view the activity leaves only while canBack is true.
        switch (index) {
            case VIEW_VERIFY:
                showStartView();
                break;
            case VIEW_SMS:
                showVerifyView();
                break;
            case VIEW_LOGIN_PWD:
                showStartView();
                break;
            case VIEW_START:
                if (canBack)
                    gotoLoading();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FEEDBACK && resultCode == RESULT_OK) {
            showFeedback();
        }
        if (requestCode == REQUEST_CODE_GET_COUNTRY_CODE) {
            if (resultCode == RESULT_OK) {
                // The first character of the picked value is dropped before it is stored, because
                // areaCode is kept without a prefix and freshAreaCode adds "+" for display.
                String countryNumber = data.getExtras().getString("countryNumber");
                if (!TextUtils.isEmpty(countryNumber)) {
                    freshAreaCode(countryNumber.substring(1));
                    freshStartBtn();
                    showSoftInput(phoneET);
                }
            }
            // The country-picker result is fully handled here and is not passed to the superclass;
            // other request codes fall through to it.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void gotoLoading() {
        // Logs out before opening LoadingActivity and carries over the "invition" extra this
        // activity was started with.
        Global.logout(this, false);

        Intent _intent = new Intent();
        _intent.putExtra("invition", getIntent().getStringExtra("invition"));
        _intent.setClass(LoginActivity.this, LoadingActivity.class);
        startActivity(_intent);

        finish();
    }

    @OnClick({R.id.btnStartLogin, R.id.send_verification_code, R.id.login_third,
            R.id.clear_input, R.id.show_pwd, R.id.login_problem,
            R.id.sms_proble, R.id.tv_area_code, R.id.login_pwd})
    public void onClick(View v) {
        // Cleared on every click; only the third-party dialog path sets it again, later, in
        // thirdLogin.
        mLoginType = null;
        switch (v.getId()) {
            case R.id.login_problem:
                showFeedback();
                break;
            case R.id.btnStartLogin:  //发送验证码：注册或登录
                THStatisticsUtils.recordEvent("login_phone_click_next");
                // Asks the server whether the number is registered; the verify view and the code
                // request follow in its callback.
                checkPhoneAvail();
                break;
            case R.id.clear_input:
                // The clear button is visible only while this field has focus in the password
                // view, so the field has been looked up by the time it is clicked.
                txtPhoneOrEmail.setText("");
                break;
            case R.id.show_pwd:
                // One button toggles whichever password field is on screen: the login password, or
                // the new-password pair.
                if (txtCodeOrPassword != null && txtCodeOrPassword.getVisibility() == View.VISIBLE) {
                    showPassword();
                }
                if (txtNewPwd != null && txtNewPwd.getVisibility() == View.VISIBLE) {
                    showPasswordForSet();
                }
                break;
            case R.id.login_pwd:   //密码登录
                THStatisticsUtils.recordEvent("login_code_click_login_password");
                showLoginPwdView();
                break;
            case R.id.send_verification_code:
                THStatisticsUtils.recordEvent("login_code_re_send");
                getVCode();
                break;
            case R.id.tv_area_code:
                THStatisticsUtils.recordEvent("login_phone_switch_region");
                GetCountryCodeActivity.launchActivityForResult(this, REQUEST_CODE_GET_COUNTRY_CODE);
                break;
            case R.id.sms_proble:
                showSMSView();
                break;
            case R.id.login_third:
                THStatisticsUtils.recordEvent("login_with_others");
                // The dialog reports the chosen option's view id, and thirdLogin maps that id to a
                // provider.
                ThirdLoginDialog.showDialog(getSupportFragmentManager(), id -> thirdLogin(id));
                break;
        }
    }

    @Override
    public void onWeiboLoginSuccess(Oauth2AccessToken token) {
        // The token's expiry time is in milliseconds and is sent in seconds.
        long expired_at = token.getExpiresTime();
        String access_token = token.getToken();
        showDataLoadProgressDialog();
        UserServerFactory.loginWithSNSAccountAuth(access_token, "weibo", expired_at / 1000, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
    }

    @Override
    public void onQqResult(JSONObject jsonObject) {
        try {
            // expires_in is added to the current time in seconds to get an absolute expiry; for
            // example, 3600 at 1,000,000 s becomes 1,003,600.
            long expired_at = jsonObject.getLong("expires_in");
            String access_token = jsonObject.getString("access_token");
            showDataLoadProgressDialog();
            UserServerFactory.loginWithSNSAccountAuth(access_token, "qq_connect", expired_at + System.currentTimeMillis() / 1000, MiMessageReceiver.diviceToken, getIntent().getStringExtra("invition"), authHandler);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onWechatCodeReceived(String code) {
        showDataLoadProgressDialog();
        UserServerFactory.loginWithWechatAccountAuth(code, authHandler);
    }

    /**
     * hasRegisted, set in checkPhoneAvail, chooses login or registration. Both calls send an empty
     * password together with the code and report to handler.
     */
    private void loginWithVerifyCode(String vCode) {
        showWaitingUncancelDialog();
        if (hasRegisted) {  //登录
            UserServerFactory.login(currentPhone, areaCode, "", getIntent().getStringExtra("invition"), vCode, MiMessageReceiver.diviceToken, handler);
        } else { //注册
            UserServerFactory.registerWithPhone(currentPhone, areaCode, "", getIntent().getStringExtra("invition"), MiMessageReceiver.diviceToken, vCode, handler);
        }
    }

    private void login() {
        String pwd = txtCodeOrPassword.getText().toString();
        // The validation helpers show their own toast on failure, and then nothing is sent.
        if (!ViewHelper.checkPhoneAndToast(areaCode, currentPhone) || !ViewHelper.checkPasswordAndToast(pwd))
            return;
        hideSoftInput();
        // Password login sends the password with a null code, the reverse of loginWithVerifyCode,
        // and the same handler receives the result.
        UserServerFactory.login(currentPhone, areaCode, pwd, getIntent().getStringExtra("invition"), null, MiMessageReceiver.diviceToken, handler);
    }

    /**
     * Flips between plain and masked text and puts the cursor back at the end of the text after
     * each switch.
     */
    private void showPassword() {
        showPassword = !showPassword;
        if (showPassword) {
            showPwdTV.setText(R.string.hide_pwd);
            txtCodeOrPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtCodeOrPassword.setSelection(txtCodeOrPassword.getText().toString().length());
        } else {
            showPwdTV.setText(R.string.show_pwd);
            txtCodeOrPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtCodeOrPassword.setSelection(txtCodeOrPassword.getText().toString().length());
        }
    }

    /**
     * Same toggle for both new-password fields. It uses its own flag, so the login password's
     * state is left untouched.
     */
    private void showPasswordForSet() {
        showPasswordForSet = !showPasswordForSet;
        if (showPasswordForSet) {
            showPwdTV.setText(R.string.hide_pwd);
            txtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtNewPwd.setSelection(txtNewPwd.getText().toString().length());
            txtNewPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtNewPwdConfirm.setSelection(txtNewPwdConfirm.getText().toString().length());
        } else {
            showPwdTV.setText(R.string.show_pwd);
            txtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtNewPwd.setSelection(txtNewPwd.getText().toString().length());
            txtNewPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtNewPwdConfirm.setSelection(txtNewPwdConfirm.getText().toString().length());
        }
    }

    /**
     * Prefills the reset screen with the phone and area code only when a phone was entered;
     * "position" 1 is added only for the mainland server.
     */
    private void resetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        if(!TextUtils.isEmpty(currentPhone)){
            intent.putExtra("phone", currentPhone);
            intent.putExtra("areaCode", areaCode);
        }
        if (Global.isMainlandServer()) {
            intent.putExtra("position", 1);
        }
        startActivity(intent);
    }

    private void showFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * Sends a code to currentPhone and starts the resend countdown at once, without waiting for
     * the server's reply.
     */
    private void getVCode() {
        // hasSendCode becomes true only after the server accepts the request. It is cleared again
        // when the countdown ends or the send fails, so only one code request is in flight per
        // countdown for the same number.
        if (hasSendCode && (areaCode + " " + currentPhone).equals(mVCodePhone))
            return;
        if (TextUtils.isEmpty(currentPhone))
            return;
        mVCodePhone = areaCode + " " + currentPhone;

        // Stays disabled until the countdown ends or the request fails.
        btnGetVCode.setEnabled(false);
        UserServerFactory.sendVerifyCode(currentPhone, areaCode, false, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response response, Object... objects) {
                hasSendCode = true;
            }

            @Override
            public void dataLoadFail(Object... objects) {
                btnGetVCode.setEnabled(true);
                hasSendCode = false;
                btnGetVCode.setText(R.string.retry_verify);
                btnGetVCode.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                // On failure the countdown is stopped, so its ticks do not overwrite the retry
                // label.
                if (mVCodeSubscriber != null) {
                    mVCodeSubscriber.unsubscribe();
                    mVCodeSubscriber = null;
                }
            }
        });

        // Any earlier countdown is cancelled before a new one starts, so only one of them updates
        // the button.
        if (mVCodeSubscriber != null)
            mVCodeSubscriber.unsubscribe();
        mVCodeSubscriber = new BaseRxSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                // interval emits 0, 1, 2 and so on, once per second, so the label runs from 30
                // down to 2. At tick 29 the countdown is 1 and the button resets, about 30 s after
                // sending; take(30) ends the stream after that tick.
                int countdown = (int) (mVCodeCountdown - aLong);
                if (countdown > 1) {
                    btnGetVCode.setText(getString(R.string.get_verification_code_after, countdown));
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
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(mVCodeCountdown).subscribe(mVCodeSubscriber);
    }

    /**
     * Accepts 6 to 128 characters inclusive; "abc12", with 5 characters, fails.
     */
    private boolean verifyPassword() {
        String pwd = txtCodeOrPassword.getText().toString();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 128)
            return false;
        else
            return true;
    }

    /**
     * Under area code "86" the number must also pass isChinaPhoneNumber; under any other code any
     * non-empty text is accepted.
     */
    private boolean verifyPhone() {
        if ("86".equalsIgnoreCase(areaCode)) {
            if (TextUtils.isEmpty(currentPhone) || !StringHelper.isChinaPhoneNumber(currentPhone)) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(currentPhone)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Email sign-in is handled by LoginWithMailActivity, not by a sub-view of this activity.
     */
    private void loginWithEmail() {
        LoginWithMailActivity.launchActivity(this, false, true);
    }

    private void initStart() {
        // "flag" is set by launchSetPassword. When it is true the start view is skipped, so
        // currentPhone and areaCode stay unset until sendSetPasswordRequest fills them from the
        // stored user.
        boolean showSetPwd = getIntent().getBooleanExtra("flag", false);  //是否显示设置密码界面
        if (showSetPwd) {
            showSetPwdView();
        } else {
            showStartView();
        }
    }

    /**
     * Shows the phone entry view and hides the code, password and help controls.
     */
    private void showStartView() {
        index = VIEW_START;

        startLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        thirdLoginTV.setVisibility(View.VISIBLE);
        loginProblemTV.setVisibility(View.VISIBLE);
        SMSProblemTV.setVisibility(View.GONE);
        loginPwdTV.setVisibility(View.GONE);
        clearInputTV.setVisibility(View.GONE);
        showPwdTV.setVisibility(View.GONE);

        // The password layout exists only after it has been inflated, hence the null check.
        if (loginWithPwdLayout != null) {
            loginWithPwdLayout.setVisibility(View.GONE);
        }

        setPrivacyTv();

        showInputForView(phoneET);

        // Each edit copies the text into currentPhone and re-evaluates the start button.
        phoneET.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                currentPhone = editable.toString();
                freshStartBtn();
            }
        });

        // A default area code is detected only when none is set, so a code picked earlier survives
        // a return to this view.
        if (TextUtils.isEmpty(areaCode))
            areaCode = CountryCodeUtil.GetCountryZipCode(this);
        freshAreaCode(areaCode);
        freshStartBtn();
    }

    private void freshAreaCode(String area) {
        areaCode = area;
        areaCodeTv.setText("+" + area);
    }

    /**
     * Same rule as verifyPhone: an empty number is rejected, and under "86" the number must also
     * pass isChinaPhoneNumber.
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
     * Entering this view also requests a code. getVCode ignores the call while a countdown for the
     * same number is running, so going back and forth does not send the code again.
     */
    private void showVerifyView() {
        getVCode();  // 发送验证码

        index = VIEW_VERIFY;

        startLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.VISIBLE);
        SMSProblemTV.setVisibility(View.GONE);
        loginProblemTV.setVisibility(View.GONE);
        thirdLoginTV.setVisibility(View.GONE);
        // Only an existing account sees the bottom bar and the password-login link.
        bottomLayout.setVisibility(hasRegisted ? View.VISIBLE : View.GONE);  //登录才显示
        loginPwdTV.setVisibility(hasRegisted ? View.VISIBLE : View.GONE);

        if (smsLayout != null) {
            smsLayout.setVisibility(View.GONE);
        }

        verifyTipsTv.setText(ResourceUtils.getString(R.string.verify_code_tips, "+" + areaCode + " " + currentPhone));

        // Kept disabled until the countdown or a failed send enables it.
        btnGetVCode.setEnabled(false);

        // Login or registration starts as soon as all digits are entered.
        verificationCodeView.setOnCompleteListener(code -> {
            THStatisticsUtils.recordEvent("login_code_input_done");
            hideSoftInput();
            loginWithVerifyCode(code);
        });
        verificationCodeView.initFocus();
    }

    /**
     * Shows the SMS help panel in place of the verify view; back from here returns to the verify
     * view.
     */
    private void showSMSView() {
        index = VIEW_SMS;

        bottomLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);

        // A ViewStub can be inflated only once, so the result is cached and the stub is used only
        // while the field is null. If inflation fails, the method returns with the verify view
        // already hidden.
        if (smsLayout == null)
            try {
                smsLayout = (LinearLayout) smsLayoutVS.inflate();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        if (smsLayout == null)
            return;

        smsContentTv = smsLayout.findViewById(R.id.tv_content);
        smsTargetTv = smsLayout.findViewById(R.id.tv_target);

        smsLayout.findViewById(R.id.btn_send_sms).setOnClickListener(v -> {
        });
    }

    /**
     * Replaces the verify view with the password-login panel and copies the current number into
     * its phone field.
     */
    private void showLoginPwdView() {
        index = VIEW_LOGIN_PWD;

        verifyLayout.setVisibility(View.GONE);
        SMSProblemTV.setVisibility(View.GONE);
        loginPwdTV.setVisibility(View.GONE);

        if (loginWithPwdLayout == null)
            try {
                loginWithPwdLayout = (RelativeLayout) loginWithPwdLayoutVS.inflate();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        if (loginWithPwdLayout == null)
            return;

        txtPhoneOrEmail = null;
        loginWithPwdLayout.setVisibility(View.VISIBLE);

        txtPhoneOrEmail = (EditText) loginWithPwdLayout.findViewById(R.id.txtPhoneOrEmail);
        txtPhoneOrEmail.setText(currentPhone);
        // On gaining or losing focus, the typed text is copied to currentPhone and checked. The
        // check's result sets the field's drawable, and the check may show a toast.
        txtPhoneOrEmail.setOnFocusChangeListener((v, hasFocus) -> {
            clearInputTV.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            if (txtPhoneOrEmail != null) {
                currentPhone = txtPhoneOrEmail.getText().toString();
                ViewHelper.setEmailDrawable(txtPhoneOrEmail, ViewHelper.checkPhoneAndToast(areaCode, currentPhone));
            }
        });

        btnLoginWithPwd = (TextView) loginWithPwdLayout.findViewById(R.id.btnLoginWithPwd);
        btnLoginWithPwd.setOnClickListener(v -> {
            THStatisticsUtils.recordEvent("login_password_click_login");
            login();
        });
        btnForget = (TextView) loginWithPwdLayout.findViewById(R.id.btnForget);
        btnForget.setOnClickListener(v -> {
            THStatisticsUtils.recordEvent("login_password_click_forgot");
            resetPassword();
        });
        txtCodeOrPassword = (EditText) loginWithPwdLayout.findViewById(R.id.txtCodeOrPassword);
        // The show/hide button appears only while the password field has focus.
        txtCodeOrPassword.setOnFocusChangeListener((v, hasFocus) -> showPwdTV.setVisibility(hasFocus ? View.VISIBLE : View.GONE));
        txtCodeOrPassword.addTextChangedListener(myTextWatcher);

        // 44 dp on the left and 16 dp on the right.
        txtPhoneOrEmail.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(16), 0);
        txtCodeOrPassword.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(16), 0);
        showInputForView(txtPhoneOrEmail);
    }

    /**
     * Reached either with "flag" at launch, or from handler for older accounts without a password.
     * It hides the action bar and sets canBack to false, so back no longer leaves the activity.
     */
    private void showSetPwdView() {
        index = VIEW_SET_PWD;

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        canBack = false;

        startLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        if (loginWithPwdLayout != null)
            loginWithPwdLayout.setVisibility(View.GONE);
        SMSProblemTV.setVisibility(View.GONE);
        thirdLoginTV.setVisibility(View.GONE);
        loginProblemTV.setVisibility(View.GONE);
        loginPwdTV.setVisibility(View.GONE);
        clearInputTV.setVisibility(View.GONE);
        showPwdTV.setVisibility(View.VISIBLE);
        showPwdTV.setText(R.string.show_pwd);

        if (setPwdLayout == null)
            try {
                setPwdLayout = (LinearLayout) setPwdLayoutVS.inflate();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        if (setPwdLayout == null)
            return;

        setPwdLayout.setVisibility(View.VISIBLE);

        txtNewPwd = (EditText) setPwdLayout.findViewById(R.id.tvNewPwd);
        txtNewPwdConfirm = (EditText) setPwdLayout.findViewById(R.id.tvNewPwdConfirm);

        txtNewPwd.addTextChangedListener(setPwdWatcher);
        txtNewPwdConfirm.addTextChangedListener(setPwdWatcher);


        btnSetPwd = (TextView) setPwdLayout.findViewById(R.id.btnSetPwd);  //验证确定
        btnSetPwd.setOnClickListener(v -> {
            sendSetPasswordRequest(txtNewPwd.getText().toString(), txtNewPwdConfirm.getText().toString());
        });

        showInputForView(txtNewPwd);
    }

    private void freshBtnInPwdView() {
        // The button exists only after the password panel has been inflated.
        if (btnLoginWithPwd != null) {
            btnLoginWithPwd.setEnabled(verifyPhone() && verifyPassword());
        }
    }

    /**
     * Builds the privacy line with two link spans. LinkMovementMethod lets the spans receive taps,
     * and the transparent highlight keeps tapped text from being tinted.
     */
    private void setPrivacyTv() {
        privacyTv.setText(new SpanUtils()
                .append(ResourceUtils.getString(R.string.start_service_tips))
                .append(ResourceUtils.getString(R.string.privacy_policy))
                .setForegroundColor(ResourceUtils.getColorResource(R.color.blue_64beff))
                .setUrl("http://photoalbum.example/privacy")
                .append(ResourceUtils.getString(R.string.and_string))
                .append(ResourceUtils.getString(R.string.term_of_use))
                .setUrl("http://photoalbum.example/privacy").create());

        privacyTv.setHighlightColor(ResourceUtils.getColorResource(R.color.transparent));
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores the chosen provider in mLoginType before starting its flow; ids not listed here do
     * nothing.
     */
    private void thirdLogin(int id) {
        switch (id) {
            case R.id.login_with_wechat:
                mLoginType = "wechat";
                THStatisticsUtils.recordEvent("login_cn_via_wechat");
                loginWechat();
                break;
            case R.id.login_with_weibo:
                mLoginType = "weibo";
                THStatisticsUtils.recordEvent("login_cn_via_weibo");
                loginWeibo();
                break;
            case R.id.login_with_qq:
                mLoginType = "qq";
                THStatisticsUtils.recordEvent("login_cn_via_qq");
                loginQq();
                break;
            case R.id.login_with_email:
                mLoginType = "email";
                THStatisticsUtils.recordEvent("login_cn_via_email");
                loginWithEmail();
                break;
        }
    }

    /**
     * The comparison is case-sensitive, so "Abc123" and "abc123" do not match. Empty input on
     * either side fails.
     */
    private boolean checkNewPwdRight(String pwd, String pwdConfirm) {
        return !TextUtils.isEmpty(pwd) &&
                !TextUtils.isEmpty(pwdConfirm) &&
                pwd.equals(pwdConfirm);
    }

    private void sendSetPasswordRequest(String pwd, String pwdConfirm) {
        // The match is checked again on click, and a toast is shown on a mismatch.
        if (!checkNewPwdRight(pwd, pwdConfirm)) {
            THToast.show(R.string.pwd_inconsistent);
        } else {
            showWaitingUncancelDialog();
            // Falls back to the stored user's phone and code when either value is missing, as
            // happens when the start view was never shown.
            if ((TextUtils.isEmpty(currentPhone) || TextUtils.isEmpty(areaCode)) && UserProvider.getUser() != null) {
                currentPhone = UserProvider.getUser().phone;
                areaCode = UserProvider.getUser().phone_code;
            }
            UserServerFactory.resetPassword(currentPhone, areaCode, pwd, null, new DataCallback<AuthUserModel>() {
                @Override
                public void dataLoadSuccess(AuthUserModel authUserModel, Object... objects) {
                    LoadingActivity.setUserAndRedirect(LoginActivity.this);
                }

                @Override
                public void dataLoadFail(Object... objects) {
                    NetworkUtils.toastRequestError((Exception) objects[0]);
                    LogForServer.e("重置密码错误", "resetPWDERROR2:" + ((Exception) objects[0]).getMessage());
                    hideProgressDialog();
                    LoadingActivity.setUserAndRedirect(LoginActivity.this);
                }
            });
        }
    }

    /**
     * Sends currentPhone and areaCode to the server; the answer sets hasRegisted and then opens
     * the verify view.
     */
    private void checkPhoneAvail() {
        UserServerFactory.checkLogin(currentPhone, areaCode, new DataCallback<EmailCheckModel>() {
            @Override
            public void dataLoadSuccess(EmailCheckModel emailCheckModel, Object... objects) {
                // A false result means the number is registered; for example, result false sets
                // hasRegisted to true (login), while a null model counts as a new registration.
                hasRegisted = (emailCheckModel != null && !emailCheckModel.result);
                if (hasRegisted) {
                    THStatisticsUtils.recordEvent(null, "login_code_page", "user", "login");
                } else {
                    THStatisticsUtils.recordEvent(null, "login_code_page", "user", "register");
                }
                showVerifyView();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                // A failure only shows an error toast, and the start view stays on screen.
                NetworkUtils.toastRequestError((RetrofitError) objects[0]);
            }
        });
    }

    /**
     * True only for accounts created more than 3 days ago (259,200,000 ms) that have no password.
     * It switches views itself and returns whether it did, so the caller skips the redirect.
     */
    private boolean ifShowSetPasswordView(AuthUserModel authUser) {
        boolean showView = authUser.user != null && authUser.user.created_at != null && !authUser.user.havePassword() && System.currentTimeMillis() - authUser.user.created_at.getTime() > 3 * 24 * 60 * 60 * 1000;
        if (showView) {
            showSetPwdView();
        }
        return showView;
    }

    /**
     * The view is made focusable in touch mode before focus is requested, since requestFocus does
     * nothing on a view that cannot take focus; then the keyboard is opened.
     */
    private void showInputForView(View edittext) {
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        showSoftInput();
    }

    /**
     * Opens this activity directly. needToastReset becomes "flag" and selects the set-password
     * view, and invition is forwarded to the later login, registration and loading calls.
     */
    public static void launchSetPassword(Activity activity, String invition, boolean needToastReset) {
        Intent intentMain = new Intent(activity, LoginActivity.class);
        intentMain.putExtra("flag", needToastReset);
        intentMain.putExtra("invition", invition);
        activity.startActivity(intentMain);
    }
}
