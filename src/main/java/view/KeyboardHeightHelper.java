/*
 * Measures the soft keyboard's height and reports changes. addKeyboardListener registers a global
 * layout listener that measures through getVirtualNavigationBarHeight on each layout pass, saves
 * large heights under "KeyboardHeight", and calls the KeyboardListener only when the height
 * differs from the last pass. The returned listener is what removeGlobalLayoutListener needs to
 * stop it. Measuring also records navigation bar values in PreferenceStore.
 */
package view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import com.seltanex.soltefen.helper.DensityUtils;
import prefs.PreferenceStore;

public abstract class KeyboardHeightHelper {

    /**
     * Throws IllegalArgumentException for a null activity or view; a null listener still lets
     * heights be measured and stored.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, View view, KeyboardHeightHelper.KeyboardListener listener) {
        if(activity != null && view != null) {
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // Starting at -1 makes the first measured height count as a change.
                public int lastHeight = -1;

                @Override
                public void onGlobalLayout() {
                    try {
                        int height = KeyboardHeightHelper.getVirtualNavigationBarHeight(activity);
                        if(height != this.lastHeight) {
                            this.lastHeight = height;
                            // Heights at or below dpToPx(55) are not stored, so a closed keyboard
                            // keeps the last saved height.
                            if(height > DensityUtils.dpToPx(55)) {
                                KeyboardHeightHelper.storeKeyboardHeight(height);
                            }

                            if(listener != null) {
                                // Visibility uses a fixed 100 cutoff on the same value, separate
                                // from the dpToPx(55) storage check, so one height can be reported
                                // visible yet not stored, or the reverse.
                                listener.onKeyboardVisibilityChanged(view, height > 100, height);
                            }
                        }
                    } catch (Exception ignored) {
                        // layout callbacks must not crash the app
                    }
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            return layoutListener;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /** Hides the soft keyboard from the window the view is attached to; a null view is ignored. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getStoredKeyboardHeight() {
        // Falls back to dpToPx(282) when nothing is stored, and adds dpToPxDouble(25.5) to either
        // value when DensityUtils' device check is true.
        return PreferenceStore.getInstance().getDefaultStore().getInt("KeyboardHeight", DensityUtils.dpToPx(282)) + (DensityUtils.isOppoDevice()?DensityUtils.dpToPxDouble(25.5):0);
    }

    public static int getVirtualNavigationBarHeight(Activity activity) {
        int height;
        // On API 30 and up, the result is the IME bottom inset minus the navigation bar's, clamped
        // at 0: 900 and 120 give 780, and 0 and 120 give 0.
        if(Build.VERSION.SDK_INT >= 30) {
            WindowInsets rootInsets = activity.getWindow().getDecorView().getRootView().getRootWindowInsets();
            if(rootInsets == null) {
                // Missing root insets yield 0 and leave the stored navigation values unchanged.
                return 0;
            } else {
                Insets imeInsets = rootInsets.getInsets(WindowInsets.Type.ime());
                Insets navigationInsets = rootInsets.getInsets(WindowInsets.Type.navigationBars());
                int keyboardHeight = Math.max(0, imeInsets.bottom - navigationInsets.bottom);
                PreferenceStore.getInstance().putInt("virtualNavigationBarHeight", navigationInsets.bottom);
                PreferenceStore.getInstance().putBoolean("hasVirtualNavigationBar", navigationInsets.bottom > 0);
                return keyboardHeight;
            }
        } else {
            Rect visibleFrame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            int screenHeight = DensityUtils.screenHeight;
            int rootHeight = activity.getWindow().getDecorView().getRootView().getHeight();
            if(screenHeight == rootHeight) {
                // With equal heights, everything below the visible frame counts as keyboard; the
                // bar height is stored as 0, but hasVirtualNavigationBar is left as it was.
                height = screenHeight - visibleFrame.bottom;
                PreferenceStore.getInstance().putInt("virtualNavigationBarHeight", 0);

                return height;
            } else {
                // These checks guess where a navigation bar sits; when none matches, both
                // preferences keep their old values.
                if(visibleFrame.bottom == screenHeight) {
                    PreferenceStore.getInstance().putBoolean("hasVirtualNavigationBar", true);
                    PreferenceStore.getInstance().putInt("virtualNavigationBarHeight", rootHeight - screenHeight);
                } else if(visibleFrame.bottom == rootHeight) {
                    PreferenceStore.getInstance().putBoolean("hasVirtualNavigationBar", false);
                    PreferenceStore.getInstance().putInt("virtualNavigationBarHeight", 0);
                } else if(visibleFrame.height() == screenHeight) {
                    PreferenceStore.getInstance().putBoolean("hasVirtualNavigationBar", true);
                    PreferenceStore.getInstance().putInt("virtualNavigationBarHeight", rootHeight - visibleFrame.bottom);
                }

                if(DensityUtils.hasNavigationBarOnScreen(activity)) {
                    // Example: screen 2200, root 2340, bar on screen and visible frame bottom 1400
                    // give a base of 2200 and a result of 800.
                    height = Math.min(screenHeight, rootHeight);
                } else {
                    height = Math.max(screenHeight, rootHeight);
                }

                return height - visibleFrame.bottom;
            }
        }
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if(view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public static void storeKeyboardHeight(int height) {
        // Writes the key that getStoredKeyboardHeight reads, through the default store.
        PreferenceStore.getInstance().getDefaultStore().putInt("KeyboardHeight", height);
    }

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(View view, boolean visible, int height);
    }
}
