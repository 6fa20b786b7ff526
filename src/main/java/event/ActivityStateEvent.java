package event;

import android.app.Activity;

/**
 * Posted when the app came to the foreground (an activity resumed) or left it (its last activity
 * was destroyed); carries that state and the activity.
 */
public class ActivityStateEvent {

    public final boolean foreground;
    public final Activity activity;

    public ActivityStateEvent(boolean foreground, Activity activity) {
        this.foreground = foreground;
        this.activity = activity;
    }
}
