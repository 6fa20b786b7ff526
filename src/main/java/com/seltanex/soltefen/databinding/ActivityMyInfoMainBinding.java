/*
 * Wraps the root of the activity_my_info_main layout with no child references, so inflate and bind
 * only build the tree, optionally attach it, and keep the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class ActivityMyInfoMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivityMyInfoMainBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyInfoMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyInfoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_info_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyInfoMainBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, and with no child lookups nothing else would touch
        // rootView, so this explicit check is what rejects null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No cast is made, so a root of any View class is accepted.
        return new ActivityMyInfoMainBinding(rootView);
    }
}
