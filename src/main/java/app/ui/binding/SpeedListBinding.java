/*
 * Gives typed access to an icon, a title, a SpeedRecyclerView list, a subtitle and a footer text
 * under a ConstraintLayout root. bind looks up the five children in that order and throws a
 * NullPointerException naming the first ID it cannot find. Otherwise it builds the object with the
 * root cast to ConstraintLayout. No inflate method is provided, so the caller inflates the layout
 * and passes its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SpeedRecyclerView;

public final class SpeedListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as SpeedRecyclerView. A view of another class under speedList makes the lookup's
     * assignment throw ClassCastException, not the missing-ID exception.
     */
    @NonNull
    public final SpeedRecyclerView speedList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    public SpeedListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull SpeedRecyclerView speedList,
            @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.speedList = speedList;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout whose tree contains all five IDs.
     */
    @NonNull
    public static SpeedListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.speedList;
            SpeedRecyclerView speedList = ViewBindings.findChildViewById(rootView, id);
            if (speedList == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Last lookup; reaching the return means all five locals are non-null.
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new SpeedListBinding((ConstraintLayout) rootView, iconImage, titleText, speedList,
                    subtitleText, footerText);
        }
        // Example: if subtitleText is missing, the break leaves id at R.id.subtitleText,
        // footerText is never searched, and the message names subtitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
