/*
 * Forwards a finished FamilyMemberCache refresh to the callback held by
 * DebouncedRefreshSubscriber. It sends the cache's full member list, not the value it received,
 * and ignores errors.
 */
package app.family.invite;

import app.babies.FamilyMemberCache;

import java.util.Collection;

import app.support.EventLogger;

class MemberListCallback implements EventLogger {
    final DebouncedRefreshSubscriber outer;

    public MemberListCallback(DebouncedRefreshSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void logEvent(Object m, Object...args) {
        Collection list = FamilyMemberCache.getInstance().getAllMembers();
        outer.callback.logEvent(list);
    }

    @Override
    public void logDefault(Object... args) {

    }
}
