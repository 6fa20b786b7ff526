/*
 * Wraps a ConstraintLayout screen that combines a press image button, a press-text button, an
 * inner ConstraintLayout, an image, two texts and a video view. The single-argument inflate
 * delegates to the three-argument one with no parent and no attachment; that one inflates the
 * layout resource, optionally adds the root to parent, and hands it to bind. bind checks the seven
 * children one by one and stops at the first missing view.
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

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class THVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PressImageView imageButton;
    @NonNull
    public final PressTextView actionButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final THVideo2022View videoView;

    public THVideoBinding(@NonNull ConstraintLayout rootView, @NonNull PressImageView imageButton,
                          @NonNull PressTextView actionButton, @NonNull ConstraintLayout container,
                          @NonNull ImageView image, @NonNull TextView textOne, @NonNull TextView textTwo,
                          @NonNull THVideo2022View videoView) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.actionButton = actionButton;
        this.container = container;
        this.image = image;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static THVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root is inflated without parent layout params and left
        // detached, so the caller must add it to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static THVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Attachment is deferred until after inflation so parent still supplies layout params when
        // given.
        View root = inflater.inflate(2131558477, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static THVideoBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup; if the fifth lookup fails, for example, the message names
        // the textOne id.
        id = 2131362504;
        PressImageView imageButton = (PressImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageButton != null) {
            id = 2131362554;
            PressTextView actionButton = (PressTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = 2131362845;
                // Unlike the container in DialogListBinding, this container is a separate child
                // found by id rather than the root itself.
                ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = 2131363951;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = 2131366150;
                        TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textOne != null) {
                            id = 2131366172;
                            TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textTwo != null) {
                                id = 2131366347;
                                THVideo2022View videoView = (THVideo2022View) ViewBindings.findChildViewById(rootView, id);
                                if (videoView != null) {
                                    // Every field is final and non-null once this constructor
                                    // runs, since each value was null-checked above.
                                    return new THVideoBinding((ConstraintLayout) rootView, imageButton, actionButton, container, image,
                                            textOne, textTwo, videoView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup lands here with id holding the id that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
