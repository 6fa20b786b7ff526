/*
 * Lets the user pick which members to include and then invite family or friends through WeChat,
 * Facebook or another platform. The intent's family flag chooses the titles, button texts and
 * default permission. An optional member_id preselects one member, and the from extra is forwarded
 * to tracking and to each invite. The chosen permission lives in one field: the subtitle shows it,
 * onActivityResult can replace it, and every invite copies it into both the request and each
 * selected member's bean. Selection is kept as a flag on the IMember objects, toggled by row taps
 * and read back by collectInvitees.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.views.im.permission.RelationPermissionSettingActivity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddFamilyOrFriendsActivity extends BaseActivityV2 {
    /**
     * True when inviting family and false for friends; it is read from the intent extra and
     * defaults to true.
     */
    public boolean family;
    public IMember member;
    public String permission;  //当前权限

    @BindView(R.id.mTopTitleTV)
    TextView mTopTitleTV;
    @BindView(R.id.mSubTitleTV)
    TextView mSubTitleTV;
    @BindView(R.id.mRV)
    RecyclerView mRV;

    @BindView(R.id.mFacebookInviteBtn)
    TextView mFacebookInviteBtn;
    @BindView(R.id.mWechatInviteBtn)
    TextView mWechatInviteBtn;
    @BindView(R.id.mPhoneInviteBtn)
    TextView mPhoneInviteBtn;

    public MemberSelectAdapter adapter;

    /**
     * friend is inverted into the family extra, and no member_id is set, so the screen preselects
     * all of the user's own children or pets.
     */
    public static void start3(Context context, boolean friend, String from) {
        Intent i = new Intent(context, AddFamilyOrFriendsActivity.class);
        i.putExtra("family", !friend);
        i.putExtra("from", from);
        context.startActivity(i);
    }

    /** As start3, for adding family or friends of one member (a child or pet) instead of the own. */
    public static void launchActivity(Context context, IMember member, boolean friend, String from) {
        Intent i = new Intent(context, AddFamilyOrFriendsActivity.class);
        i.putExtra("family", !friend);
        i.putExtra("from", from);
        // A null member simply omits member_id, which gives the same result as start3.
        if (member != null) {
            i.putExtra("member_id", member.getMId());
        }
        context.startActivity(i);
    }

    @OnClick
    public void clickInviteWithFacebookBtn(View view) {
        InviteBabyPermissionBean permissionBean = new InviteBabyPermissionBean(permission, collectInvitees());
        // The user id is sent as a string, and the invite's boolean result decides whether the
        // screen closes.
        boolean invited = InvitationManager.getInstance().inviteViaFacebook(AddFamilyOrFriendsActivity.this, UserSession.getUserId() + "", family, permissionBean, getIntent().getStringExtra("from"));
        if (invited) {
            // On success, finish is handed to ThreadHelper.debounce with 4000 ms rather than
            // called at once.
            ThreadHelper.debounce(() -> finishAfterFacebookInvite(), 4000);
        }
    }

    //overseas user
    @OnClick
    public void clickInviteWithPhoneBtn(View view) {
        // Outside the overseas region this button does nothing. In that region the invite goes
        // through the platform named other, with no result checked and no finish.
        if (!Global.isOverseasRegion()) return;
        InviteBabyPermissionBean permissionBean = new InviteBabyPermissionBean(permission, collectInvitees());
        InvitationManager.getInstance().inviteByPlatform(this, UserSession.getUserId() + "", "other", family, permissionBean, getIntent().getStringExtra("from"));
    }

    @OnClick
    public void clickInviteWithWechatBtn(View view) {
        InviteBabyPermissionBean permissionBean = new InviteBabyPermissionBean(permission, collectInvitees());
        boolean invited = InvitationManager.getInstance().inviteViaWechatWithPermission(AddFamilyOrFriendsActivity.this, UserSession.getUserId() + "", family, permissionBean, getIntent().getStringExtra("from"));
        if (invited) {
            ThreadHelper.debounce(() -> finishAfterWechatInvite(), 4000);
        }
    }

    @OnClick
    public void clickPermissionBtn(View view) {
        RelationPermissionSettingActivity.start(this, permission);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle state) {
        String mid = getIntent().getStringExtra("member_id");
        // Without a member_id, member stays null, which makes initActivityBaseView preselect the
        // user's own children or pets.
        if (!TextUtils.isEmpty(mid)) {
            member = FamilyMemberCache.getInstance().getMember(mid);
        }
        family = getIntent().getBooleanExtra("family", true);
    }

    @Override
    public void initActivityBaseView() {
        // Family invites default to can_upload and friend invites to can_view; both branches
        // format the same three button templates, each with a different argument string.
        if (family) {
            setTitle(2131951663);
            mTopTitleTV.setText(2131951665);
            permission = "can_upload";

            mWechatInviteBtn.setText(Global.getFormattedString(2131951680, Global.getStringResource(2131954178)));
            mFacebookInviteBtn.setText(Global.getFormattedString(2131951677, Global.getStringResource(2131954178)));
            mPhoneInviteBtn.setText(Global.getFormattedString(2131951678, Global.getStringResource(2131954178)));
        } else {
            setTitle(2131951670);
            mTopTitleTV.setText(2131951672);
            permission = "can_view";

            mWechatInviteBtn.setText(Global.getFormattedString(2131951680, Global.getStringResource(2131954203)));
            mFacebookInviteBtn.setText(Global.getFormattedString(2131951677, Global.getStringResource(2131954203)));
            mPhoneInviteBtn.setText(Global.getFormattedString(2131951678, Global.getStringResource(2131954203)));
        }
        // In the overseas region the Facebook layout replaces the WeChat one, and the phone button
        // gets its own template, overriding the text set above.
        if (Global.isOverseasRegion()) {
            findViewById(R.id.mInviteFacebookLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.mInviteWechatLayout).setVisibility(View.GONE);
            mPhoneInviteBtn.setText(Global.getFormattedString(2131951679, Global.getStringResource(family?2131954178:2131954203)));
        }
        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberSelectAdapter();
        List<IMember> members = FamilyMemberCache.getInstance().getFamilyMembers();
        // With no members, a fallback title, divider and role explanation are shown; setData below
        // still receives the null or empty list.
        if (members == null || members.isEmpty()) {
            ((TextView) findViewById(R.id.mTitleTV)).setText(2131953685);
            findViewById(R.id.mSplit).setVisibility(View.VISIBLE);
            findViewById(R.id.mRoleExplain).setVisibility(View.VISIBLE);
        } else {
            for (IMember m : members) {
                // With no target member, every member for which isMyChildOrPet is true is
                // selected, and the order is kept.
                if (member == null) {
                    if (m.isMyChildOrPet()) {
                        m.setAdapterSelect(true);
                    }
                } else {
                    // With a target member, only the match is selected and moved to the top, and
                    // then the loop stops; for example, [A, B, C] with C as the target becomes [C,
                    // B, A].
                    if (TextUtils.equals(m.getMId(), member.getMId())) {
                        m.setAdapterSelect(true);
                        int index = members.indexOf(m);
                        // The swap is skipped only when the match is the sole item at index 0; a
                        // match at index 0 in a longer list swaps with itself, so nothing moves.
                        if (!(index == 0 && members.size() <= 1)) {
                            Collections.swap(members, 0, index);
                        }
                        break;
                    }
                }
            }
        }
        adapter.setData(members);
        mRV.setAdapter(adapter);
        updateSubtitle();
    }

    @Override
    public void loadDataOnCreate() {
        // Records the page entry together with the from extra.
        EventTracker.trackFailureEvent("enter_add_family_page",getIntent().getStringExtra("from"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 543 replaces the permission and redraws the subtitle; any
        // other result keeps the previous permission.
        if (requestCode == 543 && resultCode == RESULT_OK) {
            permission = data.getStringExtra("permission");
            updateSubtitle();
        }
    }

    /**
     * Returns null, not an empty list, when nothing is selected; otherwise it returns one bean per
     * selected member, each given the current permission.
     */
    public final List<InviteBabyPermissionBean> collectInvitees() {
        List<IMember> selected = adapter.getSelectedMembers();
        List<InviteBabyPermissionBean> babies = null;
        if (!selected.isEmpty()) {
            babies = new ArrayList<>();
            for (IMember m : selected) {
                InviteBabyPermissionBean bean = new InviteBabyPermissionBean(m);
                bean.permission = permission;
                babies.add(bean);
            }
        }
        return babies;
    }

    public final void finishAfterFacebookInvite() {
        finish();
    }

    public final void finishAfterWechatInvite() {
        finish();
    }

    /**
     * The subtitle is HTML: a family or friend lead text, then the role name for permission and a
     * > marker in a blue font. Tapping the subtitle opens the permission screen through
     * clickPermissionBtn.
     */
    public final void updateSubtitle() {
        if (family) {
            mSubTitleTV.setText(Html.fromHtml(Global.getStringResource(2131951664) + " <font color='#64beff'>" + Role.getRole(permission) + " ></font>"));
        } else {
            mSubTitleTV.setText(Html.fromHtml(Global.getStringResource(2131951671) + " <font color='#64beff'>" + Role.getRole(permission) + " ></font>"));
        }
    }

    @Override
    public int onCreateBase() {
        return 2131558566;
    }

    public static class MemberSelectAdapter extends BaseRecyclerAdapter<IMember, VH> {
        @Override
        public void bindItem(VH holder, int position) {
            holder.bind(this, (IMember) getItem(position));
        }

        @Override
        public int getLayoutId() {
            return 2131558567;
        }

        @Override
        public VH createViewHolder(View itemView) {
            return new VH(itemView);
        }

        /**
         * Reads the selection flags at call time, in list order, so the result reflects every
         * toggle made since binding.
         */
        public List<IMember> getSelectedMembers() {
            List<IMember> selected = new ArrayList<>();
            for (IMember m : (List<IMember>) data) {
                if (m.isAdapterSelect()) {
                    selected.add(m);
                }
            }
            return selected;
        }
    }

    public static class VH extends BaseItemViewHolder<IMember> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.cb)
        ImageView cb;

        public MemberSelectAdapter adapter;

        public VH(View itemView) {
            super(itemView);
        }

        @OnClick
        public void clickRoot(View view) {
            // Toggles the member's flag and the checkbox image directly, without notifying the
            // adapter; collectInvitees reads this flag.
            if (this.data.isAdapterSelect()) {
                this.data.setAdapterSelect(false);
                cb.setImageResource(2131231539);
            } else {
                this.data.setAdapterSelect(true);
                cb.setImageResource(2131232023);
            }
        }

        public void bind(MemberSelectAdapter adapter, IMember member) {
            super.setData2(member);
            this.adapter = adapter;
            member.showMemberAvatar(avatar);
            name.setText(member.getMDisplayName());
            age.setText(member.getMDisplayBirthdayAge());

            // The checkbox is redrawn from the flag on every bind, so recycled rows show the right
            // state.
            if (member.isAdapterSelect()) {
                cb.setImageResource(2131232023);
            } else {
                cb.setImageResource(2131231539);
            }
        }
    }
}
