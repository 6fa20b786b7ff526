package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Shows a dialog made of any layout, without a title and over a transparent window, and wires
 * click actions to views of that layout by id.
 */
public final class CustomDialogs {

    /** Told which dialog the clicked view belongs to. */
    public interface DialogClickListener {
        void onClick(Dialog dialog);
    }

    /** A click handler for the view with viewId in the dialog's layout. */
    public static final class ClickAction {
        public final int viewId;
        public final DialogClickListener listener;

        public ClickAction(int viewId, DialogClickListener listener) {
            this.viewId = viewId;
            this.listener = listener;
        }
    }

    private CustomDialogs() {
    }

    /**
     * Inflates layoutRes into a new dialog, binds the actions (ids missing from the layout are
     * skipped), shows it and returns the inflated view so the caller can fill it in.
     */
    public static View show(Context context, int layoutRes, boolean cancelable, ClickAction... actions) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (actions != null) {
            for (final ClickAction action : actions) {
                View target = action == null ? null : view.findViewById(action.viewId);
                if (target != null && action.listener != null) {
                    target.setOnClickListener(v -> action.listener.onClick(dialog));
                }
            }
        }
        dialog.show();
        return view;
    }
}
