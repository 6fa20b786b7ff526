/*
 * Binds the product_detail_item_view layout, whose only view is an ImageView root, so there are no
 * children to look up. inflate builds the tree, and bind wraps the root, storing it both as
 * rootView and as image.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class ProductDetailItemViewBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView image;

    private ProductDetailItemViewBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDetailItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_detail_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductDetailItemViewBinding bind(@NonNull View rootView) {
        // This explicit check runs despite the @NonNull annotation. A null view therefore fails
        // here, before the cast, with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // image and the root are one object. The cast throws ClassCastException if the bound view
        // is not an ImageView.
        ImageView image = (ImageView) rootView;

        return new ProductDetailItemViewBinding((ImageView) rootView, image);
    }
}
