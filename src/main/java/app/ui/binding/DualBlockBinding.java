/*
 * Binds a layout with a ConstraintLayout root to one LinearLayout and two BLView children, found
 * by resource id. inflate builds the view and may attach it, then bind either returns a full
 * instance or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;

public final class DualBlockBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout linearLayout;
    public final BLView bLView;
    public final BLView bLView2;

    public DualBlockBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, BLView bLView, BLView bLView2) {
        this.rootView = constraintLayout;
        this.linearLayout = linearLayout;
        this.bLView = bLView;
        this.bLView2 = bLView2;
    }

    /**
     * Three lookups in ascending id order; i tracks the current id so the exception names the
     * first one missing.
     */
    public static DualBlockBinding bind(View view) {
        int i = 2131364834;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364834);
        if (linearLayout != null) {
            i = 2131365329;
            BLView bLView = (BLView) ViewBindings.findChildViewById(view, 2131365329);
            if (bLView != null) {
                i = 2131365331;
                BLView bLView2 = (BLView) ViewBindings.findChildViewById(view, 2131365331);
                if (bLView2 != null) {
                    // Reached only if all three children exist; the cast then requires the root to
                    // be a ConstraintLayout.
                    return new DualBlockBinding((ConstraintLayout) view, linearLayout, bLView, bLView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With z true the view is added to viewGroup before bind, so a bind failure leaves it
     * attached; z true with a null viewGroup throws on addView.
     */
    public static DualBlockBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(2131559389, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
