/*
 * Wraps the root of the record_capture_overlay_menu layout and exposes no child views. bind does
 * no ID lookups; it only rejects null and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class RootOnlyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public RootOnlyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RootOnlyBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this check is what rejects a null root. It throws
        // NullPointerException with the message "rootView" instead of storing null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RootOnlyBinding((ConstraintLayout) rootView);
    }

    /**
     * The only inflate overload. attachToParent true needs a non-null parent, and the layout is
     * inflated detached first.
     */
    @NonNull
    public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.record_capture_overlay_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
