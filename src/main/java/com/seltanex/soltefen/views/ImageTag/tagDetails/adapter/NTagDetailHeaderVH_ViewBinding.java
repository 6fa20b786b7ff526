/*
 * Binds NTagDetailHeaderVH's three view fields from a root view and clears them again. The
 * constructor looks up each id as a required view of the stated type. unbind nulls the fields and
 * may run only once: it clears target first, so a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NTagDetailHeaderVH_ViewBinding implements Unbinder {
    private NTagDetailHeaderVH target;

    public NTagDetailHeaderVH_ViewBinding(NTagDetailHeaderVH target, View source) {
        this.target = target;

        target.cowIV = Utils.findRequiredViewAsType(source, R.id.tag_detail_header_cmaiv, "field 'cowIV'", CowMomentAnimImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tag_detail_header_title, "field 'mTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tag_detail_header_sub_title, "field 'mSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NTagDetailHeaderVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cowIV = null;
        target.mTitle = null;
        target.mSubTitle = null;
    }
}
