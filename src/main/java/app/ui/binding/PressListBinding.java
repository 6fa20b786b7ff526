/*
 * Holds typed references for a layout whose ConstraintLayout root is also exposed as the
 * constraintLayout field, alongside three PressTextView, two ImageView and two TextView children.
 * Only bind is offered here, so a caller passes a view that already exists. bind checks each child
 * in order and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;

public final class PressListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final PressTextView pressTextView;
    @NonNull
    public final PressTextView pressTextView2;
    @NonNull
    public final PressTextView pressTextView3;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView imageView2;
    /**
     * When built by bind, this is the same object as rootView, so changes made through either
     * field affect one view.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView textView2;

    public PressListBinding(@NonNull ConstraintLayout rootView, @NonNull PressTextView pressTextView, @NonNull PressTextView pressTextView2, @NonNull PressTextView pressTextView3, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.pressTextView = pressTextView;
        this.pressTextView2 = pressTextView2;
        this.pressTextView3 = pressTextView3;
        this.imageView = imageView;
        this.textView = textView;
        this.imageView2 = imageView2;
        this.constraintLayout = constraintLayout;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up seven children under view in ascending ID order, with one nested null check each;
     * the first null skips straight to the throw. Unlike the other lookups, the root cast happens
     * partway through, after the sixth child is found.
     */
    @NonNull
    public static PressListBinding bind(@NonNull View view) {
        int missingId;
        PressTextView pressTextView;
        PressTextView pressTextView2;
        PressTextView pressTextView3;
        ImageView imageView;
        TextView textView;
        ImageView imageView2;
        ConstraintLayout constraintLayout;
        TextView textView2;
        missingId = 2131363038;
        pressTextView = ViewBindings.findChildViewById(view, 2131363038);
        if (pressTextView != null) {
            missingId = 2131363039;
            pressTextView2 = ViewBindings.findChildViewById(view, 2131363039);
            if (pressTextView2 != null) {
                missingId = 2131363040;
                pressTextView3 = ViewBindings.findChildViewById(view, 2131363040);
                if (pressTextView3 != null) {
                    missingId = 2131363041;
                    imageView = ViewBindings.findChildViewById(view, 2131363041);
                    if (imageView != null) {
                        missingId = 2131363042;
                        textView = ViewBindings.findChildViewById(view, 2131363042);
                        if (textView != null) {
                            missingId = 2131363043;
                            imageView2 = ViewBindings.findChildViewById(view, 2131363043);
                            if (imageView2 != null) {
                                // The root view itself also serves as this layout field
                                constraintLayout = (ConstraintLayout)view;
                                // Because the cast above runs before this lookup, a root that is
                                // not a ConstraintLayout throws ClassCastException even if this
                                // last child is also missing.
                                missingId = 2131363045;
                                textView2 = ViewBindings.findChildViewById(view, 2131363045);
                                if (textView2 != null) {
                                    // constraintLayout is passed twice, once as the root and once
                                    // for the constraintLayout field.
                                    return new PressListBinding(constraintLayout, pressTextView, pressTextView2, pressTextView3, imageView, textView, imageView2, constraintLayout, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; missingId names that lookup, for example this
        // last TextView's ID if only it was absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
