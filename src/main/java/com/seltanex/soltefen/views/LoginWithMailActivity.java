/*
 * Signs a user in with an account string and a password, and links to sign-up, password reset and
 * feedback screens. The launching screen sets the "tag" and "JustFinish" extras, which are read
 * once into showSignUp and justFinish. The "invition" extra is passed on to the login request, to
 * sign-up, and to the LoadingActivity opened on back. Field listeners set up in
 * initActivityBaseView mark the email and password as valid or invalid, and onClick routes taps to
 * login or resetPassword. login checks the input locally and sends the request, and handler then
 * either redirects through LoadingActivity or puts the login button back to normal.
 */
package com.seltanex.soltefen.views;

import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.MiMessageReceiver;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.RetrofitError;

public class LoginWithMailActivity extends ActivityBase {

    @BindView(R.id.txt_email) EditText mEtEmail;
    @BindView(R.id.txt_password) EditText mEtPassword;
    @BindView(R.id.btn_mail_login) View mBtnLogin;
    @BindView(R.id.btnTxtEmailDelete) ImageButton mBtnEmailDelete;
    @BindView(R.id.btntxtPasswordDelete) ImageButton mBtnPasswordDelete;

    /**
     * Result of the last server email check: true when that check returned a false result. Every
     * edit of the email field resets it to true, so it starts and stays true until a check says
     * otherwise. resetPassword reads it to decide whether to prefill the email.
     */
    private boolean crorrectEmail = true;
    private boolean showSignUp = true;
    private boolean justFinish = true;
    /**
     * EMAIL异步处理
     */
    private DataCallback<EmailCheckModel> checkHandler = new DataCallback<EmailCheckModel>() {
        // Flips the server's result into crorrectEmail, and redraws the email marker only when the
        // field has lost focus. A check that returns while the field still has focus changes the
        // flag but not the icon.
        @Override
        public void dataLoadSuccess(EmailCheckModel object, Object... args) {
            crorrectEmail = !object.result;
            if(!mEtEmail.hasFocus())
                ViewHelper.setEmailDrawable(mEtEmail, crorrectEmail);
        }

        // Expects the first callback argument to be a RetrofitError; any other type there would
        // throw a ClassCastException.
        @Override
        public void dataLoadFail(Object... args) {
            NetworkUtils.toastRequestError((RetrofitError)args[0]);
        }
    };

    private DataCallback<AuthUserModel> handler = new DataCallback<AuthUserModel>() {
        // Records the event and hands the signed-in user to LoadingActivity for the next screen.
        // It then refreshes the user's location info on the server.
        @Override
        public void dataLoadSuccess(AuthUserModel object, Object... args) {
            THStatisticsUtils.userLoginOrRegister(false, "email");
            LoadingActivity.setUserAndRedirect(LoginWithMailActivity.this);
            UserServerFactory.updateUserLocationInfo();
        }

        // Undoes the waiting state that login() puts on the button, so the user can try again.
        @Override
        public void dataLoadFail(Object... args) {
            ViewHelper.setButtonNormalState(mBtnLogin);
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.activity_login_with_mail;
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    /**
     * Both flags default to true when the extras are missing; launchActivity is the shown caller
     * that sets them.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        showSignUp = getIntent().getBooleanExtra("tag", true);
        justFinish = getIntent().getBooleanExtra("JustFinish", true);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setElevation(0);
        getActionbarBase().setTitle(null);

        //dp to pixels
        //login email
        mEtEmail.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(16), 0);
        //login password
        mEtPassword.setPadding(DeviceUtils.dpToPx(44), 0, DeviceUtils.dpToPx(16), 0);


        // With showSignUp false, the sign-up link is removed from the layout; otherwise its text
        // is rendered from an HTML string resource.
        if(!showSignUp)
            findViewById(R.id.sign_up_with_mail).setVisibility(View.GONE);
        else
            ((TextView)findViewById(R.id.sign_up_with_mail)).setText(Html.fromHtml(StringHelper.getString4Res(R.string.btn_sign_up_2)));

        // Any edit discards the earlier server verdict by resetting crorrectEmail to true until
        // the next check runs.
        mEtEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                crorrectEmail = true;
            }
        });
        // The email field's focus handling and delete button are set up by ViewHelper, which
        // receives checkHandler for the server check. The password field gets its delete button
        // wired here and its focus handling below.
        ViewHelper.setLoginOnFocusChangeListener(mEtEmail, checkHandler, mBtnEmailDelete);
        ViewHelper.setBtnDelete(mEtPassword, mBtnPasswordDelete);

        // Leaving the field hides the delete button and shows a validity marker, using the same 6
        // to 128 character bounds as login(). An empty field shows no marker and gets 22dp
        // drawable padding instead. Entering the field clears the marker and shows the delete
        // button only if there is text.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if ( ! focused) {
                    mBtnPasswordDelete.setVisibility(View.GONE);
                    if(TextUtils.isEmpty(mEtPassword.getText())) {
                        ViewHelper.clearTextViewDrawable(mEtPassword);
                        //change margin left of right_eye
                        mEtPassword.setCompoundDrawablePadding(DeviceUtils.dpToPx(22));
                    }
                    else {
                        // Both bounds are inclusive: 6 or 128 characters is valid, while 5 or 129
                        // is not.
                        if(mEtPassword.getText().length()>=6 && mEtPassword.getText().length()<=128) {
                            ViewHelper.setEmailDrawable(mEtPassword, true);
                            mEtPassword.setCompoundDrawablePadding(DeviceUtils.dpToPx(0));
                        }else {
                            ViewHelper.setEmailDrawable(mEtPassword, false);
                            mEtPassword.setCompoundDrawablePadding(DeviceUtils.dpToPx(0));
                        }
                    }
                }
                else {
                    if (mEtPassword.getText().length() > 0) {
                        mBtnPasswordDelete.setVisibility(View.VISIBLE);
                    }
                    ViewHelper.clearTextViewDrawable(mEtPassword);
                    //change margin left of right_eye
                    mEtPassword.setCompoundDrawablePadding(DeviceUtils.dpToPx(22));
                }
            }
        });
        // After each edit, shows the delete button if any text remains and hides it once the field
        // is emptied.
        mEtPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mBtnPasswordDelete.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        ViewHelper.bindEnterToButton(mEtPassword, mBtnLogin);

        dumpThreads();
    }

    /**
     * A single handler serves all four buttons and dispatches on the view id.
     */
    @OnClick({R.id.btn_mail_login, R.id.login_problem, R.id.sign_up_with_mail, R.id.btn_forget})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_problem:
                startActivity(new Intent(LoginWithMailActivity.this, FeedbackActivity.class));
                break;
            case R.id.sign_up_with_mail:
                THStatisticsUtils.recordEvent("login_via_email_click_register");
                Intent intent = new Intent(this, SignUpActivity.class);
                // Forwards this screen's invitation extra to sign-up; the value is null if this
                // screen was started without one.
                intent.putExtra("action", 0);
                intent.putExtra("invition", getIntent().getStringExtra("invition"));
                startActivity(intent);
                break;
            case R.id.btn_forget:
                resetPassword();
                break;
            case R.id.btn_mail_login:
                THStatisticsUtils.recordEvent("login_via_email_click_login");
                login();
                break;
        }
    }

    /**
     * Validation stops at the first failure with one toast. The account must pass
     * StringHelper.isEmail or isChinaPhoneNumber, and the password must be non-empty and 6 to 128
     * characters long. For example, a 5-character password reaches the length<6 branch and shows
     * the too-short message filled with 6.
     */
    private void login() {
        String account = mEtEmail.getText().toString();
        // An empty account and one that fails both checks get the same prompt.
        if (TextUtils.isEmpty(account) || (!StringHelper.isEmail(account) && !StringHelper.isChinaPhoneNumber(account))) {
            THToast.show(R.string.prompt_email_empty_enter);
            return;
        }
        String password = mEtPassword.getText().toString();
        if(TextUtils.isEmpty(password)) {
            THToast.show(R.string.prompt_current_password_empty);
            // Only the empty-password case also sets the invalid marker here; the length failures
            // rely on the focus listener for that.
            ViewHelper.setEmailDrawable(mEtPassword, false);
            mEtPassword.setCompoundDrawablePadding(DeviceUtils.dpToPx(0));
            return;
        }
        else {
            int length = password.length();
            if(length<6) {
                THToast.show(getString(R.string.prompt_password_too_short, 6));
                return;
            }else if(length>128) {
                THToast.show(getString(R.string.prompt_password_too_long, 128));
                return;
            }
        }
        hideSoftInput();
        // The request goes out before the button enters its waiting state; handler then either
        // moves on or restores the button.
        UserServerFactory.login(account, "86", password, getIntent().getStringExtra("invition"), null, MiMessageReceiver.diviceToken, handler);

        ViewHelper.setButtonWaitingState(mBtnLogin);
    }

    /**
     * The email is passed on only when the field is non-empty and crorrectEmail is still true;
     * otherwise the reset screen opens with no email extra.
     */
    private void resetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        if(crorrectEmail && !TextUtils.isEmpty(mEtEmail.getText()))
            intent.putExtra("email", mEtEmail.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. When justFinish is false, this screen then opens
        // LoadingActivity and passes along the invitation extra.
        super.onBackPressed();
        if(!justFinish){
            Intent intent = new Intent(LoginWithMailActivity.this, LoadingActivity.class);
            intent.putExtra("invition", getIntent().getStringExtra("invition"));
            startActivity(intent);
        }
    }

    /**
     * tag becomes showSignUp in the new screen, and the caller's own invitation extra is copied
     * across.
     */
    public static void launchActivity(Activity activity, boolean tag, boolean justFinish){
        Intent intent = new Intent(activity, LoginWithMailActivity.class);
        intent.putExtra("invition", activity.getIntent().getStringExtra("invition"));
        intent.putExtra("tag", tag);
        intent.putExtra("JustFinish", justFinish);
        activity.startActivity(intent);
    }

    private void dumpThreads() {
    }
}
