/*
 * Screen for a consignee with collapsible phone and mail editors over read-only rows. The
 * generated binding class fills the view fields and routes clicks to onClick. onClick flips a
 * per-section flag, and the matching update method swaps the section between the read-only row and
 * the editor. Two child screens return results that fill the phone editor and the phone country
 * code. Reading intent data removes the sticky ServiceToken event, shows a hint toast and finishes
 * the screen.
 */
package com.seltanex.soltefen.views.letter.consignee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.StringFormatUtils;

import app.dialog.ToastUtils;
import eventbus.EventBus;
import listholder.DelayedTask;

/**
 * 发送失败联系人编辑
 */
public class LetterConsigneeEditActivity extends ActivityBase {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.toggle_phone)
    ImageView togglePhone;
    @BindView(R.id.layout_edit_phone)
    View layoutEditPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.divider_phone)
    View dividerPhone;
    @BindView(R.id.toggle_mail)
    ImageView toggleMail;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.divider_mail)
    View dividerMail;

    /**
     * Each flag is true while its editor is open. onClick flips it and the update method then
     * applies it, so the flag and the views agree only if every flip is followed by that call.
     */
    public boolean phoneEditing = false;
    public boolean mailEditing = false;

    @Override
    public int onCreateBase() {
        // Layout resource that the base activity inflates for this screen.
        return R.layout.activity_letter_edit_consignee;
    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setElevation(0.0F);
        getHeaderHelper().setTitle(R.string.consignee_failed_title);
        // the consignee is always null at this point
        throw null;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle intent) {
        androidx.privacysandbox.ads.adservices.topics.a_2.a(EventBus.getDefault().removeStickyEvent(ServiceToken.class));
        ToastUtils.showToastRes(R.string.letter_choose_hint);
        finish();
    }

    @Override
    public void loadDataOnCreate() {
        // the consignee is always null at this point
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 48) {
            if (resultCode == RESULT_OK) {
                String phone = data.getExtras().getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    etPhone.setText(phone);
                    etPhone.setSelection(phone.length());
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                String countryNumber = data.getExtras().getString("countryNumber");
                if (!TextUtils.isEmpty(countryNumber)) {
                    // tvPhoneCode becomes null once the binding is cleared, so this guard skips
                    // the update in that case.
                    if (null != tvPhoneCode) {
                        tvPhoneCode.setText("+" + countryNumber.substring(1));
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.toggle_phone, R.id.tv_phone, R.id.toggle_mail, R.id.tv_mail, R.id.close, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toggle_phone:
            case R.id.tv_phone:
                phoneEditing = !phoneEditing;
                updatePhoneEditState();
                break;
            case R.id.toggle_mail:
            case R.id.tv_mail:
                mailEditing = !mailEditing;
                updateMailEditState();
                break;
            case R.id.save: {
                // the consignee is always null, so saving a phone fails here
                if (etPhone.getText() != null) {
                    throw null;
                }
                if (etMail.getText() != null) {
                    String mail = etMail.getText().toString();
                    if (TextUtils.isEmpty(mail) || StringFormatUtils.isValidEmail(mail)) {
                        throw null;
                    }
                    // A non-empty address that fails validation shows the invalid-mail toast and
                    // returns, leaving the screen open so the user can correct it.
                    ToastUtils.showToastRes(R.string.tip_invalid_mail);
                    return;
                }
                EventBus.getDefault().post(new DelayedTask());
                finish();
            }
            // Close does nothing in this method beyond leaving the switch.
            case R.id.close:
            default:
                break;
        }
    }

    /**
     * Open state: the arrow unfolds, the editor layout and divider show, the read-only phone
     * hides, and the phone field takes focus. Closed state reverses this and clears the typed
     * phone, so reopening starts empty.
     */
    public final void updatePhoneEditState() {
        if (phoneEditing) {
            togglePhone.setImageResource(R.drawable.ic_unfold);
            layoutEditPhone.setVisibility(View.VISIBLE);
            dividerPhone.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.GONE);
            etPhone.requestFocus();
        } else {
            togglePhone.setImageResource(R.drawable.arrow_next);
            layoutEditPhone.setVisibility(View.GONE);
            dividerPhone.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            etPhone.setText(null);
        }
    }

    /**
     * Works like updatePhoneEditState, except that the mail EditText itself is shown or hidden,
     * because it has no wrapping layout.
     */
    public final void updateMailEditState() {
        if (mailEditing) {
            toggleMail.setImageResource(R.drawable.ic_unfold);
            etMail.setVisibility(View.VISIBLE);
            dividerMail.setVisibility(View.VISIBLE);
            tvMail.setVisibility(View.GONE);
            etMail.requestFocus();
        } else {
            toggleMail.setImageResource(R.drawable.arrow_next);
            etMail.setVisibility(View.GONE);
            dividerMail.setVisibility(View.GONE);
            tvMail.setVisibility(View.VISIBLE);
            etMail.setText(null);
        }
    }

    /**
     * Has no members. Its class serves only as the key for removing the sticky event in
     * getIntentDataInActivityBase.
     */
    public static abstract class ServiceToken {
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }
}
