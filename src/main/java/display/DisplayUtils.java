package display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the system bars, for laying out full-screen content.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Height of the status bar in px (the system dimension), 0 when unknown. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The top bar taken away from the screen height: the status bar. */
    public static int getBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * Largest difference between the real and the visible screen height that is not taken for a
     * navigation bar (e.g. a cutout or the status bar): the status bar height.
     */
    public static int getNavBarThreshold(Activity activity) {
        return getStatusBarHeight(activity);
    }
}
