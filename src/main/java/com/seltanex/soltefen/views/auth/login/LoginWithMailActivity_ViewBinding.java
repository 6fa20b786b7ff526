/*
 * Connects the activity's layout to its fields and click handlers, and undoes that work on unbind.
 * The constructor looks up each view by id in source and stores it in the target's field. For the
 * six clickable views it also keeps a reference and sets a listener that forwards to onClick or
 * thirdLogin. unbind clears the target's fields, removes those listeners and drops the references,
 * and a second call throws because target is already null.
 */
package com.seltanex.soltefen.views.auth.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.views.search.view.ClearEditText;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

import binding.ClickListener;
import binding.ViewFinder;

public class LoginWithMailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public LoginWithMailActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners: view is btn_forget, view1
     * btn_main_login, view2 iv_privacy_agreement, view3 btn_login_wechat, view4 btn_fb_login and
     * view5 btn_switch_zone.
     */
    public View view;
    public View view1;
    public View view2;
    public View view3;
    public View view4;
    public View view5;

    /**
     * Expects source to be the inflated layout root that holds every id below, and must run on the
     * UI thread.
     */
    @UiThread
    public LoginWithMailActivity_ViewBinding(final LoginWithMailActivity target, View source) {
        this.target = target;

        target.tvEmailTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
        target.etEmail = ViewFinder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
        target.etPassword = ViewFinder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // btn_forget, btn_main_login and btn_switch_zone forward taps to onClick, where the
        // fast-click guard and the view-id switch apply.
        View view0 = ViewFinder.findRequiredView(source, R.id.btn_forget, "field 'btnForget' and method 'onClick'");
        target.btnForget = ViewFinder.castView(view0, R.id.btn_forget, "field 'btnForget'", PressTextView.class);
        view = view0;
        view0.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The locals view1 to view5 shadow the fields of the same names, so each one is copied
        // into its field through this to keep it for unbind.
        View view1 = ViewFinder.findRequiredView(source, R.id.btn_main_login, "field 'btnMainLogin' and method 'onClick'");
        target.btnMainLogin = ViewFinder.castView(view1, R.id.btn_main_login, "field 'btnMainLogin'", PressTextView.class);
        this.view1 = view1;
        view1.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPrivacyAgreement = ViewFinder.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
        // The checkbox, WeChat and Facebook views forward to thirdLogin, which has no fast-click
        // guard of its own.
        View view2 = ViewFinder.findRequiredView(source, R.id.iv_privacy_agreement, "field 'ivPrivacyAgreement' and method 'thirdLogin'");
        target.ivPrivacyAgreement = ViewFinder.castView(view2, R.id.iv_privacy_agreement, "field 'ivPrivacyAgreement'", ImageView.class);
        this.view2 = view2;
        view2.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.thirdLogin(p0);
            }
        });
        target.llPrivacyAgreement = ViewFinder.findRequiredViewAsType(source, R.id.ll_privacy_agreement, "field 'llPrivacyAgreement'", LinearLayout.class);
        View view3 = ViewFinder.findRequiredView(source, R.id.btn_login_wechat, "field 'btnLoginWechat' and method 'thirdLogin'");
        target.btnLoginWechat = ViewFinder.castView(view3, R.id.btn_login_wechat, "field 'btnLoginWechat'", ViewGroup.class);
        this.view3 = view3;
        view3.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.thirdLogin(p0);
            }
        });
        View view4 = ViewFinder.findRequiredView(source, R.id.btn_fb_login, "field 'btnFbLogin' and method 'thirdLogin'");
        target.btnFbLogin = ViewFinder.castView(view4, R.id.btn_fb_login, "field 'btnFbLogin'", ViewGroup.class);
        this.view4 = view4;
        view4.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.thirdLogin(p0);
            }
        });
        target.tvPwdTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'tvPwdTip'", TextView.class);
        target.loginViaMailSnsRoot = ViewFinder.findRequiredViewAsType(source, R.id.login_via_mail_sns_root, "field 'loginViaMailSnsRoot'", ViewGroup.class);
        View view5 = ViewFinder.findRequiredView(source, R.id.btn_switch_zone, "field 'btnSwitchZone' and method 'onClick'");
        target.btnSwitchZone = ViewFinder.castView(view5, R.id.btn_switch_zone, "field 'btnSwitchZone'", ViewGroup.class);
        this.view5 = view5;
        view5.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginWithMailActivity target = this.target;
        // Nulling target before anything else makes a second unbind fail at once with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field that the constructor set on the activity.
        target.tvEmailTitle = null;
        target.etEmail = null;
        target.etPassword = null;
        target.btnForget = null;
        target.btnMainLogin = null;
        target.tvPrivacyAgreement = null;
        target.ivPrivacyAgreement = null;
        target.llPrivacyAgreement = null;
        target.btnLoginWechat = null;
        target.btnFbLogin = null;
        target.tvPwdTip = null;
        target.loginViaMailSnsRoot = null;
        target.btnSwitchZone = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view1.setOnClickListener(null);
        this.view1 = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
        this.view5.setOnClickListener(null);
        this.view5 = null;
    }
}
