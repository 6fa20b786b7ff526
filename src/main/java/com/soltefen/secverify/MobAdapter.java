/*
 * Wraps a SecVerify login adapter so a subclass can customize the one-click login screen: each
 * onMob* callback stores the adapter it is given and then calls the matching onCreate, onResume or
 * onDestroy hook, which is empty here and meant to be overridden, while the getters hand back that
 * adapter's views.
 */
package com.soltefen.secverify;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.secverify.ui.component.LoginAdapter;

public class MobAdapter {
    public static MobAdapter instance;
    private LoginAdapter adapter;

    public MobAdapter() {
    }

    /**
     * Storing the adapter before the hook runs lets an overridden onCreate use the getters below.
     */
    public void onMobCreate(MobLoginAdapter adapter) {
        this.adapter = adapter;
        onCreate();
    }

    public void onMobResume(MobLoginAdapter adapter) {
        this.adapter = adapter;
        onResume();
    }

    public void onMobDestroy(MobLoginAdapter adapter) {
        this.adapter = adapter;
        onDestroy();
    }

    /**
     * Every getter delegates to the last stored adapter, so calling one before any onMob* callback
     * throws a NullPointerException.
     */
    public Activity getActivity() {
        return adapter.getActivity();
    }

    public ViewGroup getBodyView() {
        return adapter.getBodyView();
    }

    public RelativeLayout getTitlelayout() {
        return adapter.getTitlelayout();
    }

    public ViewGroup getContainerView() {
        return adapter.getContainerView();
    }

    public TextView getSecurityPhoneText() {
        return adapter.getSecurityPhoneText();
    }

    public CheckBox getAgreementCheckbox() {
        return adapter.getAgreementCheckbox();
    }

    public TextView getSloganText() {
        return adapter.getSloganText();
    }

    public ImageView getLeftCloseImage() {
        return adapter.getLeftCloseImage();
    }

    public Button getLoginBtn() {
        return adapter.getLoginBtn();
    }

    public void onCreate() {

    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
