/*
 * Turns one inflated action bar layout into an object with typed, final references to its eleven
 * required child views plus the root. inflate and inflateWithParent create the layout from its
 * resource and pass the new root to bind, and bind can also be called on a view inflated
 * elsewhere. bind looks the children up one by one. It either returns a complete binding or throws
 * naming the first child it could not find, so a binding returned by bind never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActionBarBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final LinearLayout container;

    public final PressImageView iconOne;

    public final PressTextView labelOne;

    public final PressTextView labelTwo;

    public final PressImageView iconTwo;

    public final PressImageView iconThree;

    public final PressImageView iconFour;

    public final PressImageView iconFive;

    public final PressImageView iconSix;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Stores the references unchecked; only bind guarantees that each one is non-null and of the
     * declared class.
     */
    public ActionBarBinding(
            ConstraintLayout root,
            LinearLayout container,
            PressImageView iconOne,
            PressTextView labelOne,
            PressTextView labelTwo,
            PressImageView iconTwo,
            PressImageView iconThree,
            PressImageView iconFour,
            PressImageView iconFive,
            PressImageView iconSix,
            TextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.container = container;
        this.iconOne = iconOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Each step sets id before its lookup, so when a lookup returns null the nested checks fall
     * through with id naming that view. For example, if the container and first icon are found but
     * labelOne is not, id still equals labelOne's ID when the error is built. A view found under
     * an ID but of another class throws ClassCastException at its cast instead.
     */
    public static ActionBarBinding bind(View view) {
        int id = 2131364235;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = 2131364702;
            PressImageView iconOne = (PressImageView) ViewBindings.findChildViewById(view, id);
            if (iconOne != null) {
                id = 2131364703;
                PressTextView labelOne = (PressTextView) ViewBindings.findChildViewById(view, id);
                if (labelOne != null) {
                    id = 2131364704;
                    PressTextView labelTwo = (PressTextView) ViewBindings.findChildViewById(view, id);
                    if (labelTwo != null) {
                        id = 2131364705;
                        PressImageView iconTwo = (PressImageView) ViewBindings.findChildViewById(view, id);
                        if (iconTwo != null) {
                            id = 2131364706;
                            PressImageView iconThree = (PressImageView) ViewBindings.findChildViewById(view, id);
                            if (iconThree != null) {
                                id = 2131364707;
                                PressImageView iconFour = (PressImageView) ViewBindings.findChildViewById(view, id);
                                if (iconFour != null) {
                                    id = 2131364708;
                                    PressImageView iconFive = (PressImageView) ViewBindings.findChildViewById(view, id);
                                    if (iconFive != null) {
                                        id = 2131364709;
                                        PressImageView iconSix = (PressImageView) ViewBindings.findChildViewById(view, id);
                                        if (iconSix != null) {
                                            id = 2131366171;
                                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (titleText != null) {
                                                id = 2131366174;
                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (subtitleText != null) {
                                                    // Reached only when all eleven lookups succeed; view
                                                    // itself must be a ConstraintLayout or this cast
                                                    // throws.
                                                    return new ActionBarBinding((ConstraintLayout) view, container, iconOne, labelOne, labelTwo, iconTwo, iconThree, iconFour, iconFive, iconSix, titleText, subtitleText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing numeric ID into its resource name so the exception message is
        // readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionBarBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root's own layout attributes no parent to build layout params
        // from, and nothing is attached.
        return inflateWithParent(inflater, null, false);
    }

    public static ActionBarBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so inflate returns the inflated root rather than the
        // parent, which is what bind must receive. The parent, when given, still supplies the
        // root's layout params, and attaching is done by hand below.
        View root = inflater.inflate(2131559153, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
