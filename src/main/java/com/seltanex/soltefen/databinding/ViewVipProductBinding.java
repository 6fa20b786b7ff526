/*
 * Binds the view_vip_product layout, whose root is a ShadowView from the com.loopeer.shadow
 * library, with seven required children inside it. The inflate overloads load the layout and pass
 * the root to bind. Bind finds each child by id, stops at the first one missing and throws with
 * its resource name. Otherwise it returns a binding holding the root and all seven children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.loopeer.shadow.ShadowView;

public final class ViewVipProductBinding implements ViewBinding {
    @NonNull
    private final ShadowView rootView;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final LinearLayout layoutPrice;

    /**
     * productRoot is a RelativeLayout child found by its own id, separate from the ShadowView
     * returned by getRoot.
     */
    @NonNull
    public final RelativeLayout productRoot;

    @NonNull
    public final TextView tvMonthUnit;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceType;

    @NonNull
    public final TextView tvPriceUnit;

    /**
     * Only bind calls this, after all seven lookups succeeded, so no field is null.
     */
    private ViewVipProductBinding(@NonNull ShadowView rootView, @NonNull ImageView ivTag,
            @NonNull LinearLayout layoutPrice, @NonNull RelativeLayout productRoot,
            @NonNull TextView tvMonthUnit, @NonNull TextView tvPrice, @NonNull TextView tvPriceType,
            @NonNull TextView tvPriceUnit) {
        this.rootView = rootView;
        this.ivTag = ivTag;
        this.layoutPrice = layoutPrice;
        this.productRoot = productRoot;
        this.tvMonthUnit = tvMonthUnit;
        this.tvPrice = tvPrice;
        this.tvPriceType = tvPriceType;
        this.tvPriceUnit = tvPriceUnit;
    }

    @NonNull
    @Override
    public ShadowView getRoot() {
        // The root is typed as ShadowView, the class bind cast it to, rather than a plain View.
        return rootView;
    }

    @NonNull
    public static ViewVipProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVipProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_vip_product, parent, false);
        // A non-null parent is required here, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVipProductBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Lookups run in the order iv_tag to tv_price_unit. If, say, tv_price is missing, the four
        // views found before it are dropped, and id still holds R.id.tv_price when control leaves
        // the block.
        missingId: {
            id = R.id.iv_tag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.layout_price;
            LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrice == null) {
                break missingId;
            }

            id = R.id.product_root;
            RelativeLayout productRoot = ViewBindings.findChildViewById(rootView, id);
            if (productRoot == null) {
                break missingId;
            }

            id = R.id.tv_month_unit;
            TextView tvMonthUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthUnit == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_type;
            TextView tvPriceType = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceType == null) {
                break missingId;
            }

            id = R.id.tv_price_unit;
            TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceUnit == null) {
                break missingId;
            }

            // The root must itself be a ShadowView, or this cast throws ClassCastException even
            // though every child was found.
            return new ViewVipProductBinding((ShadowView) rootView, ivTag, layoutPrice, productRoot,
                    tvMonthUnit, tvPrice, tvPriceType, tvPriceUnit);
        }
        // Reached only by a break, never after a successful return, so id always names a lookup
        // that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
