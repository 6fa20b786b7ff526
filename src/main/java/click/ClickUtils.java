package click;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Guards against double taps: the checks return true when the same view was tapped again within a
 * short window, so the caller drops that tap. A tap that is not dropped starts a new window.
 */
public final class ClickUtils {

    /** Window for {@link #isFastClick(View)}. */
    private static final long FAST_CLICK_MS = 500L;
    /** Window for {@link #isFastDoubleClick(View)}. */
    private static final long DOUBLE_CLICK_MS = 800L;
    /** Window for {@link #isRepeatClick(View)}. */
    private static final long REPEAT_CLICK_MS = 1000L;

    private static WeakReference<View> lastView = new WeakReference<>(null);
    private static long lastClickTime;

    private ClickUtils() {
    }

    /** True when {@code view} was tapped less than 500 ms ago. */
    public static boolean isFastClick(View view) {
        return isRepeatClickWithin(view, FAST_CLICK_MS);
    }

    /** True when {@code view} was tapped less than 800 ms ago. */
    public static boolean isFastDoubleClick(View view) {
        return isRepeatClickWithin(view, DOUBLE_CLICK_MS);
    }

    /** True when {@code view} was tapped less than one second ago. */
    public static boolean isRepeatClick(View view) {
        return isRepeatClickWithin(view, REPEAT_CLICK_MS);
    }

    /**
     * True when {@code view} (or, for a null view, any null-view tap) was the last tapped view and
     * that tap was less than {@code intervalMs} ago; otherwise records this tap and returns false.
     */
    public static synchronized boolean isRepeatClickWithin(View view, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean sameView = lastView.get() == view;
        if (sameView && now - lastClickTime < intervalMs) {
            return true;
        }
        lastView = new WeakReference<>(view);
        lastClickTime = now;
        return false;
    }
}
