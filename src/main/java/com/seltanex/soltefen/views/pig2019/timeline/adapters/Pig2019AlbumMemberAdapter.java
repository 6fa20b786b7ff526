/*
 * Feeds the cached timeline members into a RecyclerView for the album member drawer and turns taps
 * on them into either a timeline member switch or a listener callback. loadMembers reads the
 * members on a background thread, picks a default member and may announce it, then passes the list
 * to setMembers on the UI thread. setMembers refreshes the rows and reports the count to the
 * caller. Each row holder copies the adapter's selectMode and click listener when it is created.
 * In select mode, taps go to the listener and the current member is not highlighted. Otherwise,
 * taps close the drawer and post a member change event.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.babies.FamilyMemberCache;
import app.support.BaseViewHolder2;

import click.ClickUtils;
import collection.CollectionUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.notification.RedPointManager;
import com.seltanex.soltefen.views.pig2019.events.CloseDrawerEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.List;

import eventbus.EventBus;

import callback.ResultCallback2;

public class Pig2019AlbumMemberAdapter extends RecyclerView.Adapter {
    public List members;

    public boolean selectMode;

    public Pig2019AlbumMemberAdapter(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return members == null || members.isEmpty() ? 0 : members.size();
    }

    /**
     * fetchMembers calls this on the UI thread, because notifyDataSetChanged must run there. The
     * callback gets the new size, or 0 for a null list.
     */
    public final void setMembers(List members, ResultCallback2 expandCallback) {
        this.members = members;
        notifyDataSetChanged();

        if (expandCallback != null) {
            expandCallback.onResult(this.members != null ? this.members.size() : 0);
        }
    }

    /**
     * A member whose id equals the current id wins at once. Otherwise the first non-null member is
     * taken, and later members replace it only when their age is under 12 and the held default has
     * no age or an age over 12. Example with no id match and ages 30, 5, 8: the default starts at
     * 30, then becomes 5, and stays 5 because 5 is not over 12.
     */
    public final void fetchMembers(ResultCallback2 expandCallback) {
        List fetchedMembers = FamilyMemberCache.getInstance().getTimelineMembers();
        IMember defaultMember = null;
        if (!CollectionUtils2.isEmpty(fetchedMembers)) {

            String curMemberId = FamilyMemberCache.getInstance().getCurrentMemberId();
            for (IMember member : (List<IMember>) fetchedMembers) {
                if (member == null) continue;

                if (member.getMId().equals(curMemberId)) {
                    defaultMember = member;
                    break;
                } else if (defaultMember == null
                        || (member.getMAge() != null && member.getMAge() < 12
                        && (defaultMember.getMAge() == null || defaultMember.getMAge() > 12))) {
                    // prefer a member younger than 12
                    defaultMember = member;
                }
            }

            // A change is announced only when the chosen member differs from the current one and
            // the drawer is not in select mode.
            if (defaultMember != null && !defaultMember.getMId().equals(curMemberId) && !selectMode)
                EventBus.getDefault().post(new TimelineMemberChangeEvent(defaultMember.getMId(), "album_member_default"));
        } else {
            // With no members, the current member id is cleared. setMembers still runs below, so
            // the rows empty and the callback receives 0.
            FamilyMemberCache.getInstance().setCurrentMemberId(null);
        }

        final List finalFetchedMembers = fetchedMembers;
        ThreadHelper.runOnUI(() -> setMembers(finalFetchedMembers, expandCallback));
    }

    public void bindMemberAt(ViewHolder holder, int position) {
        if (CollectionUtils2.isEmpty(members)) {
            holder.bindMember(null);
        } else {
            // A position past the end gives null, and bindMember then leaves the row as it was.
            holder.bindMember(position < getItemCount() ? (IMember) members.get(position) : null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131559203, parent, false);
        // Each holder keeps the listener present when it is created, so a listener set later
        // reaches only holders created afterwards.
        return new ViewHolder(itemView, selectMode, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMemberAt((ViewHolder) holder, position);
    }

    public void loadMembers(ResultCallback2 expandCallback) {
        // Entry point: the cache read runs off the UI thread, and the list comes back through
        // fetchMembers on the UI thread.
        ThreadHelper.runOnBG(() -> fetchMembers(expandCallback));
    }

    public interface MemberClickListener {
        void onMemberClick(IMember member);
    }

    public MemberClickListener clickListener;

    public void setOnMemberClickListener(MemberClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends BaseViewHolder2 {
        @BindView(R.id.add_view)
        ImageView addView;
        @BindView(R.id.mAvatarBG)
        View mAvatarBG;
        @BindView(R.id.mAvatarIV)
        ImageView mAvatarIV;
        @BindView(R.id.mEmptyIv)
        ImageView mEmptyIv;
        @BindView(R.id.mAvatarRedPoint)
        ImageView mAvatarRedPoint;

        @BindView(R.id.mNameTV)
        TextView mNameTV;
        @BindView(R.id.mAgeTv)
        TextView mAgeTv;

        public IMember member;
        public boolean selectMode;
        public MemberClickListener clickListener;

        public ViewHolder(View itemView, boolean selectMode, MemberClickListener listener) {
            super(itemView);
            this.selectMode = selectMode;
            this.clickListener = listener;
        }

        @OnClick(R.id.mClickRootLL)
        public void clickRoot(View v) {
            // Rapid repeat taps on the same view are ignored before any event is posted.
            if (ClickUtils.isFastClick(v)) return;

            if (!selectMode) {
                EventBus.getDefault().post(new CloseDrawerEvent());

                // The drawer closes on every accepted tap, even when no switch follows because the
                // row has no member or is already current.
                if (member == null || member.getMId().equals(FamilyMemberCache.getInstance().getCurrentMemberId()))
                    return;

                EventBus.getDefault().post(new TimelineMemberChangeEvent(member.getMId(), "album_member_manual"));
            } else {
                // In select mode the listener receives the bound member, which is null if the row
                // was never bound.
                if (clickListener != null) {
                    clickListener.onMemberClick(member);
                }
            }
        }

        public void bindMember(IMember member) {
            // A null member leaves the row's earlier content and member unchanged.
            if (member == null) return;

            this.member = member;

            // Holders are recycled, so the badge, selection and avatar state are reset here before
            // this member's values are applied.
            addView.setVisibility(View.GONE);
            itemView.setSelected(false);
            mAvatarIV.setVisibility(View.VISIBLE);
            mEmptyIv.setVisibility(View.INVISIBLE);

            member.showMemberAvatar(mAvatarIV);

            if (RedPointManager.getInstance().isBabyUnread(member.getBabyId())) {
                mAvatarRedPoint.setVisibility(View.VISIBLE);
            } else {
                mAvatarRedPoint.setVisibility(View.GONE);
            }
            // The selected background appears only outside select mode and only on the current
            // member's row.
            if (!selectMode && member.getMId().equals(FamilyMemberCache.getInstance().getCurrentMemberId())) {
                mAvatarBG.setBackgroundResource(2131232529);
                itemView.setSelected(true);
            } else {
                mAvatarBG.setBackground(null);
            }

            mNameTV.setText(member.getMDisplayName());
            mAgeTv.setText(member.getMDisplayBirthdayAge());

            // Only one badge shows. VIP plus wins over VIP, which wins over a positive VIP
            // expiration. With none of these, the badge stays hidden from the reset above.
            if (member.isVipPlus()) {
                addView.setImageResource(2131232204);
                addView.setVisibility(View.VISIBLE);
            } else if (member.isMVIP()) {
                addView.setImageResource(2131232846);
                addView.setVisibility(View.VISIBLE);
            } else if (member.getMVIPExpiration() > 0) {
                addView.setImageResource(2131230928);
                addView.setVisibility(View.VISIBLE);
            }
        }
    }
}
