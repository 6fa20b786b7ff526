/*
 * Binds a view tree with a ConstraintLayout root to final fields for two Space views, a
 * press-aware text view, a CardView and two text views. bind looks up each child by id in a fixed
 * order, stops at the first one missing, and throws a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final PressTextView pressText;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final Space topSpace;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * The argument order is bottom space, pressText, cardView, top space and then the two text
     * views, which follows bind's lookups.
     */
    public ItemCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Space space,
            @NonNull PressTextView pressTextView, @NonNull CardView cardView,
            @NonNull Space space2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = constraintLayout;
        this.bottomSpace = space;
        this.pressText = pressTextView;
        this.cardView = cardView;
        this.topSpace = space2;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View view) {
        // Some lookups use R.id constants and others use literal ids. In both cases, i is set to
        // the same value passed to findChildViewById, so the error message names the right child
        // either way.
        int i = R.id.bottom;
        Space space = (Space) ViewBindings.findChildViewById(view, R.id.bottom);
        if (space != null) {
            i = 2131362619;
            PressTextView pressTextView = (PressTextView) ViewBindings.findChildViewById(view, 2131362619);
            if (pressTextView != null) {
                i = 2131364445;
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131364445);
                if (cardView != null) {
                    i = R.id.top;
                    Space space2 = (Space) ViewBindings.findChildViewById(view, R.id.top);
                    if (space2 != null) {
                        i = 2131366016;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131366016);
                        if (textView != null) {
                            i = 2131366017;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366017);
                            if (textView2 != null) {
                                // The root is cast to ConstraintLayout only after all six children
                                // are found. A root of another type fails with ClassCastException
                                // at this point.
                                return new ItemCardBinding((ConstraintLayout) view, space, pressTextView, cardView, space2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored id into a resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
