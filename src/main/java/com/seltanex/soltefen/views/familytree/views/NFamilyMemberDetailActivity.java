/*
 * Shows one family member (the target) as seen from another member (the operator), and lets an
 * admin operator edit the relation, permission level and family membership, or delete the target.
 * getIntentDataInActivityBase resolves the pair from a sticky MemberPair or from intent ids looked
 * up in FamilyMemberCache. loadDataOnCreate then fills the views, first fetching the relation from
 * the server if the target is still unknown. Edits change the shared permission, canManage and
 * targetMember fields, cache the target, post MemberUpdateEvent and rerun loadDataOnCreate to
 * redraw.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import app.network.ServerCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.dialog.DeleteMemberDialog;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.my_info.edit.ChangeFansRemarkActivity;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

import app.member3.MemberUpdateEvent;

import app.holder2.MemberHolder;

import java.util.concurrent.TimeUnit;

import app.babies.FamilyMemberCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import analytics.EventTracker;

import app.imageviewer.ImageViewer;

public class NFamilyMemberDetailActivity extends ActivityBase {
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_phone)
    TextView tvMemberPhone;
    @BindView(R.id.tv_relation_tip)
    TextView tvRelationTip;
    @BindView(R.id.tv_relation_name)
    TextView tvRelationName;
    @BindView(R.id.tv_relation_arrow)
    ImageView tvRelationArrow;
    @BindView(R.id.ll_relation)
    LinearLayout llRelation;
    @BindView(R.id.cl_admin)
    ConstraintLayout clAdmin;
    @BindView(R.id.tv_role_manager)
    TextView tvRoleManager;
    @BindView(R.id.tv_role_manager_tip)
    TextView tvRoleManagerTip;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.btn_family_relation)
    TextView btnFamilyRelation;
    @BindViews({R.id.iv_check0, R.id.iv_check1, R.id.iv_check2, R.id.iv_check3})
    View ivChecks[];
    @BindViews({R.id.tv_title0, R.id.tv_title1, R.id.tv_title2, R.id.tv_title3})
    View tvTitles[];
    @BindViews({R.id.tv_desc0, R.id.tv_desc1, R.id.tv_desc2, R.id.tv_desc3})
    View tvDescs[];
    @BindViews({R.id.btn_check0, R.id.btn_check1, R.id.btn_check2, R.id.btn_check3})
    View btnChecks[];

    /**
     * The member whose details are shown. It is replaced after a relation fetch, a relation update
     * or a MemberHolder event, and DeleteMemberCallback reads it through getTargetMember.
     */
    public IMember targetMember;
    /**
     * The member the target is viewed from. Its isAdmin flag decides the relation arrow, the admin
     * block, the family button, the menu items and whether the permission checks can be used.
     */
    public IMember operatorMember;
    /**
     * The target's id, taken from the sticky pair or the user_id extra. If it is still empty,
     * getIntentDataInActivityBase finishes the activity.
     */
    public String userId;
    public String possessiveName;  // operatorMember的名字（英文时带所有格）

    /**
     * Gets the first chance to handle the back key in onBackPressed.
     */
    public ImageViewer popupHelper;

    /**
     * These static accessors let helper classes such as DeleteMemberCallback read and replace the
     * activity's member and permission fields.
     */
    public static String getPermission(NFamilyMemberDetailActivity activity) {
        return activity.permission;
    }

    public static IMember getOperatorMember(NFamilyMemberDetailActivity activity) {
        return activity.operatorMember;
    }

    public static IMember getTargetMember(NFamilyMemberDetailActivity activity) {
        return activity.targetMember;
    }

    public static void setTargetMember(NFamilyMemberDetailActivity activity, IMember member) {
        activity.targetMember = member;
    }

    /**
     * Builds an id-based launch. memberId goes into the id extra, which is later used to look up
     * the operator in the cache. userId goes into user_id, the target's id.
     */
    public static Intent newIntent(Context context, String memberId, String userId) {
        Intent intent = new Intent(context, NFamilyMemberDetailActivity.class);
        intent.putExtra("id", memberId);
        intent.putExtra("user_id", userId);
        return intent;
    }

    /**
     * Passes whole member objects by posting them as a sticky event instead of intent extras.
     * getIntentDataInActivityBase removes the event when it reads it, so a later launch through
     * newIntent does not pick up an old pair.
     */
    public static void start(Context context, IMember member, IMember operator) {
        Intent intent = new Intent(context, NFamilyMemberDetailActivity.class);
        MemberPair pair = new MemberPair(member, operator);
        EventBus.getDefault().postSticky(pair);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.n_family_member_detail_layout;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // removeStickyEvent reads the pair and clears it in one step. It returns null when nothing
        // was posted, as with a newIntent launch.
        MemberPair pair = EventBus.getDefault().removeStickyEvent(MemberPair.class);
        if (pair != null) {
            targetMember = pair.member;
            operatorMember = pair.operator;
            userId = targetMember.getMId();
        }
        // Falls back to the user_id extra when no pair arrived or the pair's target had an empty
        // id.
        if (TextUtils.isEmpty(userId)) {
            userId = getIntent().getStringExtra("user_id");
        }
        // Without a target id nothing can be loaded, so the screen closes. Otherwise any missing
        // member is filled from the cache, which can still leave the target or the operator null.
        if (TextUtils.isEmpty(userId)) {
            finish();
        } else {
            if (targetMember == null) {
                targetMember = FamilyMemberCache.getInstance().getMember(userId);
            }
            if (operatorMember == null) {
                String memberId = getIntent().getStringExtra("id");
                operatorMember = FamilyMemberCache.getInstance().getMember(memberId);
            }
        }
    }

    @Override
    public void initActivityBaseView() {
        setTitle(null);
        resetHeaderOffset();
        popupHelper = new ImageViewer(this);
    }

    /**
     * The registration check is needed because this method runs again after every relation update
     * and MemberHolder event, and EventBus throws if the same subscriber registers twice.
     */
    @Override
    public void loadDataOnCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With no operator there is nothing to show the target against, so the views stay
        // unfilled.
        if (operatorMember == null) {
            return;
        }
        // If the cache had no target, the relation is fetched from the server. A failure closes
        // the screen. A non-null result becomes the target, refreshes the menu and calls this
        // method again, which then takes the else branch. A null result leaves the screen
        // unfilled.
        if (targetMember == null) {
            FamilyServerFactory.getFamilyRelation(userId, operatorMember.getMId(), new ServerCallback<FamilyRelation>() {
                @Override
                public void onError(int code, ServerError error) {
                    finish();
                }

                @Override
                public void onSuccess(int code, FamilyRelation data) {
                    onRelationLoaded(code, data);
                }

                public void onRelationLoaded(int code, FamilyRelation relation) {
                    targetMember = relation;
                    if (targetMember != null) {
                        invalidateOptionsMenu();
                        loadDataOnCreate();
                    }
                }
            });
            return;
        } else {
            // canManage comes from the server's permission string and is true only for can_manage.
            permission = targetMember.getPermission();
            canManage = "can_manage".equals(permission);
        }

        // For a target outside the family the same opposite-parent tip is used in both isMyself
        // branches. Only family members get a tip that names the operator.
        if (targetMember.isMyself()) {
            if (targetMember.isOurFamily()) {
                tvRelationTip.setText(String.format(Global.getString(R.string.edit_related_tip1), operatorMember.getMDisplayName()));
            } else {
                tvRelationTip.setText(String.format(Global.getString(R.string.edit_related_tip_opposite_father_mother)));
            }
        } else {
            if (targetMember.isOurFamily()) {
                tvRelationTip.setText(String.format(Global.getString(R.string.edit_related_tip2), operatorMember.getMDisplayName()));
            } else {
                tvRelationTip.setText(String.format(Global.getString(R.string.edit_related_tip_opposite_father_mother)));
            }
        }
        tvRelationName.setText(targetMember.getDetailDisplayRelation());
        tvMemberName.setText(targetMember.getDisplayRelationAndName());
        String phoneOrEmail = targetMember.getPhoneOrEmail();
        tvMemberPhone.setText(phoneOrEmail);

        // The button offers removal for family members and invitation otherwise. onViewClicked
        // reads the same isOurFamily flag to decide what a tap does.
        btnFamilyRelation.setText(targetMember.isOurFamily() ? R.string.title_remove_family : R.string.title_invite_to_family);
        // Only an admin operator viewing a non-isMyself target sees the family button, unless
        // Global hides it. That operator also sees the admin block, but only for family members.
        if (targetMember.isMyself()) {
            btnFamilyRelation.setVisibility(View.GONE);
            clAdmin.setVisibility(View.GONE);
        } else {
            if (operatorMember.isAdmin()) {
                if (targetMember.isOurFamily()) {
                    clAdmin.setVisibility(View.VISIBLE);
                } else {
                    clAdmin.setVisibility(View.GONE);
                }
                if (Global.shouldHideFamilyRelation()) {
                    btnFamilyRelation.setVisibility(View.GONE);
                } else {
                    btnFamilyRelation.setVisibility(View.VISIBLE);
                }
            } else {
                btnFamilyRelation.setVisibility(View.GONE);
                clAdmin.setVisibility(View.GONE);
            }
        }

        // In English an operator named Mom becomes Mom's. In other languages the name is used
        // unchanged in all three role descriptions.
        possessiveName = operatorMember.getMDisplayName() + (Global.isEnglish() ? "'s" : "");
        tvDesc1.setText(ResourceUtils.getFormattedString(R.string.settings_role_manager_desc1, possessiveName));
        tvDesc2.setText(ResourceUtils.getFormattedString(R.string.settings_role_manager_desc2, possessiveName));
        tvDesc3.setText(ResourceUtils.getFormattedString(R.string.settings_role_manager_desc3, possessiveName));

        // This is the same condition onViewClicked checks before the relation row reacts, so the
        // arrow appears only where a tap does something.
        if (targetMember.isMyself() || operatorMember.isAdmin()) {
            tvRelationArrow.setVisibility(View.VISIBLE);
        } else {
            tvRelationArrow.setVisibility(View.GONE);
        }

        // Runs last because it reads the permission and canManage values set above.
        refreshPermission();
    }

    @Override
    public void onBackPressed() {
        // When the image viewer reports that it handled the back key, the activity stays open.
        if (popupHelper != null && popupHelper.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.n_family_member_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadDataOnCreate, so the finished activity stops
        // receiving MemberHolder events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Treats the member carried by a MemberHolder event as the new target. It caches it,
     * rebroadcasts it as a MemberUpdateEvent and refills the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberHolder holder) {
        targetMember = holder.member;
        FamilyMemberCache.getInstance().putMember(targetMember);
        EventBus.getDefault().post(new MemberUpdateEvent(targetMember));

        loadDataOnCreate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete reacts only for admin operators. The dialog's callback forwards the chosen member
        // and its class flag to deleteMember.
        if (item.getItemId() == R.id.menu_delete && operatorMember.isAdmin()) {
            DeleteMemberDialog.showDeleteDialog(NFamilyMemberDetailActivity.this, targetMember, operatorMember, (member, isDeleteClass) -> {
                deleteMember(member, isDeleteClass);
            }, getSupportFragmentManager());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Share-DNA is hidden in every case. Delete stays visible only for an admin operator
        // viewing a non-null, non-isMyself target, which matches the admin check in
        // onOptionsItemSelected.
        if (targetMember == null || targetMember.isMyself()) {
            menu.findItem(R.id.menu_share_dna).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
        } else {
            if (!operatorMember.isAdmin()) {
                menu.findItem(R.id.menu_share_dna).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
            } else {
                menu.findItem(R.id.menu_share_dna).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick({R.id.ll_relation, R.id.btn_family_relation, R.id.switch_button,
            R.id.btn_check1, R.id.btn_check2, R.id.btn_check3})
    public void onViewClicked(View view) {
        // Each level button first refuses a target whose id equals the operator's creator id.
        // Otherwise it sets permission, shows the new level at once, and queues the change for the
        // debounced upload.
        switch (view.getId()) {
            case R.id.btnCheck1:
                if (isCreatedByOperator()) {
                    ToastUtils.showToastRes(R.string.community_renew_error_msg);
                    return;
                }
                ToastUtils.showToastRes(R.string.saving);
                permission = "can_upload";
                showPermissionLevel(1);
                submitPermission();
                break;
            case R.id.btnCheck2:
                if (isCreatedByOperator()) {
                    ToastUtils.showToastRes(R.string.community_renew_error_msg);
                    return;
                }
                ToastUtils.showToastRes(R.string.saving);
                permission = "can_view";
                showPermissionLevel(2);
                submitPermission();
                break;
            case R.id.btnCheck3:
                if (isCreatedByOperator()) {
                    ToastUtils.showToastRes(R.string.community_renew_error_msg);
                    return;
                }
                ToastUtils.showToastRes(R.string.saving);
                permission = "cannot_view";
                showPermissionLevel(3);
                submitPermission();
                break;
            // The family button is not a simple toggle. For a non-family target it opens the
            // relation picker. For a family member it resubmits the current relationship without
            // notification.
            case R.id.btnFamilyRelation:
                boolean isAdd = !targetMember.isOurFamily();
                editRelation(isAdd, false);
                break;
            // The relation row passes isOurFamily as isAdd, so family members get the relation
            // picker and other targets get the remark screen.
            case R.id.ll_relation:
                if (targetMember.isMyself() || operatorMember.isAdmin()) {
                    editRelation(targetMember.isOurFamily(), true);
                }
                break;
            // When the change is refused, refreshPermission sets the switch back to canManage,
            // undoing the user's toggle. Otherwise on means can_manage and off falls back to
            // can_upload.
            case R.id.switchButton:
                if (isCreatedByOperator()) {
                    ToastUtils.showToastRes(R.string.community_renew_error_msg);
                    refreshPermission();
                    return;
                }
                canManage = switchButton.isChecked();
                permission = canManage ? "can_manage" : "can_upload";
                refreshPermission();
                submitPermission();
                break;
        }
    }

    /**
     * Maps the permission string to a level row. For can_manage an admin operator sees level 1,
     * while the switch set from canManage shows the manage state; other operators see level 0. An
     * empty or unknown string leaves the rows as they are.
     */
    private void refreshPermission() {
        switchButton.setChecked(canManage);
        if (!TextUtils.isEmpty(permission)) {
            switch (permission) {
                case "cannot_view":
                    showPermissionLevel(3);
                    break;
                case "can_view":
                    showPermissionLevel(2);
                    break;
                case "can_upload":
                    showPermissionLevel(1);
                    break;
                case "can_manage":
                    if (operatorMember.isAdmin()) {
                        showPermissionLevel(1);
                    } else {
                        showPermissionLevel(0);
                    }
            }
        }
    }

    /**
     * This string is shared by loadDataOnCreate, the click handlers and the debounced upload. The
     * upload reads it when it fires, not when the click happened.
     */
    public String permission;
    public boolean canManage;

    /**
     * With isAdd, the relation picker opens. It is prefilled with the current relationship only
     * for family members, and its boolean flag is set when canManage is off and either the target
     * is isMyself or the operator is an admin. The chosen relation goes to updateRelation with
     * notification. Without isAdd, remarkOnly opens the remark screen; otherwise the current
     * relationship is resubmitted without notification.
     */
    public final void editRelation(boolean isAdd, boolean remarkOnly) {
        if (isAdd) {
            String title = Global.getFormatString(R.string.dialog_relation_description, targetMember.getMDisplayName(), operatorMember.getMName());
            String tip = Global.getFormatString(R.string.lable_relation_with_who, operatorMember.getMName(), targetMember.getMDisplayName());
            NewSelectRelationDialog.showFull(getSupportFragmentManager(), operatorMember.isChild(), false, title, tip, targetMember.getMGender()
                    , targetMember.isOurFamily() ? targetMember.getMRelationship() : null, !canManage && targetMember.isMyself() ||
                            operatorMember.isAdmin() && !canManage, relation -> {
                        onRelationSelected(relation);
                    });
        } else {
            if (remarkOnly) {
                ChangeFansRemarkActivity.start26(this, targetMember, operatorMember);
            } else {
                updateRelation(targetMember.getMRelationship(), false);
            }
        }
    }

    /**
     * True only when the target's id equals the operator's creator id. The permission handlers use
     * it to refuse changes. A missing member or a null id gives false.
     */
    public final boolean isCreatedByOperator() {
        return targetMember != null && operatorMember != null && targetMember.getMId() != null && targetMember.getMId().equals(operatorMember.getCreatorId());
    }

    public final void onRelationSelected(String relation) {
        updateRelation(relation, true);
    }

    /**
     * Shows a progress dialog that DeleteMemberCallback hides on either result. The request is
     * built from the activity's current target and operator ids.
     */
    public final void deleteMember(IMember toBeDeleted, boolean isDeleteClass) {
        showDataLoadProgressDialog();
        FamilyServerFactory.deleteFamilyMember(targetMember.getMId(), operatorMember.getMId(), isDeleteClass, new DeleteMemberCallback(this));
    }

    public final void showPermissionLevel(int level) {
        // level: 0可管理，1可上传，2可查看，3不可查看
        if (level > 1) {
            switchButton.setChecked(false);
        }

        // Row 0 is touched only for level 0; for example, level 2 walks rows 1 to 3. In read-only
        // mode (target isMyself or non-admin operator), only the matching row keeps its title and
        // description, and all checks and buttons hide. For an admin only the check mark moves,
        // and INVISIBLE keeps the rows' layout.
        for (int i = level > 0 ? 1 : 0; i < ivChecks.length; i++) {
            if (targetMember.isMyself() || !operatorMember.isAdmin()) {
                tvTitles[i].setVisibility(i == level ? View.VISIBLE : View.GONE);
                tvDescs[i].setVisibility(i == level ? View.VISIBLE : View.GONE);
                ivChecks[i].setVisibility(View.GONE);
                btnChecks[i].setVisibility(View.GONE);
            } else {
                ivChecks[i].setVisibility(i == level ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // The relation row is disabled whenever the cache's self member is not an admin, whatever
        // the operator is.
        if (!FamilyMemberCache.getInstance().getSelf().isAdmin()) {
            llRelation.setEnabled(false);
        }
    }

    /**
     * Created by the first submitPermission call and reused by later calls, so only one debounced
     * subscription exists.
     */
    public PublishSubject<Boolean> permissionChanges;

    /**
     * Each call pushes a tick into the subject. Debounce emits only after 400 ms with no new tick,
     * so rapid changes send a single request carrying whatever permission holds then. For example,
     * taps at 0 ms and 300 ms give one upload at about 700 ms.
     */
    public final void submitPermission() {
        if (permissionChanges == null) {
            permissionChanges = PublishSubject.create();
            permissionChanges.debounce(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Boolean>() {
                        public void onPermissionDebounced(boolean value) {
                            // The target id is sent as null when the target isMyself, so the
                            // request then names only the operator.
                            FamilyServerFactory.updatePermission(operatorMember.getMId(), targetMember.isMyself() ? null : targetMember.getMId(), permission, new ServerCallback<UserRelation>() {
                                @Override
                                public void onError(int code, ServerError error) {
                                    EventTracker.trackFailureEvent("modify_relation_permission", String.format("withUserId:%s ,userId:%s, permission: %s", operatorMember.getMId(), targetMember.isMyself() ? null : targetMember.getMId(), permission));
                                    ToastUtils.showToastRes(R.string.error_server_or_network);
                                }

                                @Override
                                public void onSuccess(int code, UserRelation data) {
                                    onRelationUpdated(code, data);
                                }

                                public void onRelationUpdated(int code, UserRelation relation) {
                                    // Success only broadcasts the returned relation. This screen
                                    // keeps the values it already shows.
                                    EventBus.getDefault().post(new MemberUpdateEvent(relation));
                                }
                            });
                        }

                        @Override
                        public void onNext(Boolean value) {
                            onPermissionDebounced(value);
                        }
                    });
        }
        permissionChanges.onNext(false);
    }

    /**
     * A non-cancelable wait dialog covers the request, and hideProgressDialog runs on both
     * outcomes. A non-null result replaces the target, is cached and broadcast, and the screen is
     * refilled through loadDataOnCreate. A null result only closes the dialog.
     */
    public final void updateRelation(String relation, boolean notifyRelationChange) {
        showWaitingUncancelDialog();
        FamilyServerFactory.updateRelation(targetMember.getMId(), operatorMember.getMId(), relation, notifyRelationChange, new ServerCallback<UserRelation>() {
            @Override
            public void onError(int code, ServerError error) {
                ToastUtils.showToastRes(R.string.error_server_or_network);
                hideProgressDialog();
            }

            @Override
            public void onSuccess(int code, UserRelation data) {
                onRelationUpdated(code, data);
            }

            public void onRelationUpdated(int code, UserRelation relation) {
                if (relation != null) {
                    targetMember = relation;
                    FamilyMemberCache.getInstance().putMember(targetMember);
                    tvRelationName.setText(relation.getDisplayRelation(true));
                    EventBus.getDefault().post(new MemberUpdateEvent(targetMember));

                    loadDataOnCreate();
                }
                hideProgressDialog();
            }
        });
    }

    /**
     * Posted as a sticky event by start and consumed in getIntentDataInActivityBase. member
     * becomes the target and operator the viewer.
     */
    public static class MemberPair {
        public MemberPair(IMember member, IMember operator) {
            this.member = member;
            this.operator = operator;
        }

        public IMember member;
        public IMember operator;
    }
}
