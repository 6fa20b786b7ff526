/*
 * Wraps a ConstraintLayout root and twenty-nine child views of one layout in public final fields:
 * text views, edit boxes, panels, images, a loading view, eight Space views and a footer group.
 * Either inflate overload builds the view tree and passes its root to bind. bind searches for the
 * children in a fixed order and constructs the binding only when all of them exist. Otherwise it
 * throws a NullPointerException naming the first absent view. Apart from these references the
 * binding holds no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

/**
 * ViewBinding for the edit post layout
 */
public final class EditPostBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind obtains it by casting the view handed to
     * it, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final EditText contentEdit;

    /**
     * Typed as plain View, so the lookup accepts whatever view class the layout uses at this id;
     * the more specific fields instead make bind throw ClassCastException when the layout's view
     * is of another class.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout panelOne;

    @NonNull
    public final ConstraintLayout panelTwo;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final RoundImageView avatarImage;

    @NonNull
    public final RoundImageView coverImage;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CommonRectLoadingView loadingView;

    /**
     * Although Space views draw nothing, each of the eight must be present, because bind throws
     * for any one it cannot find.
     */
    @NonNull
    public final Space spacer1;

    @NonNull
    public final Space spacer2;

    @NonNull
    public final Space spacer3;

    @NonNull
    public final Space spacer4;

    @NonNull
    public final Space spacer5;

    @NonNull
    public final Space spacer6;

    @NonNull
    public final Space spacer7;

    @NonNull
    public final Space spacer8;

    @NonNull
    public final EditText noteEdit;

    @NonNull
    public final View divider2;

    @NonNull
    public final ConstraintLayout panelThree;

    @NonNull
    public final ConstraintLayout panelFour;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView footerLabel;

    /**
     * Arguments are positional and many share a type (TextView, EditText, ConstraintLayout,
     * Space), so two of the same type passed in swapped order still compile. The call at the end
     * of bind lists them in field order.
     */
    public EditPostBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView timeText,
            @NonNull TextView dateText,
            @NonNull EditText contentEdit,
            @NonNull View divider,
            @NonNull ConstraintLayout panelOne,
            @NonNull ConstraintLayout panelTwo,
            @NonNull TextView labelText,
            @NonNull EditText inputEdit,
            @NonNull RoundImageView avatarImage,
            @NonNull RoundImageView coverImage,
            @NonNull FrameLayout container,
            @NonNull CommonRectLoadingView loadingView,
            @NonNull Space spacer1,
            @NonNull Space spacer2,
            @NonNull Space spacer3,
            @NonNull Space spacer4,
            @NonNull Space spacer5,
            @NonNull Space spacer6,
            @NonNull Space spacer7,
            @NonNull Space spacer8,
            @NonNull EditText noteEdit,
            @NonNull View divider2,
            @NonNull ConstraintLayout panelThree,
            @NonNull ConstraintLayout panelFour,
            @NonNull TextView footerText,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView footerLabel) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.contentEdit = contentEdit;
        this.divider = divider;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.labelText = labelText;
        this.inputEdit = inputEdit;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.container = container;
        this.loadingView = loadingView;
        this.spacer1 = spacer1;
        this.spacer2 = spacer2;
        this.spacer3 = spacer3;
        this.spacer4 = spacer4;
        this.spacer5 = spacer5;
        this.spacer6 = spacer6;
        this.spacer7 = spacer7;
        this.spacer8 = spacer8;
        this.noteEdit = noteEdit;
        this.divider2 = divider2;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
    }

    /**
     * Returns the ConstraintLayout type rather than View, so callers need no cast for
     * layout-specific calls.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout attributes have no parent to
     * build LayoutParams from; the caller must add the returned root to a hierarchy itself.
     */
    @NonNull
    public static EditPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is then called on it.
     */
    @NonNull
    public static EditPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given for LayoutParams only; attaching is done separately so the inflated
        // root, not the parent, goes to bind.
        View root = inflater.inflate(2131558532, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditPostBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it names the lookup that failed.
        int id;
        missingId:
        {
            // Lookups run in the order below and stop at the first null result, so only that
            // view's id reaches the error message.
            id = 2131362514;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362515;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362519;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = 2131362603;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // A view at this id that is not an EditText makes this assignment throw
            // ClassCastException rather than reach the null check.
            id = 2131362983;
            EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
            if (contentEdit == null) {
                break missingId;
            }

            id = 2131362984;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362985;
            ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            id = 2131362987;
            ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = 2131362988;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131362989;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = 2131363940;
            RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131364030;
            RoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = 2131365243;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131365244;
            CommonRectLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Example of the break path: if spacer5 is absent, id already holds spacer5's id from
            // the line before its lookup, so the message names spacer5's resource, and spacer6
            // onward are never searched.
            id = 2131365471;
            Space spacer1 = ViewBindings.findChildViewById(rootView, id);
            if (spacer1 == null) {
                break missingId;
            }

            id = 2131365472;
            Space spacer2 = ViewBindings.findChildViewById(rootView, id);
            if (spacer2 == null) {
                break missingId;
            }

            id = 2131365473;
            Space spacer3 = ViewBindings.findChildViewById(rootView, id);
            if (spacer3 == null) {
                break missingId;
            }

            id = 2131365474;
            Space spacer4 = ViewBindings.findChildViewById(rootView, id);
            if (spacer4 == null) {
                break missingId;
            }

            id = 2131365476;
            Space spacer5 = ViewBindings.findChildViewById(rootView, id);
            if (spacer5 == null) {
                break missingId;
            }

            id = 2131365477;
            Space spacer6 = ViewBindings.findChildViewById(rootView, id);
            if (spacer6 == null) {
                break missingId;
            }

            id = 2131365478;
            Space spacer7 = ViewBindings.findChildViewById(rootView, id);
            if (spacer7 == null) {
                break missingId;
            }

            id = 2131365479;
            Space spacer8 = ViewBindings.findChildViewById(rootView, id);
            if (spacer8 == null) {
                break missingId;
            }

            id = 2131365771;
            EditText noteEdit = ViewBindings.findChildViewById(rootView, id);
            if (noteEdit == null) {
                break missingId;
            }

            id = 2131365773;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = 2131365774;
            ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            id = 2131365778;
            ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            id = 2131365779;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131365811;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131366174;
            TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            // Reached only after all twenty-nine lookups succeed; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new EditPostBinding((ConstraintLayout) rootView,
                    titleText, subtitleText, timeText, dateText, contentEdit, divider, panelOne, panelTwo,
                    labelText, inputEdit, avatarImage, coverImage, container, loadingView, spacer1, spacer2,
                    spacer3, spacer4, spacer5, spacer6, spacer7, spacer8, noteEdit, divider2, panelThree,
                    panelFour, footerText, footerLayout, footerLabel);
        }
        // getResourceName converts the stored id into a readable resource name for the message,
        // and throws Resources.NotFoundException itself if the id has no entry.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
