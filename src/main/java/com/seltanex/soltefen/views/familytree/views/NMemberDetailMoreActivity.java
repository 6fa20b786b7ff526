/*
 * Shows a "more" menu for one family member, choosing which actions appear from that member's
 * flags and sending each tap to another screen or a server call. The member arrives as a sticky
 * MemberEvent posted by start and removed in getIntentDataInActivityBase, with a fallback to an id
 * from the intent or saved state looked up in FamilyMemberCache. initActivityBaseView and
 * loadDataOnCreate set which rows are visible, and onViewClicked dispatches by view id. Removal
 * goes through checkUploadTasksBeforeDelete, then showDeleteDialog, then deleteMember, whose reply
 * RemoveMemberCallback handles.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.baby.ai_caption.AiCaptionSettingActivity;
import com.seltanex.soltefen.views.baby.change_privacy.ChangeAllPrivacyActivity;
import com.seltanex.soltefen.views.baby.rubbish_bin.RubbishBinActivity;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesMainActivity;
import com.seltanex.soltefen.views.deduplicate.DeduplicateActivity;
import com.seltanex.soltefen.views.familytree.dialog.DeleteMemberDialog;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.upload.queue.mvp.AutoUploadSettingActivity;
import com.seltanex.soltefen.views.VideoSpace.RedEnvelopeActivity;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerCallback;

import ui.dialog.TimezoneSyncDialog;

import app.member3.MemberUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import permission.BabyPermissionUtils;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import sync.TimezoneSyncRecord;

import upload.UploadTaskManager;

import app.dialog.ToastUtils;

import java.util.List;

import okhttp3.ResponseBody;

public class NMemberDetailMoreActivity extends ActivityBase {

    /**
     * These views are bound and given click handlers by NMemberDetailMoreActivity_ViewBinding, and
     * its unbind sets them back to null.
     */
    @BindView(R.id.btn_vaccines_notify)
    TextView btnVaccinesNotify;
    @BindView(R.id.btn_deduplication)
    TextView btnDeduplication;
    @BindView(R.id.btn_apply_family)
    TextView btnApplyFamily;
    @BindView(R.id.btn_storage)
    TextView btnStorage;
    @BindView(R.id.btn_red_packet)
    TextView btnRedPacket;
    @BindView(R.id.btn_data_restore)
    TextView btnDataRestore;
    @BindView(R.id.btn_time_zone)
    TextView btnTimeZone;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_change_privacy)
    TextView btnChangePrivacy;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.btn_ai_caption)
    TextView btnAiCaption;

    /**
     * The member goes through EventBus as a sticky event, not as an intent extra, so this intent
     * has no "id" extra. EventBus keeps one sticky event per type, so a second call before the
     * screen reads it replaces the first member.
     */
    public static void start(Context context, IMember member){
        Intent intent = new Intent(context, NMemberDetailMoreActivity.class);
        EventBus.getDefault().postSticky(new MemberEvent(member));
        context.startActivity(intent);
    }

    /**
     * memberId is written to saved state under "id" in onSaveInstanceState. member is replaced
     * when a notification change succeeds. selfMember is set only when the sticky event was found.
     */
    public String memberId;
    public IMember member;
    public IMember selfMember;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The intent extra is read first and saved state second. Both are overwritten if a sticky
        // MemberEvent is present.
        memberId = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(memberId) && savedInstanceState != null)
            memberId = savedInstanceState.getString("id");

        // removeStickyEvent also clears the event. When the screen is recreated, it finds no event
        // and falls back to the cache lookup by the saved id.
        MemberEvent me = EventBus.getDefault().removeStickyEvent(MemberEvent.class);
        if(me != null) {
            member = me.member;
            memberId = member.getMId();
            // The current user's own member entry is looked up by user id. deleteMember sends its
            // id, or null when this lookup was skipped.
            selfMember = FamilyMemberCache.getInstance().getMember(""+ UserSession.getUserId());
        }

        if(member == null)
            member = FamilyMemberCache.getInstance().getMember(memberId);
        // The screen closes when neither the event nor the cache gave a member.
        if(TextUtils.isEmpty(memberId) || member == null)
            finish();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_n_member_detail_more;
    }

    @Override
    public void initActivityBaseView() {
        // member can still be null here when the finish above has been requested, so no view is
        // touched in that case.
        if(member == null) {
            ToastUtils.showToastRes(R.string.error_member_not_found);
            finish();
            return;
        }
        setTitle(R.string.more);
        // For a member outside the family, the time zone, vaccine, red packet, restore and storage
        // rows are hidden, and the apply and delete rows are shown.
        if(!member.isOurFamily()) {
            btnTimeZone.setVisibility(View.GONE);
            btnApplyFamily.setVisibility(View.VISIBLE);
            btnVaccinesNotify.setVisibility(View.GONE);
            btnRedPacket.setVisibility(View.GONE);
            btnDataRestore.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
            btnStorage.setVisibility(View.GONE);
        } else {
            btnTimeZone.setVisibility(View.VISIBLE);
        }
        boolean isAdmin = member.isAdmin();
        // The red packet row is hidden in the overseas region or for a non-admin, even for a
        // family member.
        if(Global.isOverseasRegion() || !isAdmin) {
            btnRedPacket.setVisibility(View.GONE);
        }
        // Deduplication needs a VIP feature or VIP plus, and also upload rights. For example, VIP
        // plus without upload rights hides it.
        if((BabyPermissionUtils.hasVipFeature(member)
                || member.isVipPlus())
                && member.canUpload()) {
            btnDeduplication.setVisibility(View.VISIBLE);
        } else {
            btnDeduplication.setVisibility(View.GONE);
        }
        boolean isChild = member.isChild();
        // Child and admin gives "remove baby", child and non-admin gives "remove", and any
        // non-child gives "delete relation".
        btnDelete.setText(isChild ? (isAdmin ? R.string.member_info_remove_baby : R.string.remove) : R.string.more_delete_relation);
        btnChangePrivacy.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // The switch shows the opposite of notifyEnable, so a checked switch means notifications
        // are off.
        switchButton.setChecked(!member.notifyEnable());

        boolean isAutoSync = AppState.isAutoSyncRelation(member.getMRelationship());
        // The auto upload row is only ever made visible here. For other relationships it keeps the
        // visibility set in the layout.
        if (isAutoSync) {
            findViewById(R.id.btnAutoUpload).setVisibility(View.VISIBLE);
        }


        AuthUserModel authUserModel = Global.getAuthUserModel();
        // A missing auth user model hides the AI caption row, the same as the flag being false.
        if (member.canUpload() && authUserModel!=null && authUserModel.showAiCaption()) {
            btnAiCaption.setVisibility(View.VISIBLE);
        } else {
            btnAiCaption.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataOnCreate() {
        // The vaccine row is shown only for a family child whose baby record exists and has
        // has_vaccines set. This overrides the visibility chosen earlier.
        if(member.isOurFamily() && member.isChild() && member.getBaby() != null && member.getBaby().has_vaccines)
            btnVaccinesNotify.setVisibility(View.VISIBLE);
        else
            btnVaccinesNotify.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", memberId);
    }

    @OnClick({R.id.btn_vaccines_notify, R.id.btn_deduplication, R.id.btn_apply_family, R.id.btn_storage, R.id.btn_red_packet, R.id.btn_data_restore, R.id.btn_time_zone, R.id.btn_delete, R.id.btn_change_privacy, R.id.save_relation_container, R.id.btn_ai_caption,R.id.btnAutoUpload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ai_caption:
                AiCaptionSettingActivity.AiCaptionLauncher.start(this, member.getMId());
                break;
            case R.id.btn_vaccines_notify:
                VaccinesMainActivity.start(NMemberDetailMoreActivity.this, member.getMId());
                break;
            case R.id.btn_deduplication:
                DeduplicateActivity.launchActivity(NMemberDetailMoreActivity.this, member.getBabyId());
                break;
            case R.id.btn_storage:
                // Without a baby record the storage tap does nothing.
                if(member != null && member.getBaby() != null)
                    CyteTro_PolicyV2_Activity.launch(view.getContext(), member.getBaby().id, "member_detail");
                break;
            case R.id.btn_red_packet:
                RedEnvelopeActivity.start(NMemberDetailMoreActivity.this, member.getMId());
                break;
            case R.id.btn_data_restore:
                RubbishBinActivity.launch(this, member.getMId());
                break;
            case R.id.btn_time_zone:
                requestExportWithCooldown();
                break;
            case R.id.btn_apply_family:
                // On success the button is disabled and shows the sent text, so the request cannot
                // be sent again. On error it is re-enabled.
                showDataLoadProgressDialog();
                FamilyServerFactory.listFamilyMembers(null
                        , String.valueOf(member.getBabyId())
                        , new ServerCallback<MemberInvitationBean>() {
                            @Override
                            public void onError(int errorType, ServerError error) {
                                hideProgressDialog();
                                ToastUtils.showToastRes(R.string.message_error);
                                btnApplyFamily.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(int errorType, MemberInvitationBean o) {
                                hideProgressDialog();
                                btnApplyFamily.setEnabled(false);
                                btnApplyFamily.setText(R.string.tips_send_success);
                            }
                        });
                break;
            case R.id.btn_delete:
                // The upload scan runs through ThreadHelper.runOnIO. checkUploadTasksBeforeDelete
                // returns to the UI thread to show the dialog.
                ThreadHelper.runOnIO(() -> checkUploadTasksBeforeDelete());
                break;
            case R.id.btn_change_privacy:
                ChangeAllPrivacyActivity.start4(this, member.getBabyId());
                break;
            case R.id.save_relation_container:
                // isChecked is read here, before the flip below, so the value sent is the switch
                // state at the moment of the tap.
                FamilyServerFactory.updateMemberState(memberId, switchButton.isChecked(), new ServerCallback<UserRelation>() {
                    @Override
                    public void onError(int code, ServerError error) {
                        // The server did not save the change, so the switch goes back to the stored state.
                        switchButton.setChecked(!member.notifyEnable());
                    }

                    @Override
                    public void onSuccess(int code, UserRelation relation) {
                        // The server's relation replaces the cached entry and the member field,
                        // and is posted in a MemberUpdateEvent.
                        FamilyMemberCache.getInstance().putMember(relation);
                        member = relation;
                        EventBus.getDefault().post(new MemberUpdateEvent(member));
                    }
                });
                // The switch flips at once, before the server answers. onError flips it back.
                switchButton.setChecked(!switchButton.isChecked());
                break;
            case R.id.btnAutoUpload:
                AutoUploadSettingActivity.start(this, member.getMId());
                break;
        }
    }

    /**
     * Stops at the first active upload task whose baby id matches this member's. A progress dialog
     * appears only for more than five tasks, for example six, and is hidden after the scan in
     * every case. A match blocks deletion with a toast.
     */
    public final void checkUploadTasksBeforeDelete(){
        boolean isUploading = false;
        List<THUploadTask> tasks =  UploadTaskManager.getInstance().getActiveTasks();
        if(null != tasks) {
            if(tasks.size()>5){
                showDataLoadProgressDialog();
            }
            for(THUploadTask task : tasks){
                if(task.babyId == member.getBabyId()){
                    isUploading = true;
                    break;
                }
            }
        }
        hideProgressDialog();
        if(isUploading){
            ToastUtils.showToastRes(R.string.delete_member_error);
        } else {
            //notify delete dialog show
            ThreadHelper.runOnUI(this::showDeleteDialog);
        }
    }

    /**
     * Called by the delete dialog with the chosen member and flag. isDeleteRelation is passed
     * through unchanged, and RemoveMemberCallback handles the reply.
     */
    public final void deleteMember(IMember member, boolean isDeleteRelation) {
        showDataLoadProgressDialog();
        FamilyServerFactory.deleteFamilyRelation(member.getMId(), selfMember != null ? selfMember.getMId() : null, isDeleteRelation, new RemoveMemberCallback(this, member));
    }

    /**
     * The dialog gets deleteMember as its confirm action. The null argument is passed through as
     * it stands.
     */
    public final void showDeleteDialog() {
        DeleteMemberDialog.showDeleteDialog(this, member, null,
                this::deleteMember, getSupportFragmentManager());
    }

    /**
     * A sync is allowed once per 120,000 ms, which is two minutes per baby. If the last sync was
     * 45,000 ms ago, the dialog opens with 45 seconds and no request is sent. A success records
     * the sync time and opens the dialog with 0. An error records nothing, so the next tap tries
     * again.
     */
    public final void requestExportWithCooldown() {
        String babyId = String.valueOf(member.getBabyId());
        long last = TimezoneSyncRecord.getLastSyncTime(babyId);
        long diff = System.currentTimeMillis() - last;
        if (diff < 120_000L) {
            TimezoneSyncDialog.newInstance(getSupportFragmentManager(), (int)(diff / 1000));
        } else {
            BabyServerFactory.updateBabyTimezone(member.getBabyId(), new ServerCallback<ResponseBody>() {
                @Override
                public void onError(int code, ServerError error) {
                    ToastUtils.showToastRes(R.string.show_error_message_timezone_sync_limit_retry);
                }

                @Override
                public void onSuccess(int code, ResponseBody body) {
                    TimezoneSyncRecord.markSynced(babyId);
                    TimezoneSyncDialog.newInstance(getSupportFragmentManager(), 0);
                }
            });
        }
    }

    /**
     * Carries the member from start to getIntentDataInActivityBase as a sticky EventBus event.
     */
    public static class MemberEvent {
        public IMember member;

        public MemberEvent(IMember m) {
            member = m;
        }
    }
}
