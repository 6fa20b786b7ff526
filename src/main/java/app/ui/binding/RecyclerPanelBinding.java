/*
 * Binds a ConstraintLayout panel containing a press-text action button, a RecyclerView and two
 * text views. Only bind is provided, so the caller inflates the layout. bind resolves the children
 * in a fixed order and constructs the binding only when each lookup returns a view, throwing
 * otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;

public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PressTextView actionButton;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;

    public RecyclerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull PressTextView actionButton,
                                @NonNull RecyclerView list, @NonNull TextView textOne, @NonNull TextView textTwo) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.list = list;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id;
        id = 2131364715;
        PressTextView actionButton = (PressTextView) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            // The list id equals the one DialogListBinding uses for its RecyclerView.
            id = 2131365117;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = 2131365304;
                TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textOne != null) {
                    // textTwo shares its id with the footerText of DialogListBinding.
                    id = 2131365783;
                    TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textTwo != null) {
                        // Casting the root throws ClassCastException if it is not a
                        // ConstraintLayout.
                        return new RecyclerPanelBinding((ConstraintLayout) rootView, actionButton, list, textOne, textTwo);
                    }
                }
            }
        }
        // Reached on the first null lookup; id then names that view in the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
