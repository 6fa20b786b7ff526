/*
 * Binds a view tree with a ConstraintLayout root to final fields for a LinearLayout, two BLViews
 * and a text view. inflate builds the tree from a layout resource, optionally attaches it, and
 * calls bind. bind looks up each child by id in order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;

public final class ItemSelectorBinding implements ViewBinding {
    @NonNull
    public final BLView blImageview;

    @NonNull
    public final BLView blView;

    @NonNull
    public final LinearLayout coverItemItem;

    @NonNull
    public final TextView coverText;

    @NonNull
    public final ConstraintLayout root;

    /**
     * The first BLView argument becomes blView and the second becomes blImageview. This matches
     * the order of bind's lookups for ids 2131365329 and 2131365331.
     */
    public ItemSelectorBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull LinearLayout linearLayout, @NonNull BLView bLView, @NonNull BLView bLView2,
            @NonNull TextView textView) {
        this.root = constraintLayout;
        this.coverItemItem = linearLayout;
        this.blView = bLView;
        this.blImageview = bLView2;
        this.coverText = textView;
    }

    @NonNull
    public static ItemSelectorBinding bind(@NonNull View view) {
        // i holds the current lookup's id so the throw below can report which child was absent.
        int i = 2131364834;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364834);
        if (linearLayout != null) {
            i = 2131365329;
            BLView bLView = (BLView) ViewBindings.findChildViewById(view, 2131365329);
            if (bLView != null) {
                i = 2131365331;
                BLView bLView2 = (BLView) ViewBindings.findChildViewById(view, 2131365331);
                if (bLView2 != null) {
                    i = 2131366083;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131366083);
                    if (textView != null) {
                        // The root is cast only after all four children are found, so a root of
                        // the wrong type fails here.
                        return new ItemSelectorBinding((ConstraintLayout) view, linearLayout, bLView, bLView2, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemSelectorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached and added to viewGroup only when z is true, which then
        // requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(2131559390, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
