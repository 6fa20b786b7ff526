package app.support;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's layout-backed dialogs. A subclass names its layout in {@link #getLayoutId},
 * finds its views in {@link #onViewInflated}, and fills them in {@link #initData},
 * {@link #loadData} and {@link #bindData}, which run in that order right after inflation. The
 * window has no title and a transparent background so the layout draws its own card;
 * {@link #isDimEnabled} decides whether the screen behind is dimmed. {@link #setSize} and
 * {@link #setFullScreen} size the window, which is applied when the dialog starts.
 */
public class BaseDialogFragment extends DialogFragment {

    /** Result callback a screen hands to a dialog; the dialog reports the clicked view and a flag. */
    public interface DialogResultListener {
        void onDialogResult(View view, boolean result);
    }

    private Integer width;
    private Integer height;
    private boolean fullScreen;
    private DialogResultListener listener;

    /** Layout resource inflated as the dialog's content; 0 when the subclass builds its own view. */
    public int getLayoutId() {
        return 0;
    }

    /** Called with the freshly inflated layout, before {@link #initData} and {@link #bindData}. */
    public void onViewInflated(View view) {
    }

    /** Fills the views from the dialog's fields; runs after {@link #onViewInflated}. */
    public void initData() {
    }

    /** Loads the data the dialog shows; runs after {@link #initData}. */
    public void loadData() {
    }

    /** Binds the dialog's state to its views; runs after {@link #loadData}. */
    public void bindData() {
    }

    /** Whether a touch outside the window closes the dialog (only while it is cancelable). */
    public boolean isCancelableOutside() {
        return true;
    }

    /** Whether the content behind the dialog is dimmed. */
    public boolean isDimEnabled() {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(isCancelableOutside());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        onViewInflated(view);
        initData();
        loadData();
        bindData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isDimEnabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (fullScreen) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = width != null ? width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = height != null ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
    }

    /**
     * Sets the window size in pixels, applied when the dialog starts (or at once if it already
     * has). A null dimension wraps the content.
     */
    public void setSize(Integer width, Integer height) {
        this.width = width;
        this.height = height;
        applySizeIfShown();
    }

    /** Makes the window fill the screen (true) or use the size from {@link #setSize} (false). */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        applySizeIfShown();
    }

    private void applySizeIfShown() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null || !isResumed()) {
            return;
        }
        Window window = dialog.getWindow();
        if (fullScreen) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(width != null ? width : WindowManager.LayoutParams.WRAP_CONTENT,
                    height != null ? height : WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public DialogResultListener getListener() {
        return listener;
    }

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog under its class name as tag. Nothing happens when the manager is missing
     * or has already saved its state, or when this dialog is already added.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isStateSaved() || fragmentManager.isDestroyed() || isAdded()) {
            return;
        }
        show(fragmentManager, getClass().getSimpleName());
    }
}
