/*
 * Connects PhotoLocalGridImageView to its inflated layout. The constructor looks up each child by
 * id, stores it in the cell's fields and attaches listeners: taps on the root and checkbox go to
 * onViewClick and a long press on the root goes to onViewLongClick. It keeps the root and checkbox
 * views so unbind can later detach those listeners and clear every field.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PhotoLocalGridImageView_ViewBinding implements Unbinder {
    /**
     * Cell being bound; null after unbind, which marks the binding as already cleared.
     */
    private PhotoLocalGridImageView target;

    private View rootView;
    private View cbView;

    @UiThread
    public PhotoLocalGridImageView_ViewBinding(PhotoLocalGridImageView target) {
        // The cell inflates its layout into itself, so it serves as both target and the view to
        // search.
        this(target, target);
    }

    @UiThread
    public PhotoLocalGridImageView_ViewBinding(final PhotoLocalGridImageView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // methods in that error message.
        view = Utils.findRequiredView(source, R.id.photo_local_grid_iv_root, "field 'mRoot', method 'onViewClick', and method 'onViewLongClick'");
        target.mRoot = Utils.castView(view, R.id.photo_local_grid_iv_root, "field 'mRoot'", RelativeLayout.class);
        rootView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding the
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns the cell's own result, so the cell decides whether the long press is
                // consumed.
                return target.onViewLongClick(v);
            }
        });
        target.mIV = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_iv, "field 'mIV'", ImageView.class);
        target.mMark = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_iv_mark, "field 'mMark'", ImageView.class);
        // mMask is a plain View, so no cast is needed.
        target.mMask = Utils.findRequiredView(source, R.id.photo_local_grid_iv_mask, "field 'mMask'");
        view = Utils.findRequiredView(source, R.id.photo_local_grid_iv_cb, "field 'mCB' and method 'onViewClick'");
        target.mCB = Utils.castView(view, R.id.photo_local_grid_iv_cb, "field 'mCB'", ImageView.class);
        cbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mDurationTV = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_tv_duration, "field 'mDurationTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoLocalGridImageView target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mIV = null;
        target.mMark = null;
        target.mMask = null;
        target.mCB = null;
        target.mDurationTV = null;

        // Detaching the listeners ensures the views no longer hold callbacks into the cleared
        // target.
        rootView.setOnClickListener(null);
        rootView.setOnLongClickListener(null);
        rootView = null;
        cbView.setOnClickListener(null);
        cbView = null;
    }
}
