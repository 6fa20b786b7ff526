/*
 * Runs the e-mail or phone sign-in and sign-up screen, along with Facebook and WeChat sign-in and
 * a region switch. Intent extras choose the mode and region, and these decide the labels and which
 * buttons show. Text watchers keep the main button enabled only while both fields pass validation.
 * submitLogin checks the input again, requires the privacy box outside the Google Play channel,
 * and then calls UserApi. Server results return through loginCallback or LoginLogicHelper
 * callbacks, which restore the button on failure and finish and route onward on success. A static
 * two-count latch, counted down by LoginSyncTask and checkAutoLogin, lets proceedToMainOrLoading
 * wait up to five seconds before routing, and a static timestamp throttles that sync to once per
 * five seconds.
 */
package com.seltanex.soltefen.views.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindFacebookActivity;
import com.seltanex.soltefen.views.my_info.account_security.password.ResetPasswordActivity;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.search.view.ClearEditText;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import aiface.AiFaceHelper;
import analytics.EventTracker;
import analytics.GdtAnalytics;
import com.seltanex.soltefen.views.lasttheday.helper.AnimHelper;
import app.babies.UserSession;
import config.BuildFlags;
import click.ClickUtils;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;
import eventbus.EventDispatcher;
import executor.BackgroundExecutor;
import invite.InviteCountManager;
import app.misc.LoginFinishedEvent;
import app.network.ServerCallback;
import app.network.ServerConfig;
import notify.PushManager;
import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;
import prefs.PreferenceStore;
import app.support.BaseDialogFragment;
import app.support.EventLogger;
import app.support.SimpleSubscriber;
import app.ui.uploadmode.UploadModeDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LoginWithMailActivity extends SNSBaseActivity {

    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_forget)
    PressTextView btnForget;
    @BindView(R.id.btn_main_login)
    PressTextView btnMainLogin;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.iv_privacy_agreement)
    ImageView ivPrivacyAgreement;
    @BindView(R.id.ll_privacy_agreement)
    LinearLayout llPrivacyAgreement;

    @BindView(R.id.btn_login_wechat)
    ViewGroup btnLoginWechat;
    @BindView(R.id.btn_fb_login)
    ViewGroup btnFbLogin;
    @BindView(R.id.tv_pwd_tip)
    TextView tvPwdTip;
    @BindView(R.id.login_via_mail_sns_root)
    ViewGroup loginViaMailSnsRoot;
    @BindView(R.id.btn_switch_zone)
    ViewGroup btnSwitchZone;

    /**
     * Read from the "tag" extra; true shows the sign-up labels, hides the social row and zone
     * switch, and sends submitLogin to UserApi.updateUserInfo instead of updateUserBasicInfo.
     */
    public boolean isSignUpMode = true;
    /**
     * Read from the "isMainland" extra; in sign-in mode it shows WeChat rather than Facebook and
     * hides the zone switch.
     */
    public boolean isMainland = false;
    /**
     * Flipped by the privacy checkbox and false on every new instance; outside the Google Play
     * channel submitLogin refuses to send while it is false and shakes the agreement row instead.
     */
    public boolean privacyAgreed = false;

    @Override
    public int onCreateBase() {
        return R.layout.activity_login_withmail;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Missing extras fall back to sign-up mode and non-mainland, the same values as the field
        // defaults.
        isSignUpMode = getIntent().getBooleanExtra("tag", true);
        isMainland = getIntent().getBooleanExtra("isMainland", false);
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimSliding;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(null);

        hideActionBarShadow();

        // Both watchers re-check the two fields together, so editing either one can enable or
        // disable the main button.
        etEmail.addTextChangedListener(new TextLengthWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshLoginButton(etEmail.getText().toString(), etPassword.getText().toString());
            }
        });
        etPassword.addTextChangedListener(new TextLengthWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshLoginButton(etEmail.getText().toString(), etPassword.getText().toString());

                // The tip stays visible while the password is under 6 characters, the same minimum
                // submitLogin enforces: 5 characters shows it and 6 hides it. Sign-in mode never
                // changes it here.
                if (isSignUpMode) {
                    tvPwdTip.setVisibility(editable.length() >= 6 ? View.GONE : View.VISIBLE);
                }
            }
        });
        setupReserved();

        // Starts disabled; only refreshLoginButton, run from the watchers, turns it on.
        btnMainLogin.setEnabled(false);

        if (Global.isScreenTallerThan16By9()) {
            ViewUtils.wrapMargins(btnMainLogin).withMargin(DensityUtils.dpToPx(10)).apply();
        }
        // On the Google Play channel the checkbox is hidden, and refreshPrivacyIcon and
        // submitLogin both skip the privacy logic there.
        if (DensityUtils.isGooglePlayChannel()) {
            ivPrivacyAgreement.setVisibility(View.GONE);
        }

        setupPrivacyText();
        // Bottom padding is the navigation bar height, or 32dp when that height is 0, so the zone
        // button sits above a bar when one is present.
        btnSwitchZone.setPadding(0, DensityUtils.dpToPx(11), 0,
                DensityUtils.getNavigationBarHeight(this) == 0 ?
                        DensityUtils.dpToPx(32) :
                        DensityUtils.getNavigationBarHeight(this));
        if(isSignUpMode) {
            tvEmailTitle.setText(R.string.login_signup_title);
            etEmail.setHint(R.string.login_email_hint);
            etPassword.setHint(R.string.login_password_hint_signup);
            tvPwdTip.setVisibility(View.VISIBLE);
            btnMainLogin.setText(R.string.login_register);

            // Sign-up offers no social login or region switch, and it opens with the e-mail field
            // focused and the keyboard shown.
            loginViaMailSnsRoot.setVisibility(View.GONE);
            etEmail.requestFocus();
            btnSwitchZone.setVisibility(View.GONE);
            // 弹出键盘
            showSoftInput();
        } else {
            tvEmailTitle.setText(R.string.login_login_title);
            etEmail.setHint(R.string.login_email_hint_login);
            etPassword.setHint(R.string.login_password_hint_login);
            btnForget.setVisibility(View.VISIBLE);
            btnMainLogin.setText(R.string.account_login);

            // In sign-in mode, mainland users get WeChat and other users get Facebook; on mainland
            // the whole social row is hidden when DensityUtils.isSystemDisplayRom() is true.
            if (isMainland) {
                if(DensityUtils.isSystemDisplayRom()) {
                    loginViaMailSnsRoot.setVisibility(View.GONE);
                } else {
                    loginViaMailSnsRoot.setVisibility(View.VISIBLE);
                }
                btnLoginWechat.setVisibility(View.VISIBLE);
                btnFbLogin.setVisibility(View.GONE);
            } else {
                btnLoginWechat.setVisibility(View.GONE);
                btnFbLogin.setVisibility(View.VISIBLE);
            }
            // The zone switch appears only for a Chinese locale outside mainland mode.
            btnSwitchZone.setVisibility(DensityUtils.isChineseLocale() && !isMainland ? View.VISIBLE : View.GONE);
        }

        // Keyboard Done goes through performClick, so it passes the same fast-click guard and
        // submitLogin checks as a tap; the listener reports every action as handled.
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnMainLogin.performClick();
                return true;
            }
            return true;
        });
    }

    @Override
    public void loadDataOnCreate() {

    }

    public final void setupReserved() {

    }

    public final void refreshLoginButton(String email, String password) {
        String trimmedEmail = email.replaceAll(" ", "");
        // The phone check runs on the text as typed, the e-mail check on the text without spaces
        boolean ret = ViewUtils.validateInputShowingError(trimmedEmail, false) || StringFormatUtils.isPhoneNumber(email);
        ret = ret && ViewUtils.checkPassword(password, false);

        btnMainLogin.setEnabled(ret);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loginwithmail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_feedback) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 288 with RESULT_OK closes this screen and then posts LoginFinishedEvent on
        // the default dispatcher.
        if (requestCode == 288 && resultCode == Activity.RESULT_OK) {
            finish();
            EventDispatcher.getDefault().post(new LoginFinishedEvent());
        }
    }

    /**
     * Updates the icon only off the Google Play channel, where the icon is visible; it is called
     * after each toggle and once during setup.
     */
    public final void refreshPrivacyIcon(){
        if (!DensityUtils.isGooglePlayChannel()){
            ivPrivacyAgreement.setImageResource(privacyAgreed ? R.drawable.robust_checked : R.drawable.robust_unchecked);
        }
    }

    @OnClick({R.id.btn_main_login, R.id.btn_forget, R.id.btn_switch_zone})
    public void onClick(View view) {
        // Repeated fast taps are dropped before anything else runs, including the pending-link
        // processing below.
        if (ClickUtils.isFastClick(view))
            return;

        ActivityBaseHelper.processPendingLinks(this);
        switch (view.getId()) {
            case R.id.btn_main_login:
                submitLogin();
                break;
            case R.id.btn_forget:
                openResetPassword();
                break;
            case R.id.btn_switch_zone:
                showRegionPicker();
                break;
        }
    }

    @OnClick({R.id.iv_privacy_agreement, R.id.btn_login_wechat, R.id.btn_fb_login})
    public void thirdLogin(View view) {
        switch (view.getId()) {
            case R.id.iv_privacy_agreement:
                // Tapping the checkbox only flips the agreement and redraws the icon; it does not
                // resend a login that was refused.
                privacyAgreed = !privacyAgreed;
                refreshPrivacyIcon();
                break;
            case R.id.btn_fb_login:
                loginFacebook();
                break;
            case R.id.btn_login_wechat:
                doWechatLogin();
                break;
        }
    }

    /**
     * Builds the agreement sentence from five strings. Link calls follow the second and fourth
     * pieces, pointing at privacy and terms pages built from ServerConfig.getWebUrl(false) plus
     * the localized path.
     */
    public final void setupPrivacyText(){
        String privacyA = ResourceUtils.getString(R.string.privacy_agreement_14);
        String privacyB = ResourceUtils.getString(R.string.privacy_agreement_15);
        String privacyC = ResourceUtils.getString(R.string.Access_Privacy);
        String privacyD = ResourceUtils.getString(R.string.privacy_link1);
        String privacyE = ResourceUtils.getString(R.string.the);
        String webUrl = ServerConfig.getWebUrl(false);
        String webUrl1 = webUrl + "/" + StringFormatUtils.getStringById(R.string.url_path_local) + "//privacy";
        String webUrl2 = webUrl + "/" + StringFormatUtils.getStringById(R.string.url_path_local) + "//terms";


        SpanUtils privacyU = new SpanUtils()
                .append(privacyA)
                .append(privacyB).foregroundColor(ResourceUtils.getColor(R.color.link_blue))
                .link(webUrl1)
                .append(privacyC)
                .append(privacyD)
                .link(webUrl2)
                .append(privacyE);
        tvPrivacyAgreement.setText(privacyU.build());
        // A transparent highlight keeps a tapped link from showing a coloured box, and
        // LinkMovementMethod is what makes the link spans respond to taps.
        tvPrivacyAgreement.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        tvPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        refreshPrivacyIcon();
    }

    /**
     * Validates again at submit time and stops with a toast at the first failure: an empty
     * identifier, one that is neither e-mail nor phone, an empty password, or a password outside 6
     * to 128 characters.
     */
    private void submitLogin() {
        String access = etEmail.getText().toString();
        // Spaces are removed before every check and before the value is sent, so the server
        // receives the same text the checks saw.
        if(access != null)
            access = access.replaceAll(" ", "");
        if (TextUtils.isEmpty(access)) {
            ToastUtils.showToastRes(R.string.login_email_hint_iphone_num);
            return;
        }
        if (!StringFormatUtils.isValidEmail(access) && !StringFormatUtils.isPhoneNumber(access)) {
            ToastUtils.showToastRes(R.string.login_error_email);
            return;
        }

        String pwd = etPassword.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToastRes(R.string.login_enter_password);
            // An empty password also resets the field's visibility icon through ViewUtils before
            // returning.
            ViewUtils.setPasswordVisibilityIcon(etPassword, false);
            return;
        } else if (pwd.length() < 6) {
            ToastUtils.showToastText(getString(R.string.login_password_format_error, 6));
            return;
        } else if (pwd.length() > 128) {
            ToastUtils.showToastText(getString(R.string.login_password_length_error, 128));
            return;
        }

        // Outside the Google Play channel, an unchecked agreement shakes the agreement row by 2dp
        // and sends nothing; the user must tick the box and tap again.
        if(!DensityUtils.isGooglePlayChannel()) {
            boolean needAnimation = !privacyAgreed;
            if (needAnimation) {
                AnimHelper.tada(llPrivacyAgreement, DensityUtils.dpToPx(2)).start();
                return;
            }
        }
        // The keyboard is hidden only after every check has passed.
        hideSoftInput();

        if (!isSignUpMode) {
            // Sign-in sends the identifier with the fixed code "86", the "invition" extra and the
            // push token, and its result arrives in loginCallback.
            EventTracker.trackFailureEvent("login_via_email_signin_click", Global.isTrustedServerHost() ? "cn" : "global");

            UserApi.updateUserBasicInfo(
                    access,
                    "86",
                    pwd,
                    getIntent().getStringExtra("invition"),
                    null,
                    PushManager.getToken(),
                    loginCallback);
        } else {
            // Sign-up goes through LoginLogicHelper's callback. logDefault restores the button,
            // and logEvent handles a successful registration.
            EventTracker.trackFailureEvent("login_via_email_signup_click", Global.isTrustedServerHost() ? "cn" : "global");

            UserApi.updateUserInfo(access,
                    pwd,
                    getIntent().getStringExtra("invition"),
                    PushManager.getToken(),
                    new LoginLogicHelper().getLoginProcessCallback(this, "email", new EventLogger() {
                        @Override
                        public void logDefault(Object... objects) {
                            ViewUtils.restoreButton(btnMainLogin);
                        }

                        @Override
                        public void logEvent(Object o, Object[] objects) {
                            LoginLogicHelper helper = (LoginLogicHelper) o;
                            // On success the caller gets RESULT_OK, auth is refreshed, the
                            // registration goes to three trackers, and the screen finishes.
                            // routeToNextScreen is skipped when processLoginLogicInPigVersion
                            // returns true.
                            setResult(Activity.RESULT_OK);
                            LoadingActivity.refreshUserAuth();
                            EventTracker.trackLogin(true, "email");
                            ConvertReporter.reportRegister("email");
                            GdtAnalytics.logRegister("email");
                            finish();
                            if (helper.processLoginLogicInPigVersion(LoginWithMailActivity.this)) {
                                return;
                            }
                            LoadingActivity.routeToNextScreen(LoginWithMailActivity.this);
                        }
                    }));
        }

        // Runs right after either request starts, so the button stays disabled until a failure
        // callback re-enables it with ViewUtils.restoreButton.
        ViewUtils.disableWithHtmlText(btnMainLogin);
    }

    /**
     * Prefills the reset screen with the e-mail field's text as typed, spaces included, when the
     * field is not empty.
     */
    private void openResetPassword() {
        Intent intent = new Intent(LoginWithMailActivity.this, ResetPasswordActivity.class);
        if(!TextUtils.isEmpty(etEmail.getText())){
            intent.putExtra("email", etEmail.getText().toString());
        }
        startActivity(intent);
    }

    public final void startLoginActivityAndFinish(){
        Intent intent = new Intent(LoginWithMailActivity.this, LoginActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Any result from the region dialog switches the region; onZoneDialogResult does not read the
     * view or the flag.
     */
    private void showRegionPicker() {
        BaseDialogFragment dialog = new UploadModeDialog();
        dialog.setListener((view, isFaceDetection) -> onZoneDialogResult(view, isFaceDetection));
        dialog.showDialog(getSupportFragmentManager());
    }

    private void onZoneDialogResult(View view, boolean isFaceDetection){
        switchAccountRegion();
    }

    /**
     * Sets the flag and the ServerConfig area first, so the event below always records "cn". It
     * then runs MobVerifyHelper verification, or falls back to LoginActivity when verification is
     * off.
     */
    public final void switchAccountRegion(){
        AppState.aiCaptionFlag = true;
        ServerConfig.switchArea(true);

        EventTracker.trackEventWithSource(null, "login_switch_account_mode", "region", AppState.aiCaptionFlag ? "cn" : "global");

        MobVerifyHelper phoneVerifyHelper = MobVerifyHelper.INSTANCE;
        if(phoneVerifyHelper.isVerifyEnabled()){
            phoneVerifyHelper.startVerify(this, false, new ServerCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    finish();
                }

                @Override
                public void onError(int code, ServerError error) {
                    // This single error code leaves the screen open; any other error moves to
                    // LoginActivity, and success just closes this screen.
                    if(code == -20210902){
                        return ;
                    }
                    startLoginActivityAndFinish();
                }
            });
        } else{
            startLoginActivityAndFinish();
        }
    }

    /**
     * Static, so the five-second throttle holds across all instances of the screen; its starting
     * value of 0 lets the first call run.
     */
    public static long lastEventTime = 0;

    /**
     * Forwards the caller's "invition" extra and starts this screen for a result with request code
     * 101; sign-up sets RESULT_OK on success.
     */
    public static void launch(Activity activity, boolean isSignUp, boolean isMainland) {
        Intent intent = new Intent(activity, LoginWithMailActivity.class);
        intent.putExtra("invition", activity.getIntent().getStringExtra("invition"));
        intent.putExtra("tag", isSignUp);
        intent.putExtra("isMainland", isMainland);
        activity.startActivityForResult(intent, 101);
    }

    public static void postLoginEventThrottled(){
        // Drops calls made within 5000 ms of the last accepted one: calls at 0, 3000 and 6000 ms
        // run the sync only at 0 and 6000. The timestamp is taken before the task is queued.
        if (System.currentTimeMillis() - lastEventTime < 5000L){
            return;
        }
        lastEventTime = System.currentTimeMillis();
        BackgroundExecutor.getInstance().execute(new LoginSyncTask());
    }

    /**
     * 登陆成功
     */
    private void processLoginResult(LoginLogicHelper helper, boolean throttle){
        // Only a true throttle flag queues LoginSyncTask, and both social callbacks in this class
        // pass false. The remaining steps run only for the upgraded family:
        // processLoginLogicInPigVersion may take over, and otherwise checkAutoLogin picks the next
        // screen.
        if (throttle) postLoginEventThrottled();
        if (Global.isUpgradedFamily()) {
            if (helper != null && helper.processLoginLogicInPigVersion(LoginWithMailActivity.this)) {
                return;
            }
            checkAutoLogin();
        }
    }

    // Users older than three days with a phone but no password go back to LoginActivity
    private void checkAutoLogin(){
        // With no auth token nothing happens. Otherwise the limit is 72 * 3600 * 1000 =
        // 259,200,000 ms, so an account created 48 hours ago (172,800,000 ms) proceeds normally.
        // LoginActivity is opened only when the flag is off and the user is on a trusted host, has
        // a phone and no password, and is past that limit.
        if(TextUtils.isEmpty(ServerConfig.getAuthToken()))
            return ;
        if (BuildFlags.enabled
        || UserSession.getCurrentUser() == null || UserSession.getCurrentUser().created_at == null || System.currentTimeMillis() - UserSession.getCurrentUser().created_at.getTime() <= 72 * 3600 * 1000L
        || UserSession.getCurrentUser().havePassword()
        || TextUtils.isEmpty(UserSession.getCurrentUser().phone)
        || !Global.isTrustedServerHost()) {
            // Counts the latch down before proceedToMainOrLoading, which may wait on it.
            startupLatch.countDown();
            proceedToMainOrLoading();
        } else {
            LoginActivity.startWithInvitation(LoginWithMailActivity.this, getIntent().getStringExtra("invition"), true);
        }
    }

    /**
     * Passed by the sign-in request; success goes to handleAuthUser and failure only re-enables
     * the main button.
     */
    public final ServerCallback loginCallback = new ServerCallback<AuthUserModel>() {
        @Override
        public void onSuccess(int code, AuthUserModel result) {
            handleAuthUser(code, result);
        }

        @Override
        public void onError(int code, ServerError error) {
            ViewUtils.restoreButton(btnMainLogin);
        }

        private void handleAuthUser(int code, AuthUserModel result) {
            // Records a non-register login and refreshes auth first. For the upgraded family,
            // processLoginLogicInPigVersion may take over and close the screen; otherwise routing
            // uses the application context and then reports the user location.
            EventTracker.trackLogin(false, "email");

            LoadingActivity.refreshUserAuth();
            if (Global.isUpgradedFamily() && new LoginLogicHelper().processLoginLogicInPigVersion(LoginWithMailActivity.this)) {
                LoginWithMailActivity.this.finish();
                return ;
            }

            // The Facebook bind screen opens only when the result and its user are present, the
            // region is overseas, the user is in the upgraded family and need_bind_facebook is
            // set.
            if(result != null && result.user != null && Global.isOverseasRegion() && Global.isUpgradedFamily() && result.need_bind_facebook) {
                BindFacebookActivity.launch(LoginWithMailActivity.this);
                LoginWithMailActivity.this.finish();
            }
            LoadingActivity.routeToNextScreen(SolteFenApplication.getInstance());

            UserApi.reportUserLocation();
        }
    };

    @Override
    public void onLoginResult(AccessToken token, Exception e) {
        // The waiting dialog is shown before the token is checked, and hidden again for a null or
        // expired token.
        showWaitingUncancelDialog();
        // The expiry is sent in whole seconds: integer division of the milliseconds by 1000 drops
        // the remainder, so 1,500 ms becomes 1.
        if (token != null && !token.isExpired()) {
            UserApi.loginViaOthers(token.getToken(),
                    "facebook",
                    (token.getExpires().getTime() / 1000),
                    PushManager.getToken(),
                    getIntent().getStringExtra("invition"),
                    new LoginLogicHelper().getLoginProcessCallback(this, "facebook", new EventLogger() {
                        @Override
                        public void logDefault(Object... objects) {
                            // Only records the failure reason here.
                            EventTracker.trackFailureReasons("oauth_failed", "facebook", "server_failed");
                        }

                        @Override
                        public void logEvent(Object o, Object[] objects) {
                            LoginLogicHelper helper = (LoginLogicHelper) o;
                            EventTracker.trackFailureReasons("oauth_authorized", "facebook", helper.isRegister ? "register" : "login");
                            // When the server asks for a phone binding, LoginActivity opens with
                            // the login type and this screen closes; otherwise processLoginResult
                            // runs without queuing the sync task.
                            if (helper.toBindPhonePage) {
                                LoginActivity.startWithFrom(LoginWithMailActivity.this, helper.loginType);
                                LoginWithMailActivity.this.finish();
                            } else
                                processLoginResult(helper, false);
                        }
                    }));
        } else {
            // A null or expired token hides the dialog just shown and records an exception event;
            // no request is sent.
            hideProgressDialog();
            EventTracker.trackFailureEvent("A_FB_Login_exception", null);
        }
    }

    @Override
    public void onWechatCodeReceived(String code) {
        // WeChat uses the same callback flow as Facebook: a failure only records a reason, a
        // phone-binding request moves to LoginActivity, and any other success goes to
        // processLoginResult without the sync task.
        showDataLoadProgressDialog();
        UserApi.loginWechat(code,
                new LoginLogicHelper().getLoginProcessCallback(this, "wechat", new EventLogger() {
            @Override
            public void logDefault(Object... objects) {
                EventTracker.trackFailureReasons("oauth_failed", "wechat", "server_failed");
            }

            @Override
            public void logEvent(Object o, Object[] objects) {
                LoginLogicHelper helper = (LoginLogicHelper)o;
                EventTracker.trackFailureReasons("oauth_authorized", "wechat", helper.isRegister ? "register" : "login");
                if (helper.toBindPhonePage) {
                    LoginActivity.startWithFrom(LoginWithMailActivity.this, helper.loginType);
                    LoginWithMailActivity.this.finish();
                } else
                    processLoginResult(helper, false);
            }
        }));
    }

    // Refreshes the signed-in user's data in the background, then releases the startup latch
    public static class LoginSyncTask implements Runnable {
        @Override
        public void run() {
            // Runs on BackgroundExecutor, so the synchronous fetchAuthUser call is made off the
            // caller's thread; the last login time is saved even when the fetch returns nothing.
            Global.saveLastLoginTime(System.currentTimeMillis());
            AuthUserModel result = UserApi.fetchAuthUser(PushManager.getToken());
            if (result != null && result.user != null) {
                InviteCountManager.getInstance().saveInviteCount(result.invite_count);
                // Keys include the user id, so each account keeps its own invite flag and update
                // time; the flag is true when invite_count is above 0.
                PreferenceStore.getInstance()
                        .putBoolean("has_invite_for_register" + UserSession.getUserId(),
                                result.invite_count > 0);
                PreferenceStore.getInstance().putLong("USER_AUTH_UPDATE" + UserSession.getUserId(), System.currentTimeMillis());
                AiFaceHelper.setAiEnabledFromServer(result.ai);
                AiFaceHelper.setAiEntryEnabledFromServer(result.ai_entry);
                AiFaceHelper.setAvatarFromServer(result.ai_avatar);
            }
            // The share icon config is requested when none is stored or the stored one reports
            // canUpdate, and onNext saves what arrives.
            if (Global.getShareIconConfig() == null || Global.getShareIconConfig().canUpdate()) {
                UserApi.fetchNewsList().subscribe(new SimpleSubscriber<ShareIconListModel>() {
                    @Override
                    public void onNext(ShareIconListModel shareIconListModel) {
                        Global.saveShareIconConfig(shareIconListModel);
                    }
                });
            }
            ServerApi.syncMarks();
            // Counts down even when the result is null, so a waiting proceedToMainOrLoading is not
            // held for the full timeout.
            startupLatch.countDown();
        }
    }

    /**
     * Created with a count of 2 and shared by all instances; LoginSyncTask.run and checkAutoLogin
     * each count it down once per call.
     */
    public static CountDownLatch startupLatch = new CountDownLatch(2);

    /**
     * Waits only for a logged-in user outside the upgraded family, for at most 5 seconds on the
     * calling thread; a timeout or an interrupt lets routing go ahead anyway.
     */
    private void proceedToMainOrLoading() {
        if (UserSession.isLoggedIn() && !Global.isUpgradedFamily()) {
            try {
                startupLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // autoLoginStarted makes routing happen once per instance, even if this method runs again.
        if (!autoLoginStarted) {
            autoLoginStarted = true;
            if (Global.isUpgradedFamily() && new LoginLogicHelper().processLoginLogicInPigVersion(this)) {
                finish();
            } else
                LoadingActivity.routeToNextScreen(this);
        }
    }
    public boolean autoLoginStarted = false;
}
