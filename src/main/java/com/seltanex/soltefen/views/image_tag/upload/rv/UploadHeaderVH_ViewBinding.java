/*
 * Binds the five header views of an UploadHeaderVH from an inflated layout and clears them again
 * on unbind. The constructor looks up each view by id in source and casts it to the field's type.
 * unbind nulls the same fields, so both lists must change together when a field is added or
 * renamed.
 */
package com.seltanex.soltefen.views.image_tag.upload.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevio.shop.R;

public class UploadHeaderVH_ViewBinding implements Unbinder {
    public UploadHeaderVH target;

    @UiThread
    public UploadHeaderVH_ViewBinding(UploadHeaderVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is not under source or the view has another type, and the
        // quoted field name goes into that error message.
        target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
        // mExpandTv is filled from the location_tv view, not from an id that matches the field
        // name.
        target.mExpandTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mExpandTv'", TextView.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
        target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UploadHeaderVH target = this.target;
        // A second unbind call fails here, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAgeTv = null;
        target.mDateTv = null;
        target.mExpandTv = null;
        target.arrowIv = null;
        target.expandLayout = null;
    }
}
