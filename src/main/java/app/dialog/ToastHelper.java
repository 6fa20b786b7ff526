package app.dialog;

/**
 * The app's toast helpers under the name newer screens use: everything of {@link ToastUtils}
 * (debug-only toasts, text and resource toasts posted to the main thread, shown only while the app
 * is in the foreground), plus {@link #show(int)}.
 */
public abstract class ToastHelper extends ToastUtils {

    /** Short toast of a string resource; same as {@link #showToastRes(int)}. */
    public static void show(int strId) {
        showToastRes(strId);
    }
}
