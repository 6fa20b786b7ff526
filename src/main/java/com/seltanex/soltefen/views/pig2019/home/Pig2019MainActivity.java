/*
 * Hosts the home screen: a ViewPager of the timeline, an optional calendar page, a web page, the
 * chat list and a last tab, bound to a bottom TabLayout, plus a start drawer that swaps between a
 * baby switcher and a member sorter. Startup runs getIntentDataInActivityBase to pick the tab,
 * initActivityBaseView to wire the receiver, nav bar and drawer, and loadDataOnCreate to build the
 * adapter, tabs and presenter. Much of the coordination runs over the default EventBus: the
 * activity registers on resume, posts member, scroll and calendar events, and answers shop-module
 * and timeline events by switching pages, updating badges or launching screens. Permission prompts
 * chain from notifications to storage to an AI scan once the window attaches, and Global and
 * PreferenceStore flags carry state across launches.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.ActivityTracker;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.THGodXService;
import com.seltanex.soltefen.app.THWorker;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.client.PushBean;
import com.seltanex.soltefen.client.PushReceiver;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.JsCallBuilder;
import com.seltanex.soltefen.helper.PrimacyHelper;
import com.seltanex.soltefen.helper.RateHelper;
import com.seltanex.soltefen.helper.ShopHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.ext.FlowExtKt;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.event.BabyDataRemoveCloseEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveEvent;
import com.seltanex.soltefen.models.event.CalendarScheduleUnViewedChangeEvent;
import com.seltanex.soltefen.models.event.CalendarTabSelectedEvent;
import com.seltanex.soltefen.models.event.ScheduleCreateEvent;
import com.seltanex.soltefen.models.event.SwitchHomeTabEvent;
import com.seltanex.soltefen.models.event.ViewerCalendarPermissionDialogEvent;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionActivity;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionComposeActivity;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionResultActivity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.emotion.EmotionActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.mv.MVViewModel;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.notification.NotificationCenter;
import com.seltanex.soltefen.views.notification.NotificationChangedEvent;
import com.seltanex.soltefen.views.notification.NotificationsViewModel;
import com.seltanex.soltefen.views.pig2019.dialog.PrimacyDialog;
import com.seltanex.soltefen.views.im.helper.ConversationCache;
import com.seltanex.soltefen.views.pig2019.events.AIBackScanFinish;
import com.seltanex.soltefen.views.pig2019.events.AIEntryPopupEvent;
import com.seltanex.soltefen.views.pig2019.events.CloseDrawerEvent;
import com.seltanex.soltefen.views.pig2019.events.LogoutEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyEventsUpdateEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyTimelineScrollToEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyTimelineScrollToPressEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshMainBadgeEvent;
import com.seltanex.soltefen.views.pig2019.events.ScrollDateBarPositionEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.qrcode.QRCodeLoginActivity;
import com.seltanex.soltefen.views.pig2019.timeline.MiceTimelineFragment;
import com.seltanex.soltefen.views.pig2019.timeline.PigAlbumNavBar;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineTopbarVH;
import com.seltanex.soltefen.views.pig2019.timeline.event.TimelineBookInjectBabyEvent;
import com.seltanex.soltefen.views.pig2019.timeline.helper.TimelineMask;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineScrollViewModel;
import com.seltanex.soltefen.views.pig2019.widgets.GifMenuImageView;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;
import com.seltanex.soltefen.views.pig2019.widgets.TabBookTipAnimView;
import com.seltanex.soltefen.views.pig2019.widgets.popup.AiEntryPopup;
import com.seltanex.soltefen.views.trial.VipWebTrialActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.raldevio.shop.beans.PMBaby;
import com.raldevio.shop.beans.TabAnimationInfo;
import com.raldevio.shop.events.PMBabySelectedEvent;
import com.raldevio.shop.events.PMFeedbackEvent;
import com.raldevio.shop.events.PMLogEvent;
import com.raldevio.shop.events.PMSelectBabyEvent;
import com.raldevio.shop.events.PMSelectImgsEvent;
import com.raldevio.shop.events.PMShowBabyListEvent;
import com.raldevio.shop.events.PMUnknownSchemeEvent;
import com.raldevio.shop.events.PMUpdateTabAnimationEvent;
import com.raldevio.shop.events.PMUpdateTabBadgeEvent;
import com.raldevio.shop.events.PMUpdateTabRedEvent;
import com.raldevio.shop.ui.web.PMWebActivity;
import com.raldevio.shop.ui.web.PMWebFragment;
import com.raldevio.shop.utils.RaldeVio;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.sentinel.StatisticsUploader;
import com.soltefen.th_base.thread.DelayedRunner;
import com.soltefen.th_base.thread.ThreadHelper;

import ad.cache.AdHelper;
import analytics.EventTracker;
import analytics.GdtAnalytics;
import galtetra.GalteTraDialog;
import progress.ProgressDialogs;
import config.BuildFlags;
import app.callback2.EntityListener;
import contract.MilestoneContractView;
import app.dialog.CalendarPermissionDialog;
import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;
import experiment.LandingConfig;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import imageloader.ImageLoader;
import app.install.ApkInstaller;
import view.Logger2;
import memberevents.HomeTabEvent;
import app.member3.MemberUpdateEvent;
import memberevents.RegisterBabyEvent;
import app.network.ServerCallback;
import app.network.ServerConfig;
import notice.NotificationRefreshEvent;
import pager.TimelinePagerAdapter;
import pig.PigFamilyPresenter;
import popup.CustomDialogs;
import prefs.PreferenceStore;
import notify2.PushNotificationHelper;
import schedulers.ThreadPools;
import app.storage.FileUtils;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import timelineevents.SwitchToTimelineEvent;
import upload.UploadTaskManager;
import webevents.OpenWebEvent;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

/**
 主页入口， 时间轴。
 */
public class Pig2019MainActivity extends BaseActivityV2 implements MilestoneContractView, ActivityTracker.ActivityStateListener {
    /**
     * Inflated from stubPermission on first use by either permission-tip method and then reused;
     * both tips share this one view, so its text is whichever tip was set last.
     */
    public View permissionView;
    /**
     * Baby switcher shown in the drawer container; showMemberSortFragment clears it and
     * showSwitchBabyFragment or the drawer's first drag creates it again.
     */
    public PigTimelineSwitchBabyFragment switchBabyFragment;
    public PigTimelineMemberSortFragment memberSortFragment;
    /**
     * Filled through setPresenter or bindPresenter; loadDataOnCreate calls presenter.initHome
     * right after constructing a PigFamilyPresenter with this activity, so the field must be set
     * by then. onDestroy releases it and sets it to null.
     */
    public PigFamilyPresenter presenter;
    /**
     * Tab to open at startup: the index extra, then a sticky HomeTabEvent or the saved last tab;
     * loadDataOnCreate moves the pager there only when it is above 0.
     */
    public int tabIndex;
    /**
     * Handle of the hint shown while notifications are off; null when no hint is up, which keeps
     * syncNotificationHint from showing a second one.
     */
    public NotificationHintDTO notificationHint;
    @BindView(R.id.iv_blur)
    public ImageView ivBlur;
    /**
     * Reset on every TimelineMemberChangeEvent and asked for an MV by checkMV.
     */
    public MVViewModel mvViewModel;
    public MainViewModel mainViewModel;// 公共viewmodel
    public NotificationsViewModel notificationsViewModel; //  新增 消息中心ViewModel
    @BindView(R.id.view_bottom_bar)
    ViewGroup layoutBottomBar;
    public EntityListener aiTask;// ai扫描任务
    @BindView(R.id.nav_bar)
    public PigAlbumNavBar mNavBar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_container)
    public ViewPagerScroll mVP;
    @BindView(R.id.main_drawer_layout)
    DrawerLayout mainDrawerLayout;
    /**
     * Registered not exported in initActivityBaseView for the push, family, AI avatar, upload
     * refresh and database-loaded broadcasts; onDestroy unregisters it only when it was set.
     */
    public PushReceiver pushReceiver;
    /**
     * Created lazily by updateAiEntryVisibility in debug builds to check the AI core again later;
     * onDestroy cancels and clears it.
     */
    public DelayedRunner scanTimer;
    @BindView(R.id.layout_main)
    ConstraintLayout rootLayout;
    @BindView(R.id.start_drawer)
    FrameLayout startDrawer;
    @BindView(R.id.stub_permission)
    ViewStub stubPermission;
    @BindView(R.id.tab_tip_anim_view)
    TabBookTipAnimView tabTipAnimView;
    /**
     * Set when requestAiPermissions starts a storage request; while true, later calls skip the
     * request and go straight to checkAiScan.
     */
    public boolean permissionRequested = false;
    /**
     * Member id of the chat that a tapped chat push asks to open (set by ChatPushMessageHandler);
     * the next resume opens that chat and clears it.
     */
    public static String chatMemberIdFromPush;
    /**
     * Time of the first AIBackScanFinish post, 0 until then; outside debug builds checkAiScan
     * stops posting once more than 20 seconds have passed since it.
     */
    public long lastAiScanTime = 0L;
    /**
     * Member id whose timeline refreshMemberSelection refreshed last; the same id again skips the
     * refresh.
     */
    public String lastMemberId = null;
    /**
     * Passed to the online gallery as online_gallery_last_day when the shop asks to pick images.
     */
    public int lastDayIndex = 0;
    /**
     * Marker for the double-reselect rule in onTabReselected: the tab reselected once, or -1 right
     * after a ScrollToTopEvent.
     */
    public int lastReselectedTab = 0;
    /**
     * Page last selected in the pager listener, which also saves it as
     * PIG_TIMELINE_HOME_LATEST_INDEX.
     */
    public int currentTab = 0;
    public boolean tipShown = false;
    /**
     * Set by the first call of showLandingIfNeeded that passes the config check, so the landing
     * check runs once per activity instance.
     */
    public boolean landingShown = false;

    /**
     * Plain launch with no source tag, no upload request and tab 0.
     */
    public static void launch(Context context, boolean clearStack) {
        launchWithOptions(context, clearStack, "", false, 0);
    }

    /**
     * With clearStack, CLEAR_TASK is paired with NEW_TASK, which Android requires for CLEAR_TASK
     * to take effect, so the activity starts a fresh task with nothing beneath it. fromWhere and
     * index are always written; toUpload is added only when akingUpload is true, and
     * getIntentDataInActivityBase or onNewIntent then call startUpload.
     */
    public static void launchWithOptions(Context context, boolean clearStack, String fromWhere, boolean akingUpload, int tabIndex) {
        Intent intent = new Intent(context, Pig2019MainActivity.class);
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("index", tabIndex);
        if (akingUpload) intent.putExtra("toUpload", true);
        context.startActivity(intent);
    }

    /**
     * Static helpers that read or write this activity's fields and forward to its methods; the
     * anonymous listeners below call them with Pig2019MainActivity.this.
     */
    public static int getLastReselectedTab(Pig2019MainActivity activity) {
        return activity.lastReselectedTab;
    }

    public static void setCurrentTab(Pig2019MainActivity activity, int tab) {
        activity.currentTab = tab;
    }

    public static void setLastReselectedTab(Pig2019MainActivity activity, int tab) {
        activity.lastReselectedTab = tab;
    }

    /**
     * Called after the notification prompt, whatever its outcome, to go on to the storage and AI
     * step.
     */
    public static void continueAfterNotificationPermission(Pig2019MainActivity activity) {
        activity.requestAiPermissions();
    }

    public static void updateCameraPermissionTip(Pig2019MainActivity activity, boolean visible) {
        activity.showCameraPermissionTip(visible);
    }

    public static void updateStoragePermissionTip(Pig2019MainActivity activity, boolean visible) {
        activity.showStoragePermissionTip(visible);
    }

    /**
     * Collects mainViewModel's event flow for the activity's lifecycle; each emitted value is cast
     * to a String and opens QRCodeLoginActivity with it. loadDataOnCreate calls this only after
     * mainViewModel exists.
     */
    private void initQrCodeLogin() {
        FlowExtKt.collectInLifecycle(mainViewModel.getEvents(), this, new FlowCollector() {
            public Object onQrCode(String code, Continuation continuation) {
                QRCodeLoginActivity.start(Pig2019MainActivity.this, code);
                return null;
            }

            @Override
            public Object emit(Object value, Continuation continuation) {
                return onQrCode((String) value, continuation);
            }
        });
    }

    /**
     * An event counts toward the landing check only when StringFormatUtils.containsHyphen finds no
     * hyphen in its id.
     */
    public static boolean isValidEvent(NEvents event) {
        return !StringFormatUtils.containsHyphen(event.id);
    }

    /**
     * Maps the baby id to its member id through the family cache and posts a
     * TimelineMemberChangeEvent tagged main_intent_baby_id; getIntentDataInActivityBase calls it
     * after a ThreadHelper delay of 1000.
     */
    public static void selectBabyById(long babyId) {
        EventBus.getDefault().post(new TimelineMemberChangeEvent(FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId), "main_intent_baby_id"));
    }

    /**
     * initActivityBaseView runs this through ThreadHelper.runOnBG, off the main thread.
     */
    public static void restoreUploadTasks() {
        UploadTaskManager.getInstance().restoreTasks();
    }

    public static void showBetaToast() {
        ToastUtils.showToastText("BETA");
    }

    /**
     * Completion callback passed to StatisticsUploader in onDestroy; it ignores the result.
     */
    public static Unit onStatisticsUploaded(String result) {
        return null;
    }

    /**
     * Logs ad_close with the ad's position and path before dismissing the dialog.
     */
    public static void onAdCloseClicked(ADModel.Info info, Dialog d) {
        EventTracker.trackFailureReasons("ad_close", info.getPosition(), info.getPath());
        d.dismiss();
    }

    /**
     * Asks the timeline for a refresh only when the current member id differs from lastMemberId;
     * with no current member nothing happens. Example: member A, then A again refreshes once; A
     * then B refreshes twice.
     */
    public void refreshMemberSelection() {
        IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
        if (currentMember != null) {
            String currentMemberId = currentMember.getMId();
            if (TextUtils.equals(currentMemberId, lastMemberId)) {
                return;
            }
            lastMemberId = currentMemberId;
            getTimelineFragment().requestTimelineRefresh();
        }
    }

    /**
     * Copies the baby's fields into a PMBaby for the shop module. With setIgnoreBaby true, the
     * baby is set on RaldeVio directly and no selection event is posted. Otherwise only
     * PMBabySelectedEvent is posted.
     */
    public final void syncBabyToRaldeVio(Baby baby, boolean setIgnoreBaby) {
        // A null baby is ignored, so nothing reaches the shop module.
        if (baby == null) {
            return;
        }
        // Permission, relation and account creation time come from the cached member for this baby
        // rather than from the Baby object.
        IMember m = FamilyMemberCache.getInstance().getMemberByBabyId(baby.id);
        PMBaby b = new PMBaby();
        b.setId(baby.id);
        b.setName(baby.getDisplayName());
        b.setBabyAvatar(baby.getAvatar());
        b.setGender(baby.gender);
        b.setBirthday(baby.birthday);
        b.setBabyAvatarRounded(baby.avatar_rounded);
        b.setLocation(baby.location);
        b.setQuota_used(baby.quota_used);
        b.setUser_id(baby.user_id);
        b.setDays(baby.days);
        b.setVip_video_space(baby.vip_video_space);
        b.setNear_space_overflow(baby.near_space_overflow);
        b.setFriend_visibility(baby.friend_visibility);
        b.setBe_recommend(baby.be_recommend);
        b.setHideExpireEvents(baby.hideExpireEvents);
        b.setSpace_used(baby.space_used);
        b.setTotal_video_space(baby.total_video_space);
        b.setInvited_red_packets_count(baby.invited_red_packets_count);
        b.setVideo_quota(baby.getVideoQuota());
        b.setMonths(baby.months);
        b.setCrown(baby.crown);
        b.setUpload_without_compress(baby.upload_without_compress);
        b.setTimeline_visibility(baby.timeline_visibility);
        b.setVip_expiration(baby.vip_expiration);
        b.setSpace_overflow(baby.space_overflow);
        b.setTotal_space(baby.total_space);
        b.setAddress(baby.address);
        b.setPermission(m.getPermissionTo());
        b.setRelation(m.getMPeerRelationship());

        b.setBackgroundValue(baby.background.original, baby.background.raw);

        // The VIP block is copied only when the baby has one; remove_date is handed over as text.
        if (baby.vip != null) {
            b.setVipValue(
                    baby.vip.btn_backup_show,
                    baby.vip.btn_renew_show,
                    "" + baby.vip.remove_date,
                    baby.vip.btn_renew_show_for_tag,
                    baby.vip.tips,
                    baby.vip.tips_for_tag,
                    baby.vip.btn_backup_show_for_tag
            );
        }
        b.setCreated_at(m.getAccountCreateTime());
        // The direct set is what TimelineBookInjectBabyEvent uses before reloading the web page;
        // the event path serves PMSelectBabyEvent and the baby picked in GalteTraDialog.
        if (setIgnoreBaby) {
            RaldeVio.INSTANCE.setBaby(b);
        } else {
            EventBus.getDefault().post(new PMBabySelectedEvent(b));
        }
    }

    /**
     * Opens the start drawer; PMShowBabyListEvent lands here.
     */
    public void openBabyDrawer() {
        mainDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * On the toutiao channel the whole method returns early, skipping checkAiScan too, when less
     * than a day of milliseconds has passed since the toutiao_period time stamp, which is written
     * whenever a storage request starts on any channel.
     */
    public final void requestAiPermissions() {
        if (DensityUtils.isToutiaoChannel()) {
            long lastRequestTime = PreferenceStore.getInstance().getLong("toutiao_period", 0L);
            if (System.currentTimeMillis() - lastRequestTime < 86400000L) {
                return;
            }
        }
        // ai_request_permission defaults to true and is written false on any denial of the storage
        // request, which stops later requests.
        boolean requestPermission = PreferenceStore.getInstance().getBoolean("ai_request_permission", true);
        // AI核心条件满足 并且 没有本地任务未完成，则请求。
        if (!UploadTaskManager.getInstance().hasUnuploadedTask() && SolteFenAI.instance().isCoreBusy()
                && !DensityUtils.isHuaweiStoreChannel()
                && !checkPermission(112)
                && !permissionRequested && requestPermission
        ) {
            // Set before the request so a second call while the system dialog is open does not ask
            // again.
            permissionRequested = true;
            PreferenceStore.getInstance().putLong("toutiao_period", System.currentTimeMillis());
            // When requestWriteStoragePermission returns false, the storage tip stays visible
            // until one of these callbacks hides it; every callback hides it.
            boolean requestedFine = requestWriteStoragePermission(new PermissionResultListener() {
                @Override
                public void onPermissionDenied(int requestCode) {
                    PreferenceStore.getInstance().putBoolean("ai_request_permission", false);
                    updateStoragePermissionTip(Pig2019MainActivity.this, false);
                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    PreferenceStore.getInstance().putBoolean("ai_request_permission", false);
                    updateStoragePermissionTip(Pig2019MainActivity.this, false);
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    // A grant goes on to checkAiScan only when checkPermission(112) now reports
                    // true.
                    if (checkPermission(112)) {
                        checkAiScan();
                    }
                    updateStoragePermissionTip(Pig2019MainActivity.this, false);
                }
            });
            if (!requestedFine) {
                showStoragePermissionTip(true);
            }
        } else {
            checkAiScan();
        }
    }

    /**
     * Stores count as the presenter's notification count and redraws the timeline tab badge
     * through showEmpty; it needs a presenter to be bound.
     */
    @Override
    public void setSelectedIndex(int count) {
        presenter.setNotificationCount(count);
        showEmpty();
    }

    /** The notification count last handed over by setSelectedIndex; 0 without a presenter. */
    @Override
    public int getSelectedIndex() {
        return presenter != null ? presenter.getNotificationCount() : 0;
    }

    /** Coming back to the foreground refreshes the current member's events. */
    @Override
    public void onForegrounded() {
        onEventsChanged();
    }

    /** Nothing is held for the background. */
    @Override
    public void onBackgrounded() {
    }

    /**
     * Orders the prompts so the notification dialog comes first and the storage and AI step waits
     * for its answer; onAttachedToWindow starts this chain.
     */
    public final void checkNotificationPermission() {
        // Android13以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !DensityUtils.areNotificationsEnabled2(this)
                && !PreferenceStore.getInstance().getBoolean("notification_permission_requested", false)) {
            // Each result writes notification_permission_requested, so the prompt is asked for
            // once across launches, and then runs the AI step; the early return below leaves that
            // step to the callback.
            requestNotificationPermission(new PermissionResultListener() {
                @Override
                public void onPermissionDenied(int requestCode) {
                    markPermissionRequested();
                    // 无论是否通过，后续都要执行
                    continueAfterNotificationPermission(Pig2019MainActivity.this);
                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    markPermissionRequested();
                    // 无论是否通过，后续都要执行
                    continueAfterNotificationPermission(Pig2019MainActivity.this);
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    markPermissionRequested();
                    // 无论是否通过，后续都要执行
                    continueAfterNotificationPermission(Pig2019MainActivity.this);
                }

                public final void markPermissionRequested() {
                    PreferenceStore.getInstance().putBoolean("notification_permission_requested", true);
                }
            });
            return;
        }
        requestAiPermissions();
    }

    /**
     * callback gets TRUE only on a grant. A denial also shows a toast, and a permanent denial
     * opens the permission activity with code 113. When requestCameraPermission returns false, the
     * camera tip shows until a callback hides it.
     */
    public void requestCameraWithCallback(Function1 callback) {
        boolean needTip = requestCameraPermission(new PermissionResultListener() {
            @Override
            public void onPermissionDenied(int requestCode) {
                updateCameraPermissionTip(Pig2019MainActivity.this, false);
                callback.invoke(Boolean.FALSE);
                ToastUtils.showToastRes(R.string.permission_camera_granted_required);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                updateCameraPermissionTip(Pig2019MainActivity.this, false);
                callback.invoke(Boolean.FALSE);
                openRequestPermissionActivity(113);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                updateCameraPermissionTip(Pig2019MainActivity.this, false);
                callback.invoke(Boolean.TRUE);
            }
        });

        if (!needTip) {
            showCameraPermissionTip(true);
        }
    }

    public void scrollNavBar(float percent) {
        mNavBar.scrollDateBar(percent);
    }

    /**
     * Writes badge text on the tab's GifMenuImageView; clearTabBadge passes an empty string. A
     * missing tab, custom view or icon makes this a no-op, so calls before setupTab or with an
     * index of -1 do nothing.
     */
    public final void setTabBadge(int tabIndex, String text) {
        TabLayout.Tab tabItem = mTabLayout.getTabAt(tabIndex);
        if (tabItem == null) {
            return;
        }
        View tabView = tabItem.getCustomView();
        if (tabView == null) {
            return;
        }
        GifMenuImageView iconView = (GifMenuImageView) tabView.findViewById(R.id.iv_tab_icon);
        if (iconView == null) {
            return;
        }

        iconView.setBadge(text);
    }

    public void refreshMemberNav(IMember m) {
        if (m != null && mNavBar != null) {
            mNavBar.refreshMember(m.getMId());
        }
    }

    /**
     * After the height changes, the date bar is put back to position 0.
     */
    public void setDateBarHeight(int height) {
        mNavBar.setDateDragBarDialogHeight(height);
        mNavBar.scrollDateBar(0.0F);
    }

    public void refreshTimelineData(LinkedHashMap timelineDays) {
        mNavBar.refreshData(timelineDays);
    }

    public void bindPresenter(PigFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The badge goes to the timeline fragment together with the presenter's invitationTip, so a
     * presenter and the pager adapter must both exist.
     */
    public final void updateTabBadgeCount(boolean checked, String countString) {
        getTimelineFragment().showBadge(checked, countString, presenter.invitationTip);
    }

    public void disableViewPagerScroll(boolean disable) {
        mVP.setBanScroll(-2);
    }

    /**
     * Replaces the tab's view with an icon item from createTabView; a position with no tab is
     * skipped. Clipping is turned off on the tab view here and on the icon in createTabView, so
     * children may draw past their bounds.
     */
    public final void setupTab(int position, int uncheckedDrawableId, int checkedDrawableId, String text) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            View view = createTabView(uncheckedDrawableId, checkedDrawableId, text);
            tab.setCustomView(view);
            tab.view.setClipChildren(false);
            tab.view.setClipToPadding(false);
        }
    }

    /**
     * The dialog appears at most once while GlobalData.hadShowAdDialog stays true. The flag is set
     * only after a dialog is actually built, so a resume with no ad lets a later resume try again.
     */
    public void showAdDialog() {
        if (GlobalData.hadShowAdDialog) {
            return;
        }
        // AdHelper picks the ad for the ad_dialog slot; null means there is none and the flag
        // stays unset.
        ADModel.Info info = AdHelper.getAdInfo(this, "ad_dialog");
        if (info != null) {
            EventTracker.trackFailureReasons("ad_show", info.getPosition(), info.getPath());
            // The close id logs ad_close and dismisses; the image id passes the click to
            // AdHelper.onAdClick and dismisses.
            View view = CustomDialogs.show(this, 2131558563, false,
                    new CustomDialogs.ClickAction(2131362421, dialog -> onAdCloseClicked(info, dialog)),
                    new CustomDialogs.ClickAction(2131363783, dialog -> onAdDialogAction(info, dialog)));
            view.findViewById(2131362421).setVisibility(!info.isClosed() ? View.GONE : View.VISIBLE);
            RoundImageView ivAd = (RoundImageView) view.findViewById(2131363783);
            // The image cached by AdHelper.cacheAds is shown when present, else the URL itself.
            ImageLoader.getInstance().display(ivAd, AdHelper.isAdImageCached(this, info.getImage())
                    ? AdHelper.getAdImageFile(this, info.getImage()).getAbsolutePath() : info.getImage());
            GlobalData.hadShowAdDialog = true;
        }
    }

    /**
     * Outside debug builds the thumbnail-generator entry is always hidden. In debug builds it
     * shows at once when the AI core is ready; otherwise a DelayedRunner built with 2000 is
     * created once and reused to run onAiStatusCheck, which sets the visibility from the ready
     * flag then.
     */
    public void updateAiEntryVisibility() {
        if (BuildFlags.isDebugBuild) {
            if (SolteFenAI.instance().isCoreReady()) {
                findViewById(R.id.customThumbnailGenerator).setVisibility(View.VISIBLE);
            } else {
                // 启动定时扫描
                if (scanTimer == null) {
                    scanTimer = new DelayedRunner(2000L);
                }
                scanTimer.schedule(() -> onAiStatusCheck());
            }
        } else {
            findViewById(R.id.customThumbnailGenerator).setVisibility(View.GONE);
        }
    }

    /**
     * Before the adapter is set, this falls back to 4 with the calendar tab and 3 without.
     * setupTabAndNavBar uses the result as the position of the last tab.
     */
    public int getPageCount() {
        ViewPager viewPager = this.mVP;
        if (viewPager != null && viewPager.getAdapter() instanceof TimelinePagerAdapter) {
            return ((TimelinePagerAdapter) (this.mVP.getAdapter())).getLastIndex();
        }
        return Global.isShowCalendar() ? 4 : 3;
    }

    /**
     * Same lookups as setTabBadge, but toggles the icon's red dot instead of its text.
     */
    public final void setTabRedDot(int index, boolean showRedDot) {
        TabLayout.Tab tabItem = mTabLayout.getTabAt(index);
        if (tabItem == null) {
            return;
        }
        View tabView = tabItem.getCustomView();
        if (tabView == null) {
            return;
        }
        GifMenuImageView iconView = (GifMenuImageView) tabView.findViewById(R.id.iv_tab_icon);
        if (iconView == null) {
            return;
        }

        iconView.showBadgePoint(showRedDot);
    }

    /**
     * With the adapter set, this returns the adapter's web index, which the tab code treats as the
     * calendar index. Before that, it returns -1 with calendar tab V2, otherwise 2 with the
     * calendar tab shown and 1 without. A -1 given to setTabBadge or setTabRedDot finds no tab and
     * does nothing.
     */
    public int getCalendarTabIndex() {
        ViewPager viewPager = this.mVP;
        if (viewPager != null && viewPager.getAdapter() instanceof TimelinePagerAdapter) {
            return ((TimelinePagerAdapter) (this.mVP.getAdapter())).getWebIndex();
        }

        if (Global.isCalendarEventTabV2()) {
            return -1;
        }
        return Global.isShowCalendar() ? 2 : 1;
    }

    /**
     * A hidden blur first turns visible at full opacity; only later calls apply offset as the
     * alpha. Example: offsets 0.3 then 0.5, starting from GONE, give alpha 1.0 then 0.5.
     */
    public void updateBlurAlpha(float offset) {
        if (ivBlur.getVisibility() == View.GONE) {
            ivBlur.setVisibility(View.VISIBLE);
            ivBlur.setAlpha(1.0F);
        } else {
            ivBlur.setAlpha(offset);
        }
    }

    /**
     * Keeps at most one hint: it is shown while notifications are off and no hint is held, and
     * dismissed and cleared once they are on. onResume runs this after a ThreadHelper delay of
     * 1000.
     */
    public final void syncNotificationHint() {
        if (!DensityUtils.areNotificationsEnabled2(this)) {
            if (notificationHint == null) {
                notificationHint = NotificationHintManager.getInstance().show();
            }
        } else {
            NotificationHintManager.getInstance().dismiss(notificationHint);
            notificationHint = null;
        }
    }

    /**
     * Does nothing unless Global.isPermissionTipEnabled(); the stub is inflated only once because
     * a ViewStub can be inflated a single time.
     */
    public final void showCameraPermissionTip(boolean showing) {
        if (Global.isPermissionTipEnabled()) {
            if (permissionView == null) {
                permissionView = stubPermission.inflate();
            }

            permissionView.setVisibility(showing ? View.VISIBLE : View.GONE);
            TextView tv = permissionView.findViewById(R.id.tv_permission_tip);
            tv.setText(R.string.permission_camera_off_tip);
        }
    }

    /**
     * Returns true only when EmotionActivity is started; onEventsLoaded then delays the member
     * refresh.
     */
    public final boolean showLandingIfNeeded(List<NEvents> list) {
        if (!landingShown && LandingConfig.isEnabled()) {
            landingShown = true;
            // size counts only the events that pass isValidEvent.
            int size = list.stream().filter(event -> isValidEvent(event)).collect(Collectors.toList()).size();
            AuthUserModel model = Global.getAuthUser();
            // Needs an auth user with a recorded last access time; without one the method returns
            // false.
            if (model != null && model.user.accessed_at != null) {
                IMember member = FamilyMemberCache.getInstance().getCurrentMember();
                if (member == null) {
                    return false;
                }
                long babyId = FamilyMemberCache.getInstance().getBabyIdOf(member.getMId());
                long time = model.user.accessed_at.getTime();
                // Posted before the checks that follow, so the timeline switches to the current
                // member even when no landing page opens.
                EventBus.getDefault().post(new TimelineMemberChangeEvent(member.getMId(), "landing_view"));
                IMember targetMember = FamilyMemberCache.getInstance().getMember(member.getMId());
                boolean canUpload = targetMember.canUpload();
                // last access more than 90 days ago
                boolean loginMoreThan90Days = System.currentTimeMillis() - time > 7776000000L;
                // Example: away 91 days with 11 valid events gives hasShow true; 91 days with 10
                // events, or 30 days with 50 events, gives false.
                boolean hasShow = loginMoreThan90Days && size > 10;
                EventTracker.track("landing_view_show_status",
                        String.format("canUpload:%s, hasShow:%s, bestCount:%s, loginMoreThan90Days:%s,time:%s",
                                "" + canUpload, "" + hasShow, "" + size, "" + loginMoreThan90Days, "" + time));
                if (!hasShow) {
                    return false;
                }
                // emotionShowed is set as soon as hasShow holds, even when the later user, VIP or
                // group checks stop the landing.
                PreferenceStore.getInstance().putBoolean("emotionShowed", true);
                long userId = UserSession.getUserId();
                if (userId <= 0L) {
                    return false;
                }
                IMember self = FamilyMemberCache.getInstance().getMember("" + userId);
                // Only a non-VIP user looking at a non-VIP member that isMyChild(true) accepts
                // goes on; a missing self entry or a VIP self falls through to false.
                if (self != null && !self.isMVIP()) {
                    if (targetMember.isMVIP()) {
                        return false;
                    }
                    if (!targetMember.isMyChild(true)) {
                        return false;
                    }
                    // users are split into two groups by user id parity
                    if (userId % 2L != 0L) {
                        // Odd user ids are logged as group A and get no landing; even ids, such as
                        // 42, are logged as group B and open EmotionActivity for the baby.
                        EventTracker.trackEvent(targetMember.getBabyId(), "vip_renew_group_A");
                        return false;
                    }
                    EventTracker.trackEvent(targetMember.getBabyId(), "vip_renew_group_B");
                    EmotionActivity.start(getContext(), babyId);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Confirm calls sortDone on the sort fragment before closing the drawer; cancel only closes
     * it.
     */
    public final void showMemberSortDialog() {
        HtmlTextDialog mSortDialog = new HtmlTextDialog((ProgressDialogs) getContext(), view -> onSortDialogConfirm(view));
        mSortDialog.setCancelListener(view -> onSortDialogCancel(view));
        mSortDialog.setConfirmText(Global.getStringResource(R.string.known));
        mSortDialog.setHtml(Global.getStringResource(R.string.sortOBBTI));
        mSortDialog.show();
    }

    /**
     * Turns the presenter's notification count into badge text capped at 99+: 0 clears the badge,
     * 7 shows 7 and 150 shows 99+. Without a presenter nothing happens.
     */
    @Override
    public void showEmpty() {
        PigFamilyPresenter presenter = this.presenter;
        if (presenter == null) {
            return;
        }
        int count = presenter.getNotificationCount();
        if (count > 0) {
            if (count > 99) {
                updateTabBadgeCount(true, "99+");
            } else {
                updateTabBadgeCount(true, String.valueOf(count));
            }
        } else {
            updateTabBadgeCount(false, "");
        }
    }

    /**
     * Clears every tab's badge and dot, except tab 1 when the calendar tab or calendar V2 is on,
     * which keeps the count that CalendarScheduleUnViewedChangeEvent puts there.
     */
    public final void clearTabBadges() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (!Global.isShowCalendar() && !Global.isCalendarEventTabV2() || i != 1) {
                clearTabBadge(i);
            }
        }
    }

    /**
     * When a landing page opened, the member refresh waits for a ThreadHelper delay of 2000;
     * otherwise it runs at once.
     */
    public void onEventsLoaded(List<NEvents> list) {
        if (showLandingIfNeeded(list)) {
            ThreadHelper.postOnUIDelayed(this::refreshMemberSelection, 2000);
        } else {
            refreshMemberSelection();
        }
    }

    public final void clearTabBadge(int index) {
        setTabBadge(index, "");
        setTabRedDot(index, false);
    }

    /**
     * The nav bar shows only when show is true, the member is not archived and the pager is on
     * page 0; every other case hides it.
     */
    public void showOrHideNavBar(boolean show) {
        Logger2.logDebug("showOrHideNavBar",
                " show: " + show + " !isArchiveMode(): " + !isArchiveMode()
                        + " TIMELINE_TAB_INDEX \uff1a" + (getCurrentTabIndex() == 0));
        mNavBar.setVisibility(!show || isArchiveMode() || getCurrentTabIndex() != 0 ? View.GONE : View.VISIBLE);
    }

    public void onLoadFinished() {}

    /**
     * Returns -1 before the pager is bound.
     */
    public int getCurrentTabIndex() {
        ViewPager viewPager = this.mVP;
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    public void closeDrawer() {
        mainDrawerLayout.closeDrawer(Gravity.START);
    }

    public final void showRateDialog() {
        RateHelper.checkAndShowRating(this);
    }

    /** The chat list's order: no setting puts the children first, so the family's order is kept. */
    public boolean chatSortChildFirst() {
        return false;
    }

    /** The chat list's hint bar follows the upload state as the other hint bars do. */
    public void startRefreshUpload(com.seltanex.soltefen.views.notification.view.NotificationHintView bar) {
        bar.startRefreshUpload();
    }

    /**
     * Inflated with no parent, so the root layout params from pig_item_bottom_tab are not applied
     * until the tab attaches it.
     */
    public final View createTabView(int uncheckedDrawableId, int checkedDrawableId, String tip) {
        View bottomTabItem = LayoutInflater.from(this).inflate(R.layout.pig_item_bottom_tab, null);
        GifMenuImageView iconView = (GifMenuImageView) bottomTabItem.findViewById(R.id.iv_tab_icon);
        iconView.initData(uncheckedDrawableId, checkedDrawableId);
        iconView.setText(tip);
        iconView.setClipChildren(false);
        iconView.setClipToPadding(false);
        return bottomTabItem;
    }

    /**
     * Shown at most once across launches through the Global flag, and only while page 1 is
     * current; an event arriving on another page is dropped without setting the flag, so a later
     * event can still show it.
     */
    public final void showViewerCalendarPermissionDialog(ViewerCalendarPermissionDialogEvent event) {
        if (!Global.isViewerCalendarPermissionDialogShown()) {
            ViewPager viewPager = this.mVP;
            if (viewPager != null && viewPager.getCurrentItem() == 1) {
                CalendarPermissionDialog dialog = new CalendarPermissionDialog(event);
                // Confirming asks for the calendar permission through a new
                // CalendarPermissionCallback.
                dialog.setConfirmListener(() -> {
                    requestCalendarPermissionFromDialog();
                    return kotlin.Unit.INSTANCE;
                });
                dialog.show(getSupportFragmentManager(), "ViewerCalendarPermissionDialog");
                Global.setViewerCalendarPermissionDialogShown(true);
            }
        }
    }

    /**
     * Null unless the adapter is a TimelinePagerAdapter whose web index is in range and whose page
     * there is a PMWebFragment; every caller checks for null.
     */
    public PMWebFragment getWebFragment() {
        ViewPager viewPager = this.mVP;
        PMWebFragment fragment = null;
        if (viewPager != null && viewPager.getAdapter() instanceof TimelinePagerAdapter) {
            TimelinePagerAdapter adapter = (TimelinePagerAdapter) this.mVP.getAdapter();
            int webIndex = adapter.getWebIndex();
            if (webIndex >= 0 && webIndex < adapter.getCount()) {
                Fragment page = adapter.getFragment(webIndex);
                if (page instanceof PMWebFragment) {
                    fragment = (PMWebFragment) page;
                }
            }
        }
        return fragment;
    }

    /**
     * Shares permissionView with the camera tip, so the text set here replaces the camera text.
     */
    public final void showStoragePermissionTip(boolean showing) {
        if (Global.isPermissionTipEnabled()) {
            if (permissionView == null) {
                permissionView = stubPermission.inflate();
            }
            permissionView.setVisibility(showing ? View.VISIBLE : View.GONE);
            TextView tv = permissionView.findViewById(R.id.tv_permission_tip);
            tv.setText(R.string.permission_storage_off_tip);
        }
    }

    /**
     * instantiateItem for page 0 returns the timeline fragment the adapter holds or creates one,
     * so this works before the page is shown; it needs the adapter set in loadDataOnCreate.
     */
    public MiceTimelineFragment getTimelineFragment() {
        return (MiceTimelineFragment) mVP.getAdapter().instantiateItem(mVP, 0);
    }

    /**
     * Refreshes the AI entry first, then posts AIBackScanFinish for the current member when every
     * check passes; otherwise it logs the first failing check. No current member means nothing is
     * posted or logged.
     */
    public void checkAiScan() {
        updateAiEntryVisibility();
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member == null) {
            return;
        }
        // outside debug builds, scans are only triggered within 20 seconds of the first one
        if (!BuildFlags.isDebugBuild && lastAiScanTime > 0L && System.currentTimeMillis() - lastAiScanTime > 20000L) {
            return;
        }
        if (!member.isPet() && !isDestroyed() && checkPermission(112) && !UploadTaskManager.getInstance().hasUnuploadedTask()
                && SolteFenAI.instance().isCoreBusy()
                && GlobalData.timelineLoadedOpenAI) {
            // Only the first successful post records the time, so the 20-second window counts from
            // the first scan. Example, outside debug builds: first post at t, a call at t plus 15
            // seconds posts again, a call at t plus 25 seconds returns early.
            if (lastAiScanTime < 1L) {
                lastAiScanTime = System.currentTimeMillis();
            }
            EventBus.getDefault().post(new AIBackScanFinish(member.getBabyId()));
            return;
        }
        // Names the first failing check in the same order as the condition above.
        Logger2.logDebug("Pig2019MainActivity",
                "TimelineAISkip:" + (member.isPet() ? "isPet"
                        : isDestroyed() ? "isDestroyed"
                        : !checkPermission(112) ? "permissionErr"
                        : UploadTaskManager.getInstance().hasUnuploadedTask() ? "hasUnuploadTask"
                        : !SolteFenAI.instance().isCoreBusy() ? "AIDisable"
                        : !GlobalData.timelineLoadedOpenAI ? "TimelineDataUnloaded" : null));
    }

    public void hideBlur() {
        ivBlur.setVisibility(View.GONE);
    }

    /**
     * Requests an MV only for a member with a baby, a user entity and upload rights, whose account
     * is at least three days old or whose family has at least two members. Example: a one-day-old
     * account with two members qualifies; a one-day-old account alone does not.
     */
    public void checkMV(long id) {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member != null && member.getBaby() != null) {
            int familyMembersCount = member.getFamilyMembersCount();
            User userEntity = member.getUserEntity();
            if (userEntity != null && (System.currentTimeMillis() - userEntity.created_at.getTime() >= 259200000
                    || familyMembersCount >= 2)) {
                if (!member.canUpload()) {
                    return;
                }
                mvViewModel.requestMV(id);
            }
        }
    }

    /**
     * Puts a new sort fragment in the drawer container and sets the drawer lock mode to 2;
     * showSwitchBabyFragment sets it back to 0.
     */
    public void showMemberSortFragment() {
        switchBabyFragment = null;
        memberSortFragment = new PigTimelineMemberSortFragment();
        getSupportFragmentManager().beginTransaction().replace(2131364140, memberSortFragment).commit();
        mainDrawerLayout.setDrawerLockMode(2);
    }

    /**
     * setupWithViewPager must come first because it creates the tabs from the adapter that
     * setupTab then decorates. Positions: 0 is the timeline, 1 the calendar when shown, the web
     * index unless calendar V2, the chat list at getPageCount() minus 1 and the last tab at
     * getPageCount().
     */
    public final void setupTabAndNavBar() {
        mTabLayout.setupWithViewPager(mVP);
        setupTab(0, 2131232803, 2131232802, Global.getStringResource(2131953537));
        if (Global.isShowCalendar() || Global.isCalendarEventTabV2()) {
            setupTab(1, 2131232805, 2131232804, Global.getStringResource(com.raldevio.shop.R.string.calendar));
        }
        if (!Global.isCalendarEventTabV2()) {
            // By now the adapter is set, so getCalendarTabIndex returns its web index.
            setupTab(getCalendarTabIndex(), 2131232807, 2131232806, Global.getStringResource(2131954908));
        }
        // The chat list sits just before the last tab.
        setupTab(getPageCount() - 1, R.drawable.guide_chat, R.drawable.guide_chat, Global.getStringResource(R.string.tab_chat));
        setupTab(getPageCount(), 2131232809, 2131232808, Global.getStringResource(2131954809));
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.performHapticFeedback(6);
                EventTracker.track("timeline_tab_click", String.valueOf(position));
                // Page 0 shows the nav bar only when the timeline is not empty and either the mask
                // is hidden or the current baby has no data-removal status; it also rechecks the
                // AI scan.
                if (position == 0) {
                    Baby baby = TimelineMask.getInstance().getCurrentBaby();
                    showOrHideNavBar(getTimelineFragment() != null && !getTimelineFragment().isEmptyViewShown()
                            && (!TimelineMask.getInstance().isShow()
                            || baby != null && TextUtils.isEmpty(baby.baby_data_remove.status)));
                    checkAiScan();
                } else {
                    showOrHideNavBar(false);
                }
                // The web page loads lazily: only a selection that finds its URL empty opens
                // timeline-books.
                if (!Global.isCalendarEventTabV2() && position == getCalendarTabIndex()) {
                    PMWebFragment fragment = getWebFragment();
                    if (fragment != null && fragment.getUrl().isEmpty()) {
                        fragment.open(StringFormatUtils.joinPath(ServerConfig.getWebBaseUrl(false), "timeline-books/?tab=true"));
                    }
                }
                // onResume posts the same event when it finds the pager on page 1.
                if (position == 1 && (Global.isShowCalendar() || Global.isCalendarEventTabV2())) {
                    EventBus.getDefault().post(new CalendarTabSelectedEvent());
                }
                // Saved so that users matched by shouldRestoreLastTab come back to this page on
                // the next launch.
                PreferenceStore.getInstance().putInt("PIG_TIMELINE_HOME_LATEST_INDEX", position);
                setCurrentTab(Pig2019MainActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // A ScrollToTopEvent fires only on the second reselection in a row of the same tab
            // (0 to 3). The marker then resets to -1, so a third reselection starts over.
            // lastReselectedTab starts at 0, so the very first reselection of tab 0 fires at once.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position == 3) {
                                if (getLastReselectedTab(Pig2019MainActivity.this) == 3
                                        && tab.getPosition() == getLastReselectedTab(Pig2019MainActivity.this)) {
                                    EventBus.getDefault().post(new ScrollToTopEvent(3));
                                    setLastReselectedTab(Pig2019MainActivity.this, -1);
                                } else {
                                    setLastReselectedTab(Pig2019MainActivity.this, 3);
                                }
                            }
                        } else if (getLastReselectedTab(Pig2019MainActivity.this) == 2
                                && tab.getPosition() == getLastReselectedTab(Pig2019MainActivity.this)) {
                            EventBus.getDefault().post(new ScrollToTopEvent(2));
                            setLastReselectedTab(Pig2019MainActivity.this, -1);
                        } else {
                            setLastReselectedTab(Pig2019MainActivity.this, 2);
                        }
                    } else if (getLastReselectedTab(Pig2019MainActivity.this) == 1
                            && tab.getPosition() == getLastReselectedTab(Pig2019MainActivity.this)) {
                        EventBus.getDefault().post(new ScrollToTopEvent(1));
                        setLastReselectedTab(Pig2019MainActivity.this, -1);
                    } else {
                        setLastReselectedTab(Pig2019MainActivity.this, 1);
                    }
                } else if (getLastReselectedTab(Pig2019MainActivity.this) == 0
                        && tab.getPosition() == getLastReselectedTab(Pig2019MainActivity.this)) {
                    // Only tab 0's scroll-to-top adds haptic feedback of its own.
                    mTabLayout.performHapticFeedback(6);
                    EventBus.getDefault().post(new ScrollToTopEvent(0));
                    setLastReselectedTab(Pig2019MainActivity.this, -1);
                } else {
                    setLastReselectedTab(Pig2019MainActivity.this, 0);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With calendar V2 there is no web page to notify.
                if (Global.isCalendarEventTabV2()) {
                    return;
                }
                // Tells the web page whether it just became the selected tab by calling
                // visibilityChange with true or false in its JavaScript.
                String script = JsCallBuilder.build("visibilityChange(" + (tab.getPosition() == getCalendarTabIndex()) + ")");
                PMWebFragment fragment = getWebFragment();
                if (fragment != null) {
                    fragment.loadJS(script);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Reuses the existing switch fragment, drops the sort fragment and sets lock mode 0. A
     * destroyed activity is skipped, and a failing transaction is printed and ignored.
     */
    public void showSwitchBabyFragment() {
        if (isDestroyed()) {
            return;
        }
        try {
            memberSortFragment = null;
            if (switchBabyFragment == null) {
                switchBabyFragment = new PigTimelineSwitchBabyFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(2131364140, switchBabyFragment).commit();
            mainDrawerLayout.setDrawerLockMode(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Archived means arch_status is non-empty and not restored; a missing member or baby counts as
     * not archived.
     */
    public final boolean isArchiveMode() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        return member != null && member.getBaby() != null && !TextUtils.isEmpty(member.getBaby().arch_status)
                && !TextUtils.equals(member.getBaby().arch_status, "restored");
    }

    /**
     * Logs upload_add_photos for the member's baby with source timeline_card, then opens the local
     * photo grid for that member.
     */
    public final void openGaldaRex(IMember member) {
        EventTracker.trackEventWithSource(FamilyMemberCache.getInstance().getBabyIdOf(member.getMId()), "upload_add_photos", "from", "timeline_card");
        SimplePhotoLocalGridActivity.startWithSource(this, member.getMId(), "timeline_card");
    }

    /**
     * Tab priority: a sticky HomeTabEvent beats restoring the saved tab, and the intent's index is
     * kept only when neither applies. The sticky event is read here, not removed.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        mvViewModel = new ViewModelProvider(this).get(MVViewModel.class);
        tabIndex = getIntent().getIntExtra("index", 0);
        HomeTabEvent tabEvent = EventBus.getDefault().getStickyEvent(HomeTabEvent.class);
        if (tabEvent != null) {
            tabIndex = tabEvent.tabIndex;
        } else if (shouldRestoreLastTab()) {
            tabIndex = PreferenceStore.getInstance().getInt("PIG_TIMELINE_HOME_LATEST_INDEX", 0);
        }
        // A baby_id extra that matches a cached member switches the timeline to it after a
        // ThreadHelper delay of 1000.
        long babyId = getIntent().getLongExtra("baby_id", -1L);
        if (babyId != -1L && FamilyMemberCache.getInstance().getMemberByBabyId(babyId) != null) {
            ThreadHelper.postOnUIDelayed(() -> selectBabyById(babyId), 1000);
        }
        ServerApi.syncPlaces(this);
        // The toUpload extra from launchWithOptions starts the upload flow at once.
        if (getIntent().getBooleanExtra("toUpload", false)) {
            startUpload();
        }
    }

    // older accounts reopen the tab that was selected last time
    public final boolean shouldRestoreLastTab() {
        // Debug builds never restore. Otherwise the current user must be isOlder(), or, on
        // internal builds, have a creation time before a fixed cut-off.
        return !BuildFlags.isDebugBuild && (UserSession.getCurrentUser() != null) && (UserSession.getCurrentUser().isOlder()
                || DensityUtils.isInternalBuild() && UserSession.getCurrentUser().created_at != null
                && UserSession.getCurrentUser().created_at.getTime() < 1561910400000L);
    }

    /**
     * With the AI core flag set, the photo check runs on the IO pool, and nothing opens when there
     * is no auth user; without the flag the local photo grid opens directly. No current member
     * means nothing happens.
     */
    public final void startUpload() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member == null) {
            return;
        }
        if (SolteFenAI.instance().isCoreBusy()) {
            AuthUserModel model = Global.getAuthUser();
            if (model != null) {
                ThreadPools.io().submit(() -> {
                    checkNewPhotosForUpload(model, member);
                });
            }
        } else {
            openGaldaRex(member);
        }
    }

    @Override
    public void initActivityBaseView() {
        Log.d("Pig2019MainActivity", "1215: \u8fdb\u5165\u65f6\u5149\u8f74\u754c\u9762");
        hideActionBar();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.seltanex.soltefen.soltefen_push_new_msg");
        intentFilter.addAction("com.seltanex.soltefen.soltefen_push_invite");
        intentFilter.addAction("com.seltanex.soltefen.soltefen_new_family_apply");
        intentFilter.addAction("com.seltanex.soltefen.soltefen_ai_avatar_done");
        intentFilter.addAction("com.seltanex.soltefen.soltefen_refresh_upload");
        intentFilter.addAction("com.soltefen.lego.load_db_completed");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
        ContextCompat.registerReceiver(this, pushReceiver = new PushReceiver(), intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (DensityUtils.isInternalBuild()) {
            setStatusBarDarkTheme();
        }
        // Each LinkedHashMap of days emitted by TimelineScrollViewModel's nav flow is cast and
        // handed to mNavBar.refreshData while the activity's lifecycle allows.
        FlowExtKt.collectInLifecycle(new ViewModelProvider(this).get(TimelineScrollViewModel.class).getNavData(), this, new FlowCollector() {
            public Object onTimelineDays(LinkedHashMap timelineDays, Continuation continuation) {
                refreshTimelineData(timelineDays);
                return null;
            }

            @Override
            public Object emit(Object value, Continuation continuation) {
                return onTimelineDays((LinkedHashMap) value, continuation);
            }
        });
        ImmersionBar.with(this).navigationBarColor(2131100898).init();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(),
                getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        WindowInsetsExtKt.applyWindowInsets(rootLayout);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabTipAnimView.getLayoutParams();
        // The tip animation sits further right when the calendar tab is shown: bias 0.75 versus
        // 0.6.
        layoutParams.horizontalBias = Global.isShowCalendar() ? 0.75F : 0.6F;
        tabTipAnimView.setLayoutParams(layoutParams);
        // loadDataOnCreate sets this again to the adapter's page count.
        mVP.setOffscreenPageLimit(3);
        mNavBar.init();
        // Dragging the date bar scrolls the timeline to the same fraction and posts it for other
        // listeners; the press state goes to the timeline's refreshing state and out as an event.
        mNavBar.setScrollTimelineListener(new PigAlbumNavBar.ScrollTimelineListener() {
            @Override
            public void onScrollProgress(float percent) {
                getTimelineFragment().scrollToRate(percent);
                EventBus.getDefault().post(new NotifyTimelineScrollToEvent(percent));
            }

            @Override
            public void onDragStateChanged(boolean pressed) {
                getTimelineFragment().setRefreshingState(pressed);
                EventBus.getDefault().post(new NotifyTimelineScrollToPressEvent(pressed));
            }
        });
        mainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer always brings back the baby switcher, so the sorter does not
                // show the next time it opens.
                showSwitchBabyFragment();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                PigTimelineSwitchBabyFragment fragment = switchBabyFragment;
                if (fragment != null) {
                    fragment.refresh();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // The first drawer movement installs a switch fragment when none exists yet; a
                // failing transaction is ignored.
                if (switchBabyFragment == null) {
                    switchBabyFragment = new PigTimelineSwitchBabyFragment();
                    try {
                        getSupportFragmentManager().beginTransaction()
                                .replace(2131364140, switchBabyFragment).commit();
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}
        });
        // onDrawerTouched always returns false, so touches still reach the drawer.
        mainDrawerLayout.setOnTouchListener((view, event) -> onDrawerTouched(view, event));
        ActivityTracker.addListener(this);
        ThreadHelper.runOnBG(() -> restoreUploadTasks());
    }

    /**
     * Posts NotifyEventsUpdateEvent for the current member's baby only while the activity lives
     * and the app is in the foreground.
     */
    public void onEventsChanged() {
        if (!isDestroyed() && ActivityTracker.getInstance().isAppInForeground()) {
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            if (member != null) {
                EventBus.getDefault().post(new NotifyEventsUpdateEvent(member.getBabyId()));
            }
        }
    }

    /**
     * On a finger lift with the drawer open and the sort fragment in the container, order changes
     * prompt the confirm dialog and no changes close the drawer; any other fragment leaves it
     * open.
     */
    public final boolean onDrawerTouched(View view, MotionEvent event) {
        if (mainDrawerLayout.isDrawerOpen(Gravity.START) && event.getAction() == MotionEvent.ACTION_UP) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(2131364140);
            PigTimelineMemberSortFragment sortFragment = this.memberSortFragment;
            if (fragment == sortFragment) {
                if (sortFragment.hasMemberChanges()) {
                    showMemberSortDialog();
                } else {
                    closeDrawer();
                }
            }
        }
        return false;
    }

    @Override
    public void loadDataOnCreate() {
        // View models come first because initQrCodeLogin collects mainViewModel's flow.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        notificationsViewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
        initQrCodeLogin();
        String shopUrl = ShopHelper.getShopUrl(true);
        AuthUserModel model = Global.getAuthUser();
        if (model != null) {
            ServerUrls config = model.config;
            if (config != null) {
                String[] shop = config.shop;
                // A shop URL from the server config overrides the one from ShopHelper. RaldeVio
                // is initialized only when an auth user exists.
                if (shop != null && shop.length > 0) {
                    shopUrl = shop[0];
                }
            }
            RaldeVio.init4Soltefen(StringFormatUtils.joinPath(ServerConfig.getApiUrl(false), ServerConfig.getServerName()), model.auth_token, shopUrl, null,
                    Global.isMainlandChina() ? ServerConfig.resolveCdnUrl("aliyun_cn", true) : null, DensityUtils.getLanguage(), ServerConfig.getUserAgent());
        }
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member != null) {
            boolean isOlderBaby = PreferenceStore.getInstance().getBoolean("is_older_baby_" + member.getBabyId(), false);
            // An older baby created by this user, not VIP, with the is_older_baby flag set opens
            // the VIP trial; every other case writes the flag false for that baby.
            if (member.getUserEntity() != null && member.getUserEntity().creator != null
                    && member.getUserEntity().creator.id == UserSession.getUserId() && member.getBaby().older_baby
                    && !member.isMVIP() && isOlderBaby) {
                VipWebTrialActivity.start(this, member.getBabyId(), "create_baby_older");
            } else {
                PreferenceStore.getInstance().putBoolean("is_older_baby_" + member.getBabyId(), false);
            }
        }
        // On low-end devices a cache limit of exactly 5000 drops to 500; any other value stays as
        // set.
        if (DensityUtils.isLowEndDevice() && Global.getImageCacheLimit() == 5000) {
            Global.setImageCacheLimit(500);
        }
        // presenter.initHome below reads the field that setPresenter fills, so constructing the
        // presenter must bind it first.
        new PigFamilyPresenter(this);
        String booksUrl = StringFormatUtils.joinPath(ServerConfig.getWebBaseUrl(false), "timeline-books/?tab=true");
        // The adapter must be set before setupTabAndNavBar, whose getPageCount and
        // getCalendarTabIndex read it.
        TimelinePagerAdapter adapter = new TimelinePagerAdapter(getSupportFragmentManager(), mVP, booksUrl);
        mVP.setAdapter(adapter);
        mVP.setOffscreenPageLimit(adapter.getCount());
        setupTabAndNavBar();
        presenter.initHome();
        int index = tabIndex;
        // Page 0 is where the pager starts, so only a positive tabIndex moves it.
        if (index > 0) {
            mVP.setCurrentItem(index);
        }
        if (BuildFlags.isDebugBuild && ServerConfig.getApiUrl(false).contains("beta")) {
            ThreadHelper.postOnUIDelayed(() -> showBetaToast(), 2000);
        }
        // cancelAllWork first cancels all of the app's WorkManager work, earlier th-wakeup work
        // included, then th-wakeup is enqueued as unique with KEEP: every 6 hours on internal
        // builds, once a day otherwise.
        if (DensityUtils.isWakeupWorkEnabled()) {
            PeriodicWorkRequest request = DensityUtils.isInternalBuild()
                    ? new PeriodicWorkRequest.Builder(THWorker.class, 6L, TimeUnit.HOURS).build()
                    : new PeriodicWorkRequest.Builder(THWorker.class, 1L, TimeUnit.DAYS).build();
            WorkManager instance = WorkManager.getInstance(this);
            instance.cancelAllWork();
            instance.enqueueUniquePeriodicWork("th-wakeup", ExistingPeriodicWorkPolicy.KEEP, request);
        }
        // Disagreeing in the PrimacyDialog finishes the activity; agreeing changes nothing.
        if (!PrimacyHelper.shouldSkipPrimacy()) {
            PrimacyDialog dialog = new PrimacyDialog();
            dialog.setResultListener(new PrimacyDialog.ResultListener() {
                @Override
                public void onDisagree() {
                    finish();
                }

                @Override
                public void onAgree() {}
            });
            dialog.show(getSupportFragmentManager(), "main_page");
        }
        THGodXService.start(this);
    }

    public final void onBabySelected(Baby baby) {
        syncBabyToRaldeVio(baby, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, for request codes 8000 with an output file, 1011 with a QR
        // result and 100 after a baby is registered.
        if (resultCode == RESULT_OK) {
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            if (requestCode == 8000) {
                if (data != null) {
                    String output = data.getStringExtra("output");
                    if (output != null) {
                        File file = new File(output);
                        // An existing non-empty file updates the top bar avatar for everyone; only
                        // an admin member also uploads it to the server.
                        if (file.exists() && file.length() > 0L) {
                            MiceTimelineFragment timeline = getTimelineFragment();
                            if (timeline.topbarHolder != null) {
                                timeline.topbarHolder.updateAvatar(output);
                            }
                            EventTracker.track("A_member_edit_avatar_result",
                                    (member != null ? Boolean.valueOf(member.isAdmin()) : null) + "");
                            if (member == null || !member.isAdmin()) {
                                return;
                            }
                            EventTracker.trackFailureReasons("A_update_user_info", "TAG7", output);
                            // On success a MemberUpdateEvent carries the returned relation; errors
                            // are ignored.
                            FamilyServerFactory.updateMemberAvatar(member.getMId(), output, new ServerCallback() {
                                @Override
                                public void onError(int code, ServerError error) {}

                                @Override
                                public void onSuccess(int code, Object result) {
                                    onRelationUpdated(code, (UserRelation) result);
                                }

                                public void onRelationUpdated(int code, UserRelation relation) {
                                    EventTracker.trackFailureReasons("update_family_info", "" + member.getBabyId(),
                                            "avatar:1 name:(null) birthday:(null) sex:(null)");
                                    EventBus.getDefault().post(new MemberUpdateEvent(relation));
                                }
                            });
                        }
                    }
                }
            } else if (requestCode == 1011) {
                String result = data.getStringExtra("qrcode_result");
                if (result != null) {
                    // The qrcode_result string goes to mainViewModel.processQrCode.
                    mainViewModel.processQrCode(this, result);
                }
            } else if (requestCode == 100) {
                // Records the current child member as the last registered one unless one is
                // already stored.
                if (GlobalData.gRegisterLastCreateMember == null && member != null && member.isChild()) {
                    GlobalData.gRegisterLastCreateMember = member;
                    GlobalData.gRegisterLastCreateMemberAge = member.getMAge();
                }
                // Posted sticky, so a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(new RegisterBabyEvent());
                if (member != null) {
                    long babyId = FamilyMemberCache.getInstance().getBabyIdOf(member.getMId());
                    // Face detection opens in its Compose or classic form per
                    // Global.useComposeFaceDetection, with AddBabyForRegisterActivity passed as
                    // the class argument.
                    if (Global.useComposeFaceDetection()) {
                        FaceDetectionComposeActivity.start(this, babyId, AddBabyForRegisterActivity.class);
                    } else {
                        FaceDetectionActivity.startForBaby(this, babyId, AddBabyForRegisterActivity.class);
                    }
                }
                FamilyMemberCache.getInstance().requestRefresh("register_add_baby", null);
                EventTracker.track("new_baby_created", "register");
                ConvertReporter.reportAddBabyDone();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts the permission chain, then opens the screen a pushBean extra leads
        // to, then installs the APK at apk_file_path when the file is non-empty and the channel is
        // not a market channel.
        checkNotificationPermission();
        if (getIntent() != null) {
            Intent intent = PushNotificationHelper.buildNotificationIntent(this, (PushBean) getIntent().getParcelableExtra("pushBean"), false);
            if (intent != null) {
                startActivity(intent);
            }
            String apkPath = getIntent().getStringExtra("apk_file_path");
            if (!TextUtils.isEmpty(apkPath) && FileUtils.isNonEmptyFile(new java.io.File(apkPath)) && !DensityUtils.isMarketChannel()) {
                ApkInstaller.install(getContext(), new File(apkPath), true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it sends the app to the home screen without
        // calling super, so this activity is not finished.
        if (mainDrawerLayout.isDrawerOpen(Gravity.START)) {
            mainDrawerLayout.closeDrawer(Gravity.START);
            return;
        }
        Global.onMainBackPressed();
        try {
            // Between hours 20 and 5, that is above 19 or below 6, logs 1 when the uiMode night
            // bits (mask 0x30) equal UI_MODE_NIGHT_YES (32) and 0 otherwise; any exception is
            // swallowed.
            if (DensityUtils.isDarkModeStatEnabled()) {
                int hour = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault())
                        .toLocalDateTime().getHour();
                if (hour > 19 || hour < 6) {
                    EventTracker.track("dark_mode",
                            "" + ((getResources().getConfiguration().uiMode & 0x30) == 32 ? 1 : 0));
                }
            }
        } catch (Throwable e) {}
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Throwable e) {}
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stays true until onDestroy clears it.
        GlobalData.isMainActivityLaunched = true;
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations: EventBus, the ActivityTracker listener, the push receiver, the
        // AI listener and observer, the presenter and the scan timer. It also passes !isDebugBuild
        // to StatisticsUploader.dispatchUpload and resets AppState counters.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        StatisticsUploader.INSTANCE.dispatchUpload(!BuildFlags.isDebugBuild, result -> onStatisticsUploaded(result));
        AppState.resetCounters();
        SolteFenAI.instance().setListener(null);
        ActivityTracker.removeListener(this);
        NotificationCenter.getInstance().unregisterListener(InvitationManager.getInstance());
        GlobalData.isMainActivityLaunched = false;
        PushReceiver receiver = this.pushReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        PigFamilyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.release();
            this.presenter = null;
        }
        DelayedRunner timer = this.scanTimer;
        if (timer != null) {
            timer.cancel();
            this.scanTimer = null;
        }
        if (aiTask != null) {
            SolteFenAI.instance().removeObserver(aiTask);
            aiTask = null;
        }
        switchBabyFragment = null;
        memberSortFragment = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationChangedEvent event) {}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike first launch, the index extra is applied directly, so a missing extra moves the
        // pager to page 0.
        int index = intent.getIntExtra("index", 0);
        mVP.setCurrentItem(index);
        long babyId = intent.getLongExtra("baby_id", -1L);
        // A matching baby_id switches the member at once, without the delay used at startup.
        if (babyId != -1L && FamilyMemberCache.getInstance().getMemberByBabyId(babyId) != null) {
            EventBus.getDefault().post(new TimelineMemberChangeEvent(FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId), "main_new_intent_baby_id"));
        }
        // toUpload starts the upload and returns, skipping the push, APK and shop handling below.
        if (intent.getBooleanExtra("toUpload", false)) {
            startUpload();
            return;
        }
        Intent pushIntent = PushNotificationHelper.buildNotificationIntent(this, (PushBean) intent.getParcelableExtra("pushBean"), false);
        if (pushIntent != null) {
            startActivity(pushIntent);
        }
        String apkPath = intent.getStringExtra("apk_file_path");
        if (!TextUtils.isEmpty(apkPath) && FileUtils.isNonEmptyFile(new java.io.File(apkPath)) && !DensityUtils.isMarketChannel()) {
            ApkInstaller.install(getContext(), new File(apkPath), true);
        }
        // open_shop_url opens the shop's web activity.
        String shopUrl = intent.getStringExtra("open_shop_url");
        if (!TextUtils.isEmpty(shopUrl)) {
            PMWebActivity.start(this, shopUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here and is guarded, so repeated resumes register once; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Glide.with(getContext()).resumeRequests();
        showAdDialog();
        // The chat account is logged in while the main screen shows (THIMClient logs in only from UNLOGIN),
        // and the user's own place is located for it (its sign-out, THIMClient.logout, stops the broadcast).
        if (com.seltanex.soltefen.repository.provider.UserProvider.hasUser()) {
            com.seltanex.soltefen.views.im.chat.THIMClient.resumeCheckLogin();
            com.seltanex.soltefen.views.im.chat.THLocation.startLocatingAndBroadcast(this);
        }
        // A chat that a tapped push asked for opens on this resume.
        openChatFromPush();
        try {
            // LoadDBService starts whenever the tracker reports the database needs loading; errors
            // in this block are printed and ignored.
            if (ActivityTracker.getInstance().needLoadDb()) {
                LoadDBService.start(this, Global.getCurrentUserId());
            }
            if (BuildFlags.isDebugBuild) {
                ThreadHelper.postOnUIDelayed(this::checkAiScan, 1000);
                runOnUiThread(this::updateAiEntryVisibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadHelper.postOnUIDelayed(() -> delayedSyncNotificationHint(), 1000);
        // finish_notification shows the rate dialog once and is cleared straight away, so the next
        // resume does not show it again.
        if (PreferenceStore.getInstance().getBoolean("finish_notification", false)) {
            ThreadHelper.postOnUIDelayed(() -> delayedShowRateDialog(), 1000);
            PreferenceStore.getInstance().putBoolean("finish_notification", false);
        }
        ViewPager viewPager = this.mVP;
        // Resuming on page 1 with a calendar tab posts CalendarTabSelectedEvent again, as
        // selecting the tab does.
        if (viewPager != null && viewPager.getCurrentItem() == 1 && (Global.isShowCalendar() || Global.isCalendarEventTabV2())) {
            EventBus.getDefault().post(new CalendarTabSelectedEvent());
        }
    }

    /**
     * The static id is read and cleared first, so each push opens its chat at most once, and not
     * at all when the member is not cached.
     */
    private void openChatFromPush() {
        String memberId = chatMemberIdFromPush;
        chatMemberIdFromPush = null;
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        IMember member = FamilyMemberCache.getInstance().getMember(memberId);
        if (member != null) {
            com.seltanex.soltefen.views.im.chat.ChatActivity.launchActivity(this, member);
        }
    }

    public final void delayedSyncNotificationHint() {
        syncNotificationHint();
    }

    public final void delayedShowRateDialog() {
        showRateDialog();
    }

    /**
     * Passes the click to AdHelper under the ad_dialog slot, then dismisses.
     */
    public final void onAdDialogAction(ADModel.Info ad, Dialog d) {
        AdHelper.onAdClick(this, null, ad, "ad_dialog");
        d.dismiss();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PigFamilyPresenter) presenter);
    }

    @Override
    public void refresh() {
        // Fetches notifications with the presenter as the listener; NotificationRefreshEvent calls
        // this after a ThreadHelper delay of 1000.
        NotificationCenter.getInstance().fetchNotifications(false, presenter);
    }

    /**
     * Moves to the UI thread before touching views.
     */
    public final void onAiStatusCheck() {
        runOnUiThread(() -> refreshAiEntryVisibility());
    }

    public final void refreshAiEntryVisibility() {
        // Skipped after destroy or when the entry view is missing from the layout.
        if (!isDestroyed() && findViewById(R.id.customThumbnailGenerator) != null) {
            findViewById(R.id.customThumbnailGenerator).setVisibility(SolteFenAI.instance().isCoreReady() ? View.VISIBLE : View.GONE);
        }
    }

    public final void onSortDialogConfirm(View view) {
        // Finishes the sort by calling sortDone with null before the drawer closes.
        memberSortFragment.sortDone(null);
        closeDrawer();
    }

    public final void onSortDialogCancel(View view) {
        closeDrawer();
    }

    /**
     * Each request gets a new CalendarPermissionCallback bound to this activity.
     */
    public final Unit requestCalendarPermissionFromDialog() {
        requestCalendarPermission(new CalendarPermissionCallback(this));
        return null;
    }

    public final void openFaceDetectionResult(IMember member, Date date) {
        FaceDetectionResultActivity.start2(this, member.getBabyId(), false, "timeline", date.getTime());
    }

    /**
     * Runs on the IO pool from startUpload: when the AI counts photos taken since the last access
     * time, the face detection result opens on the UI thread; otherwise openGaldaRex is called.
     */
    public final void checkNewPhotosForUpload(AuthUserModel model, IMember member) {
        Date accessedAt = model.user.accessed_at;
        if (SolteFenAI.instance().countByTaken2(getContext(), accessedAt.getTime()) > 0) {
            runOnUiThread(() -> openFaceDetectionResult(member, accessedAt));
        } else {
            openGaldaRex(member);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchToTimelineEvent event) {
        mVP.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleCreateEvent event) {
        // Switches to page 1 only when it is not current already.
        if (mVP.getCurrentItem() != 1) {
            mVP.setCurrentItem(1);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWebEvent event) {
        // Sticky, so an event posted before registration arrives when onResume registers; removing
        // it first means it opens only once.
        EventBus.getDefault().removeStickyEvent(event);
        UriIntentFactory.openUri(this, event.url, "main_webview");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDrawerEvent event) {
        closeDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMFeedbackEvent event) {
        FeedbackActivity.launchWithCategory(this, "store");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineBookInjectBabyEvent event) {
        // Puts the baby straight into RaldeVio without an event, then reloads the web page unless
        // calendar V2; an unknown baby changes nothing.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(event.getBabyId());
        if (member != null && member.getBaby() != null) {
            syncBabyToRaldeVio(member.getBaby(), true);
            if (Global.isCalendarEventTabV2()) {
                return;
            }
            PMWebFragment fragment = getWebFragment();
            if (fragment != null) {
                fragment.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMSelectBabyEvent event) {
        // With a baby id, an unknown member shows a toast; without one, the user picks a baby in
        // GalteTraDialog and the pick ends in onBabySelected.
        if (event.getBabyId() != null) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(event.getBabyId());
            if (member == null || member.getBaby() == null) {
                ToastUtils.showToastRes(2131951841);
                return;
            }
            syncBabyToRaldeVio(member.getBaby(), false);
        } else {
            GalteTraDialog.show(event.getFm(), baby -> onBabySelected(baby));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMUnknownSchemeEvent event) {
        String url = event.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Any URL starting with http, https included, opens in WebSafeBaseActivity; everything
            // else goes to the app's URI handler.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                UriIntentFactory.openUri(this, url, "main_webview");
            } else {
                WebSafeBaseActivity.start(this, url);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMSelectImgsEvent event) {
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("FOR_SHOP", event.getFromWhere());
        intent.putExtra("baby_id", event.getThBabyId());
        intent.putExtra("min_image_number", event.getMinImageCount());
        intent.putExtra("max_image_number", event.getMaxImageCount());
        boolean landscape = event.getLandscape();
        String date = event.getDate();
        boolean video = event.getVideo();
        intent.putExtra("online_gallery_landscape", landscape);
        intent.putExtra("online_gallery_date", date);
        intent.putExtra("online_gallery_video", video);
        intent.putExtra("online_gallery_last_day", lastDayIndex);
        // calendar_single is true only when the maximum image count is exactly 1.
        intent.putExtra("calendar_single", event.getMaxImageCount() == 1);
        intent.putStringArrayListExtra("online_gallery_selected_photo_ids", event.getSelectedIds());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMLogEvent event) {
        EventTracker.trackFailureReasons(event.getName(), event.getValue1(), event.getValue2());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDataRemoveEvent event) {
        // The nav bar stays hidden while the timeline mask shows.
        showOrHideNavBar(!TimelineMask.getInstance().isShow());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDataRemoveCloseEvent event) {
        showOrHideNavBar(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollDateBarPositionEvent event) {
        mNavBar.scrollDateBar(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberChangeEvent event) {
        // A member change resets the MV state, hides and empties the tab tip animation, clears
        // badges per clearTabBadges and, unless calendar V2, reopens the web page at
        // timeline-books.
        mvViewModel.resetMV();
        TabBookTipAnimView tipView = this.tabTipAnimView;
        if (tipView != null) {
            tipView.setData(null);
            this.tabTipAnimView.setVisibility(View.GONE);
        }
        clearTabBadges();
        if (Global.isCalendarEventTabV2()) {
            return;
        }
        PMWebFragment fragment = getWebFragment();
        if (fragment != null) {
            fragment.open(StringFormatUtils.joinPath(ServerConfig.getWebBaseUrl(false), "timeline-books/?tab=true"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AIEntryPopupEvent event) {
        // The popup anchors to tab 1's view; with no tab 1 nothing shows.
        TabLayout.Tab tabItem = mTabLayout.getTabAt(1);
        if (tabItem == null) {
            return;
        }
        new AiEntryPopup(this).showPopupWindow(tabItem.view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMShowBabyListEvent event) {
        openBabyDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMUpdateTabBadgeEvent event) {
        String text = event.getText();
        // Shop badge text goes on the web tab through getCalendarTabIndex; an index with no tab is
        // ignored by setTabBadge.
        setTabBadge(getCalendarTabIndex(), text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMUpdateTabAnimationEvent event) {
        TabAnimationInfo data = event.getData();
        // Null data hides and empties the tip view; otherwise it is made visible before the data
        // is set.
        if (data == null) {
            tabTipAnimView.setData(null);
            tabTipAnimView.setVisibility(View.GONE);
        } else {
            tabTipAnimView.setVisibility(View.VISIBLE);
            tabTipAnimView.setData(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMUpdateTabRedEvent event) {
        setTabRedDot(getCalendarTabIndex(), event.isShow());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchHomeTabEvent event) {
        int tabIndex = event.getTabIndex();
        ViewPager viewPager = this.mVP;
        // The index must be at least 0 and below the pager's child count; any other value is
        // ignored.
        if (viewPager != null && tabIndex >= 0 && tabIndex < viewPager.getChildCount()) {
            this.mVP.setCurrentItem(tabIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        PMWebFragment fragment = getWebFragment();
        // On logout the web view is cleared unless calendar V2, and the unread counts are reset
        // when the view model exists.
        if (!Global.isCalendarEventTabV2() && fragment != null) {
            fragment.clearWebView();
        }
        NotificationsViewModel viewModel = notificationsViewModel;
        if (viewModel != null) {
            viewModel.clearUnRead();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationRefreshEvent event) {
        // refresh runs after a ThreadHelper delay of 1000.
        ThreadHelper.postOnUIDelayed(this::refresh, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CalendarScheduleUnViewedChangeEvent event) {
        // Tab 1 shows the unviewed schedule count, for example 3 shows 3; zero or less clears the
        // badge.
        setTabBadge(1, event.getNum() > 0 ? String.valueOf(event.getNum()) : "");
    }

    /** The chat list posts this after each rebuild: the chat tab shows the unread sum of its conversations. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMainBadgeEvent event) {
        int count = ConversationCache.getCountSum();
        // getPageCount() minus 1 is the chat tab set up in setupTabAndNavBar. Example: 0 clears
        // it, 12 shows 12, 130 shows 99+.
        setTabBadge(getPageCount() - 1, count > 99 ? "99+" : count > 0 ? String.valueOf(count) : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewerCalendarPermissionDialogEvent event) {
        showViewerCalendarPermissionDialog(event);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int onCreateBase() {
        // Layout id returned to the base activity.
        return R.layout.activity_main;
    }
}
