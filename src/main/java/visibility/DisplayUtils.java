package visibility;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the system bars.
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
}
