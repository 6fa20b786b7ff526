/*
 * Wraps a LinearLayout root and its one required RecyclerView child. Callers inflate the layout
 * themselves and pass the root to bind, which throws if the list is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding implements ViewBinding {

    public final LinearLayout root;

    public final RecyclerView recyclerView;

    public RecyclerBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * With a single lookup, id can only hold the RecyclerView's ID when the throw is reached; the
     * root must be a LinearLayout or the cast fails.
     */
    public static RecyclerBinding bind(View root) {
        int id = 2131365565;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recyclerView != null) {
            return new RecyclerBinding((LinearLayout) root, recyclerView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
