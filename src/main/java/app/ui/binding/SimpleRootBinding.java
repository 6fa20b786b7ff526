/*
 * Wraps a ConstraintLayout root that has no bound children. bind checks for null and casts the
 * view, and inflate builds the tree from a layout resource, optionally attaches it, and then calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleRootBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public SimpleRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SimpleRootBinding bind(@NonNull View rootView) {
        // A null rootView fails here with a NullPointerException whose message is just the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A non-null view of any other type fails this cast with ClassCastException.
        return new SimpleRootBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static SimpleRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and added to parent only when attachToParent is true,
        // which then requires parent to be non-null.
        View rootView = inflater.inflate(2131559218, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
