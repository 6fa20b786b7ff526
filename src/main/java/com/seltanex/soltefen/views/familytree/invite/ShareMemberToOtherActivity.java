/*
 * Lets the user choose which family members to share with another person and at which permission
 * level. launch posts a sticky ShareMemberEvent and then starts the screen.
 * getIntentDataInActivityBase takes that event and sets the starting permission, and the view
 * setup and title code depend on it being set first. The list holds cached family members minus
 * those already related to the target, with children and pets preselected, and the screen closes
 * if none remain. The subtitle opens a permission picker whose result replaces permission. Send
 * posts one invitation with an entry per selected member and tracks the count; Skip only tracks an
 * event before both close the screen.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.auth.correlation.AddFamilyOrFriendsActivity;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.im.permission.RelationPermissionSettingActivity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;

import app.babies.FamilyMemberCache;
import analytics.EventTracker;
import eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareMemberToOtherActivity extends BaseActivityV2 {
    @BindView(R.id.share_member_v2_title)
    TextView title;
    @BindView(R.id.share_member_v2_subtitle)
    TextView subTitle;
    @BindView(R.id.share_member_v2_rv)
    RecyclerView rv;

    public AddFamilyOrFriendsActivity.MemberSelectAdapter adapter;
    public ShareMemberEvent shareEvent;
    /**
     * Either "can_upload" or "can_view" at first, then whatever the permission picker returns.
     * Every shared member gets this same value.
     */
    public String permission;

    @OnClick(R.id.share_member_v2_subtitle)
    public void clickPermissionBtn(View view){
        // onActivityResult only accepts the picker's answer under request code 543 with RESULT_OK.
        RelationPermissionSettingActivity.start(this, permission);
    }

    @OnClick(R.id.share_member_v2_btn_send)
    public void clickSendBtn(View view){
        List<IMember> selectedMembers = adapter.getSelectedMembers();
        // An empty or null selection sends nothing, but the screen still closes below.
        if(selectedMembers != null && !selectedMembers.isEmpty()){
            PostInvitationBean bean = new PostInvitationBean();
            bean.family_invitation = new PostInvitationBean.InnerFamilyInvitation();
            bean.family_invitation.only_share_babies = true;
            // The invitee is the person being shared with, taken from the launch event.
            bean.family_invitation.invitee_id = shareEvent.member.getMId();
            bean.family_invitation.babies = new ArrayList<>();
            for (IMember item:selectedMembers) {
                // Each entry is built from the member and then given the current permission, so
                // all members in one invitation share the same permission.
                InviteBabyPermissionBean babyBean = new InviteBabyPermissionBean(item);
                babyBean.permission = permission;
                bean.family_invitation.babies.add(babyBean);
            }

            bean.from = "list";

            FamilyServerFactory.postInvitationForm(bean, null);

            String uploadNum = null;
            String viewNum = null;
            // The count goes into one of two slots based on the launch flag, not on any later
            // permission change. For example, 3 members with canUpload true gives ("3", null).
            if(shareEvent.canUpload){
                uploadNum = "" + bean.family_invitation.babies.size();
            }else{
                viewNum = "" + bean.family_invitation.babies.size();
            }
            EventTracker.trackFailureReasons("baby_authrize_page_click_send", uploadNum, viewNum);
        }
        finish();
    }

    private void updateSubTitle(){
        if(shareEvent.canUpload){
            // Html.fromHtml renders the font tag, so the role label for the current permission and
            // a trailing arrow show in a different color after the plain text.
            subTitle.setText(Html.fromHtml(Global.getStringResource(R.string.share_permission_can_upload) + " <font color='#64beff'>" + Role.getRole(permission) + " ></font>"));
        }else{
            subTitle.setText(Html.fromHtml(Global.getStringResource(R.string.share_permission_can_view) + " <font color='#64beff'>" + Role.getRole(permission) + " ></font>"));
        }
    }

    @OnClick(R.id.share_member_v2_btn_skip)
    public void clickSkipBtn(View view){
        EventTracker.trackFailureEvent("baby_authrize_page_click_skip", null);

        finish();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_share_member_after_create_v2;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // The sticky event is taken and removed in one step, so it is consumed by this screen and
        // not handed to a later one.
        shareEvent = EventBus.getDefault().removeStickyEvent(ShareMemberEvent.class);
        permission = shareEvent.canUpload ? "can_upload" : "can_view";
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        updateSubTitle();
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddFamilyOrFriendsActivity.MemberSelectAdapter();
        // Filtered in place below with Iterator.remove, which needs a list that supports removal.
        List<IMember> members = FamilyMemberCache.getInstance().getFamilyMembers();
        if(members == null || members.isEmpty()){
            finish();
            return;
        }
        List<String> withIds = null;
        // Only UserEntity and UserRelation targets carry related ids; any other type leaves
        // withIds null and nothing is filtered.
        if(shareEvent.member instanceof UserEntity && ((UserEntity) shareEvent.member).with_user_family_relation_ids != null){
            withIds = ((UserEntity) shareEvent.member).with_user_family_relation_ids;
        }else if(shareEvent.member instanceof UserRelation && ((UserRelation) shareEvent.member).with_user_family_relation_ids != null) {
            withIds = ((UserRelation)shareEvent.member).with_user_family_relation_ids;
        }
        if(withIds != null && !withIds.isEmpty()){
            Iterator<IMember> iter = members.iterator();
            while(iter.hasNext()){
                IMember iterMember = iter.next();
                // Members already related to the target are matched by getMId and removed, so they
                // cannot be shared again.
                if(withIds.contains(iterMember.getMId())){
                    iter.remove();
                }
            }
        }
        // Checked again because filtering may have removed every member.
        if(members.isEmpty()){
            finish();
            return;
        }
        for (IMember member:members) {
            // Only children and pets start selected; the flag is set on the member objects before
            // they reach the adapter.
            if(member.isMyChild() || member.isPet()){
                member.setAdapterSelect(true);
            }
        }
        adapter.setData(members);
        rv.setAdapter(adapter);
    }

    @Override
    public void loadDataOnCreate() {
        // The male label is used unless the gender is exactly "female" or "girl", so a null or
        // unknown gender also shows male.
        String gender = (!"female".equals(shareEvent.member.getMGender()) && !"girl".equals(shareEvent.member.getMGender())) ? Global.getStringResource(R.string.male_y) : Global.getStringResource(R.string.girl);
        title.setText(Global.getFormattedString(R.string.share_you_can_share_member_to, gender));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for RESULT_OK under request code 543, so a cancelled picker keeps the
        // old permission.
        if(requestCode == 543 && resultCode == RESULT_OK){
            permission = data.getStringExtra("permission");

            updateSubTitle();
        }
    }

    public static void launch(Context context, boolean canUpload, IMember member){
        List<IMember> members = FamilyMemberCache.getInstance().getFamilyMembers();
        // Returns before posting the event when the cache is empty, so no event is left behind for
        // a screen that would close at once anyway.
        if(members == null || members.isEmpty()){
            return;
        }
        Intent intent = new Intent(context, ShareMemberToOtherActivity.class);
        EventBus.getDefault().postSticky(new ShareMemberEvent(canUpload, member));
        context.startActivity(intent);
    }

    /**
     * Carries the launch arguments through the event bus instead of the Intent.
     */
    public static class ShareMemberEvent{
        public boolean canUpload;
        public IMember member;

        public ShareMemberEvent(boolean canUpload, IMember member) {
            this.canUpload = canUpload;
            this.member = member;
        }
    }
}
