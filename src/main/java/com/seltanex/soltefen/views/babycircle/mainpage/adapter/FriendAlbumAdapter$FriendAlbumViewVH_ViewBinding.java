/*
 * Binds FriendAlbumViewVH's fields to views in its grid cell layout and sends taps on the item
 * frame to the holder's onClick. It implements Unbinder directly with no superclass binding.
 * unbind clears every field and the listener, and it can run only once.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FriendAlbumAdapter$FriendAlbumViewVH_ViewBinding implements Unbinder {
    private FriendAlbumAdapter.FriendAlbumViewVH target;

    private View layoutItemView;

    public FriendAlbumAdapter$FriendAlbumViewVH_ViewBinding(FriendAlbumAdapter.FriendAlbumViewVH target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or has
        // another view type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.imgChecked = Utils.findRequiredView(source, R.id.imgChecked, "field 'imgChecked'");

        View view;
        // The item frame is both a field and the click target. It is found once as a plain View,
        // kept for unbinding, and cast for the field.
        view = Utils.findRequiredView(source, R.id.layoutItem, "field 'layoutItem' and method 'onClick'");
        target.layoutItem = Utils.castView(view, R.id.layoutItem, "field 'layoutItem'", FrameLayout.class);
        layoutItemView = view;
        // Rapid repeat taps are filtered before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
        target.imgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'imgStar'", ImageView.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        target.imgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'imgComment'", ImageView.class);
        target.tvStackCount = Utils.findRequiredViewAsType(source, R.id.tvStackCount, "field 'tvStackCount'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendAlbumAdapter.FriendAlbumViewVH target = this.target;
        // The null check makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvDuration = null;
        target.imgChecked = null;
        target.layoutItem = null;
        target.layoutImage = null;
        target.imgStar = null;
        target.imgLike = null;
        target.imgComment = null;
        target.tvStackCount = null;

        // Clearing the listener breaks the item view's reference back to the holder.
        layoutItemView.setOnClickListener(null);
        layoutItemView = null;
    }
}
