/*
 * Binds a LinearLayout root to its single required Button so callers reach the button through a
 * typed field instead of a lookup. inflate builds the layout from a layout resource and hands the
 * resulting root to bind, which finds the button and throws if it is absent. bind can also be
 * called directly on a view that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    public ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Passing parent with false lets the inflater create layout params suited to parent, while
        // attachment happens only in the next step.
        View root = inflater.inflate(2131559222, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        Button button = (Button) ViewBindings.findChildViewById(rootView, 2131366404);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131366404)));
        }
        // The cast throws ClassCastException when rootView is not a LinearLayout.
        return new ButtonBarBinding((LinearLayout) rootView, button);
    }
}
