/*
 * Wraps the product_variant_item layout, which consists only of a TextView root exposed as
 * tvVariantName. Both inflate overloads create the view and call bind, which checks for null and
 * casts the root. No child lookup takes place, so bind cannot fail on a missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class ProductVariantItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvVariantName;

    private ProductVariantItemBinding(@NonNull TextView rootView,
            @NonNull TextView tvVariantName) {
        this.rootView = rootView;
        this.tvVariantName = tvVariantName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductVariantItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false returns the TextView itself with layout
        // params taken from parent. When attachToParent is true, addView then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.product_variant_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductVariantItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tvVariantName aliases the root, so getRoot and this field return the same TextView. The
        // cast throws ClassCastException for any other view type.
        TextView tvVariantName = (TextView) rootView;

        return new ProductVariantItemBinding((TextView) rootView, tvVariantName);
    }
}
