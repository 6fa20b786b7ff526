/*
 * Binds the feedback_press_image_list layout: a PressImageView, a content ConstraintLayout, a
 * RecyclerView and a label, all under a ConstraintLayout root. The inflate overloads inflate that
 * layout and hand its root to bind, and bind may also be called directly on an existing root. bind
 * checks the four children in order and throws a NullPointerException naming the first missing ID,
 * so a returned object never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class PressImageListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as PressImageView, so a view of another class under pressImage fails with
     * ClassCastException at its lookup rather than with the missing-ID exception.
     */
    @NonNull
    public final PressImageView pressImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView labelText;

    public PressImageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull PressImageView pressImage, @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.pressImage = pressImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root is returned unattached and without parent layout params.
     */
    @NonNull
    public static PressImageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent may be null only when attachToParent is false, because addView is
     * called on it otherwise.
     */
    @NonNull
    public static PressImageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the returned view is the layout root itself; attaching, when
        // asked, is done by the addView that follows.
        View root = inflater.inflate(R.layout.feedback_press_image_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout for the cast in the return to succeed.
     */
    @NonNull
    public static PressImageListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pressImage;
            PressImageView pressImage = ViewBindings.findChildViewById(rootView, id);
            if (pressImage == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new PressImageListBinding((ConstraintLayout) rootView, pressImage, contentLayout,
                    recyclerView, labelText);
        }
        // Example: if recyclerView is missing, id is R.id.recyclerView when the block is left and
        // labelText is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
