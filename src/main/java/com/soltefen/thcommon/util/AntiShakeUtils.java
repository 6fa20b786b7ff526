package com.soltefen.thcommon.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards click handlers against double taps: a click on a view within a short interval of the
 * last accepted click on the same view is invalid and should be ignored.
 */
public class AntiShakeUtils {

    /** Clicks on the same view closer together than this are treated as one. */
    private static final long INTERNAL_TIME = 1000L;

    private static final Map<View, Long> sLastClickTimes = new WeakHashMap<>();

    /**
     * True when the view was clicked less than a second ago (the click should be dropped);
     * otherwise remembers this click and returns false.
     */
    public static boolean isInvalidClick(View view) {
        return isInvalidClick(view, INTERNAL_TIME);
    }

    public static synchronized boolean isInvalidClick(View view, long interval) {
        if (view == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        Long last = sLastClickTimes.get(view);
        if (last != null && now - last >= 0 && now - last < interval) {
            return true;
        }
        sLastClickTimes.put(view, now);
        return false;
    }
}
