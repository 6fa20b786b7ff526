/*
 * Runs a one-screen form that adds a baby to the signed-in user's family: the user types a name,
 * picks a gender, a relationship and a birthday, then presses create. getIntentDataInActivityBase
 * builds a draft member linked to the current user as a child, and the gender widget, relationship
 * picker and birthday dialog write into that draft and the birthday field. Pressing create first
 * looks for a shown member with the same display name and offers to reuse it. Otherwise submitBaby
 * validates the form, fills the draft and sends it to the server. The server's reply either opens
 * a trial page, or adds the baby to the member cache and moves on to face detection, with
 * event-bus posts so other screens refresh.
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

import butterknife.BindView;
import butterknife.OnClick;

import analytics.EventReporter;
import analytics.EventTracker;
import analytics.FacebookEvents;
import analytics.GdtAnalytics;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionActivity;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionComposeActivity;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.pig2019.events.CloseDrawerEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.trial.VipWebTrialActivity;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.member3.FamilyMemberUpdateEvent;
import app.member3.MemberCacheRefreshEvent;
import app.member3.MemberHolder;
import app.member2.BabyCardItem;
import app.network.ServerCallback;
import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;
import click.ClickUtils;

import eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

public class AddBabyNewActivity extends ActivityBase {

    @BindView(R.id.addMemberLayout)
    ViewGroup addMemberLayout;
    @BindView(R.id.backBtn)
    View backBtn;
    @BindView(R.id.txtName)
    EditText txtName;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvCreate)
    TextView tvCreate;
    @BindView(R.id.parentLayout)
    ViewGroup parentLayout;
    @BindView(R.id.layoutGetRelationship)
    LayoutGetRelationship layoutGetRelationship;
    @BindView(R.id.layoutGetGender)
    LayoutGetGender layoutGetGender;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.gendarLayout)
    ViewGroup gendarLayout;
    @BindView(R.id.simpleInfoLayout)
    LinearLayout simpleInfoLayout;
    @BindView(R.id.mMemberAddTipsTv)
    TextView mMemberAddTipsTv;

    /**
     * Current user id as a string, set once at creation and sent to the server as the owner of the
     * saved member.
     */
    public String creatorId;
    /**
     * Draft member that the form edits; the older-baby path replaces it with the server's
     * relation, so later event posts carry the saved id.
     */
    public IMember member;
    /**
     * Stays null until the user confirms a date in the picker, and validateInput rejects
     * submission while it is null.
     */
    public Calendar birthday;
    /**
     * Created lazily by changeBirthday and reused across openings; cancel sets it back to null, so
     * the next opening builds a fresh dialog.
     */
    public DateTimePickerDialog birthdayDialog;

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_baby_new;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        creatorId = String.valueOf(UserSession.getUserId());
        // The draft starts as a new UserEntity given the relationship "child" relative to the
        // creator's cached member, so it is tied to the current user before any form input.
        member = FamilyMemberCache.applyRelationship(new UserEntity(), FamilyMemberCache.getInstance().getMember(creatorId), "child");
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        layoutGetRelationship.setFm(getSupportFragmentManager(), Global.getStringResource(R.string.add_member_interactive));
        tvBirthday.setHint(R.string.str_set_birthday);
    }

    @Override
    public void loadDataOnCreate() {
        // The sections are made visible before the gender widget is seeded from the draft; on
        // first load birthday is null, so refreshBirthdayText leaves the hint in place.
        showBabyForm();
        initGenderLayout();
        refreshBirthdayText();
        User user = UserSession.getCurrentUser();
        // Preselects dad or mom from the user's own gender; with no user, or a gender that is
        // neither, nothing is checked and validateInput will demand a choice.
        if (user != null) {
            if (user.isMale()) {
                layoutGetRelationship.setChecked("dad");
            } else if (user.isFemale()) {
                layoutGetRelationship.setChecked("mom");
            }
        }
        EventTracker.trackEventWithSource(null, "baby_new_page", "from", "normal");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 is handled here: the member change event goes through
        // ThreadHelper.debounce with 500, then the screen closes.
        if (requestCode == 1001) {
            ThreadHelper.debounce(this::postMemberChangeEvent, 500);
            finish();
        }
    }

    @OnClick({R.id.backBtn, R.id.layoutGetGender, R.id.layoutGetRelationship, R.id.tvCreate, R.id.nameFocusView, R.id.birthdayBtnView, R.id.btnFindChildren, R.id.btnFindBabyWay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                this.onBackPressed();
                break;
            case R.id.tvCreate:
                // Repeat taps caught by ClickUtils.isFastClick are dropped, so one press cannot
                // start two submissions.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                String familyName = txtName.getText().toString();
                IMember selectedMember = null;
                // Exact, case-sensitive match of the typed name against each shown member's
                // display name; the first hit wins.
                for (IMember member : FamilyMemberCache.getInstance().getShownMembers()) {
                    if (familyName.equals(member.getMDisplayName())) {
                        selectedMember = member;
                        break;
                    }
                }
                if (selectedMember != null) {
                    IMember sameMember = selectedMember;
                    // The dialog gets two callbacks: the first (tracked as cancel) keeps the
                    // existing member and creates nothing, and the second (tracked as continue)
                    // creates the new baby anyway.
                    BabyCardItem dialog = new BabyCardItem(selectedMember,
                            () -> {
                                EventTracker.trackFailureEvent("baby_new_page_same_name_cancel", "normal");
                                // If the matched member is off the timeline, its id goes first and
                                // the current timeline ids follow, e.g. timeline [A, B] plus match
                                // C gives [C, A, B]; the list is stored in the cache, announced,
                                // and sent to the server as the new order.
                                if (FamilyMemberCache.getInstance().getMembersNotInTimeline().contains(sameMember)) {
                                    ArrayList<String> ids = new ArrayList<>();
                                    ids.add(sameMember.getMId());
                                    FamilyMemberCache.getInstance().getTimelineMembers().forEach(new Consumer<IMember>() {
                                        private void addId(IMember iMember) {
                                            ids.add(iMember.getMId());
                                        }

                                        @Override
                                        public void accept(IMember iMember) {
                                            addId(iMember);
                                        }
                                    });
                                    FamilyMemberCache.getInstance().setFamilyIds(ids);
                                    EventBus.getDefault().post(new FamilyMemberUpdateEvent());
                                    UserApi.sortTimelineMembers(ids, null);
                                }
                                EventBus.getDefault().post(new TimelineMemberChangeEvent(sameMember.getMId(), "add_baby_same_baby"));
                                EventBus.getDefault().post(new CloseDrawerEvent());
                                // RESULT_OK is set before finish, so a caller that started this
                                // screen for result sees success even though no member was
                                // created.
                                setResult(RESULT_OK);
                                finish();
                                return null;
                            },
                            member -> {
                                EventTracker.trackFailureEvent("baby_new_page_same_name_continue", "normal");
                                submitBaby();
                                return null;
                            }
                            , false);
                    EventTracker.trackFailureEvent("baby_new_page_same_name", "normal");
                    dialog.showDialog(getSupportFragmentManager());
                } else {
                    submitBaby();
                }
                break;
            case R.id.nameFocusView:
                txtName.requestFocus();
                break;
            case R.id.birthdayBtnView:
                changeBirthday();
                break;
            case R.id.btnFindChildren:
                //添加一个页面埋点
                EventTracker.trackFailureEvent("baby_new_page_link", "normal");

                FindChildrenActivity.launchSearch(this);
                break;
            case R.id.btnFindBabyWay:
                FindBabyWayActivity.Companion.launch(this, false);
                break;
            case R.id.layoutGetGender:
            case R.id.layoutGetRelationship:
                // For these two areas this handler only hides the keyboard.
                ActivityBaseHelper.hideKeyboard(this, v);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name present,
     * birthday legal for the draft if one is set, relationship chosen, then birthday set with
     * visible text; a missing birthday reuses the illegal-birthday message.
     */
    private boolean validateInput() {
        if (txtName.length() < 1) {
            ToastUtils.showToastRes(R.string.err_name_required);
            return false;
        }

        if (this.birthday != null && !member.checkBirthdayLegality(this.birthday.getTimeInMillis())) {
            ToastUtils.showToastRes(R.string.err_birthday_illegality);
            return false;
        }

        if (TextUtils.isEmpty(layoutGetRelationship.getSelected())) {
            ToastUtils.showToastRes(R.string.err_relationship_required);
            return false;
        }

        if (birthday == null || TextUtils.isEmpty(tvBirthday.getText().toString())) {
            ToastUtils.showToastRes(R.string.err_birthday_illegality);
            return false;
        }
        return true;
    }

    public void submitBaby() {
        hideSoftInput();
        if (validateInput()) {
            showDataLoadProgressDialog();

            // Months since the birthday, from DateUtils2.monthsSince, are computed once and sent
            // as the same "age" value to three analytics sinks.
            int months = DateUtils2.monthsSince(birthday);
            EventTracker.trackEventDetailed(null, "baby_new_page_next",
                    "from", "normal",
                    "age", months + ""
            );
            FacebookEvents.logGlobalEvent(this, "baby_new_page_next", "from", "normal", "age", months + "");
            EventReporter.logEvent("baby_new_page_next", "from", "normal", "age", months + "");

            // The draft is filled only after validation passes, so a rejected attempt leaves it
            // unchanged.
            member.setRemarksName(txtName.getText().toString());
            member.setMBirthday(birthday != null ? birthday.getTimeInMillis() : null);
            // For a non-empty relationship other than pet (in any letter case), male turns it into
            // son and female into daughter; any other gender leaves the relationship as it was.
            if (!TextUtils.isEmpty(member.getMRelationship()) && !"pet".equalsIgnoreCase(member.getMRelationship())) {
                switch (member.getMGender()) {
                    case "male":
                        member.setMRelationship("son");
                        break;
                    case "female":
                        member.setMRelationship("daughter");
                        break;
                }
            }

            // The create button stays unclickable until the server replies; onError and
            // onBabyCreated turn it back on.
            tvCreate.setClickable(false);
            createBabyOnServer();
        }
    }

    public final void postMemberChangeEvent() {
        // Posts whatever id member holds at call time, tagged add_baby_result.
        EventBus.getDefault().post(new TimelineMemberChangeEvent(member.getMId(), "add_baby_result"));
    }

    private void createBabyOnServer() {
        showWaitingUncancelDialog();
        updateUserGender();
        // The picker's choice is sent only while the relationship layout is visible, and null
        // otherwise; showBabyForm makes it visible.
        FamilyServerFactory.saveMemberInfo(creatorId, member, layoutGetRelationship.getVisibility() == View.VISIBLE ? layoutGetRelationship.getSelected() : null, true, new ServerCallback<UserRelation>() {
            @Override
            public void onSuccess(int id, UserRelation relation) {
                FacebookEvents.logAchievementUnlocked(AddBabyNewActivity.this,
                        "normal",
                        DateUtils2.monthsSince(birthday),
                        Global.isGlobal() ? "global" : "cn");
                // When the server flags the baby as older, the draft is replaced by the returned
                // relation and a trial page opens with its baby id, and this screen stays open.
                if (relation.getBaby().older_baby) {
                    member = relation;
                    VipWebTrialActivity.start(AddBabyNewActivity.this, relation.getBabyId(), "create_baby_older");
                } else {
                    onBabyCreated(relation);
                }
            }

            @Override
            public void onError(int id, ServerError error) {
                // Failure re-enables create and hides the progress dialog so the user can retry;
                // no message is shown here.
                tvCreate.setClickable(true);
                hideProgressDialog();
            }
        });
    }

    /**
     * Shows the gender, parent and relationship sections and sets the baby-specific title and tip
     * text.
     */
    public final void showBabyForm() {
        gendarLayout.setVisibility(View.VISIBLE);
        parentLayout.setVisibility(View.VISIBLE);
        layoutGetRelationship.setVisibility(View.VISIBLE);

        titleTv.setText(R.string.str_baby_a);
        mMemberAddTipsTv.setText(R.string.add_member_mutiple_babies);
    }

    /**
     * Infers the signed-in user's own gender from the picked relationship: mom, grandma and
     * grandma_law mean female, and every other choice, dad included, means male. It also copies
     * the cache's family ids into the user before saving it to the session.
     */
    private void updateUserGender() {
        User user = UserSession.getCurrentUser();
        if (user != null && layoutGetRelationship.getVisibility() == View.VISIBLE) {
            String relationship = layoutGetRelationship.getSelected();
            if ("mom".equals(relationship) ||
                    "grandma".equals(relationship) ||
                    "grandma_law".equals(relationship)) {
                user.gender = "female";
            } else {
                user.gender = "male";
            }
            user.timeline_family_ids = FamilyMemberCache.getInstance().getFamilyIds();
            UserSession.setCurrentUser(user, "improveUserGender:460");
        }
    }

    /**
     * Order matters: create is re-enabled and RESULT_OK set, and the cache gains the new relation
     * before MemberCacheRefreshEvent is posted so listeners can read it. Then face detection
     * starts for the new baby id and this screen finishes.
     */
    public final void onBabyCreated(UserRelation relation) {
        tvCreate.setClickable(true);
        setResult(RESULT_OK);
        FamilyMemberCache.getInstance().addMember(relation);
        EventBus.getDefault().post(new MemberCacheRefreshEvent());
        EventBus.getDefault().post(new MemberHolder(relation));

        // US builds open the Compose face-detection screen and others the older one; both receive
        // this class.
        if (Global.isUsVersion()) {
            FaceDetectionComposeActivity.start(this, relation.getBabyId(), AddBabyNewActivity.class);
        } else {
            FaceDetectionActivity.startForBaby(this, relation.getBabyId(), AddBabyNewActivity.class);
        }

        EventTracker.trackFailureEvent("new_baby_created", "normal");
        ConvertReporter.reportAddBabyDone();
        GdtAnalytics.logAddBabyDone();
        finish();
    }

    private void changeBirthday() {
        ActivityBaseHelper.hideKeyboard(this, txtName);
        if (birthdayDialog == null) {
            // The picker's date argument is now minus six months; Calendar.add clamps the day, so
            // from the 31st of a month it lands on the last day of a shorter month.
            Calendar minDate = Calendar.getInstance();
            minDate.setTime(new Date());
            minDate.add(Calendar.MONTH, -6);
            birthdayDialog = new DateTimePickerDialog(this, R.style.DateTimeDialog, minDate, birthdayPickListener, false, -1L);
        }
        birthdayDialog.show();
    }

    public final View.OnClickListener birthdayPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel discards the dialog entirely; confirm keeps it for reuse, copies its date
            // into birthday (creating the Calendar on first use) and writes it to the birthday
            // text.
            if (v.getId() == R.id.cancelBtn) {
                birthdayDialog.dismiss();
                birthdayDialog = null;
            } else {
                if (birthday == null) {
                    birthday = Calendar.getInstance();
                }
                birthday.setTime(birthdayDialog.getDate());
                ViewUtils.setDateText(birthday, tvBirthday);
                refreshBirthdayText();
                birthdayDialog.dismiss();
            }
        }
    };

    private void initGenderLayout() {
        // Seeds the gender widget from the draft and routes later changes to onGenderChanged,
        // which writes the gender back into the draft.
        layoutGetGender.setChecked(member.getMGender());
        layoutGetGender.setGenderChangeListener(gender -> onGenderChanged(gender));
    }

    private void refreshBirthdayText() {
        if (this.birthday != null)
            ViewUtils.setDateText(this.birthday, tvBirthday);
    }

    // LayoutGetGender reports 3 for male and 4 for female
    public final void onGenderChanged(int genderChooseId) {
        switch (genderChooseId) {
            case 3:
                member.setMGender("male");
                break;
            case 4:
                member.setMGender("female");
                break;
            default:
                // Any other id stores unknown, which submitBaby's relationship switch leaves
                // untouched.
                member.setMGender("unknown");
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddBabyNewActivity.class);
        // Started for result with request code 797 when the caller is an AppCompatBaseActivity, so
        // that caller can see RESULT_OK; any other context starts it without a result.
        if (context instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity) context).startActivityForResult(intent, 797);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter pressed while the name field has focus opens the birthday picker and is consumed,
        // moving the user from name to birthday.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (getCurrentFocus() == txtName) {
                changeBirthday();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
