/*
 * Binds the improve_baby_avatar_activity layout, whose LinearLayout root holds a PressTextView
 * button, an image and two text views. inflate builds the tree and optionally attaches it, and
 * bind finds the four children by id in a fixed order, returning a binding only when all exist.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * A view binding class for the layout "@layout/improve_baby_avatar_activity".
 */
@SuppressWarnings("unused")
public final class ImproveBabyAvatarActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as PressTextView, so a view with this id that has another class fails with
     * ClassCastException during bind.
     */
    public final PressTextView improveAvatarBtn;

    public final ImageView improveAvatarIv;

    public final TextView improveAvatarTitle;

    public final TextView improveAvatarTxt;

    private ImproveBabyAvatarActivityBinding(@NonNull LinearLayout rootView,
            @NonNull PressTextView improveAvatarBtn, @NonNull ImageView improveAvatarIv,
            @NonNull TextView improveAvatarTitle, @NonNull TextView improveAvatarTxt) {
        this.rootView = rootView;
        this.improveAvatarBtn = improveAvatarBtn;
        this.improveAvatarIv = improveAvatarIv;
        this.improveAvatarTitle = improveAvatarTitle;
        this.improveAvatarTxt = improveAvatarTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImproveBabyAvatarActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImproveBabyAvatarActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the next step, so bind receives the layout's own root rather than
        // the parent.
        View root = inflater.inflate(R.layout.improve_baby_avatar_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImproveBabyAvatarActivityBinding bind(@NonNull View rootView) {
        int id;
        // Order is improve_avatar_btn, improve_avatar_iv, improve_avatar_title,
        // improve_avatar_txt; for example, if the title is missing, id ends as
        // improve_avatar_title and the text lookup is skipped.
        missingId: {
            id = R.id.improve_avatar_btn;
            PressTextView improveAvatarBtn = ViewBindings.findChildViewById(rootView, id);
            if (improveAvatarBtn == null) {
                break missingId;
            }

            id = R.id.improve_avatar_iv;
            ImageView improveAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (improveAvatarIv == null) {
                break missingId;
            }

            id = R.id.improve_avatar_title;
            TextView improveAvatarTitle = ViewBindings.findChildViewById(rootView, id);
            if (improveAvatarTitle == null) {
                break missingId;
            }

            id = R.id.improve_avatar_txt;
            TextView improveAvatarTxt = ViewBindings.findChildViewById(rootView, id);
            if (improveAvatarTxt == null) {
                break missingId;
            }

            // Casting the root after the four lookups means a wrong root type throws
            // ClassCastException even when every child exists.
            return new ImproveBabyAvatarActivityBinding((LinearLayout) rootView, improveAvatarBtn,
                    improveAvatarIv, improveAvatarTitle, improveAvatarTxt);
        }
        // Turns the numeric id left from the failed check into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
