/*
 * Shows one invitation in detail and lets the user accept or ignore it. When the invitation has a
 * uniq_id, every invitation in that group is fetched and shown as a baby list. Tapping an item
 * makes it the current invitation, whose family flag, relation and permission the controls then
 * edit. submitDecision sends one response per invitee in parallel, posts events so other screens
 * can update, and closes. The invitation and member come in through a sticky event from start. The
 * current invitation is replaced by showBabyList and onItemClick, so the edit methods always act
 * on whichever invitee is selected.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.adapter.OnItemClickListener2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.views.adapter.ApplyBabyAdapter;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeRefreshInviteEvent;
import com.seltanex.soltefen.views.im.permission.RelationPermissionSettingActivity;
import com.raldevio.shop.R;

import com.seltanex.soltefen.views.lasttheday.helper.AnimHelper;
import app.babies.FamilyMemberCache;
import events.InviteRemovedEvent;
import app.holder2.InvitationHolder;
import app.network.ServerCallback;
import pagestate.EmptyStateManager;
import pagestate.EmptyStateManager.PageStateController;
import schedulers.AppSchedulers;
import app.support.SimpleSubscriber;
import app.dialog.ToastUtils;

import eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FamilyApplyDetailActivity extends ActivityBase implements OnItemClickListener2 {

    @BindView(R.id.llContent)
    LinearLayout llContent;

    @BindView(R.id.tvMemberPhone)
    TextView tvMemberPhone;
    @BindView(R.id.tvApplyTip)
    TextView tvApplyTip;
    @BindView(R.id.rvBaby)
    RecyclerView rvBaby;
    @BindView(R.id.btnChangeFamily)
    TextView btnChangeFamily;

    @BindView(R.id.tvAddFansTip)
    TextView tvAddFansTip;
    @BindView(R.id.etFansRemark)
    EditText etFansRemark;

    @BindView(R.id.btnIgnore)
    TextView btnIgnore;
    @BindView(R.id.btnAgree)
    TextView btnAgree;

    @BindView(R.id.tvChooseRelationTip)
    TextView tvChooseRelationTip;
    @BindView(R.id.tvRelation)
    TextView tvRelation;

    @BindView(R.id.clPermission)
    ConstraintLayout clPermission;
    @BindView(R.id.tvPermission)
    TextView tvPermission;
    @BindView(R.id.tvPermissionDesc)
    TextView tvPermissionDesc;
    @BindView(R.id.ivPermissionArrow)
    ImageView ivPermissionArrow;
    /**
     * Created in showBabyList and stays null until the invitees are known; submitDecision uses its
     * checkAll before accepting.
     */
    public ApplyBabyAdapter babyAdapter;
    public PageStateController stateController;

    /**
     * The currently selected invitee. It starts as the passed-in invitation and is then swapped
     * for entries of invitees.
     */
    public BabyInvitation invitation;
    public IMember member;
    public List<BabyInvitation> invitees;
    /**
     * True only when every invitee has a non-null invitee whose cached member is an admin. It is
     * computed after the group fetch and stays false when there is no uniq_id.
     */
    public boolean allAdmin;

    public static class ApplyDetailArgs {
        public BabyInvitation invitation;
        public IMember member;

        public ApplyDetailArgs(BabyInvitation invitation, IMember member){
            this.invitation = invitation;
            this.member = member;
        }
    }

    // the arguments are handed over as a sticky event and picked up in getIntentDataInActivityBase
    public static void start(Context context, BabyInvitation invitation, IMember member){
        Intent intent = new Intent(context, FamilyApplyDetailActivity.class);
        EventBus.getDefault().postSticky(new FamilyApplyDetailActivity.ApplyDetailArgs(invitation, member));
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 543){
                String permission = data.getStringExtra("permission");
                // Stores the permission returned by the other screen on the current invitee, so
                // submitDecision sends it.
                invitation.permission = permission;
                showPermission(permission);
            }
        }
    }

    @Override
    public int onCreateBase() {
        return 2131558491;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes it. Without arguments the screen closes, because
        // every later step reads the invitation.
        ApplyDetailArgs args = EventBus.getDefault().removeStickyEvent(ApplyDetailArgs.class);
        if (args != null){
            invitation = args.invitation;
            member = args.member;
        }

        if (invitation == null) {
            finish();
        }
    }

    @Override
    public void initActivityBaseView() {
        ViewUtils.disableItemAnimations(rvBaby);

        stateController = EmptyStateManager.create()
                .wrap(llContent)
                .withRetry(this::loadDataOnCreate);
    }

    @Override
    public void loadDataOnCreate() {
        // Loading shows first and stays up until the content is ready or the fetch fails.
        stateController.showLoading();
        if (invitation == null || invitation.user == null){
            finish();
            return;
        }

        // family is a Boolean, so a null value counts as non-family mode here.
        boolean isFamilyMode = invitation.family != null && invitation.family;
        setTitle(2131953035);
        // Falls back to the phone number or email when the user has no name.
        String name = invitation.user.isNameNil() ? invitation.user.getPhoneOrEmail() : invitation.user.getMName();
        tvMemberPhone.setText(Html.fromHtml(Global.getFormattedString(2131952964, name)));
        tvApplyTip.setText(String.format(Global.getStringResource(2131952963), buildBabyNames(), Global.getStringResource(isFamilyMode ? 2131953116 : 2131953117)));
        btnChangeFamily.setText(isFamilyMode ? 2131951971 : 2131951970);
        btnChangeFamily.setVisibility(Global.isUsVersion() ? View.GONE : View.VISIBLE);
        // Without a uniq_id there is no group to fetch, so the passed-in invitation is the only
        // invitee and the content shows at once.
        if (TextUtils.isEmpty(invitation.uniq_id)){
            invitees = new ArrayList<>();
            invitees.add(invitation);
            showBabyList();
            stateController.showContent();
        }else {
            FamilyServerFactory.fetchMemberSince(invitation.uniq_id, invitation.user.getBabyId(), new ServerCallback<BabyInvitationModel>() {
                @Override
                public void onSuccess(int code, BabyInvitationModel model) {
                    if (stateController != null){
                        stateController.showContent();
                    }
                    invitees = model.family_invitations;
                    allAdmin = true;
                    // Stops at the first invitee that has no invitee data, is missing from
                    // FamilyMemberCache or is not an admin, leaving allAdmin false.
                    for (BabyInvitation invi : invitees){
                        if (invi.invitee == null){
                            allAdmin = false;
                            break;
                        }
                        IMember member = FamilyMemberCache.getInstance().getMember(String.valueOf(invi.invitee.id));
                        if (member == null || !member.isAdmin()){
                            allAdmin = false;
                            break;
                        }
                    }
                    showBabyList();
                }

                @Override
                public void onError(int code, ServerError error) {
                    if (stateController == null){
                        return;
                    }
                    stateController.showError();
                }
            });
        }
    }

    /**
     * Joins baby names. The name before the last gets one separator string, earlier names another,
     * and the last none. For babies A, B and C the result is A, then the general separator, B,
     * then the final separator, C. For one baby, size - 2 is -1, so only the size - 1 branch
     * applies and the result is just A. With no babies the result is a fallback string.
     */
    public String buildBabyNames() {
        StringBuilder sb = new StringBuilder();

        int size = invitation.babies.size();
        for (int i = 0; i < size; i ++){
            BabyInvitation.InviteBaby baby = invitation.babies.get(i);
            if (i == size - 2){
                sb.append(baby.name);
                sb.append(Global.getStringResource(2131951785));
            }else if (i == size - 1){
                sb.append(baby.name);
            }else {
                sb.append(baby.name);
                sb.append(Global.getStringResource(2131952411));
            }
        }

        if (sb.length() == 0){
            sb.append(Global.getStringResource(2131951831));
        }

        return sb.toString();
    }

    @OnClick({R.id.btnChangeFamily, R.id.btnIgnore, R.id.btnAgree, R.id.clPermission, 2131362591})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                submitDecision(true);
                break;
            case R.id.btn_change_family:
                setFamilyMode(!invitation.family, true);
                break;
            case R.id.btn_ignore:
                submitDecision(false);
                break;
            case 2131362591:
                // Pet members never get the relation dialog.
                if (member.isPet()){
                    break;
                }
                String subtitleName = Global.getStringResource(2131954166);
                String title = Global.getStringResource(2131953030);
                String subtitle = Global.getFormattedString(2131952891, invitation.user.getName(), subtitleName);
                // The relation the user picks goes to applyRelation, which updates the current
                // invitee.
                NewSelectRelationDialog.showWithoutAdd(getSupportFragmentManager(), title, subtitle, invitation.user.gender, invitation.relation, true, relation -> applyRelation(relation));
                break;
            case R.id.cl_permission:
                // Opens the permission screen with the current permission and a flag that is true
                // only when every invitee is an admin and the current invitation is in family
                // mode.
                RelationPermissionSettingActivity.startWithOptions(this, invitation.permission, allAdmin && invitation.family, "can_upload", Global.getStringResource(2131953028), true);
                break;
            default:
                break;
        }
    }

    /**
     * "relative" switches the current invitee to non-family with an empty relation and view-only
     * permission. Any other relation makes it family with upload permission. The labels are then
     * redrawn from the stored values.
     */
    public final void applyRelation(String relation){
        if("relative".equals(relation)) {
            // not family
            invitation.family = false;
            invitation.relation = "";
            invitation.permission = "can_view";

        }else {
            // family
            invitation.family = true;
            invitation.relation = relation;
            invitation.permission = "can_upload";
        }
        showRelation(invitation.family, invitation.relation);
        showPermission(invitation.permission);
    }

    public final void submitDecision(final boolean allow){
        // Nothing has been loaded yet, so there is nothing to respond to.
        if (invitees == null || invitees.isEmpty()) {
            return;
        }

        // Accepting requires babyAdapter.checkAll to pass; otherwise tvRelation plays a short
        // shake and nothing is sent.
        if (allow && !babyAdapter.checkAll()){
            AnimHelper.tada(tvRelation, DensityUtils.dpToPx(2)).start();
            return;
        }

        // The remark typed in the field is copied to an invitee only when the selection changes,
        // so the current invitee's remark is saved here before sending.
        if (invitation != null && !invitation.family) {
            invitation.relation = etFansRemark.getText().toString();
        }

        // One response request per invitee, each carrying that invitee's own family flag, relation
        // and permission.
        Observable[] observables = new Observable[invitees.size()];
        for (int i = 0; i < invitees.size(); i ++){
            BabyInvitation invitation = invitees.get(i);
            observables[i] = FamilyServerFactory.respondInvitation(invitation.id, allow, invitation.family, invitation.relation, invitation.permission);
        }

        showWaitingUncancelDialog();
        // merge runs the requests concurrently, and the result is handled on the main thread.
        Observable
                .merge(observables)
                .subscribeOn(AppSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResponseBody>() {

                    // Becomes true as soon as any request returns a body.
                    private boolean succeeded = false;

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        succeeded = true;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideProgressDialog();
                        // onCompleted runs only when no request failed, and the screen closes if
                        // at least one body arrived. An error goes to onError instead, which only
                        // hides the dialog and keeps the screen open.
                        if (succeeded) {
                            for (BabyInvitation invitation : invitees) {
                                if (invitation.invitee != null) {
                                    FamilyMemberCache.getInstance().updateInviteCount(invitation.invitee.getBabyId(), allow);
                                }
                            }
                            // After the loop, invitation again refers to the field, so these
                            // events carry the currently selected invitee and its uniq_id.
                            EventBus.getDefault().post(new InvitationHolder(invitation, allow));
                            EventBus.getDefault().post(new InviteRemovedEvent(invitation.uniq_id));
                            EventBus.getDefault().post(new HomeRefreshInviteEvent());
                            finish();
                        } else {
                            ToastUtils.showToastRes(2131951796);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Shows either the relation picker (family) or the remark field (non-family). With needReset,
     * permission gets that mode's default, can_upload or can_view, and the relation is cleared.
     * Without it, the invitee's stored values are kept, which is the case when the mode is only
     * being shown for a selected invitee.
     */
    public final void setFamilyMode(boolean isFamily, boolean needReset){
        if (isFamily){
            tvChooseRelationTip        .setVisibility(View.VISIBLE);
            tvRelation        .setVisibility(View.VISIBLE);
            tvAddFansTip      .setVisibility(View.GONE);
            etFansRemark      .setVisibility(View.GONE);

            if (needReset){
                invitation.permission = "can_upload";
                invitation.relation = null;
                showRelation(true, null);
                showPermission(invitation.permission);
            }
            btnChangeFamily   .setText(2131951971);
        }else {
            tvChooseRelationTip        .setVisibility(View.GONE);
            tvRelation        .setVisibility(View.GONE);
            tvAddFansTip      .setVisibility(View.VISIBLE);
            etFansRemark      .setVisibility(View.VISIBLE);

            if (needReset){
                invitation.permission = "can_view";
                invitation.relation = null;
                showRelation(false, null);
                showPermission(invitation.permission);
            }
            btnChangeFamily   .setText(2131951970);
        }
        invitation.family = isFamily;
    }

    public final void showBabyList(){
        // An empty result hides the baby list and leaves the current invitation and the controls
        // unchanged.
        if (invitees == null || invitees.isEmpty()){
            rvBaby.setVisibility(View.GONE);
            return;
        }

        babyAdapter = new ApplyBabyAdapter(invitees);
        babyAdapter.setOnItemClickListener(this);
        // The first invitee becomes the current one and replaces the invitation passed in. The fans
        // tip is only set when it has a non-null invitee.
        invitation = invitees.get(0);

        if (invitation.invitee != null) {
            tvAddFansTip.setText(Global.getFormattedString(2131953056, invitation.invitee.getMDisplayName()));
        }
        setFamilyMode(invitation.family != null && invitation.family, false);
        showPermission(invitation.permission);
        // For a pet invitee, the relation is fixed to pet_owner and the member's relationship is
        // set to pet before the relation is shown.
        if (invitation.invitee != null && TextUtils.equals(invitation.invitee.role, "pet")){
            invitation.relation = "pet_owner";
            member.setMRelationship("pet");
        }
        showRelation(invitation.family, invitation.getRelation());

        rvBaby.setAdapter(babyAdapter);
    }

    public final void showPermission(String permission){
        String memberName = ResourceUtils.getString(2131954166);
        // In the English locale, "'s" is appended to the name, making it possessive.
        memberName = memberName + (Global.isEnglishLocale() ? "'s" : "");
        // Only the four known permission values update the labels; any other value, including
        // null, leaves the previous text in place.
        if ("can_manage".equals(permission)){
            tvPermission.setText(2131954269);
            tvPermissionDesc.setText(ResourceUtils.getFormattedString(2131954381, memberName));
        }else if ("can_upload".equals(permission)){
            tvPermission.setText(2131954274);
            tvPermissionDesc.setText(ResourceUtils.getFormattedString(2131954383, memberName));
        }else if ("can_view".equals(permission)){
            tvPermission.setText(2131954270);
            tvPermissionDesc.setText(ResourceUtils.getFormattedString(2131954384, memberName));
        }else if ("can_view_latest".equals(permission)){
            tvPermission.setText(2131954271);
            tvPermissionDesc.setText(ResourceUtils.getFormattedString(2131954385, memberName));
        }
    }

    public final void showRelation(boolean isFamily, String relation){
        // In family mode the relation goes to tvRelation, bold when it is set and empty in normal
        // style when it is not. In non-family mode the relation is the free-text remark and fills
        // etFansRemark.
        if (isFamily){
            if (!TextUtils.isEmpty(relation)){
                tvRelation        .setText(StringFormatUtils.getRelationLabel(relation));
                tvRelation        .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                tvRelation        .setText(null);
                tvRelation        .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }else {
            etFansRemark      .setText(relation);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        rvBaby.smoothScrollToPosition(position);
        // Saves the remark typed for the invitee being left before the field is cleared for the
        // tapped one.
        if (invitation != null && !invitation.family) {
            invitation.relation = etFansRemark.getText().toString();
        }
        etFansRemark.setText(null);
        invitation = invitees.get(position);
        // Shows the tapped invitee's stored mode, permission and relation without resetting them.
        setFamilyMode(invitation.family != null && invitation.family, false);
        showPermission(invitation.permission);
        showRelation(invitation.family, invitation.getRelation());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting it to null makes a late fetch error return without touching the released
        // controller.
        if (stateController != null){
            stateController.release();
            stateController = null;
        }
    }
}
