package notify;

import android.content.Context;

/**
 * The app's notification helper ({@link com.seltanex.soltefen.client.Notifier}) with
 * {@link #showNotice}, which the base activities call when opened from a notification.
 */
public class Notifier extends com.seltanex.soltefen.client.Notifier {

    public Notifier(StringBuilder sb4log) {
        super(sb4log);
    }

    /**
     * Marks the notification the screen was opened from as read on the server and clears it from
     * the status bar; same as {@link #targetRead(Context, String, String)}.
     */
    public static void showNotice(Context context, String notificationId, String id) {
        targetRead(context, notificationId, id);
    }
}
