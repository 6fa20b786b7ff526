/*
 * Keeps AI scan bookkeeping in key-value storage. Per user, it holds the time up to which a baby's
 * AI results count as read and a manual close time; per app, it holds the latest AI crash time and
 * a server switch for the feature. getAIRead combines the stored read time with the baby's latest
 * upload time or birthday, and getAIScanFinalTime takes the later of that and the events
 * timestamp. getPhotoRecommendByMemberId runs the local AI recommendation on an IO thread and
 * reports the result through a callback.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.pig2019.events.TimelineAICloseEvent;
import com.soltefen.thcommon.SoltefenKVProvider;

import org.greenrobot.eventbus.EventBus;

import com.belvitro.THAI;
import com.belvitro.db.entities.THAIEntity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Pig2019AIHelper {
    public static final String TAG = "Pig2019AIHelper";

    public static final String AI_ENABLED_FROM_SERVER = "AI_ENABLED_FROM_SERVER";

    /**
     * Writing 0 makes getAIRead fall back to the upload time or birthday, since max(0, x) is x.
     * memberId must be the same text as the babyId used by setAIReaded for the key to match.
     */
    public static void resetEndTime(String memberId) {
        SoltefenKVProvider.getInstance().putUserKVLong("MEMBER_LATEST_AI_TIME_" + memberId, 0);
    }

    public static void setAIReaded(long babyId) {
        setAIReaded(babyId, true, System.currentTimeMillis());
    }

    public static void setAIReaded(long babyId, boolean postAnim) {
        setAIReaded(babyId, postAnim, System.currentTimeMillis());
    }

    public static void setAIReaded(long babyId, boolean postAnim, long sinceTime) {
        // Negative baby ids are ignored: nothing is stored and no event is posted.
        if (babyId < 0) return;

        SoltefenKVProvider.getInstance().putUserKVLong("MEMBER_LATEST_AI_TIME_" + babyId, sinceTime);
        if (postAnim) {
            // With postAnim false the caller marks the results read silently, without a
            // TimelineAICloseEvent.
            EventBus.getDefault().post(new TimelineAICloseEvent());
        }
    }

    public static long getAIRead(long babyId) {
        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        // An unknown member, a missing birthday or view-only access returns the current time, the
        // latest possible cutoff.
        if (member == null || member.getMBirthday() == null || member.isOnlyCanView()) return System.currentTimeMillis();

        long albumCreateTime = NMomentFactory.getInstance().getLatestUploadTime(member.getBabyId());
        // A 0 upload time falls back to the birthday, which the guard above has already shown to
        // be non-null.
        if (albumCreateTime == 0 && member.getMBirthday() != null) {
            albumCreateTime = member.getMBirthday().longValue();
        }
        long lastReadTime = SoltefenKVProvider.getInstance().getUserKVLong("MEMBER_LATEST_AI_TIME_" + babyId, 0);
        // For example, a stored read time of 1000 and an upload time of 5000 give 5000; a read
        // time of 0, never set or reset, always yields the upload or birthday time.
        return Math.max(lastReadTime, albumCreateTime);
    }

    public static long getAIScanFinalTime(long babyId) {
        long moments =  NEventsFactory.getInstance().getEventTimestamp(babyId);
        long aiRead = getAIRead(babyId);
        // For example, aiRead 5000 and an events timestamp of 7000 give 7000; if the events
        // timestamp is 0, aiRead stands.
        long result = Math.max(aiRead, moments);
        return result;
    }

    public static void manualCloseAI(String memberId) {
        // Stored under its own user key, so closing does not change the read time used by
        // getAIRead.
        String key = "M_CLOSE_AI_" + memberId;
        SoltefenKVProvider.getInstance().putUserKVLong(key, System.currentTimeMillis());
    }

    public static long getCrashTime() {
        // App-wide rather than per user; 0 when no crash time has been recorded.
        return SoltefenKVProvider.getInstance().getAppKVLong("LATEST_AI_CRASH_TIME", 0);
    }

    public static void setCrashTime(long crashTime) {
        // Skips the write when the value is unchanged.
        if (Pig2019AIHelper.getCrashTime() == crashTime) return;
        SoltefenKVProvider.getInstance().putAppKVLong("LATEST_AI_CRASH_TIME", crashTime);
    }

    public static void setAIEnabledFromServer(boolean isAIEnabled) {
        SoltefenKVProvider.getInstance().putAppKVBoolean(AI_ENABLED_FROM_SERVER, isAIEnabled);
    }

    public static boolean getAIEnabledFromServer() {
        // Defaults to true, so the feature counts as enabled until a server value has been stored.
        return SoltefenKVProvider.getInstance().getAppKVBoolean(AI_ENABLED_FROM_SERVER, true);
    }

    /**
     * The AI photo recommendations for the member from the local scan, matched with the signed-in
     * user's profile (age, gender, birthday) as the timeline's empty state does. Runs off the main
     * thread and answers on that thread: an empty list when there are none, dataLoadFail when the
     * scan data could not be read.
     */
    public static void getPhotoRecommendByMemberId(String memberId, DataCallback<List<THAIEntity>> callback) {
        if (callback == null) {
            return;
        }
        // Both callbacks below are called from inside this IO task, not posted to another thread.
        ThreadHelper.runOnIO(() -> {
            List<THAIEntity> result;
            try {
                User user = UserProvider.getUser();
                Date birthday = user != null ? user.getBirthday() : null;
                // With no signed-in user, age, gender and birthday are passed as null; the true
                // flag and the scan type go to recommend as given.
                result = THAI.getInstance().recommend(memberId, user != null ? user.getAge() : null,
                        user != null ? user.gender : null, true, birthday != null ? birthday.getTime() : null,
                        DeviceUtils.getAIScanType());
            } catch (Throwable t) {
                // Any Throwable, errors included, goes to dataLoadFail and skips the success call.
                callback.dataLoadFail(t);
                return;
            }
            // A null result is turned into an empty list, so success never delivers null.
            callback.dataLoadSuccess(result != null ? result : new ArrayList<THAIEntity>());
        });
    }

}
