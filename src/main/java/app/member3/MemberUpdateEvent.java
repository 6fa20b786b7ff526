/*
 * Creating this event acts on the shared FamilyMemberCache: it first requests a refresh tagged
 * "updateEvent", then passes the member to putMember.
 */
package app.member3;

import app.babies.FamilyMemberCache;

import com.seltanex.soltefen.models.IMember;

public class MemberUpdateEvent {

    public IMember member;

    public MemberUpdateEvent(IMember member) {
        this.member = member;
        FamilyMemberCache.getInstance().requestRefresh("updateEvent", null);
        FamilyMemberCache.getInstance().putMember(member);
    }
}
