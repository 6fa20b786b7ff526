/*
 * Runs as a dialog-style screen where the user types a phone number for a family member,
 * optionally picks a country code, then dials the number and saves it to the server. Typing
 * restyles the save button, GetCountryCodeActivity returns a code under request 100 that replaces
 * the code label, and saveAndCall joins code and number, starts the call, uploads the number and
 * closes the screen. A successful upload updates FamilyMemberCache and posts a MemberUpdateEvent.
 */
package com.seltanex.soltefen.views.familytree.views.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerCallback;

import app.dialog.ToastUtils;

import app.babies.FamilyMemberCache;

import app.member3.MemberUpdateEvent;

import eventbus.EventHub;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class MemberPhoneAddDialog extends ActivityBaseBoundActivity {

    public static abstract class PhoneAddEvent {

    }

    /**
     * Must be non-null by the time the save button is pressed, since saveAndCall reads its id.
     */
    public IMember member;
    @BindView(R.id.dialog)
    ViewGroup inputDialog;
    @BindView(R.id.phoneCodeTV)
    TextView phoneCodeTV;
    @BindView(R.id.phoneET)
    EditText phoneET;
    @BindView(R.id.phoneBtn)
    TextView phoneBtn;

    public final void focusPhoneInput() {
        phoneET.requestFocus();
        showSoftInput(phoneET);
    }

    @OnClick(R.id.phoneCodeTV)
    public void clickPhoneCode(View v) {
        GetCountryCodeActivity.launchForResult(this, 100);
    }

    @OnClick(R.id.close)
    public void close(){
        onBackPressed();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Clears any sticky PhoneAddEvent left on the bus, so subscribers registering later don't
        // receive an old one.
        EventHub.getInstance().removeSticky(PhoneAddEvent.class);
    }

    @Override
    public PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    public void initActivityBaseView() {
        doNothing();
        setStatusBarTransparent();
    }

    @Override
    public void loadDataOnCreate() {
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the look changes: a phone-like or long number gets the red style and
                // anything else the grey one; saveAndCall does not check this.
                if (StringFormatUtils.isPhoneOrLongNumber(phoneET.getText().toString())) {
                    phoneBtn.setBackgroundResource(R.drawable.shape_common_red_30);
                    phoneBtn.setTextColor(ResourceUtils.getColor(R.color.white_a54));
                } else {
                    phoneBtn.setBackgroundResource(R.drawable.shape_gray_fff4f4);
                    phoneBtn.setTextColor(ResourceUtils.getColor(R.color.black_a10));
                }
            }
        });
        // Delays focusing the field and raising the keyboard by 300 ms after load.
        ThreadHelper.debounce(() -> focusPhoneInput(), 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in clickPhoneCode; a cancelled pick or an empty
        // countryNumber leaves the label unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String number = bundle.getString("countryNumber");
            if (!TextUtils.isEmpty(number)) {
                phoneCodeTV.setText(number);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.phoneBtn)
    public void saveAndCall(View v){
        String phone = phoneET.getText().toString();
        // When the label equals "+86", the number is used as typed; any other code loses its first
        // character and is joined with a dash, so "+44" and "7700900123" give "44-7700900123".
        // This joined string is both dialled and uploaded.
        phone = "+86".equals(phoneCodeTV.getText()) ? phone : phoneCodeTV.getText().toString().substring(1) + "-" + phone;
        Global.dialPhone(v.getContext(), phone);
        Analytics.trackFailureEvent("call_after_setting_a_number", null);
        final List<String> reservedPhones = new ArrayList<>();
        reservedPhones.add(phone);
        // The upload sends a one-element list, and onBackPressed below closes the screen without
        // waiting, so a result reaches the rest of the app only through the cache and the posted
        // event.
        FamilyServerFactory.uploadReservedPhones(member.getMId(), reservedPhones, new ServerCallback() {
            @Override
            public void onSuccess(int code, Object obj) {
                UserRelation relation = (UserRelation)obj;
                FamilyMemberCache.getInstance().putMember(relation);
                EventHub.getInstance().post(new MemberUpdateEvent(relation));
            }

            @Override
            public void onError(int errorCode, ServerError errorData) {
                hideProgressDialog();
                ToastUtils.showToastRes(R.string.error_server_or_network);
            }
        });
        onBackPressed();
    }

    @Override
    public int onCreateBase() {
        return R.layout.dialog_member_phone_add;
    }
}
