/*
 * Holds typed references to the seventeen views of one card layout: a ConstraintLayout root plus
 * sixteen children found by id. inflate builds the view tree from a layout resource and hands its
 * root to bind. bind looks up every child in a fixed order. If all are found it passes them to the
 * constructor; otherwise it stops at the first absent one and throws a NullPointerException naming
 * it. Callers read views through the public final fields or getRoot, and no field changes after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

/**
 * ViewBinding for the detail card item layout
 */
public final class DetailCardBinding implements ViewBinding {
    /**
     * The top view of the layout, returned by getRoot; bind fills it by casting the view it
     * receives, so it is the same object the caller passed to bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Every child field below is filled only after bind has found that view, so a binding built
     * through bind holds no null views.
     */
    @NonNull
    public final BLConstraintLayout headerLayout;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final BLTextView actionText;

    @NonNull
    public final BLConstraintLayout footerLayout;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final BLView overlayView;

    /**
     * Stores the views as given and checks nothing. bind is the path that guarantees each argument
     * was found, so code calling this directly must supply non-null views from the right layout
     * itself.
     */
    public DetailCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull BLConstraintLayout headerLayout,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull TextView titleText,
            @NonNull BLTextView actionText,
            @NonNull BLConstraintLayout footerLayout,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull TextView label3,
            @NonNull TextView label4,
            @NonNull TextView label5,
            @NonNull TextView label6,
            @NonNull TextView label7,
            @NonNull TextView label8,
            @NonNull TextView label9,
            @NonNull BLView overlayView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.titleText = titleText;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.overlayView = overlayView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because parent.addView is called on it
     * otherwise.
     */
    @NonNull
    public static DetailCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent build LayoutParams for the
        // root from its layout attributes without adding it, so the inflater returns the inflated
        // root rather than the parent; attaching is then done by hand below.
        View root = inflater.inflate(2131558920, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // view that was not found, which the error message reports.
        int id;
        missingId:
        {
            // Each lookup stores its id first, then searches below the root; the first null result
            // breaks out, so later views are not searched and only the first absent one is named.
            // Example: if headerLayout and iconOne are found but iconTwo is not, the break leaves
            // id equal to iconTwo's id.
            id = 2131362982;
            BLConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131363938;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = 2131364819;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = 2131364820;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364821;
            BLTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = 2131364822;
            BLConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131364823;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = 2131365996;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = 2131365997;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = 2131366012;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = 2131366112;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = 2131366148;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = 2131366174;
            TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = 2131366192;
            TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            id = 2131366200;
            TextView label9 = ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break missingId;
            }

            id = 2131366385;
            BLView overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException
            // if the root view passed in is not a ConstraintLayout.
            return new DetailCardBinding((ConstraintLayout) rootView, headerLayout,
                    iconOne, iconTwo, titleText, actionText, footerLayout, label1, label2, label3, label4,
                    label5, label6, label7, label8, label9, overlayView);
        }
        // getResourceName turns the integer id into its package:type/name form for the message; if
        // the id has no resource entry it throws Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
