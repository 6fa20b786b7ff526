package dialog;

/**
 * The app's toast helpers ({@link app.dialog.ToastHelper}: text and resource toasts posted to the
 * main thread, debug-only toasts) plus the text overload of {@code show} and the one-argument
 * {@code showToast} that screens of this package call.
 */
public abstract class ToastHelper extends app.dialog.ToastHelper {

    /** Short toast of a text; same as {@link #showToastText(CharSequence)}. */
    public static void show(CharSequence text) {
        showToastText(text);
    }

    /** Short toast of a string resource; same as {@link #showToastRes(int)}. */
    public static void showToast(int strId) {
        showToastRes(strId);
    }
}
