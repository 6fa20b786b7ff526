/*
 * Connects an UploadAlbumVH to its row view. It looks up the three thumbnails and attaches
 * debounced click listeners that forward to the holder's onClick. It then fills the holder's six
 * view arrays. unbind reverses this exactly once: it nulls the arrays and detaches the listeners,
 * and a second call throws.
 */
package com.seltanex.soltefen.views.image_tag.upload.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevio.shop.R;

public class UploadAlbumVH_ViewBinding implements Unbinder {
    public UploadAlbumVH target;

    /**
     * The clickable views are kept so that unbind can remove the listeners from the same
     * instances.
     */
    public View imageView1;
    public View imageView2;
    public View imageView3;

    @UiThread
    public UploadAlbumVH_ViewBinding(final UploadAlbumVH target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout. The description string
        // names the binding target in that error.
        view = Utils.findRequiredView(source, R.id.iv_1, "method 'onClick'");
        imageView1 = view;
        // The debouncing listener suppresses rapid repeated clicks, so one tap opens the editor
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_2, "method 'onClick'");
        imageView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_3, "method 'onClick'");
        imageView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The argument order iv_1, iv_2, iv_3 fixes the cell indexes 0 to 2 used by bindMoment and
        // onClick. Every lookup is required, so no element is filtered out as null.
        target.imageViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'imageViews'", ImageView.class));
        // The remaining five arrays follow the same 1, 2, 3 order as imageViews, so that one index
        // addresses one cell across all of them.
        target.bottomBgs = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.bottom_1, "field 'bottomBgs'"), Utils.findRequiredView(source, R.id.bottom_2, "field 'bottomBgs'"), Utils.findRequiredView(source, R.id.bottom_3, "field 'bottomBgs'"));
        target.tvDurations = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_video_duration_1, "field 'tvDurations'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_video_duration_2, "field 'tvDurations'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_video_duration_3, "field 'tvDurations'", TextView.class));
        target.layoutItems = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layoutItems'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layoutItems'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layoutItems'", ViewGroup.class));
        target.tagMarkIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tag_mark_1, "field 'tagMarkIvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tag_mark_2, "field 'tagMarkIvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tag_mark_3, "field 'tagMarkIvs'", TextView.class));
        target.locationItems = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.ly_location_1, "field 'locationItems'"), Utils.findRequiredView(source, R.id.ly_location_2, "field 'locationItems'"), Utils.findRequiredView(source, R.id.ly_location_3, "field 'locationItems'"));
    }

    @Override
    public void unbind() {
        UploadAlbumVH target = this.target;
        if (target == null) {
            // This guard makes unbind one-shot. The target is cleared before the fields, so a
            // repeat call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageViews = null;
        target.bottomBgs = null;
        target.tvDurations = null;
        target.layoutItems = null;
        target.tagMarkIvs = null;
        target.locationItems = null;

        // Detaching the listeners drops the views' references to the holder through the anonymous
        // listener classes.
        imageView1.setOnClickListener(null);
        imageView1 = null;
        imageView2.setOnClickListener(null);
        imageView2 = null;
        imageView3.setOnClickListener(null);
        imageView3 = null;
    }
}
