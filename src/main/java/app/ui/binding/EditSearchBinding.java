/*
 * Binds the eleven child views of the edit_search layout, plus its ConstraintLayout root, into one
 * object of final fields. Callers either use an inflate method, which inflates the layout and then
 * calls bind, or call bind on a root they already have. bind looks up the children in declaration
 * order and fails fast with a NullPointerException naming the first ID it cannot find. An object
 * returned by bind therefore has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class EditSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from the view with ID searchTitle; subtitleText below comes from searchSubtitle.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final PressTextView pressText;

    /**
     * A ConstraintLayout Group helper; bind finds it by ID like any ordinary child view.
     */
    @NonNull
    public final Group primaryGroup;

    /**
     * Filled from the view with ID itemList.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final Group secondaryGroup;

    @NonNull
    public final ImageView clearImage;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView hintText;

    public EditSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull View divider, @NonNull PressTextView pressText,
            @NonNull Group primaryGroup, @NonNull RecyclerView recyclerView,
            @NonNull EditText inputEdit, @NonNull Group secondaryGroup,
            @NonNull ImageView clearImage, @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.pressText = pressText;
        this.primaryGroup = primaryGroup;
        this.recyclerView = recyclerView;
        this.inputEdit = inputEdit;
        this.secondaryGroup = secondaryGroup;
        this.clearImage = clearImage;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static EditSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static EditSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching. This makes the inflater return the layout's own root
        // rather than the parent, while the parent, if given, still supplies layout params. The
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.edit_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a child is missing the exception is thrown while the
        // root is already inside parent.
        return bind(root);
    }

    @NonNull
    public static EditSearchBinding bind(@NonNull View rootView) {
        // Always holds the ID of the most recent lookup, which the failure path turns into a
        // resource name.
        int id;
        missingId: {
            id = R.id.searchTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.searchSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.pressText;
            PressTextView pressText = ViewBindings.findChildViewById(rootView, id);
            if (pressText == null) {
                break missingId;
            }

            id = R.id.primaryGroup;
            Group primaryGroup = ViewBindings.findChildViewById(rootView, id);
            if (primaryGroup == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.inputEdit;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.secondaryGroup;
            Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
            if (secondaryGroup == null) {
                break missingId;
            }

            id = R.id.clearImage;
            ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
            if (clearImage == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new EditSearchBinding((ConstraintLayout) rootView, titleText, subtitleText, divider,
                    pressText, primaryGroup, recyclerView, inputEdit, secondaryGroup, clearImage,
                    bottomLayout, hintText);
        }
        // getResourceName returns the full name in the form package:id/name. For example, the
        // message ends with id/clearImage if that view was the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
