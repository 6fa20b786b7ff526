/*
 * Binds UploadAlbumVH to its row layout. The constructor attaches a debouncing click listener to
 * each of the three image views that forwards to the holder's onClick. It then fills the holder's
 * six view arrays by resource id, in slot order 1, 2, 3. unbind clears those arrays, detaches the
 * listeners and drops the holder reference, and it can run only once.
 */
package com.seltanex.soltefen.views.ImageTag.upload.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UploadAlbumVH_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the binding as cleared.
     */
    private UploadAlbumVH target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View imageView1View;
    private View imageView2View;
    private View imageView3View;

    public UploadAlbumVH_ViewBinding(final UploadAlbumVH target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing. The description string names the member
        // that needs the view and goes into that error message.
        view = Utils.findRequiredView(source, R.id.imageView1, "method 'onClick'");
        imageView1View = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick, which passes
        // the clicked view on to the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView2, "method 'onClick'");
        imageView2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView3, "method 'onClick'");
        imageView3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The array order fixes the slot index: element 0 is imageView1, and so on. The holder's
        // loops and the indicator tag rely on this order.
        target.imageViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageViews'", ImageView.class));
        // The backgrounds and location markers are only shown or hidden, so they are bound as
        // plain View without a type check.
        target.bottomBgs = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.tag_album_bottom_bg1, "field 'bottomBgs'"),
                Utils.findRequiredView(source, R.id.tag_album_bottom_bg2, "field 'bottomBgs'"),
                Utils.findRequiredView(source, R.id.tag_album_bottom_bg3, "field 'bottomBgs'"));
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
        target.locationItems = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.layoutHasLocation1, "field 'locationItems'"),
                Utils.findRequiredView(source, R.id.layoutHasLocation2, "field 'locationItems'"),
                Utils.findRequiredView(source, R.id.layoutHasLocation3, "field 'locationItems'"));
    }

    @Override
    public void unbind() {
        UploadAlbumVH target = this.target;
        // A second unbind throws instead of failing silently on the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the cleanup, so the binding no longer points at the
        // holder.
        this.target = null;

        target.imageViews = null;
        target.bottomBgs = null;
        target.tvDurations = null;
        target.layoutItems = null;
        target.tagMarkIvs = null;
        target.locationItems = null;

        // Removing each listener stops the view from keeping the holder alive through the
        // anonymous listener that captured it.
        imageView1View.setOnClickListener(null);
        imageView1View = null;
        imageView2View.setOnClickListener(null);
        imageView2View = null;
        imageView3View.setOnClickListener(null);
        imageView3View = null;
    }
}
