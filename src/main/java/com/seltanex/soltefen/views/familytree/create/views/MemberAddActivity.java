/*
 * Collects a new family member's remark name, gender, birthday, optional phone number and avatar,
 * then either creates the member on the server or sends a phone invitation. The static
 * launchActivity helpers pack flags, the main member id and a relation into intent extras, and one
 * of them first posts a sticky MemberAddEnterBean. getIntentDataInActivityBase reads these and
 * builds the member object that every other method edits. One layout holds three pages (edit,
 * phone and avatar), and the visibility of their containers is the only page state; canCreate, the
 * click handler and onBackPressed all read it. Pressing create validates and moves forward a page,
 * and done on the avatar page sends the request and, on success, opens the created screen and
 * finishes.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.GetCountryCodeActivity;
import com.seltanex.soltefen.views.familytree.circle.event.NodeRefreshEvent;
import com.seltanex.soltefen.views.familytree.circle.model.FamiModel;
import com.seltanex.soltefen.views.familytree.create.widget.SelectParentView;
import com.seltanex.soltefen.views.familytree.dialog.ButtonRemoveTipsDialog;
import com.seltanex.soltefen.views.familytree.dialog.FamilyTreePhoneTipsDialog;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.register.GuideForAddFamilyActivity;
import com.seltanex.soltefen.views.familytree.views.MemberCreatedActivity;
import com.seltanex.soltefen.views.familytree.widgets.LandscapeSelector;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

import org.greenrobot.eventbus.EventBus;

public class MemberAddActivity extends ActivityBase {

    /**
     * Carries a ready-made member into the activity as a sticky EventBus event instead of through
     * intent extras.
     */
    public static class MemberAddEnterBean {
        public IMember mIMember;

        public MemberAddEnterBean(IMember m) {
            mIMember = m;
        }
    }

    @BindView(R.id.btn_avatar_done) TextView mDoneBtn;
    @BindView(R.id.iv_image_bg) ImageView imgBgIv;
    @BindView(R.id.relation_tv) TextView relationTv;
    @BindView(R.id.avatar_iv) ImageView avatarIv;
    @BindView(R.id.avatar_layout) LinearLayout avatarLayout;
    @BindView(R.id.phone_layout) LinearLayout phoneLayout;

    @BindView(R.id.layoutGetParent) SelectParentView layoutGetParents;
    @BindView(R.id.parent_layout) LinearLayout parentLayout;
    @BindView(R.id.has_no_baby_tv) TextView noBabyTv;
    @BindView(R.id.txtName) EditText txtName;
    @BindView(R.id.btn_create) TextView tvCreate;
    @BindView(R.id.member_add_tips_tv) TextView mMemberAddTipsTv;
    @BindView(R.id.add_member_name_title_tv) TextView mNameTitleTv;
    @BindView(R.id.btn_avatar_tv) TextView addAvatarTv;
    @BindView(R.id.et_phone) EditText contactEt;
    @BindView(R.id.add_avatar_tips_tv) TextView addAvatarTipsTv;
    @BindView(R.id.phone_tips_tv) TextView phoneTipsTV;
    @BindView(R.id.add_member_layout) FrameLayout addMemberLayout;
    @BindView(R.id.simple_info_layout) LinearLayout simpleInfoLayout;
    @BindView(R.id.gender_layout) LinearLayout genderLayout;

    @BindView(R.id.sibling_gender_layout) ViewGroup siblingGenderLayout;
    @BindView(R.id.add_member_sibling_ls) LandscapeSelector mSiblingLS;

    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.host_layout) LinearLayout hostLayout;
    @BindView(R.id.host_avatar_iv) ImageView hostAvatarIv;
    @BindView(R.id.family_avatar_iv) ImageView familyAvatarIv;
    @BindView(R.id.host_tv) TextView hostTv;

    @BindView(R.id.layoutGetGender) LayoutGetGender layoutGetGender;
    @BindView(R.id.tvBirthday) TextView tvBirthday;
    @BindView(R.id.tv_area_code) TextView areaCodeTv;

    /**
     * Stays null until a date is confirmed in the picker, and canCreate rejects every non-pet
     * member while it is null.
     */
    private Calendar birthday;

    /**
     * When set, the action bar back icon is hidden and onBackPressed ignores the back key.
     */
    private boolean needHideBack;
    /**
     * Read from the "key" extra with a default of true; only while it is set does canCreate
     * recompute needBindPhone from the birthday.
     */
    private boolean needCheckAgeForPhone;
    private boolean fromRegister;
    private boolean addFromCircle;
    private DateSelectDialog dlgBirthday;
    /**
     * Set only from a result under request code 8000 whose file exists and is non-empty; the done
     * button refuses to submit while it is empty.
     */
    private String avatarSrcPath;
    /**
     * Recomputed by canCreate for child and grandchild relations. It decides whether the create
     * button routes through the phone page and where back from the avatar page returns.
     */
    private boolean needBindPhone;
    /**
     * Id of the member the new person is added relative to; an empty value and the current user's
     * id both mean the user themself.
     */
    private String mainMemberId;
    /**
     * Loaded only when mainMemberId names someone other than the current user; when present,
     * freshHostLayout switches to the two-avatar header.
     */
    private IMember mainMember;
    private IMember member;
    private String baseRelation;

    /**
     * Filled by freshAddTips for child-type relations and 0 otherwise. setMultiBarStatus reads it,
     * so freshAddTips has to run first.
     */
    int parentAge = 0;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // These extra keys match those written by the private launchActivity: "extra_boolean" is
        // needHideBack, "key" is needCheckAge, "flag" is isRegister and "from" is addFromCircle.
        needHideBack = getIntent().getBooleanExtra("extra_boolean", false);
        needCheckAgeForPhone = getIntent().getBooleanExtra("key", true);
        fromRegister = getIntent().getBooleanExtra("flag", false);
        addFromCircle = getIntent().getBooleanExtra("from", false);
        mainMemberId = getIntent().getStringExtra("id");
        // The id is compared as a string, ignoring case, against the user id joined to an empty
        // string, so a main member is looked up only for another person.
        if (!TextUtils.isEmpty(mainMemberId)
            && !mainMemberId.equalsIgnoreCase(UserProvider.getUserId() + "")) {
            mainMember = MemberProvider.getInstance().getMemberById(mainMemberId);
        }
        // removeStickyEvent returns the bean posted by the IMember launcher and also clears it, so
        // a later relation-only launch cannot pick up a stale member.
        MemberAddEnterBean m = EventBus.getDefault().removeStickyEvent(MemberAddEnterBean.class);
        if (m != null && m.mIMember != null) {
            member = m.mIMember;
        } else {
            // With no ready-made member, a fresh one is derived from an empty UserEntity, the main
            // member and the "relations" extra.
            UserEntity user = new UserEntity();
            member = MemberProvider.createMemberByRelation(user,
                    MemberProvider.getInstance().getMemberById(mainMemberId),
                    getIntent().getStringExtra("relations"));
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.add_member;
    }

    @Override
    protected void initActivityBaseView() {
        setActionBarTransparent();
        hideActionbarShadow();
        setTitle(null);

        // Both watchers rerun canCreate without toasts after every edit. This repaints the create
        // button and, on the phone page, copies the typed number into the member.
        txtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshBottomBtnState();
            }
        });
        contactEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                refreshBottomBtnState();
            }
        });
        if(needHideBack){
            hideActionBarBackIcon();
        }
        // The relation label gets a top margin of 144dp on screens taller than 1280 pixels and
        // 80dp otherwise; a height of exactly 1280 gets 80dp.
        ViewHelper.setMargins(relationTv, 0, DeviceUtils.dpToPx(DeviceUtils.screenHPixels>1280?144:80), 0, 0);
        // There are three statistics paths: registration with the back key hidden, registration
        // otherwise, and the family tab.
        if (fromRegister) {
            if (needHideBack) {
                THStatisticsUtils.recordEvent(null, "baby_new_page", "from", "normal");
            } else {
                THStatisticsUtils.recordEvent("baby_skip_invite_create_family");
            }
        } else {
            THStatisticsUtils.recordEvent("family_tab_invite_create_family");
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // checkView sets the name title and shows the edit page before any field is filled.
        checkView();

        refreshImgBG();
        refreshGender();
        refreshBirthday();
        txtName.setText(member.getMName());
        relationTv.setText(member.getRelitionWithSB(mainMemberId));
        phoneTipsTV.setText(member.getDisplayAddTips(mainMemberId));
        // freshAddTips must come before setMultiBarStatus because it fills parentAge, which
        // decides whether a child gets the gender row or the two-option selector.
        freshAddTips();
        setMultiBarStatus();

        freshHostLayout();
        freshAvatarLayout();
        freshHasNoTips();
    }

    /**
     * Shows an age-dependent tip for child, son or daughter relations, but only when the member is
     * added relative to the user. For another main member it returns at once and parentAge stays
     * 0. Example: a user aged 50 gives parentAge 50 and tips3, an age of 49 gives tips2, and a
     * null age counts as 0 and also gives tips2.
     */
    private void freshAddTips() {
        if (!TextUtils.isEmpty(mainMemberId)
            && !mainMemberId.equalsIgnoreCase(UserProvider.getUserId() + "")) {
            return;
        }
        if ("child".equalsIgnoreCase(member.getMRelationship())
            || "son".equalsIgnoreCase(member.getMRelationship())
            || "daughter".equalsIgnoreCase(member.getMRelationship())) {
            mMemberAddTipsTv.setVisibility(View.VISIBLE);
            if (mainMember != null) {
                parentAge = mainMember.getMAge();
            } else {
                IMember user = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
                if (user != null) {
                    parentAge = user.getMAge() == null ? 0 : user.getMAge();
                }
            }
            mMemberAddTipsTv.setText(parentAge >= 50 ? R.string.add_member_tips3 : R.string.add_member_tips2);
        }
    }

    /**
     * The title names whose avatar is being set. It uses the plain display relation when the
     * member is added relative to the user (empty id or the user's own id), and otherwise the
     * relation worded against the main member.
     */
    private void freshAvatarLayout() {
        titleTv.setText(Global.getString(
                R.string.whos_avatar,
                TextUtils.isEmpty(mainMemberId) ? member.getDisplayRelation()
                : (mainMemberId.equalsIgnoreCase(UserProvider.getUserId() + "") ?
                        member.getDisplayRelation() : member.getRelitionWithSB(mainMemberId))));
        refreshAvatar();
    }

    /**
     * With a main member, the single relation label and the background image are replaced by a
     * header that shows both avatars and the relation text.
     */
    private void freshHostLayout() {
        if (mainMember != null) {
            relationTv.setVisibility(View.GONE);
            imgBgIv.setVisibility(View.GONE);
            hostLayout.setVisibility(View.VISIBLE);
            mainMember.showMemberAvatar(hostAvatarIv);
            member.showMemberAvatar(familyAvatarIv);
            hostTv.setText(member.getRelitionWithSB(mainMemberId));
        } else {
            relationTv.setVisibility(View.VISIBLE);
            imgBgIv.setVisibility(View.VISIBLE);
            hostLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pets get their own name-field title, and every other relation uses the second remarks
     * string.
     */
    private void checkView() {
        if ("pet".equals(member.getMRelationship())) {
            mNameTitleTv.setText(R.string.family_member_remarks);
        } else {
            mNameTitleTv.setText(R.string.family_member_remarks2);
        }
        showEditPage();
    }

    /**
     * Keeps the add-member container shown but swaps the edit section for the phone section.
     * refreshBottomBtnState then validates in phone mode, because canCreate checks phoneLayout
     * visibility first.
     */
    private void showBindPhonePageAgain() {
        showAvatarPage(false);
        simpleInfoLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
        refreshBottomBtnState();
    }

    /**
     * The reverse of showBindPhonePageAgain; with phoneLayout gone, canCreate validates the edit
     * fields again.
     */
    private void showEditPage() {
        showAvatarPage(false);
        simpleInfoLayout.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.GONE);
        refreshBottomBtnState();
    }

    /**
     * avatarLayout and addMemberLayout always have opposite visibility, and the tip text is
     * rebuilt with the member's pronoun on every call.
     */
    public void showAvatarPage(boolean show) {
        avatarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        addMemberLayout.setVisibility(!show ? View.VISIBLE : View.GONE);
        addAvatarTipsTv.setText(Global.getString(R.string.my_avatar_tips4, member.getPronoun()));
    }

    /**
     * Hides all three selectors, then shows one only for child or sibling. A child with parentAge
     * under 50 gets the babies-based parent picker and the gender row. A child with parentAge of
     * 50 or more, and every sibling, get the two-option selector with female as the default. Other
     * relations show no selector.
     */
    private void setMultiBarStatus(){
        parentLayout.setVisibility(View.GONE);
        genderLayout.setVisibility(View.GONE);
        siblingGenderLayout.setVisibility(View.GONE);
        switch (member.getMRelationship()) {
            case "child":
            case "sibling":
                if (parentAge < 50
                    && "child".equalsIgnoreCase(member.getMRelationship())) {
                    setWhoseBaby();
                    genderLayout.setVisibility(View.VISIBLE);
                    // Here the no-baby link is shown only during registration; freshHasNoTips may
                    // change its visibility again afterwards.
                    noBabyTv.setVisibility(fromRegister ? View.VISIBLE : View.GONE);
                } else {
                    siblingGenderLayout.setVisibility(View.VISIBLE);
                    //默认值
                    member.setMGender("female");
                    // This selected id must match the female case in the listener below, so the
                    // default selection and the member's gender agree.
                    mSiblingLS.setSelectedId("2131887070");
                    // At a density of 3.0 or more the label is fixed at 80dp, and the selector
                    // gives up 100dp instead of 120dp on top of the 80dp.
                    if (DeviceUtils.density >= 3.0f) {
                        findViewById(R.id.add_member_sibling_tv).getLayoutParams().width = DeviceUtils.dpToPx(80);
                        findViewById(R.id.add_member_sibling_tv).invalidate();
                    }
                    // The space left for the selector is the screen width minus 80dp, minus a
                    // further 100dp or 120dp depending on density.
                    int contentMaxW = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(80) - DeviceUtils.dpToPx(DeviceUtils.density >= 3.0f ? 100 : 120);
                    mSiblingLS.setData(contentMaxW,
                            new ArrayList<LandscapeSelector.LandscapeSelectorBean>() {
                                {
                                    add(new LandscapeSelector.FemailLandscapeSelector());
                                    add(new LandscapeSelector.MailLandscapeSelector());
                                }
                            });
                    // An id that matches neither case leaves the gender unchanged, and the avatar
                    // is redrawn either way.
                    mSiblingLS.setListener(selected -> {
                        switch (selected) {
                            case "2131887070":
                                member.setMGender("female");
                                break;
                            case "2131887880":
                                member.setMGender("male");
                                break;
                        }
                        refreshAvatar();
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * The phone code is stored without the plus sign and shown with it, so a stored "44" displays
     * as "+44".
     */
    private void freshAreaCode() {
        areaCodeTv.setText("+" + member.getMPhoneCode());
    }

    /**
     * The done button is enabled only once the member has an avatar, and the prompt switches
     * between two strings on the same test.
     */
    private void refreshAvatar() {
        member.showMemberAvatar(avatarIv);
        addAvatarTv.setText(TextUtils.isEmpty(member.getMAvatar())
                ? R.string.my_avatar_tips2 : R.string.my_avatar_tips3);
        mDoneBtn.setEnabled(!TextUtils.isEmpty(member.getMAvatar()));
    }

    private void refreshImgBG() {
        member.dynamicLoadAddMemberBG(mainMemberId, imgBgIv);
    }

    /**
     * Does nothing until a birthday is chosen, so until then the label keeps its layout text.
     */
    private void refreshBirthday() {
        if (birthday != null) {
            ViewHelper.refreshBtnBirthday(birthday, tvBirthday);
        }
    }

    /**
     * Copies the provider's babies into a new list before handing them to the picker.
     */
    private void setWhoseBaby() {
        layoutGetParents.setData(new ArrayList<>(BabyProvider.getInstance().getBabies()));
    }

    /**
     * The widget's gender codes map 3 to male, 4 to female and anything else to unknown. An
     * unknown gender later blocks create whenever a birthday is set.
     */
    private void refreshGender() {
        layoutGetGender.setChecked(member.getMGender());
        layoutGetGender.setGenderChangeListener(gender -> {
            switch (gender){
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
            refreshBottomBtnState();
        });
    }

    /**
     * Hides the keyboard, then shows a single dialog instance. The dialog is built once, starting
     * from the member's saved birthday or the current time, and is reused until the unknown-date
     * button discards it.
     */
    private void changeBirthday() {
        ActivityBaseHelper.hideSoftInput(this, txtName);
        if(dlgBirthday == null){
            Calendar c = Calendar.getInstance();
            long dateTime = System.currentTimeMillis();
            if (member != null && member.getMBirthday() != null) {
                dateTime = member.getMBirthday();
            }
            c.setTime(new Date(dateTime));
            dlgBirthday = new DateSelectDialog(this,
                    R.style.theme_dialog_transparent2, c, onDateSet, false, -1L);
        }
        dlgBirthday.show();
    }

    /**
     * Only when the screen was opened from the circle and not during registration is the link
     * shown per relation. A child shows it when the user's age is known and under 50, a pet always
     * shows it, and other relations keep their current visibility. The text then uses the member's
     * display name, and otherwise a generic child wording.
     */
    private void freshHasNoTips() {
        if (!fromRegister && addFromCircle) {
            if ("child".equalsIgnoreCase(member.getMRelationship())) {
                if (UserProvider.getUser() != null && UserProvider.getUser().getAge() != null && UserProvider.getUser().getAge() < 50) {
                    noBabyTv.setVisibility(View.VISIBLE);
                } else {
                    noBabyTv.setVisibility(View.GONE);
                }
            } else if ("pet".equalsIgnoreCase(member.getMRelationship())) {
                noBabyTv.setVisibility(View.VISIBLE);
            }
            noBabyTv.setText(Global.getString(R.string.has_no_baby, member.getMDisplayName()));
        } else {
            noBabyTv.setText(Global.getString(R.string.has_no_baby, Global.getString(R.string.relation_child)));
        }
    }

    /**
     * The button is yellow when canCreate passes without toasts and gray otherwise. It stays
     * clickable either way, and btn_create validates again with toasts.
     */
    private void refreshBottomBtnState() {
        if (canCreate(false)) {
            tvCreate.setBackgroundResource(R.drawable.round_yellow_normal);
        } else {
            tvCreate.setBackgroundResource(R.drawable.round_gray_normal);
        }
    }

    /**
     * Page state lives only in view visibility; these two checks are what canCreate, the click
     * handler and back navigation rely on.
     */
    private boolean isBindPhonePageShowing() {
        return phoneLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isSetAvatarPageShowing() {
        return avatarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Validates the page that is showing and has side effects, and it runs on every text change
     * and gender change, not only on a press. On the phone page it copies the field into the
     * member and checks only the phone. On the edit page it requires a name, a legal birthday if
     * one is set, a known gender if a birthday is set, and a birthday unless the member is a pet.
     */
    private boolean canCreate(boolean showToast) {
        if (isBindPhonePageShowing()) {
            // The member's phone tracks the field on each call, so whatever was last typed is what
            // btn_avatar_done sees.
            member.setMPhone(contactEt.getText().toString());
            return ViewHelper.checkPhoneAndToast(member.getMPhoneCode(), member.getMPhone(), showToast);
        }

        if (txtName.length() < 1) {
            if (showToast) {
                THToast.show(R.string.nameNotNull);
            }
            return false;
        }
        // A null or empty relation skips the birthday legality checks entirely.
        if (!TextUtils.isEmpty(member.getMRelationship())) {
            switch (member.getMRelationship()) {
                case "child":
                case "son":
                case "daughter":
                case "grandson":
                case "granddaughter":
                case "grandson_law":
                case "granddaughter_law":
                    if (birthday != null) {
                        if (!member.checkBirthdayLegality(birthday.getTimeInMillis())) {
                            if (showToast) {
                                THToast.show(R.string.user_birthday_illegal);
                            }
                            return false;
                        }
                    }
                    // Example: a birthday giving age 13 leaves needBindPhone false, ages 14 and 69
                    // set it true, and 70 clears it. No birthday gives a null age and false. With
                    // needCheckAgeForPhone off, the previous value is kept.
                    if (needCheckAgeForPhone) {
                        Integer age = null;
                        if (birthday != null) {
                            age = DateHelper.getYears(new Date(), birthday.getTime());
                        }
                        needBindPhone = age != null && age >= 14 && age < 70;
                    }
                    break;
                default:
                    if (birthday != null && !member.checkBirthdayLegality(birthday.getTimeInMillis())) {
                        if (showToast) {
                            THToast.show(R.string.user_birthday_illegal);
                        }
                        return false;
                    }
                    break;
            }
        }
        // An unknown gender fails only once a birthday is set and getYears returns zero or more.
        if ("unknown".equals(member.getMGender())) {
            if (birthday != null && DateHelper.getYears(new Date(), birthday.getTime()) >= 0) {
                if (showToast) {
                    THToast.show(R.string.gender_can_not_null);
                }
                return false;
            }
        }
        // Pets can be created with no birthday; every other member needs both the Calendar and
        // non-empty label text.
        return "pet".equalsIgnoreCase(member.getMRelationship())
                || (birthday != null && !TextUtils.isEmpty(tvBirthday.getText().toString()));
    }

    /**
     * One handler serves every clickable view. btn_create and btn_avatar_done are debounced and
     * record statistics before they act.
     */
    @OnClick({R.id.txtNameBtn, R.id.btn_create, R.id.btn_avatar_tv, R.id.btn_avatar_done,
            R.id.tv_no_phone, R.id.tv_area_code,
            R.id.has_no_baby_tv, R.id.avatar_iv, R.id.tvBirthday, R.id.btnBirthday,
            R.id.layoutGetGender, R.id.layoutGetParent})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtNameBtn:
                txtName.requestFocus();
                break;
            case R.id.btnBirthday:
                changeBirthday();
                break;
            case R.id.avatar_iv:
            case R.id.btn_avatar_tv:
                // Opens the square media picker with request code 9101.
                GetMediaActivity.launchToSquareActivity(this, 9101);
                break;
            case R.id.btn_avatar_done:
                if (AntiShakeUtils.isInvalidClick(v))
                    return;
                if (fromRegister) {
                    if (needHideBack) {
                        THStatisticsUtils.recordEvent(null, "baby_avatar_page_next", "from", "normal");
                    } else {
                        THStatisticsUtils.recordEvent("baby_skip_invite_create_family_avatar_done");
                    }
                } else {
                    THStatisticsUtils.recordEvent("family_tab_invite_create_family_avatar_done");
                }
                // Submitting needs a picked avatar path. If the member has no phone it creates the
                // member directly, and if it has one it sends an invitation instead.
                if (TextUtils.isEmpty(avatarSrcPath)) {
                    THToast.show(R.string.my_avatar_tips);
                } else {
                    if (TextUtils.isEmpty(member.getMPhone())) {
                        createMemberToServer();
                    } else {
                        inviteMember();
                    }
                }
                break;
            case R.id.btn_create:
                if (AntiShakeUtils.isInvalidClick(v))
                    return;
                if (fromRegister) {
                    if (needHideBack) {
                        THStatisticsUtils.recordEvent(null, "baby_new_page_next", "from", "normal");
                    } else {
                        THStatisticsUtils.recordEvent("baby_skip_invite_create_family_next");
                    }
                } else {
                    THStatisticsUtils.recordEvent("family_tab_invite_create_family_next");
                }
                // Toasts explain the first rule that fails. On success the name and birthday are
                // written into the member before the relation is remapped.
                if (canCreate(true)) {
                    member.setRemarksName(txtName.getText().toString());
                    member.setMBirthday(birthday != null ? birthday.getTimeInMillis() : null);
                    // Turns the generic relation into a gender-specific one only after validation
                    // passes. A gender with no case leaves the relation unchanged. For sibling,
                    // every gender except male becomes sister. Later presses map again from the
                    // relation seen on the first press, so a changed gender is followed.
                    // canCreate still lists son and daughter, so the birthday check keeps applying
                    // to them.
                    if (!TextUtils.isEmpty(member.getMRelationship())) {
                        if (baseRelation == null) {
                            baseRelation = member.getMRelationship();
                        }
                        switch (baseRelation) {
                            case "parent":
                                switch (member.getMGender()) {
                                    case "male":
                                        member.setMRelationship("dad");
                                        break;
                                    case "female":
                                        member.setMRelationship("mom");
                                        break;
                                }
                                break;
                            case "grandparent":
                                switch (member.getMGender()) {
                                    case "male":
                                        member.setMRelationship("grandpa");
                                        break;
                                    case "female":
                                        member.setMRelationship("grandma");
                                        break;
                                }
                                break;
                            case "grandchild":
                                switch (member.getMGender()) {
                                    case "male":
                                        member.setMRelationship("grandson");
                                        break;
                                    case "female":
                                        member.setMRelationship("granddaughter");
                                        break;
                                }
                                break;
                            case "child":
                                switch (member.getMGender()) {
                                    case "male":
                                        FamiModel.addRelation = "son";
                                        member.setMRelationship("son");
                                        break;
                                    case "female":
                                        FamiModel.addRelation = "daughter";
                                        member.setMRelationship("daughter");
                                        break;
                                }
                                break;
                            case "sibling":
                                switch (member.getMGender()) {
                                    case "male":
                                        FamiModel.addRelation = "brother";
                                        member.setMRelationship("brother");
                                        break;
                                    default:
                                        FamiModel.addRelation = "sister";
                                        member.setMRelationship("sister");
                                        break;
                                }
                                break;
                        }
                    }
                    // Page routing after a valid press: with needBindPhone, the edit page leads to
                    // the phone page and the phone page leads on to the avatar page; without it,
                    // the press goes straight to the avatar page.
                    if(needBindPhone){
                        if(isBindPhonePageShowing()){
                            showAvatarPage(true);
                        }else{
                            showBindPhonePageAgain();
                        }
                    }else{
                        showAvatarPage(true);
                    }
                }
                break;
            case R.id.has_no_baby_tv:
                // During registration the link jumps to the add-family guide and closes this
                // screen. Otherwise a confirmation dialog stores a hide flag chosen by relation
                // (pet, sibling, or the child key for anything else), posts NodeRefreshEvent for
                // subscribers and finishes.
                if (fromRegister) {
                    GuideForAddFamilyActivity.launchActivity(this, true,
                            GuideForAddFamilyActivity.getDefaultRelationWithMe(true));
                    finish();
                } else {
                    ButtonRemoveTipsDialog.show(MemberAddActivity.this, member, () -> {
                        if ("pet".equalsIgnoreCase(member.getMRelationship())) {
                            SoltefenKVProvider.getInstance().putUserKVBoolean("FAMILY_TREE_HIDE_ADD_PET", true);
                        } else if ("sibling".equalsIgnoreCase(member.getMRelationship())) {
                            SoltefenKVProvider.getInstance().putUserKVBoolean("FAMILY_TREE_HIDE_ADD_SIBLING", true);
                        } else {
                            SoltefenKVProvider.getInstance().putUserKVBoolean("FAMILY_TREE_HIDE_ADD_CHILD", true);
                        }
                        EventBus.getDefault().post(new NodeRefreshEvent());
                        finish();
                    });
                }
                break;
            case R.id.tv_area_code:
                // The country code picker uses request code 12, which onActivityResult handles.
                GetCountryCodeActivity.launchActivityForResult(this, 12);
                break;
            case R.id.tv_no_phone:
                // Confirming with the first dialog button drops the phone, so done will create the
                // member rather than invite. On the phone page it also advances to the avatar
                // page.
                FamilyTreePhoneTipsDialog.launch(getSupportFragmentManager(), member.getDisplayRelation(), member.getPronoun(), (dlg, btn) -> {
                    if (btn == R.id.simple_dialog_btn1) {
                        member.setMPhone(null);
                        contactEt.setText(null);
                        if (isBindPhonePageShowing()) {
                            showAvatarPage(true);
                            refreshBottomBtnState();
                        }
                    }
                    dlg.dismiss();
                });
                break;
            case R.id.layoutGetGender:
            case R.id.layoutGetParent:
                // Taps on the gender and parent widgets only hide the keyboard.
                ActivityBaseHelper.hideSoftInput(this, v);
                break;
        }
    }

    /**
     * Blocks repeat taps and shows an uncancelable wait dialog until the server replies. On
     * failure both are undone so the user can retry.
     */
    private void createMemberToServer() {
        mDoneBtn.setClickable(false);
        showWaitingUncancelDialog();
        FamilyServerFactory.create(mainMemberId, member, new THDataCallback<UserRelation>() {
            @Override
            public void dataLoadSuccess(int flag, UserRelation ret) {
                if (fromRegister) {
                    // During registration only the first created child is remembered globally,
                    // along with its age, and later creations leave it unchanged. In this path the
                    // new member is also added to the local cache.
                    if (GlobalData.gRegisterLastCreateMember == null && ret.isChild()) {
                        GlobalData.gRegisterLastCreateMember = ret;
                        GlobalData.gRegisterLastCreateMemberAge = ret.getMAge();
                    }
                    MemberProvider.getInstance().addMemberToCache(ret, "create:820");
                    MemberCreatedActivity.launchActivity(MemberAddActivity.this, mainMemberId, ret, fromRegister, true);
                } else {
                    MemberCreatedActivity.launchActivity(MemberAddActivity.this, mainMemberId, ret, fromRegister, true);
                }
                finish();
            }

            @Override
            public void dataLoadFail(int errorType, ServerError e) {
                hideProgressDialog();
                mDoneBtn.setClickable(true);
            }
        });
    }

    /**
     * Sends the invitation with the member's phone, phone code and relation as remapped by the
     * create press. A reply with no url stops after hiding the dialog and leaves the screen open.
     */
    private void inviteMember() {
        showWaitingUncancelDialog();
        FamilyServerFactory.invite(mainMemberId, member.getMPhone(), member.getMPhoneCode(),
                member.getMRelationship(), null, new THDataCallback<MemberInvitationBean>() {
                    @Override
                    public void dataLoadSuccess(int flag, MemberInvitationBean ret) {
                        hideProgressDialog();
                        if (ret == null || TextUtils.isEmpty(ret.url)) {
                            return;
                        }
                        // The share link goes to WeChat when it is installed and otherwise a toast
                        // is shown. Either way the created screen then opens with the local member
                        // and this screen finishes.
                        if (DeviceUtils.isWechatInstalled()) {
                            SNSShareHelper.shareWebToWechat(MemberAddActivity.this, ret.url, ret.avatar, ret.title,
                                    ret.content, "weixin");
                        } else {
                            THToast.show(R.string.prompt_exception_Wechat);
                        }
                        MemberCreatedActivity.launchActivity(MemberAddActivity.this, mainMemberId, member, fromRegister, false);
                        finish();
                    }

                    @Override
                    public void dataLoadFail(int errorType, ServerError error) {
                        THToast.debugShow("\u9080\u8bf7\u5bb6\u4eba\u5931\u8d25");
                        // Failure only hides the dialog, leaving the user on the avatar page to
                        // try again.
                        hideProgressDialog();
                    }
                });
    }

    private void requestContactPermission() {
    }

    /**
     * Back walks the pages in reverse. The avatar page goes to the phone page when needBindPhone
     * is set and to the edit page otherwise, the phone page goes to the edit page, and the edit
     * page leaves the screen. With needHideBack the key is ignored.
     */
    @Override
    public void onBackPressed() {
        if (needHideBack) {
        } else {
            if (isSetAvatarPageShowing()) {
                if (needBindPhone) {
                    showBindPhonePageAgain();
                } else {
                    showEditPage();
                }
            } else if (isBindPhonePageShowing()) {
                showEditPage();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 8000 accepts an output path only when the file exists and has content. That path
        // then becomes the member's avatar and enables submission.
        switch (requestCode) {
            case 8000:
                if (data != null) {
                    String path = data.getStringExtra("output");
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            avatarSrcPath = path;
                            member.setMAvatar(avatarSrcPath);
                            refreshAvatar();
                            if (fromRegister) {
                                if (needHideBack) {
                                    THStatisticsUtils.recordEvent(null, "baby_avatar_page_added", "from", "normal");
                                } else {
                                    THStatisticsUtils.recordEvent("baby_skip_invite_create_family_avatar_added");
                                }
                            } else {
                                THStatisticsUtils.recordEvent("family_tab_invite_create_family_avatar_added");
                            }
                        }
                    }
                }
                break;
            case 12:
                // The returned country number has its first character dropped; for example "+44"
                // is stored as "44" and shown as "+44" again by freshAreaCode.
                if (resultCode == Activity.RESULT_OK) {
                    String countryCode = data.getExtras().getString("countryNumber");
                    if (!TextUtils.isEmpty(countryCode)) {
                        member.setMPhoneCode(countryCode.substring(1));
                        freshAreaCode();
                        refreshBottomBtnState();
                    }
                }
                break;
            case 13:
                // Request 13 fills the name and phone fields from the returned extras, but only
                // when a number is present, and puts the caret at the end of the number.
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getExtras().getString("name");
                    String number = data.getExtras().getString("phone");
                    if (!TextUtils.isEmpty(number)) {
                        member.setMPhone(number);
                        txtName.setText(name);
                        contactEt.setText(number);
                        contactEt.setSelection(number.length());
                        refreshBottomBtnState();
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (getCurrentFocus() == txtName) {
                changeBirthday();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Posts the member as a sticky event before starting, so getIntentDataInActivityBase uses it
     * instead of building one from the relation.
     */
    public static void launchActivity(Context context, String id, IMember member, boolean isRegister, boolean needCheckAge) {
        EventBus.getDefault().postSticky(new MemberAddEnterBean(member));
        launchActivity(context, id, member.getMRelationship(), isRegister, needCheckAge, false, false);
    }

    @Deprecated
    public static void launchActivityFromCircle(Context context, String id, String relation, boolean isRegister) {
        launchActivity(context, id, relation, isRegister, true, false,true);
    }

    /**
     * Relation-only launch with the age check for phone binding turned on.
     */
    public static void launchActivity(Context context, String id, String relation, boolean isRegister) {
        launchActivity(context, id, relation, isRegister, true,false, false);
    }

    /**
     * The one place that writes the intent extras read back in getIntentDataInActivityBase.
     */
    private static void launchActivity(Context context, String id, String relation, boolean isRegister, boolean needCheckAge,
                                       boolean needHideBack, boolean addFromCircle) {
        Intent intent = new Intent(context, MemberAddActivity.class);
        intent.putExtra("key", needCheckAge);
        intent.putExtra("flag", isRegister);
        intent.putExtra("id", id);
        intent.putExtra("extra_boolean", needHideBack);
        intent.putExtra("from", addFromCircle);
        intent.putExtra("relations", relation);
        context.startActivity(intent);
    }

    /**
     * Picker callback. The unknown-date button closes and discards the dialog without touching
     * birthday, so the next open rebuilds it. Any other button copies the selected date into
     * birthday, creating the Calendar on first use, then repaints the label and the create button.
     */
    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.unknown_date_tv) {
                dlgBirthday.dismiss();
                dlgBirthday = null;
                return;
            }
            if (birthday == null) {
                birthday = Calendar.getInstance();
            }
            birthday.setTime(dlgBirthday.getDateSelected());
            ViewHelper.refreshBtnBirthday(birthday, tvBirthday);
            refreshBirthday();
            refreshBottomBtnState();
            dlgBirthday.dismiss();
        }
    };
}
