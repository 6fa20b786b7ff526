/*
 * Wires TagDetailAlbumVH to its row layout. It finds the two divider views, attaches a click
 * listener to each of the three image views that forwards to the holder's onClick, and fills the
 * four three-element arrays by id in slot order 1, 2, 3. Each image view is looked up twice, once
 * for its listener and once for the imageViews array. unbind clears every holder field, detaches
 * the listeners, and can run only once.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public class TagDetailAlbumVH_ViewBinding implements Unbinder {
    private TagDetailAlbumVH target;

    /**
     * These three views are kept so that unbind can remove the click listeners attached here.
     */
    private View imageView1;
    private View imageView2;
    private View imageView3;

    public TagDetailAlbumVH_ViewBinding(TagDetailAlbumVH target, View source) {
        this.target = target;

        target.divideLayout = Utils.findRequiredViewAsType(source, R.id.divide_layout, "field 'divideLayout'", ViewGroup.class);
        // rightDivide is a plain View, so it needs no typed lookup.
        target.rightDivide = Utils.findRequiredView(source, R.id.right_divide, "field 'rightDivide'");
        View view;
        view = Utils.findRequiredView(source, R.id.imageView1, "method 'onClick'");
        imageView1 = view;
        // The butterknife debouncing listener drops a click that arrives while an earlier
        // debounced click is still pending, so a fast double tap opens the viewer only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView2, "method 'onClick'");
        imageView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView3, "method 'onClick'");
        imageView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A required lookup fails on a missing view, so each array holds three entries. Their
        // order matches the slot index that init uses and stores in the indicator tag.
        target.imageViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageViews'", NoGoneImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageViews'", NoGoneImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageViews'", NoGoneImageView.class));
        target.tvDurations = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tvDuration1, "field 'tvDurations'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvDuration2, "field 'tvDurations'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tvDuration3, "field 'tvDurations'", TextView.class));
        target.layoutItems = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.layoutItem1, "field 'layoutItems'", ViewGroup.class),
                Utils.findRequiredViewAsType(source, R.id.layoutItem2, "field 'layoutItems'", ViewGroup.class),
                Utils.findRequiredViewAsType(source, R.id.layoutItem3, "field 'layoutItems'", ViewGroup.class));
        target.tagMarkIvs = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_tag_mark1, "field 'tagMarkIvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_tag_mark2, "field 'tagMarkIvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_tag_mark3, "field 'tagMarkIvs'", TextView.class));
    }

    @Override
    public void unbind() {
        TagDetailAlbumVH target = this.target;
        // target is set to null on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divideLayout = null;
        target.rightDivide = null;
        target.imageViews = null;
        target.tvDurations = null;
        target.layoutItems = null;
        target.tagMarkIvs = null;

        // Removing the listeners stops the views from calling onClick on a holder whose fields are
        // now null.
        imageView1.setOnClickListener(null);
        imageView1 = null;
        imageView2.setOnClickListener(null);
        imageView2 = null;
        imageView3.setOnClickListener(null);
        imageView3 = null;
    }
}
