/*
 * Collects a new child's name, birthday and gender and the user's relationship to it, checks them,
 * and saves the child to the server, either during registration or from elsewhere in the app. The
 * input widgets write into the shared member object and birthdayCalendar. The next button runs
 * validateInput, sets the relationship from the gender and calls submitBaby. On success the
 * server's flag either opens a trial page for an older baby or leads to handleCreatedBaby, which
 * caches the member, starts face detection and finishes with RESULT_OK. The EventBus registration
 * made in initActivityBaseView is undone in onDestroy, and a TagEvent received in between closes
 * the screen.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionActivity;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionComposeActivity;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.trial.VipWebTrialActivity;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;

import analytics.AnalyticsLogger;
import analytics.EventTracker;
import analytics.FacebookEvents;
import analytics.GdtAnalytics;
import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import view.KeyboardHeightHelper;
import member.MemberEvent;
import app.network.ServerCallback;
import prefs.PreferenceStore;
import tag.TagEvent;
import click.ClickUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBabyForRegisterActivity extends ActivityBase {

    @BindView(R.id.main_root)
    ViewGroup rootView;
    @BindView(R.id.fake_layout)
    ViewGroup fakeLayout;
    @BindView(R.id.fake_title_tv)
    TextView fakeTitleTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_member_tips_tv)
    TextView mMemberAddTipsTv;
    @BindView(R.id.user_name)
    EditText txtName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.layout_gender)
    LayoutGetGender layoutGetGender;
    @BindView(R.id.layout_relationship)
    LayoutGetRelationship layoutGetRelationship;
    @BindView(R.id.gendar_layout)
    ViewGroup gendarLayout;
    @BindView(R.id.parent_layout)
    ViewGroup parentLayout;
    @BindView(R.id.simple_info_layout)
    LinearLayout simpleInfoLayout;
    @BindView(R.id.for_register_next)
    TextView tvCreate;
    @BindView(R.id.addMemberLayout)
    ViewGroup addMemberLayout;
    @BindView(R.id.toolbar_back)
    View mBackBtn;
    @BindView(R.id.toolbar_skip)
    TextView mSkipBtn;
    @BindView(R.id.btn_find_baby)
    TextView btnFindBaby;

    public String userId;
    /**
     * True when started with the "flag" extra set: the back button is then hidden, and
     * handleCreatedBaby records the child in GlobalData and posts MemberEvent.
     */
    public boolean fromRegister;
    /**
     * Stays null until a date is confirmed in the picker, and validateInput refuses to submit
     * while it is null.
     */
    public Calendar birthdayCalendar;
    /**
     * Created lazily by changeBirthday and then reused; it is set back to null only on cancel, so
     * the next open is built afresh six months before today.
     */
    public DateTimePickerDialog birthdayPicker;
    /**
     * The record being built: applyGender sets its gender, and the next button sets its name,
     * birthday and relationship. After an older-baby save it is replaced by the server's copy,
     * which onActivityResult later passes on.
     */
    public IMember member;
    /**
     * Serves both buttons of the date picker: the cancel id throws the dialog away, and any other
     * id copies the picked date into birthdayCalendar and shows it.
     */
    public final View.OnClickListener dateSetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel) {
                birthdayPicker.dismiss();
                birthdayPicker = null;
            } else {
                if (birthdayCalendar == null) birthdayCalendar = Calendar.getInstance();
                birthdayCalendar.setTime(birthdayPicker.getDate());
                ViewUtils.setDateText(birthdayCalendar, tvBirthday);
                updateBirthdayText();

                birthdayPicker.dismiss();
            }
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_baby_in_register;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The extra defaults to false, so a launch without it counts as not coming from
        // registration.
        fromRegister = getIntent().getBooleanExtra("flag", false);
        userId = UserSession.getUserId() + "";
        // Starts from the cached record of the signed-in user with the relationship "child"; later
        // steps overwrite its fields before it is sent.
        member = FamilyMemberCache.applyRelationship(new UserEntity(), FamilyMemberCache.getInstance().getMember(userId), "child");
    }

    @Override
    public void initActivityBaseView() {
        EventBus.getDefault().register(this);
        setStatusBarTransparent();
        getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.white));
        mBackBtn.setVisibility(fromRegister ? View.GONE : View.VISIBLE);
        layoutGetRelationship.setFm(getSupportFragmentManager(), Global.getStringResource(R.string.relationship));
        // While the keyboard is open, toggleFakeTitle swaps the full header for a compact one.
        KeyboardHeightHelper.addKeyboardListener(this, rootView, (v, show, keyBoardH) -> {
            AddBabyForRegisterActivity.this.toggleFakeTitle(v, show, keyBoardH);
        });
        tvBirthday.setHint(Global.getStringResource(R.string.birthday_hint));
        EventTracker.trackEventWithSource(null, "baby_new_page","from","register");
    }

    @Override
    public void loadDataOnCreate() {
        initGenderLayout();
        updateBirthdayText();
        User user = UserSession.getCurrentUser();
        // Preselects dad or mom from the user's gender; if the user is neither, nothing is
        // selected and validateInput blocks saving until a relationship is chosen.
        if (user != null) {
            if (user.isMale())
                layoutGetRelationship.setChecked("dad");
            else if (user.isFemale())
                layoutGetRelationship.setChecked("mom");
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    private void changeBirthday() {
        // The keyboard is closed first so the dialog is not drawn under it.
        ActivityBaseHelper.hideKeyboard(this, txtName);
        if (birthdayPicker == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // Calendar.add rolls back across the year boundary when needed, so the picker always
            // opens six months before today.
            c.add(Calendar.MONTH, -6);
            birthdayPicker = new DateTimePickerDialog(this, R.style.SingleButtonDialog, c, dateSetListener, false, -1L);
        }
        birthdayPicker.show();
        birthdayPicker.setTitleText(Global.getStringResource(R.string.birthday_hint));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        // Any TagEvent posted while this screen is registered closes it.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1001 goes home and finishes, whatever the result code was.
        if (requestCode == 1001) {
            Global.openHomeActivity(SolteFenApplication.getInstance2());
            finish();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            handleCreatedBaby(member);
        }
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_skip, R.id.for_register_next, R.id.baby_birthday, R.id.registerToFindBaby, R.id.btn_find_baby, R.id.layout_gender, R.id.layout_relationship, R.id.centerView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.baby_birthday:
                changeBirthday();
                break;
            case R.id.registerToFindBaby:
                EventTracker.trackEventWithPair("baby_new_page_link", "from", "register");
                FindChildrenActivity.launchForRegister(this);
                break;
            case R.id.btn_find_baby:
                FindBabyWayActivity.Companion.launch(this, true);
                break;
            case R.id.for_register_next:
                // Ignores a second tap that follows too quickly, so the member is not submitted
                // twice.
                if(ClickUtils.isFastDoubleClick(v))
                    return;
                hideSoftInput();
                if (validateInput()) {
                    // birthdayCalendar is non-null here because validateInput has just passed, so
                    // the age in months can be reported.
                    int month = DateUtils2.monthsSince(birthdayCalendar);
                    EventTracker.trackEventDetailed(null, "baby_new_page_next", "from", "register", "age", month + "");
                    FacebookEvents.logGlobalEvent(this, "baby_new_page_next", "from", "register", "age", month + "");
                    AnalyticsLogger.logEvent("baby_new_page_next", "from", "register", "age", month + "");
                    member.setRemarksName(txtName.getText().toString());
                    member.setMBirthday(birthdayCalendar == null ? null : birthdayCalendar.getTimeInMillis());
                    // A relationship that is set and is not "pet" is replaced by one derived from
                    // gender. For example, "child" with gender "male" becomes "son". Gender
                    // "unknown" keeps the relationship unchanged.
                    if (!TextUtils.isEmpty(member.getMRelationship()) && !"pet".equalsIgnoreCase(member.getMRelationship())) {
                        switch (member.getMGender()) {
                            case "male":
                                member.setMRelationship("son");
                                break;
                            case "female":
                                member.setMRelationship("daughter");
                                break;
                            case "unknown":
                                break;
                        }
                    }
                    // The button stays disabled until onError re-enables it or the screen
                    // finishes.
                    tvCreate.setClickable(false);
                    EventTracker.trackEventWithPair("baby_avatar_page_next", "from", "register");
                    submitBaby();
                    break;
                } else
                    break;
            case R.id.layout_gender:
            case R.id.layout_relationship:
                ActivityBaseHelper.hideKeyboard(this, v);
                break;
            case R.id.centerView:
                txtName.requestFocus();
                break;
            case R.id.toolbar_skip:
                EventTracker.trackUserEvent("baby_new_page_skip");
                Global.openPig2019Main(this);
                finish();
                break;
            default:
                break;
        }
    }

    public final boolean validateInput() {
        // Checks run in order and stop at the first failure, so only one toast shows. A missing
        // birthday passes the earlier checks and is caught at the end.
        if (txtName.length() < 1) {
            ToastUtils.showToastRes(R.string.error_baby_name_cannot_empty);
            return false;
        }
        // Legality is checked only for a picked date; the missing-date case is handled further
        // down.
        if (birthdayCalendar != null && !member.checkBirthdayLegality(birthdayCalendar.getTimeInMillis())) {
            ToastUtils.showToastRes(R.string.error_birthday_cannot_empty);
            return false;
        }
        if ("unknown".equals(member.getMGender())) {
            if (birthdayCalendar != null) {
                int yearOld = DateUtils2.yearsBetween(new Date(), birthdayCalendar.getTime());
                if (yearOld >= 0) {
                    ToastUtils.showToastRes(R.string.error_baby_must_be_child);
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(layoutGetRelationship.getSelected())) {
            ToastUtils.showToastRes(R.string.have_not_chosen_relationship);
            return false;
        }
        if (birthdayCalendar == null || TextUtils.isEmpty(tvBirthday.getText().toString())) {
            ToastUtils.showToastRes(R.string.error_birthday_cannot_empty);
            return false;
        }

        return true;
    }

    public final void submitBaby() {
        showWaitingUncancelDialog();
        // The user's gender is updated locally before the request, whether or not the save
        // succeeds.
        updateUserGender();

        // The chosen relationship is sent only while its widget is visible; otherwise null is
        // passed.
        FamilyServerFactory.saveMemberInfo(userId, member, layoutGetRelationship.getVisibility() == View.VISIBLE ?
                layoutGetRelationship.getSelected() : null,
                true, new ServerCallback<UserRelation>() {
                    @Override
                    public void onSuccess(int requestId, UserRelation data) {
                        FacebookEvents.logAchievementUnlocked(AddBabyForRegisterActivity.this, "register",
                                DateUtils2.monthsSince(birthdayCalendar),
                                Global.isOverseasRegion() ? "global" : "cn");
                        // For an older baby, the server's record is kept in member and the trial
                        // page is opened instead of finishing creation. Either way, a per-baby
                        // preference such as "is_older_baby_42" records the flag.
                        if (data.getBaby().older_baby) {
                            member = data;
                            PreferenceStore.getInstance().putBoolean("is_older_baby_" + data.getBabyId(), true);
                            VipWebTrialActivity.start(AddBabyForRegisterActivity.this, data.getBabyId(), "create_baby_older");
                        } else {
                            PreferenceStore.getInstance().putBoolean("is_older_baby_" + data.getBabyId(), false);
                            handleCreatedBaby(data);
                        }
                    }

                    @Override
                    public void onError(int requestId, ServerError error) {
                        // Undoes the disabling from onClick and removes the waiting dialog so the
                        // user can try again.
                        tvCreate.setClickable(true);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Derives the current user's gender from the chosen relationship and saves it.
     */
    public final void updateUserGender() {
        User user = UserSession.getCurrentUser();
        if (user != null && layoutGetRelationship.getVisibility() == View.VISIBLE) {
            String relationship = layoutGetRelationship.getSelected();
            // Only mom, grandma and grandma_law map to female; every other value, such as dad or
            // an empty selection, sets male.
            if ("mom".equals(relationship) || "grandma".equals(relationship)
                    || "grandma_law".equals(relationship)) {
                user.gender = "female";
            } else {
                user.gender = "male";
            }
            UserSession.setCurrentUser(user, "improveUserGender:568");
        }
    }

    /**
     * When coming from registration, the first child made is kept as the registration's last
     * created member (GlobalData), which the screens after it read. MemberEvent is posted only on
     * that path. Face detection is started before this screen finishes with RESULT_OK.
     */
    public final void handleCreatedBaby(IMember data) {
        if (fromRegister) {
            // Only the first child created in this registration is kept, because later ones find
            // the field already set.
            if (GlobalData.gRegisterLastCreateMember == null && data.isChild()) {
                GlobalData.gRegisterLastCreateMember = data;
                GlobalData.gRegisterLastCreateMemberAge = data.getMAge();
            }
            EventBus.getDefault().post(new MemberEvent());
        }
        FamilyMemberCache.getInstance().putMember(data);

        // The US version uses the compose-based face detection screen, and other versions use the
        // older one. Both receive the new baby id and this class.
        if(Global.isUsVersion())
            FaceDetectionComposeActivity.start(this, data.getBabyId(), AddBabyForRegisterActivity.class);
        else
            FaceDetectionActivity.startForBaby(this, data.getBabyId(), AddBabyForRegisterActivity.class);
        EventTracker.trackEventWithPair("new_baby_created", "from", "register");
        ConvertReporter.reportAddBabyDone();
        GdtAnalytics.logAddBabyDone();
        // Returns RESULT_OK to whichever activity started this one for a result.
        setResult(RESULT_OK);
        finish();
    }

    public final void initGenderLayout() {
        layoutGetGender.setChecked(member.getMGender());
        // The widget reports an integer code, which applyGender turns into the gender string
        // stored on member.
        layoutGetGender.setGenderChangeListener((gender) -> {
            applyGender(gender);
        });
    }

    public final void updateBirthdayText() {
        // With no date chosen, the field keeps the hint set in initActivityBaseView.
        if (birthdayCalendar != null) {
            ViewUtils.setDateText(birthdayCalendar, tvBirthday);
        }
    }

    // 3 is male, 4 is female, anything else is unknown
    public final void applyGender(int gender) {
        switch (gender) {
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
    }

    public static void start(Context context, boolean fromRegister) {
        Intent intent = new Intent(context, AddBabyForRegisterActivity.class);
        intent.putExtra("flag", fromRegister);
        // An activity context receives the result under request 19052; any other context starts
        // the screen without a result.
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).startActivityForResult(intent, 19052);
        else
            context.startActivity(intent);
    }

    public final void toggleFakeTitle(View v, boolean show, int keyBoardH) {
        // Only a keyboard taller than 100 counts as shown, so smaller reports keep the full
        // header.
        if (show && keyBoardH > 100) {
            fakeLayout.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            mMemberAddTipsTv.setVisibility(View.GONE);
            btnFindBaby.setVisibility(View.GONE);
        } else {
            fakeLayout.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            mMemberAddTipsTv.setVisibility(View.VISIBLE);
            btnFindBaby.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter in the name field opens the birthday picker and consumes the key instead of
        // passing it on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getCurrentFocus() == txtName) {
            changeBirthday();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initActivityBaseView, so the destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
