/*
 * Lets the user pick which IMember babies to invite. A set of checked members and one highlighted
 * "current" member are kept alongside the list. The constructor seeds both: either every member,
 * or the one whose id matches memberId, which is then moved to the front. Tapping a row makes it
 * current and checks it. The check icon toggles membership, and checking through it also makes the
 * row current. isCanSend moves the highlight to the first checked member with no family
 * permission. Every change of selection goes out through OnInviteMemberListener, and a change of
 * current row notifies the previous row with payload 0 so the payload bind repaints it.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InviteSelectBabyAdapter extends CommonAdapter<IMember, InviteSelectBabyAdapter.InviteViewHolder> {

    /**
     * Checked members, held in a HashSet, so IMember's equals and hashCode decide duplicates. The
     * set's iteration order, not list order, is what getSelectData returns.
     */
    private final Set<IMember> mSelectData = new HashSet<>();
    /**
     * The highlighted member, compared by reference when drawing. It is null when nothing matched
     * memberId or the list is empty.
     */
    private IMember currentMember;
    private OnInviteMemberListener onInviteMemberListener;

    public static class InviteViewHolder extends BaseViewHolder {
        @BindView(R.id.pig_2019_album_member_avatar_bg)
        View pig2019AlbumMemberAvatarBg;
        @BindView(R.id.pig_2019_album_member_avatar_iv)
        ImageView pig2019AlbumMemberAvatarIv;
        @BindView(R.id.pig_2019_album_member_vh_tv)
        TextView pig2019AlbumMemberVhTv;
        @BindView(R.id.pig_2019_album_member_vh_point)
        View pig2019AlbumMemberVhPoint;
        @BindView(R.id.pig_2019_album_member_selected_line)
        ImageView pig2019AlbumMemberSelectedLine;
        @BindView(R.id.view_space)
        View viewSpace;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public InviteViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * selectAll 是否默认全选
     */
    public InviteSelectBabyAdapter(@Nullable List<IMember> data, String memberId, boolean selectAll) {
        super(R.layout.pig_adapter_member_view2, data);
        // In select-all mode mData becomes a fresh list holding the same members, all of them
        // checked, with the first one current.
        if (selectAll) {
            mData = new ArrayList<>();
            if (data != null) {
                for (IMember datum : data) {
                    mSelectData.add(datum);
                    mData.add(datum);
                }
                if (!data.isEmpty()) {
                    currentMember = data.get(0);
                }
            }
        } else {
            // Otherwise only the first member whose getMId equals memberId (TextUtils.equals, so
            // two nulls also match) is checked and made current. If it sits at index 3, positions
            // 0 and 3 are swapped so it appears first. With no match, nothing is checked or
            // current.
            if (mData != null) {
                for (IMember mDatum : mData) {
                    if (TextUtils.equals(memberId, mDatum.getMId())) {
                        mSelectData.add(mDatum);
                        currentMember = mDatum;
                        int index = mData.indexOf(currentMember);
                        if (index > 0) {
                            Collections.swap(mData, 0, index);
                        }
                        return;
                    }
                }
            } else {
                // A null list is replaced with an empty one so that later indexOf calls and loops
                // over mData do not fail.
                mData = new ArrayList<>();
            }
        }
    }

    public IMember getCurrentMember() {
        return currentMember;
    }

    public void setOnInviteMemberListener(OnInviteMemberListener onInviteMemberListener) {
        this.onInviteMemberListener = onInviteMemberListener;
    }

    public int getCurrentPosition() {
        return mData.indexOf(currentMember);
    }

    public List<IMember> getSelectData() {
        // A copy is returned, so callers cannot change the adapter's selection through it.
        return new ArrayList<>(mSelectData);
    }

    /**
     * 在选择关系的时候,检测
     */
    public boolean isCanSend(Map<String, InviteBabyPermissionBean> map) {

        // Checked members are scanned in list order. A member passes when the map holds an entry
        // for its id with a non-null family. At the first member that fails, the method returns
        // false. The highlight moves to that member and the listener is told, unless it was
        // already current. The result is true when every checked member passes, including when
        // none are checked.
        for (IMember babyInvitation : mData) {
            if (!mSelectData.contains(babyInvitation)) {
                continue;
            }
            InviteBabyPermissionBean permissionBean = map.get(babyInvitation.getMId());
            if (permissionBean != null && permissionBean.family != null) {
                continue;
            }

            // If the failing member is already highlighted, nothing needs repainting and the
            // listener is not called again.
            if (currentMember == babyInvitation) {
                return false;
            }
            int oldIndex = mData.indexOf(currentMember);
            currentMember = babyInvitation;
            notifyItemChanged(oldIndex, 0);
            int newIndex = mData.indexOf(currentMember);
            // Both positions are notified with payload 0, so the old row loses its highlight and
            // the new one gains it through the payload bind.
            notifyItemChanged(newIndex, 0);
            if (onInviteMemberListener != null) {
                onInviteMemberListener.onMemberSelected(babyInvitation);
            }

            return false;
        }
        return true;
    }

    @Override
    public void convert(final InviteViewHolder helper, IMember item) {
        item.showMemberAvatar(helper.pig2019AlbumMemberAvatarIv);
        helper.pig2019AlbumMemberVhTv.setText(item.getMDisplayName());

        helper.pig2019AlbumMemberAvatarBg.setVisibility(currentMember == item ? View.VISIBLE : View.INVISIBLE);
        helper.pig2019AlbumMemberSelectedLine.setVisibility(currentMember == item ? View.VISIBLE : View.INVISIBLE);
        helper.viewSpace.setVisibility(currentMember == item ? View.VISIBLE : View.INVISIBLE);
        // A full bind also draws the check icon from mSelectData.
        helper.ivCheck.setImageResource(mSelectData.contains(item) ? R.drawable.pig_icon_checked : R.drawable.pig_icon_unchecked);

        helper.itemView.setOnClickListener(v -> {
            // Tapping the current row does nothing, even if that row has been unchecked through
            // its icon.
            if (currentMember == item) return;
            int oldIndex = mData.indexOf(currentMember);
            currentMember = item;
            notifyItemChanged(oldIndex, 0);
            helper.pig2019AlbumMemberAvatarBg.setVisibility(View.VISIBLE);
            helper.pig2019AlbumMemberSelectedLine.setVisibility(View.VISIBLE);
            helper.viewSpace.setVisibility(View.VISIBLE);
            // A row tap always checks the member as well as highlighting it, and reports
            // onMemberSelected.
            mSelectData.add(item);
            helper.ivCheck.setImageResource(R.drawable.pig_icon_checked);
            if (onInviteMemberListener != null) {
                onInviteMemberListener.onMemberSelected(item);
            }
        });

        // Unchecking leaves currentMember unchanged, so the highlighted row can end up unchecked.
        // Checking repeats the row-tap path, making the member current as well as checked.
        helper.ivCheck.setOnClickListener(v -> {
            if (mSelectData.contains(item)) {
                mSelectData.remove(item);
                helper.ivCheck.setImageResource(R.drawable.pig_icon_unchecked);
                if (onInviteMemberListener != null) {
                    onInviteMemberListener.onMemberDeselected(item);
                }
            } else {
                int oldIndex = mData.indexOf(currentMember);
                currentMember = item;
                // If this item is already current, oldIndex is its own position and this row is
                // simply repainted in the highlighted state.
                notifyItemChanged(oldIndex, 0);
                helper.pig2019AlbumMemberAvatarBg.setVisibility(View.VISIBLE);
                helper.pig2019AlbumMemberSelectedLine.setVisibility(View.VISIBLE);
                helper.viewSpace.setVisibility(View.VISIBLE);
                mSelectData.add(item);
                helper.ivCheck.setImageResource(R.drawable.pig_icon_checked);
                if (onInviteMemberListener != null) {
                    onInviteMemberListener.onMemberSelected(item);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull InviteViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Every bind, including payload-only ones, repaints the highlight from currentMember and
        // the check icon from mSelectData. Position indexes mData directly.
        super.onBindViewHolder(holder, position, payloads);
        IMember invitation = mData.get(position);
        holder.pig2019AlbumMemberAvatarBg.setVisibility(currentMember == invitation ? View.VISIBLE : View.INVISIBLE);
        holder.pig2019AlbumMemberSelectedLine.setVisibility(currentMember == invitation ? View.VISIBLE : View.INVISIBLE);
        holder.viewSpace.setVisibility(currentMember == invitation ? View.VISIBLE : View.INVISIBLE);
        holder.ivCheck.setImageResource(mSelectData.contains(invitation) ? R.drawable.pig_icon_checked : R.drawable.pig_icon_unchecked);
    }

    /**
     * onMemberSelected fires on a row tap, on checking an icon, and when isCanSend moves the
     * highlight. onMemberDeselected fires only when a check icon is cleared.
     */
    public interface OnInviteMemberListener {
        void onMemberSelected(IMember item);

        void onMemberDeselected(IMember item);
    }
}
