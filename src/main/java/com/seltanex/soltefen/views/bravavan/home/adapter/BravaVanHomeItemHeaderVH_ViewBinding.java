/*
 * Finds the FamilySwitchMemberHeader with id fsmh in the item view and stores it in the holder's
 * mMemberInfoHeader; unbind() clears it again.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeItemHeaderVH_ViewBinding implements Unbinder {
    private BravaVanHomeItemHeaderVH target;

    @UiThread
    public BravaVanHomeItemHeaderVH_ViewBinding(BravaVanHomeItemHeaderVH target, View source) {
        this.target = target;

        target.mMemberInfoHeader = Utils.findRequiredViewAsType(source,
                R.id.fsmh, "field 'mMemberInfoHeader'",
                FamilySwitchMemberHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BravaVanHomeItemHeaderVH target = this.target;
        // target is nulled first, so any repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMemberInfoHeader = null;
    }
}
