/*
 * Finds NTagListMapVH's city list, single image and two shadow views by id, and nulls them in
 * unbind. No click listeners are added here, because the holder sets its own row click listener.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NTagListMapVH_ViewBinding implements Unbinder {
    private NTagListMapVH target;

    public NTagListMapVH_ViewBinding(NTagListMapVH target, View source) {
        this.target = target;

        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
        target.ivOneImage = Utils.findRequiredViewAsType(source, R.id.iv_one_image, "field 'ivOneImage'", ImageView.class);
        // The shadows are found as plain Views because the holder only changes their visibility.
        target.leftShadow = Utils.findRequiredView(source, R.id.rv_city_shadow_left, "field 'leftShadow'");
        target.rightShadow = Utils.findRequiredView(source, R.id.rv_city_shadow, "field 'rightShadow'");
    }

    @Override
    public void unbind() {
        NTagListMapVH target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCity = null;
        target.ivOneImage = null;
        target.leftShadow = null;
        target.rightShadow = null;
    }
}
