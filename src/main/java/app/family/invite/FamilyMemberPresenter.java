/*
 * Drives a MemberView for the family member screen. It opens member, invitation, recommendation
 * and follow-list pages, fetches invitations, and refreshes the view when member events arrive
 * through EventBus. Refresh requests from refreshWith and from some events share one
 * PublishSubject, debounced for a second, so a burst of requests becomes one FamilyMemberCache
 * refresh. The constructor registers with EventBus, and unregisterEvents removes that
 * registration. Callbacks are EventLogger objects: logEvent carries data and logDefault carries
 * errors.
 */
package app.family.invite;

import android.text.TextUtils;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.circle.MemberPendingPageActivity;
import com.seltanex.soltefen.views.familytree.followlist.FollowCollectionActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteFamilyEnhanceActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;

import app.babies.FamilyMemberCache;

import familyevents.MembersRefreshEvent;

import familytree.MemberView;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import memberevents.MemberFinishedEvent;
import app.member3.MemberHolder;
import memberevents.MemberRefreshEvent;
import memberevents.MemberReloadEvent;
import app.member3.MemberUpdateEvent;
import app.member3.NameEvent;

import app.network.ServerCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.familytree.RecommendEntry;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import app.support.EventLogger;
import app.support.SimpleSubscriber;
import app.support.SoftDataHolder;

public class FamilyMemberPresenter extends SoftDataHolder<MemberView> {

    /**
     * Created by the first scheduleRefresh call and reused after that. Its single subscriber keeps
     * the callback from that first call.
     */
    private PublishSubject refreshSubject;

    public FamilyMemberPresenter(MemberView data) {
        super(data);
        data.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void openMemberRelation(IMember data) {
        // The member is cast to UserRelation, so any other IMember type here throws
        // ClassCastException.
        InvitationManager.getInstance().markRelationShown((UserRelation) data);
        new RecommendEntry(data).openRecommend(getData().getContext());
    }

    /**
     * Hands the cached members to the callback, then schedules a refresh.
     */
    public void refreshWith(final EventLogger callback) {
        if (callback != null) {
            // Cached members are delivered at once so the caller can draw before the refreshed
            // list comes through the debounced path.
            callback.logEvent(FamilyMemberCache.getInstance().getAllMembers());
            scheduleRefresh(callback);
        }
    }

    // Refresh requests are debounced by one second; only the first callback is subscribed.
    public void scheduleRefresh(EventLogger callback) {
        if (refreshSubject == null) {
            refreshSubject = PublishSubject.create();
            refreshSubject.debounce(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DebouncedRefreshSubscriber(this, callback));

        }
        // Each call emits one tick, and the debounce passes a tick on only after a full second
        // with no newer one. Example: ticks at 0, 400 and 900 ms produce one refresh at about 1900
        // ms.
        refreshSubject.onNext(0);
    }

    /**
     * Should hand the user's follow list (UserFollowServerModel) to the callback. No service in
     * the app declares an endpoint that lists follows, so nothing is delivered yet.
     */
    public void onDataReady(EventLogger callback) {

    }

    /**
     * 邀请列表
     */
    public void fetchInvitation(final EventLogger callback) {
        // On failure the callback receives the error code and error through logDefault.
        FamilyServerFactory.getInvitations(new ServerCallback<InvitationForFamiHouse>() {
            @Override
            public void onSuccess(int code, InvitationForFamiHouse invitationForFamiHouse) {
                handleHouse(code, invitationForFamiHouse);
            }

            public void handleHouse(int code, InvitationForFamiHouse invitationForFamiHouse) {
                if (callback != null) {
                    // Invitation data goes to logEvent. A null callback makes both outcomes
                    // no-ops.
                    callback.logEvent(invitationForFamiHouse);
                }
            }

            @Override
            public void onError(int errorCode, ServerError error) {
                if (callback != null) {
                    callback.logDefault(errorCode, error);
                }
            }
        });

    }

    public void openInvitation(InvitationForFamiHouse.Invitation invitation) {
        InvitationManager.getInstance().markInvitationShown(invitation);
        new RecommendEntry(invitation).openRecommend(getData().getContext());
    }

    public void openFollowList() {
        // Nothing opens unless the view is an ActivityBase.
        if (getData() != null && getData() instanceof ActivityBase)
            FollowCollectionActivity.start(getData().getContext());
    }

    public void openMemberOrInvite(String termId, boolean termEnable) {
        if (getData() != null && getData() instanceof ActivityBase) {
            // With a termId, a cached member with that id opens its pending page, and an unknown
            // id opens the invite screen using termId as the name. Without a termId, the enhanced
            // family invite opens with termEnable passed through.
            if (!TextUtils.isEmpty(termId)) {
                IMember data = FamilyMemberCache.getInstance().getMember(termId);
                if (data != null) {
                    MemberPendingPageActivity.launchForMember(getData().getContext(), data);
                } else
                    InviteMemberActivity.launchWithName(getData().getContext(), termId);
            } else {
                InviteFamilyEnhanceActivity.start(getData().getContext(), null, termEnable);
            }
        }

    }

    public void openMemberDetail(String userId) {
        NMemberDetailActivity.launchActivity(getData().getContext(), userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberReloadEvent event) {
        // Waits three seconds before refreshing. The refresh runs in onCompleted on the main
        // thread and is skipped if the view is gone.
        Single.just(1).delay(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (getData() != null)
                            getData().refresh();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MembersRefreshEvent event) {
        //reload family members list
        scheduleRefresh(new EventLogger() {
            @Override
            public void logDefault(Object... args) {

            }

            @Override
            public void logEvent(Object m, Object... args) {
                // The collection is not used. Any delivery just redraws the view.
                refreshOnCollection((Collection) m, args);
            }

            protected void refreshOnCollection(Collection m, Object... args) {
                getData().refresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        getData().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        // This event only clears the loading state and does not refresh.
        getData().setLoading(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberHolder event) {
        getData().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberFinishedEvent event) {
        // Finishing is left to the view's onFinished.
        getData().onFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberRefreshEvent event) {

        getData().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMNotifyToRefreshInviteStateEvent event) {
        // Invite-state changes take the same debounced path as MembersRefreshEvent.
        scheduleRefresh(new EventLogger() {
            @Override
            public void logDefault(Object... args) {

            }

            @Override
            public void logEvent(Object m, Object... args) {
                refreshOnCollection((Collection) m, args);
            }

            protected void refreshOnCollection(Collection m, Object... args) {
                getData().refresh();
            }
        });

    }

}
