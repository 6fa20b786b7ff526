/*
 * Sends app events to the Facebook SDK logger only when the build is on the Google Play channel
 * and the app is in an overseas region; otherwise each call does nothing. logEvent and
 * logEventWithParam pass nulls for their unused parameter slots and funnel into logGlobalEvent.
 * Exceptions are caught and printed rather than rethrown to the caller.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;

public abstract class FacebookEvents {

    public static void logAchievementUnlocked(Context context, String from, int age , String region) {
        try {
            if (DensityUtils.isGooglePlayChannel() && Global.isOverseasRegion()) {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle bundle = new Bundle();
                // An empty or null from or region is left out of the bundle, while age is always
                // included.
                if (!TextUtils.isEmpty(from))
                    bundle.putString("from", from);
                bundle.putInt("age", age);
                if (!TextUtils.isEmpty(region))
                    bundle.putString("region", region);
                logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, bundle);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(Context context, String event_name) {
        logEventWithParam(context, event_name, null, null);
    }
    public static void logEventWithParam(Context context, String event_name, String param_name, String param_value) {
        logGlobalEvent(context, event_name, param_name, param_value, null, null);
    }
    public static void logGlobalEvent(Context context, String event_name, String param_name_1, String param_value_1, String param_name_2, String param_value_2) {
        try {
            if (DensityUtils.isGooglePlayChannel() && Global.isOverseasRegion()) {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle bundle = new Bundle();
                // A pair is added only when both its name and value are non-empty, so logEvent's
                // null slots give an empty bundle.
                if(!TextUtils.isEmpty(param_name_1) && !TextUtils.isEmpty(param_value_1))
                    bundle.putString(param_name_1, param_value_1);
                if(!TextUtils.isEmpty(param_name_2) && !TextUtils.isEmpty(param_value_2))
                    bundle.putString(param_name_2, param_value_2);
                // The name is suffixed, so "signup" is logged as "signup_global".
                logger.logEvent(event_name + "_global", bundle);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
