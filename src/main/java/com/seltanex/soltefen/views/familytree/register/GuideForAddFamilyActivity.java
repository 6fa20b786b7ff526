/*
 * Lets the user pick a family relation from a grid and then either add that member directly or
 * send an invite, after registration, from the family tab or in an insurance flow. The instance
 * flag fromRegister comes from the "flag" extra, while the static fromInsurance and
 * hasInviteWhenRegister are shared by every instance. loadDataOnCreate fills the picker, and each
 * pick rewrites member's relationship and the button label. Clicking the button runs a duplicate
 * check and then toCreated, which launches the add or invite screen. The activity then either
 * finishes or stays with reback set, so onResume re-seeds the picker with
 * getDefaultRelationWithMe.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.dialog.SimpleDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.create.views.MemberAddActivity;
import com.seltanex.soltefen.views.familytree.dialog.DuplicateRelationTipsDialog;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.events.MemberInviteEvent;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.register.dialog.SkipAddMemberDialog;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;
import com.seltanex.soltefen.views.letter.consignee.InsuranceConfigHelper;
import com.seltanex.soltefen.widgets.RelationPickerGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public class GuideForAddFamilyActivity extends ActivityBase {
    public final static String TAG_FROM_MAIN_PAGE = "main_page";

    /**
     * Read from the "flag" extra; it drives the skip menu, back behaviour, the "more" button, the
     * tips text and which statistics events are recorded.
     */
    boolean fromRegister;
    /**
     * Relation tags currently shown in the picker; initRelation looks the chosen tag up in this
     * list to get the preselected index.
     */
    List<String> directFamilies;
    /**
     * Static list of relation tags passed to recordHasInvited, kept for the life of the process;
     * duplicates are kept, and it is only ever queried with contains.
     */
    private static List<String> hasInviteWhenRegister=new ArrayList<>();
    /**
     * Set by toCreated when the activity stays open, so that onResume re-seeds the picker with a
     * computed default relation.
     */
    boolean reback;
    /**
     * Placeholder member built with relation "partner"; its relationship is overwritten by every
     * pick and feeds the button label, the duplicate check and the launched screen.
     */
    IMember member;

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.relationPicker)
    RelationPickerGridView relationPicker;
    @BindView(R.id.add_member)
    TextView addBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.layoutBtn)
    ViewGroup buttonLayout;

    /**
     * Static, so it belongs to the class rather than an instance: launchActivity sets it false and
     * launchForInsurance sets it true just before starting the screen.
     */
    static boolean fromInsurance;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        fromRegister = getIntent().getBooleanExtra("flag", false);
        member = MemberProvider.createMemberByRelation(new UserEntity(), null, "partner");
        // Registered before any event can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        fromMemberCreated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberInviteEvent event) {
        fromMemberCreated();
    }

    /**
     * Only the insurance flow reacts to a created or invited member, by switching the title to the
     * "continue adding" text.
     */
    private void fromMemberCreated() {
        if(fromInsurance) {
            titleTv.setText(R.string.continue_add_insurance_member);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_guide_for_add_family;
    }

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();

        if (fromRegister) {
            setActivityHeaderCanBack(false);
            THStatisticsUtils.recordEvent("baby_skip_invite_family");
        }

        // Only the registration flow shows "more"; there the picker starts from
        // getDirectRelations(true), and tapping "more" swaps in getDirectRelations(false).
        moreTv.setVisibility(fromRegister ? View.VISIBLE : View.GONE);
        setTitle(null);
        if(fromInsurance){
            titleTv.setText(R.string.add_insurance_member);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The skip action appears only during registration; its action view is a TextView
        // recoloured gray that calls skip.
        if (fromRegister) {
            getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
            MenuItem textViewItem = menu.findItem(R.id.textView);
            ((TextView) textViewItem.getActionView()).setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
            ((TextView) textViewItem.getActionView()).setText(R.string.btn_skip);
            menu.findItem(R.id.textView).getActionView().setOnClickListener(v -> skip());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void loadDataOnCreate() {
        // directFamilies must be assigned before initRelation runs, because initRelation returns
        // the tag's index in this list.
        directFamilies = RelationProvider.getInstance().getDirectRelations(fromRegister);
        relationPicker.setDataForDirect(directFamilies, initRelation(getIntent().getStringExtra("tag")));
        relationPicker.setListener(tag -> {
            member.setMRelationship(tag);
            refreshAddButton();
        });
        refreshTipsStr();
        freshBottomMargin();
    }

    private void freshBottomMargin(){
        // Delayed 100 ms so mainLayout has been measured. Leftover height = screen height − layout
        // height − action bar height, e.g. 1920 − 1500 − 168 = 252. That value becomes the button
        // layout's bottom margin only while "more" is visible; otherwise the margin is 0.
        relationPicker.postDelayed(()->{
            int notVisiableHeidht = DeviceUtils.screenHPixels - mainLayout.getHeight() - DeviceUtils.getActionBarHeight() ;
            ViewHelper.setMargins(buttonLayout, 0,0,0,notVisiableHeidht > 0 && moreTv.getVisibility() == View.VISIBLE ? notVisiableHeidht : 0);
        }, 100);
    }

    private void refreshTipsStr() {
        if (fromRegister) {
            boolean hasChild = MemberProvider.getInstance().hasChild();
            if (hasChild) {
                tipsTv.setText(R.string.invite_wife_special);
            } else
                tipsTv.setText(R.string.my_family_tips);
        }
        // Checked after the registration text, so in the insurance flow the configured invite tips
        // replace it, provided the model and its rule exist.
        if(fromInsurance){
            ObmeTixAccidents obmeTixAccidents = InsuranceConfigHelper.getModel();
            if (obmeTixAccidents != null && obmeTixAccidents.insurance_rule != null)
                tipsTv.setText(obmeTixAccidents.insurance_rule.invite_tips);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1001, whatever its resultCode, sends the user home and closes
        // this screen.
        if (requestCode == 1001) {
            Global.startHome(this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // During registration, back behaves like the skip action.
        if (!fromRegister) {
            super.onBackPressed();
        } else {
            skip();
        }
    }

    @OnClick({R.id.add_member, R.id.more_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_member:
                if(fromRegister){
                    THStatisticsUtils.recordEvent("baby_skip_invite_family_add");
                }else{
                    THStatisticsUtils.recordEvent(null, "family_tab_add_family_relation_next", "source", member.getMRelationship());
                }
                // The confirm dialog appears only when an existing member with this relation is
                // found and checkRelationExist also agrees; confirming continues to toCreated.
                IMember m = member.getExistRelation(member.getMRelationship());
                if (m != null && member.checkRelationExist(member.getMRelationship()))
                    DuplicateRelationTipsDialog.show(this, m, this::toCreated);
                else
                    toCreated();
                break;
            case R.id.more_tv:
                moreTv.setVisibility(View.GONE);
                // Swaps in the list for getDirectRelations(false) and preselects the computed
                // default after a return (reback), or the intent's "tag" otherwise.
                directFamilies = RelationProvider.getInstance().getDirectRelations(false);
                relationPicker.setDataForDirect(directFamilies,
                        initRelation(reback ? getDefaultRelationWithMe(false) : getIntent().getStringExtra("tag")));
                freshBottomMargin();
                break;
        }
    }

    /**
     * True means the member is added directly rather than invited. Pets, grandchildren and their
     * in-law variants always qualify. Son, daughter and child qualify only when the user's age is
     * known and under 50: age 45 with "son" gives true, while age 50 gives false and leads to an
     * invite.
     */
    private boolean needToAdd() {
        User user=UserProvider.getUser();
        return "pet".equalsIgnoreCase(member.getMRelationship())
                || "grandson".equalsIgnoreCase(member.getMRelationship())
                || "granddaughter".equalsIgnoreCase(member.getMRelationship())
                || "grandson_law".equalsIgnoreCase(member.getMRelationship())
                || "granddaughter_law".equalsIgnoreCase(member.getMRelationship())
                || (user != null && user.getAge() != null && user.getAge() < 50 && ("son".equalsIgnoreCase(member.getMRelationship())
                || "daughter".equalsIgnoreCase(member.getMRelationship())
                || "child".equalsIgnoreCase(member.getMRelationship())));
    }

    /**
     * Works only when the current user's own member record exists. An empty tag falls back to
     * "child", the field member (not the shadowing local) takes the tag, and the button text is
     * refreshed. It returns the tag's index in directFamilies, or -1 if the tag is absent, the
     * list is null or the user's record is missing.
     */
    private int initRelation(String defaultTag) {
        IMember member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");

        if (member != null) {
            String tag = TextUtils.isEmpty(defaultTag) ? "child" : defaultTag;
            this.member.setMRelationship(tag);
            refreshAddButton();
            return directFamilies != null ? directFamilies.indexOf(tag) : -1;
        }
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the add or invite screen, the picker is rebuilt with a fresh
        // default relation.
        if (reback) {
            if(directFamilies != null) {
                relationPicker.setDataForDirect(directFamilies, initRelation(getDefaultRelationWithMe(false)));
                refreshTipsStr();
                freshBottomMargin();
            }
        }
    }

    /**
     * Returns null when the user or the age is unknown. Under 24 it suggests dad if there is none,
     * else mom. From 24 on, if fromButton is set or a child exists or was invited, it tries
     * partner, dad and mom in that order, skipping any that exist or were invited, and falls back
     * to child; otherwise over 50 gives son and 24–50 gives child. Example: age 30, has a child
     * and a partner, no dad and dad not invited, gives "dad".
     */
    public static String getDefaultRelationWithMe(boolean fromButton){
        User user=UserProvider.getUser();
        String tag=null;
        if(user!=null&&user.getAge()!=null) {
            int age=user.getAge();
            if(age < 24) {
                if(!MemberProvider.getInstance().hasDad()) {
                    tag = "dad";
                } else {
                    tag = "mom";
                }
            } else {
                if(fromButton || MemberProvider.getInstance().hasChild() || hasInviteChild()) {
                    if(!MemberProvider.getInstance().hasPartner() && !hasInvitePartner()) {
                        tag = "partner";
                    } else if(!MemberProvider.getInstance().hasDad() && !hasInviteWhenRegister.contains("dad")){
                        tag = "dad";
                    } else if(!MemberProvider.getInstance().hasMom() && !hasInviteWhenRegister.contains("mom")){
                        tag = "mom";
                    } else {
                        tag = "child";
                    }
                } else {
                    if(age > 50)
                        tag = "son";
                    else
                        tag = "child";
                }
            }
        }
        return tag;
    }

    public static void recordHasInvited(String tag){
        hasInviteWhenRegister.add(tag);
    }

    /**
     * Matches any child or grandchild tag that recordHasInvited has stored.
     */
    public static boolean hasInviteChild(){
        return (hasInviteWhenRegister.contains("child")
                ||hasInviteWhenRegister.contains("son")
                ||hasInviteWhenRegister.contains("daughter")
                ||hasInviteWhenRegister.contains("grandchild")
                ||hasInviteWhenRegister.contains("grandson")
                ||hasInviteWhenRegister.contains("granddaughter")
        );
    }

    /**
     * Any of the three partner spellings counts as an invited partner.
     */
    public static boolean hasInvitePartner(){
        return (hasInviteWhenRegister.contains("partner")
                ||hasInviteWhenRegister.contains("wife")
                ||hasInviteWhenRegister.contains("husband"));
    }

    private void toCreated() {
        // Add-versus-invite follows needToAdd. The invite screen gets "register", "premium_middle"
        // or "common" as its source, with registration taking precedence over insurance.
        if (needToAdd())
            MemberAddActivity.launchActivity(this, UserProvider.getUserId() + "", member.getMRelationship(), fromRegister);
        else
            InviteMemberActivity.launch(this, null, member.getMRelationship(),
                    fromRegister ? "register" :
                            fromInsurance ? "premium_middle" : "common");

        // The activity stays open, reset for another pick, during registration or when the global
        // flag is off; otherwise it finishes after launching.
        if (fromRegister || !Global.need_back_to_home_after_create_member) {
            reback = true;
            relationPicker.reset();
        } else {
            finish();
        }
    }

    private void refreshAddButton() {
        // The label tracks needToAdd, so it must be refreshed whenever member's relationship
        // changes.
        addBtn.setText(Global.getString(needToAdd() ? R.string.add_direct : R.string.invite_now));
    }

    private void skip() {
        // 已有两个或更多直系成员时直接跳过
        if (MemberProvider.getInstance().getMyDirectLineFamilyCount() > 1) {
            reallySkip();
        } else {
            // Otherwise the user must confirm: only the first horizontal button skips, and every
            // action closes the dialog.
            SkipAddMemberDialog.launch(getSupportFragmentManager(), (SimpleDialog dialog, int action) -> {
                if (action == R.id.simple_dialog_hori_btn1) {
                    reallySkip();
                }
                dialog.dismiss();
            });
        }
    }

    private void reallySkip() {
        THStatisticsUtils.recordEvent("baby_skip_invite_family_skip");
        // After registration, if the last created member is the user's child, face detection opens
        // for that baby. The global is cleared so this happens once, and this screen is not
        // finished. Any other case goes home and closes.
        if (fromRegister && GlobalData.gRegisterLastCreateMember != null && GlobalData.gRegisterLastCreateMember.isMyChild()){
            FaceDetectionActivity.launchActivity(this, GlobalData.gRegisterLastCreateMember.getBabyId(), GuideForAddFamilyActivity.class);
            GlobalData.gRegisterLastCreateMember = null;
        }else{
            Global.startHome(this);
            finish();
        }
    }

    public static void launchActivity(Context context){
        launchActivity(context, false);
    }

    public static void launchActivity(Context context, boolean fromRegister) {
        launchActivity(context, fromRegister, null);
    }

    public static void launchActivity(Context context, boolean fromRegister, String defaultAdd) {
        // Resets the static insurance flag, since a previous insurance launch would otherwise
        // leave it true.
        fromInsurance = false;
        Intent intent = new Intent(context, GuideForAddFamilyActivity.class);
        intent.putExtra("flag", fromRegister);
        intent.putExtra("tag", defaultAdd);

        context.startActivity(intent);
    }

    public static void launchForInsurance(Context context){
        // No extras are put, so fromRegister reads false and the "tag" extra is null, which makes
        // initRelation default to "child".
        fromInsurance = true;
        Intent intent = new Intent(context, GuideForAddFamilyActivity.class);
        context.startActivity(intent);
    }
}
