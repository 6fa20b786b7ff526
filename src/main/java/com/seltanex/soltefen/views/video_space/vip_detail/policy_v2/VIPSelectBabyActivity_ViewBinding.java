/*
 * Binds the select-baby screen's views into the fields of a VIPSelectBabyActivity and wires its
 * upgrade button to confirmClick, then undoes both in unbind. The parent binding runs first so the
 * inherited toolbar views are in place. Each lookup throws when its view is missing or of another
 * type. unbind may run only once, after which the activity's fields are null again.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VIPSelectBabyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public VIPSelectBabyActivity target;

    public View upgradeBtnView;

    @UiThread
    public VIPSelectBabyActivity_ViewBinding(VIPSelectBabyActivity target, View source) {
        // The base class binds the inherited toolbar views before this class fills its own fields.
        super(target, source);
        this.target = target;

        target.mVIPCrownIV = Utils.findRequiredViewAsType(source, 2131366445, "field 'mVIPCrownIV'", ImageView.class);
        target.mBabyAvatarIV = Utils.findRequiredViewAsType(source, 2131366435, "field 'mBabyAvatarIV'", ImageView.class);
        target.mUserTitle = Utils.findRequiredViewAsType(source, 2131366453, "field 'mUserTitle'", TextView.class);
        target.mUserTime = Utils.findRequiredViewAsType(source, 2131366451, "field 'mUserTime'", TextView.class);
        target.mUserDesc = Utils.findRequiredViewAsType(source, 2131366446, "field 'mUserDesc'", TextView.class);
        target.mVIPRV = Utils.findRequiredViewAsType(source, 2131366454, "field 'mVIPRV'", RecyclerView.class);
        // One lookup serves both the upgradeBtn field and the click handler, and the raw view is
        // kept in upgradeBtnView so unbind can detach the listener.
        View view = Utils.findRequiredView(source, 2131366436, "field 'upgradeBtn' and method 'confirmClick'");
        target.upgradeBtn = Utils.castView(view, 2131366436, "field 'upgradeBtn'", TextView.class);
        upgradeBtnView = view;
        // The debouncing listener ignores further clicks until a re-enable posted to the main
        // thread runs, so a fast double tap reaches confirmClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirmClick();
            }
        });
        target.mGalteTraTipsTV = Utils.findRequiredViewAsType(source, 2131366452, "field 'mGalteTraTipsTV'", TextView.class);
        target.mRV = Utils.findRequiredViewAsType(source, 2131366450, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VIPSelectBabyActivity target = this.target;
        // After the first unbind target is null, so a repeat call fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mVIPCrownIV = null;
        target.mBabyAvatarIV = null;
        target.mUserTitle = null;
        target.mUserTime = null;
        target.mUserDesc = null;
        target.mVIPRV = null;
        target.upgradeBtn = null;
        target.mGalteTraTipsTV = null;
        target.mRV = null;

        upgradeBtnView.setOnClickListener(null);
        upgradeBtnView = null;

        // This class clears its own fields and listener before the parent releases the views it
        // bound.
        super.unbind();
    }
}
