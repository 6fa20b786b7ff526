/*
 * Binds a ConstraintLayout root and eleven children found by id: five Space views, a CardView, a
 * TagBirthdayGradualImageView, two ImageViews and two TextViews. No inflate method exists here, so
 * the caller obtains the view tree elsewhere and passes its root to bind. bind builds the binding
 * only when all eleven lookups succeed. Otherwise it throws a NullPointerException naming the
 * first absent id.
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
import com.seltanex.soltefen.views.evvelia.widget.TagBirthdayGradualImageView;

/**
 * ViewBinding for the tag birthday layout
 */
public final class TagBirthdayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up with R.id.bottom, the one id in bind taken from R by name; the other ten are
     * integer literals.
     */
    @NonNull
    public final Space spacerTop;

    @NonNull
    public final Space spacerBottom;

    @NonNull
    public final CardView cardView;

    /**
     * bind throws ClassCastException if the view at this field's id is not a
     * TagBirthdayGradualImageView.
     */
    @NonNull
    public final TagBirthdayGradualImageView tagImage;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final Space spacerOne;

    @NonNull
    public final Space spacerTwo;

    @NonNull
    public final Space spacerThree;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stores the views without checking them; only bind ensures every argument was actually found
     * in the layout.
     */
    public TagBirthdayBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space spacerTop,
            @NonNull Space spacerBottom,
            @NonNull CardView cardView,
            @NonNull TagBirthdayGradualImageView tagImage,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull Space spacerOne,
            @NonNull Space spacerTwo,
            @NonNull Space spacerThree,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.cardView = cardView;
        this.tagImage = tagImage;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view passed in must be the root of the matching layout and a ConstraintLayout, since
     * nothing here inflates it.
     */
    @NonNull
    public static TagBirthdayBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that, after a break, it still holds the id whose
        // lookup returned null.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first null result. Example: if cardView is
            // absent, id holds cardView's id at the break, and tagImage through subtitleText are
            // never searched.
            id = R.id.bottom;
            Space spacerTop = ViewBindings.findChildViewById(rootView, id);
            if (spacerTop == null) {
                break missingId;
            }

            id = 2131362375;
            Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
            if (spacerBottom == null) {
                break missingId;
            }

            id = 2131362727;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = 2131364017;
            TagBirthdayGradualImageView tagImage = ViewBindings.findChildViewById(rootView, id);
            if (tagImage == null) {
                break missingId;
            }

            id = 2131364032;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = 2131364034;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = 2131364155;
            Space spacerOne = ViewBindings.findChildViewById(rootView, id);
            if (spacerOne == null) {
                break missingId;
            }

            id = 2131365195;
            Space spacerTwo = ViewBindings.findChildViewById(rootView, id);
            if (spacerTwo == null) {
                break missingId;
            }

            id = 2131365816;
            Space spacerThree = ViewBindings.findChildViewById(rootView, id);
            if (spacerThree == null) {
                break missingId;
            }

            id = 2131366113;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131366114;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new TagBirthdayBinding((ConstraintLayout) rootView, spacerTop,
                    spacerBottom, cardView, tagImage, imageOne, imageTwo, spacerOne, spacerTwo, spacerThree,
                    titleText, subtitleText);
        }
        // getResourceName converts the stored id into its readable resource name for the message,
        // and throws Resources.NotFoundException itself when the id has no entry.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
