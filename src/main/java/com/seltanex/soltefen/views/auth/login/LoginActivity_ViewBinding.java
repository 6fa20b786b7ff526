/*
 * Connects a login screen's views to LoginActivity's fields and click handling, and undoes that on
 * unbind. The constructor looks up each view by id in the source view and stores it in a field of
 * the activity. Eleven of the views also get a click listener, and each of those forwards the
 * clicked view to the activity's single onClick method. Each clickable view is also kept in a
 * field of this binding, so unbind can later detach its listener. unbind may be called at most
 * once: it clears the activity's fields, then removes the listeners.
 */
package com.seltanex.soltefen.views.auth.login;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;
import com.raldevio.shop.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Implements Unbinder directly, so unbind has no superclass unbinding to call.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind, which relies on that null to reject a
     * second call.
     */
    public LoginActivity target;

    /**
     * These keep every view that got a click listener. unbind clears the activity's fields before
     * it detaches the listeners, and click_target never has a field on the activity, so the views
     * must be reachable from here.
     */
    public View areaCodeView;
    public View btnStartLoginView;
    public View btnGetVCodeView;
    public View smsProblemView;
    public View thirdLoginView;
    public View loginProblemView;
    public View loginPwdView;
    public View clearInputView;
    public View showPwdView;
    public View btnSwitchOverSeaView;
    public View clickTargetView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Views with no click handling are found and cast in one step.
        target.root = ViewFinder.findViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.startLayout = ViewFinder.findViewAsType(source, R.id.start_login_layout, "field 'startLayout'", ViewGroup.class);
        target.startLoginTitleTv = ViewFinder.findViewAsType(source, R.id.start_login_title_tv, "field 'startLoginTitleTv'", TextView.class);
        target.mLoginInputRoot = ViewFinder.findViewAsType(source, R.id.login_input_root, "field 'mLoginInputRoot'", ViewGroup.class);
        target.privacyTv = ViewFinder.findViewAsType(source, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
        target.llAgreePrivacy = ViewFinder.findViewAsType(source, R.id.ll_agree_privacy, "field 'llAgreePrivacy'", LinearLayout.class);
        target.checkPrivacy = ViewFinder.findViewAsType(source, R.id.check_privacy, "field 'checkPrivacy'", ImageView.class);
        target.tvAgreePrivacy = ViewFinder.findViewAsType(source, R.id.tv_agree_privacy, "field 'tvAgreePrivacy'", TextView.class);
        // A view that also takes a click is first found as a plain View. The same object is then
        // cast into the activity field, stored in areaCodeView and given a listener.
        View viewAreaCodeTV = ViewFinder.findView(source, R.id.areacode_tv, "field 'areaCodeTv' and method 'onClick'");
        target.areaCodeTv = ViewFinder.castView(viewAreaCodeTV, R.id.areacode_tv, "field 'areaCodeTv'", TextView.class);
        areaCodeView = viewAreaCodeTV;
        // The listener captures the constructor's target parameter, not the field, so clearing
        // this.target does not stop it. That is why unbind removes the listener from the view.
        viewAreaCodeTV.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed on, so onClick can tell which of the eleven
                // views was tapped.
                target.onClick(v);
            }
        });
        // The phone field gets no click listener.
        target.phoneET = ViewFinder.findViewAsType(source, R.id.phone_et, "field 'phoneET'", EditText.class);
        // Each of the following clickable views uses the same pattern: one lookup, one cast into
        // the activity field, one stored reference and one forwarding listener.
        View viewBtnStartLogin = ViewFinder.findView(source, R.id.btn_start_login, "field 'btnStartLogin' and method 'onClick'");
        target.btnStartLogin = ViewFinder.castView(viewBtnStartLogin, R.id.btn_start_login, "field 'btnStartLogin'", TextView.class);
        btnStartLoginView = viewBtnStartLogin;
        viewBtnStartLogin.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.verifyLayout = ViewFinder.findViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
        target.verificationCodeView = ViewFinder.findViewAsType(source, R.id.verificationcode_view, "field 'verificationCodeView'", VerificationCodeView.class);
        target.verifyTipsTv = ViewFinder.findViewAsType(source, R.id.verify_tips_tv, "field 'verifyTipsTv'", TextView.class);
        View viewBtnGetVCode = ViewFinder.findView(source, R.id.btn_get_vcode, "field 'btnGetVCode' and method 'onClick'");
        target.btnGetVCode = ViewFinder.castView(viewBtnGetVCode, R.id.btn_get_vcode, "field 'btnGetVCode'", TextView.class);
        btnGetVCodeView = viewBtnGetVCode;
        viewBtnGetVCode.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four fields receive the ViewStub objects themselves, not layouts inflated from
        // them.
        target.smsLayoutVS = ViewFinder.findViewAsType(source, R.id.sms_layout_vs, "field 'smsLayoutVS'", ViewStub.class);
        target.loginWithPwdLayoutVS = ViewFinder.findViewAsType(source, R.id.login_with_pwd_layout_vs, "field 'loginWithPwdLayoutVS'", ViewStub.class);
        target.setPwdLayoutVS = ViewFinder.findViewAsType(source, R.id.set_pwd_layout_vs, "field 'setPwdLayoutVS'", ViewStub.class);
        target.bindPhoneLayoutVS = ViewFinder.findViewAsType(source, R.id.bind_phone_layout_vs, "field 'bindPhoneLayoutVS'", ViewStub.class);
        View viewSMSProblemTV = ViewFinder.findView(source, R.id.sms_problem_tv, "field 'SMSProblemTV' and method 'onClick'");
        target.SMSProblemTV = ViewFinder.castView(viewSMSProblemTV, R.id.sms_problem_tv, "field 'SMSProblemTV'", TextView.class);
        smsProblemView = viewSMSProblemTV;
        viewSMSProblemTV.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewThirdLoginTV = ViewFinder.findView(source, R.id.third_login_tv, "field 'thirdLoginTV' and method 'onClick'");
        target.thirdLoginTV = ViewFinder.castView(viewThirdLoginTV, R.id.third_login_tv, "field 'thirdLoginTV'", TextView.class);
        thirdLoginView = viewThirdLoginTV;
        viewThirdLoginTV.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewLoginProblemTV = ViewFinder.findView(source, R.id.login_problem_tv, "field 'loginProblemTV' and method 'onClick'");
        target.loginProblemTV = ViewFinder.castView(viewLoginProblemTV, R.id.login_problem_tv, "field 'loginProblemTV'", TextView.class);
        loginProblemView = viewLoginProblemTV;
        viewLoginProblemTV.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewLoginPwdTV = ViewFinder.findView(source, R.id.login_pwd_tv, "field 'loginPwdTV' and method 'onClick'");
        target.loginPwdTV = ViewFinder.castView(viewLoginPwdTV, R.id.login_pwd_tv, "field 'loginPwdTV'", TextView.class);
        loginPwdView = viewLoginPwdTV;
        viewLoginPwdTV.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewClearInputTV = ViewFinder.findView(source, R.id.clear_input_tv, "field 'clearInputTV' and method 'onClick'");
        target.clearInputTV = ViewFinder.castView(viewClearInputTV, R.id.clear_input_tv, "field 'clearInputTV'", TextView.class);
        clearInputView = viewClearInputTV;
        viewClearInputTV.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewShowPwdTV = ViewFinder.findView(source, R.id.show_pwd_tv, "field 'showPwdTV' and method 'onClick'");
        target.showPwdTV = ViewFinder.castView(viewShowPwdTV, R.id.show_pwd_tv, "field 'showPwdTV'", TextView.class);
        showPwdView = viewShowPwdTV;
        viewShowPwdTV.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewBtnSwitchOverSea = ViewFinder.findView(source, R.id.btn_switch_over_sea, "field 'btnSwitchOverSea' and method 'onClick'");
        target.btnSwitchOverSea = ViewFinder.castView(viewBtnSwitchOverSea, R.id.btn_switch_over_sea, "field 'btnSwitchOverSea'", TextView.class);
        btnSwitchOverSeaView = viewBtnSwitchOverSea;
        viewBtnSwitchOverSea.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // logoLoadingView is found by type like the other display-only views and gets no listener.
        target.logoLoadingView = ViewFinder.findViewAsType(source, R.id.logo_loading_view, "field 'logoLoadingView'", CommonRectLoadingView.class);
        // click_target is bound only for its click: its description names just the method, and
        // nothing is written into the activity.
        View viewClickTarget = ViewFinder.findView(source, R.id.click_target, "method 'onClick'");
        // Stored only so unbind can reach this view, since the activity holds no reference to it.
        clickTargetView = viewClickTarget;
        viewClickTarget.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reverses the constructor in two passes: first the activity's fields are set to null, then
     * each stored view loses its click listener and its reference here.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no references to the bound views.
        target.root = null;
        target.startLayout = null;
        target.startLoginTitleTv = null;
        target.mLoginInputRoot = null;
        target.privacyTv = null;
        target.llAgreePrivacy = null;
        target.checkPrivacy = null;
        target.tvAgreePrivacy = null;
        target.areaCodeTv = null;
        target.phoneET = null;
        target.btnStartLogin = null;
        target.verifyLayout = null;
        target.verificationCodeView = null;
        target.verifyTipsTv = null;
        target.btnGetVCode = null;
        target.smsLayoutVS = null;
        target.loginWithPwdLayoutVS = null;
        target.setPwdLayoutVS = null;
        target.bindPhoneLayoutVS = null;
        target.SMSProblemTV = null;
        target.thirdLoginTV = null;
        target.loginProblemTV = null;
        target.loginPwdTV = null;
        target.clearInputTV = null;
        target.showPwdTV = null;
        target.btnSwitchOverSea = null;
        target.logoLoadingView = null;

        // Setting a null listener detaches the forwarder that captured the activity, so a later
        // tap no longer reaches onClick.
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        btnStartLoginView.setOnClickListener(null);
        btnStartLoginView = null;
        btnGetVCodeView.setOnClickListener(null);
        btnGetVCodeView = null;
        smsProblemView.setOnClickListener(null);
        smsProblemView = null;
        thirdLoginView.setOnClickListener(null);
        thirdLoginView = null;
        loginProblemView.setOnClickListener(null);
        loginProblemView = null;
        loginPwdView.setOnClickListener(null);
        loginPwdView = null;
        clearInputView.setOnClickListener(null);
        clearInputView = null;
        showPwdView.setOnClickListener(null);
        showPwdView = null;
        btnSwitchOverSeaView.setOnClickListener(null);
        btnSwitchOverSeaView = null;

        // click_target is detached in the same way even though the activity never held it.
        clickTargetView.setOnClickListener(null);
        clickTargetView = null;
    }
}
