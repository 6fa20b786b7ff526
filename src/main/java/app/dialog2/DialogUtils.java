/*
 * Builds and shows a Dialog from a layout id. Each ButtonBinding click is wired to a callback by
 * view id, the width is sized from the shorter screen side, and the inflated view is returned so
 * callers can fill it. The dialog is not dismissed on click; callbacks receive it and must dismiss
 * it themselves.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seltanex.soltefen.R;

import click.ClickUtils;

public abstract class DialogUtils {
    /**
     * Bindings whose view is absent from the layout, or whose callback is null, are skipped
     * silently.
     */
    public static class ButtonBinding {
        public int viewId;
        public DialogCallback callback;

        public ButtonBinding(int viewId, DialogCallback callback) {
            this.viewId = viewId;
            this.callback = callback;
        }
    }

    public static View showDefaultDialog(Context context, int layoutId, boolean cancelable,  ButtonBinding... buttonBindings) {
        // Uses 0.733 of the shorter screen side and no dismiss callback.
        return showDialog(context, layoutId, cancelable,  0.733f,  null, buttonBindings);
    }

    public static View showDialog(Context context, int layoutId, boolean cancelable, float widthPercent, DismissCallback dismissCallback, ButtonBinding... buttonBindings) {
        Dialog dialog = new Dialog(context,  R.style.common_MyDialogInvalidateAnimation);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, null, false);
        if (buttonBindings != null) {
            for (ButtonBinding buttonBinding : buttonBindings) {
                View button = view.findViewById(buttonBinding.viewId);
                if (button != null && buttonBinding.callback != null) {
                    button.setOnClickListener(v -> onButtonClick(buttonBinding, dialog, v));
                }
            }
        }
        // Exactly 1 gives the full shorter side with match-parent height. Above 1 the value is
        // read as pixels, so 600f gives 600 px. Otherwise it is a fraction, so a 1080 px side
        // times 0.733 is 791.64, truncated to 791.
        dialog.setContentView(view, widthPercent == 1f ?
                new ViewGroup.LayoutParams(getMinScreenSize(context), ViewGroup.LayoutParams.MATCH_PARENT)
                : (widthPercent > 1f ? new ViewGroup.LayoutParams((int) widthPercent, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.LayoutParams((int) (getMinScreenSize(context) * widthPercent), ViewGroup.LayoutParams.WRAP_CONTENT)));
        dialog.setCancelable(cancelable);
        // One flag governs both back-press cancelling and outside-touch cancelling.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(dialog1 -> onDialogDismiss(dismissCallback, dialog1));
        dialog.show();
        // Only the full-width variant gets the left-right window animation.
        if (widthPercent == 1f) {
            Window d_win = dialog.getWindow();
            d_win.setWindowAnimations(R.style.common_MyDialogLeftRightAnimation);
        }
        return view;
    }

    /**
     * Using the smaller dimension gives the same width in portrait and landscape.
     */
    public static int getMinScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        return Math.min(w, h);
    }

    public static void onButtonClick(ButtonBinding buttonBinding, Dialog dialog, View v) {
        // Rapid repeat taps are dropped before reaching the callback.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        buttonBinding.callback.onShow(dialog);
    }

    public static void onDialogDismiss(DismissCallback dismissCallback, DialogInterface dialog1) {
        if (dismissCallback != null) {
            dismissCallback.dismiss();
        }
    }

    public interface DismissCallback {
        void dismiss();
    }
}
