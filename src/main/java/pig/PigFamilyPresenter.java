/*
 * Presenter for a `MilestoneContractView` home screen. It registers on the EventBus when
 * constructed, and `release` must be called later to unregister and free the pay manager.
 * `initHome` runs the start-up steps: pay setup, upload service, relations, new-user tracking,
 * upload reminders, the invitation fetch and a widget refresh. Two counters feed
 * `getNotificationCount`. The unread count is loaded on a notification thread and the invitation
 * count comes from a server callback; both then refresh the view on the main thread. Main-thread
 * EventBus handlers react to member lists, badge refreshes, removed invites and VIP expiry values.
 */
package pig;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.billing.GooglePayManager;
import app.db2.NotificationRepository;
import app.dialog.VipExpireDialog;
import app.model4.ListPair;
import app.model4.LongHolder;
import app.monitor.ReportManager;
import app.network.ServerCallback;
import app.network.ServerConfig;
import app.notification2.NotificationHelper;
import app.relation.RelationManager;
import app.support.SoftDataHolder;
import analytics.EventTracker;
import schedulers.ThreadPools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.github.penfeizhou.animation.gif.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.AppUpdateChecker;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.bravavan.home.event.NotificationRedPointRefreshEvent;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.views.ApplyListActivity;
import com.seltanex.soltefen.views.notification.NotificationCenter;
import com.seltanex.soltefen.views.pig2019.dialog.InviteFamilyWhenUploadDialog;
import com.seltanex.soltefen.views.pig2019.events.RefreshNotificationBadge;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.THAlbumWidgetProvider;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.th_base.thread.ThreadHelper;

import prefs.PreferenceStore;

import payment.PurchaseCallback;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import contract.MilestoneContractView;

import org.greenrobot.eventbus.ThreadMode;

import events.InviteRemovedEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PigFamilyPresenter extends SoftDataHolder implements NotificationCenter.NotificationListener {
    /**
     * Created lazily by `getDismissedIds`. It records the VIP expiry values already shown, so each
     * value opens its dialog at most once for this presenter.
     */
    public Set dismissedIds;
    /**
     * `notificationCount` is set by `loadUnreadCount` and `invitationCount` by the invitation
     * callbacks; both start at 0.
     */
    public int notificationCount = 0, invitationCount = 0;
    /**
     * Written only when at least one invitation group exists; otherwise the previous tip stays.
     */
    public String invitationTip = "";

    /**
     * Non-null only from `showPayDialogIfNeeded` until `release` or the purchase dialog's
     * `onDismiss` clears it.
     */
    public GooglePayManager payDialog;

    public PigFamilyPresenter(MilestoneContractView view) {
        super(view);
        view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Lets the anonymous purchase callback read the enclosing presenter's pay manager.
     */
    public static GooglePayManager getPayDialog(PigFamilyPresenter presenter) {
        return presenter.payDialog;
    }

    public static void setInvitationCount(PigFamilyPresenter presenter, int count) {
        presenter.invitationCount = count;
    }

    public static void setPayDialog(PigFamilyPresenter presenter, GooglePayManager dialog) {
        presenter.payDialog = dialog;
    }

    /**
     * The pay manager is nulled after release, so a later `onDismiss` or a second `release` does
     * not release it again.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (payDialog != null) {
            payDialog.release();
            payDialog = null;
        }
    }

    @Override
    public void onNotificationsLoaded(
        NotificationCenter.NotificationListener listener, List list, boolean success) {
        // The list and the success flag are ignored; every load triggers a fresh unread count on
        // the notification pool.
        ThreadPools.notificationPool().submit(this::loadUnreadCount);
    }

    public final void showPayDialogIfNeeded() {
        // Runs only with a non-empty auth token in the overseas region. The view's context is cast
        // to `Activity`, so the view must be backed by one.
        if (!TextUtils.isEmpty(ServerConfig.getAuthToken()) && Global.isOverseasRegion()) {
            payDialog = new GooglePayManager(
                (Activity) ((MilestoneContractView) getData()).getContext(), null,
                new PurchaseCallback() {
                    public void onResult(long j, VideoPriceModel videoPriceModel, Object... objArr) {

                    }

                    @Override
                    public void onSuccess(long j, Object o, Object[] objArr) {
                        onResult(j, (VideoPriceModel) o, objArr);
                    }

                    @Override
                    public void onDismiss() {
                        // Frees the manager once the purchase dialog is dismissed, leaving
                        // `release` nothing left to free.
                        if (getPayDialog(PigFamilyPresenter.this) != null) {
                            getPayDialog(PigFamilyPresenter.this).release();
                            setPayDialog(PigFamilyPresenter.this, null);
                        }
                    }
                });
        }
    }

    // Alerts once for the largest day threshold reached since the last upload.
    public final void showUploadReminder() {
        // Thresholds are in ascending order, and the loop below walks them from the largest down.
        int[] arr = new int[] { 3, 7, 15, 30 };
        long now = System.currentTimeMillis();
        // Falls back to now when no upload time is stored, giving 0 days and so no alert.
        long lastUploadTime =
            PreferenceStore.getInstance().getLong("LAST_UPLOAD_TIME", now);
        // Integer division drops partial days, so 10.9 days counts as 10.
        int uploadDays = (int) ((now - lastUploadTime) / (1000 * 60 * 60 * 24));

        // With 10 days, 30 and 15 fail and 7 matches. If the stored alert day is 3, then 3 < 7, so
        // 7 is stored and an alert is shown. The next call stores nothing because 7 is not below
        // 7. The break means smaller thresholds are never checked once one matches.
        for (int j = arr.length - 1; j >= 0; j--) {
            int day = arr[j];
            if (uploadDays >= day) {
                if (PreferenceStore.getInstance().getInt("LAST_UPLOAD_TIME_ALERT_DAY", 0) < day) {
                    PreferenceStore.getInstance()
                        .putInt("LAST_UPLOAD_TIME_ALERT_DAY", day);
                    showUploadAlert(((MilestoneContractView) getData()).getContext(), day);
                }
                break;
            }
        }
    }

    public final void openGaldaRex() {
        Context context = ((MilestoneContractView) getData()).getContext();
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        // The extras cap the selection at 1000 items, hide the camera button, allow every mime
        // type and tag the source as "pig_icon_shortcut".
        intent.putExtra("max_image_number", 1000);
        intent.putExtra("show_camera_button", false);
        intent.putExtra("type", MimeType.ofAll());
        intent.putExtra("from", "pig_icon_shortcut");
    }

    /**
     * For example, 3 unread notifications and 2 invitation groups give 5.
     */
    public int getNotificationCount() {
        return notificationCount + invitationCount;
    }

    public final Set getDismissedIds() {
        if (dismissedIds == null) {
            dismissedIds = new HashSet(2);
        }
        return dismissedIds;
    }

    public void initHome() {
        showPayDialogIfNeeded();
        Sentinel.getInstance().finishFromApp();
        THUploadService.startUploadService();
        RelationManager.getInstance().loadRelations();
        long now = System.currentTimeMillis();
        // Treats the user as newly registered only if the account was created today and less than
        // 20 minutes ago.
        if (UserSession.getCurrentUser() != null &&
            UserSession.getCurrentUser().created_at != null &&
            DateUtils2.isToday(UserSession.getCurrentUser().created_at.getTime()) &&
            now - UserSession.getCurrentUser().created_at.getTime() < 20 * 60 * 1000) {
            // The key is per user id, so the registration flag is written and `prefetchFamily` is
            // scheduled only once for each user on this device.
            if (!PreferenceStore.getInstance().getPrefs()
                .contains("IS_REGISTERED_" + UserSession.getUserId())) {
                PreferenceStore.getInstance()
                    .putBoolean("IS_REGISTERED_" + UserSession.getUserId(),
                        true);
                ThreadHelper.debounce(PigFamilyPresenter::prefetchFamily, 3000);
            }
        }
        PreferenceStore.getInstance().putBoolean("USED_PIG_FAMILY", true);
        // Launch reporting and the update check run off the main thread.
        ThreadHelper.runOnBG(this::warmUp);
        openGaldaRex();
        showUploadReminder();
        // `isLoggedIn` is checked first so `getCurrentUser` is dereferenced only when logged in.
        // Users on registration days 0 to 6 are tracked along with the cached family member count.
        if (UserSession.isLoggedIn() && UserSession.getCurrentUser().getRegistrationDays() >= 0 &&
            UserSession.getCurrentUser().getRegistrationDays() < 7) {
            EventTracker.trackFailureReasons("A_family_version_DAU",
                "" + UserSession.getCurrentUser().getRegistrationDays(),
                "" + FamilyMemberCache.getInstance().getMemberCount());
        }
        // Passes true because `loadInvitations` does nothing unless forced.
        loadInvitations(true);
        THAlbumWidgetProvider.WidgetUpdater.sendUpdateBroadcast(((MilestoneContractView) getData()).getContext());
    }

    public static void prefetchFamily() {
        UserApi.trackRegisteredLogin();
    }

    public final void warmUp() {
        // The update checker is built only when an auth token exists, using the view's context
        // even though this runs on a background thread.
        new ReportManager().reportLaunch().recordInstallTime().chkIfNeedLogUploadReport();
        if (!TextUtils.isEmpty(ServerConfig.getAuthToken())) {
            new AppUpdateChecker(((MilestoneContractView) getData()).getContext());
        }
    }

    public final void refreshView() {
        MilestoneContractView view = (MilestoneContractView) getData();
        // The view may already be gone when this runs after a background load, hence the null
        // check.
        if (view != null) {
            view.showEmpty();
        }
    }

    public final void loadUnreadCount() {
        // Counts the visible notifications from the last item id onward, then posts the view
        // refresh to the main thread because views are touched only there.
        String sinceId = NotificationCenter.getInstance().getLastItemSince();
        notificationCount =
            NotificationRepository.getInstance().countVisibleById(sinceId);
        ThreadHelper.runOnUI(this::refreshView);
    }

    public final void showUploadAlert(Context context, int day) {
        Intent intent = SimplePhotoLocalGridActivity.buildIntent(context, false,
            MimeType.ofAll(),
            1000, null, null,
            "timeline_card", null);
        // Posts notification id 101 with the app name as title and a message formatted with the
        // day count. Tapping it opens the photo grid tagged "timeline_card" with a 1000-item
        // limit.
        NotificationHelper.show(context, "soltefen_core",
            101,
            Global.getStringResource(R.string.app_name),
            Global.getFormattedString(2131953087, day),
            intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListPair listPair) {
        // Acts only when both lists are non-empty and the view's selected index is 0.
        if (listPair.first != null && !listPair.first.isEmpty() &&
            listPair.second != null && !listPair.second.isEmpty()) {
            if (getData() != null &&
                ((MilestoneContractView) getData()).getSelectedIndex() == 0) {
                String memberId = FamilyMemberCache.getInstance().getCurrentMemberId();
                // Stops at the first member whose id equals the current member id, and offers an
                // invite dialog for that member's baby using the second list.
                for (Object o : listPair.first) {
                    IMember member = (IMember) o;
                    if (TextUtils.equals(memberId, member.getMId())) {
                        InviteFamilyWhenUploadDialog.tryShow(
                            (FragmentActivity) ((MilestoneContractView) getData())
                                .getContext(),
                            member.getBabyId(), listPair.second);
                        break;
                    }
                }
            }
        }
    }

    public void loadInvitations(boolean force) {
        if (force) {
            FamilyServerFactory.fetchMemberById(null, new ServerCallback<BabyInvitationModel>() {
                @Override
                public void onSuccess(int id, BabyInvitationModel model) {
                    handleInvitations(id, model);
                }

                @Override
                public void onError(int id, ServerError error) {
                    // A failed fetch resets the invitation count to 0, so the badge does not keep
                    // a stale number.
                    setInvitationCount(PigFamilyPresenter.this, 0);
                    if (getData() != null) {
                        ((MilestoneContractView) getData()).showEmpty();
                    }
                }

                private void handleInvitations(int id, BabyInvitationModel model) {
                    if (model != null && model.family_invitations != null &&
                        !model.family_invitations.isEmpty()) {
                        // The count is the number of grouped invitations, not raw invitations.
                        List<BabyInvitation> groupList =
                            ApplyListActivity.groupInvitations(model);
                        setInvitationCount(PigFamilyPresenter.this, groupList.size());
                        if (!groupList.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (BabyInvitation it : groupList) {
                                sb.append(it.invitee.id).append(",");
                            }
                            NotificationV2Model notification = new NotificationV2Model();
                            // Invitee ids are joined with commas and the trailing comma is cut:
                            // ids 5 and 9 give "5,9,", trimmed to "5,9". Splitting that back
                            // yields 2, which selects the second format string; a count of 1
                            // selects the first.
                            notification.who = sb.substring(0, sb.length() - 1);
                            notification.setItemType(15);
                            String[] invites = notification.who.split(",");
                            invitationTip =
                                invites.length == 1 ? ResourceUtils.getFormattedString(
                                    2131953118,
                                    invites.length) :
                                    ResourceUtils.getFormattedString(
                                        2131953119,
                                        invites.length);
                        }
                    } else {
                        setInvitationCount(PigFamilyPresenter.this, 0);
                    }
                    // The view refreshes in both branches, so zero invitations also updates the
                    // screen.
                    if (getData() != null) {
                        ((MilestoneContractView) getData()).showEmpty();
                    }
                }
            });
        }
    }

    public void setNotificationCount(int count) {
        notificationCount = count;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationRedPointRefreshEvent event) {
        // Reloads invitations and refreshes the view for every badge refresh event.
        loadInvitations(true);
        ((MilestoneContractView) getData()).refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteRemovedEvent event) {
        loadInvitations(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongHolder holder) {
        // Uses the long value as the key, so a repeated value within this presenter's life is
        // ignored.
        if (!getDismissedIds().contains(holder.value)) {
            (new VipExpireDialog(((MilestoneContractView) getData()).getContext(), holder.value))
                .show();
            getDismissedIds().add(holder.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshNotificationBadge event) {
        MilestoneContractView view = (MilestoneContractView) getData();
        if (view != null) {
            // Forwards the event's notification count to the view as its selected index, skipping
            // this when the view is gone.
            view.setSelectedIndex(event.notificationCount);
        }
    }
}
