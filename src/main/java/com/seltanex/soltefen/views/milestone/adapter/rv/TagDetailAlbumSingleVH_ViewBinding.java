/*
 * Connects the holder's three view fields to views found in the row by id, and clears them again
 * on unbind. If a view is missing or has another type, findRequiredViewAsType fails with a message
 * that names the field.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagDetailAlbumSingleVH_ViewBinding implements Unbinder {
    private TagDetailAlbumSingleVH target;

    public TagDetailAlbumSingleVH_ViewBinding(TagDetailAlbumSingleVH target, View source) {
        this.target = target;

        target.singleIv = Utils.findRequiredViewAsType(source, R.id.tag_detail_single_iv, "field 'singleIv'", ImageView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageView.class);
        target.singleLayout = Utils.findRequiredViewAsType(source, R.id.single_layout, "field 'singleLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        TagDetailAlbumSingleVH target = this.target;
        // target is set to null on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.singleIv = null;
        target.playBtn = null;
        target.singleLayout = null;
    }
}
