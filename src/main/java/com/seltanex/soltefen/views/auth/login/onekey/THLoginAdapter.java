/*
 * Puts a custom layout on the MobAdapter host's one-key verification page and routes its buttons
 * to the host's own controls or to other login screens. onCreate registers for events, hides the
 * host's body and title, inflates the layout into the host container and makes the window
 * edge-to-edge. initView then fills in texts and listeners, and it runs again on every resume and
 * every LoginStateEvent, so the page follows MobVerifyHelper's current state. That shared
 * singleton carries the in-progress flag, the verify token and the operator token between this
 * page and the login screens.
 */
package com.seltanex.soltefen.views.auth.login.onekey;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import display.DisplayUtils;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.views.auth.login.LoginActivity;
import com.seltanex.soltefen.views.auth.login.TransparentThirdLoginActivity;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.raldevio.shop.R;
import com.soltefen.secverify.MobAdapter;
import com.soltefen.secverify.MobCore;

import analytics.EventTracker;

import app.dialog.ToastUtils;

import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;

import app.login.onestep.SimNetworkUtils;

import app.network.ServerConfig;

import com.seltanex.soltefen.databinding.OneKeyVerifyLoaginLayoutBinding;

import click.ClickUtils;

import eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import event.LoginStateEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.seltanex.soltefen.views.lasttheday.helper.AnimHelper;

public class THLoginAdapter extends MobAdapter implements View.OnClickListener {

    /**
     * Set by init and null until onCreate runs; initView checks for that null.
     */
    private OneKeyVerifyLoaginLayoutBinding binding;

    /**
     * Opens the transparent third-party login screen for the given channel only after the
     * agreement box is ticked. Otherwise it shakes the agreement row and leaves the dialog open.
     */
    private void goThird(final Dialog dialog, int loginChannelType) {
        if(!getAgreementCheckbox().isChecked()) {
            ToastUtils.showToastRes(R.string.agreeProtocolFirst);
            AnimHelper.tada(binding.llAgreePrivacyOversea, DensityUtils.dpToPx(2)).start();
            return;
        }

        TransparentThirdLoginActivity.launch(getActivity(), loginChannelType, "one_key_login");
        dialog.dismiss();
    }

    /**
     * Hides the host's body and title views and fills the container with the custom layout at full
     * width and height (-1 is MATCH_PARENT), then keeps the binding for later steps.
     */
    private void init() {
        getBodyView().setVisibility(View.GONE);
        getTitlelayout().setVisibility(View.GONE);

        OneKeyVerifyLoaginLayoutBinding mainBinding = OneKeyVerifyLoaginLayoutBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(-1, -1);
        getContainerView().addView(mainBinding.getRoot(), mainParams);

        WindowInsetsExtKt.applyStatusBarAndBottomPadding(getContainerView());

        binding = mainBinding;
    }

    private void initView() {
        // Stops calls that arrive before onCreate has run init.
        if (binding == null) {
            return;
        }
        binding.tvSecretPhone.setText(getSecurityPhoneText().getText());
        binding.tvSimType.setText(getSloganText().getText());
        setPrivacyText();

        binding.btnBack.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.btnChangePhoneLogin.setOnClickListener(this);
        binding.loginProblem.setOnClickListener(this);
        binding.flCheckPrivacyOversea.setOnClickListener(this);
        binding.privacyTv.setOnClickListener(this);
        binding.loginThird.setOnClickListener(this);

        MobVerifyHelper verifyHelper = MobVerifyHelper.INSTANCE;
        // Restores the verifying look (disabled button, spinner and ticked agreement), because
        // this method runs again on resume and on events while a login may still be pending.
        if (verifyHelper.isLoginInProgress()) {
            binding.btnLogin.setEnabled(false);
            binding.btnLoginText.setText(R.string.mob_view_verifying);
            binding.pbLoading.setVisibility(View.VISIBLE);
            getAgreementCheckbox().setChecked(true);
            binding.checkPrivacyOversea.setImageResource(getAgreementCheckbox().isChecked() ? R.drawable.icon_privacy_ok : R.drawable.icon_privacy_normal);
        } else {
            binding.btnLogin.setEnabled(true);
            binding.btnLoginText.setText(R.string.verify_one_key_one_login);
            binding.pbLoading.setVisibility(View.GONE);
        }
        // With a verify token the page becomes a bind-phone prompt with the back button and
        // agreement row hidden. This branch runs after the one above, so its button text replaces
        // the verifying text.
        if (verifyHelper.hasVerifyToken()) {
            binding.tvPageTitle.setText(R.string.beta_bonus_plan_title);
            binding.btnLoginText.setText(R.string.start_mobile_login);
            binding.btnChangePhoneLogin.setText(R.string.login_with_phone);
            binding.viewPageTitleLine.setVisibility(View.GONE);
            binding.tvBindPhoneTip.setVisibility(View.VISIBLE);
            binding.clBottom.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.INVISIBLE);
            binding.llAgreePrivacyOversea.setVisibility(View.GONE);
            EventTracker.trackFailureEvent("one_step_bind_page_enter_successed", null);
        } else {
            EventTracker.trackFailureEvent(verifyHelper.isBindMode() ? "one_step_page_first_enter_sucessed" : "one_step_page_enter_sucessed", null);
        }
        // Picks the third-party login label and its icon from the same DensityUtils flag, so both
        // use one style.
        binding.loginThird.setText(DensityUtils.useWechatV2Style() ? R.string.to_wechat_v2 : R.string.allWord_wechat);
        binding.loginThird.setCompoundDrawablesWithIntrinsicBounds(0, 0, DensityUtils.useWechatV2Style() ? R.drawable.icon_login_wx_android_v2 : R.drawable.icon_login_wx_android_v1, 0);
    }

    private void setImmTheme() {
        // Lays content out behind a transparent status bar. When light status bars are supported,
        // the second call replaces the flags, which drops LAYOUT_STABLE and switches to dark
        // status-bar icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        if( DensityUtils.supportsLightStatusBar() ) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Content now runs under the status bar, so the root is padded down by the bar height.
        // This needs binding, so setImmTheme must run after init.
        binding.getRoot().setPadding(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
        getContainerView().setFitsSystemWindows(false);
        if( DensityUtils.isAndroid9OrLater() ) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * Builds the agreement sentence from spans. The privacy and terms links point at the web base
     * URL from ServerConfig, and a carrier clause with its own link is added at the end.
     */
    private void setPrivacyText() {
        String ManufacturerClause = "";
        String ManufacturerUrl = "";
        //set protocol privacy
        if (SimNetworkUtils.getSimCarrierType() == 1) {
            ManufacturerClause = " 移动统一认证服务条款 ";
            ManufacturerUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (SimNetworkUtils.getSimCarrierType() == 2) {
            ManufacturerClause = " 联通统一认证服务条款 ";
            ManufacturerUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (SimNetworkUtils.getSimCarrierType() == 3) {
            ManufacturerClause = " 电信统一认证服务条款 ";
            ManufacturerUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }

        CharSequence text = new SpanUtils()
                .append(ResourceUtils.getString(2131952978))
                .append(ResourceUtils.getString(R.string.service_p_d)).setForegroundColor(ResourceUtils.getColor(R.color.wel_god_pink))
                .setUrl(ServerConfig.getWebUrl(false) + "/privacy").append(ResourceUtils.getString(2131951785))
                .append(ResourceUtils.getString(R.string.hap_term_doc))
                .setUrl(ServerConfig.getWebUrl(false) + "/terms").append(ResourceUtils.getString(2131951786))
                .append(ManufacturerClause).setUrl(ManufacturerUrl)
                .create();

        binding.privacyTv.setText(text);
        // Without LinkMovementMethod the URL spans would not respond to taps; the transparent
        // highlight hides the flash when a link is tapped.
        binding.privacyTv.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        binding.privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == binding.btnBack) {
            // Closes through the host's own close control, then finishes the verification page
            // through MobVerifyHelper.
            getLeftCloseImage().performClick();
            MobVerifyHelper.INSTANCE.finishOAuthPage();
        } else if (v == binding.btnLogin) {
            // The agreement check applies only while its row is visible. In token mode initView
            // hides the row, so login goes ahead and the host's box is ticked below.
            if (!getAgreementCheckbox().isChecked()
                    && binding.llAgreePrivacyOversea.getVisibility() == View.VISIBLE) {
                ToastUtils.showToastRes(R.string.agreeProtocolFirst);
                AnimHelper.tada(binding.llAgreePrivacyOversea, DensityUtils.dpToPx(2)).start();
                return;
            }
            getAgreementCheckbox().setChecked(true);
            MobVerifyHelper instance = MobVerifyHelper.INSTANCE;
            if (!instance.hasVerifyToken()) {
                EventTracker.trackFailureEvent("one_step_page_login_action", null);
            } else {
                EventTracker.trackFailureEvent("one_step_page_login_action", null);
            }
            // First marks the login as pending in the shared helper, which initView, the feedback
            // button and toMobileLogin all read. It then shows the verifying state and hands the
            // actual verification to the host's login button with a simulated click.
            instance.setLoginInProgress(true);
            binding.btnLogin.setEnabled(false);
            binding.btnLoginText.setText(R.string.mob_view_verifying);
            binding.pbLoading.setVisibility(View.VISIBLE);
            getLoginBtn().performClick();
        } else if (v == binding.btnChangePhoneLogin) {
            toMobileLogin();
        } else if (v == binding.loginProblem) {
            if (MobVerifyHelper.INSTANCE.isLoginInProgress())
                return;
            FeedbackActivity.launch(getActivity());
        } else if (v == binding.flCheckPrivacyOversea) {
            // Toggles the host's agreement checkbox, which holds the real state, and mirrors that
            // state in the custom icon.
            getAgreementCheckbox().setChecked(!getAgreementCheckbox().isChecked());
            binding.checkPrivacyOversea.setImageResource(getAgreementCheckbox().isChecked() ? R.drawable.icon_privacy_ok : R.drawable.icon_privacy_normal);
        } else if (v == binding.loginThird) {
            if (!getAgreementCheckbox().isChecked()
                    && binding.llAgreePrivacyOversea.getVisibility() == View.VISIBLE) {
                ToastUtils.showToastRes(R.string.agreeProtocolFirst);
                AnimHelper.tada(binding.llAgreePrivacyOversea, DensityUtils.dpToPx(2)).start();
                return;
            }
            // Uses the same agreement gate as the login button, then opens the login screen and
            // finishes this page.
            LoginActivity.startInThread(getActivity());
            MobVerifyHelper.INSTANCE.finishOAuthPage();
        }
    }

    /**
     * Order matters here: init creates binding before setImmTheme pads its root. The register
     * check avoids registering twice. The host's loading view is replaced by an empty view and
     * hidden, because this layout shows its own spinner.
     */
    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        setImmTheme();
        MobCore.Companion.setCustomizeLoadingView(new View(getActivity()));
        MobCore.Companion.setLoadingViewHidden(true);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so initView can update views directly when the login state
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        initView();
    }

    public void onResume() {
        initView();
    }

    /**
     * Does nothing while a login is pending. Otherwise it picks a login screen by mode and always
     * finishes this page at the end.
     */
    public void toMobileLogin() {
        MobVerifyHelper instance = MobVerifyHelper.INSTANCE;
        if (instance.isLoginInProgress())
            return;
        // Without a verify token the plain login screen opens. With one, the operator token is
        // passed to the login screen and then cleared so it is used only once, and an empty token
        // opens no screen.
        if (!instance.hasVerifyToken()) {
            EventTracker.trackFailureEvent("one_step_bind_page_change_number", null);
            LoginActivity.startPlain(getActivity());
        } else {
            EventTracker.trackFailureEvent("one_step_page_change_number", null);
            if (!TextUtils.isEmpty(instance.getOperatorToken())) {
                LoginActivity.startWithFromAndOneKey(getActivity(), instance.getOperatorToken(), false);
                instance.setOperatorToken(null);
            }
        }
        instance.finishOAuthPage();
    }
}
