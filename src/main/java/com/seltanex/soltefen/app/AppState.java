package com.seltanex.soltefen.app;

import android.util.Pair;

import gallalin.GallaLinCache;
import callback.ResultCallback2;
import app.db2.TorvoVelAvatarDao;
import app.db2.CalendarManager;
import app.db2.CommentLikeRepository;
import app.db2.EventUuidMapping;
import app.db2.HeightWeightDao;
import app.db2.MagicAvatarCache;
import app.db2.MapMomentDao;
import app.db2.NotificationHintRepository;
import app.db2.ShopBannerDao;
import app.db2.SystemNotificationManager;
import app.db2.ObmeTixManager;
import app.db2.BabyRepository;
import app.db2.WhisperDao;
import app.babies.FamilyMemberCache;
import prefs.PreferenceStore;
import app.storage.CacheManager;
import cursor.TimelineCursor;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;
import com.seltanex.soltefen.repository.server.model.VIPFreeTreeParameter;
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.notification.NotificationCenter;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide static state. Among these methods, only startCountdown is synchronized.
 */
public abstract class AppState {
    private static final String AI_CAPTION_ENABLE_PREFIX = "AI_CAPTION_ENABLE_";

    /** Whether the native magick image compression can be used; cleared when its library fails to load. */
    public static boolean magickCompressEnabled = true;
    public static THSystemDialogBean dialogBean;
    public static HashSet<String> pendingIds = new HashSet<>();
    /** Local media of the current timeline not uploaded yet; offered as preselection by the local gallery. */
    public static List<MediaEntity> pendingList = new ArrayList<>();
    /** Set once the AI face scan has opened its result screen in this process. */
    public static boolean aiResultShown;
    /** Set when the registration flow saved at least one picture picked from the AI scan. */
    public static boolean registerHasAiPicture;
    public static TagDetailEntity currentTagDetail;
    public static TagDetailEntity selectedTagDetail;

    public static Pair<String, Integer> pendingPair = null;
    public static ResultCallback2<Pair<String, Integer>> countdownListener = null;
    public static Timer countdownTimer = null;
    public static Pair<String, Integer> getPendingPair() {
        return pendingPair;
    }
    public static void setPendingPair(Pair<String, Integer> pair) {
        pendingPair = pair;
    }
    public static ResultCallback2<Pair<String, Integer>> getListener() {
        return countdownListener;
    }
    public static Timer getTimer() {
        return countdownTimer;
    }

    /**
     * Clears the timer, the pair and the listener, so the next startCountdown creates a new Timer.
     */
    public static void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (pendingPair != null) {
            pendingPair = null;
        }
        countdownListener = null;
    }

    /**
     * Calling again with the same tagId only swaps the listener and returns the current pair. A
     * new tag starts at 10 and notifies the listener right away.
     */
    public synchronized static Pair<String, Integer> startCountdown(String tagId, final ResultCallback2<Pair<String, Integer>> listener) {
        countdownListener = listener;
        if (pendingPair == null || !pendingPair.first.equals(tagId)) {
            pendingPair = new Pair<>(tagId, 10);
            listener.onResult(pendingPair);
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }

            try {
                // Ticks every 1000 ms after a 1000 ms delay. Starting from 10, the listener gets 9
                // down to 0, and the timer cancels itself on the tick that produces 0.
                countdownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        final Pair<String, Integer> seen = getPendingPair();
                        if (seen == null || seen.second < 1) {
                            return;
                        }

                        int second = seen.second - 1;
                        if (second < 1) {
                            getTimer().cancel();
                        }

                        ThreadHelper.runOnUI(() -> {
                            // Once stopCountdown has run, or a restart replaced the pair, updates
                            // still queued on the UI thread do nothing.
                            if (getListener() == null || getPendingPair() != seen) {
                                return;
                            }
                            // The pair always carries the tagId this timer was started for.
                            setPendingPair(new Pair<>(tagId, second));
                            getListener().onResult(getPendingPair());
                        });
                    }
                }, 1000L, 1000L);
            } catch (Throwable ignore) {}
        }
        return pendingPair;
    }

    public static HashSet<String> activeIds;
    public static HashSet<String> activeSet = new HashSet<>();

    /**
     * Whether any activity of the app is visible; SolteFenApplication keeps it in step with
     * ActivityTracker, and the upload service reads it to decide about its background window.
     */
    public static volatile boolean isAppForeground = false;

    /** True while NEventsFactory.loadEventsOnline pages events of the current baby from the server. */
    public static boolean eventsLoading = false;
    /** Set when an upload had to save a temporary device id because no OAID could be read. */
    public static boolean usingTemporaryOaid = false;
    /** Set once an upload token with acceleration has been asked for in this process. */
    public static boolean accTokenRequested = false;
    /** Emergency-recovery switch: upload tokens are requested with the alternate flag. */
    public static boolean flagA = false;
    /** When set, the emergency-recovery screen refuses to start a recovery and says why. */
    public static boolean recoveryDisabled = false;
    /** Set once "timeline_offline_show" has been tracked in this process. */
    public static boolean offlineShowTracked = false;
    /** When true, upload tasks start even without a stored device id (no error 613). */
    public static boolean skipDeviceCheck = false;
    public static boolean needRefresh = false;
    public static boolean avatarChanged = false;
    public static boolean launchHandled = false;
    public static boolean guideShown = false;

    public static boolean counterRunning = false;
    public static boolean vipChecked = false;
    public static boolean showTips = true;

    public static boolean syncRequested = false;

    public static boolean dialogShowing = false;
    public static boolean tagsLoaded = false;
    public static boolean membersLoaded = false;
    public static String lastTag;
    public static String lastUrl;

    public static boolean paused;
    public static boolean cancelled;
    public static boolean enabledDefault = true;
    public static boolean syncing;
    public static boolean finished;
    public static int counter = 0;
    public static String pendingKey;
    public static IMember currentMember;
    public static String currentKey;
    public static Integer retryCount;
    public static Pair selectedPair;
    public static HashMap eventMap;
    public static List uploadQueue;
    public static StringBuffer logBuffer = new StringBuffer();
    public static List failedItems;
    public static List pendingItems;
    public static String pendingTag;
    public static TimelineCursor activeTask;
    public static String lastError;
    /** The member whose upload or diary is being made now (set by the screens that start it). */
    public static String currentMemberId;
    /** The member whose moments the upload settings screen opens with (set right before it starts). */
    public static String pendingMemberId;
    public static VIPFreeTreeParameter vipFreeParam;

    public static String avatarPath = CacheManager.getInternalCachePath() + "/THAvatar.jpg";

    public static Boolean enabledFlag;

    /** Set once an AI face scan has finished and its results were published, in this process. */
    public static boolean aiScanFinished;
    public static Boolean autoSyncFlag;
    public static Boolean wifiUploadFlag;

    public static Boolean upload4gFlag;

    public static Boolean aiCaptionFlag;

    public static HashMap tagCache;
    public static HashMap memberCache;

    private static final String AUTO_UPLOAD_WIFI_PREFIX = "AUTO_UPLOAD_WIFI_";
    private static final String UPLOAD_4G_KEY = "AUTO_UPLOAD_4G";
    private static final String UPLOAD_GROUP_DATE_KEY = "UPLOAD_GROUP_DATE";

    /**
     * Read once when the class loads. Later changes to "AUTO_SYNC" are not reflected unless this
     * field is assigned.
     */
    public static boolean autoSyncEnabled = PreferenceStore.getDefault().getBoolean("AUTO_SYNC", false);

    /**
     * True only when the global flag is set and the relation is "daughter" or "son".
     */
    public static boolean isAutoSyncRelation(String relationShip) {
        return autoSyncEnabled
                && ("daughter".equals(relationShip) || "son".equals(relationShip));
    }

    /**
     * Requires the stored per-baby flag, a matching relation, a baby, and isNeedMoney() being
     * false.
     */
    public static boolean isAutoUploadWifi(String babyId) {
        IMember member = FamilyMemberCache.getInstance().getMember(babyId);
        return PreferenceStore.getDefault().getBoolean(AUTO_UPLOAD_WIFI_PREFIX + babyId, false)
                && isAutoSyncRelation(member.getMRelationship())
                && member.getBaby() != null && !member.getBaby().isNeedMoney();
    }

    public static void setAutoUploadWifi(String babyId,boolean autoUploadWifi){
        setAutoUploadWifiSynced(babyId,autoUploadWifi, true);
    }

    /**
     * The preference is written before the optional server call. The server call gets the id from
     * getBabyIdOf, not the raw babyId.
     */
    public static void setAutoUploadWifiSynced(String babyId,boolean autoUploadWifi, boolean syncToServer){
        PreferenceStore.getDefault().putBoolean(AUTO_UPLOAD_WIFI_PREFIX + babyId, autoUploadWifi);
        if(syncToServer) {
            ServerApi.unlikeMoment(autoUploadWifi, FamilyMemberCache.getInstance().getBabyIdOf(babyId));
        }
    }

    public static boolean isAutoUpload4g() {
        return PreferenceStore.getDefault().getBoolean(UPLOAD_4G_KEY, false);
    }

    public static void setAutoUpload4g(boolean autoUpload4g){
        PreferenceStore.getDefault().putBoolean(UPLOAD_4G_KEY, autoUpload4g);
    }

    public static long getUploadGroupDate() {
        // Returns 1 until saveUploadGroupDate has stored the current time.
        return PreferenceStore.getDefault().getLong(UPLOAD_GROUP_DATE_KEY, 1L);
    }
    public static void saveUploadGroupDate() {
        PreferenceStore.getDefault().putLong(UPLOAD_GROUP_DATE_KEY, System.currentTimeMillis());
    }

    public static boolean isAiCaptionEnabled(String babyId) {
        // AI captions default to enabled for any baby without a stored value.
        return PreferenceStore.getDefault().getBoolean(AI_CAPTION_ENABLE_PREFIX + babyId, true);
    }

    public static void setAiCaptionEnabled(String babyId, boolean enabled) {
        setAiCaptionEnabledSynced(babyId, enabled, true);
    }

    public static void setAiCaptionEnabledSynced(String babyId, boolean enabled, boolean syncToServer) {
        PreferenceStore.getDefault().putBoolean(AI_CAPTION_ENABLE_PREFIX + babyId, enabled);
        if (syncToServer) {
            ServerApi.likeMoment(enabled, FamilyMemberCache.getInstance().getBabyIdOf(babyId));
        }
    }

    public static void resetCounters() {
        counter = 0;
        counterRunning = false;
    }


    /**
     * Clears the shared caches. pendingTag is the only AppState field reset here.
     */
    public static void releaseAll() {
        BabyRepository.getInstance().clear();
        NEventsFactory.getInstance().clearEventCache();
        MomentManager.getInstance().isLocalSyncNeeded();
        HeightWeightDao.getInstance().clearAll();
        SystemNotificationManager.getInstance().clearNotifications();
        ObmeTixManager.getInstance().clearCapsules();
        WhisperDao.getInstance().clearWhispers();
        CalendarManager.getInstance().clearCalendars();
        EventUuidMapping.getInstance().clearMappings();
        ShopBannerDao.getInstance().clearBanners();
        NotificationHintRepository.getInstance().clearAll();
        CommentLikeRepository.getInstance().clearAll();
        MapMomentDao.getInstance().hasLorbeRia();
        Global.removeUserBabyCount();
        NotificationCenter.getInstance().reset();
        GallaLinCache.getInstance().clearCache();
        CalendarScheduleFactory.getInstance().deleteAllData();
        TorvoVelAvatarDao.getInstance().resetSyncState();
        MagicAvatarCache.INSTANCE.clearCachedAvatars();
        pendingTag = null;
    }
}
