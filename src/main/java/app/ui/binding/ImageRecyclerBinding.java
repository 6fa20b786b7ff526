/*
 * Gives typed access to an icon, a label, a content layout and a RecyclerView under a
 * ConstraintLayout root. bind resolves the four children by ID in order. It either builds the
 * object from them or throws a NullPointerException carrying the name of the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ImageRecyclerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from ID titleIcon; titleText comes from titleLabel and contentLayout from
     * titleLayout.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView itemList;

    public ImageRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No inflate method exists here; the caller supplies an already inflated root, which must be a
     * ConstraintLayout for the cast at the end.
     */
    @NonNull
    public static ImageRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.titleIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.titleLabel;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Searched from the root like the others, so how deeply the layout nests these views
            // does not change the lookup.
            id = R.id.titleLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            return new ImageRecyclerBinding((ConstraintLayout) rootView, iconImage, titleText, contentLayout,
                    itemList);
        }
        // Example: if titleLabel is absent, the break leaves id at R.id.titleLabel and the message
        // names it. contentLayout and itemList are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
