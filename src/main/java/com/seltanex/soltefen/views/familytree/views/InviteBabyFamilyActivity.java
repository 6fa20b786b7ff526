/*
 * Lets the user choose one or more members, give each a relation and a permission level, and send
 * an invitation carrying those choices through InvitationManager. Launch extras set the mode:
 * isFamily switches between a family invite with a relation button and a fan invite with a
 * free-text remark, and a source containing "calendar" limits the list to the passed baby ids and
 * attaches an event id. Settings are kept per member in memberPermissions, and permissionBean
 * points at the entry of the member on screen. onMemberSelected loads or creates that entry, the
 * relation dialog and the permission screen edit it in place, refreshMemberUi redraws it, and
 * submitInvite validates the selection before sending.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.EventTracker;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.views.adapter.InviteSelectBabyAdapter;
import com.seltanex.soltefen.views.im.permission.RelationPermissionSettingActivity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.dialog.ToastUtils;

import com.seltanex.soltefen.views.lasttheday.helper.AnimHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteBabyFamilyActivity extends ActivityBase implements InviteSelectBabyAdapter.OnInviteMemberListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_relation_tip)
    TextView tvRelationTip;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_choose_relation_tip)
    TextView tvChooseRelationTip;
    @BindView(R.id.btn_relation)
    TextView btnRelation;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.tv_permission_desc)
    TextView tvPermissionDesc;
    @BindView(R.id.iv_permission_arrow)
    ImageView ivPermissionArrow;
    @BindView(R.id.cl_permission)
    ConstraintLayout clPermission;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_add_fans_tip)
    TextView tvAddFansTip;
    @BindView(R.id.et_fans_remark)
    EditText etFansRemark;
    @BindView(R.id.btn_invite_wechat)
    ConstraintLayout btnInviteWechat;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_invite_wechat)
    TextView tvInviteWechat;

    /**
     * True for a family invite (relation button shown) and false for a fan invite (remark field
     * shown instead); read by most methods.
     */
    public boolean isFamily;
    /**
     * One settings entry per member, keyed by IMember.getMId(); entries are created lazily on
     * first selection, removed on deselection, and all remaining values are sent by submitInvite.
     */
    public final Map<String, InviteBabyPermissionBean> memberPermissions = new HashMap<>();
    public InviteSelectBabyAdapter selectAdapter;
    public IMember member;
    /**
     * The entry of the member on screen; it is edited in place, so every change is also held in
     * memberPermissions.
     */
    public InviteBabyPermissionBean permissionBean;
    public String memberId;
    /**
     * When true, only the member named by memberId is listed.
     */
    public boolean onlyOneMember;
    public String from;
    /**
     * Both this and babyIds are filled only when the launch source contains "calendar".
     */
    public String scheduleEventId;
    public List<Long> babyIds;

    public static void start13(Context context, String memberId, boolean isFamily, boolean onlyOneMember, String from) {
        Intent intent = createIntent(context, memberId, isFamily, onlyOneMember, from);
        context.startActivity(intent);
    }

    /**
     * Used by start13; startFromCalendar builds its own intent because it also needs the event and
     * baby id extras.
     */
    public static Intent createIntent(Context context, String memberId, boolean isFamily, boolean onlyOneMember, String from) {
        return new Intent(context, InviteBabyFamilyActivity.class)
            .putExtra("member_id", memberId)
            .putExtra("onlyOneMember", onlyOneMember)
            .putExtra("from", from)
            .putExtra("isFamily", isFamily);
    }

    /**
     * @param memberId 宝宝id集合,以逗号拼接的字符串 如:xx,xx
     */
    public static void startFromCalendar(Context context, String memberId, String eventId,  String from) {
        // The ids are sent twice, as member_id and as babyIds; only babyIds is parsed, and only
        // when from contains "calendar", so the source must carry that word for the list to be
        // limited.
        Intent intent = new Intent(context, InviteBabyFamilyActivity.class)
                .putExtra("member_id", memberId)
                .putExtra("onlyOneMember", false)
                .putExtra("isFamily", true)
                .putExtra("scheduleEventId", eventId)
                .putExtra("babyIds", memberId)
                .putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_invite_baby_family;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        memberId = getIntent().getStringExtra("member_id");
        onlyOneMember = getIntent().getBooleanExtra("onlyOneMember", false);
        isFamily = getIntent().getBooleanExtra("isFamily", false);
        from = getIntent().getStringExtra("from");
        // A null or empty source skips the calendar branch entirely.
        if(!TextUtils.isEmpty(from) && from.contains("calendar")) {
            scheduleEventId = getIntent().getStringExtra("scheduleEventId");
            String babyIdStr = getIntent().getStringExtra("babyIds");
            if(!TextUtils.isEmpty(babyIdStr)) {
                // Example: "12,x,34" yields babyIds [12, 34]; parts that are not numbers are
                // dropped without notice.
                String[] babyIds = babyIdStr.split(",");
                this.babyIds = new ArrayList<>();
                for(String id : babyIds) {
                    try {
                        this.babyIds.add(Long.parseLong(id));
                    } catch (NumberFormatException e) {
                        //ignore
                    }
                }
            }
            // The calendar mode lists only these babies, so with no usable id the screen closes at
            // once.
            if(this.babyIds == null || this.babyIds.isEmpty()) {
                finish();
                return;
            }
        }
        // Logged with the launch source for every launch that reaches this point.
        EventTracker.trackFailureEvent("invite_click", from);
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void initActivityBaseView() {
        // In the overseas region the invite button loses its icon and gets a generic label,
        // matching the "other" platform chosen in submitInvite.
        if (Global.isOverseasRegion()) {
            ivWechat.setVisibility(View.GONE);
            tvInviteWechat.setText(R.string.invite_other);
        }
        //家庭,关系,权限
        if (isFamily) {
            tvTitle.setText(R.string.ges_family);
            tvSubTitle.setText(R.string.add_family_agree);
            tvChooseRelationTip.setVisibility(View.VISIBLE);
            btnRelation.setVisibility(View.VISIBLE);
            tvAddFansTip.setVisibility(View.GONE);
            etFansRemark.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.ges_invite_others);
            tvSubTitle.setText(R.string.add_fans_agree);
            tvChooseRelationTip.setVisibility(View.GONE);
            btnRelation.setVisibility(View.GONE);
            tvAddFansTip.setVisibility(View.VISIBLE);
            etFansRemark.setVisibility(View.VISIBLE);
        }

        resetHeaderOffset();
        // On tall screens the in-layout title is hidden, its text becomes the activity title and
        // the subtitle gets a 24 dp margin; otherwise the activity title is cleared.
        if (Global.isScreenTallerThan16By9()) {
            tvTitle.setVisibility(View.GONE);

            setTitle(tvTitle.getText().toString());
            ViewUtils.wrapMargins(tvSubTitle).margin(DensityUtils.dpToPx(24)).apply();
        } else {
            setTitle(null);
        }

        ViewUtils.disableItemAnimations(rvMember);
        // member stays null when no memberId was passed.
        if (!TextUtils.isEmpty(memberId)) {
            member = FamilyMemberCache.getInstance().getMember(memberId);
        }

        // Three list sources, checked in order: the calendar's babies found in the cache, with the
        // first one's IM id passed in; a single member when onlyOneMember is set or the member is
        // a pet; otherwise all family members, with memberId passed in.
        if(babyIds != null && !babyIds.isEmpty()) {
            List<IMember> members = new ArrayList<>();
            for(long id : babyIds) {
                IMember m = FamilyMemberCache.getInstance().getMemberByBabyId(id);
                if(m != null) {
                    members.add(m);
                }
            }
            // If none of the ids matches a cached member, the screen closes.
            if(members.isEmpty()) {
                finish();
                return;
            }
            member = members.get(0);
            selectAdapter = new InviteSelectBabyAdapter(members, member.getIMId(), true);
        } else  if (onlyOneMember || member.isPet()) {
            List<IMember> data = new ArrayList<>();
            data.add(member);
            selectAdapter = new InviteSelectBabyAdapter(data, memberId, false);
        } else {
            List<IMember> data = FamilyMemberCache.getInstance().getFamilyMembers();
            selectAdapter = new InviteSelectBabyAdapter(data, memberId, false);
        }

        // Called directly so the first member's entry exists and is shown before any user action;
        // the listener is attached only afterwards.
        onMemberSelected(member);
        selectAdapter.setOnInviteMemberListener(this);
        rvMember.setAdapter(selectAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or a missing data intent leave the settings untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 543) {// Edit permission
            String newPermission = data.getStringExtra("permission");
            // Written into the current entry so the new level is kept for that member and sent
            // with the invite.
            permissionBean.permission = newPermission;
            showPermission(newPermission);
        }
    }

    @OnClick({R.id.btn_relation, R.id.cl_permission, R.id.btn_invite_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_relation:
                // Pets skip the dialog; their relation is set when their entry is created.
                if (selectAdapter != null && selectAdapter.getCurrentMember() != null && !selectAdapter.getCurrentMember().isPet()) {
                    com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog.showWithoutAdd(
                            getSupportFragmentManager(),
                            Global.getStringResource(R.string.my_identity),
                            Global.getFormattedString(R.string.tell_me_your_title,
                                    Global.getStringResource(R.string.relation_to_me_query),
                                    Global.getStringResource(R.string.baby)),
                            "unknown",
                            permissionBean.relation,
                            true, rsp -> {
                                // "relative" turns the entry into a non-family one with can_view;
                                // any other relation makes it family and raises permission to
                                // can_upload unless highPermission is can_view. Example:
                                // highPermission "can_view" leaves the permission as it was.
                                if ("relative".equals(rsp)) {
                                    permissionBean.relation = "";
                                    permissionBean.family = false;
                                    permissionBean.permission = "can_view";
                                } else {
                                    permissionBean.relation = rsp;
                                    permissionBean.family = true;
                                    if (!TextUtils.equals(permissionBean.highPermission, "can_view")) {
                                        permissionBean.permission = "can_upload";
                                    }
                                }

                                // Clears the hint left by a rejected submit, then redraws the
                                // relation and permission from the entry's id.
                                tvRelationTip.setText(null);
                                refreshMemberUi(String.valueOf(permissionBean.id));
                            });
                }
                break;
            case R.id.cl_permission:
                // The admin option is offered only in family mode and only for an admin member;
                // the entry's permission and highPermission are passed along.
                RelationPermissionSettingActivity.startWithOptions(
                        InviteBabyFamilyActivity.this,
                        permissionBean.permission,
                        permissionBean.isAdmin && isFamily,
                        permissionBean.highPermission,
                        Global.getStringResource(R.string.title_invite_to_admin),
                        true);
                break;

            case R.id.btn_invite_wechat:
                submitInvite(true);
                break;
        }
    }

    /**
     * An empty id resets the UI to no relation and can_upload; an id with no entry leaves the UI
     * as it is.
     */
    public final void refreshMemberUi(String memberId) {
        if (TextUtils.isEmpty(memberId)) {
            showRelation(null);
            showPermission("can_upload");
        } else {
            InviteBabyPermissionBean member = memberPermissions.get(memberId);
            if (member != null) {
                if (isFamily) {
                    // In family mode an entry with family set to false shows as "relative", while
                    // a null family counts as family. Example: family=false with relation "" shows
                    // the Relative label.
                    showRelation(member.family == null || member.family ? member.relation : "relative");
                } else {
                    showRelation(member.relation);
                }
                showPermission(member.permission);
            }
        }
    }

    /**
     * The same text goes to both the relation button and the remark field, since each mode shows
     * only one of them; a set relation is bold and an empty one normal.
     */
    public final void showRelation(String relation) {
        if (!TextUtils.isEmpty(relation)) {
            if ("relative".equals(relation)) {
                btnRelation.setText(R.string.relative);
            } else {
                btnRelation.setText(StringFormatUtils.getRelationLabel(relation));
            }
            etFansRemark.setText(relation);

            btnRelation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            btnRelation.setText(null);
            etFansRemark.setText(null);

            btnRelation.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void showPermission(String permission) {
        // In English the baby label gets a possessive "'s" before it is formatted into the
        // description.
        String name = ResourceUtils.getString(R.string.baby) + (Global.isEnglishLocale() ? "'s" : "");

        // Any value other than the four cases leaves both texts unchanged.
        switch (permission) {
            case "can_view":
                tvPermission.setText(R.string.can_view);
                tvPermissionDesc.setText(ResourceUtils.getFormattedString(R.string.permission_can_view_desc, name));
                break;
            case "can_view_latest":
                tvPermission.setText(R.string.can_view_latest);
                tvPermissionDesc.setText(ResourceUtils.getFormattedString(R.string.permission_can_view_latest_desc, name));
                break;
            case "can_upload":
                tvPermission.setText(R.string.can_upload);
                tvPermissionDesc.setText(ResourceUtils.getFormattedString(R.string.permission_can_upload_desc, name));
                break;
            case "can_manage":
                tvPermission.setText(R.string.can_manage_member);
                tvPermissionDesc.setText(ResourceUtils.getFormattedString(R.string.permission_can_manage_desc, name));
                break;
        }
    }

    /**
     * Checks run in order: an empty selection shows a toast; if isCanSend rejects the settings,
     * the list scrolls to the current member, the hint is shown and the relation button animates;
     * only then is the invite sent.
     */
    public final void submitInvite(boolean fromWechat) {
        if (selectAdapter.getSelectData().isEmpty()) {
            ToastUtils.showToastRes(R.string.tips_invite_member_empty);
        } else if (!selectAdapter.isCanSend(memberPermissions)) {//检查是否设置权限
            tvRelationTip.setText(R.string.select_relation_to_profile);
            rvMember.smoothScrollToPosition(selectAdapter.getCurrentPosition());
            AnimHelper.tada(btnRelation, DensityUtils.dpToPx(2)).start();
        } else {
            // In fan mode the remark field holds the relation, so it is copied into the current
            // entry right before sending.
            if (permissionBean != null && !isFamily) {
                permissionBean.relation = etFansRemark.getText().toString();
            }
            // With fromWechat false, the checks and the remark copy still run but nothing is sent.
            if (fromWechat) {
                InviteBabyPermissionBean ib = new InviteBabyPermissionBean(new ArrayList<>(memberPermissions.values()));
                // "other" in the overseas region or when WeChat is not installed, otherwise
                // "wechat".
                String plat = Global.isOverseasRegion() || !DensityUtils.isWeChatInstalled() ? "other" : "wechat";
                InvitationManager.getInstance().inviteByPlatformWithEvent(InviteBabyFamilyActivity.this, "" + UserSession.getUserId(), plat, isFamily, ib, scheduleEventId, from);
            }
        }
    }

    @Override
    public void onMemberSelected(IMember member) {
        // Runs before permissionBean is reassigned, so in fan mode the text typed for the previous
        // member is stored in that member's entry and the field is emptied.
        if (permissionBean != null && !isFamily) {
            permissionBean.relation = etFansRemark.getText().toString();
            etFansRemark.setText(null);
        }
        permissionBean = memberPermissions.get(member.getMId());

        //permissionBean初始化
        if (permissionBean == null) {
            // Defaults on first selection: in family mode a pet gets family status and relation
            // "pet_owner"; fan mode sets family false; permission starts at can_upload only in
            // family mode for an admin or uploading member, else can_view, while highPermission
            // follows the member's rights in both modes. Example: fan mode with an admin gives
            // can_view and highPermission can_upload.
            permissionBean = new InviteBabyPermissionBean(member);
            if (isFamily && member.isPet()) {
                permissionBean.family = true;
                permissionBean.relation = "pet_owner";
            }
            if (!isFamily) {
                permissionBean.family = false;
            }
            if (isFamily && (member.isAdmin() || member.canUpload())) {
                permissionBean.permission = "can_upload";
            } else {
                permissionBean.permission = "can_view";
            }

            permissionBean.isAdmin = member.isAdmin();
            if (member.isAdmin() || member.canUpload()) {
                permissionBean.highPermission = "can_upload";
            } else {
                permissionBean.highPermission = "can_view";
            }
            memberPermissions.put(member.getMId(), permissionBean);
        }

        // The fan tip names the newly selected member, and any earlier hint is cleared.
        tvAddFansTip.setText(Global.getFormattedString(R.string.add_fans_tip, member.getMDisplayName()));
        tvRelationTip.setText(null);
        refreshMemberUi(member.getMId());
    }

    @Override
    public void onMemberDeselected(IMember member) {
        // Dropping the entry means a later reselection of this member starts again from the
        // defaults.
        memberPermissions.remove(member.getMId());
    }
}
