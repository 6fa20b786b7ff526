/*
 * Static helpers rank AI-detected faces and keep per-baby AI timestamps and flags in
 * PreferenceStore. compareFaces orders faces by clamped child score, then by child-minus-adult
 * margin, then by probability, then by fewest faces, and selectChildFaces uses that order to pick
 * up to six child faces with distinct URIs. The timestamp methods write keys suffixed with the
 * baby id. getLatestAiTime and getLastActivityTime read those keys back and return the latest of
 * the stored time, the baby's start time and the latest event time. saveLatestAi can also post a
 * TimelineAICloseEvent on the default EventBus.
 */
package aiface;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.pig2019.events.TimelineAICloseEvent;
import com.soltefen.ai.database.entity.AIFaceEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import prefs.PreferenceStore;
import eventbus.EventBus;
import app.babies.FamilyMemberCache;

public abstract class AiFaceHelper {
    /**
     * Null, zero and negative values all map to 0, so a missing face count ranks the same as a
     * count of zero.
     */
    public static int toNonNegative(Integer num) {
        return (num == null || num <= 0) ? 0 : num;
    }

    /**
     * Null becomes 0, and values outside [0, 1] are pinned to the nearest bound. For example, 1.4
     * becomes 1.0 and -0.2 becomes 0.0.
     */
    public static float clampUnit(Float f) {
        if (f == null) {
            return 0.0f;
        }
        if (f < 0.0f) {
            return 0.0f;
        }
        if (f > 1.0f) {
            return 1.0f;
        }
        return f;
    }

    /**
     * Returns a negative value when first should come before second. Nulls sort after any face,
     * and higher scores sort first.
     */
    public static int compareFaces(AIFaceEntity first, AIFaceEntity second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        float firstChild = clampUnit(first.getChild());
        float secondChild = clampUnit(second.getChild());
        // The arguments are swapped so that the higher child score comes first, giving descending
        // order.
        int compare = Float.compare(secondChild, firstChild);
        if (compare != 0) {
            return compare;
        }
        float firstAdult = clampUnit(first.getAdult());
        // Only reached when the child scores are equal, so this ranks the face with the larger
        // child-minus-adult margin first. For example, with both child scores at 0.8, first adult
        // 0.3 (margin 0.5) and second adult 0.1 (margin 0.7), the result is 1 and second goes
        // ahead.
        int compare2 = Float.compare(secondChild - clampUnit(second.getAdult()), firstChild - firstAdult);
        if (compare2 != 0) {
            return compare2;
        }
        float firstProb = clampUnit(first.getProb());
        float secondProb = clampUnit(second.getProb());
        int compare3 = Float.compare(secondProb, firstProb);
        if (compare3 != 0) {
            return compare3;
        }
        // Unlike the earlier keys this one is ascending, so the face with the smaller face count
        // wins the final tie.
        return Integer.compare(toNonNegative(first.getFaceCount()), toNonNegative(second.getFaceCount()));
    }

    public static void setAvatarFromServer(boolean z) {
        PreferenceStore.getInstance().putBoolean("AI_AVATAR_FROM_SERVER", z);
    }

    public static boolean isAvatarFromServer() {
        return PreferenceStore.getInstance().getBoolean("AI_AVATAR_FROM_SERVER", false);
    }

    public static void setAiEnabledFromServer(boolean z) {
        PreferenceStore.getInstance().putBoolean("AI_ENABLED_FROM_SERVER", z);
    }

    public static boolean isAiEnabledFromServer() {
        // Returns true when nothing has been stored, whereas the avatar flag defaults to false.
        return PreferenceStore.getInstance().getBoolean("AI_ENABLED_FROM_SERVER", true);
    }

    public static void setAiEntryEnabledFromServer(boolean z) {
        PreferenceStore.getInstance().putBoolean("AI_ENTRY_ENABLED_FROM_SERVER", z);
    }

    public static void recordPhotoRead(long babyId) {
        // Negative ids are ignored, so no key is written for them.
        if (babyId < 0) {
            return;
        }
        PreferenceStore.getInstance().putLong("MEMBER_READ_AI_PHOTO_TIME_" + babyId, System.currentTimeMillis());
    }

    public static long getReadPhotoTime(long babyId) {
        // Returns 0 when no read has been recorded for this id.
        return PreferenceStore.getInstance().getLong("MEMBER_READ_AI_PHOTO_TIME_" + babyId, 0L);
    }

    public static void recordLatestAi(long babyId) {
        // Always posts the close event; recordLatestAiWithClose lets the caller suppress it.
        saveLatestAi(babyId, true, System.currentTimeMillis());
    }

    public static void recordLatestAiWithClose(long babyId, boolean shouldEmitClose) {
        saveLatestAi(babyId, shouldEmitClose, System.currentTimeMillis());
    }

    public static void saveLatestAi(long babyId, boolean shouldEmitClose, long timeMillis) {
        // A negative id skips both the preference write and the event post.
        if (babyId < 0) {
            return;
        }
        PreferenceStore.getInstance().putLong("MEMBER_LATEST_AI_TIME_" + babyId, timeMillis);
        if (shouldEmitClose) {
            EventBus.getDefault().post(new TimelineAICloseEvent());
        }
    }

    public static long getLatestAiTime(long babyId) {
        long startTime;
        // The member cache is looked up by the id converted to a string.
        IMember member = FamilyMemberCache.getInstance().getMember(String.valueOf(babyId));
        // A missing member, a missing birthday or view-only access returns the current time, which
        // is at least as late as any time already stored.
        if (member == null || member.getMBirthday() == null || member.isOnlyCanView()) {
            return System.currentTimeMillis();
        }
        long babyTime = MomentRepository.getInstance().getStartTime(member.getBabyId());
        // When the repository reports a start time of 0, the birthday is used instead.
        if (babyTime == 0 && member.getMBirthday() != null) {
            startTime = member.getMBirthday().longValue();
        } else {
            startTime = babyTime;
        }
        // The stored AI time counts only if it is later than the start time, so the result never
        // predates the baby's start.
        return Math.max(PreferenceStore.getInstance().getLong("MEMBER_LATEST_AI_TIME_" + babyId, 0L), startTime);
    }

    public static long getLastActivityTime(long babyId) {
        long eventTime = NEventsFactory.getInstance().getEventTimestamp(babyId);
        // getLatestAiTime already covers the stored AI time and the start time; this adds the
        // event timestamp and keeps the latest of them.
        return Math.max(getLatestAiTime(babyId), eventTime);
    }

    public static boolean isGeneratedTipShown(long babyId) {
        return PreferenceStore.getInstance().getBoolean("AI_AVATAR_SHOW_GENERATED_TIP_" + babyId, false);
    }

    public static void setGeneratedTipShown(long babyId, boolean shown) {
        PreferenceStore.getInstance().putBoolean("AI_AVATAR_SHOW_GENERATED_TIP_" + babyId, shown);
    }

    public static boolean isAvatarTipShown() {
        // Returns true until a value has been stored.
        return PreferenceStore.getInstance().getBoolean("AI_AVATAR_SHOW_TIP", true);
    }

    public static void setAvatarTipShown(boolean shown) {
        PreferenceStore.getInstance().putBoolean("AI_AVATAR_SHOW_TIP", shown);
    }

    public static void recordAiClosed(String recordKey) {
        // The close time is stored under a key built from the caller-supplied string, not from a
        // baby id.
        PreferenceStore.getInstance().putLong("M_CLOSE_AI_" + recordKey, System.currentTimeMillis());
    }

    // Returns up to six child faces with distinct URIs, best ranked first.
    public static List selectChildFaces(List list) {
        ArrayList result = new ArrayList();
        if (list == null || list.isEmpty()) {
            return result;
        }
        // Non-null entities flagged as child are collected first; if there are none, the empty
        // result is returned.
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AIFaceEntity entity = (AIFaceEntity) it.next();
            if (entity != null && entity.isChild()) {
                arrayList.add(entity);
            }
        }
        if (arrayList.isEmpty()) {
            return result;
        }
        // Sorting before removing duplicates means that, of several faces sharing a URI, only the
        // best-ranked one is kept.
        arrayList.sort((Comparator<AIFaceEntity>) (first, second) -> AiFaceHelper.compareFaces(first, second));
        HashSet hashSet = new HashSet();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            AIFaceEntity face = (AIFaceEntity) it2.next();
            // HashSet.add returns false for a URI already taken, so that face is skipped.
            if (face != null && hashSet.add(face.getUriString())) {
                result.add(face);
                // Stops at six results even if more distinct URIs remain.
                if (result.size() >= 6) {
                    break;
                }
            }
        }
        return result;
    }
}
