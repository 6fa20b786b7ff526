/*
 * Binds the six view fields of SignUpWithEmailActivity by id through ViewFinder and sends clicks
 * on sign_up and show_pwd_iv to target.onClick. unbind undoes this once by nulling those fields
 * and detaching both click listeners; a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.auth.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import com.raldevio.shop.R;

/**
 * 注册新账号页面的ViewBinding实现
 * 使用ButterKnife绑定视图
 */
public class SignUpWithEmailActivity_ViewBinding implements Unbinder {
    public SignUpWithEmailActivity target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are nulled.
     */
    public View signUpView;
    public View showPwdView;

    @UiThread
    public SignUpWithEmailActivity_ViewBinding(final SignUpWithEmailActivity target, View source) {
        this.target = target;

        target.mTxtEmail = ViewFinder.findRequiredViewAsType(source, R.id.txt_email, "field 'mTxtEmail'", EditText.class);
        target.mDeleteEmail = ViewFinder.findRequiredViewAsType(source, R.id.delete_email, "field 'mDeleteEmail'", ImageButton.class);
        target.mTxtPassword = ViewFinder.findRequiredViewAsType(source, R.id.txt_password, "field 'mTxtPassword'", EditText.class);
        // Each clickable view is fetched as a plain View, then cast for the field, so the same
        // reference holds the listener and fills the typed field.
        signUpView = ViewFinder.findRequiredView(source, R.id.sign_up, "field 'mBtnSignUp' and method 'onClick'");
        target.mBtnSignUp = ViewFinder.castView(signUpView, R.id.sign_up, "field 'mBtnSignUp'", TextView.class);
        signUpView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.privacyTv = ViewFinder.findRequiredViewAsType(source, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
        showPwdView = ViewFinder.findRequiredView(source, R.id.show_pwd_iv, "field 'showPwdIv' and method 'onClick'");
        target.showPwdIv = ViewFinder.castView(showPwdView, R.id.show_pwd_iv, "field 'showPwdIv'", ImageView.class);
        showPwdView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a repeated call fails instead of touching the
        // cleared views.
        SignUpWithEmailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTxtEmail = null;
            target.mDeleteEmail = null;
            target.mTxtPassword = null;
            target.mBtnSignUp = null;
            target.privacyTv = null;
            target.showPwdIv = null;
            signUpView.setOnClickListener(null);
            this.signUpView = null;
            showPwdView.setOnClickListener(null);
            this.showPwdView = null;
        }
    }
}
