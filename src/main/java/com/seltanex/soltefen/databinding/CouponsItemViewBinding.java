/*
 * Binds the coupons_item_view layout, a FrameLayout root with seven required children, to typed
 * fields that include the project's AutoResizeTextView. inflate creates the tree and hands its
 * root to bind. bind resolves the ids in field order and either returns a complete binding or
 * throws a NullPointerException carrying the resource name of the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AutoResizeTextView;

/**
 * Each instance keeps references into one inflated tree; binding another tree needs a new call to
 * bind or inflate.
 */
public final class CouponsItemViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout bgLayout;

    @NonNull
    public final TextView couponId;

    @NonNull
    public final TextView currencySymbol;

    @NonNull
    public final AutoResizeTextView discount;

    @NonNull
    public final TextView endDate;

    @NonNull
    public final ImageView expired;

    @NonNull
    public final TextView limitation;

    private CouponsItemViewBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bgLayout,
            @NonNull TextView couponId, @NonNull TextView currencySymbol,
            @NonNull AutoResizeTextView discount, @NonNull TextView endDate,
            @NonNull ImageView expired, @NonNull TextView limitation) {
        this.rootView = rootView;
        this.bgLayout = bgLayout;
        this.couponId = couponId;
        this.currencySymbol = currencySymbol;
        this.discount = discount;
        this.endDate = endDate;
        this.expired = expired;
        this.limitation = limitation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent and attachToParent false, the root gets layout params derived from that parent
     * but is not added to it, which leaves the adding to the caller.
     */
    @NonNull
    public static CouponsItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.coupons_item_view, parent, false);
        if (attachToParent) {
            // Attaching requires parent to be non-null, since addView is called on it without a
            // check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponsItemViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // bg_layout is searched first, so it is the one named when several children are
            // absent.
            id = R.id.bg_layout;
            RelativeLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
            if (bgLayout == null) {
                break missingId;
            }

            id = R.id.coupon_id;
            TextView couponId = ViewBindings.findChildViewById(rootView, id);
            if (couponId == null) {
                break missingId;
            }

            id = R.id.currency_symbol;
            TextView currencySymbol = ViewBindings.findChildViewById(rootView, id);
            if (currencySymbol == null) {
                break missingId;
            }

            id = R.id.discount;
            // The assignment fixes the cast, so an element with this id of a class other than
            // AutoResizeTextView throws ClassCastException here.
            AutoResizeTextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = R.id.end_date;
            TextView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.expired;
            ImageView expired = ViewBindings.findChildViewById(rootView, id);
            if (expired == null) {
                break missingId;
            }

            id = R.id.limitation;
            TextView limitation = ViewBindings.findChildViewById(rootView, id);
            if (limitation == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point. The cast needs the root to be a
            // FrameLayout, or a ClassCastException results.
            return new CouponsItemViewBinding((FrameLayout) rootView, bgLayout, couponId,
                    currencySymbol, discount, endDate, expired, limitation);
        }
        // For a missing end_date, id still holds R.id.end_date and the message ends with its name
        // in package:id/end_date form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
