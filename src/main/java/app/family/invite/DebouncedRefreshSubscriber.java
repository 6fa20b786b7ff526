/*
 * Receives each debounced tick from FamilyMemberPresenter's refresh subject and asks
 * FamilyMemberCache to refresh. It passes a MemberListCallback, which forwards the cached members
 * to the stored callback.
 */
package app.family.invite;

import app.babies.FamilyMemberCache;

import app.support.EventLogger;
import app.support.SimpleSubscriber;

class DebouncedRefreshSubscriber extends SimpleSubscriber {
    final EventLogger callback;

    protected DebouncedRefreshSubscriber(FamilyMemberPresenter outer, EventLogger callback) {
        this.callback = callback;
    }

    protected void subscribeToRefresh(String tag) {
        FamilyMemberCache.getInstance().requestRefresh(getClass().getSimpleName(), new MemberListCallback(this));
    }

    @Override
    public void onNext(Object s) {
        // the subject emits integers, so the value is converted instead of cast
        subscribeToRefresh(String.valueOf(s));
    }


}
