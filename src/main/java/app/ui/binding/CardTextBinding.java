/*
 * Holds typed references to the views of a card layout whose root is a ConstraintLayout. The
 * static bind method looks up each child by resource ID in a fixed order and stops at the first
 * one it cannot find. It then reports that ID by name in a NullPointerException. When all six are
 * found, it passes them and the cast root to the constructor. getRoot hands back the same root
 * that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final Space spaceStart;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final Space spaceEnd;

    /**
     * Filled from the view with ID cardPressText, so the field name and the resource ID differ;
     * search for that ID when changing the layout.
     */
    @NonNull
    public final PressTextView pressText;

    /**
     * Filled from the view with ID hintText, not an ID named after the field.
     */
    @NonNull
    public final TextView captionText;

    public CardTextBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull Space spaceStart, @NonNull ImageView badgeImage, @NonNull Space spaceEnd,
            @NonNull PressTextView pressText, @NonNull TextView captionText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.spaceStart = spaceStart;
        this.badgeImage = badgeImage;
        this.spaceEnd = spaceEnd;
        this.pressText = pressText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. Otherwise the cast in the return throws
     * ClassCastException, and only after all six lookups have succeeded.
     */
    @NonNull
    public static CardTextBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID of the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.spaceStart;
            Space spaceStart = ViewBindings.findChildViewById(rootView, id);
            if (spaceStart == null) {
                break missingId;
            }

            id = R.id.badgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.spaceEnd;
            Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
            if (spaceEnd == null) {
                break missingId;
            }

            id = R.id.cardPressText;
            PressTextView pressText = ViewBindings.findChildViewById(rootView, id);
            if (pressText == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, so no field of the result is
            // null.
            return new CardTextBinding((ConstraintLayout) rootView, cardView, spaceStart, badgeImage,
                    spaceEnd, pressText, captionText);
        }
        // Example: if spaceStart is absent, id still equals R.id.spaceStart here and the message
        // ends with that resource's full name. Views listed after it are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
