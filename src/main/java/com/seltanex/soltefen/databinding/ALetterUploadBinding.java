/*
 * Binds the a_letter_upload layout, rooted in a LinearLayout, to eleven typed child views: three
 * PressTextViews, five ImageViews, a THHorizontalProgressBar and two TextViews. The inflate
 * overloads inflate the layout unattached, optionally add it to a parent, then call bind; bind
 * also works on a tree inflated elsewhere. bind fills every field or none, throwing for the first
 * id it cannot find, so code holding a binding can use each field without null checks.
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
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

public final class ALetterUploadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PressTextView btnRetry;

    @NonNull
    public final PressTextView btnToBox;

    @NonNull
    public final PressTextView btnToHome;

    @NonNull
    public final ImageView ivCloud1;

    @NonNull
    public final ImageView ivCloud2;

    @NonNull
    public final ImageView ivDone;

    @NonNull
    public final ImageView ivPlane;

    @NonNull
    public final ImageView ivShadow;

    /**
     * bind requires the view with this id to be a THHorizontalProgressBar; the generic result of
     * findChildViewById is cast at the assignment, so a view of another type fails there with a
     * ClassCastException.
     */
    @NonNull
    public final THHorizontalProgressBar pgbUpload;

    @NonNull
    public final TextView tvDoneHint;

    @NonNull
    public final TextView tvHint;

    /**
     * Private so that a binding can only come from bind, after every view has been found.
     */
    private ALetterUploadBinding(@NonNull LinearLayout rootView, @NonNull PressTextView btnRetry,
            @NonNull PressTextView btnToBox, @NonNull PressTextView btnToHome,
            @NonNull ImageView ivCloud1, @NonNull ImageView ivCloud2, @NonNull ImageView ivDone,
            @NonNull ImageView ivPlane, @NonNull ImageView ivShadow,
            @NonNull THHorizontalProgressBar pgbUpload, @NonNull TextView tvDoneHint,
            @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.btnToBox = btnToBox;
        this.btnToHome = btnToHome;
        this.ivCloud1 = ivCloud1;
        this.ivCloud2 = ivCloud2;
        this.ivDone = ivDone;
        this.ivPlane = ivPlane;
        this.ivShadow = ivShadow;
        this.pgbUpload = pgbUpload;
        this.tvDoneHint = tvDoneHint;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ALetterUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the attach branch calls addView
     * on it.
     */
    @NonNull
    public static ALetterUploadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a_letter_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after the optional addView means that when bind throws, the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ALetterUploadBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Lookups run in constructor order; if ivPlane is missing, the first six succeed, the
        // break leaves id at R.id.ivPlane and the remaining four ids are never checked.
        missingId: {
            id = R.id.btnRetry;
            PressTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.btnToBox;
            PressTextView btnToBox = ViewBindings.findChildViewById(rootView, id);
            if (btnToBox == null) {
                break missingId;
            }

            id = R.id.btnToHome;
            PressTextView btnToHome = ViewBindings.findChildViewById(rootView, id);
            if (btnToHome == null) {
                break missingId;
            }

            id = R.id.ivCloud1;
            ImageView ivCloud1 = ViewBindings.findChildViewById(rootView, id);
            if (ivCloud1 == null) {
                break missingId;
            }

            id = R.id.ivCloud2;
            ImageView ivCloud2 = ViewBindings.findChildViewById(rootView, id);
            if (ivCloud2 == null) {
                break missingId;
            }

            id = R.id.ivDone;
            ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.ivPlane;
            ImageView ivPlane = ViewBindings.findChildViewById(rootView, id);
            if (ivPlane == null) {
                break missingId;
            }

            id = R.id.ivShadow;
            ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivShadow == null) {
                break missingId;
            }

            id = R.id.pgbUpload;
            THHorizontalProgressBar pgbUpload = ViewBindings.findChildViewById(rootView, id);
            if (pgbUpload == null) {
                break missingId;
            }

            id = R.id.tvDoneHint;
            TextView tvDoneHint = ViewBindings.findChildViewById(rootView, id);
            if (tvDoneHint == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Only reachable when none of the eleven lookups broke out of the block; the cast
            // makes a root that is not a LinearLayout fail here.
            return new ALetterUploadBinding((LinearLayout) rootView, btnRetry, btnToBox, btnToHome,
                    ivCloud1, ivCloud2, ivDone, ivPlane, ivShadow, pgbUpload, tvDoneHint, tvHint);
        }
        // id still holds the value from the failed lookup, and getResourceName turns it into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
