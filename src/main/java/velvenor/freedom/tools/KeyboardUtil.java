package velvenor.freedom.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import view.KeyboardHeightHelper;

/**
 * Watches a screen for the soft keyboard opening and closing and remembers its height; the
 * measuring is {@link KeyboardHeightHelper}'s. Keep the listener setKeyboardListerToView returns
 * and give it back to recycleKeyboardListener when the view goes away.
 */
public class KeyboardUtil {

    /** Told whether the keyboard is now showing, and its height in pixels. */
    public interface OnKeyboardStateChangeListener {
        void OnKeyboardStateChange(boolean isShowing, int keyboardHeight);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener setKeyboardListerToView(
            Activity activity, View view, final OnKeyboardStateChangeListener listener) {
        return KeyboardHeightHelper.addKeyboardListener(activity, view, (v, visible, height) -> {
            if (listener != null) {
                listener.OnKeyboardStateChange(visible, height);
            }
        });
    }

    public static ViewTreeObserver.OnGlobalLayoutListener setKeyboardListerToView(
            Activity activity, View view, KeyboardHeightHelper.KeyboardListener listener) {
        return KeyboardHeightHelper.addKeyboardListener(activity, view, listener);
    }

    public static void recycleKeyboardListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (listener != null) {
            KeyboardHeightHelper.removeGlobalLayoutListener(view, listener);
        }
    }

    /** The keyboard height last measured, or the usual height before it was ever seen. */
    public static int getKeyboardHeight() {
        return KeyboardHeightHelper.getStoredKeyboardHeight();
    }
}
