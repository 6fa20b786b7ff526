/*
 * Attaches the list row holder to its item layout. Four display views are looked up and stored in
 * the holder, and a debounced listener on the row's root forwards taps to clickItem. unbind()
 * clears those fields and the listener, and may be called only once.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanBabiesFragment$BravavanBabiesVH_ViewBinding implements Unbinder {
    private BravaVanBabiesFragment.BravavanBabiesVH target;

    /**
     * Root view of the row. No holder field refers to it, so this reference is the only handle
     * unbind() has for removing its listener.
     */
    private View view2131296599;

    @UiThread
    public BravaVanBabiesFragment$BravavanBabiesVH_ViewBinding(final BravaVanBabiesFragment.BravavanBabiesVH target, View source) {
        this.target = target;

        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_item_avatarIV, "field 'mAvatarIv'", ImageView.class);
        target.mVIP = Utils.findRequiredViewAsType(source, R.id.imgVipIcon, "field 'mVIP'", ImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_item_nameTV, "field 'mNameTV'", TextView.class);
        target.mRedPoint = Utils.findRequiredView(source, R.id.bravavan_babies_red_point, "field 'mRedPoint'");
        // Only the click method is named in the description, because the root is not stored in any
        // holder field.
        view2131296599 = Utils.findRequiredView(source, R.id.bravavan_babies_item_root, "method 'clickItem'");
        view2131296599.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickItem(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BravaVanBabiesFragment.BravavanBabiesVH target = this.target;
        // Guards against a second unbind, whose view references would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mVIP = null;
        target.mNameTV = null;
        target.mRedPoint = null;

        // Removing the listener drops its captured reference to the holder.
        view2131296599.setOnClickListener(null);
        view2131296599 = null;
    }
}
