/*
 * Wraps an already inflated padding layout: a ConstraintLayout root with a Space, three TextViews,
 * a BLLinearLayout container and three plain Views. bind is the only way to build a holder, so
 * callers inflate the layout themselves and pass its root. bind checks each child by ID and throws
 * a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLLinearLayout;

public final class ItemPaddingBinding implements ViewBinding {
    public final Space bottom;
    public final BLLinearLayout container;
    /**
     * left, right and top are typed as View, so bind accepts any view class under those IDs
     * without a cast.
     */
    public final View left;
    public final View right;
    public final ConstraintLayout rootView;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final View top;

    /**
     * Parameter order differs from field order: root, bottom, the three texts, left, container,
     * right, top. bind passes its locals in exactly this order.
     */
    public ItemPaddingBinding(ConstraintLayout rootView, Space bottom, TextView text1, TextView text2, TextView text3, View left, BLLinearLayout container, View right, View top) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.left = left;
        this.container = container;
        this.right = right;
        this.top = top;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks run in this order: bottom, the three text IDs, left, the container, right, top. The
     * text and container IDs are integer literals. Whichever ID was assigned last before a null
     * result is the one reported.
     */
    public static ItemPaddingBinding bind(View rootView) {
        int i = R.id.bottom;
        Space space = (Space) ViewBindings.findChildViewById(rootView, i);
        if (space != null) {
            i = 2131362571;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                i = 2131362572;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView2 != null) {
                    i = 2131362573;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView3 != null) {
                        i = R.id.left;
                        View findChildViewById = ViewBindings.findChildViewById(rootView, i);
                        if (findChildViewById != null) {
                            i = 2131364230;
                            BLLinearLayout bLLinearLayout = (BLLinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (bLLinearLayout != null) {
                                i = R.id.right;
                                View findChildViewById2 = ViewBindings.findChildViewById(rootView, i);
                                if (findChildViewById2 != null) {
                                    i = R.id.top;
                                    View findChildViewById3 = ViewBindings.findChildViewById(rootView, i);
                                    if (findChildViewById3 != null) {
                                        // The root cast runs only after all eight children are
                                        // found. A root that is not a ConstraintLayout then throws
                                        // ClassCastException.
                                        return new ItemPaddingBinding((ConstraintLayout) rootView, space, textView, textView2, textView3, findChildViewById, bLLinearLayout, findChildViewById2, findChildViewById3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
