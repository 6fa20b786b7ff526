/*
 * Wires an ItemViewVH to the views of its grid-cell layout. The constructor looks up each required
 * view by id and stores it in the holder's fields. It also attaches a debounced click listener to
 * imageView that calls the holder's onClick with the tapped view. unbind reverses this by nulling
 * every field and the listener, and throws if the bindings were already cleared.
 */
package com.seltanex.soltefen.views.ImageTag.certificate.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public class CertificateCategoryAdapter$ItemViewVH_ViewBinding implements Unbinder {
    private CertificateCategoryAdapter.ItemViewVH target;

    private View view7f0b022c;

    @UiThread
    public CertificateCategoryAdapter$ItemViewVH_ViewBinding(final CertificateCategoryAdapter.ItemViewVH target, View source) {
        this.target = target;

        View view;
        target.root = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'root'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
        // imageView is both a field and a click target, so the same looked-up view is cast to
        // NoGoneImageView for the field and also kept in view7f0b022c so its listener can be
        // removed later; a view of another type fails the cast here.
        target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", NoGoneImageView.class);
        view7f0b022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        // imgChecked is kept as a plain View, so no type check or cast is applied to it.
        target.imgChecked = Utils.findRequiredView(source, R.id.imgChecked, "field 'imgChecked'");
        target.imgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'imgStar'", ImageView.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        target.imgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'imgComment'", ImageView.class);
        target.tvStackCount = Utils.findRequiredViewAsType(source, R.id.tvStackCount, "field 'tvStackCount'", TextView.class);
        target.uploadingTv = Utils.findRequiredViewAsType(source, R.id.tv_uploading, "field 'uploadingTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is nulled, so the holder's fields can
        // still be cleared through it.
        CertificateCategoryAdapter.ItemViewVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.imageView = null;
        target.tvDuration = null;
        target.imgChecked = null;
        target.imgStar = null;
        target.imgLike = null;
        target.imgComment = null;
        target.tvStackCount = null;
        target.uploadingTv = null;

        view7f0b022c.setOnClickListener(null);
        view7f0b022c = null;
    }
}
