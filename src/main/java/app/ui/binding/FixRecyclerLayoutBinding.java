/*
 * Wraps a layout whose ConstraintLayout root holds one FixRecyclerView under ID photoList. bind
 * returns the wrapper, or throws a NullPointerException naming photoList when that child is
 * absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixRecyclerView;

public final class FixRecyclerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FixRecyclerView photoList;

    public FixRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull FixRecyclerView photoList) {
        this.rootView = rootView;
        this.photoList = photoList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no inflate method, so callers inflate the layout themselves and pass its root. The
     * cast below requires that root to be a ConstraintLayout.
     */
    @NonNull
    public static FixRecyclerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.photoList;
            FixRecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) {
                break missingId;
            }

            return new FixRecyclerLayoutBinding((ConstraintLayout) rootView, photoList);
        }
        // Only one lookup exists, so id here is always R.id.photoList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
