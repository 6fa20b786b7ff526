package resources;

import android.content.Context;

/**
 * Set-up of the calendar module: loads the string arrays the calendar needs (the stem and branch
 * names in {@link StringArrays}) once, before month data is built.
 */
public final class CalendarHelper {

    private CalendarHelper() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        StringArrays.load(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
