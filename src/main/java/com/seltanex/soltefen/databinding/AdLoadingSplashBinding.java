/*
 * Inflates the splash ad loading layout and wraps it with typed references to a skip button and an
 * ad image. The root ConstraintLayout is exposed twice: privately through getRoot and publicly as
 * adLaunchShowRoot. Both inflate overloads end in bind, which throws a NullPointerException naming
 * the first missing child or returns a binding with every field set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.bl.BLPressTextView;

public final class AdLoadingSplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind assigns the root itself here rather than a
     * child.
     */
    @NonNull
    public final ConstraintLayout adLaunchShowRoot;

    @NonNull
    public final BLPressTextView btnSkip;

    @NonNull
    public final ImageView ivAD;

    private AdLoadingSplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout adLaunchShowRoot, @NonNull BLPressTextView btnSkip,
            @NonNull ImageView ivAD) {
        this.rootView = rootView;
        this.adLaunchShowRoot = adLaunchShowRoot;
        this.btnSkip = btnSkip;
        this.ivAD = ivAD;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdLoadingSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdLoadingSplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only and attaching happens below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ad_loading_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdLoadingSplashBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when both children exist.
            ConstraintLayout adLaunchShowRoot = (ConstraintLayout) rootView;

            // btnSkip is checked before ivAD, so when both are missing the message names btnSkip.
            id = R.id.btnSkip;
            BLPressTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.ivAD;
            ImageView ivAD = ViewBindings.findChildViewById(rootView, id);
            if (ivAD == null) {
                break missingId;
            }

            return new AdLoadingSplashBinding((ConstraintLayout) rootView, adLaunchShowRoot,
                    btnSkip, ivAD);
        }
        // Resolves the int id to its package:type/entry name so the message points at the layout
        // entry that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
