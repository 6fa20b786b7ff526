/*
 * Collects an email and password, keeps the sign-up button enabled only while both pass the
 * ViewUtils checks, and submits them through UserApi.updateUserInfo. Three text watchers drive the
 * form: one shows or hides the clear-email button, and the other two re-check the button using the
 * current text of both fields. Submitting validates again, hides the keyboard, disables the button
 * and passes a LoginLogicHelper callback. That callback either restores the button label on
 * failure or records the sign-up, closes the page and routes onward. The watchers are attached in
 * initActivityBaseView and removed in onDestroy.
 */
package com.seltanex.soltefen.views.auth.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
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

import click.ClickUtils;

import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;
import com.raldevio.shop.R;

import app.dialog.TextLengthWatcher;
import app.network.ServerConfig;
import app.support.EventLogger;
import analytics.EventTracker;
import analytics.GdtAnalytics;
import notify.PushManager;

/**
 * 通过邮箱注册新账号的页面
 *
 * 功能特性:
 * - 邮箱和密码输入验证
 * - 密码可见性切换
 * - 使用 LoginLogicHelper 进行注册流程处理
 * - Pig 版本自动登录
 *
 */
public class SignUpWithEmailActivity extends BaseActivityV2 {

    /**
     * These six view fields are filled by SignUpWithEmailActivity_ViewBinding from the layout and
     * set back to null when it unbinds, so they can only be used between those two points.
     */
    @BindView(R.id.txt_email)
    EditText mTxtEmail;

    @BindView(R.id.delete_email)
    ImageButton mDeleteEmail;

    @BindView(R.id.txt_password)
    EditText mTxtPassword;

    @BindView(R.id.sign_up)
    TextView mBtnSignUp;

    @BindView(R.id.privacy_tv)
    TextView privacyTv;

    @BindView(R.id.show_pwd_iv)
    ImageView showPwdIv;

    /**
     * Flipped by togglePasswordVisibility; it starts false, so the first tap on the eye icon
     * switches to plain text.
     */
    public boolean isPasswordVisible = false;

    /**
     * An empty email box hides the clear button. Any text shows it, removes all compound drawables
     * from the field and sets a 22dp drawable padding.
     */
    public final TextLengthWatcher clearButtonWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                mDeleteEmail.setVisibility(View.GONE);
            } else {
                mDeleteEmail.setVisibility(View.VISIBLE);
                mTxtEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTxtEmail.setCompoundDrawablePadding(DensityUtils.dpToPx(22));
            }
        }
    };

    /**
     * 邮箱输入框文本变化监听器 - 用于更新注册按钮状态
     */
    public final TextLengthWatcher emailFormWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Reads the password from the other field so both watchers judge the same
            // email/password pair. For example, typing a valid email while the password box is
            // empty keeps the button disabled.
            updateButtonState(SignUpWithEmailActivity.this,
                    s.toString(),
                    mTxtPassword.getText().toString());
        }
    };

    /**
     * 密码输入框文本变化监听器 - 用于更新注册按钮状态
     */
    public final TextLengthWatcher passwordFormWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState(SignUpWithEmailActivity.this,
                    mTxtEmail.getText().toString(),
                    s.toString());
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.activity_signup_with_email2;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public void initActivityBaseView() {
        // 无标题栏设计，设置为 null 隐藏标题
        setTitle(null);
        
        // 调整输入框 padding
        mTxtEmail.setPadding(DensityUtils.dpToPx(44), 0, DensityUtils.dpToPx(16), 0);
        mTxtPassword.setPadding(DensityUtils.dpToPx(44), 0, DensityUtils.dpToPx(16), 0);
        
        // 设置清除邮箱按钮点击事件
        if (mDeleteEmail != null) {
            // Clearing sets empty text, which fires clearButtonWatcher (length 0, so the button
            // hides) and emailFormWatcher (the empty email fails, so sign-up is disabled).
            mDeleteEmail.setOnClickListener(this::clearEmail);
        }
        
        // 添加邮箱输入监听器，控制删除按钮显示
        mTxtEmail.addTextChangedListener(clearButtonWatcher);

        // 绑定键盘回车键到注册按钮
        ViewUtils.bindEnterKeyClick(mTxtPassword, mBtnSignUp);

        // 设置隐私协议文本
        setupPrivacyText();

        // 添加文本输入监听器，实时启用/禁用注册按钮
        mTxtEmail.addTextChangedListener(emailFormWatcher);
        // Watchers only react to later edits, so the button is disabled explicitly just below
        // until the user types.
        mTxtPassword.addTextChangedListener(passwordFormWatcher);

        // 初始状态禁用注册按钮
        mBtnSignUp.setEnabled(false);

        // 自动聚焦邮箱输入框并显示键盘
        focusAndShowKeyboard(mTxtEmail);
    }

    @OnClick({R.id.sign_up, R.id.show_pwd_iv})
    public void onClick(View v) {
        // A tap that ClickUtils reports as a fast click is dropped before either action runs.
        if (ClickUtils.isFastClick(v)) return;

        switch (v.getId()) {
            case R.id.sign_up:
                submitSignUp();
                break;
            case R.id.show_pwd_iv:
                togglePasswordVisibility();
                break;
        }
    }

    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility() {
        // The flag is the only record of the current mode; the icon and the transformation are
        // both chosen from it.
        isPasswordVisible = !isPasswordVisible;
        
        if (isPasswordVisible) {
            // 显示密码
            showPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_public));
            // Changing the transformation method resets the cursor, so setSelection moves it back
            // to the end of the text in both branches.
            mTxtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mTxtPassword.setSelection(mTxtPassword.getText().toString().length());
        } else {
            // 隐藏密码
            showPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide));
            mTxtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mTxtPassword.setSelection(mTxtPassword.getText().toString().length());
        }
    }

    @Override
    public void loadDataOnCreate() {
        // 无需额外加载数据
    }

    @Override
    public void onDestroy() {
        // The fields are null once the binding has been cleared, so each listener removal is
        // guarded.
        if (mTxtEmail != null) {
            mTxtEmail.removeTextChangedListener(emailFormWatcher);
            mTxtEmail.removeTextChangedListener(clearButtonWatcher);
        }
        if (mTxtPassword != null) {
            mTxtPassword.removeTextChangedListener(passwordFormWatcher);
        }
        // The base class teardown runs only after all three watchers are detached.
        super.onDestroy();
    }

    // ==================== 辅助方法 ====================

    /**
     * 清除邮箱输入框内容
     */
    public final void clearEmail(View v) {
        mTxtEmail.setText(null);
    }

    /**
     * 更新注册按钮状态
     * 根据邮箱和密码是否有效来启用/禁用注册按钮
     *
     * @param activity 当前 Activity 实例
     * @param email 邮箱地址
     * @param password 密码
     */
    public static void updateButtonState(SignUpWithEmailActivity activity, String email, String password) {
        // A static bridge that lets the anonymous watchers reach the private updater through the
        // outer instance.
        activity.updateSignUpButton(email, password);
    }

    /**
     * 根据邮箱和密码的有效性更新注册按钮状态
     *
     * @param email 邮箱地址
     * @param password 密码
     */
    private void updateSignUpButton(String email, String password) {
        // The button is enabled only when both checks return true, each called with false as its
        // second argument. A valid email with a password that fails checkPassword leaves it
        // disabled.
        mBtnSignUp.setEnabled(ViewUtils.validateInputShowingError(email, false) && ViewUtils.checkPassword(password, false));
    }

    /**
     * 用户提交注册表单处理
     * 包含输入验证、登录处理、以及注册结果处理
     */
    public final void submitSignUp() {
        // Submitting re-checks with validateInput and isPasswordValid, which are separate from the
        // live checks. If either fails it returns without sending anything and leaves the button
        // as it was.
        String email = mTxtEmail.getText().toString();
        String password = mTxtPassword.getText().toString();

        // 输入验证
        if (!ViewUtils.validateInput(email)) return;
        if (!ViewUtils.isPasswordValid(password)) return;

        // The keyboard is hidden and the button disabled before the request goes out, so a second
        // submit can't start from the button.
        hideSoftInput();

        // 禁用注册按钮
        ViewUtils.disableWithHtmlText(mBtnSignUp);

        // The "invition" extra comes from the launching intent and is null when the caller did not
        // supply it.
        String invition = getIntent().getStringExtra("invition");

        // Sends the email, password, invitation and push token. LoginLogicHelper builds the server
        // callback, tags it "email" and reports back through the EventLogger below.
        UserApi.updateUserInfo(email, password, invition, PushManager.getToken(), new LoginLogicHelper().getLoginProcessCallback(
                SignUpWithEmailActivity.this,
                "email",
                new EventLogger() {
                    @Override
                    public void logEvent(Object result, Object[] newLabelValuesPair) {
                        // The result is cast to LoginLogicHelper, so the helper must pass itself
                        // as the event result.
                        LoginLogicHelper helper = (LoginLogicHelper) result;
                        handleLoginSuccess(helper, newLabelValuesPair);
                    }

                    // On failure only the label is reset to action_submit; nothing here re-enables
                    // the button.
                    @Override
                    public void logDefault(Object... newLabelValuesPair) {
                        // Reset button text
                        ViewUtils.setButtonText(mBtnSignUp, R.string.action_submit);
                    }

                    /**
                     * Handles a successful sign-up
                     *
                     * @param helper LoginLogicHelper instance from callback
                     * @param objects Additional objects from event (not used in this flow)
                     */
                    public void handleLoginSuccess(LoginLogicHelper helper, Object... objects) {
                        // RESULT_OK is set before finish so the calling screen receives it.
                        setResult(Activity.RESULT_OK);

                        // 追踪登录成功事件
                        EventTracker.trackLogin(true, "email");
                        ConvertReporter.reportRegister("email");
                        GdtAnalytics.logRegister("email");
                        // finish only schedules the close, so the activity is still passed as the
                        // Context for the helper and routing calls below.
                        finish();

                        // 调用 helper 处理后续流程（Pig 版本或正常流程）
                        if (helper.processLoginLogicInPigVersion(SignUpWithEmailActivity.this)) {
                            // When processLoginLogicInPigVersion returns true it has taken over
                            // navigation, and routeToNextScreen is skipped.
                            return;
                        }
                        LoadingActivity.routeToNextScreen(SignUpWithEmailActivity.this);
                    }
                }
        ));
    }
    
    /**
     * 设置隐私协议文本
     */
    private void setupPrivacyText() {
        // Builds one spanned string. The colour and URL calls style the segment appended just
        // before them. Each URL is the base web URL, a slash, the api_language string, then
        // "//privacy" or "//terms".
        privacyTv.setText(new SpanUtils()
                .append(ResourceUtils.getString(R.string.title_signup_terms_1))
                .append(ResourceUtils.getString(R.string.title_signup_terms_2))
                .setForegroundColor(ResourceUtils.getColor(R.color.theme_accent_orange))
                .setUrl(ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(R.string.api_language) + "//privacy")
                .append(ResourceUtils.getString(R.string.title_signup_terms_and))
                .append(ResourceUtils.getString(R.string.title_signup_terms_3))
                .setUrl(ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(R.string.api_language) + "//terms")
                .create());
        
        // 设置链接可点击
        privacyTv.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        // URL spans only respond to taps with LinkMovementMethod. The transparent highlight stops
        // a coloured box from flashing over the link when it is pressed.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * 聚焦输入框并显示键盘
     */
    private void focusAndShowKeyboard(View view) {
        // 设置为可聚焦
        view.setFocusable(true);
        // requestFocus does not succeed in touch mode unless the view is focusable in touch mode,
        // so both flags are set first.
        view.setFocusableInTouchMode(true);
        
        // 请求焦点
        view.requestFocus();
        
        // 显示键盘
        showSoftInput();
    }

}
