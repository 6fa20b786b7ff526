/*
 * Wraps the views of one inflated save-and-buy bar layout so callers reach them as typed fields
 * instead of repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind
 * resolves each required child by ID and fails with an exception naming the first missing one.
 * Otherwise it hands the found views to the private constructor, and getRoot then returns the
 * top-level RelativeLayout.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ShopSaveAndBuyLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final TextView btnBuy;

    @NonNull
    public final TextView btnSave;

    /**
     * Same object as the root view, because bind casts the root itself rather than looking up a
     * child.
     */
    @NonNull
    public final RelativeLayout calendarBottomBarRoot;

    @NonNull
    public final TextView shoppingCart;

    private ShopSaveAndBuyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAdd,
            @NonNull TextView btnBuy, @NonNull TextView btnSave,
            @NonNull RelativeLayout calendarBottomBarRoot, @NonNull TextView shoppingCart) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnBuy = btnBuy;
        this.btnSave = btnSave;
        this.calendarBottomBarRoot = calendarBottomBarRoot;
        this.shoppingCart = shoppingCart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopSaveAndBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the new view is not attached and takes no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopSaveAndBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand below, so the parent only supplies layout
        // params; when attachToParent is true the parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.shop_save_and_buy_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopSaveAndBuyLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before every lookup, so a break leaves it holding the first missing view's ID
        // for the message after the block.
        missingId: {
            id = R.id.btn_add;
            TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a RelativeLayout; any other
            // type throws ClassCastException here.
            RelativeLayout calendarBottomBarRoot = (RelativeLayout) rootView;

            id = R.id.shopping_cart;
            TextView shoppingCart = ViewBindings.findChildViewById(rootView, id);
            if (shoppingCart == null) {
                break missingId;
            }

            return new ShopSaveAndBuyLayoutBinding((RelativeLayout) rootView, btnAdd, btnBuy,
                    btnSave, calendarBottomBarRoot, shoppingCart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
