/*
 * Binds a ConstraintLayout root to one PressTextView and two TextView children. inflate creates
 * the view tree and passes its root to bind, which finds the three children in order and throws,
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;

public final class PressSummaryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final PressTextView pressTextView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;

    public PressSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull PressTextView pressTextView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.pressTextView = pressTextView;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The only inflate variant here: pass null and false to get an unattached root; attachToParent
     * true with a null parent makes addView throw NullPointerException.
     */
    @NonNull
    public static PressSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559219, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PressSummaryBinding.bind(root);
    }

    @NonNull
    public static PressSummaryBinding bind(@NonNull View view) {
        PressTextView pressTextView;
        TextView textView;
        TextView textView2;
        int missingId;
        // missingId tracks the ID being searched so the throw can name it; for example, if only
        // the third lookup fails, the message carries that third ID's resource name.
        missingId = 2131362531;
        pressTextView = ViewBindings.findChildViewById(view, 2131362531);
        if (pressTextView != null) {
            missingId = 2131362952;
            textView = ViewBindings.findChildViewById(view, 2131362952);
            if (textView != null) {
                missingId = 2131365783;
                textView2 = ViewBindings.findChildViewById(view, 2131365783);
                if (textView2 != null) {
                    // view must be a ConstraintLayout; this cast runs only after all three
                    // children are found.
                    return new PressSummaryBinding((ConstraintLayout)view, pressTextView, textView, textView2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
