/*
 * Shows invite suggestions as rows, each an InviteGuide with an avatar and a relation label, and
 * turns a row tap into an invitation for the bound member. The constructor registers the adapter
 * as its own item-click listener, so onItemClick passes the adapter's family and owner flags to
 * handleGuideClick. Custom rows branch on mode into a relation picker or a separate invite screen,
 * and the picked relation re-enters handleGuideClick as a new guide. Other rows go through
 * sendInvite, which picks a permission and a share channel, and after a successful invite and a
 * 2000 ms debounce marks the row invited and redraws it.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.base.adapter.OnItemClickListener2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.invite.model.InviteGuide;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.EventLogger;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import app.babies.UserSession;

public class InviteGuideAdapter extends CommonAdapter<InviteGuide, BaseViewHolder> implements OnItemClickListener2 {

    public final IMember member;
    public final boolean family;
    public final boolean owner;
    /**
     * Chooses what a custom row does: 1 opens the relation picker dialog, and any other value,
     * including the default 0, opens InviteBabyFamilyActivity.
     */
    public int mode;

    public InviteGuideAdapter(List<InviteGuide> datas, IMember member, boolean isFamily, boolean isOwner) {
        super(R.layout.item_invite_guide, datas);
        this.member = member;
        this.family = isFamily;
        this.owner = isOwner;
        setOnItemClickListener(this);
    }

    private static void invokeCallback(EventLogger callback, String tag) {
        if (callback != null) callback.logEvent(tag);
    }

    @Override
    public void convert(BaseViewHolder holder, InviteGuide item) {
        bindGuide(holder, item);
    }

    @Override
    public void onItemClick(View v, int position) {
        handleGuideClick(family, owner, position, mData.get(position));
    }

    /**
     * The family flag swaps the trailing icons: family rows show the enter arrow and drop the tip,
     * while other rows show the replace and invite icons instead.
     */
    public void bindGuide(BaseViewHolder holder, InviteGuide item) {
        item.showInviteMemberAvatar(holder.getView(R.id.invite_avatar_iv));
        holder.setText(R.id.relation_tv, item.getDisplayRelation());
        holder.setGone(R.id.tip_tv, family);
        holder.setVisible(R.id.enter_iv, family);
        holder.setVisible(R.id.replace_iv, !family);
        holder.setVisible(R.id.invite_iv, !family);
    }

    /**
     * Wraps one permission bean for member in a list; the family parameter shadows the field. A
     * relation of "custom" is not copied, so bean.relation keeps whatever the constructor set.
     */
    public final List<InviteBabyPermissionBean> buildPermissions(String permission, String relation, boolean family) {
        List<InviteBabyPermissionBean> list = new ArrayList<>();
        InviteBabyPermissionBean bean = new InviteBabyPermissionBean(member);
        bean.permission = permission; // 受邀请者的权限
        bean.family = family; // 受邀请者类型
        if (!"custom".equals(relation)) {
            bean.relation = relation;
        }
        list.add(bean);
        return list;
    }

    public final void handleGuideClick(boolean family, boolean isOwner, int position, InviteGuide guide) {
        if (guide.isCustom()) {
            // This path casts mContext to FragmentActivity, so in mode 1 the adapter must have
            // been built with such a context.
            if (mode == 1) {
                Object[] objects = new Object[]{Global.getStringResource(R.string.male), Global.getStringResource(R.string.other_relation)};
                String title = Global.getStringResource(R.string.Birthday_DataInputView_InputKeywordHint2);
                String tip = Global.getFormattedString(R.string.Invite_baby_family_select_relation_tips, objects);
                // The picked relation comes back through onCustomRelationSelected, which calls
                // this method again with family forced to true.
                NewSelectRelationDialog.showWithoutAdd(((FragmentActivity) mContext).getSupportFragmentManager(), title, tip, "unknown", "", false, s -> onCustomRelationSelected(isOwner, position, s));
            } else {
                InviteBabyFamilyActivity.start13(mContext, member.getMId(), family, !member.isOurFamily(), "list");
            }
            return;
        }

        Analytics.trackFailureEvent("invite_click", "list");
        // The callback runs only after the invitation has gone out; it flags the guide as invited,
        // hides its tip and redraws just that row by position.
        sendInvite(mContext, guide.relation, family, isOwner, new EventLogger() {
            @Override
            public void logEvent(Object oTag, Object... objects) {
                if (!guide.isCustom()) {
                    guide.hadInvite = true;
                    guide.showTip = false;
                    notifyItemChanged(position);
                }
            }

            @Override
            public void logDefault(Object... objects) {

            }
        });
    }

    public final void sendInvite(Context ctx, String iRelation, boolean isFamily, boolean isOwner, EventLogger callback) {
        String iPermission = "can_view";
        // Only a family invitee who is not the owner gets upload rights: family=true with
        // owner=false gives "can_upload", and every other combination stays "can_view".
        if (isFamily && !isOwner) {
            iPermission = "can_upload";
        }
        InviteBabyPermissionBean permission = new InviteBabyPermissionBean(iPermission, buildPermissions(iPermission, iRelation, isFamily));
        // The channel is "wechat" only outside the overseas region with WeChat installed,
        // otherwise "other".
        boolean invited = InvitationManager.getInstance().inviteByPlatform(
                ctx, UserSession.getUserId() + "",
                (!Global.isOverseasRegion() && DensityUtils.isWeChatInstalled()) ? "wechat" : "other",
                isFamily, permission, "list");
        // When inviteByPlatform returns false, the callback never fires and the row is left as it
        // was.
        if (invited) {
            ThreadHelper.debounce(() -> invokeCallback(callback, iRelation), 2000);
        }
    }

    /**
     * Builds a fresh InviteGuide from the chosen relation string for the same row position.
     */
    public final void onCustomRelationSelected(boolean isOwner, int position, String s) {
        handleGuideClick(true, isOwner, position, new InviteGuide(s));
    }
}
