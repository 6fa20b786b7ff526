/*
 * Drives the main screen. init runs one-off startup chores: payment state check, upload service
 * start, registration ping, update check, long-no-upload reminder and widget refresh. After that,
 * EventBus events are turned into badge updates, dialogs and notification recounts on the view.
 * The presenter keeps the two numbers behind the tab-3 red point. applyCount comes from the
 * server's family invitation list. notificationCount is derived from locally stored notifications
 * relative to the last-seen item id. The constructor registers with EventBus and destory
 * unregisters, so each instance is paired with a destory call.
 */
package com.seltanex.soltefen.views.pig2019.home.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UpdateChecker;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.monitor.THMonitorUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.db.dba.NotificationV2DBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.VideoSpace.helper.THPurchaseHelper;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.views.bravavan.home.event.NotificationRedPointRefreshEvent;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;
import com.seltanex.soltefen.views.familytree.views.ApplyListActivity;
import com.seltanex.soltefen.views.home.MainHome.event.ChoosePhotoUploadEvent;
import com.seltanex.soltefen.events.ShowDeleteDialogEvent;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.pig2019.dialog.InviteFamilyWhenUploadDialog;
import com.seltanex.soltefen.views.pig2019.events.ChatBadgeEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshAlbumNavEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshMainBadgeEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshNotificationBadge;
import com.seltanex.soltefen.views.pig2019.home.contract.Pig2019MainContract;
import com.seltanex.soltefen.views.pig2019.map.event.RefreshMapBadgeEvent;
import com.seltanex.soltefen.views.pig2019.notification.event.NewApplyHandleEvent;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.DialogRenewVIP;
import com.seltanex.soltefen.widgets.THAlbumWidgetProvider;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class Pig2019MainPresenter extends BaseUIHelper<Pig2019MainContract.View> implements NotificationManager.NotificationManagerListener{

    /**
     * Locally stored notifications newer than the last-seen item, recomputed in
     * onNotificationV2LoadDone.
     */
    private int notificationCount = 0;
    /**
     * Number of merged pending family invitations; reset to 0 when the fetch fails or returns
     * none.
     */
    private int applyCount = 0;

    /**
     * Rewritten only when invitations exist; otherwise it keeps its previous text.
     */
    public String notificationText = "";

    public Pig2019MainPresenter(Pig2019MainContract.View view) {
        super(view);

        view.setPresenter(this);
        // Registration happens here, so events can arrive as soon as the presenter exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Several steps call getUI().getContext() without a null check, so the view must be attached
     * before this runs.
     */
    public void init() {
        checkGooglePlayPaymentState();
        StatisticsProcessor.getInstance().setSignUpFromUsed();
        THUploadService.start();
        RelationProvider.getInstance().init();
        // Registration ping: the user must be created today and under 20 minutes ago (20*60*1000 =
        // 1,200,000 ms). The flag key is written before the delayed call, so each user id is
        // pinged once even if init runs again. The server call fires 3 seconds later on the UI
        // thread.
        if(UserProvider.getUser() != null && UserProvider.getUser().created_at != null && DateHelper.isToday(UserProvider.getUser().created_at.getTime())){
            if(System.currentTimeMillis() - UserProvider.getUser().created_at.getTime() < 20 * 60 * 1000 && !SoltefenKVProvider.getInstance().getAppKV().contains("IS_REGISTERED_" + UserProvider.getUserId())){
                SoltefenKVProvider.getInstance().putAppKVBoolean("IS_REGISTERED_" + UserProvider.getUserId(), true);
                ThreadHelper.postOnUIDelayed(() -> {
                    UserServerFactory.notifyServerRegisterDone();
                }, 3 * 1000);
            }
        }

        SoltefenKVProvider.getInstance().putAppKVBoolean("USED_PIG_FAMILY", true);

        // Runs off the main thread: launch and install-time monitoring always, then the update
        // check only when logged in and not on the Google channel.
        ThreadHelper.runOnBG(()->{
            new THMonitorUtils().recordLaunchTimes().recordAppInstallTime().autoReport();
            if(TextUtils.isEmpty(THNetworkHelper.getAuthToken()) || DeviceUtils.isGoogleChannel())
                return;

            new UpdateChecker(getUI().getContext());
        });

        createIconShortcut();
        checkLongDayUpload();

        // The DAU statistic is recorded only in the first week, for registration days 0 through 6.
        if(UserProvider.hasUser() && UserProvider.getUser().getRegistrationDays() >= 0 && UserProvider.getUser().getRegistrationDays() < 7){
            THStatisticsUtils.recordEventOnlyToOurServer("A_family_version_DAU", UserProvider.getUser().getRegistrationDays() + "", MemberProvider.getInstance().getMyDirectLineFamilyCount() + "");
        }
        // Fetches invitations straight away so the tab-3 badge is correct at startup.
        refreshTab3RedPoint(true);
        THAlbumWidgetProvider.WidgetUpdater.sendUpdateBroadcast(getUI().getContext());
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    /**
     * With updateNoti false this does nothing. With true, it refetches invitations and then asks
     * the view to redraw the red point.
     */
    public void refreshTab3RedPoint(boolean updateNoti) {
        if (updateNoti) {
            FamilyServerFactory.getBabyInvitationList(null, new THDataCallback<BabyInvitationModel>() {
                @Override
                public void dataLoadSuccess(int requestId, BabyInvitationModel data) {
                    // No invitations gives applyCount 0, and notificationText stays as it was.
                    if(data == null || data.family_invitations == null || data.family_invitations.isEmpty()) {
                        applyCount = 0;
                    } else {
                        // combineApply merges the invitation data into one list, and its size
                        // becomes applyCount.
                        List<BabyInvitation> dataList = ApplyListActivity.combineApply(data);
                        applyCount = dataList.size();
                        if (dataList != null && !dataList.isEmpty()) {
                            // Invitee ids are joined with commas and the trailing comma is cut.
                            // For example, ids 5 and 9 give "5,9", which splits back into 2
                            // entries and selects the plural string.
                            StringBuilder ids = new StringBuilder();
                            for (BabyInvitation invitation : dataList) {
                                ids.append(invitation.invitee.id).append(",");
                            }
                            NotificationV2Model m = new NotificationV2Model();
                            m.who = ids.substring(0, ids.length() - 1);
                            m.setItemType(15);

                            String[] whoIds = m.who.split(",");

                            if (whoIds.length == 1) {
                                notificationText = ResourceUtils.getString(R.string.label_new_apply_invite_count, whoIds.length);
                            } else {
                                notificationText = ResourceUtils.getString(R.string.label_new_apply_invite_count_more, whoIds.length);
                            }
                        }
                    }

                    // The view is refreshed on both success and failure. Failure zeroes
                    // applyCount, so stale invitations never keep the badge lit.
                    if (getUI() != null) {
                        getUI().refreshTab3RedPoint();
                    }
                }

                @Override
                public void dataLoadFail(int requestId, ServerError error) {
                    applyCount = 0;
                    if (getUI() != null) {
                        getUI().refreshTab3RedPoint();
                    }
                }
            });
        }
    }

    /**
     * Total shown on the tab-3 badge.
     */
    public int getTab3AllBadgeCount() {
        return notificationCount + applyCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    /**
     * Sends a local reminder when the days since the last upload reach 3, 7, 15 or 30, at most
     * once per threshold. A missing LAST_UPLOAD_TIME defaults to now, giving 0 days and no
     * reminder.
     */
    private void checkLongDayUpload(){
        int tipsArr[] = {3, 7, 15, 30};
        long now = System.currentTimeMillis();
        long last = SoltefenKVProvider.getInstance().getUserKVLong("LAST_UPLOAD_TIME", now);

        // Integer division truncates to whole days of 86,400,000 ms. For example, 16.9 days counts
        // as 16.
        int day = (int) ((now - last) / (1000 * 60 * 60 * 24));
        // Scanning from the largest threshold picks the highest one reached. At 16 days, 30 fails
        // and 15 matches. If the stored day is 7, it becomes 15 and a reminder is sent; if it is
        // already 15, nothing is sent. The break stops smaller thresholds from also firing, and
        // the stored value is only ever raised here.
        for(int i=tipsArr.length-1; i>=0; i--){
            if(day >= tipsArr[i]){
                int shown = SoltefenKVProvider.getInstance().getUserKVInt("LAST_UPLOAD_TIME_ALERT_DAY", 0);
                if(shown < tipsArr[i]){
                    SoltefenKVProvider.getInstance().putUserKVInt("LAST_UPLOAD_TIME_ALERT_DAY", tipsArr[i]);
                    Context context = getUI().getContext();
                    notifyLongNoUpload(context, tipsArr[i]);
                }
                break;
            }
        }
    }

    /**
     * Tapping the reminder opens the local gallery picker for all media, up to 1000 items, tagged
     * "timeline_card".
     */
    private void notifyLongNoUpload(Context context, int tips){
        Intent intent = SimplePhotoLocalGridActivity.getLaunchActivityIntent(context, false, MimeType.ofAll(), 1000,
                null, null, "timeline_card");
        NotificationHelper.sendTextNotificationToSpecifyChannel(context, "soltefen_core", 101, Global.getString(R.string.app_name), Global.getString(R.string.label_long_time_no_upload, tips), intent);
    }

    /**
     * Casts the view's context to BaseActivityV2 to ask for external storage write permission.
     * Only a refusal has an effect: a toast.
     */
    private void requestPermission(){
        ((BaseActivityV2)getUI().getContext()).requestPermission(new DataCallback<Boolean>() {
            @Override
            public void dataLoadSuccess(Boolean obj, Object... args) {
            }

            @Override
            public void dataLoadFail(Object... args) {
                THToast.show(R.string.no_permission_storage_content);
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Non-null only between creation in checkGooglePlayPaymentState and the end of its init, or
     * until destory.
     */
    private THPurchaseHelper mPurchaseGoogleHelper;
    private void checkGooglePlayPaymentState(){
        // Runs only for logged-in overseas accounts.
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken()) || !Global.isOverseaAccount()){
            return;
        }

        // Consumed purchases get no handling here. The helper is destroyed and cleared as soon as
        // its init finishes.
        mPurchaseGoogleHelper = new THPurchaseHelper((Activity) getUI().getContext(), null, new OnGoogleConsumedCallback<VideoPriceModel>() {
            @Override
            public void onGoogleConsumed(long babyId, VideoPriceModel videoPriceModel, Object... args) {
            }

            @Override
            public void onPurchaseInitFinish() {
                if(mPurchaseGoogleHelper != null){
                    mPurchaseGoogleHelper.onDestroy();
                    mPurchaseGoogleHelper = null;
                }
            }
        });
    }

    private void createIconShortcut(){
        Context context = getUI().getContext();
        Intent homeIntent = new Intent(context, SimplePhotoLocalGridActivity.class);
        homeIntent.putExtra("max_image_number", 1000);
        homeIntent.putExtra("show_camera_button", false);
        homeIntent.putExtra("type", MimeType.ofAll());
        homeIntent.putExtra("from", "pig_icon_shortcut");
    }

    /**
     * Unregisters from EventBus and releases the purchase helper if its init never finished.
     */
    @Override
    public void destory(){
        EventBus.getDefault().unregister(this);

        if(mPurchaseGoogleHelper != null){
            mPurchaseGoogleHelper.onDestroy();
            mPurchaseGoogleHelper = null;
        }
    }



    /**
     * Set when media was uploaded while a page other than 0 was showing; reset once the invite
     * dialog opens.
     */
    private boolean needShowInvite;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChoosePhotoUploadEvent event) {
        // Events with no uploaded members are ignored entirely.
        if (event.uploadList == null || event.uploadList.isEmpty()) {
            return;
        }

        if(event.list != null && !event.list.isEmpty()) {
            // On page 0, the dialog opens for the first uploaded member whose id matches the
            // current member. If none match, no dialog opens and the flag is left as it was.
            if (getUI() != null && getUI().getCurrentPageIndex() == 0) {
                String memberId = MemberProvider.getInstance().getLatestCurrentMemberId();
                for (IMember member : event.uploadList) {
                    if (TextUtils.equals(memberId, member.getMId())) {
                        InviteFamilyWhenUploadDialog.show(((FragmentActivity) getUI().getContext()), member.getBabyId(), event.list);
                        needShowInvite = false;
                        return;
                    }
                }
            } else {
                needShowInvite = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationRedPointRefreshEvent event) {
        // Refetches invitations, then has the view reload its notifications.
        refreshTab3RedPoint(true);
        getUI().refreshNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewApplyHandleEvent event) {
        refreshTab3RedPoint(true);
    }

    /**
     * Created lazily. It lives as long as the presenter, so each baby gets at most one renewal
     * dialog per presenter.
     */
    private Set<Long> vipExpireDialogShownBabySet = null;
    private Set<Long> getVipExpireDialogShownBabySet() {
        if (vipExpireDialogShownBabySet == null) {
            vipExpireDialogShownBabySet = new HashSet<>(2);
        }
        return  vipExpireDialogShownBabySet;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowDeleteDialogEvent event) {
        if(!getVipExpireDialogShownBabySet().contains(event.babyID)) {
            new DialogRenewVIP(getUI().getContext(), event.babyID).show();
            getVipExpireDialogShownBabySet().add(event.babyID);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMainBadgeEvent event) {
        if (getUI() != null) {
            getUI().refreshBadge1();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Pig2019InviteMsgHelper.Pig2019InviteAndRecommendUpdateEvent event) {
        // Routes invite and recommend updates into the throttled chat-badge path below.
        onEvent(new ChatBadgeEvent());
    }

    /**
     * Created on the first ChatBadgeEvent that finds a view; it feeds the throttled badge refresh.
     */
    private PublishSubject debounceChatBadgePS;
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(ChatBadgeEvent event) {
        if (getUI() != null) {
            if (debounceChatBadgePS == null) {
                // 该事件被多处调用以更新消息badge, 有的时候会很多次调用, 导致频繁刷新列表, 做下节流控制
                debounceChatBadgePS = PublishSubject.create();
                // throttleLast emits only the newest item at the end of each one-second window.
                // For example, ten events within one second collapse into one refresh when the
                // window closes.
                debounceChatBadgePS.throttleLast(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                reallyRefreshBadge1();
                            }
                        });

                // 首次任务直接通过
                reallyRefreshBadge1();
            } else {
                // The value sent is ignored by the subscriber; only the timing of the event
                // matters.
                debounceChatBadgePS.onNext(false);
            }
        }
    }

    /**
     * Callers check getUI() for null before reaching this.
     */
    private void reallyRefreshBadge1() {
        getUI().refreshBadge1();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMapBadgeEvent event) {
        if (getUI() != null) {
            getUI().refreshBadge2(event.show);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshNotificationBadge event) {
        // Hands both counts from the event straight to the view.
        getUI().refreshNotificationBadge(event.applyCount, event.notificationCount);
    }

    /**
     * The result argument is ignored. All stored rows are reloaded from NotificationV2DBA on the
     * notification scheduler. Back on the main thread, a divider row is inserted before the
     * last-seen item and notificationCount is recomputed.
     */
    @Override
    public void onNotificationV2LoadDone(NotificationManager.NotificationManagerListener uiListener, List<NotificationV2Model> result, boolean isFromLoadMore) {
        Single.just("")
                .map(s -> {

                    List<NotificationV2Model> notificationV2Models = NotificationV2DBA.getInstance().getAllData();
                    // A null query result becomes an empty list, so onNext can test isEmpty
                    // safely.
                    if(notificationV2Models == null){
                        notificationV2Models = new ArrayList<>();
                    }
                    return notificationV2Models;
                })
                .subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NotificationV2Model>>() {
                    @Override
                    public void onNext(List<NotificationV2Model> notificationV2Models) {
                        super.onNext(notificationV2Models);
                        // An empty table leaves notificationCount unchanged and skips the view
                        // refresh.
                        if(!notificationV2Models.isEmpty()) {
                            //插入分割线
                            int insertIndex = -1;

                            String lastItemId = NotificationManager.getInstance().getLastItemSince();
                            if (!TextUtils.isEmpty(lastItemId)) {
                                for(NotificationV2Model item : notificationV2Models){
                                    if(TextUtils.equals(item.id, lastItemId)){
                                        insertIndex = notificationV2Models.indexOf(item);
                                        break;
                                    }
                                }


                                // No divider is added when the last-seen item is first (index 0)
                                // or is not found.
                                if (insertIndex > 0) {
                                    NotificationV2Model model = new NotificationV2Model();
                                    model.setItemType(14);
                                    notificationV2Models.add(insertIndex, model);
                                }
                            }

                            //notificationCount
                            if (!TextUtils.isEmpty(lastItemId)) {
                                // Counts rows before the last-seen item. For example, rows a,b,c,d
                                // with last-seen c become a,b,divider,c,d and give a count of 2. A
                                // row with a null id also ends the count.
                                int index = 0;
                                for (NotificationV2Model item : notificationV2Models) {
                                    if (TextUtils.equals(item.id, lastItemId) || item.id == null) {
                                        break;
                                    }
                                    index++;
                                }
                                notificationCount = index;
                            } else {
                                // With no last-seen id, every stored row counts as new.
                                notificationCount = notificationV2Models.size();
                            }

                            ThreadHelper.runOnUI(() -> {
                                getUI().refreshTab3RedPoint();
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(RefreshAlbumNavEvent event) {
    }
}
