/*
 * Collects a phone number for a family member that was just added, then asks the server to link
 * that number to the member's account. The member arrives through a sticky EventBus event that
 * launchActivity posts and entry removes. A "flag" extra tells whether the screen follows
 * registration, and it sets both the statistics "from" value and where skip leads. Typed text, the
 * area code picked in GetCountryCodeActivity and a number picked in GetContactActivity all feed
 * currentPhone and areaCode. freshDoneBtn checks those two values before doneClick sends them, and
 * on success the member cache is updated and events are posted for other screens.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.login.views.area.CountryCodeUtil;
import com.seltanex.soltefen.views.familytree.dialog.BabyHasNoPhoneTipsDialog;
import com.seltanex.soltefen.views.familytree.events.AccountTurnOverEvent;
import com.seltanex.soltefen.views.familytree.events.CreateBabyAfterRegisterEvent;
import com.seltanex.soltefen.views.familytree.events.MemberInviteEvent;
import com.seltanex.soltefen.views.familytree.invite.InviteAfterCreateBabyFromRegisterActivity;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.widgets.FormatPhoneTextWatcher;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class CheckBabyPhoneActivity extends ActivityBase {

    /**
     * Carries the member from launchActivity to getIntentDataInActivityBase as a sticky event, so
     * the IMember object is handed over without going into the intent.
     */
    public static class BabyPhoneEnterBean {
        public IMember member;
        public BabyPhoneEnterBean(IMember member) {
            this.member = member;
        }
    }

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.tips_tv)
    TextView tipsTv;

    @BindView(R.id.tips_tv_2)
    TextView tips2Tv;

    @BindView(R.id.tips_tv_3)
    TextView tips3Tv;

    @BindView(R.id.tv_area_code)
    TextView areaCodeTv;

    @BindView(R.id.et_phone)
    EditText phoneEt;

    @BindView(R.id.btn_done)
    TextView doneBtn;

    private IMember member;
    /**
     * True when launched after registration; back is then ignored, and skip goes on to the invite
     * screen instead of the main screen.
     */
    private boolean fromRegister;
    /**
     * Digits of the number, taken from the formatted field through StringHelper.getOriginalPhone
     * or set directly from the contact picker.
     */
    private String currentPhone;
    private String areaCode;
    /**
     * Holds the last number picked from contacts; doneClick reports "contact" as the source only
     * while currentPhone still equals it.
     */
    private String tag4Statistics;
    /**
     * Set on the first text change, so the input statistics event is recorded once per screen
     * instance.
     */
    private boolean postFlag;

    @Override
    public int onCreateBase() {
        return R.layout.activity_check_baby_phone;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        fromRegister = getIntent().getBooleanExtra("flag", false);
        // removeStickyEvent both reads and clears the member, so a later launch cannot pick up
        // this one; with no member the screen closes at once.
        BabyPhoneEnterBean babyPhoneEnterBean = EventBus.getDefault().removeStickyEvent(BabyPhoneEnterBean.class);
        if(babyPhoneEnterBean == null || babyPhoneEnterBean.member == null) {
            this.finish();
            return;
        }
        member = babyPhoneEnterBean.member;
    }

    @Override
    protected void initActivityBaseView() {
        THStatisticsUtils.recordEvent(null, "baby_added_connect_phone", "from", fromRegister ? "register":"normal");
        hideToolbar();
        setStatusBarTransparent();

        // onTextChanged re-sets the text with bold spans and puts the cursor at the end, so typing
        // continues after the last character; onAfterTextFresh strips the formatting into
        // currentPhone and refreshes the done button.
        phoneEt.addTextChangedListener(new FormatPhoneTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                postStatistics();
                if(!TextUtils.isEmpty(text)) {
                    phoneEt.setText(new SpanUtils().append(text).setBold().create());
                    phoneEt.setSelection(text != null ? text.length():0);
                }
            }

            @Override
            public void onAfterTextFresh() {
                currentPhone = StringHelper.getOriginalPhone(phoneEt.getText().toString());
                freshDoneBtn();
            }
        });

        // Starts from the device's country code; freshAreaCode stores it and shows it with a
        // leading "+".
        areaCode = CountryCodeUtil.GetCountryZipCode(this);
        freshAreaCode(areaCode);
    }

    private void postStatistics() {
        if(postFlag)
            return;

        postFlag = true;
        THStatisticsUtils.recordEvent(null, "baby_added_connect_phone_input", "from", fromRegister ? "register":"normal");
    }

    @Override
    protected void loadDataOnCreate() {
        // Without a member the activity is already finishing, so this guard keeps the title from
        // reading a null member.
        if(member == null)
            return;

        titleTv.setText(Global.getString(R.string.baby_has_phone, member.getMName()));
        tipsTv.setText(Global.getString(R.string.baby_has_phone_tips, member.getMName(), member.getPronoun()));
    }

    /**
     * One handler serves four views; the binding class routes each click here, and the view id
     * picks the case.
     */
    @OnClick({R.id.tv_area_code, R.id.tv_contact, R.id.btn_done, R.id.btn_skip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area_code:
                // The picked code comes back in onActivityResult under request code 12.
                GetCountryCodeActivity.launchActivityForResult(this, 12);
                break;
            case R.id.tv_contact:
                THStatisticsUtils.recordEvent(null, "baby_added_connect_phone_via_contact", "from", fromRegister ? "register":"normal");
                // The contact picker opens directly when read-contacts permission is held, or
                // after it is granted; both paths use request code 13.
                if(checkHasContactsPermission()) {
                    GetContactActivity.launchActivityForResult(this, 13);
                }else {
                    requestContactPermission();
                }
                break;
            case R.id.btn_done:
                doneClick();
                break;
            case R.id.btn_skip:
                // Skip only runs when the dialog's first button is pressed; any button dismisses
                // the dialog.
                BabyHasNoPhoneTipsDialog.launch(getSupportFragmentManager(), member.getMName(), member.getPronoun(), (dialog, which) -> {
                    if(which == R.id.simple_dialog_btn1) {
                        THStatisticsUtils.recordEvent(null, "baby_added_connect_phone_skip", "from", fromRegister ? "register":"normal");
                        skip();
                    }
                    dialog.dismiss();
                });
                break;
        }
    }

    private void requestContactPermission() {
        requestReadContactsPermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                GetContactActivity.launchActivityForResult(CheckBabyPhoneActivity.this, 13);
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_contacts_content);
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                // Passes the same request code on to openRequestPermissionActivity.
                openRequestPermissionActivity(requestCode);
            }
        });
    }

    private void freshAreaCode(String areaCode) {
        this.areaCode = areaCode;
        areaCodeTv.setText("+" + areaCode);
    }

    /**
     * Done is enabled only for a non-empty number, and when the area code is "86" only if
     * StringHelper.isChinaPhoneNumber also accepts it; other area codes get no format check, so
     * area code "1" with any digits enables it.
     */
    private void freshDoneBtn() {
        if(TextUtils.isEmpty(currentPhone)) {
            doneBtn.setEnabled(false);
        }else if("86".equalsIgnoreCase(areaCode) && !StringHelper.isChinaPhoneNumber(currentPhone)) {
            doneBtn.setEnabled(false);
        }else {
            doneBtn.setEnabled(true);
        }
    }

    private void doneClick() {
        showDataLoadProgressDialog();

        String from = fromRegister ? "register":"normal";
        // Picking a number from contacts stores it in tag4Statistics; if typing later changes
        // currentPhone, the two differ and the source becomes "input".
        String from2 = currentPhone != null && currentPhone.equals(tag4Statistics) ? "contact":"input";
        THStatisticsUtils.recordEvent(null, "baby_added_connect_phone_next", "from", from, "source", from2);

        // Sends the baby id, areaCode and currentPhone; on success the member cache gets the new
        // number, AccountTurnOverEvent is posted, and the flow moves on to the invite screen.
        BabyServerFactory.updateAccountTurnOver(""+member.getBabyId(), areaCode, currentPhone, null, false, new THDataCallback<MemberInvitationBean>() {
            @Override
            public void dataLoadSuccess(int statusCode, MemberInvitationBean bean) {
                member.setMPhoneCode(areaCode);
                member.setMPhone(currentPhone);
                MemberProvider.getInstance().updateMemberCache(member);

                EventBus.getDefault().post(new AccountTurnOverEvent());
                hideProgressDialog();
                InviteAfterCreateBabyFromRegisterActivity.launchActivity(CheckBabyPhoneActivity.this, member.getMId());
                finish();
            }

            @Override
            public void dataLoadFail(int statusCode, ServerError error) {
                // Error code 1042 opens a dialog that offers inviteAndDelete with the same number;
                // after any failure, including this one, the progress dialog is hidden right away.
                if(error != null && error.code == 1042) {
                    InviteBindPhoneExistenceDialog.show(CheckBabyPhoneActivity.this, areaCode, currentPhone, member.getMName(), member.getMGender(), new InviteBindPhoneExistenceDialog.SimpleDialogListener() {
                        @Override
                        public void inviteClick() {
                            showDataLoadProgressDialog();
                            // Sends the current user id, the number, the area code, and the
                            // member's relationship and id; on success the member is marked
                            // "member_state_inviting" and both events are posted.
                            FamilyServerFactory.inviteAndDelete(UserProvider.getUserId()+"", currentPhone, areaCode, member.getMRelationship(), member.getMId(), new THDataCallback<MemberInvitationBean>() {
                                @Override
                                public void dataLoadSuccess(int statusCode, MemberInvitationBean bean) {
                                    member.setMemberState("member_state_inviting");
                                    member.setMPhone(currentPhone);
                                    member.setMPhoneCode(areaCode);

                                    MemberProvider.getInstance().updateMemberCache(member);

                                    EventBus.getDefault().post(new AccountTurnOverEvent());
                                    EventBus.getDefault().post(new MemberInviteEvent(member,true));
                                    // A non-empty url in the reply clears any sticky
                                    // CreateBabyAfterRegisterEvent and goes to the main screen;
                                    // otherwise the user stays on this screen.
                                    if(bean != null && !TextUtils.isEmpty(bean.url)) {
                                        EventBus.getDefault().removeStickyEvent(CreateBabyAfterRegisterEvent.class);
                                        Global.fastLaunchPigMainActivity(CheckBabyPhoneActivity.this);
                                        hideProgressDialog();
                                        finish();
                                        return;
                                    }
                                    hideProgressDialog();
                                }

                                @Override
                                public void dataLoadFail(int statusCode, ServerError error) {
                                    hideProgressDialog();
                                }
                            });
                        }

                        @Override
                        public void cancelClick() {

                        }
                    });
                }
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After registration, back does nothing, so the user has to use done or skip.
        if(fromRegister)
            return;

        // skip starts the next screen and finishes this activity before the default back handling
        // runs.
        skip();
        super.onBackPressed();
    }

    private void skip() {
        // The registration flow goes on to the invite screen for this member, and the normal flow
        // returns to the main screen.
        if(fromRegister) {
            InviteAfterCreateBabyFromRegisterActivity.launchActivity(this, member.getMId());
            finish();
        }else {
            Global.fastLaunchPigMainActivity(this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 12) {
            if(resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                String code = extras.getString("countryNumber");
                if(!TextUtils.isEmpty(code)) {
                    // The first character is dropped, so "+44" is stored as "44", the form that
                    // freshAreaCode prefixes with "+".
                    freshAreaCode(code.substring(1));
                    freshDoneBtn();
                }
            }
        }else if(requestCode == 13) {
            if(resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                String phone = extras.getString("phone");
                if(!TextUtils.isEmpty(phone)) {
                    currentPhone = phone;
                    // Remembers the picked number so doneClick can report the contact source.
                    tag4Statistics = phone;
                    phoneEt.setText(currentPhone);
                    phoneEt.setSelection(currentPhone.length());
                    freshDoneBtn();
                }
            }
        }else if(requestCode == 1001) {
            // Request code 1001 starts the home screen through the application instance and closes
            // this one.
            Global.startHome(SolteFenApplication.getInstance());
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts the member as sticky before starting the activity so getIntentDataInActivityBase can
     * read it; a null member posts nothing.
     */
    public static void launchActivity(Context activity, IMember member, boolean fromRegister) {
        Intent intent = new Intent(activity, CheckBabyPhoneActivity.class);
        if(member != null)
            EventBus.getDefault().postSticky(new BabyPhoneEnterBean(member));
        intent.putExtra("flag", fromRegister);
        activity.startActivity(intent);
    }
}
