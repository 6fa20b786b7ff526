/*
 * Binds an inflated ConstraintLayout root to a title text and a subtitle text. bind, the only
 * factory, looks both up by id and returns the binding, or throws with the name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                          @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned per lookup; if titleText is found but subtitleText is not, the message
        // names the subtitle id.
        id = 2131364280;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = 2131365797;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // Casting the root fails with ClassCastException when it is not a
                // ConstraintLayout.
                return new TwoTextBinding((ConstraintLayout) rootView, titleText, subtitleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
