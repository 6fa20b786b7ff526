package app.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.BaseDialogFragment;

/**
 * A small waiting dialog: a spinner with the message passed in the "content" argument (none when
 * the argument is missing). Subclasses adjust the dialog in {@link #onDialogCreated}; it is not
 * dimmed unless a subclass says so.
 */
public class BaseContentDialogFragment extends BaseDialogFragment {

    /** The message shown under the spinner, or null. */
    public String getContent() {
        Bundle args = getArguments();
        return args == null ? null : args.getString("content");
    }

    /** Called once the dialog exists, before it is shown. */
    public void onDialogCreated(Dialog dialog) {
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public boolean isCancelableOutside() {
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        onDialogCreated(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        root.addView(new ProgressBar(inflater.getContext()));
        String content = getContent();
        if (!TextUtils.isEmpty(content)) {
            TextView text = new TextView(inflater.getContext());
            text.setText(content);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, padding / 2, 0, 0);
            root.addView(text);
        }
        return root;
    }
}
