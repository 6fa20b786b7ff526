/*
 * Runs the account-creation screen in one of two modes chosen by the launching intent. Email mode
 * goes straight to a single email-and-password form. Phone mode is a small state machine over one
 * layout: the main button first checks the number with the server, and the answer switches the
 * same views either to a sign-up step with verification code and password or to a password login
 * step. The fields mMode, state and hasSendCode are shared by the click handler, the back handler
 * and the server callbacks, so each show method rewrites visibility, labels and state together.
 * Server requests put the main button into its waiting state, and the matching callback restores
 * it.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.MiMessageReceiver;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.views.auth.correlation.RecommendAfterRegisterActivity;
import com.seltanex.soltefen.views.auth.correlation.event.CorrelationBabiesEvent;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpActivity extends ActivityBase {
    /**
     * MODE values are compared with mMode and STATE values with state; the two ranges do not
     * overlap (0–1 versus 2–4).
     */
    public static final int MODE_EMAIL = 0;
    public static final int MODE_PHONE = 1;
    public static final int STATE_NEXT = 2;  // 下一步
    public static final int STATE_LOGIN = 3; // 登录
    public static final int STATE_SIGNUP = 4; // 注册

    @BindView(R.id.message_tips_tv)
    TextView msgTipsTv;
    @BindView(R.id.btnTxtPhoneDelete)
    ImageButton mDeletePhone;
    @BindView(R.id.btnTxtEmailRegisterDelete)
    ImageButton mDeleteEmail;
    @BindView(R.id.txtPhoneRegister)
    EditText mTxtPhone;
    @BindView(R.id.txtEmailRegister)
    EditText mTxtEmail;
    @BindView(R.id.txtVerificationCode)
    EditText mTxtCode;
    @BindView(R.id.btnSignUp)
    TextView mBtnSignUp;
    @BindView(R.id.send_verification_code)
    TextView mBtnSendCode;
    @BindView(R.id.email_layout)
    View mEmailLayout;
    @BindView(R.id.password_layout)
    View mPasswordLayout;
    @BindView(R.id.phone_layout)
    View mPhoneLayout;
    @BindView(R.id.varification_layout)
    View mVerifyLayout;
    @BindView(R.id.showPwdIv)
    ImageView showPwdIv;
    @BindView(R.id.privacy_tv)
    TextView privacyTv;
    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.title_tips_tv)
    TextView titleTipsTv;
    @BindView(R.id.txtPasswordRegister)
    EditText mTxtPassword;

    /**
     * Read once from the "action" extra with a default of 0, so a missing extra gives MODE_EMAIL;
     * nothing in this class changes it afterwards.
     */
    private int mMode;
    /**
     * Starts at STATE_NEXT; initActivityBaseView moves email mode straight to STATE_SIGNUP, and in
     * phone mode only the show methods change it.
     */
    private int state = STATE_NEXT;
    /**
     * Flipped on each eye-icon tap; true means the password field is set to plain text.
     */
    private boolean showPassword = false;
    /**
     * True from a successful code request until the countdown ends or showRegisterView resets it;
     * while it is true, sendVerificationCode returns at once.
     */
    private boolean hasSendCode = false;
    /**
     * The running countdown subscriber; sendVerificationCode stops any previous one before
     * creating a new one, and both the final tick and onDestroy clear it.
     */
    private Subscriber mVCodeSubscriber;

    // ================================================login==========================================
    private DataCallback<AuthUserModel> loginCallback = new DataCallback<AuthUserModel>() {
        @Override
        public void dataLoadSuccess(AuthUserModel data, Object... objects) {
            THStatisticsUtils.userLoginOrRegister(true, "phone");
            LoadingActivity.setUserAndRedirect(SignUpActivity.this);
            UserServerFactory.updateUserLocationInfo();
        }

        @Override
        public void dataLoadFail(Object... objects) {
            // The failure detail is taken from the first extra argument, cast to RetrofitError;
            // with no arguments it stays null.
            RetrofitError error = objects != null && objects.length > 0 ? (RetrofitError)objects[0] : null;
            // When the error carries a non-empty message, no toast is shown here; any error that
            // is present is still logged below.
            if(error == null || TextUtils.isEmpty(error.getLocalizedMessage())){
                THToast.show(R.string.system_download_error_http_data_error);
            }
            if(error != null) {
                LogForServer.e("无法登录", "错误:" + error.getMessage() + "=" + error.getLocalizedMessage());
            }
            // Restores the login label, which matches STATE_LOGIN, so another tap retries the
            // login.
            ViewHelper.setButtonNormalState(mBtnSignUp, R.string.btn_login_direct);
        }
    };

    /**
     * Answers the phone-number check made by checkAccountAvail: a true result leads to the sign-up
     * step plus an immediate code request, while false or a null model leads to the password login
     * step.
     */
    private DataCallback<EmailCheckModel> mPhoneCheckCallback = new DataCallback<EmailCheckModel>() {
        @Override
        public void dataLoadSuccess(EmailCheckModel obj, Object... args) {
            // The button is restored first so that the show methods can then relabel it for the
            // new step.
            ViewHelper.setButtonNormalState(mBtnSignUp);
            if(obj != null && obj.result) {
                THStatisticsUtils.recordEvent("enter_phone_register_password");
                showSignUp();
                sendVerificationCode();
            } else {
                THStatisticsUtils.recordEvent("enter_phone_registered");
                showLoginView();
            }
        }

        @Override
        public void dataLoadFail(Object... args) {
            // A failed check leaves state at STATE_NEXT, so the restored "next" label lets the
            // user try again.
            ViewHelper.setButtonNormalState(mBtnSignUp, R.string.next);
        }
    };

    /**
     * The email check only updates the email field's indicator drawable and restores the button;
     * it never changes state.
     */
    private DataCallback<EmailCheckModel> mEmailCheckCallback = new DataCallback<EmailCheckModel>() {
        @Override
        public void dataLoadSuccess(EmailCheckModel obj, Object... args) {
            // The drawable is only set while the user is not editing the field.
            if(!mTxtEmail.hasFocus()){
                ViewHelper.setEmailDrawable(mTxtEmail, obj.result);
            }
            ViewHelper.setButtonNormalState(mBtnSignUp);
        }

        @Override
        public void dataLoadFail(Object... args) {
            ViewHelper.setButtonNormalState(mBtnSignUp, R.string.next);
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mMode = getIntent().getIntExtra("action", 0);
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setElevation(0);
        getActionbarBase().setTitle(null);
        // Email mode needs no check step, so the password row shows at once and state becomes
        // STATE_SIGNUP; phone mode keeps the initial STATE_NEXT with only the phone row visible.
        if(mMode == MODE_EMAIL) {
            titleTipsTv.setText(R.string.sign_up_via_email);
            mPhoneLayout.setVisibility(View.GONE);
            mPasswordLayout.setVisibility(View.VISIBLE);
            showInputForView(mTxtEmail);
            msgTipsTv.setVisibility(View.GONE);
            mBtnSignUp.setText(R.string.btn_sign_up);
            state = STATE_SIGNUP;
        } else {
            mEmailLayout.setVisibility(View.GONE);
            mTxtPhone.requestFocus();
            showInputForView(mTxtPhone);
            msgTipsTv.setText(R.string.phone_register_tips);
        }
        // All four input fields share a 44dp left inset; the code field keeps 6dp on the right
        // instead of 16dp.
        mTxtPhone.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(16), 0);
        mTxtCode.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(6), 0);
        mTxtEmail.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(16), 0);
        mTxtPassword.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(16), 0);
        //填充时显示删除按钮
        ViewHelper.setLoginOnTextChangeListener(mTxtPhone, mDeletePhone);
        ViewHelper.setLoginOnTextChangeListener(mTxtEmail, mDeleteEmail);
        //输入密码后点击软键盘“完成”输入注册
        ViewHelper.bindEnterToButton(mTxtPassword, mBtnSignUp);

        setPrivacyTv();
    }

    @Override
    public int onCreateBase() {
        return R.layout.login_viewstub_signup;
    }

    /**
     * 按下返回键
     * 处理登录状态的回退时显示下一步界面
     */
    @Override
    public void onBackPressed() {
        // Only the later phone steps go back within this screen: both return to phone entry
        // through showRegisterView instead of leaving.
        if(mMode == MODE_PHONE && (state == STATE_LOGIN || state == STATE_SIGNUP)){
            showRegisterView();
        } else {
            // Otherwise the "back" extra is compared with each class's canonical name to pick the
            // destination; any other value, or no extra, falls through to the default back
            // behaviour.
            String back = getIntent().getStringExtra("back");
            if (LoginActivity.class.getCanonicalName().equals(back)) {
                gotoLogin();
            } else if (LoadingActivity.class.getCanonicalName().equals(back)){
                gotoLoading();
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Builds the consent line from four string resources, with the color and URL settings chained
     * through SpanUtils.
     */
    private void setPrivacyTv() {
        SpanUtils spanUtils = new SpanUtils();
        Spanned mSpanned = spanUtils
                .append(ResourceUtils.getString(R.string.privacy_rule_1))
                .append(ResourceUtils.getString(R.string.privacy_policy))
                .setForegroundColor(ResourceUtils.getColorResource(R.color.blue_64beff))
                .setUrl("http://app.example/privacy")
                .append(ResourceUtils.getString(R.string.and_string))
                .append(ResourceUtils.getString(R.string.service_rule))
                .setUrl("http://app.example/privacy")
                .create();
        privacyTv.setText(mSpanned);
        // LinkMovementMethod is what lets taps on the URL spans act as links; the transparent
        // highlight hides the color a tapped link would otherwise show.
        privacyTv.setHighlightColor(ResourceUtils.getColorResource(R.color.transparent));
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Calls Global.logout, opens LoginActivity carrying over the "invition" extra, then finishes
     * so this screen does not stay on the back stack.
     */
    private void gotoLogin() {
        Global.logout(this, false);
        Intent intent = new Intent();
        intent.putExtra("invition", getIntent().getStringExtra("invition"));
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same steps as gotoLogin, but the target is LoadingActivity.
     */
    private void gotoLoading() {
        Global.logout(this, false);
        Intent intent = new Intent();
        intent.putExtra("invition", getIntent().getStringExtra("invition"));
        intent.setClass(this, LoadingActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The view is made focusable for both touch and non-touch modes before requestFocus, because
     * requestFocus has no effect on a view that cannot take focus; the keyboard is then raised.
     */
    private void showInputForView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        showSoftInput();
    }

    @OnClick({R.id.btnSignUp, R.id.send_verification_code, R.id.showPwdIv, R.id.forget_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignUp:
                // The main button's action depends on state: STATE_NEXT checks the account,
                // STATE_LOGIN logs in, and STATE_SIGNUP registers.
                switch (state){
                    case STATE_NEXT:
                        if(mMode == MODE_PHONE){
                            THStatisticsUtils.recordEvent("cn_register_via_phone_next");
                        }
                        checkAccountAvail();
                        break;
                    case STATE_LOGIN:
                        THStatisticsUtils.recordEvent("phone_registered_login");
                        login();
                        break;
                    case STATE_SIGNUP:
                        THStatisticsUtils.recordEvent("phone_register_password_finish");
                        signUp();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.send_verification_code:
                sendVerificationCode();
                break;
            case R.id.showPwdIv:
                showPassword();
                break;
            case R.id.forget_tv:
                THStatisticsUtils.recordEvent("phone_registered_forget_password");
                toResetPassword();
                break;
        }
    }

    /**
     * 检测邮箱或手机号是否被注册
     */
    private void checkAccountAvail() {
        // Both fields are read, but only the one for the current mode is validated and sent; a
        // failed validation shows a toast and leaves the button untouched.
        String phone = mTxtPhone.getText().toString();
        String email = mTxtEmail.getText().toString();
        if(mMode == MODE_EMAIL && verifyEmail(email)){
            ViewHelper.setButtonWaitingState(mBtnSignUp);
            UserServerFactory.checkLogin(mTxtEmail.getText().toString(), "86", mEmailCheckCallback);
        } else if (mMode == MODE_PHONE && verifyPhone(phone)){
            ViewHelper.setButtonWaitingState(mBtnSignUp);
            UserServerFactory.checkLogin(mTxtPhone.getText().toString(), "86", mPhoneCheckCallback);
        }
    }

    /**
     * 显示、隐藏密码
     */
    private void showPassword() {
        // Each call flips the flag, so the icon and the transformation method always move
        // together.
        showPassword = !showPassword;
        if (showPassword) {
            showPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_enable));
            //设置明文密码
            mTxtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moving the selection to the end keeps the cursor after the last character once the
            // transformation method has been replaced.
            mTxtPassword.setSelection(mTxtPassword.getText().toString().length());
        } else {
            showPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_disable));
            //设置暗文密码
            mTxtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mTxtPassword.setSelection(mTxtPassword.getText().toString().length());
        }
    }

    /**
     * 显示输入手机号界面
     */
    private void showRegisterView() {
        // Returns phone mode to its first step by clearing the password and code and hiding their
        // rows; resetting hasSendCode lets a new code be requested, and a countdown that is still
        // running is replaced when sendVerificationCode starts a new one.
        titleTipsTv.setText(R.string.welcome_new_tips);
        msgTipsTv.setText(R.string.phone_register_tips);
        msgTipsTv.setVisibility(View.VISIBLE);
        mPhoneLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.GONE);
        mTxtPassword.setText(null);
        mTxtCode.setText(null);
        mVerifyLayout.setVisibility(View.GONE);
        mBtnSignUp.setText(R.string.next);
        privacyTv.setVisibility(View.VISIBLE);
        forgetTv.setVisibility(View.GONE);
        hasSendCode = false;
        state = STATE_NEXT;
    }

    /**
     * 显示输入密码登录界面
     */
    private void showLoginView() {
        // The title shows the entered number, and the phone field keeps its text because login()
        // reads the account from it.
        titleTipsTv.setText(mTxtPhone.getText().toString());
        msgTipsTv.setText(R.string.registered_tips);
        mPhoneLayout.setVisibility(View.GONE);
        mPasswordLayout.setVisibility(View.VISIBLE);
        mBtnSignUp.setText(R.string.btn_login_direct);
        privacyTv.setVisibility(View.GONE);
        forgetTv.setVisibility(View.VISIBLE);
        // Focus goes to the password, since the number was already accepted in the previous step.
        showInputForView(mTxtPassword);
        state = STATE_LOGIN;
    }

    /**
     * 显示“注册”界面
     */
    private void showSignUp() {
        titleTipsTv.setText(R.string.set_password);
        msgTipsTv.setVisibility(View.GONE);
        mPhoneLayout.setVisibility(View.GONE);
        mVerifyLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.VISIBLE);
        privacyTv.setVisibility(View.GONE);
        mBtnSignUp.setText(R.string.btn_register_complete);
        // Focus goes to the code field, because a code request is sent right after this step is
        // shown.
        showInputForView(mTxtCode);
        state = STATE_SIGNUP;
    }

    /**
     * 前往重设密码界面
     */
    private void toResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // The entered phone is passed only when the field is non-empty, and "position" is added
        // only for the mainland server.
        if(!TextUtils.isEmpty(mTxtPhone.getText())){
            intent.putExtra("phone", mTxtPhone.getText().toString());
        }
        if(Global.isMainlandServer()){
            intent.putExtra("position", 1);
        }
        startActivity(intent);
    }

    /**
     * Only the password is validated here; the phone text was already checked in STATE_NEXT. The
     * keyboard is hidden even when validation fails.
     */
    private void login() {
        String password = mTxtPassword.getText().toString();
        hideSoftInput();
        if(verifyPassword(password)) {
            ViewHelper.setButtonWaitingState(mBtnSignUp);
            UserServerFactory.login(mTxtPhone.getText().toString(), "86", password, getIntent().getStringExtra("invition"), null,
                    MiMessageReceiver.diviceToken, loginCallback);
        }
    }

    /**
     * 发送验证码，并开始60秒倒计时
     */
    private void sendVerificationCode() {
        // A code already sent keeps this a no-op until the countdown ends or the user returns to
        // phone entry. This also covers the
        // automatic call from mPhoneCheckCallback.
        if(hasSendCode){
            return;
        }
        String phone = mTxtPhone.getText().toString();
        if(verifyPhone(phone)){
            // The send button is disabled before the request; only a failed request re-enables it
            // early, and otherwise the last countdown tick does.
            mBtnSendCode.setEnabled(false);
            // hasSendCode becomes true only when the server reports success, but the countdown
            // below starts at once whatever the outcome.
            UserServerFactory.sendVerifyCode(phone, "86", false, new DataCallback<Response>() {
                @Override
                public void dataLoadSuccess(Response obj, Object... args) {
                    hasSendCode = true;
                }

                @Override
                public void dataLoadFail(Object... args) {
                    mBtnSendCode.setEnabled(true);
                    hasSendCode = false;
                }
            });

            // A previous countdown can still exist after a failed request or after
            // showRegisterView reset hasSendCode; it is stopped so that two timers never write to
            // the button.
            if(mVCodeSubscriber != null){
                mVCodeSubscriber.unsubscribe();
            }
            mVCodeSubscriber = new BaseRxSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    // Ticks arrive as 0..59, so i runs 60 down to 1: ticks 0–58 show 60 through 2
                    // seconds, and tick 59 (i = 1) restores the button and the flag.
                    int i = (int) (60 - aLong);
                    if(i > 1){
                        mBtnSendCode.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
                        mBtnSendCode.setText(getString(R.string.get_verification_code_after, i));
                    } else {
                        mVCodeSubscriber.unsubscribe();
                        mVCodeSubscriber = null;
                        mBtnSendCode.setEnabled(true);
                        mBtnSendCode.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                        mBtnSendCode.setText(R.string.get_verification_code);
                        hasSendCode = false;
                    }
                }
            };
            // The interval is emitted on the main thread so onNext can touch views directly, and
            // take(60) ends the sequence after sixty one-second ticks.
            Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60).subscribe(mVCodeSubscriber);
        }
    }

    private void signUp() {
        String phone = mTxtPhone.getText().toString();
        String code = mTxtCode.getText().toString();
        String email = mTxtEmail.getText().toString();
        String password = mTxtPassword.getText().toString();
        // Because of short-circuit &&, only the first failing check runs and shows its toast;
        // phone mode needs phone, code and password, while email mode needs email and password.
        boolean canSubmit = mMode == MODE_PHONE ? verifyPhone(phone) && verifyCode(code) && verifyPassword(password) :
                verifyEmail(email) && verifyPassword(password);
        if(canSubmit){
            hideSoftInput();
            ViewHelper.setButtonWaitingState(mBtnSignUp);
            // Both registration calls report to mAuthCallback, which uses mMode again to pick its
            // statistics tag and button label.
            if(mMode == MODE_PHONE){
                UserServerFactory.registerWithPhone(phone, "86", password, getIntent().getStringExtra("invition"),
                        MiMessageReceiver.diviceToken, code, mAuthCallback);
            } else {
                UserServerFactory.registerWithEmail(email, password, getIntent().getStringExtra("invition"),
                        MiMessageReceiver.diviceToken, mAuthCallback);
            }
        }
    }

    /**
     * 是否是有效手机号【12345678901】
     */
    private boolean verifyPhone(String phone){
        // An empty number and a malformed number get different toasts; only a non-empty number
        // that passes StringHelper.isChinaPhoneNumber returns true.
        boolean canSubmit = true;
        if (TextUtils.isEmpty(phone)) {
            THToast.show(R.string.prompt_phone_empty_enter);
            canSubmit = false;
        } else if (!StringHelper.isChinaPhoneNumber(phone)) {
            THToast.show(R.string.prompt_invalid_phone_format);
            canSubmit = false;
        }
        return canSubmit;
    }

    /**
     * Only emptiness is checked; the code's format is left to the server.
     */
    private boolean verifyCode(String code) {
        boolean canSubmit = true;
        if (TextUtils.isEmpty(code)) {
            THToast.show(R.string.prompt_verification_code_empty_enter);
            canSubmit = false;
        }
        return canSubmit;
    }

    /**
     * Empty and malformed addresses share one toast.
     */
    private boolean verifyEmail(String email) {
        if (TextUtils.isEmpty(email) || !StringHelper.isEmail(email)) {
            THToast.show(R.string.prompt_email_empty_enter);
            return false;
        }
        return true;
    }

    /**
     * The flag is inverted on return. Lengths from 6 to 128 inclusive pass: 5 characters shows the
     * too-short toast, and 129 shows the too-long toast.
     */
    private boolean verifyPassword(String password) {
        boolean cancelRegister = false;
        if (TextUtils.isEmpty(password)) {
            THToast.show(com.seltanex.soltefen.R.string.prompt_current_password_empty);
            cancelRegister = true;
        } else {
            int length = password.length();
            if(length < 6){
                THToast.show(getString(com.seltanex.soltefen.R.string.prompt_password_too_short, 6));
                cancelRegister = true;
            } else if (length > 128) {
                THToast.show(getString(com.seltanex.soltefen.R.string.prompt_password_too_long, 128));
                cancelRegister = true;
            }
        }
        return !cancelRegister;
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so onNext no longer updates this activity's views after it is destroyed.
        if(mVCodeSubscriber != null){
            mVCodeSubscriber.unsubscribe();
            mVCodeSubscriber = null;
        }
        super.onDestroy();
    }

    /**
     * Shared by phone and email registration.
     */
    private DataCallback<AuthUserModel> mAuthCallback = new DataCallback<AuthUserModel>() {
        @Override
        public void dataLoadSuccess(AuthUserModel obj, Object... args) {
            THStatisticsUtils.userLoginOrRegister(true, mMode == MODE_PHONE ? "phone" : "email");
            // Accounts that come back with followed babies go to the recommendation screen and
            // this activity finishes; every other success goes through
            // LoadingActivity.setUserAndRedirect.
            if(obj != null && obj.followed_babies != null && obj.followed_babies.size() > 0) {
                THStatisticsUtils.recordEvent("login_new_connected_babies");
                RecommendAfterRegisterActivity.launchActivity(SignUpActivity.this, new CorrelationBabiesEvent(obj.followed_babies));
                finish();
            } else {
                LoadingActivity.setUserAndRedirect(SignUpActivity.this);
            }
        }

        @Override
        public void dataLoadFail(Object... args) {
            // Restore the label of the current mode that the waiting state replaced.
            ViewHelper.setButtonNormalState(mBtnSignUp, mMode == MODE_PHONE ? R.string.btn_register_complete : R.string.btn_sign_up);
        }
    };

}
