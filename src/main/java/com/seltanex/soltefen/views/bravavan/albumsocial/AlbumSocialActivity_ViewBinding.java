/*
 * Connects AlbumSocialActivity's fields to the views in its layout and routes clicks on the shop
 * entry view to clickShopEnterBtn. The constructor looks up each view by id in source and assigns
 * it to the target, keeping the shop entry view so unbind can detach its listener later. unbind
 * runs once: it clears the target reference first, then nulls the four bound fields and removes
 * the click listener, so a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ShopEnterDragView;

import binding.ClickListener;
import binding.ViewFinder;

public class AlbumSocialActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    public AlbumSocialActivity target;

    public View viewShopEnter;

    @UiThread
    public AlbumSocialActivity_ViewBinding(final AlbumSocialActivity target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.shop_enter, "field 'mShopEnterIV' and method 'clickShopEnterBtn'");
        target.mShopEnterIV = ViewFinder.castView(view, R.id.shop_enter, "field 'mShopEnterIV'", ShopEnterDragView.class);
        // Kept only so unbind can remove the click listener; null afterwards.
        viewShopEnter = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShopEnterBtn(p0);
            }
        });
        target.mRoot = ViewFinder.findRequiredViewAsType(source, R.id.rootMoveGroup, "field 'mRoot'", ViewGroup.class);
        target.mVP = ViewFinder.findRequiredViewAsType(source, R.id.viewPager, "field 'mVP'", ViewPager2.class);
        target.composeView = ViewFinder.findRequiredViewAsType(source, R.id.compose_view, "field 'composeView'", ComposeView.class);
    }

    @Override
    public void unbind() {
        AlbumSocialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopEnterIV = null;
        target.mRoot = null;
        target.mVP = null;
        target.composeView = null;

        viewShopEnter.setOnClickListener(null);
        viewShopEnter = null;
    }
}
