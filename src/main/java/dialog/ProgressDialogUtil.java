package dialog;

import android.app.Activity;

import velvenor.freedom.os.helper.ActivityBaseHelper;

/**
 * The base activities' progress dialogs: the data-loading indicator and the "please wait" dialog
 * that back cannot close, one of each cached per activity by {@link ActivityBaseHelper}.
 */
public final class ProgressDialogUtil {

    private ProgressDialogUtil() {
    }

    /**
     * Called from the activity's onStart. Dialogs are created on demand and survive a stop, so
     * there is nothing to prepare here.
     */
    public static void onStart(Activity activity) {
    }

    /** Shows the data-loading indicator (posted to the UI thread). */
    public static void showDataLoad(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityBaseHelper.showDataLoadProgressDialog(activity);
    }

    /** Same as {@link #showDataLoad(Activity)}. */
    public static void showDataLoading(Activity activity) {
        showDataLoad(activity);
    }

    /** Shows the "please wait" dialog that back does not close. Call on the UI thread. */
    public static void showWaitingUncancel(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityBaseHelper.showWaitingUncancelDialog(activity);
    }

    /** Hides both the data-loading indicator and the "please wait" dialog of the activity. */
    public static void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityBaseHelper.hideDataLoadProgressDialog(activity);
        ActivityBaseHelper.hideWaitingUncancelDialog(activity);
    }
}
