/*
 * Adds someone to the user's family tree in one of two ways: it invites a relative by phone or
 * through WeChat, or it creates a child or pet member from a name, birthday, gender and avatar. A
 * launch hands over an optional inviter member as a sticky MemberHolder.
 * getIntentDataInActivityBase picks it up, works out the relationship and builds the new member,
 * and initActivityBaseView then chooses the layout from that member. On the create path, the
 * create button checks the form and looks for a member with the same name before moving to the
 * avatar page; the done button there sends the member to the server, sets RESULT_OK and finishes.
 * On the invite path, the server returns invitation data that is sent as an SMS or shared to
 * WeChat, and a static WXEntryActivity handler reacts to the share; that handler is cleared when
 * the activity moves on or is destroyed.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.EventTracker;

import app.member2.BabyCardItem;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ShareHelper;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.pig2019.events.CloseDrawerEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.raldevio.shop.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;
import app.dialog.TrimmedTextWatcher;

import contacts.CountryCodeHelper;

import app.dialog3.ChoiceDialog;
import invitedialog.NoWechatDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import eventbus.EventBus;

import app.member3.FamilyMemberUpdateEvent;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import app.network.ServerCallback;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

import app.ui.dialog.OptionDialog;

public class InviteMemberActivity extends ActivityBase {
    /**
     * Shown instead of mainLayout for non-child, non-pet relations when WeChat is installed.
     */
    @BindView(R.id.inviteWithWechatLayout)
    ViewGroup inviteWithWechatLayout;
    /**
     * Phone-number invite form with the area code, contact field and done button.
     */
    @BindView(R.id.mainLayout)
    ViewGroup mainLayout;
    @BindView(R.id.parent_layout)
    ViewGroup parentLayout;
    /**
     * Avatar page; its visibility is the mode flag that onBackPressed and isAvatarLayoutVisible
     * read.
     */
    @BindView(R.id.avatarLayout)
    ViewGroup avatarLayout;
    @BindView(R.id.addAvatarTitleTv)
    TextView addAvatarTitleTv;
    @BindView(R.id.addAvatarTipsTv)
    TextView addAvatarTipsTv;
    @BindView(R.id.top_layout)
    ViewGroup topLayout;
    @BindView(R.id.genderLayout)
    ViewGroup genderLayout;
    /**
     * Create form for a child or pet: name, birthday, and gender and parent role for a child.
     */
    @BindView(R.id.createLayout)
    ViewGroup createLayout;
    @BindView(R.id.layoutGetGender)
    LayoutGetGender layoutGetGender;
    @BindView(R.id.layoutGetRelationship)
    LayoutGetRelationship layoutGetRelationship;
    @BindView(R.id.requestTips2)
    TextView requestTips2;
    @BindView(R.id.txtName)
    EditText txtName;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.addAvatarTv)
    TextView addAvatarTv;
    @BindView(R.id.createBtn)
    TextView createBtn;
    @BindView(R.id.avatarDonBtn)
    TextView avatarDonBtn;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.tvInviteTips)
    TextView mInviteTipsTV;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.contactEt)
    EditText contactEt;
    @BindView(R.id.relationTv)
    TextView relationTv;
    @BindView(R.id.relationTv2)
    TextView relationTv2;
    @BindView(R.id.noPhoneTips)
    TextView noPhoneTipsTv;
    @BindView(R.id.areaCodeTv)
    TextView areaCodeTv;
    @BindView(R.id.requestTips0)
    TextView requestTips0;
    @BindView(R.id.requestTips1)
    TextView requestTips1;
    /**
     * Null until the user confirms a date in the picker; validateInput fails while it is null, so
     * no member can be created without a birthday.
     */
    public Calendar birthday;
    /**
     * Set only in onActivityResult, from a returned file that exists and is not empty; the avatar
     * done button refuses to submit while it is empty.
     */
    public String avatarPath;
    /**
     * targetId is the inviter's id when one was handed over, otherwise the current user's id as a
     * string. phone holds digits only, and areaCode is stored without the leading plus.
     */
    public String targetId, phone, areaCode, source;
    /**
     * member is the new member being built; selfMember is the current user's cached member and may
     * be null; inviter is the member handed over by launch.
     */
    public IMember member, selfMember, inviter;
    public boolean isChildRelation, hasExistingMember, hasNoKeyName;
    /**
     * Makes markPhoneInput report its event at most once per activity instance.
     */
    public boolean phoneInputLogged;
    /**
     * Created on first use and reused after that, so reopening shows the same dialog; the clear
     * button drops it so the next open builds a new one.
     */
    public DateTimePickerDialog birthdayDialog;
    /**
     * The clear button closes and drops the dialog but leaves birthday as it was. Any other button
     * copies the picked date into birthday, creating the Calendar on first use, and rechecks the
     * create button.
     */
    public final View.OnClickListener birthdayClickListener = v -> {
        if(v.getId() == R.id.birthdayClearButton) {
            birthdayDialog.dismiss();
            birthdayDialog = null;
        }else {
            if(birthday == null)
                birthday = Calendar.getInstance();
            birthday.setTime(birthdayDialog.getDate());
            ViewUtils.setDateText(birthday, tvBirthday);
            refreshBirthdayDisplay();
            refreshCreateButton();

            birthdayDialog.dismiss();
        }
    };

    /**
     * Carries the inviter member through the event bus. removeStickyEvent consumes it, so each
     * posted holder serves exactly one launch and is not left behind for a later one.
     */
    public static class MemberHolder {

        public IMember member;

        public MemberHolder(IMember member) {
            this.member = member;
        }
    }

    /**
     * Case-insensitive match on "child" or "pet"; a null relation gives false. These two relations
     * are tied to selfMember rather than targetId when the member is built and submitted.
     */
    public final boolean isFamilyRelation(String relation) {
        return "child".equalsIgnoreCase(relation) || "pet".equalsIgnoreCase(relation);
    }

    public final boolean isChildRelationship() {
        return "child".equalsIgnoreCase(member.getMRelationship());
    }

    public final boolean isAvatarLayoutVisible() {
        return avatarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The first formatted phone input is tracked; later edits return early.
     */
    public final void markPhoneInput() {
        if (phoneInputLogged) {
            return;
        }
        phoneInputLogged = true;
        EventTracker.trackUserEvent("family_add_family_page_input_phone");
    }

    /**
     * Checks the form without toasts and only changes the button's background. The button stays
     * clickable, and a click runs validateInput(true) again to show the reason for a failure.
     */
    public final void refreshCreateButton() {
        if (validateInput(false)) {
            createBtn.setBackgroundResource(R.drawable.selector_bg_bnt_black);
        } else {
            createBtn.setBackgroundResource(R.drawable.selector_bg_gray_r40);
        }
    }

    /**
     * setAddAvatarMode(false) makes the main and WeChat layouts visible along with the form, so
     * both are hidden again here, leaving only the child or pet create form.
     */
    public final void returnToForm() {
        setAddAvatarMode(false);
        mainLayout.setVisibility(View.GONE);
        inviteWithWechatLayout.setVisibility(View.GONE);
        refreshCreateButton();
    }

    /**
     * Non-child, non-pet relations are invited rather than created, so the create form, avatar
     * page and parent-role selector are all hidden.
     */
    public final void applyNonFamilyLayout() {
        topLayout.setVisibility(View.VISIBLE);
        if (DensityUtils.isWeChatInstalled()) {
            mainLayout.setVisibility(View.GONE);
            inviteWithWechatLayout.setVisibility(View.VISIBLE);
        } else {
            inviteWithWechatLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
        createLayout.setVisibility(View.GONE);
        avatarLayout.setVisibility(View.GONE);
        layoutGetRelationship.setVisibility(View.GONE);
    }

    /**
     * The gender, parent layout and parent-role selector appear only for "child". The role
     * defaults to "dad" when the current user is male and to "mom" otherwise, including when no
     * user is signed in.
     */
    public final void applyChildLayout() {
        isChildRelation = member.getMRelationship().equalsIgnoreCase("child");
        topLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        inviteWithWechatLayout.setVisibility(View.GONE);
        createLayout.setVisibility(View.VISIBLE);
        avatarLayout.setVisibility(View.GONE);
        genderLayout.setVisibility(isChildRelation ? View.VISIBLE : View.GONE);
        parentLayout.setVisibility(isChildRelation ? View.VISIBLE : View.GONE);
        layoutGetRelationship.setVisibility(isChildRelation ? View.VISIBLE : View.GONE);
        layoutGetRelationship.setChecked(UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isMale() ? "dad" : "mom");
        refreshRelationTexts();
        initGenderLayout();
        refreshBirthdayDisplay();
        refreshAvatar();
        refreshAvatarTexts();
    }

    /**
     * Shows the member's current gender and routes later changes to onGenderChanged.
     */
    private void initGenderLayout() {
        layoutGetGender.setChecked(member.getMGender());
        layoutGetGender.setGenderChangeListener(this::onGenderChanged);
    }

    /**
     * Maps the widget's codes: 3 becomes "male", 4 becomes "female", and any other code becomes
     * "unknown". validateInput rejects "unknown" for a non-pet that has a birthday, so the create
     * button is rechecked.
     */
    private void onGenderChanged(int genderType) {
        switch (genderType) {
            case 3:
                member.setMGender("male");
                break;
            case 4:
                member.setMGender("female");
                break;
            default:
                member.setMGender("unknown");
                break;
        }
        refreshAvatar();
        refreshCreateButton();
    }

    /**
     * A host that is an AppCompatBaseActivity starts this for result with request code 797, so it
     * can see the RESULT_OK set after a successful add; any other context just starts it. A null
     * member posts no holder, and the activity then has no inviter.
     */
    public static void launch(Context context, IMember member, String keyName, String source) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        if (member != null) {
            // The member is not put in the Intent. It is handed to the event bus wrapped in a MemberHolder,
            // and getIntentDataInActivityBase looks for a MemberHolder the same way. Without one,
            // the launch has no inviter.
            EventBus.getDefault().postSticky(new MemberHolder(member));
        }
        intent.putExtra("key_name", keyName);
        intent.putExtra("from", source);
        if (context instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity) context).startActivityForResult(intent, 797);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Starts without an inviter; the key name is the relation to use and the caller's class name
     * becomes the source.
     */
    public static void launchWithName(Context context, String name) {
        launch(context, null, name, context.getClass().getSimpleName());
    }


    /**
     * Enter pressed while the name field has focus opens the birthday picker and consumes the
     * event instead of passing it on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();

        if (code == KeyEvent.KEYCODE_ENTER) {
            View view = getCurrentFocus();
            if(view == txtName){
                changeBirthday();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * The keyboard is hidden first so it does not cover the picker. A new dialog starts at the
     * member's stored birthday in milliseconds, or at the current time when there is none.
     */
    private void changeBirthday(){
        ActivityBaseHelper.hideKeyboard(this, txtName);

        if (birthdayDialog == null) {
            Calendar calendar = Calendar.getInstance();
            long birthdayTimeInMs = System.currentTimeMillis();
            if (member != null && member.getMBirthday() != null) {
                birthdayTimeInMs = member.getMBirthday();
            }
            calendar.setTime(new Date(birthdayTimeInMs));
            birthdayDialog = new DateTimePickerDialog(this, R.style.ActionSheetDialogStyle, calendar, birthdayClickListener, false, -1L);
        }

        birthdayDialog.show();

        if (isChildRelation) {
            birthdayDialog.setTitleOverride(Global.getStringResource(R.string.font_image_pig_color));
        }
    }



    @Override
    public int onCreateBase() {
        return R.layout.layout_invite_member_activiy;
    }

    /**
     * initActivityBaseView reads member, so it depends on getIntentDataInActivityBase having built
     * it. "baby_card" is kept as the source, "Pig2019MainActivity" becomes "home_card" and any
     * other value, null included, becomes "family_manage". For relations other than pet, child and
     * grandchild, "home_card" becomes "home_intro"; for example, a "dad" invite from
     * Pig2019MainActivity is reported as "home_intro". The source stays null when the member has
     * no relationship.
     */
    @Override
    public void initActivityBaseView() {
        setActionBarTransparent();
        getActionBarHelper().setTitle(null);
        getActionBarHelper().setElevation(0);
        if (member != null && member.getMRelationship() != null) {
            source = getIntent().getStringExtra("from");
            if (!"baby_card".equals(source)) {
                if ("Pig2019MainActivity".equals(source)) {
                    source = "home_card";
                } else {
                    source = "family_manage";
                }
            }
            switch (member.getMRelationship()) {
                case "pet":
                    EventTracker.trackEventWithSource(null, "family_add_pet_page", "from", source);
                    break;
                case "child":
                case "grandchild":
                    EventTracker.trackEventWithSource(null, "family_add_baby_page", "from", source);
                    break;
                default:
                    if ("home_card".equals(source)) {
                        source = "home_intro";
                    }
                    break;
            }
        }
        EventTracker.trackFailureEvent("InviteMemberEnter", source);
        refreshRelationTexts();
        // phone keeps only the digits of the field, whatever spacing is shown. Formatted text is
        // written back with the cursor moved to its end, and that counts as phone input for
        // tracking.
        contactEt.addTextChangedListener(new TrimmedTextWatcher() {
            @Override
            public void onAfterChange() {
                phone = StringFormatUtils.digitsOnly(contactEt.getText().toString());
                refreshDoneButtonState();
            }

            @Override
            public void onTextTrimmed(String formatted) {
                if (!TextUtils.isEmpty(formatted)) {
                    contactEt.setText(new SpanUtils().append(formatted).applyStyle().create());
                    contactEt.setSelection(formatted != null ? formatted.length() : 0);
                    markPhoneInput();
                }
            }
        });
        // areaCode starts empty, so on first entry it comes from CountryCodeHelper.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = CountryCodeHelper.findCountryName(this);
        }
        setAreaCode(areaCode);
        applyLayoutForRelation();

        layoutGetRelationship.setFm(getSupportFragmentManager(), member.getDisplayRelation());
    }

    /**
     * Stored without the plus sign and shown with it, for example "44" is shown as "+44".
     */
    public final void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        areaCodeTv.setText("+" + areaCode);
    }

    /**
     * A member that is neither a pet nor a child gets the invite layout; otherwise the create
     * layout, with pet or child hints for the name and birthday fields.
     */
    public final void applyLayoutForRelation() {
        int nameHint;
        int birthdayHint;
        if (!member.isPet() && !isChildRelationship()) {
            applyNonFamilyLayout();
            nameHint = 2131953665;
            birthdayHint = 2131952728;
        } else {
            if (isChildRelationship()) {
                isChildRelation = true;
            }
            applyChildLayout();
            if (member.isPet()) {
                nameHint = 2131952844;
                birthdayHint = 2131953825;
            } else {
                nameHint = 2131952838;
                birthdayHint = R.string.font_image_pig_color;
            }
        }
        tvBirthday.setHint(birthdayHint);
        txtName.setHint(nameHint);
    }

    /**
     * The progress dialog cannot be cancelled. An error only hides it and the form stays as it
     * was.
     */
    private void submitMemberRelation() {
        showWaitingUncancelDialog();
        // Child and pet are linked to the user's own member when it is cached. Every other relation is linked
        // to targetId. The picked relationship is sent only while its selector is shown, which is
        // only for "child".
        FamilyServerFactory.addMember(isFamilyRelation(member.getMRelationship()) && selfMember != null ? selfMember.getMId() : targetId, member, layoutGetRelationship.getVisibility() == View.VISIBLE ? layoutGetRelationship.getSelected() : null,
                true, new ServerCallback() {
                    @Override
                    public void onError(int errorCode, ServerError error) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(int responseCode, Object result) {
                        handleSubmitResult(responseCode, (UserRelation) result);
                    }

                    // Sets RESULT_OK and finishes at once, then posts the change event 500 ms
                    // later on the UI thread, after this activity has finished.
                    public void handleSubmitResult(int responseCode, UserRelation userRelation) {
                        setResult(RESULT_OK);
                        ThreadHelper.postOnUIDelayed(() -> notifyRelationChanged(userRelation), 500);
                        finish();
                    }

                    public void notifyRelationChanged(UserRelation relation) {
                        EventBus.getDefault().post(new TimelineMemberChangeEvent(relation.getMId(), "invite_member_result"));
                    }
                });
    }

    /**
     * For a child or pet that has a cached own member, the relation phrases are built relative to
     * the user's own member id, with a separate label for pets. Otherwise they are relative to
     * targetId, and the flag passed tells getRelitionWithSB whether an inviter was handed over.
     * For a child, the request text shows the relation phrase instead of the display name.
     */
    public final void refreshRelationTexts() {
        mInviteTipsTV.setText(Global.getFormattedString(R.string.notice_invite_message2, member.getDisplayRelation()));
        if (isFamilyRelation(member.getMRelationship()) && selfMember != null) {
            if ("pet".equals(member.getMRelationship())) {
                relationTv.setText(Global.getFormattedString(R.string.label_invite_member_edit_text_pet, member.getRelitionWithSB(selfMember.getMId(), false)));
            } else {
                relationTv.setText(Global.getFormattedString(R.string.label_invite_member_edit_text, member.getRelitionWithSB(selfMember.getMId(), false)));
            }
            relationTv2.setText(Global.getFormattedString(R.string.invite_member_name2, member.getRelitionWithSB(selfMember.getMId(), false)));
            requestTips0.setText(Global.getFormattedString(R.string.label_invite_member_request0, member.getMDisplayName()));
            requestTips0.setText(Global.getFormattedString(R.string.label_invite_member_request0, member.getMDisplayName()));
        } else {
            relationTv.setText(Global.getFormattedString(R.string.label_invite_member_edit_text, member.getRelitionWithSB(targetId, inviter != null)));
            relationTv2.setText(Global.getFormattedString(R.string.invite_member_name2, member.getRelitionWithSB(targetId, inviter != null)));
            requestTips0.setText(Global.getFormattedString(R.string.label_invite_member_request0, isChildRelation ? member.getRelitionWithSB(targetId, inviter != null) : member.getMDisplayName()));
        }

    }

    public final void refreshAvatarTexts() {
        addAvatarTitleTv.setText(Global.getFormattedString(R.string.text_add_avatar_title, member.getMName()));
        addAvatarTipsTv.setText(Global.getStringResource(R.string.text_add_avatar_tips));
    }

    /**
     * With no birthday chosen the field is left alone, so its hint stays visible.
     */
    private void refreshBirthdayDisplay() {
        if (birthday != null) {
            ViewUtils.setDateText(birthday, tvBirthday);
        }
    }

    /**
     * true shows only the avatar page. false shows the top, main, WeChat and create layouts all at
     * once, so callers hide the ones they don't need afterwards.
     */
    public void setAddAvatarMode(boolean showAvatarPage) {
        refreshAvatarTexts();
        refreshAvatar();
        getActionBarHelper().setBackgroundRes(R.color.transparent);
        avatarLayout.setVisibility(showAvatarPage ? View.VISIBLE : View.GONE);
        topLayout.setVisibility(showAvatarPage ? View.GONE : View.VISIBLE);
        mainLayout.setVisibility(showAvatarPage ? View.GONE : View.VISIBLE);
        inviteWithWechatLayout.setVisibility(showAvatarPage ? View.GONE : View.VISIBLE);
        createLayout.setVisibility(showAvatarPage ? View.GONE : View.VISIBLE);
    }

    /**
     * Three cases: a handed-over member becomes the inviter and targetId is its id; otherwise
     * targetId is the user's own id, and the key name, when present, gives the relation. For
     * example, launchWithName with "dad" leaves inviter null and resolves the relation to "dad".
     * The activity finishes when no member can be built.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle intent) {
        String keyName = getIntent().getStringExtra("key_name");
        MemberHolder holder = (MemberHolder) EventBus.getDefault().removeStickyEvent(MemberHolder.class);
        if (holder != null && holder.member != null) {
            inviter = holder.member;
            hasExistingMember = true;
        } else if (keyName == null) {
            hasNoKeyName = true;
        } else {
            hasExistingMember = false;
        }
        selfMember = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
        targetId = inviter != null ? inviter.getMId() : UserSession.getUserId() + "";
        member = buildMember(resolveRelation(keyName));
        if (member == null) {
            finish();
        }
    }

    /**
     * Child and pet relations are applied relative to selfMember. Any other relation is applied
     * relative to the inviter, or to selfMember when there is none. The second resolveRelation
     * call returns the non-empty relation unchanged.
     */
    public final IMember buildMember(String relation) {
        if (isFamilyRelation(relation)) {
            return FamilyMemberCache.applyRelationship(new UserEntity(), selfMember, resolveRelation(relation));
        }
        return FamilyMemberCache.applyRelationship(new UserEntity(), inviter == null ? selfMember : inviter, relation);
    }

    /**
     * A non-empty relation is returned as is. With an inviter: when hasPartner() is false the
     * answer is "dad" if selfMember is female and "mom" otherwise; when it is true the answer is
     * "grandpa" with no dad, "grandma" with a dad but no mom, and "sibling" otherwise.
     */
    public final String resolveRelation(String relation) {
        String result;
        if (!TextUtils.isEmpty(relation)) {
            result = relation;
        } else if (hasExistingMember) {
            result = "sibling";
            if (FamilyMemberCache.getInstance().hasPartner()) {
                if (FamilyMemberCache.getInstance().hasDad()) {
                    if (!FamilyMemberCache.getInstance().hasMom()) {
                        result = "grandma";
                    }
                } else {
                    result = "grandpa";
                }
            } else {
                result = selfMember!=null && selfMember.isFemale() ? "dad" : "mom";
            }
        } else {
            // Without an inviter the default is "child", and it is also returned when there is no
            // user or age. Below age 24 it is "mom" if a dad exists, else "dad". At 24 or older
            // with a child: "partner" when there is no partner, "dad" when there is no dad, "mom"
            // when there is no mom, otherwise "child". For example, age 30 with a child, partner
            // and dad but no mom gives "mom".
            result = "child";
            if (!TextUtils.isEmpty(relation)) {
                return relation;
            }

            User user = UserSession.getCurrentUser();
            if (user == null || user.getAge() == null) {
                return result;
            }

            if (user.getAge() < 24) {
                if (FamilyMemberCache.getInstance().hasDad()) {
                    result = "mom";
                } else {
                    result = "dad";
                }
            } else {
                if (FamilyMemberCache.getInstance().hasChild()) {
                    if (FamilyMemberCache.getInstance().hasPartner()) {
                        if (FamilyMemberCache.getInstance().hasDad()) {
                            if (FamilyMemberCache.getInstance().hasMom()) {
                                result = "child";
                            } else {
                                result = "mom";
                            }
                        } else {
                            result = "dad";
                        }
                    } else {
                        result = "partner";
                    }
                }
            }
        }
        return result;
    }


    @Override
    public void loadDataOnCreate() {
    }

    /**
     * With no avatar the image is cleared, the label asks to add one, and the done button is
     * disabled and INVISIBLE, keeping its space in the layout. Once there is an avatar the label
     * switches to edit and the button shows.
     */
    public final void refreshAvatar() {
        if (TextUtils.isEmpty(member.getMAvatar())) {
            avatarIv.setImageBitmap(null);
        } else {
            member.showMemberAvatar(avatarIv);
        }
        addAvatarTv.setText(TextUtils.isEmpty(member.getMAvatar()) ? R.string.text_regular_add_avatar : R.string.string_word_edit);
        avatarDonBtn.setEnabled(!TextUtils.isEmpty(member.getMAvatar()));
        avatarDonBtn.setVisibility(!TextUtils.isEmpty(member.getMAvatar()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * On the avatar page, back returns to the create form instead of leaving, so the typed name
     * and birthday are kept.
     */
    @Override
    public void onBackPressed() {
        if (isAvatarLayoutVisible()) {
            returnToForm();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.areaCodeTv, R.id.doneBtn, R.id.txtName, R.id.addAvatarTv, R.id.avatarIv,
            R.id.clear_content, R.id.clear_content2, R.id.btnInviteOther, R.id.btnCallContacts, R.id.createBtn,
            R.id.tvBirthday, R.id.avatarDonBtn, R.id.changeNeedMemberLayout, R.id.notifyWechatBtn})
    public void onClick(View view) {
        // Each case handles one clickable view; ids with no case fall through to default and do
        // nothing.
        switch (view.getId()) {
            // Opens the country-code picker under request 12; onActivityResult strips the plus
            // from the returned code.
            case R.id.area_code_tv:
                GetCountryCodeActivity.launchForResult(this, 12);
                break;
            // Only tracks the click.
            case R.id.btnCallContacts:
                EventTracker.trackUserEvent("family_add_family_page_click_contact");
                break;
            case R.id.clear_content:
            case R.id.clear_content2: {
                ActivityBaseHelper.hideKeyboard(this, view);
                break;
            }
            // Requests an invitation with no phone number. On success a WeChat event handler is
            // registered before sharing, so any response from WeChat opens
            // InviteWithWechatActivity; a null result only hides the progress dialog.
            case R.id.notifyWechatBtn:
                showDataLoadProgressDialog();
                EventTracker.trackFailureReasons("family_add_family_group_page_click_wechat_remind", source, member.getMRelationship());
                FamilyServerFactory.inviteMember(targetId, null, null, member.getMRelationship(), null, new ServerCallback() {
                    @Override
                    public void onError(int errorCode, ServerError error) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(int responseCode, Object result) {
                        showInviteMessage(responseCode, (MemberInvitationBean) result);
                    }

                    public void showInviteMessage(int responseCode, MemberInvitationBean bean) {
                        hideProgressDialog();
                        if (bean == null) {
                            return;
                        }
                        WXEntryActivity.setEventHandler(new IWXAPIEventHandler() {
                            @Override
                            public void onReq(BaseReq baseReq) {

                            }

                            @Override
                            public void onResp(BaseResp baseResp) {
                                openInviteWithWechat();
                            }
                        });
                        ShareHelper.shareWebpageToWeChat(InviteMemberActivity.this, bean.url, bean.avatar, bean.title, bean.content, "weixin");
                    }
                });
                break;
            // Offers creating the member without a phone number; the choice is handled by
            // onNoPhoneDialogResult.
            case R.id.changeNeedMemberLayout:
                EventTracker.trackUserEvent("family_add_family_page_click_no_phone");
                ChoiceDialog.createChoiceDialog(getSupportFragmentManager(), member.getDisplayRelation(), member.getPronoun(), this::onNoPhoneDialogResult);
                break;
            case R.id.btnInviteOther:
                EventTracker.trackFailureReasons("family_add_family_group_page_no_wechat", source, member.getMRelationship());
                NoWechatDialog.create(getSupportFragmentManager(), this::onNoWechatDialogResult);
                break;
            // A phone already bound to a cached member shows a toast and stops. An empty phone
            // does nothing. Otherwise the invitation is requested with the phone and area code,
            // and its short_message is sent by SMS to that number.
            case R.id.btn_done:
                if (FamilyMemberCache.getInstance().hasPhone(phone)) {
                    ToastUtils.showToastRes(R.string.member_exists_bound);
                    return;
                }
                if (!TextUtils.isEmpty(phone)) {
                    showWaitingUncancelDialog();
                    FamilyServerFactory.inviteMember(targetId, phone, areaCode, member.getMRelationship(), null, new ServerCallback() {

                        @Override
                        public void onError(int errorCode, ServerError error) {
                            hideProgressDialog();
                        }

                        @Override
                        public void onSuccess(int responseCode, Object result) {
                            showInviteMessage(responseCode, (MemberInvitationBean) result);
                        }

                        public void showInviteMessage(int responseCode, MemberInvitationBean bean) {
                            hideProgressDialog();
                            if (bean == null) {
                                return;
                            }
                            ShareHelper.sendSms(InviteMemberActivity.this, phone, bean.short_message);
                        }
                    });
                }
                break;
            case R.id.tv_birthday: {
                changeBirthday();
                break;
            }
            // Submission needs an avatar picked through onActivityResult; without one a toast is
            // shown and nothing is sent.
            case R.id.avatarDonBtn: {

                if (TextUtils.isEmpty(avatarPath)) {
                    ToastUtils.showToastRes(R.string.error_required2);
                    return;
                }
                EventTracker.trackEventWithSource(null, "family_create_family_page_click_done", "relation", member.getMRelationship());
                submitMemberRelation();
                break;
            }
            // Opens the square media picker with request code 9101 to choose an avatar.
            case R.id.addAvatarTv:
            case R.id.avatar_iv:
                EventTracker.trackEventWithSource(null, "family_create_family_page_click_add_avatar", "relation", member.getMRelationship());
                GetMediaActivity.launchGetMediaSquare(InviteMemberActivity.this, 9101, getString(R.string.hint_baby_name_input2), "invite_member_avatar");
                break;
            // Fast repeated taps are ignored so the duplicate-name dialog or the avatar page is
            // not opened twice.
            case R.id.btn_create: {
                if(ClickUtils.isFastClick(view))
                    return;
                if (validateInput(true)) {
                    // Looks for a cached member whose display name equals the typed name exactly,
                    // case and spaces included, iterating over a copy of the member list. Inside
                    // the loop, member is the loop variable, which hides the field of the same
                    // name.
                    IMember match = null;
                    String name = txtName.getText().toString();
                    List<IMember> allFamilyMembers = new ArrayList<>(FamilyMemberCache.getInstance().getAllMembers());
                    for (IMember member : allFamilyMembers) {
                        if (name.equals(member.getMDisplayName())) {
                            match = member;
                            break;
                        }
                    }
                    if (match != null) {
                        IMember finalMatch = match;
                        // The first callback keeps the existing member instead: if it is not yet
                        // on the timeline, its id is put first ahead of the current timeline ids,
                        // saved locally, announced and sent to the server for sorting. Then the
                        // timeline is pointed at it and the activity finishes with RESULT_OK.
                        new BabyCardItem(match, new Function0() {
                            @Override
                            public Unit invoke() {
                                if (FamilyMemberCache.getInstance().getMembersNotInTimeline().contains(finalMatch)) {
                                    ArrayList<String> ids = new ArrayList<>();
                                    ids.add(finalMatch.getMId());
                                    FamilyMemberCache.getInstance().getTimelineMembers().forEach(new Consumer<IMember>() {
                                        @Override
                                        public void accept(IMember member) {
                                            ids.add(member.getMId());
                                        }
                                    });
                                    FamilyMemberCache.getInstance().setFamilyIds(ids);
                                    EventBus.getDefault().post(new FamilyMemberUpdateEvent());
                                    UserApi.sortTimelineMembers(ids, null);
                                }
                                EventBus.getDefault().post(new TimelineMemberChangeEvent(finalMatch.getMId(), "invite_same_baby"));
                                EventBus.getDefault().post(new CloseDrawerEvent());
                                EventTracker.trackUserEvent("pet_new_page_same_name_cancel");
                                setResult(RESULT_OK);
                                InviteMemberActivity.this.finish();
                                return null;
                            }
                        }, new Function1() {
                            // The second callback closes the dialog and creates the new member
                            // anyway, despite the same name.
                            @Override
                            public Object invoke(Object o) {
                                ((BabyCardItem) o).dismiss();
                                createMember();
                                EventTracker.trackUserEvent("pet_new_page_same_name_continue");
                                return null;
                            }
                        }, true).showDialog(getSupportFragmentManager());
                        EventTracker.trackUserEvent("pet_new_page_same_name");
                    } else {
                        createMember();
                    }
                }
            }
            break;
            case R.id.txtName:
                txtName.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the typed name and birthday into the member. When the gender is "male" or "female"
     * the relationship is replaced with "son" or "daughter"; any other gender leaves it unchanged.
     * The avatar page then opens, and no request is sent until its done button is pressed.
     */
    public void createMember() {
        EventTracker.trackEventWithSource(null, "family_create_family_page_click_add", "relation", member.getMRelationship());
        member.setRemarksName(txtName.getText().toString());
        member.setMBirthday(birthday != null ? birthday.getTimeInMillis() : null);
        if (!TextUtils.isEmpty(member.getMRelationship())
                && !TextUtils.isEmpty(member.getMGender())) {
            switch (member.getMGender()) {
                case "male":
                    member.setMRelationship("son");
                    break;
                case "female":
                    member.setMRelationship("daughter");
                    break;
            }
        }
        setAddAvatarMode(true);
    }

    /**
     * Checked in order: a non-empty name, a legal birthday, and then a rule that an "unknown"
     * gender is not allowed for a non-pet whose birthday gives an age of zero or more years. The
     * last line also needs a birthday and shown text, but it has no toast, so a missing birthday
     * returns false silently even when needToast is true.
     */
    public final boolean validateInput(boolean needToast) {
        if (txtName.length() < 1) {
            if(needToast)
                ToastUtils.showToastRes(R.string.dialog_name_empty);
            return false;
        }
        if (birthday != null && !member.checkBirthdayLegality(birthday.getTimeInMillis())) {
            if(needToast)
                ToastUtils.showToastRes(R.string.toast_birthday_invalidate);
            return false;
        }
        if ("unknown".equals(member.getMGender()) && !"pet".equals(member.getMRelationship()) && birthday != null) {
            long age = DateUtils2.yearsBetween(new Date(), birthday.getTime());
            if (age >= 0) {
                if(needToast)
                    ToastUtils.showToastRes(R.string.gender_unknown_people_not_support);
                return false;
            }
        }
        return birthday != null && !TextUtils.isEmpty(tvBirthday.getText().toString());
    }

    /**
     * The second option switches to the child or pet create form; every choice closes the dialog.
     */
    public final void onNoPhoneDialogResult(OptionDialog dialog, int which) {
        if (which == R.id.tv_option_lable_2) {
            //Create family without phoneNum
            EventTracker.trackUserEvent("family_add_family_page_no_phone_create");
            applyChildLayout();
        }

        dialog.dismiss();
    }

    /**
     * The second option replaces the WeChat layout with the phone form; every choice closes the
     * dialog.
     */
    public final void onNoWechatDialogResult(OptionDialog dialog, int which) {
        if (which == R.id.tv_option_lable_2) {
            //please add her/him by phone
            inviteWithWechatLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            EventTracker.trackFailureReasons("family_add_family_group_page_no_wechat_add_by_phone", source, member.getMRelationship());
        }

        dialog.dismiss();
    }

    /**
     * Clears the static WeChat handler so it no longer refers to this activity, then opens
     * InviteWithWechatActivity for the member and finishes.
     */
    public final void openInviteWithWechat() {
        hideProgressDialog();
        InviteWithWechatActivity.start(InviteMemberActivity.this, null, member);
        WXEntryActivity.setEventHandler(null);
        InviteMemberActivity.this.finish();
    }

    /**
     * An empty phone disables the button. For area code "86" the number must also pass
     * isPhoneNumber; for any other code, any non-empty digit string enables it.
     */
    public final void refreshDoneButtonState() {
        if (TextUtils.isEmpty(phone)) {
            doneBtn.setEnabled(false);
        } else if ("86".equalsIgnoreCase(areaCode) && !StringFormatUtils.isPhoneNumber(phone)) {
            doneBtn.setEnabled(false);
        } else {
            doneBtn.setEnabled(true);
        }

    }

    /**
     * Request 12 returns a country number whose first character is dropped, so "+44" is stored as
     * "44"; the extras are read without a null check when the result is OK. Request 13 puts a
     * phone into the field, spaced for display, with the cursor at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            //change country code
            if (resultCode == RESULT_OK) {
                Bundle b = data.getExtras();
                String inputNum = b.getString("countryNumber");
                if (!TextUtils.isEmpty(inputNum)) {
                    areaCode = inputNum.substring(1);
                    areaCodeTv.setText("+" + areaCode);
                    refreshDoneButtonState();
                }
            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Bundle b = data.getExtras();
                String inputNum = b.getString("phone");
                if (!TextUtils.isEmpty(inputNum)) {
                    phone = inputNum;
                    contactEt.setText(StringFormatUtils.formatPhoneWithSpaces(phone));
                    contactEt.setSelection(contactEt.getText().length());
                    refreshDoneButtonState();
                }
            }
        } else if (requestCode == 8000) {
            if (data != null) {
                String path = data.getStringExtra("output");
                if(path != null) {
                    File file = new File(path);
                    if (file.exists() && file.length() > 0) {
                        this.avatarPath = path;
                        member.setMAvatar(path);
                        refreshAvatar();
                    }
                }
            }
        } else if (requestCode == 5338) {
            openInviteWithWechat();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the static WeChat handler so a later WeChat response cannot call back into this
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WXEntryActivity.setEventHandler(null);
    }
}
