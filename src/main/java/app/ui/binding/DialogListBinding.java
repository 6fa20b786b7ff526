/*
 * Binds an already inflated dialog-style view: a ConstraintLayout root with cancel and confirm
 * press-text buttons, a RecyclerView, a title, a footer text and one extra view kept as a plain
 * View. Only bind is offered, so the caller must inflate the layout elsewhere and hand its root
 * in. bind resolves the children in a fixed order and stops at the first one missing.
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

public final class DialogListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PressTextView cancelButton;
    @NonNull
    public final PressTextView confirmButton;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View unusedId;
    @NonNull
    public final TextView footerText;

    public DialogListBinding(@NonNull ConstraintLayout rootView, @NonNull PressTextView cancelButton,
                             @NonNull PressTextView confirmButton, @NonNull RecyclerView list,
                             @NonNull ConstraintLayout container, @NonNull TextView titleText,
                             @NonNull View unusedId, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.list = list;
        this.container = container;
        this.titleText = titleText;
        this.unusedId = unusedId;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogListBinding bind(@NonNull View rootView) {
        int id;
        // The first two ids come from the generated R class while the rest are literal values;
        // both kinds resolve the same way through findChildViewById.
        id = com.seltanex.soltefen.R.id.cancel_button;
        PressTextView cancelButton = (PressTextView) ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = com.seltanex.soltefen.R.id.confirm_button;
            PressTextView confirmButton = (PressTextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = 2131365117;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    // container is the root itself, not a looked-up child, so it needs no null
                    // check or id step.
                    ConstraintLayout container = (ConstraintLayout) rootView;
                    id = 2131365586;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = 2131365772;
                        // No cast here, so any view type is accepted under this id; only its
                        // absence fails.
                        View unusedId = ViewBindings.findChildViewById(rootView, id);
                        if (unusedId != null) {
                            id = 2131365783;
                            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // container is passed both as the root and as the container field,
                                // so rootView and container refer to the same object.
                                return new DialogListBinding(container, cancelButton, confirmButton, list, container, titleText, unusedId, footerText);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, giving the name of the first missing view in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
