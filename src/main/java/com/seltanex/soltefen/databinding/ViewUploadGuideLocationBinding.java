/*
 * Binds the view_upload_guide_location layout, whose root is a LinearLayout and which exposes no
 * child views; both inflate overloads load the layout, and bind checks and wraps the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class ViewUploadGuideLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewUploadGuideLocationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUploadGuideLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUploadGuideLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply the root's layout
        // params, while adding the view stays with the caller.
        View root = inflater.inflate(R.layout.view_upload_guide_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUploadGuideLocationBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not checked at run time, so null is rejected here; a root that
        // is not a LinearLayout fails at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewUploadGuideLocationBinding((LinearLayout) rootView);
    }
}
