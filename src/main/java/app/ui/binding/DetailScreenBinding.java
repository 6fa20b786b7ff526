/*
 * Binds a layout with a ConstraintLayout root to seventeen typed child references, found by
 * resource id. inflate creates the view from a layout resource, optionally adds it to a parent,
 * then calls bind. bind checks each child in ascending id order and throws at the first one that
 * is missing. Only a complete set of children produces an instance, whose public final fields
 * callers then read directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.state.IOSLoadingView;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

/**
 * All references are fixed at construction; a fresh view tree needs a fresh bind.
 */
public final class DetailScreenBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, and returned by getRoot.
     */
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final TextView textView;
    /**
     * Field and local names are offset by one: the local constraintLayout in bind is stored here,
     * and the local constraintLayout2 is stored in constraintLayout3.
     */
    public final ConstraintLayout constraintLayout2;
    public final TextView textView2;
    public final BLImageView bLImageView;
    public final ConstraintLayout constraintLayout3;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final PressTextView pressTextView;
    public final PressTextView pressTextView2;
    public final IOSLoadingView iOSLoadingView;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final BLView bLView;

    /**
     * Stores each argument as given, with no null checks. Several parameters share a type (five
     * TextViews after iOSLoadingView, two PressTextViews, two ConstraintLayouts after the root),
     * so swapped arguments would compile and silently mislabel views.
     */
    public DetailScreenBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, BLImageView bLImageView, ConstraintLayout constraintLayout3, FrameLayout frameLayout, LinearLayout linearLayout, PressTextView pressTextView, PressTextView pressTextView2, IOSLoadingView iOSLoadingView, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, BLView bLView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.constraintLayout2 = constraintLayout2;
        this.textView2 = textView2;
        this.bLImageView = bLImageView;
        this.constraintLayout3 = constraintLayout3;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.pressTextView = pressTextView;
        this.pressTextView2 = pressTextView2;
        this.iOSLoadingView = iOSLoadingView;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.bLView = bLView;
    }

    public static DetailScreenBinding bind(View view) {
        // i is reassigned before every lookup, so at the throw it always holds the id whose lookup
        // returned null.
        int i = 2131362504;
        // Each findChildViewById searches below view; any null result skips all later lookups and
        // goes straight to the exception.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362504);
        if (imageView != null) {
            i = 2131362517;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362517);
            if (textView != null) {
                i = 2131362564;
                // This first ConstraintLayout child ends up in the field constraintLayout2, not
                // constraintLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362564);
                if (constraintLayout != null) {
                    i = 2131362565;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362565);
                    if (textView2 != null) {
                        i = 2131362770;
                        // The cast to BLImageView throws ClassCastException, not the missing-view
                        // exception, if the view with this id is a plain ImageView.
                        BLImageView bLImageView = (BLImageView) ViewBindings.findChildViewById(view, 2131362770);
                        if (bLImageView != null) {
                            i = 2131362839;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362839);
                            if (constraintLayout2 != null) {
                                i = 2131363557;
                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131363557);
                                if (frameLayout != null) {
                                    i = 2131364202;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364202);
                                    if (linearLayout != null) {
                                        i = 2131364300;
                                        // The two PressTextView lookups differ only by id. Their
                                        // order in the constructor call must match the field
                                        // order, or the two fields trade views.
                                        PressTextView pressTextView = (PressTextView) ViewBindings.findChildViewById(view, 2131364300);
                                        if (pressTextView != null) {
                                            i = 2131364306;
                                            PressTextView pressTextView2 = (PressTextView) ViewBindings.findChildViewById(view, 2131364306);
                                            if (pressTextView2 != null) {
                                                i = 2131364863;
                                                // Cast to the IOSLoadingView type; a view of another
                                                // class with this id fails the cast rather than
                                                // returning null.
                                                IOSLoadingView iOSLoadingView = (IOSLoadingView) ViewBindings.findChildViewById(view, 2131364863);
                                                if (iOSLoadingView != null) {
                                                    i = 2131365035;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131365035);
                                                    if (textView3 != null) {
                                                        i = 2131365967;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131365967);
                                                        if (textView4 != null) {
                                                            i = 2131366093;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131366093);
                                                            if (textView5 != null) {
                                                                i = 2131366138;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131366138);
                                                                if (textView6 != null) {
                                                                    i = 2131366145;
                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131366145);
                                                                    if (textView7 != null) {
                                                                        i = 2131366374;
                                                                        BLView bLView = (BLView) ViewBindings.findChildViewById(view, 2131366374);
                                                                        if (bLView != null) {
                                                                            // Runs only when all seventeen lookups succeed. The
                                                                            // final cast requires the root itself to be a
                                                                            // ConstraintLayout, which is checked after every
                                                                            // child.
                                                                            return new DetailScreenBinding((ConstraintLayout) view, imageView, textView, constraintLayout, textView2, bLImageView, constraintLayout2, frameLayout, linearLayout, pressTextView, pressTextView2, iOSLoadingView, textView3, textView4, textView5, textView6, textView7, bLView);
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
                            }
                        }
                    }
                }
            }
        }
        // Example: if everything up to textView4 is found but 2131366093 is absent, i equals
        // 2131366093 and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * z chooses whether the new view is added to viewGroup before binding; when z is true,
     * viewGroup must be non-null or addView throws NullPointerException.
     */
    public static DetailScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false means viewGroup is used only to build layout params
        // for the root, not to attach it.
        View view = layoutInflater.inflate(2131559172, viewGroup, false);
        if (z) {
            // The view is added before bind runs, so if bind then throws, the view stays in
            // viewGroup even though no binding is returned.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the root stored at construction, the same view inflate created or bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
