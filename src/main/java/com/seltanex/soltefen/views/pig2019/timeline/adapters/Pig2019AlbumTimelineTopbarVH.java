/*
 * Holds the timeline's top bar: a profile card and a notification hint view. It binds them to a
 * family member looked up from FamilyMemberCache either by the current member id or by the id
 * already held. The member last loaded is kept in currentMember so that a refresh can look it up
 * again by the same id.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.View;

import app.support.BaseItemViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.timeline.widget.TimelineProfileCardView;

import app.babies.FamilyMemberCache;

public class Pig2019AlbumTimelineTopbarVH extends BaseItemViewHolder{
    public IMember currentMember;
    public static String lastTimelineKey;

    @BindView(2131361958)
    TimelineProfileCardView timelineProfileCardView;
    @BindView(2131364975)
    NotificationHintView vNotificationBar;

    public Pig2019AlbumTimelineTopbarVH(View itemView) {
        super(itemView);
        // vNotificationBar is used inside the constructor, so the view must already be bound once
        // super(itemView) returns, or this line throws NullPointerException.
        vNotificationBar.setProcessEvents(10001, 10002, 10003, 10004);
    }

    public void bindMember(IMember member, boolean isHideTimelineBook){
        super.setData2(member);
        // A null member is still stored as the holder's data, but the views keep whatever they
        // last showed.
        if(member == null)
            return;

        timelineProfileCardView.setVisibility(View.VISIBLE);
        timelineProfileCardView.refresh(member);

        vNotificationBar.setMemberId(member.getMId());
        vNotificationBar.setFromWhere("timeline");
        vNotificationBar.setArchiveMode(isHideTimelineBook);
    }

    public void onTopbarClick(View v){
    }

    public void updateAvatar(String path){
        timelineProfileCardView.refreshAvatar(path);
    }

    /**
     * Does nothing until loadCurrentMember has set a member; a cache miss on the stored id makes
     * currentMember null, and later refreshes then stay no-ops.
     */
    public void refreshCurrentMember() {
        if(currentMember != null) {
            currentMember = FamilyMemberCache.getInstance().getMember(currentMember.getMId());
            bindMember(currentMember, false);
        }
    }

    public void loadCurrentMember() {
        // Both loading paths pass false, so archive mode is switched on only by direct calls to
        // bindMember.
        currentMember = FamilyMemberCache.getInstance().getMember(FamilyMemberCache.getInstance().getCurrentMemberId());
        bindMember(currentMember, false);
    }
}
