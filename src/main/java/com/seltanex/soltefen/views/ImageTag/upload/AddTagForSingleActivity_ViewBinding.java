/*
 * Binds AddTagForSingleActivity's pager, background image, counter, root layout and gesture image
 * view from a root view, and unbind sets them back to null; no click handlers are bound.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AddTagForSingleActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private AddTagForSingleActivity target;

    @UiThread
    public AddTagForSingleActivity_ViewBinding(AddTagForSingleActivity activity) {
        // Uses the window's decor view as the root for the lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddTagForSingleActivity_ViewBinding(AddTagForSingleActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required, so a layout that lacks one of these ids, or holds a view of
        // another type under it, fails here.
        target.mVP = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_VP, "field 'mVP'", ViewPager.class);
        target.mIVBG = Utils.findRequiredViewAsType(source, R.id.add_tag_for_single_bg, "field 'mIVBG'", ImageView.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndexTv'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mContainer'", RelativeLayout.class);
        target.mGestureIv = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'mGestureIv'", GestureImageView.class);
    }

    @Override
    public void unbind() {
        AddTagForSingleActivity target = this.target;
        // A second unbind throws because the first set target to null; the views are cleared
        // before the superclass unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVP = null;
        target.mIVBG = null;
        target.mIndexTv = null;
        target.mContainer = null;
        target.mGestureIv = null;

        super.unbind();
    }
}
