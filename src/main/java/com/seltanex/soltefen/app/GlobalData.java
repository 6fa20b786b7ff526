/*
 * Holds process-wide static state that many screens read and write directly, with no locking
 * except on the countdown start. Auto-sync switches live in the key-value store: the per-member
 * Wi-Fi flag and the mobile-data flag are read and written there, and setAutoSync can also report
 * the change to the server. A ten-second timeline auto-sync countdown runs on a java.util.Timer
 * and delivers each tick on the UI thread. One callback and one cached (memberId, seconds) pair
 * are shared, and clearAllTimelineAutoSyncCountDown discards them. deleteDataAboutUserId wipes
 * local tables tied to the signed-in user, and comment drafts are held per event in memory.
 */
package com.seltanex.soltefen.app;

import android.util.Pair;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.dba.BravaVanDBA;
import com.seltanex.soltefen.repository.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.db.adapter.CalendarDBA;
import com.seltanex.soltefen.db.adapter.EventUUIDMappingDBA;
import com.seltanex.soltefen.repository.db.dba.HeightAndWeightDBA;
import com.seltanex.soltefen.repository.db.dba.MapMomentOfflineDBA;
import com.seltanex.soltefen.db.dba.NotificationHintDBA;
import com.seltanex.soltefen.repository.db.dba.ShopBannerDBA;
import com.seltanex.soltefen.repository.db.dba.SystemNotificationDBA;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.db.dba.WhisperDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.CDNUrls;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;
import com.seltanex.soltefen.repository.server.model.VIPFreeTreeParameter;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.HashMap;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import velvenor.freedom.os.io.IOHelper;

public class GlobalData {
    /**
     * Built once when the class loads, so it always points to the cache folder IOHelper reported
     * at that moment.
     */
    public static String gTHAvatarLocalPath = IOHelper.getCacheFolder()+"/THAvatar.jpg";

    public static HashSet<String> forceRepeatMomentClientIds = new HashSet<>();

    @Deprecated
    public static boolean isAppResuming = false;
    public static boolean isUpdateingData = false;
    public static String clickNotificationId;
    public static int onPullDownRefreshCount = 0;
    public static boolean isFromMyselfTimeAIGuide = false;
    private static BBSimpleCallback<Pair<String, Integer>> timelineAutoSyncCountDownCallback;
    private static Timer timelineAutoSyncCountDownTimer;
    public static Boolean isGoogleMapFirstLoad;
    public static Pair<String, String> updateEventsCaptionCache;

    public static boolean isMainActivityLaunched = false;

    public static Boolean STATISTICS_4_AI_UPLOAD;
    public static List<NMoment> allMoments;
    public static String auth_registration_token;
    public static HashSet<String> feedIdCache;
    public static CDNUrls gCDNUrls;
    public static String gChangeEventsCoverId;
    public static HashSet<String> gChangeUploadTypeTask;
    public static HashMap<String, Long> gChatUploadStateCache;
    public static String gConnectId;
    public static String gDefaultToUploaderMemberId;
    public static String gEventsDeleteId;
    public static String gFeedAvatarUrl;
    public static TagDetailEntity gHeightTag;
    public static String gIgnorePermissionDataId;
    public static Integer gNeedUploadAccTimes;
    public static IMember gRegisterLastCreateMember;
    public static Integer gRegisterLastCreateMemberAge;
    public static Boolean gServerSupportUploadAcc;
    public static Boolean gSwitchToMainland;
    public static THSystemDialogBean gTHSystemDialogBean;
    public static HashMap<String, String> gViewAccMap;
    public static TagDetailEntity gWeightTag;
    public static List<InvitationForFamiHouse.Invitation> g_member_application_loading;
    public static boolean hadShowAdDialog;
    public static Boolean hasNewHeightTag;
    public static Boolean hasNewWeightTag;
    public static boolean photoCompleteDialog;
    public static VIPFreeTreeParameter probation_vip_dialog;
    public static List<NMoment> selectedMoments;
    public static TimelineItemWithEventBase updateEventInAlbumSocial;
    public static boolean timelineLoadedOpenAI = false;
    public static boolean createChildOpenAI = false;
    public static boolean postStatisticsDataToOurServer = true;
    public static StringBuffer gLogSB = new StringBuffer();
    public static boolean useTempOAID = false;
    /**
     * Read from the store once, when the class loads. Later writes to "AUTO_SYNC" are not seen
     * unless this field is assigned.
     */
    public static boolean _autoSyncService = SoltefenKVProvider.getInstance().getAppKVBoolean("AUTO_SYNC", false);

    public static boolean canAutoSyncService(String relationship){
        // Only "daughter" and "son" relationships qualify, and the comparison is case-sensitive. A
        // null relationship returns false.
        return _autoSyncService && ("daughter".equals(relationship) || "son".equals(relationship));
    }

    /**
     * 是否开启自动同步
     * @param memberID
     * @return
     */
    public static boolean canAutoSync(String memberID) {
        // Auto-sync needs all of these: the member's stored Wi-Fi flag, a member that exists, the
        // global switch, a daughter or son relationship, a baby record, and a baby that does not
        // need payment.
        IMember member =  MemberProvider.getInstance().getMemberById(memberID);
        return SoltefenKVProvider.getInstance().getAppKVBoolean("AUTO_UPLOAD_WIFI_" + memberID, false) && member != null
                && GlobalData.canAutoSyncService(member.getMRelationship()) && member.getBaby() != null && !member.getBaby().isNeedMoney();
    }

    public static void setAutoSync(String memberID, boolean autoSync) {
        setAutoSync(memberID, autoSync, true);
    }

    /**
     * The local flag is written first. With syncToServer false, only the device remembers the
     * choice.
     */
    public static void setAutoSync(String memberID, boolean autoSync, boolean syncToServer) {
        SoltefenKVProvider.getInstance().putAppKVBoolean("AUTO_UPLOAD_WIFI_" + memberID, autoSync);
        if (syncToServer)
            NormalServerFactory.autoSyncSwitch(autoSync, MemberProvider.getInstance().getBabyIdByMemberId(memberID));
    }

    public static boolean canAutoSyncBy4G() {
        return SoltefenKVProvider.getInstance().getAppKVBoolean("AUTO_UPLOAD_4G", false);
    }

    public static void setAutoSyncBy4G(boolean autoSync) {
        SoltefenKVProvider.getInstance().putAppKVBoolean("AUTO_UPLOAD_4G", autoSync);
    }

    /**
     * The countdown state this run is tracking, as (memberId, seconds left). A start for the same
     * member reuses it instead of restarting.
     */
    private static Pair<String, Integer> timelineAutoSyncCountDownCache;
    /**
     * @param memberID
     * @param timelineAutoSyncCountDownCallback
     * @return Pair<String, Integer>, 10秒计时倒数
     */
    public static synchronized Pair<String, Integer> startTimelineAutoSyncCountDown(final String memberID, BBSimpleCallback<Pair<String, Integer>> timelineAutoSyncCountDownCallback) {
        // The callback is always replaced, even when the countdown is not restarted. Later ticks
        // go only to the most recent caller.
        GlobalData.timelineAutoSyncCountDownCallback = timelineAutoSyncCountDownCallback;
        // Example: the first start for member "m" sets ("m",10) and calls back at once with 10. A
        // second start for "m" returns the current pair, such as ("m",7), and lets the timer keep
        // running. A start for another member resets to 10.
        if (GlobalData.timelineAutoSyncCountDownCache == null || !GlobalData.timelineAutoSyncCountDownCache.first.equals(memberID)) {
            GlobalData.timelineAutoSyncCountDownCache = new Pair<>(memberID, 10);
            timelineAutoSyncCountDownCallback.onCallback(GlobalData.timelineAutoSyncCountDownCache);

            if (timelineAutoSyncCountDownTimer != null) {
                timelineAutoSyncCountDownTimer.cancel();
                // A cancelled Timer cannot be scheduled again
                timelineAutoSyncCountDownTimer = null;
            }

            if (timelineAutoSyncCountDownTimer == null) {
                timelineAutoSyncCountDownTimer = new Timer();
            }
            try {
                // Ticks every second after a one-second delay. On the tenth tick temp is 0, so the
                // timer is cancelled and the last pair delivered is (memberId, 0). That pair stays
                // cached, so a later start for the same member returns 0 without restarting.
                timelineAutoSyncCountDownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        final Pair<String, Integer> seen = GlobalData.timelineAutoSyncCountDownCache;
                        if (seen != null && seen.second >= 1) {
                            int temp = seen.second - 1;
                            if (temp < 1) {
                                timelineAutoSyncCountDownTimer.cancel();
                            }
                            ThreadHelper.runOnUI(() -> {
                                // Checked again on the UI thread because
                                // clearAllTimelineAutoSyncCountDown may have nulled these, or a
                                // restart replaced the cache, since the tick fired. This keeps a
                                // cleared or replaced countdown from coming back.
                                if (!(null == GlobalData.timelineAutoSyncCountDownCallback || seen != GlobalData.timelineAutoSyncCountDownCache)) {
                                    GlobalData.timelineAutoSyncCountDownCache = new Pair<>(memberID, temp);
                                    GlobalData.timelineAutoSyncCountDownCallback.onCallback(GlobalData.timelineAutoSyncCountDownCache);
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            } catch (Throwable e) {
            }
        }
        // Any failure to schedule is swallowed, and the pair set above is still returned.
        return GlobalData.timelineAutoSyncCountDownCache;
    }

    /**
     * Nulling the callback and cache makes any UI post still queued a no-op, and the next start
     * for any member begins again at 10.
     */
    public static void clearAllTimelineAutoSyncCountDown() {
        if (timelineAutoSyncCountDownTimer != null) {
            timelineAutoSyncCountDownTimer.cancel();
            timelineAutoSyncCountDownTimer = null;
        }
        if (timelineAutoSyncCountDownCache != null) {
            timelineAutoSyncCountDownCache = null;
        }
        timelineAutoSyncCountDownCallback = null;
    }

    public static long getUploadDate() {
        // Defaults to 1 ms since the epoch when no date was ever stored for this user, so any
        // elapsed-time check against it sees a very old date.
        return SoltefenKVProvider.getInstance().getUserKVLong("UPLOAD_GROUP_DATE", 1);
    }

    public static void refreshUploadDate() {
        SoltefenKVProvider.getInstance().putUserKVLong("UPLOAD_GROUP_DATE", System.currentTimeMillis());
    }

    public static boolean hasNewFamilyTag;

    /**
     * Resets only the pull-down refresh count and the updating flag. Every other static field
     * keeps its value.
     */
    public static void resetAllGlobaoData() {
        onPullDownRefreshCount = 0;
        isUpdateingData = false;
    }

    /**
     * Each listed table and manager is cleared in turn, along with the cached baby count and the
     * feed avatar URL. Other static fields such as the countdown, caches and comment drafts stay
     * as they are.
     */
    public static void deleteDataAboutUserId() {
        BabyOfflineDBA.getInstance().deleteAllData();
        NEventsFactory.getInstance().deleteAllData();
        NMomentFactory.getInstance().deleteAllData();
        HeightAndWeightDBA.getInstance().deleteAllData();
        SystemNotificationDBA.getInstance().deleteAllData();
        ObmeTixDBA.getInstance().deleteAllData();
        WhisperDBA.getInstance().deleteAllData();
        CalendarDBA.getInstance().deleteAllData();
        EventUUIDMappingDBA.getInstance().deleteAllData();
        ShopBannerDBA.getInstance().deleteAllData();
        NotificationHintDBA.getInstance().deleteAllData();
        BravaVanDBA.getInstance().deleteAllData();
        MapMomentOfflineDBA.getInstance().deleteAllData();
        Global.clearCurrentUserBabyCount();
        NotificationManager.getInstance().clearAllData();
        gFeedAvatarUrl = null;
    }

    /**
     * To-dos created here, by id, until the server gives them their own id.
     */
    public static HashMap<String, THTodo> gTodoMemoryCache;
    /**
     * The event whose cover was last changed, for the screens that show it to refresh.
     */
    public static NEvents changeCoverEvent;
    /**
     * The privacy and unsent text of the quick diary on the home list.
     */
    public static String HOME_DIARY_PRIVACY;
    public static String HOME_DIARY_CACHE_TEXT;
    public static Boolean DIARY_FAST_PUBLISHING;
    /**
     * The type ("picture" or "video") of the moment whose comments are open, for the @ wording.
     */
    public static String gATDataType;
    public static boolean gATFamilyCache;
    public static boolean gATFansCache;
    public static boolean gFeedHasCustomAvatarCache;
    public static int aiAllCount;
    public static Boolean isAccountClaim;
    public static boolean gIsMyTimelineHasnotData;

    /**
     * Held in memory only, keyed by event id, so drafts are lost when the process ends.
     */
    private static final HashMap<String, String> eventCmtCache = new HashMap<>();

    /**
     * The unsent comment draft for an event, or null.
     */
    public static String getEventCmtCache(String eventId) {
        return eventCmtCache.get(eventId);
    }

    /**
     * Keeps the comment draft for an event; null or empty text drops it.
     */
    public static void putEventCmtCache(String eventId, String text) {
        if (text == null || text.isEmpty()) {
            eventCmtCache.remove(eventId);
        } else {
            eventCmtCache.put(eventId, text);
        }
    }
}
