/*
 * Wraps the online_gallery_change_baby_menu layout, whose root is the only view it exposes.
 * inflate creates the layout, and bind wraps the root without looking up any children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class OnlineGalleryChangeBabyMenuBinding implements ViewBinding {
    private final LinearLayout rootView;

    private OnlineGalleryChangeBabyMenuBinding(LinearLayout rootView2) {
        this.rootView = rootView2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OnlineGalleryChangeBabyMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * The parent only supplies layout params during inflation. The root is added afterwards when
     * attachToParent is true, and that case needs a non-null parent.
     */
    public static OnlineGalleryChangeBabyMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.online_gallery_change_baby_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects a null root with a NullPointerException whose message is rootView. Any non-null root
     * is cast to LinearLayout, so a root of another type throws ClassCastException.
     */
    public static OnlineGalleryChangeBabyMenuBinding bind(View rootView2) {
        if (rootView2 != null) {
            return new OnlineGalleryChangeBabyMenuBinding((LinearLayout) rootView2);
        }
        throw new NullPointerException("rootView");
    }
}
