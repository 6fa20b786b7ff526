/*
 * Binds the clip_square_activity layout, whose root is a RelativeLayout, to seven typed child
 * views, among them the project's ClipSquareView and ClipSquareImageView. inflate builds the view
 * tree and passes its root to bind. bind searches for each id in declaration order and constructs
 * the binding only once all seven are found. A missing view stops the search at that id and is
 * reported by resource name in a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.clip_photo.ClipSquareImageView;
import com.seltanex.soltefen.widgets.clip_photo.ClipSquareView;

/**
 * Holds nothing but view references, all final and assigned in the private constructor that bind
 * calls.
 */
public final class ClipSquareActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clFullImage;

    @NonNull
    public final TextView clipSquareCancelIV;

    @NonNull
    public final ClipSquareView clipSquareClipMask;

    @NonNull
    public final ClipSquareImageView clipSquareClipView;

    @NonNull
    public final ImageView clipSquareCutBtn;

    @NonNull
    public final TextView clipSquareDoneBtn;

    @NonNull
    public final ImageView clipSquareIV;

    private ClipSquareActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clFullImage, @NonNull TextView clipSquareCancelIV,
            @NonNull ClipSquareView clipSquareClipMask, @NonNull ClipSquareImageView clipSquareClipView,
            @NonNull ImageView clipSquareCutBtn, @NonNull TextView clipSquareDoneBtn,
            @NonNull ImageView clipSquareIV) {
        this.rootView = rootView;
        this.clFullImage = clFullImage;
        this.clipSquareCancelIV = clipSquareCancelIV;
        this.clipSquareClipMask = clipSquareClipMask;
        this.clipSquareClipView = clipSquareClipView;
        this.clipSquareCutBtn = clipSquareCutBtn;
        this.clipSquareDoneBtn = clipSquareDoneBtn;
        this.clipSquareIV = clipSquareIV;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClipSquareActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), giving a detached root that the caller
        // must add or set as content itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClipSquareActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true the root is added below, which
        // needs a non-null parent or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.clip_square_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClipSquareActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups go in a fixed order, so when several views are missing only the first of
            // them, starting from cl_full_image, appears in the exception.
            id = R.id.cl_full_image;
            ConstraintLayout clFullImage = ViewBindings.findChildViewById(rootView, id);
            if (clFullImage == null) {
                break missingId;
            }

            id = R.id.clipSquare_cancelIV;
            TextView clipSquareCancelIV = ViewBindings.findChildViewById(rootView, id);
            if (clipSquareCancelIV == null) {
                break missingId;
            }

            id = R.id.clipSquare_clipMask;
            // The target type decides the cast, so an element with this id that is not a
            // ClipSquareView fails with ClassCastException here.
            ClipSquareView clipSquareClipMask = ViewBindings.findChildViewById(rootView, id);
            if (clipSquareClipMask == null) {
                break missingId;
            }

            id = R.id.clipSquare_clipView;
            ClipSquareImageView clipSquareClipView = ViewBindings.findChildViewById(rootView, id);
            if (clipSquareClipView == null) {
                break missingId;
            }

            id = R.id.clipSquare_cutBtn;
            ImageView clipSquareCutBtn = ViewBindings.findChildViewById(rootView, id);
            if (clipSquareCutBtn == null) {
                break missingId;
            }

            id = R.id.clipSquare_doneBtn;
            TextView clipSquareDoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (clipSquareDoneBtn == null) {
                break missingId;
            }

            id = R.id.clipSquare_IV;
            ImageView clipSquareIV = ViewBindings.findChildViewById(rootView, id);
            if (clipSquareIV == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views. The root is cast to
            // RelativeLayout, which throws ClassCastException if the layout root is of another
            // class.
            return new ClipSquareActivityBinding((RelativeLayout) rootView, clFullImage,
                    clipSquareCancelIV, clipSquareClipMask, clipSquareClipView, clipSquareCutBtn,
                    clipSquareDoneBtn, clipSquareIV);
        }
        // Reached only through a break, with id still holding the last id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
