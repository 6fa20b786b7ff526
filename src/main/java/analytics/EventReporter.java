package analytics;

import android.text.TextUtils;

import com.seltanex.soltefen.app.AppState;

import app.babies.FamilyMemberCache;

/**
 * Sends an event with key/value params, given as alternating keys and values, through
 * {@link EventTracker} for the current member's baby (-1 without one). Pairs with an empty key or
 * value are left out; a trailing key without value is ignored.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void logEvent(String eventName, String... keyValues) {
        long babyId;
        try {
            babyId = FamilyMemberCache.getInstance().getBabyIdOf(FamilyMemberCache.getInstance().getCurrentMember().getMId());
        } catch (Throwable e) {
            babyId = -1L;
        }
        EventTracker.Builder builder = EventTracker.Builder.createFor(babyId, eventName)
                .withFlag(3, AppState.enabledDefault && StringCheck.isAllowed(eventName));
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (!TextUtils.isEmpty(keyValues[i]) && !TextUtils.isEmpty(keyValues[i + 1])) {
                    builder.withParam(keyValues[i], keyValues[i + 1]);
                }
            }
        }
        builder.build().send();
    }
}
