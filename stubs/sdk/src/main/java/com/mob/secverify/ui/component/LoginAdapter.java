/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): LoginAdapter, the hook an app
 * subclasses to restyle the authorisation page. The page is never shown in this build (one-tap
 * login is unavailable), so its views stay null.
 */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAdapter {

    private Activity activity;
    private ViewGroup bodyView;
    private RelativeLayout titleLayout;
    private ViewGroup containerView;
    private TextView securityPhoneText;
    private CheckBox agreementCheckbox;
    private TextView sloganText;
    private ImageView leftCloseImage;
    private Button loginBtn;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public RelativeLayout getTitlelayout() {
        return titleLayout;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public TextView getSloganText() {
        return sloganText;
    }

    public ImageView getLeftCloseImage() {
        return leftCloseImage;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }
}
