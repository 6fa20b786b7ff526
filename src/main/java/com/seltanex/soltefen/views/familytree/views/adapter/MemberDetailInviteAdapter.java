/*
 * Shows a list of invite guides for one member and sends an invite when a row is tapped. A tap
 * goes from onItemClick to invite. Custom rows open either a relation dialog or the invite
 * activity. Other rows get a one-member permission bundle that is handed to the shared invite
 * helper. When the helper starts an invite, a callback two seconds later marks the row invited and
 * rebinds it, and convert then draws it without the pulse.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.base.adapter.CommonItemClickListener;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.invite.model.InviteGuide;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailInviteAdapter extends CommonAdapter<InviteGuide, BaseViewHolder> implements CommonItemClickListener {
    private final IMember currentMember;
    private final boolean family;
    private final boolean isOnlyCanView;
    /**
     * Chooses the custom-row path in invite: 1 opens the relation dialog and any other value opens
     * the invite activity, so set it before rows are tapped.
     */
    private int type;


    public void setType(int type) {
        this.type = type;
    }

    public MemberDetailInviteAdapter(List<InviteGuide> data, IMember currentMember, boolean family, boolean isOnlyCanView) {
        super(R.layout.item_member_detail_invite_item, data);
        this.currentMember = currentMember;
        this.family = family;
        this.isOnlyCanView = isOnlyCanView;

        // The adapter is its own click listener, so every row tap reaches onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteGuide item) {
        ImageView normalIcon = helper.getView(R.id.ivInviteAdd);
        item.getNewInviteIcon(normalIcon);
        TextView title = helper.getView(R.id.tvInviteTitle);
        helper.setText(R.id.tvInviteTitle, item.getMemberDetailInviteText());
        ImageView inviteAnim = helper.getView(R.id.viewInviteAnim);

        // Rows are recycled, so each branch resets the visibility, alpha and animation that the
        // other branch may have left on the reused views.
        if (!item.hadInvite) {
            helper.setTextColor(R.id.tvInviteTitle, Global.getColor(R.color.soltefen_txt_darkGray));
            // Scales from 0.57 to full size around a point 17.5 dp from the top left, converted to
            // pixels; repeat count -1 with 2000 ms makes it pulse endlessly.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.57f, 1f, 0.57f, 1f, DeviceUtils.dpToPx(17.5), DeviceUtils.dpToPx(17.5));
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setDuration(2000);

            normalIcon.setVisibility(View.VISIBLE);
            // The row layout gives the overlay no image; clear one an invited row may have set.
            inviteAnim.setImageDrawable(null);
            inviteAnim.setVisibility(View.VISIBLE);
            inviteAnim.setAlpha(0.2f);
            inviteAnim.startAnimation(scaleAnimation);

        } else {
            helper.setTextColor(R.id.tvInviteTitle, Global.getColor(R.color.normal_gray));
            if (item.viewType == -1) {
                // INVISIBLE rather than GONE keeps the overlay's space in the row.
                inviteAnim.setVisibility(View.INVISIBLE);
                inviteAnim.setAlpha(0.2f);
            } else {
                inviteAnim.setImageResource(item.getNormalInviteIcon());
                inviteAnim.setVisibility(View.VISIBLE);
                inviteAnim.setAlpha(1f);
            }
            // Stops a pulse left over from when this recycled view showed an uninvited row.
            inviteAnim.clearAnimation();

            normalIcon.setVisibility(View.GONE);
        }
    }

    private void inviteFamily(Context c, String relation, boolean queqin, boolean isCanView, DataCallback callback) {
        String permission = "can_view";

        // Upload rights go only to family invites that are not view-only; for example queqin true
        // and isCanView false gives can_upload, and every other combination gives can_view.
        if (queqin && !isCanView) {
            permission = "can_upload";
        }

        InviteBabyPermissionBean p = new InviteBabyPermissionBean(permission,
                getShareMemberList(permission, relation, queqin));

        // Oversea accounts, and devices without WeChat, share through the generic channel.
        String world = (Global.isOverseaAccount() || !DeviceUtils.isWechatInstalled()) ?
                "other" : "wechat";

        // Only a true result from the helper schedules the success callback, which runs on the UI
        // thread 2000 ms later with the relation as its argument.
        if (Pig2019InviteMsgHelper.getInstance().inviteBySource(c, UserProvider.getUserId() + "", world, queqin, p, "upload_invite")) {
            ThreadHelper.postOnUIDelayed(() -> {
                if (callback != null) {
                    callback.dataLoadSuccess(relation);
                }
            }, 2000);
        }
    }

    /**
     * Returns a one-entry list wrapping the current member with the given permission and family
     * flag; the literal relation custom leaves the entry's relation unset.
     */
    private List<InviteBabyPermissionBean> getShareMemberList(String permission, String relation, boolean queqin) {
        List<InviteBabyPermissionBean> squareMembers = new ArrayList<>();
        InviteBabyPermissionBean sbp = new InviteBabyPermissionBean(currentMember);
        sbp.permission = permission;
        sbp.family = queqin;
        if (!"custom".equals(relation)) {
            sbp.relation = relation;
        }
        squareMembers.add(sbp);
        return squareMembers;
    }

    @Override
    public void onItemClick(View view, int position) {
        InviteGuide item = mData.get(position);
        invite(family, isOnlyCanView, position, item);
    }

    private void invite(boolean family, boolean onlyCanView, int position, InviteGuide item) {
        if (item.isCustom()) {
            // With type 1, the picked relation key becomes a fresh guide and invite runs again
            // with family forced true, so the non-custom branch below sends it.
            if (type == 1) {
                String sex = Global.getString(R.string.cap_he);
                String relation = Global.getString(R.string.relation_child);
                String title = Global.getString(R.string.label_family_apply_choose_baby_relation);
                String explain = Global.getString(R.string.input_relation_between, sex, relation);
                NewSelectRelationDialog.showWithoutAdd(((FragmentActivity)mContext).getSupportFragmentManager(),
                        title,
                        explain,
                        "unknown",
                        "",
                        false,
                        relationKey -> {
                            invite(true, onlyCanView, position, new InviteGuide(relationKey));
                        });
            } else {
                // Other types open the invite activity with the member id, the family flag and the
                // inverse of isOurFamily.
                InviteBabyFamilyActivity.start13(mContext, currentMember.getMId(), family, !currentMember.isOurFamily(), "list");
            }
            return;
        }

        inviteFamily(mContext, item.relation, family, onlyCanView, new DataCallback() {
            @Override
            public void dataLoadSuccess(Object o, Object... args) {
                // Marking the row invited and hiding its tip, then notifying the position, makes
                // convert redraw the row in its invited state.
                if (!item.isCustom()) {
                    item.hadInvite = true;
                    item.showTip = false;
                    notifyItemChanged(position);
                }
            }

            @Override
            public void dataLoadFail(Object... args) {

            }
        });
    }

}
