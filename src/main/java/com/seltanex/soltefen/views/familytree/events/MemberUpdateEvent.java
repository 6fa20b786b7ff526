/*
 * Event whose constructor has side effects: it triggers a server refresh through MemberProvider
 * and then puts the given member into its cache. The one-argument form leaves the avatar flag
 * false.
 */
package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

public class MemberUpdateEvent {
    public boolean forAvatarUpdate;
    public IMember member;
    public MemberUpdateEvent(IMember member){
        this.member=member;
        MemberProvider.getInstance().refreshFromServer("updateEvent",null);
        MemberProvider.getInstance().updateMemberCache(member);

    }
    public MemberUpdateEvent(boolean avatarChanged,IMember member){
        this.forAvatarUpdate = avatarChanged;
        this.member = member;
        MemberProvider.getInstance().refreshFromServer("updateEvent",null);
        MemberProvider.getInstance().updateMemberCache(member);
    }
}
