/*
 * Gives typed access to a LinearLayout root and five children: two PressTextView instances, a
 * TextView, a ConstraintLayout and a RelativeLayout. inflate creates the view tree and passes its
 * root to bind. bind looks up each child in turn and either returns a filled binding or throws,
 * naming the first missing ID; the constructor just stores what bind hands it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;

public final class PressActionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final PressTextView pressTextView;
    @NonNull
    public final PressTextView pressTextView2;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final RelativeLayout relativeLayout;

    public PressActionBinding(@NonNull LinearLayout rootView, @NonNull PressTextView pressTextView, @NonNull PressTextView pressTextView2, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.pressTextView = pressTextView;
        this.pressTextView2 = pressTextView2;
        this.textView = textView;
        this.constraintLayout = constraintLayout;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and false, so the root comes back detached and without parent-built layout
     * params.
     */
    @NonNull
    public static PressActionBinding inflate(@NonNull LayoutInflater inflater) {
        return PressActionBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PressActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than parent; when attaching is
        // requested, the addView call that follows does it and needs a non-null parent.
        View root = inflater.inflate(2131558602, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PressActionBinding.bind(root);
    }

    @NonNull
    public static PressActionBinding bind(@NonNull View view) {
        int missingId;
        PressTextView pressTextView;
        PressTextView pressTextView2;
        TextView textView;
        // Named constraintLayout2 here, but its position in the constructor call stores it in the
        // constraintLayout field.
        ConstraintLayout constraintLayout2;
        RelativeLayout relativeLayout;
        // The lookups run in ascending ID order and stop at the first null, so the reported ID is
        // the lowest absent one.
        missingId = 2131362132;
        pressTextView = ViewBindings.findChildViewById(view, 2131362132);
        if (pressTextView != null) {
            missingId = 2131362167;
            pressTextView2 = ViewBindings.findChildViewById(view, 2131362167);
            if (pressTextView2 != null) {
                missingId = 2131362168;
                textView = ViewBindings.findChildViewById(view, 2131362168);
                if (textView != null) {
                    missingId = 2131362169;
                    constraintLayout2 = ViewBindings.findChildViewById(view, 2131362169);
                    if (constraintLayout2 != null) {
                        missingId = 2131362170;
                        relativeLayout = ViewBindings.findChildViewById(view, 2131362170);
                        if (relativeLayout != null) {
                            // view must be a LinearLayout; this cast runs only after all five
                            // children are found.
                            return new PressActionBinding((LinearLayout)view, pressTextView, pressTextView2, textView, constraintLayout2, relativeLayout);
                        }
                    }
                }
            }
        }
        // Reachable only after a lookup returned null, with missingId still holding that lookup's
        // ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
