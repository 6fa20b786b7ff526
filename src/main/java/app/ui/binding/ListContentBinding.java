/*
 * Binds a layout made of a LinearLayout root holding one RecyclerView. inflate builds the tree,
 * and bind finds the list by id, throwing a NullPointerException with the id's resource name if it
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for list content layout
 */
public final class ListContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ListContentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is only for LayoutParams here; it must be non-null when attachToParent is true,
        // since addView is then called on it.
        View root = inflater.inflate(2131558811, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListContentBinding bind(@NonNull View rootView) {
        // With a single lookup no labeled block is needed; the exception is thrown in place, and
        // getResourceName throws Resources.NotFoundException instead if the id has no entry.
        int id = 2131365117;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ListContentBinding((LinearLayout) rootView, recyclerView);
    }
}
