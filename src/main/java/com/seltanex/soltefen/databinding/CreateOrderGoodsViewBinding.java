/*
 * Binds the create_order_goods_view layout, a RelativeLayout row with a selection checkbox, goods
 * name, detail and price texts, an image, count texts with plus and minus controls, and a split
 * line. Both inflate overloads hand the inflated root to bind. bind looks up fourteen required
 * children in a fixed order and builds the binding only when all of them exist. The first absent
 * child ends the lookup and is reported by its resource name, so callers never receive a binding
 * with a null field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class CreateOrderGoodsViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox btnSelect;

    /**
     * Typed as plain View, so any view class with this ID satisfies the lookup; widget-specific
     * methods need a cast.
     */
    @NonNull
    public final View checkboxClickArea;

    @NonNull
    public final TextView count;

    /**
     * A second count TextView separate from count; bind requires both.
     */
    @NonNull
    public final TextView count2;

    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final TextView goodsDetail;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView goodsOriginalPrice;

    @NonNull
    public final TextView goodsPrice;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView inactiveItem;

    @NonNull
    public final TextView minus;

    @NonNull
    public final TextView plus;

    /**
     * Also a plain View, matched only by ID.
     */
    @NonNull
    public final View splitLine;

    /**
     * Private so the null checks in bind cannot be bypassed; the argument order must match the
     * call at the end of bind.
     */
    private CreateOrderGoodsViewBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBox btnSelect, @NonNull View checkboxClickArea, @NonNull TextView count,
            @NonNull TextView count2, @NonNull LinearLayout countLayout, @NonNull TextView goodsDetail,
            @NonNull TextView goodsName, @NonNull TextView goodsOriginalPrice, @NonNull TextView goodsPrice,
            @NonNull ImageView image, @NonNull TextView inactiveItem, @NonNull TextView minus,
            @NonNull TextView plus, @NonNull View splitLine) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.checkboxClickArea = checkboxClickArea;
        this.count = count;
        this.count2 = count2;
        this.countLayout = countLayout;
        this.goodsDetail = goodsDetail;
        this.goodsName = goodsName;
        this.goodsOriginalPrice = goodsOriginalPrice;
        this.goodsPrice = goodsPrice;
        this.image = image;
        this.inactiveItem = inactiveItem;
        this.minus = minus;
        this.plus = plus;
        this.splitLine = splitLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateOrderGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateOrderGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, the root is added with addView
        // instead, and parent must then be non-null. Either way, bind gets the layout's root, not
        // the parent.
        View root = inflater.inflate(R.layout.create_order_goods_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateOrderGoodsViewBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        // Lookups run top to bottom, and each failure breaks out with id set to that child. For
        // example, if btn_select through goods_detail are all found but goods_name is absent, the
        // seventh check breaks and the exception names goods_name; the seven lookups after it
        // never run.
        missingId: {
            id = R.id.btn_select;
            // findChildViewById is generic, so the declared type of each local decides the cast. A
            // view of the wrong class under this ID fails with ClassCastException, not with a
            // missing-ID error.
            CheckBox btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.checkbox_click_area;
            View checkboxClickArea = ViewBindings.findChildViewById(rootView, id);
            if (checkboxClickArea == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.count2;
            TextView count2 = ViewBindings.findChildViewById(rootView, id);
            if (count2 == null) {
                break missingId;
            }

            id = R.id.count_layout;
            LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.goods_detail;
            TextView goodsDetail = ViewBindings.findChildViewById(rootView, id);
            if (goodsDetail == null) {
                break missingId;
            }

            id = R.id.goods_name;
            TextView goodsName = ViewBindings.findChildViewById(rootView, id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.goods_original_price;
            TextView goodsOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (goodsOriginalPrice == null) {
                break missingId;
            }

            id = R.id.goods_price;
            TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
            if (goodsPrice == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.inactive_item;
            TextView inactiveItem = ViewBindings.findChildViewById(rootView, id);
            if (inactiveItem == null) {
                break missingId;
            }

            id = R.id.minus;
            TextView minus = ViewBindings.findChildViewById(rootView, id);
            if (minus == null) {
                break missingId;
            }

            id = R.id.plus;
            TextView plus = ViewBindings.findChildViewById(rootView, id);
            if (plus == null) {
                break missingId;
            }

            id = R.id.split_line;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new CreateOrderGoodsViewBinding((RelativeLayout) rootView, btnSelect,
                    checkboxClickArea, count, count2, countLayout, goodsDetail, goodsName,
                    goodsOriginalPrice, goodsPrice, image, inactiveItem, minus, plus, splitLine);
        }
        // Resolves the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
