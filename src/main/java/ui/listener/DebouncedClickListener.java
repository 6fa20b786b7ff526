/*
 * Tells single taps from double taps on a view by the time elapsed since the previously recorded
 * tap.
 */
package ui.listener;

import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    public final ClickCallback callback;

    public interface ClickCallback {
        void onSingleClick(View v);
        void onDoubleClick(View v);
    }

    /**
     * Wall-clock milliseconds of the previous tap, or 0 before the first tap and after a quick repeat.
     */
    public long lastClickTime;

    public DebouncedClickListener(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // A tap less than 1000 ms after the recorded one counts as double and clears the record,
        // so taps at 5000, 5400 and 5800 ms give single, double, single. The first tap of a pair
        // is always reported as a single.
        if (clickTime - lastClickTime < 1000) {
            lastClickTime = 0;
        } else {
            lastClickTime = clickTime;
        }

        if (callback != null) {
            if (lastClickTime == 0) {
                callback.onDoubleClick(v);
            } else {
                callback.onSingleClick(v);
            }
        }
    }
}
