/*
 * Gives typed access to a ConstraintLayout row made of an icon, a title, a subtitle and a
 * press-text action button. inflate turns a layout resource into a view tree, optionally attaches
 * it to parent, and passes its root to bind. bind resolves the four children in order and builds
 * the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;

public final class PressTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final PressTextView actionButton;

    public PressTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
                            @NonNull TextView titleText, @NonNull TextView subtitleText,
                            @NonNull PressTextView actionButton) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PressTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating with parent but false obtains layout params from parent without attaching;
        // attachment, if asked for, happens next so bind sees the same tree either way.
        View root = inflater.inflate(2131559224, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PressTextBinding bind(@NonNull View rootView) {
        int id;
        id = 2131362187;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            // This title id is the same value LinearLoadingBinding uses for its title, so both
            // layouts expose a view under one shared id.
            id = 2131362705;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = 2131362952;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = 2131363069;
                    PressTextView actionButton = (PressTextView) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        return new PressTextBinding((ConstraintLayout) rootView, iconView, titleText, subtitleText, actionButton);
                    }
                }
            }
        }
        // On any null lookup, id names the view that failed; getResourceName converts it to text
        // for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
